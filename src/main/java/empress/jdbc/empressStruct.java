/*
 * Implements java.sql.Struct around a statement handle, but every accessor throws the driver's
 * not-supported SQLException, so no attributes or type name can be read.
 */
package empress.jdbc;

import empress.odbc.HSTMT;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class empressStruct
implements Struct
{
	protected	HSTMT	hstmt	= null;

	public empressStruct( HSTMT hstmt_In )
	{
		hstmt = hstmt_In;
	}

	public Object[] getAttributes()
	throws SQLException
	{
		throw EmpErrorMsg.NotSupport();
	}

	public Object[] getAttributes(Map map)
	throws SQLException
	{
		throw EmpErrorMsg.NotSupport();
	}

	public String getSQLTypeName()
	throws SQLException
	{
		throw EmpErrorMsg.NotSupport();
	}

}
