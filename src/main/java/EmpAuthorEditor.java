/*
 * Holds per-server login entries in a Hashtable keyed by server name and moves them to and from a
 * text file made of MSUSERAUTH ... MSUSERAUTHEND blocks with SERVER, LOGIN and PASSWORD lines.
 * open must run before read, which reads from the reader that open created and closes it at the
 * end. save writes the current table to any file name. Both read and save return null on success
 * and error text on failure.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;

public class
EmpAuthorEditor extends Hashtable
{
    /**
     * Set by open; read reads it to the end and then closes it.
     */
    BufferedReader              gFp;
    String                      gFileName;
    JDialog                     gDialog;


    EmpAuthorEditor ()
    {
    }


    /**
     * Returns false when the file cannot be opened for reading, for example when it does not
     * exist.
     */
    boolean open(String fname)
    {
        gFileName = fname;
        try {
            gFp = new BufferedReader(new FileReader(fname));
        }
        catch (IOException e) {
            return false;
        }
        return true;
    }


    public String read()
    {
        String line="";
        // 0 means outside a block and 1 means inside one; lines outside a block other than the
        // header are ignored.
        int readMode = 0;
        EmpAuthorUnit aUnit = new EmpAuthorUnit();

        try {
            line = gFp.readLine();
            while (line != null) {
                // skip comment lines
                if (line.indexOf("#") == 0) {
                    line = gFp.readLine();
                    continue;
                }

                String lineTrim = line.trim();
                // A header starts a new unit only when it is met outside a block, after trimming.
                if (lineTrim.compareTo("MSUSERAUTH") == 0 && readMode == 0) {
                    line = gFp.readLine();
                    readMode = 1;
                    aUnit = new EmpAuthorUnit();
                    continue;
                }
                else if (readMode == 1) {
                    // On the end marker the unit is stored under its server name, so a later block
                    // for the same server replaces an earlier one; the marker has no "=", so the
                    // parse below skips it.
                    if (lineTrim.compareTo("MSUSERAUTHEND") == 0) {
                        readMode = 0;
                        put(aUnit.getServerName(), aUnit);
                    }
                    // The split is at the first "=", so "LOGIN=a=b" gives the key LOGIN and the
                    // value "a=b"; keys other than the three below are ignored.
                    int equalPos = line.indexOf("=");
                    if (equalPos >= 0) {
                        String key = line.substring(0, equalPos).trim();
                        String value = line.substring(equalPos + 1).trim();

                        if (key.compareTo("SERVER") == 0) {
                            aUnit.setServerName(value);
                        }
                        if (key.compareTo("LOGIN") == 0) {
                            aUnit.setUserName(value);
                        }
                        if (key.compareTo("PASSWORD") == 0) {
                            aUnit.setPassword(value);
                        }
                    }
                }
                line = gFp.readLine();
            }
            gFp.close();
        }
        catch (IOException e) {
            return e.toString();
        }
        return null;
    }


    /**
     * Entries are written in the Hashtable's enumeration order, not in the order they were read;
     * FileWriter replaces any existing content.
     */
    public String save(String fileName)
    {
        PrintWriter out;
        try {
            File  f = new File(fileName);
            out = new PrintWriter(new BufferedWriter(new FileWriter(f)));
        }
        catch (IOException e) {
            return e.toString();
        }

        Enumeration serverNames = this.keys();
        while(serverNames.hasMoreElements()) {
            String serverName   = (String) serverNames.nextElement();
            EmpAuthorUnit aUnit = (EmpAuthorUnit) get(serverName);

            out.write("MSUSERAUTH");
            out.println();
            out.write("        SERVER=" + serverName);
            out.println();
            out.write("        LOGIN=" + aUnit.getUserName());
            out.println();

            String password = aUnit.getPassword();
            // A null password is written as an empty value, which read then loads back as an empty
            // string.
            if (password == null) {
                out.write("        PASSWORD=");
                out.println();
            }
            else {
                out.write("        PASSWORD=" + password);
                out.println();
            }
            out.write("MSUSERAUTHEND");
            out.println();
        }

        out.close();
        // PrintWriter does not throw on write errors, so checkError after close is the only sign
        // of a failed write.
        if (out.checkError())
            return "Can not write into " + fileName + ".";
        return null;
    }
}
