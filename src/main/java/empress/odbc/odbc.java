/*
 * Declares a flat set of static native entry points whose names and parameters follow the ODBC C
 * API, with every environment, connection and statement handle carried as a Java long. No method
 * has a Java body, so all work happens in native code, and the class declares no fields of its
 * own. Array parameters serve as out-slots: Java passes Strings and primitives by value, so native
 * code can only return extra results by writing into arrays the caller allocates. Parameter names
 * chain the handles, from SQLAllocEnv to SQLAllocConnect to SQLAllocStmt, each returned long
 * feeding the next call. Seven methods are static synchronized and so serialize on the odbc class
 * monitor; the rest take no Java lock.
 */
package empress.odbc;

import java.sql.SQLException;

public class odbc extends odbc_include {
	/**
	 * Static synchronized locks odbc.class, so the two initialization calls cannot overlap each
	 * other or any other synchronized member, yet unsynchronized calls such as SQLAllocConnect are
	 * never blocked by that lock.
	 */
	public static synchronized native int JDBCInitFunctions() throws SQLException;

	public static synchronized native int JDBCInitialize(long handle) throws SQLException;

	public static native long SQLAllocConnect(long envHandle) throws SQLException;

	/**
	 * Environment allocation and release are synchronized while connection and statement
	 * allocation are not, so on the Java side only the environment-level calls run one at a time.
	 */
	public static synchronized native long SQLAllocEnv() throws SQLException;

	public static native long SQLAllocStmt(long connHandle) throws SQLException;

	public static native int SQLBindParameters(long stmtHandle, int paramCount, Object[] params) throws SQLException;

	public static native int SQLCancel(long stmtHandle) throws SQLException;

	public static native int SQLColDataType(long stmtHandle, int column) throws SQLException;

	public static native int SQLColAttributeInt(long stmtHandle, int column, int field) throws SQLException;

	public static native String SQLColAttributeStr(long stmtHandle, int column, int field, int buffLen) throws SQLException;

	/**
	 * Each string argument travels with a separate int length, and nothing in Java derives one
	 * from the other, so the caller must compute both for every name it passes.
	 */
	public static native int SQLColumnPrivileges(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen, String colName, int colLen) throws SQLException;

	public static native int SQLColumns(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen, String colName, int colLen) throws SQLException;

	/**
	 * SQLConnect and SQLDriverConnect both take the class lock, so two threads opening connections
	 * at once run one after the other, while SQLDisconnect and SQLFreeConnect run without that
	 * lock.
	 */
	public static synchronized native int SQLConnect(long connHandle, String dsn, int dsnLen, String user, int userLen,
			String password, int passwordLen) throws SQLException;

	public static native int SQLDescribeParamDatatype(long stmtHandle, int param) throws SQLException;

	public static native int SQLDisconnect(long connHandle) throws SQLException;

	/**
	 * The completed connection string and its length can only come back by being stored into the
	 * caller-owned connStrOut and connStrOutLen arrays; connStrOutMax travels by value and cannot
	 * be changed by the call.
	 */
	public static synchronized native int SQLDriverConnect(long connHandle, long windowHandle, String connStrIn, int connStrInLen,
			String[] connStrOut, int connStrOutMax, int[] connStrOutLen, int driverCompletion) throws SQLException;

	/**
	 * All three handle kinds are passed together, and the state, native code, message and message
	 * length return through four arrays, so the caller supplies non-null arrays for those results
	 * to land in.
	 */
	public static native int SQLError(long envHandle, long connHandle, long stmtHandle, String[] sqlState, long[] nativeError,
			String[] errorMsg, int errorMsgMax, int[] errorMsgLen) throws SQLException;

	public static native int SQLExecute(long stmtHandle) throws SQLException;

	public static native int SQLExtendedFetch(long stmtHandle, int fetchType, long rowNumber, long[] rowCount, int[] rowStatus)
			throws SQLException;

	public static native int SQLFetch(long stmtHandle) throws SQLException;

	public static native int SQLFetchScroll(long stmtHandle, int fetchOrientation, long fetchOffset) throws SQLException;

