package empress.jdbc;

import empress.odbc.odbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

// Driver for Empress running locally on the same machine as the client

public class empressLocalDriver extends empress.jdbc.localDriver {
    static {
        try {
            // Loading the class registers an instance. Failures are printed rather than thrown.
            new empress.jdbc.empressLocalDriver();
        }
        catch(java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public empressLocalDriver()
        throws SQLException {
        try {
            DriverManager.registerDriver(this);
        }
        catch(SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    public Connection connect(String url, Properties props)
        throws SQLException {
        try {
        	if(!acceptsURL(url))
        		return null;
        	// Check if the no file I/O option is specified in the URL
        	boolean use_nf = isNoFileIO(setDbcStr(url, props));
        	// This driver always loads the local library and chooses only the "_nf" variant from
        	// the URL. For example, a URL with no file I/O loads "thin_jni_nf".
        	String lib_name = new String("thin_jni");
        	if (use_nf) lib_name = lib_name.concat("_nf");
        	empLoadLibrary(lib_name);
        	// initialize the thin client functions
        	odbc.JDBCInitFunctions();
        }
        catch(SQLException e) {
        	throw EmpErrorMsg.Except(e);
        }
        // The connection is made only after the library is loaded and the thin client functions
        // are initialized.
        return super.connect(url, props);
    }
}
