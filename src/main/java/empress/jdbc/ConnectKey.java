/*
 * Holds a shared table of connection keyword names and their default values, filled once when the
 * class is first initialized. Every value is stored as a string, including numeric settings such
 * as port and timeouts, so readers must parse them. Many keys share the placeholder value NIL_STR
 * rather than having no entry.
 */
package empress.jdbc;

import java.util.Hashtable;

public class ConnectKey {
    /**
     * The reference is final, but the table's contents can still be changed by any code. Hashtable
     * synchronizes each individual put and get.
     */
    public final static Hashtable KeyItem = new Hashtable();

    static {
        KeyItem.put("CODESET", "NIL_STR");
        KeyItem.put("CONNECT_TIMEOUT", "0");
        KeyItem.put("DATABASE", "NIL_STR");
        KeyItem.put("DEFAULTHOME", ".");
        KeyItem.put("DEFAULTPWD", "NIL_STR");
        KeyItem.put("DEFAULTUID", "nobody");
        KeyItem.put("DRIVER", "NIL_STR");
        KeyItem.put("DSN", "NIL_STR");
        KeyItem.put("DSNSTR", "NIL_STR");
        KeyItem.put("FILEDSN", "NIL_STR");
        KeyItem.put("HIDEOWNER", "0");
        KeyItem.put("HOMEDIR", ".");
        KeyItem.put("LANGUAGE", "NIL_STR");
        KeyItem.put("LOGIN_TIMEOUT", "0");
        KeyItem.put("MAX_ROWS", "0");
        KeyItem.put("ODBCLEVEL", "2");
        KeyItem.put("ODBCVERSION", "3.51");
        // The port is kept as text like every other default and has to be parsed before use as a
        // number.
        KeyItem.put("PORT", "6322");
        KeyItem.put("PWD", "NIL_STR");
        KeyItem.put("QUERY_TIMEOUT", "0");
        KeyItem.put("SAVEFILEDSN", "NIL_STR");
        KeyItem.put("SERVER", "localhost");
        KeyItem.put("SERVER_CODESET", "NIL_STR");
        KeyItem.put("SERVER_LANGUAGE", "NIL_STR");
        KeyItem.put("TRACEFILE", "NIL_STR");
        KeyItem.put("TRACELEVEL", "0");
        KeyItem.put("TRACE_OPT", "0");
        KeyItem.put("TRANSLATION_DLL", "NIL_STR");
        KeyItem.put("TRANSLATION_OPT", "0");
        KeyItem.put("UID", "NIL_STR");

    } // static
}