	public static native int SQLForeignKeys(long uhndlStmt, String szPKCatalogName, int cbPKCatalogName, String szPKSchemaName,
			int cbPKSchemaName, String szPKTableName, int cbPKTableName, String szFKCatalogName, int cbFKCatalogName,
			String szFKSchemaName, int cbFKSchemaName, String szFKTableName, int cbFKTableName) throws SQLException;

	public static native int SQLFreeConnect(long connHandle) throws SQLException;

	public static synchronized native int SQLFreeEnv(long envHandle) throws SQLException;

	public static native int SQLFreeStmt(long stmtHandle, int option) throws SQLException;

	public static native String SQLGetCatalogName(long connHandle) throws SQLException;

	public static native long SQLGetConnectAttr(long connHandle, long attribute) throws SQLException;

	public static native String SQLGetCursorName(long stmtHandle, int bufLen) throws SQLException;

	/**
	 * Both value and length are long arrays, which lets a single native call hand back two numbers
	 * alongside its int return code.
	 */
	public static native int SQLGetData(long stmtHandle, int column, long[] value, long[] length) throws SQLException;

	public static native String SQLGetDataStr(long stmtHandle, int column, int colType) throws SQLException;

	public static native byte[] SQLGetDataBytes(long stmtHandle, int column, int colType, long[] length) throws SQLException;

	/**
	 * SQLDataIsAscii, SQLGetSQLAction, SQLGetErrorMsg, JUT_checkAsciiStr, SQLGetDataCache and
	 * ResultsetReturned declare no checked exception, so callers can invoke them without handling
	 * SQLException.
	 */
	public static native boolean SQLDataIsAscii(long stmtHandle, int column, int colType);

	public static native long SQLGetInfoLong(long connHandle, int infoType) throws SQLException;

	public static native String SQLGetInfoString(long connHandle, int infoType, int bufLen) throws SQLException;

	/**
	 * These four overloads differ only in the type of the value array; Java picks one from the
	 * argument's static type, so a bare null for value is ambiguous and does not compile without a
	 * cast.
	 */
	public static native int SQLGetStmtAttr(long stmtHandle, long attribute, int[] value, long buflen, long[] len) throws SQLException;

	public static native int SQLGetStmtAttr(long stmtHandle, long attribute, long[] value, long buflen, long[] len) throws SQLException;

	public static native int SQLGetStmtAttr(long stmtHandle, long attribute, String value[], long buflen, long[] len) throws SQLException;

	public static native int SQLGetStmtAttr(long stmtHandle, long attribute, byte[] value, long buflen, long[] len) throws SQLException;

	public static native int SQLGetTypeInfo(long stmtHandle, int dataType) throws SQLException;

	public static native int SQLMoreResults(long stmtHandle) throws SQLException;

	/**
	 * Unlike most string calls here, the input length and the output buffer size are long rather
	 * than int.
	 */
	public static native int SQLNativeSql(long connHandle, String sqlIn, long sqlInLen, String[] sqlOut, long sqlOutMax,
			long[] sqlOutLen) throws SQLException;

	public static native int SQLNumParams(long uhndlStmt) throws SQLException;

	public static native int SQLNumResultCols(long stmtHandle) throws SQLException;

	/**
	 * Returns an int array rather than a single int, so several integers come back from one native
	 * call without any out-parameter.
	 */
	public static native int[] SQLParamData(long stmtHandle) throws SQLException;

	public static native int SQLPrepare(long stmtHandle, String sql, int sqlLen) throws SQLException;

	public static native int SQLPrimaryKeys(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen) throws SQLException;

	public static native int SQLProcedureColumns(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen, String clmName, int clmLen) throws SQLException;

	public static native int SQLProcedures(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen) throws SQLException;

	/**
	 * With both byte[] and String overloads, a bare null data argument is ambiguous at compile
	 * time; a cast chooses which native entry receives it.
	 */
	public static native int SQLPutData(long stmtHandle, byte[] data, long length) throws SQLException;

	public static native int SQLPutData(long stmtHandle, String data, long length) throws SQLException;

