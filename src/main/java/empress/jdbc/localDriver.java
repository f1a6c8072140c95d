/*
 * Implements a java.sql.Driver that accepts URLs starting with jdbc:empress: and opens a native
 * connection through the empress.odbc wrappers. It first turns the URL and the Properties into a
 * semicolon-separated key=value connection string. connect drives the sequence: acceptsURL, then
 * setDbcStr (which merges the output of getStrFromInfo), then isLocalDriver to choose the local
 * flag. It then creates the environment, runs native initialization, allocates the connection and
 * calls SQLDriverConnect, releasing what it has already allocated when a step throws. The HENV and
 * HDBC handles go to an empressConnection together with a rebuilt URL.
 */
package empress.jdbc;

import empress.odbc.HDBC;
import empress.odbc.HENV;
import empress.odbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class localDriver
extends EmpLoadLibrary
implements Driver
{
	/**
	 * Matched without regard to case by acceptsURL, and put back in front of the connection string
	 * to form the URL given to empressConnection.
	 */
	static final protected String	EMPRESS_URL  = "jdbc:empress:";

	public localDriver() throws SQLException
	{
	}

	/**
	 * Returns null instead of throwing for a URL this driver does not accept, so other drivers can
	 * be tried. Every SQLException from any step goes through EmpErrorMsg.Except before it leaves.
	 */
	public Connection connect(String url, Properties info)
	throws SQLException
	{
		Connection 	con = null;
		boolean		islocal = false;
		try{
			if( !acceptsURL(url) )
				return( con );

			String	dbcString = setDbcStr(url,info);
			if( isLocalDriver(dbcString) )
				islocal = true;

			HENV		henv = new HENV();
			try{
				// The local flag is passed as 1 or 0. If initialization fails, the environment
				// created just above is freed so it is not held.
				odbc.JDBCInitialize( islocal? 1 : 0);
			}
			catch(SQLException e)
			{
				henv.SQLFreeEnv();
				henv = null;
				throw e;
			}

			HDBC		hdbc = null;
			try{
				hdbc = henv.SQLAllocConnect();
			}
			catch( SQLException e )
			{
				// Each later failure frees handles in the reverse of allocation order, the
				// connection before the environment.
				henv.SQLFreeEnv();
				throw e;
			}

			try{
				hdbc.SQLDriverConnect(dbcString);
			}
			catch( SQLException e )
			{
				hdbc.SQLFreeConnect();
				henv.SQLFreeEnv();
				throw e;
			}

			String conn_url = EMPRESS_URL + "//" + dbcString;
			con = new empressConnection( henv, hdbc, islocal ? 1:0, conn_url );
		}
		catch( SQLException e )
		{
			throw EmpErrorMsg.Except(e);
		}
		return( con );
	}

	public boolean acceptsURL(String url)
	throws SQLException
	{
		return( url.regionMatches(true,0,EMPRESS_URL,0,EMPRESS_URL.length()) );
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	throws SQLException
	{
		DriverPropertyInfo[]	prop = null;
		try{
			if(  !acceptsURL(url) )
				return(prop);
			// Every accepted URL gets the same shared array from EmpDriverProp, and the info
			// argument is not read.
			prop = EmpDriverProp.Prop;
		}
		catch( SQLException e )
		{
			throw EmpErrorMsg.Except( e );
		}
		return( prop );
	}

	public int getMajorVersion()
	{
		return( version.DriverMajorVersion );
	}

	public int getMinorVersion()
	{
		return( version.DriverMinorVersion );
	}

	public boolean jdbcCompliant()
	{
		return( false );
	}

	/**
	 * Takes the part of the URL after the last // or, if there is none, after the last colon. A
	 * part with no = is treated as a data source name, so jdbc:empress:mydb yields DSN=mydb. The
	 * URL part comes first and the filtered properties follow after a semicolon, e.g.
	 * DSN=mydb;PWD=p;UID=u when UID and PWD are in ConnectKey.KeyItem. With an empty URL part,
	 * only the properties string is returned.
	 */
	protected String setDbcStr(String url, Properties info)
	throws SQLException
	{
		String						dbcString = null;
		String						paramStr  = null;

		paramStr = getStrFromInfo(info);

		int pos1 = url.lastIndexOf("//");
		if( pos1 >= 0 )
		{
			dbcString = url.substring( pos1 + 2 );
		}
		else
		{
			pos1 = url.lastIndexOf(":");
			if( pos1 >= 0 )
			{
				dbcString = url.substring( pos1 + 1 );
			}
		}
		// Callers in this class run acceptsURL first, which requires a colon, so dbcString is set
		// by this point.
		if( dbcString.length() > 0 )
		{
			pos1 = dbcString.lastIndexOf("=");
			if( pos1 == -1 )
			{
				dbcString = "DSN=" + dbcString;
			}
			if( paramStr == null )
				paramStr = dbcString;
			else
				paramStr = dbcString + ";" + paramStr;
		}

		return( paramStr );
	}

	/**
	 * Scans for a SERVER key in any case, followed after optional spaces or tabs by = and then
	 * LOCAL in any case. For SERVER = local;DSN=x it returns true; for SERVER=remote it keeps
	 * scanning and returns false unless a later SERVER entry matches.
	 */
	protected boolean isLocalDriver( String dbcString )
	{
		if( dbcString == null || dbcString.length() == 0 )
			return( false );
		StringTokenizer	token = null;
		boolean			status = false;

		String			delim  = "\t ;=";
		// Returning the delimiters as tokens lets the loop tell = apart from a value and skip
		// whitespace one token at a time.
		token = new StringTokenizer(dbcString,delim,true);

		do{
			String	key = token.nextToken();
			if( key.toUpperCase().equals("SERVER") )
			{
				if( token.hasMoreTokens() )
				{
					String 	eq_mark = token.nextToken();
					// skip tab or space
					while( (eq_mark.equals(" ") || eq_mark.equals("\t")) &&
						   (token.hasMoreTokens()) )
						eq_mark = token.nextToken();

					if( eq_mark.equals("=") )
					{
						if( token.hasMoreTokens() )
						{
							String val = token.nextToken();
							// skip tab or space
							while( (val.equals(" ") || val.equals("\t")) &&
								   (token.hasMoreTokens()) )
								val = token.nextToken();
							if( val.toUpperCase().equals("LOCAL") )
							{
								status = true;
								break;
							}
						}
					}
				}
			}
		}while( token.hasMoreTokens() );
		return( status );
	}

	/**
	 * Same token scan as isLocalDriver, but it looks for FILEIO=NO in any case.
	 */
	protected boolean isNoFileIO( String dbcString )
	{
		if( dbcString == null || dbcString.length() == 0 )
			return( false );
		StringTokenizer	token = null;
		boolean			status = false;

		String			delim  = "\t ;=";
		token = new StringTokenizer(dbcString,delim,true);

		do{
			String	key = token.nextToken();
			if( key.toUpperCase().equals("FILEIO") )
			{
				if( token.hasMoreTokens() )
				{
					String 	eq_mark = token.nextToken();
					// skip tab or space
					while( (eq_mark.equals(" ") || eq_mark.equals("\t")) &&
						   (token.hasMoreTokens()) )
						eq_mark = token.nextToken();

					if( eq_mark.equals("=") )
					{
						if( token.hasMoreTokens() )
						{
							String val = token.nextToken();
							// skip tab or space
							while( (val.equals(" ") || val.equals("\t")) &&
								   (token.hasMoreTokens()) )
								val = token.nextToken();
							if( val.toUpperCase().equals("NO") )
							{
								status = true;
								break;
							}
						}
					}
				}
			}
		}while( token.hasMoreTokens() );
		return( status );
	}

	/**
	 * Renames user to UID and password to PWD and drops keys whose upper-cased name is not in
	 * ConnectKey.KeyItem. It returns null for empty Properties, but an empty string when none of
	 * the keys are kept.
	 */
	private	String getStrFromInfo( Properties info )
	throws SQLException
	{
		String      strRet = "";
		Enumeration keys   = info.keys();
		int 		size   = info.size();
		if( size <= 0 )
			return null;
		Vector		items  = new Vector();

		for( int i = 0;  i < size; i++ )
		{
			// Keys come from keys(), so entries held only in the Properties defaults are not seen.
			String 	item = (String)( keys.nextElement() );
			String	key;
			if( item.equals("user") )
				key = "UID";
			else
				if( item.equals("password") )
					key = "PWD";
				else
					key = item;
			if( ConnectKey.KeyItem.containsKey(key.toUpperCase()) )
			{
				// The key keeps the caller's case, e.g. dsn=x; only the membership check
				// upper-cases it.
				String	keyAndStr = key + "=" + info.getProperty(item);
				// keep items ordered by their first character
				int count = items.size();
				if( count == 0 )
					items.addElement(keyAndStr);
				else
				{
					for( int j = 0; j < count; j++ )
					{
						// Inserts before the first entry with a greater first character. Only
						// first characters are compared, case-sensitively, so entries with the
						// same initial keep the order in which they arrived.
						if( keyAndStr.charAt(0) < ((String)items.elementAt(j)).charAt(0) )
						{
							items.insertElementAt( keyAndStr,j );
							break;
						}
						else if( j == count-1 )
							items.addElement(keyAndStr);
					}
				}
			}
		}
		for(int i = 0; i < items.size(); i++)
		{
			if( i == 0 )
				strRet = (String)items.elementAt(i);
			else
				strRet += ";" + items.elementAt(i);
		}
		return( strRet );
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
