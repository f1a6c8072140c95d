/*
 * Presents a java.sql.Array whose every operation, including the index/count and type-map
 * overloads and free, throws the SQLException built by EmpErrorMsg.NotSupport(). It keeps the
 * statement handle given at construction, though none of these methods reads it.
 */
package empress.jdbc;

import empress.odbc.HSTMT;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class empressArray implements Array {

	protected HSTMT hstmt = null;

	/**
	 * Stores the handle as given with no null check; constructing is the only operation here that
	 * completes normally.
	 */
	public empressArray(HSTMT hstmt) {
		this.hstmt = hstmt;
	}

	public Object getArray() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Object getArray(long index, int count) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Object getArray(long index, int count, Map map) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Object getArray(Map map) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public int getBaseType() throws SQLException {
		throw EmpErrorMsg.NotSupport();

	}

	public String getBaseTypeName() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getResultSet() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getResultSet(long index, int count) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getResultSet(long index, int count, Map map) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getResultSet(Map map) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void free() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
