/*
 * Implements java.sql.Ref only nominally: all four methods throw the SQLException from
 * EmpErrorMsg.NotSupport(), so an instance just holds a statement handle.
 */
package empress.jdbc;

import empress.odbc.HSTMT;

import java.sql.Ref;
import java.sql.SQLException;
import java.util.Map;

public class empressRef implements Ref {
    /**
     * Set by the constructor; none of the methods shown here read it.
     */
    protected HSTMT hstmt = null;

    public empressRef(HSTMT stmt) {
        this.hstmt = stmt;
    }

    public String getBaseTypeName() throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public Object getObject() throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public Object getObject(Map arg0) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

	public void setObject(Object arg0) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

}
