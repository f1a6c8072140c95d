/*
 * Registers this driver with DriverManager when the class loads, and on each connect loads a
 * native library chosen from the connection settings before handing off to localDriver's connect.
 */
package empress.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class empressServerDriver extends localDriver {
    static {
        try {
            // Constructing an instance is what registers it, and a failure is only printed, so
            // loading the class still succeeds.
            new empressServerDriver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public empressServerDriver() throws SQLException {
        super();

        try {
            DriverManager.registerDriver(this);
        } catch (SQLException ex) {
            throw (EmpErrorMsg.Except(ex));
        }
    }

    @Override
    public Connection connect(String url, Properties loginParams) throws SQLException {
        String libname;

        try {

            // Returning null for a URL it does not accept lets DriverManager try other drivers.
            if (!acceptsURL(url)) {
                return null;
            }

            // With no file I/O the library is "odbcjni_nf", otherwise "odbcjni".
            if (isNoFileIO(setDbcStr(url, loginParams))) {
                libname = new String("odbcjni");
                libname = libname.concat("_nf");
            } else {
                libname = new String("odbcjni");
            }

            empLoadLibrary(libname);
        } catch (SQLException e) {
            throw (EmpErrorMsg.Except(e));
        }

        return super.connect(url, loginParams);
    }
}
