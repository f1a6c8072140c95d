package empress.jdbc;

import empress.odbc.HDBC;
import empress.odbc.HENV;
import empress.odbc.HSTMT;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Executor;

// empressConnection wraps the ODBC HDBC handle which represents the connection
// between the application and empress

public class empressConnection implements Connection {
	/**
	 * The connection owns this environment handle and the HDBC below, and frees both in close().
	 */
	private HENV henv; // handle to the environment
	protected HDBC hdbc;
	private empressDatabaseMetaData metadata; // handle to the DatabaseMetaData
	protected String Url;

	/**
	 * Set at the start of close() and never cleared, so a connection cannot be reopened.
	 */
	private boolean isClosed = false; // indicates whether or not the connection
										// is closed

	protected Vector stmtList = null; // list of empressStatements that are
										// currently open
	private Vector warnings = null;
	/**
	 * Index of the warning getWarnings() returns next. Each call advances it, so warnings are
	 * handed out one per call rather than as a chain. clearWarnings() and close() reset it to 0.
	 */
	private int warnindex_next = 0;

	// Creates a connection.
	// @param p_henv - Handle to the environment.
	// @param p_hdbc - Handle to the database.
	// @param cur_Count - cursor count (unused)
	// @param p_Url - Connection URL
	public empressConnection(HENV p_henv, HDBC p_hdbc, int cur_Count, String p_Url) {
		// cur_Count is not stored. The connection takes ownership of both handles, and close()
		// frees them.
		henv = p_henv;
		hdbc = p_hdbc;
		Url = p_Url;
		stmtList = new Vector();
		warnings = new Vector();
		warnindex_next = 0;
	}

	/*
	 * The clearWarnings method clears all warnings generated on this Connection
	 * object. All subsequent calls to getWarnings will return null until a new
	 * warning is posted to this Connection object.
	 * 
	 * @throws SQLException
	 */
	public void clearWarnings() throws SQLException {
		if (warnings != null)
			warnings.clear();
		// Resetting the index as well as the list means a warning added afterwards is returned by
		// the very next getWarnings() call.
		warnindex_next = 0;
	}

	/**
	 * Warnings are kept in insertion order. One added after earlier ones have been read is still
	 * returned, because the read index is left where it is.
	 */
	public void addWarning(String reason, String SQLstate, int vendorCode) {
		SQLWarning w = new SQLWarning(reason, SQLstate, vendorCode);
		warnings.add(w);
	}

