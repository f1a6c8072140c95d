/*
 * Wraps a native ODBC environment id and tracks the HDBC objects allocated from it.
 * SQLAllocConnect registers each new connection in a list; SQLFreeEnv has every listed connection
 * clear its sub-list, empties the list, then frees the native environment.
 */
package empress.odbc;

import java.sql.SQLException;
import java.util.Vector;

public class HENV
{
	protected long henv_id;
	private Vector HdbcList = null;

	// Constructors:
	public HENV()
	throws SQLException
	{
		henv_id = odbc.SQLAllocEnv();
		HdbcList = new Vector();
	}

	protected HENV( long id )
	{
		henv_id = id;
		HdbcList = new Vector();
	}

	public int SQLFreeEnv()
	throws SQLException
	{
		RemoveHdbcList();
		return odbc.SQLFreeEnv( henv_id );
	}

	public HDBC SQLAllocConnect()
	throws SQLException
	{
		HDBC	hdbc = null;
		long	id	 = 0;

		id = odbc.SQLAllocConnect( henv_id );
		hdbc = new HDBC(this);
		// The native id is set only after construction, so the HDBC constructor sees just its
		// parent environment.
		hdbc.hdbc_id = id;
		HdbcList.addElement(hdbc);
		return( hdbc );
	}

	protected void RemoveHdbcList()
	{
		for(int i = 0; i < HdbcList.size(); i++)
			( (HDBC)(HdbcList.elementAt(i)) ).RemoveSubList();
		HdbcList.removeAllElements();
	}


	protected boolean RemoveHdbc( HDBC hdbc )
	{
		hdbc.RemoveSubList();
		if( HdbcList.removeElement(hdbc) )
			return( true );
		else
			return( false );
	}
}
