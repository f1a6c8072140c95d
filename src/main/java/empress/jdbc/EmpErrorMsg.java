/*
 * Builds SQLExceptions with a message, SQL state and vendor code. When no state is available, it
 * uses state HY000 and code 1.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.odbc;

import java.sql.SQLException;

public class EmpErrorMsg {

    static public String Ex(Throwable ex) {
        // Falls back to toString when the throwable has no message, so the result is never null.
        String s = ex.getMessage();

        if (s == null)
            s = ex.toString();

        return s;
    }

    static public SQLException Except(SQLException ex) {
        String state = ex.getSQLState();
        int code = ex.getErrorCode();

        if (state == null) {
            state = "HY000";
            code = 1;
        }

        return new SQLException(Ex(ex), state, code);
    }

    static public SQLException Except(Throwable ex) {
        return new SQLException(Ex(ex), "HY000", 1);
    }

    static public SQLException Except(String str) {
        return new SQLException(str, "HY000", 1);
    }

    static public SQLException NotSupport() {
        // The message comes from odbc.SQLGetErrorMsg for the given id, with English text passed
        // along; the state is HYC00.
        String str = odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_NOT_SUPPORT, "this function not supported");

        return new SQLException(str, "HYC00", 1);
    }
}