	/*
	 * Releases a connections JDBC and underlying resources. Check if the
	 * connection is already in the closed state.
	 * 
	 * @throws SQLException
	 */
	public synchronized void close() throws SQLException {

		// Repeated calls, including the one from finalize(), return here, so the handles are
		// released only once.
		if (isClosed)
			return;
		// The flag is set before the rollback and disconnect, so if either throws, a later close()
		// returns at once without retrying.
		isClosed = true;
		// roll back any pending transaction
		try {
			// With autocommit off, pending work is rolled back rather than committed. An exception
			// here leaves close() before any statement or handle is released.
			if (!getAutoCommit())
				rollback();
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
		// close all the statments associated with this connection before
		// closing this connection
		for (int i = stmtList.size() - 1; i >= 0; --i)
			((empressStatement) stmtList.get(i)).close();
		// Statements were closed newest first by the loop above. The list is then dropped, because
		// the connection no longer hands out statements.
		stmtList.removeAllElements();
		stmtList = null;
		// now take care of closing the connection
		try {
			// Disconnect comes before the frees in the finally block, and the connection handle is
			// freed before the environment that owns it.
			hdbc.SQLDisconnect();
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		} finally {
			// Runs even when SQLDisconnect throws, so the native handles are released either way.
			hdbc.SQLFreeConnect();
			henv.SQLFreeEnv();
			hdbc = null;
			henv = null;
			if (warnings != null)
				warnings.removeAllElements();
			warnings = null;
			warnindex_next = 0;
		}
	}

	public void commit() throws SQLException {
		try {
			// Argument 0 requests a commit, and rollback() passes 1 to the same call.
			hdbc.SQLTransact(0);
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * Creates a Statement object for sending SQL statements to the database.
	 * SQL statements without parameters are normally executed using Statement
	 * objects. If the same SQL statement is executed many times, it may be more
	 * efficient to use a PreparedStatement object.
	 * 
	 * Result sets created using the returned Statement object will by default
	 * have forward only type and read only concurrency.
	 * 
	 * @returns a new default statement object
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement() throws SQLException {
		// Every statement is registered with addStmtList, so close() closes any the caller leaves
		// open.
		empressStatement s;
		HSTMT hstmt;
		try {
			// Allocate the hstmt, Create a new statement
			hstmt = hdbc.SQLAllocStmt();
			s = new empressStatement(this, hstmt);
			// Registration happens only after construction succeeds, so a failing constructor
			// leaves no entry in stmtList.
			addStmtList(s);
			return s;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * Creates a Statement object that will generate ResultSet objects with the
	 * given type and concurrency. This method is the same as the
	 * createStatement method above, but it allows the default result set type
	 * and result set concurrency type to be overridden.
	 * 
	 * @returns a new statement object
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		// The arguments are checked before a handle is allocated, so invalid type or concurrency
		// values throw before any native allocation.
		empressStatement s;
		HSTMT hstmt;
		try {
			// Make sure we are passed reasonable parameters
			checkTypeConcurrency(resultSetType, resultSetConcurrency);

			// Allocate a stmt to deal with
			hstmt = hdbc.SQLAllocStmt();

			// Create the statement
			s = new empressStatement(this, hstmt, resultSetType, resultSetConcurrency);
			addStmtList(s);
			return s;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * Creates a Statement object that will generate ResultSet objects with the
	 * given type, concurrency, and holdability. Not supported.
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
		throws SQLException {
		throw (EmpErrorMsg.NotSupport());
	}

	/*
	 * Gets the current state of the autocommit mode.
	 * 
	 * @see setAutoCommit
	 * 
	 * @returns the current state of the autocommit mode.
	 * 
	 * @throw SQLException
	 */
	public boolean getAutoCommit() throws SQLException {
		try {
			// Any value other than 1 is reported as autocommit off.
			long ret = hdbc.SQLGetConnectAttrLong(102L); // SQL_ATTR_AUTOCOMMIT
			if (ret != 1L) // SQL_AUTOCOMMIT_ON
				return false;
			return true;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * getCatalog retrieves the current catalog name.
	 * 
	 * @returns a string with the database name.
	 * 
	 * @throws SQLException
	 */
	public String getCatalog() throws SQLException {
		String catName = null;
		try {
			catName = hdbc.SQLGetCatalogName();
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
		return catName;
	}

	/*
	 * Returns the current holdability of ResultSets created using this
	 * connection. Not supported.
	 * 
	 * @throws SQLException
	 */
	public int getHoldability() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * getMetaData return the connection's DatabaseMetaData object containing
	 * ODBC metadata
	 * 
	 * @returns the DatabaseMetaData.
	 * 
	 * @throws SQLException
	 */
	public synchronized DatabaseMetaData getMetaData() throws SQLException {
		// Built on first request and cached. The method is synchronized so only one instance is
		// created. Once close() has nulled hdbc, it returns null instead of throwing.
		if (metadata == null && hdbc != null) {
			metadata = new empressDatabaseMetaData(this);
			return metadata;
		} else if (metadata != null && hdbc != null)
			return metadata;
		else
			return null;
	}

	/*
	 * getTransactionIsolation retrieves the current transaction isolation level
	 * TRANSACTION_NONE,
	 * 
	 * TRANSACTION_READ_UNCOMMITED,
	 * 
	 * TRANSACTION_READ_COMMITTED,
	 * 
	 * TRANSACTION_REPEATABLE_READ or
	 * 
	 * TRANSACTION_SERIALIZABLE
	 * 
	 * @see setTransactionIsolation
	 * 
	 * @returns the current transaction isolation level.
	 * 
	 * @throws SQLException
	 */
	public int getTransactionIsolation() throws SQLException {
		try {
			// The value is returned unchanged. The JDBC TRANSACTION_* constants share the ODBC
			// SQL_TXN_* values (1, 2, 4, 8), so no mapping is needed.
			return hdbc.SQLGetConnectAttrInt(108L); // SQL_ATTR_TXN_ISOLATION
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * getTypeMap returns the Map object associated with this Connection object.
	 * Not supported.
	 * 
	 * @throws SQLException
	 */
	public Map getTypeMap() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * getWarnings returns the next warning reported by the calls on this
	 * Connection object
	 * 
	 * @return the next warning or null if there are none left
	 * 
	 * @throws SQLException
	 */
	public SQLWarning getWarnings() throws SQLException {
		// Unlike the usual JDBC chain, each call returns the next stored warning. With three
		// warnings stored, calls return the first, the second and the third, then null until
		// clearWarnings().
		if (warnings == null)
			return null;
		int length = warnings.size();
		if (length < 1)
			return null;
		if (warnindex_next >= length)
			return null;
		return (SQLWarning) warnings.get(warnindex_next++);
	}

	/*
	 * isClosed returns the current state of the connection
	 * 
	 * @returns true if the connection is closed and false otherwise.
	 * 
	 * @throws SQLException
	 */
	public synchronized boolean isClosed() throws SQLException {
		return isClosed;
	}

	/*
	 * isReadOnly retrieves the read-only mode of this connection
	 * 
	 * @returns true if the connection is a read only connection and false
	 * otherwise.
	 * 
	 * @throws SQLException
	 */
	public boolean isReadOnly() throws SQLException {
		try {
			long ret = hdbc.SQLGetConnectAttrLong(101L); // SQL_ATTR_ACCESS_MODE
			// Only the value 1 counts as read-only; every other value reads as read-write.
			if (ret != 1L) // SQL_MODE_READ_ONLY
				return false;
			return true;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * nativeSQL converts the given SQL statement into the system's native SQL
	 * grammar. A driver may convert the JDBC sql grammar into its system's
	 * native SQL grammar prior to sending it nativeSQL returns the
	 * natioanl(vendor's) SQL as a string
	 * 
	 * @returns the native form of this statement (vendor's)
	 * 
	 * @throws SQLException
	 */
	public String nativeSQL(String sql) throws SQLException {
		String nsq = null;
		try {
			nsq = hdbc.SQLNativeSql(sql);
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
		return nsq;
	}

	/*
	 * prepareCall creates a CallableStatement object for calling the database
	 * stored procedures. The CallableStatement object provides methods for
	 * setting up its IN and OUT parameters, and metods for executing statement.
	 * Note: this method is optimized for handling parameterized SQL statements
	 * that call stored procedures.
	 * 
	 * @param sql an SQL statement that may conatin one or more '?' parameter
	 * placeholders. Typically this statement is a JDBC function call escape
	 * string.
	 * 
	 * @returns a new CallableStatement containg the pre-compiled SQL statement
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		// Callable statements are registered too, so close() closes them.
		empressCallableStatement cs;
		HSTMT hstmt;
		try {
			// Allocate a HSTMT
			hstmt = hdbc.SQLAllocStmt();

			// Create a new CallableStatement
			cs = new empressCallableStatement(this, hstmt, sql);
			addStmtList(cs);
			return cs;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * CreateStatement creating a CallableStatement object that will generate
	 * ResultSet objects with the given type and concurrency with a given type
	 * and concurrency. This method is the same as the prepareCall method above,
	 * but it allows the default result set type and result set concurrency type
	 * to be overriden.
	 * 
	 * @returns a new CallableStatement containing the pre-compiled SQL
	 * statement that will produce ResultSets with the given type and
	 * concurrency.
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException {
		empressCallableStatement cs;
		HSTMT hstmt;
		try {

			// Make sure we are passed reasonable parameters
			checkTypeConcurrency(resultSetType, resultSetConcurrency);

			// Allocate a hstmt, Create new CallableStatement
			hstmt = hdbc.SQLAllocStmt();

			// The statement is built only after checkTypeConcurrency accepts the arguments.
			cs = new empressCallableStatement(this, hstmt, sql, resultSetType, resultSetConcurrency);
			addStmtList(cs);
			return cs;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * prepareCall with result set type, concurrency and holdability. Not
	 * supported.
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(
		String sql,
		int resultSetType,
		int resultSetConcurrency,
		int resultSetHoldability)
		throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * prepareStatement creates a PreparedStatement object for sending
	 * parameterized SQL statements to the database. A SQL statement with or
	 * without IN parameters can be pre-compiled and stored in a
	 * preparedStatement object. This object can then be used to efficiently
	 * execute this statement multiple times.
	 * 
	 * @param sql a SQL statement that may contain one or more '?' In
	 * parameter placehholders Typically this statement is a JDBC function call
	 * escape string.
	 * 
	 * @returns a new PrepapredStatement containing the pre-compiled statement
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		empressPreparedStatement ps;
		HSTMT hstmt;
		try {

			// Allocate a hstmt, Create new PreparedStatement
			hstmt = hdbc.SQLAllocStmt();

			// Prepared statements join the same list as plain ones and are closed with the
			// connection.
			ps = new empressPreparedStatement(this, hstmt, sql);
			addStmtList(ps);
			return ps;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * prepareStatement with auto-generated keys flag. Not supported.
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * prepareStatement with auto-generated key column indexes. Not supported.
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * prepareStatement creates a PreparedStatement object that will generate
	 * ResultSet objects with the given type and concurrency. This method is the
	 * same as the prepareStatement method above, but it allows the default
	 * result set type and result set concurrency to be overridden.
	 * 
	 * @returns a new PreparedStatement object containing the pre-compiled SQL
	 * statement that will produce ResultSets with the given type and
	 * concurrency.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException {
		empressPreparedStatement ps;
		HSTMT hstmt;
		try {

			// Make sure we are passed reasonable parameters
			checkTypeConcurrency(resultSetType, resultSetConcurrency);

			// Allocate a hstmt, Create the new PreparedStatement
			hstmt = hdbc.SQLAllocStmt();

			ps = new empressPreparedStatement(this, hstmt, sql, resultSetType, resultSetConcurrency);
			addStmtList(ps);
			return ps;
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * prepareStatement with result set type, concurrency and holdability. Not
	 * supported.
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(
		String sql,
		int resultSetType,
		int resultSetConcurrency,
		int resultSetHoldability)
		throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * prepareStatement with auto-generated key column names. Not supported.
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * releaseSavepoint is not supported.
	 * 
	 * @throws SQLException
	 */
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * rollback undoes all changes after the last commit or rollback and is used
	 * when autoCommit is disabled. Note: to enable or disable the autocommit
	 * mode use the method setAutoCommit.
	 * 
	 * @throws SQLException
	 */
	public void rollback() throws SQLException {
		try {
			// Argument 1 requests a rollback, and commit() passes 0.
			hdbc.SQLTransact(1);
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * rollback to a savepoint is not supported.
	 * 
	 * @throws SQLException
	 */
	public void rollback(Savepoint savepoint) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * setAutoCommit sets this connection's auto-commit mode to the given state.
	 * If a connection is in auto-commit mode, then all its SQL statements will
	 * be executed and committed as individual transactions. Otherwise commits
	 * and rollbacks must be done explicitly.
	 * 
	 * @param autoCommitFlag - true enables the auto-commit mode; false disables
	 * the auto-commit mode.
	 * 
	 * @see commit
	 * 
	 * @throws SQLException
	 */
	public void setAutoCommit(boolean autoCommitFlag) throws SQLException {
		try {
			// SQL_ATTR_AUTOCOMMIT: 1 = on, 0 = off
			if (autoCommitFlag)
				hdbc.SQLSetConnectAttr(102L, 1L);
			else
				hdbc.SQLSetConnectAttr(102L, 0L);
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * setCatalog sets a given catalog name in order to select a subspace of
	 * this Connection's database in which to work. A catalog starting with
	 * TRACE is parsed but not passed on.
	 * 
	 * @param catalog the name of the catalog.
	 * 
	 * @throws SQLExceptions
	 */
	public void setCatalog(String catalog) throws SQLException {

		//The catalog is a string containing extra words specify TRACE
		//followed by various arguments
		//default values
		String targetDir = new String("");
		// The catalog must not be null. The prefix test is case-sensitive, so only "TRACE" or
		// "trace" enter this branch, and "Trace" is sent on as a catalog name. In this branch no
		// attribute is set, so the current catalog stays unchanged.
		if (catalog.startsWith("TRACE") || catalog.startsWith("trace")) {
			StringTokenizer ti = new StringTokenizer(catalog);

			//get rid of the tag TRACE
			ti.nextToken();

			if (ti.hasMoreTokens()) {
				// The first token after the tag is a trace level and the optional second is a
				// directory. For example, "TRACE 2 /tmp" gives argF "2" and targetDir "/tmp".
				String argF = ti.nextToken();

				if (ti.hasMoreTokens()) { //on to dir
					targetDir = ti.nextToken();
				}
				// A non-numeric level throws NumberFormatException, which is not a SQLException.
				int trcNum = (new Integer(argF).intValue());

				// Levels below 1 clear the directory. For example, "TRACE 0 /tmp" leaves targetDir
				// empty.
				if (trcNum < 1)
					targetDir = "";
			}
		} else { 
			try {
				// Every name without the TRACE prefix is passed unchanged as the current catalog.
				hdbc.SQLSetConnectAttr(109L, catalog); // SQL_ATTR_CURRENT_CATALOG
			} catch (SQLException e) {
				throw EmpErrorMsg.Except(e);
			}
		}
	}

	/*
	 * setHoldability is not supported.
	 * 
	 * @throws SQLException
	 */
	public void setHoldability(int holdability) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * setReadOnly puts this connection in read-only mode as a hint to enabling
	 * database optimization. Note: This method cannot be called during
	 * transaction.
	 * 
	 * @param readOnly true enables the read-only mode
	 * 
	 * @see isReadOnly
	 * 
	 * @throws SQLExceptions
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		try {
			// SQL_ATTR_ACCESS_MODE: 1 = read only, 0 = read write
			if (readOnly)
				hdbc.SQLSetConnectAttr(101L, 1L);
			else
				hdbc.SQLSetConnectAttr(101L, 0L);
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * setSavepoint is not supported.
	 * 
	 * @throws SQLException
	 */
	public Savepoint setSavepoint() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * setSavepoint with a name is not supported.
	 * 
	 * @throws SQLException
	 */
	public Savepoint setSavepoint(String name) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * setTransactionIsolation sets this connection's transaction isolation
	 * level. The default value is dependent on the data source.
	 * 
	 * @param level one of the following connection constants
	 * TRANSCATION_READ_UNCOMMITED TRANSACTION_READ_COMMITTED
	 * TRANSACTION_REPEATABLE_READ TRANSACTION_SERIALIZABLE
	 * 
	 * @throws SQLException
	 * 
	 * @see getTransactionIsolation
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		try {
			// The level is passed through without checking. The JDBC and ODBC isolation constants
			// share numeric values.
			hdbc.SQLSetConnectAttr(108L, level); // SQL_ATTR_TXN_ISOLATION
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/*
	 * setTypeMap is not supported.
	 * 
	 * @param map
	 * 
	 * @throws SQLException
	 */
	public void setTypeMap(Map map) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/*
	 * finalize is called by the garbage collecter and should not be called by
	 * the user. Closes the connection.
	 * 
	 * @throws SQLExeception
	 */
	public synchronized void finalize() throws SQLException {
		// Because close() returns early on a closed connection, finalizing an already closed
		// connection only runs super.finalize().
		close();

		try {
			super.finalize();
		} catch (Throwable t) {
			throw EmpErrorMsg.Except(t);
		}
	}

	/*
	 * addStmtList puts the given statements onto the current connection's list
	 * of statements over which it has ownership. Each statement in this list
	 * is closed in close.
	 */
	void addStmtList(empressStatement stmt) {
		// Package-private. Statements reach the list only through the factory methods of this
		// class.
		stmtList.add(stmt);
	}

	/*
	 * checkTypeConcurrency is a private utility method to determine if the
	 * given result set type and concurrency are valid values.
	 */
	private void checkTypeConcurrency(int resultSetType, int resultSetConcurrency) throws SQLException {
		// Check the given type and concurrency for reasonableness
		if (resultSetType != ResultSet.TYPE_FORWARD_ONLY
			&& resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE
			&& resultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) {
			// Only the three ResultSet type constants are accepted. Holdability variants never
			// reach this check, because they throw NotSupport first.
			throw new SQLException("Type parameter wrong");
		}
		if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY
			&& resultSetConcurrency != ResultSet.CONCUR_UPDATABLE) {
			throw new SQLException("Concurrency parameter wrong");
		}
	}

	/*
	 * reset resets the underlying connection.
	 */
	public void reset() throws SQLException {
		try {
			hdbc.SQLResetConnection("0");
		} catch (SQLException e) {
			throw EmpErrorMsg.Except(e);
		}
	}

	/**
	 * Unsupported JDBC methods
	 */

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Blob createBlob() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Clob createClob() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public NClob createNClob() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public SQLXML createSQLXML() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Properties getClientInfo() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public String getClientInfo(String name) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isValid(int timeout) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		// The interface declares only SQLClientInfoException for the setClientInfo methods, so the
		// shared NotSupport error is not used here.
		throw new SQLClientInfoException();
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		throw new SQLClientInfoException();
	}

    public void setSchema(String schema) throws SQLException {
    	throw EmpErrorMsg.NotSupport();
    }
    
    /**
     * Retrieves this Connection object's current schema name. Not supported.
     */
    public String getSchema () throws SQLException {
    	throw EmpErrorMsg.NotSupport();
    }

    /**
     * Terminates an open connection. Not supported.
     */
    public void abort(Executor executor) throws SQLException {
    	throw EmpErrorMsg.NotSupport();
    }

    /**
     * Sets the maximum period to wait for the database to reply to a
     * request. Not supported.
     */
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    	throw EmpErrorMsg.NotSupport();
    }

    /**
     * Retrieves the number of milliseconds the driver will wait for a database
     * request to complete. Not supported.
     */
    public int getNetworkTimeout() throws SQLException {
    	throw EmpErrorMsg.NotSupport();
    }

}