	public static native long SQLRowCount(long stmtHandle) throws SQLException;

	/**
	 * Overload choice follows the caller's declared type: an int value binds here, a long needs a
	 * long-typed argument or an L suffix to reach the next overload, and a String reaches the
	 * third.
	 */
	public static native int SQLSetConnectAttr(long connHandle, long attribute, int value, long length) throws SQLException;

	public static native int SQLSetConnectAttr(long connHandle, long attribute, long value, long length) throws SQLException;

	public static native int SQLSetConnectAttr(long connHandle, long attribute, String value, long length) throws SQLException;

	public static native int SQLSetCursorName(long stmtHandle, String cursorName, int nameLen) throws SQLException;

	public static native int SQLSetPos(long stmtHandle, int row, int operation, int lockType) throws SQLException;

	/**
	 * Only a long-valued setter exists for statement attributes, so an int argument widens to long
	 * here.
	 */
	public static native int SQLSetStmtAttr(long stmtHandle, long attribute, long value, long length) throws SQLException;

	public static native int SQLSpecialColumns(long stmtHandle, int identifierType, String catName, int catLen, String schName, int schLen,
			String tblName, int tblLen, int scope, int nullable) throws SQLException;

	public static native int SQLStatistics(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen, int unique, int accuracy) throws SQLException;

	public static native int SQLTablePrivileges(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen) throws SQLException;

	public static native int SQLTables(long stmtHandle, String catName, int catLen, String schName, int schLen, String tblName,
			int tblLen, String tblTypes, int tblTypesLen) throws SQLException;

	public static native int SQLTransact(long envHandle, long connHandle, int completionType) throws SQLException;

	public static native void SQLThrowException(String errorText) throws SQLException;

	public static native int SQLCatalog(long stmtHandle) throws SQLException;

	public static native int SQLSchema(long stmtHandle) throws SQLException;

	public static native int SQLTableTypes(long stmtHandle) throws SQLException;

	public static native int SQLSetStmtTypesAndConcurency(long uhndlStmt, long stmtType, long rsCC, long cursorType,
			long concurrency, long rowCount, int flags) throws SQLException;

	public static native int SQLAdd(long uhndlStmt) throws SQLException;

	public static native int SQLGetRowStatus(long cursor, long row) throws SQLException;

	public static native long SQLGetFetchedRecNumber(long stmtHandle) throws SQLException;

	public static native int SQLEditRec(long stmtHandle, long row) throws SQLException;

	public static native int SQLDeleteRec(long stmtHandle, long row) throws SQLException;

	public static native int SQLUpdate(long stmtHandle) throws SQLException;

	public static native int SQLResetDataPos(long stmtHandle, long row, int column, long position) throws SQLException;

	/**
	 * These two overloads mirror the SQLPutData pair but take a column number, and a bare null
	 * data argument is ambiguous in the same way.
	 */
	public static native int SQLPutDataRec(long stmtHandle, int col, byte[] data, long length) throws SQLException;

	public static native int SQLPutDataRec(long stmtHandle, int col, String data, long length) throws SQLException;

	public static native int SQLGetSQLAction(long stmtHandle);

	public static native int SQLEcho(long connHandle, String text) throws SQLException;

	/**
	 * Four separate String arrays let one native call return four strings at once.
	 */
	public static native int SQLGetTranslationInfo(long connHandle, String translationLib[], String translationOption[],
			String charSet[], String codePage[]) throws SQLException;

	public static native String SQLGetErrorMsg(int errorID, String text);

	/**
	 * Although it only takes a byte array and a type code, this method is synchronized, so
	 * concurrent callers queue on the same class lock used by connection setup and environment
	 * allocation.
	 */
	public static synchronized native boolean JUT_checkAsciiStr(byte[] bytes, int colType);

	/**
	 * The bytes come back as the return value while their length is written into the caller's long
	 * array.
	 */
	public static native byte[] SQLGetDataCache(long uhndlStmt, long[] length);

	public static native boolean ResultsetReturned(long uhndlStmt);
}
