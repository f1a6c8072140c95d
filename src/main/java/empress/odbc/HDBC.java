/*
 * Wraps one native connection id, hdbc_id, and forwards each call to the static native methods of
 * odbc with that id; SQLTransact also passes the owning environment's id. hdbc_id is not assigned
 * in this class, so it keeps its value from package code that sets it, and connect obtains these
 * objects from HENV.SQLAllocConnect. Statements allocated here are recorded in StmtList so that
 * freeing or disconnecting can drop them. Native codes are returned as ints; -1 and -2 count as
 * failure, so lists are cleared only on other codes and methods returning strings give null on
 * them.
 */
package empress.odbc;

import java.sql.SQLException;
import java.util.Vector;

public class HDBC
{
	protected long			hdbc_id;
	protected HENV			henv;
	private Vector			StmtList = null;
	private Vector			DescList = null;

	/**
	 * Buffer size passed for the results of SQLGetInfoString and SQLNativeSql.
	 */
	private final int	MAX_SQL_LEN = 5120;

	// Constructor:
	protected HDBC( HENV env )
	{
		henv = env;

		StmtList = new Vector();
		DescList = new Vector();
	}

	// HDBC Methods:
	public int SQLFreeConnect()
	throws SQLException
	{
		int rc = -3;

	  	rc = odbc.SQLFreeConnect( hdbc_id );

		// Clears the lists and unregisters from the HENV only when the native free did not return
		// -1 or -2, so a failed free leaves this handle listed.
		if( rc != -1 && rc != -2 ){
			RemoveSubList();
			henv.RemoveHdbc( this );
		}
		return( rc );
	}

	public HSTMT SQLAllocStmt()
	throws SQLException
	{
		long	id    = 0;
		HSTMT	hstmt = null;

		// The statement is recorded only after native allocation returns; if it throws, StmtList
		// is unchanged.
		id = odbc.SQLAllocStmt( hdbc_id );
		hstmt = new HSTMT(this, id);
		StmtList.addElement( hstmt );
		return( hstmt );
	}

	public int SQLConnect( String serverNm, String userId, String password )
	throws SQLException
	{
		int rc = -3;
		int serNamLen;
		int usrNamLen;
		int pswdLen;

		// Null strings are passed with length 0 instead of being rejected.
		serNamLen = ( serverNm == null ) ? 0 : serverNm.length();
		usrNamLen = ( userId == null ) ? 0 : userId.length();
		pswdLen   = ( password == null ) ? 0 : password.length();

		rc = odbc.SQLConnect( hdbc_id,
								serverNm, serNamLen,
								userId, usrNamLen,
								password, pswdLen );
		// Attribute 1009 is set to "1" after every connect attempt, whatever rc was.
		odbc.SQLSetConnectAttr( hdbc_id,
								1009L,
								"1",
								0L );

		return( rc );
	}

	public int SQLDisconnect()
	throws SQLException
	{
		int rc = -3;

		rc = odbc.SQLDisconnect( hdbc_id );

		// Disconnecting clears the statement and descriptor lists but keeps this handle registered
		// with its HENV, unlike SQLFreeConnect.
		if( rc != -1 && rc != -2 ){
			RemoveSubList();
		}
		return( rc );
	}

	public int SQLResetConnection(String DbName)
	throws SQLException
	{
		return odbc.SQLEcho( hdbc_id, DbName);
	}

	public String SQLDriverConnect( String connStr )
	throws SQLException
	{
		int		connLen;
		String	conn_Out[]  = new String[1];
		int		connOutLen[] = new int[1];
        int     rc = -3;

		connLen = ( connStr == null ) ? 0 : connStr.length();
		// The output string comes back in a one-element array, with 1024 passed as its buffer
		// size; connOutLen is not read afterwards.
		rc = odbc.SQLDriverConnect( hdbc_id,
									0L,
									connStr, connLen,
									conn_Out,
									1024,
									connOutLen, 0 );
		if( rc == -1 || rc == -2 )
			return(null);

		return( conn_Out[0] );
	}

	public String SQLGetCatalogName()
	throws SQLException
	{
		return odbc.SQLGetCatalogName( hdbc_id );
	}

	public int SQLGetConnectAttrInt( long Attr )
	throws SQLException
	{
		// The native value is a long, and the cast keeps only its low 32 bits.
		return(int) odbc.SQLGetConnectAttr( hdbc_id, Attr );
	}

	public long SQLGetConnectAttrLong( long Attr )
	throws SQLException
	{
		return odbc.SQLGetConnectAttr( hdbc_id, Attr );
	}

	public String SQLGetInfoString( int InfoType )
	throws SQLException
	{
		int bufferLen = MAX_SQL_LEN;

		return odbc.SQLGetInfoString( hdbc_id, InfoType, bufferLen );
	}

	public int SQLGetInfoInt( int InfoType )
	throws SQLException
	{
		return (int) odbc.SQLGetInfoLong( hdbc_id, InfoType );
	}

	public long SQLGetInfoLong( int InfoType )
	throws SQLException
	{
		return odbc.SQLGetInfoLong( hdbc_id, InfoType );
	}

	public String SQLNativeSql( String inSql )
	throws SQLException
	{
		int rc = -3;
		int sqlLen = 0;

		String sql_Out[]    = new String[1];

		long bufferLen = MAX_SQL_LEN;
		long sqlOutLen = 0;
		long lenPtr[]  = new long[1];

		lenPtr[0] = sqlOutLen;
		sqlLen = (inSql == null) ? 0 : inSql.length();

		rc = odbc.SQLNativeSql( hdbc_id,
								inSql, sqlLen,
								sql_Out, bufferLen, lenPtr );

		if( rc == -1 || rc == -2 )
			return( null );

		return( sql_Out[0] );
	}

	public int SQLSetConnectAttr( long Attr, int Value )
	throws SQLException
	{
		return odbc.SQLSetConnectAttr( hdbc_id, Attr, Value, 0L );
	}

	public int SQLSetConnectAttr( long Attr, long Value )
	throws SQLException
	{
		return odbc.SQLSetConnectAttr( hdbc_id, Attr, Value, 0L );
	}

	public int SQLSetConnectAttr( long Attr, String Value )
	throws SQLException
	{
		int valLen = 0;

		valLen = ( Value == null ) ? 0 : Value.length();

		return odbc.SQLSetConnectAttr( hdbc_id, Attr, Value, valLen );
	}

	public int SQLTransact( int op )
	throws SQLException
	{
		// A transaction call needs both ids, so the owning HENV's henv_id is passed with this
		// connection's id.
		return odbc.SQLTransact( henv.henv_id, hdbc_id, op );
	}

	protected boolean RemoveHstmt( HSTMT hstmt )
	{
		// Reports whether hstmt was in the list; removeElement matches by equals and removes only
		// the first match.
		if( StmtList.removeElement(hstmt) )
			return( true );
		else
		    return( false );
	}

	protected void RemoveHstmtList( )
	{
		StmtList.removeAllElements();
	}

	protected void RemoveHdescList( )
	{
		DescList.removeAllElements();
	}

	protected void RemoveSubList()
	{
		RemoveHstmtList();
		RemoveHdescList();
	}
}
