import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

class EnvironmentVariables extends Hashtable {
    public EnvironmentVariables() {
        final String[] cmd;
        cmd = new String[]{"cmd", "/c", "SET"};
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            BufferedReader x = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s = x.readLine();
            while (s != null) {
                int i = s.indexOf("=");
                if (i >= 0) {
                    String envar = s.substring(0, i);
                    String value = s.substring(i + 1);
                    put(envar.toUpperCase(), value);
                }
                s = x.readLine();
            }
            x.close();
        } catch (IOException e) {
        }
        String str_result = (String) get("EMPRESSPATH");
        String str_name = (String) get("USERNAME");
        if (str_result == null || str_result.length() == 0)
            return;
        String newstr_name = "EMPADMIN_DIR";
        String newstr_value = str_result + "\\users\\" + str_name;
        put(newstr_name.toUpperCase(), newstr_value);
    }

    public synchronized Object get(Object key) {
        return (super.get(key.toString().toUpperCase()));
    }
}
