/*
 * Chooses and loads the native Empress library for each connection, then hands the connect call to
 * localDriver. The static block creates one instance when the class loads, and that constructor
 * registers it with DriverManager.
 */
package empress.jdbc;

import empress.odbc.odbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

// Driver that loads the local or the remote Empress library depending on the
// connection string

public class empressDriver extends empress.jdbc.localDriver {
    static {
        // A failure here is only printed, so the class still loads without a registered driver.
        try {
            new empress.jdbc.empressDriver();
        }
        catch(java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public empressDriver()
	throws java.sql.SQLException {
        try {
            DriverManager.registerDriver(this);
        }
        catch(SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    public Connection connect(String loc_url, Properties props)
        throws SQLException {		
        try {
        	// Per the JDBC Driver contract, a URL this driver does not accept yields null so
        	// DriverManager can try other drivers.
        	if(!acceptsURL(loc_url))
        		return null;
        	String dbcStr = setDbcStr(loc_url, props);
    		boolean use_nf = isNoFileIO(dbcStr);
    		// Local connections load thin_jni and initialize the thin client functions; others
    		// load odbcjni. With no-file-IO set, "_nf" is appended, giving for example
    		// thin_jni_nf.
    		if (isLocalDriver(dbcStr)) {
    			String lib_name = new String("thin_jni");
    			if (use_nf) lib_name = lib_name.concat("_nf");	
    			empLoadLibrary(lib_name);
    			// in local case, do thin client initialization in main driver class
    			odbc.JDBCInitFunctions();
    		}
    		else {
    			String lib_name = new String("odbcjni");
    			if (use_nf) lib_name = lib_name.concat("_nf");
    			empLoadLibrary(lib_name);
    		}
        }
        catch(SQLException e) {
        	throw EmpErrorMsg.Except(e);
        }
        return super.connect(loc_url, props);
    }
}
