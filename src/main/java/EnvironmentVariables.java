/*
 * Loads the process environment into a table by running "cmd /c SET" and splitting each output
 * line at its first '='. Names are stored in upper case. It then adds EMPADMIN_DIR, built from
 * EMPRESSPATH and USERNAME, when EMPRESSPATH is set and non-empty.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

class EnvironmentVariables extends Hashtable {
    public EnvironmentVariables() {
        final String[] cmd;
        cmd = new String[]{"cmd", "/c", "SET"};
        // An IOException keeps whatever lines were read so far, and the constructor does not
        // throw.
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s = reader.readLine();
            while (s != null) {
                int i = s.indexOf("=");
                if (i >= 0) {
                    String envar = s.substring(0, i);
                    String value = s.substring(i + 1);
                    put(envar.toUpperCase(), value);
                }
                s = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
        }
        String empressPath = (String) get("EMPRESSPATH");
        String userName = (String) get("USERNAME");
        if (empressPath == null || empressPath.length() == 0)
            return;
        put("EMPADMIN_DIR", empressPath + "\\users\\" + userName);
    }

    /**
     * Upper-cases the key so lookups ignore case; a null key throws NullPointerException.
     */
    public synchronized Object get(Object key) {
        return (super.get(key.toString().toUpperCase()));
    }
}
