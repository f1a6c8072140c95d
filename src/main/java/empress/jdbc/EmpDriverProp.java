/*
 * Holds a fixed table of 30 connection property descriptors, ordered alphabetically by name. Each
 * entry has a default value or null, and a static initializer fills the table once when the class
 * loads. Six entries are flagged as required: DATABASE, DSN, PORT, PWD, SERVER and UID.
 */
package empress.jdbc;

import java.sql.DriverPropertyInfo;

public class EmpDriverProp {
    /**
     * Indices 0 to 29 are all assigned below. The final modifier fixes the array reference, but
     * callers can still replace or change its elements.
     */
    public final static DriverPropertyInfo Prop[] = new DriverPropertyInfo[30];

    static {
        Prop[0] = new DriverPropertyInfo("CODESET", null);
        // Values are strings even when numeric, because the DriverPropertyInfo constructor takes a
        // String.
        Prop[1] = new DriverPropertyInfo("CONNECT_TIMEOUT", "0");
        Prop[2] = new DriverPropertyInfo("DATABASE", null);
        // DriverPropertyInfo has no constructor argument for the required flag, which defaults to
        // false, so the flag is set right after creation.
        Prop[2].required = true;
        Prop[3] = new DriverPropertyInfo("DEFAULTHOME", ".");
        Prop[4] = new DriverPropertyInfo("DEFAULTPWD", null);
        Prop[5] = new DriverPropertyInfo("DEFAULTUID", "nobody");
        Prop[6] = new DriverPropertyInfo("DRIVER", null);
        Prop[7] = new DriverPropertyInfo("DSN", null);
        Prop[7].required = true;
        Prop[8] = new DriverPropertyInfo("DSNSTR", null);
        Prop[9] = new DriverPropertyInfo("FILEDSN", null);
        Prop[10] = new DriverPropertyInfo("HIDEOWNER", "0");
        Prop[11] = new DriverPropertyInfo("HOMEDIR", ".");
        Prop[12] = new DriverPropertyInfo("LANGUAGE", null);
        Prop[13] = new DriverPropertyInfo("LOGIN_TIMEOUT", "0");
        Prop[14] = new DriverPropertyInfo("MAX_ROWS", "0");
        Prop[15] = new DriverPropertyInfo("ODBCLEVEL", "2");
        Prop[16] = new DriverPropertyInfo("ODBCVERSION", "3.51");
        Prop[17] = new DriverPropertyInfo("PORT", "6322");
        Prop[17].required = true;
        Prop[18] = new DriverPropertyInfo("PWD", null);
        Prop[18].required = true;
        Prop[19] = new DriverPropertyInfo("QUERY_TIMEOUT", "0");
        Prop[20] = new DriverPropertyInfo("SAVEFILEDSN", null);
        Prop[21] = new DriverPropertyInfo("SERVER", "localhost");
        Prop[21].required = true;
        Prop[22] = new DriverPropertyInfo("SERVER_CODESET", null);
        Prop[23] = new DriverPropertyInfo("SERVER_LANGUAGE", null);
        Prop[24] = new DriverPropertyInfo("TRACEFILE", null);
        Prop[25] = new DriverPropertyInfo("TRACELEVEL", "0");
        Prop[26] = new DriverPropertyInfo("TRACE_OPT", "0");
        Prop[27] = new DriverPropertyInfo("TRANSLATION_DLL", null);
        Prop[28] = new DriverPropertyInfo("TRANSLATION_OPT", "0");
        Prop[29] = new DriverPropertyInfo("UID", null);
        Prop[29].required = true;
    } // static
}
