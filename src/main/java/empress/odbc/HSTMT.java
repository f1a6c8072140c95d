/*
 * Wraps one statement handle id and forwards each operation to the static odbc methods, passing
 * hstmt_id first. Catalog and prepare calls pair each string with a length from getStringLen. A
 * per-row string cache runs in a fixed order: SQLColDataType sizes cached_Col_Offset to the column
 * count, each successful SQLFetch refills the offsets and cached_Col through SQLGetDataCache, and
 * SQLGetDataString then slices column text out of cached_Col. SQLExtendedFetch and SQLFetchScroll
 * drop cached_Col, so later string reads go back to odbc.SQLGetDataStr. A successful SQLFreeStmt
 * with op 1 removes the statement from its HDBC and clears the handle.
 */
package empress.odbc;

import java.sql.SQLException;

public class HSTMT {
	/**
	 * Handle passed to every odbc call; set to 0 once SQLFreeStmt(1) succeeds, and later calls
	 * then pass 0.
	 */
	protected long hstmt_id;
	/**
	 * Owning connection; SQLError reads the connection and environment ids through it. It is null
	 * after SQLFreeStmt(1), so SQLError needs a statement that has not been freed.
	 */
	private HDBC hdbc;
	private int ONESIZE = 5 * 1024;
	/**
	 * Bytes of every cached column of the current row, laid end to end; null until a successful
	 * SQLFetch follows SQLColDataType, and reset to null by SQLExtendedFetch and SQLFetchScroll.
	 */
	private byte[] cached_Col;
	/**
	 * One entry per column, indexed by column number minus one; a value of zero or more is the
	 * column's start in cached_Col, -1 means not cached and -2 is read as a NULL column.
	 */
	private long[] cached_Col_Offset;

	/**
	 * Both caches start null, so string reads go to odbc.SQLGetDataStr until SQLColDataType and a
	 * fetch have run.
	 */
	protected HSTMT(HDBC hdbc, long hstmt_id) {
		this.hdbc = hdbc;
		this.hstmt_id = hstmt_id;
		cached_Col = null;
		cached_Col_Offset = null;
	}

	public int SQLBindParameters(int ParameterCount, Object[] Values)
			throws SQLException {
		return odbc.SQLBindParameters(hstmt_id, ParameterCount, Values);
	}

	public int SQLCancel() throws SQLException {
		return odbc.SQLCancel(hstmt_id);
	}

	/**
	 * Must be called with the result's column count before fetching for the cache to work; for
	 * example colCount 3 gives offsets {-1,-1,-1}. A second call replaces the array and its old
	 * offsets.
	 */
	public int SQLColDataType(int colCount) throws SQLException {
		int retv = odbc.SQLColDataType(hstmt_id, colCount);
		cached_Col_Offset = new long[colCount];
		for (int i = 0; i < colCount; i++) {
			cached_Col_Offset[i] = -1;
		}
		return retv;

	}

	/**
	 * Identifiers in the case list are read as integers and returned in decimal, e.g. 42 becomes
	 * "42"; any other identifier, 1100 included, is read as a string using stringLengthPtr.
	 */
	public String SQLColAttribute(int colNumber, int fieldIdentifier,
			int stringLengthPtr) throws SQLException {
		switch (fieldIdentifier) {
		case 2:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 1001:
		case 1002:
		case 1003:
		case 1005:
		case 1006:
		case 1008:
		case 1012:
		case 1013:
			int IntAttr = odbc.SQLColAttributeInt(hstmt_id, colNumber,
					fieldIdentifier);

			return (new Long(IntAttr)).toString();
		default:
			return odbc.SQLColAttributeStr(hstmt_id, colNumber,
					fieldIdentifier, stringLengthPtr);
		}
	}

	/**
	 * The integer attribute is always fetched first, then returned only for the listed
	 * identifiers, which here include 1100; any other identifier yields 0.
	 */
	public int SQLColAttributeInt(int colNumber, int fieldIdentifier,
			int stringLengthPtr) throws SQLException {
		int IntAttr = odbc.SQLColAttributeInt(hstmt_id, colNumber,
				fieldIdentifier);
		switch (fieldIdentifier) {
		case 2:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 1001:
		case 1002:
		case 1003:
		case 1005:
		case 1006:
		case 1008:
		case 1012:
		case 1013:
		case 1100:

			return IntAttr;
		default:
			return 0;
		}
	}

	public int SQLColumnPrivileges(String CatalogName, String SchemaName,
			String TableName, String ColumnName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		int ColumnNameLen = 0;
		// Each length is a Java char count, and 0 for a null name.
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		ColumnNameLen = getStringLen(ColumnName);
		return odbc.SQLColumnPrivileges(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen, ColumnName,
				ColumnNameLen);
	}

	public int SQLColumns(String CatalogName, String SchemaName,
			String TableName, String ColumnName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		int ColumnNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		ColumnNameLen = getStringLen(ColumnName);
		return odbc.SQLColumns(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen, ColumnName,
				ColumnNameLen);
	}

	public int SQLDescribeParamDatatype(int ParamNumber) throws SQLException {
		return odbc.SQLDescribeParamDatatype(hstmt_id, ParamNumber);
	}

	/**
	 * Each out array must hold at least one element. A slot set to -100 before the call asks for
	 * that value: after a return of 0 or 1, pRowcount {-100} gets SQLRowCount while pNumResultCols
	 * {5} becomes 0. Any other return code zeroes both slots.
	 */
	public int SQLExecute(long pRowcount[], int pNumResultCols[])
			throws SQLException {
		int retValue = 0;
		retValue = odbc.SQLExecute(hstmt_id);
		if ((retValue == 0) || (retValue == 1)) {
			if (pRowcount[0] == -100)
				pRowcount[0] = odbc.SQLRowCount(hstmt_id);
			else
				pRowcount[0] = 0;
			if (pNumResultCols[0] == -100)
				pNumResultCols[0] = odbc.SQLNumResultCols(hstmt_id);
			else
				pNumResultCols[0] = 0;
		} else {
			pRowcount[0] = 0;
			pNumResultCols[0] = 0;
		}
		return retValue;
	}

	public int SQLExtendedFetch(int iFetch_type, long iRow_number,
			long pCrow_fetched[], int iRow_status[]) throws SQLException {
		// Drops the cached row so SQLGetDataString cannot return text of a row this fetch moved
		// away from; the offsets array stays.
		cached_Col = null;
		return odbc.SQLExtendedFetch(hstmt_id, iFetch_type, iRow_number,
				pCrow_fetched, iRow_status);
	}

	public int SQLFetch() throws SQLException {
		int retv = odbc.SQLFetch(hstmt_id);
		// Only a return of 0 or 1 refreshes the cache; on any other code cached_Col keeps the
		// previous row's bytes.
		if (retv == 0 || retv == 1) {
			SQLGetDataCache();
		}
		return retv;
	}

	public int SQLFetchScroll(int FetchOrientaion, long FetchOffset)
			throws SQLException {
		// Drops the cached row for the same reason as SQLExtendedFetch.
		cached_Col = null;
		return odbc.SQLFetchScroll(hstmt_id, FetchOrientaion, FetchOffset);
	}

	public int SQLForeignKeys(String PK_CatalogName, String PK_SchemaName,
			String PK_TableName, String FK_CatalogName, String FK_SchemaName,
			String FK_TableName) throws SQLException {
		int PK_CatalogNameLen = 0;
		int PK_SchemaNameLen = 0;
		int PK_TableNameLen = 0;
		int FK_CatalogNameLen = 0;
		int FK_SchemaNameLen = 0;
		int FK_TableNameLen = 0;
		PK_CatalogNameLen = getStringLen(PK_CatalogName);
		PK_SchemaNameLen = getStringLen(PK_SchemaName);
		PK_TableNameLen = getStringLen(PK_TableName);
		FK_CatalogNameLen = getStringLen(FK_CatalogName);
		FK_SchemaNameLen = getStringLen(FK_SchemaName);
		FK_TableNameLen = getStringLen(FK_TableName);
		return odbc.SQLForeignKeys(hstmt_id, PK_CatalogName,
				PK_CatalogNameLen, PK_SchemaName, PK_SchemaNameLen,
				PK_TableName, PK_TableNameLen, FK_CatalogName,
				FK_CatalogNameLen, FK_SchemaName, FK_SchemaNameLen,
				FK_TableName, FK_TableNameLen);
	}

	public int SQLFreeStmt(int op) throws SQLException {
		int retValue = 0;
		retValue = odbc.SQLFreeStmt(hstmt_id, op);
		if ((retValue == 0) || (retValue == 1)) {
			// Only op 1 with a return of 0 or 1 detaches the statement; other ops keep the handle
			// usable.
			if (op == 1) {
				// Removes this statement while hdbc is still set, because the next lines clear
				// both references.
				hdbc.RemoveHstmt(this);
				hstmt_id = 0;
				hdbc = null;
			}
		}
		return retValue;
	}

	public String SQLGetCursorName(int stringLengthPtr) throws SQLException {
		return odbc.SQLGetCursorName(hstmt_id, stringLengthPtr);
	}

	
	  /**
	   * Always reads through SQLGetDataBytes and never uses the row cache.
	   */
	  public byte[] SQLGetData(int Column, int cbValueMax) throws SQLException {
	   return(SQLGetDataBytes(Column,cbValueMax));
	  }
	  public String SQLGetDataString(int Column, int cbValueMax)
	  throws SQLException
	  {
	
	  String ret_v = null;
	
	  // The cache serves only calls with cbValueMax of 0 or less when both arrays exist; a
	  // positive limit always goes to odbc.SQLGetDataStr.
	  if ((cached_Col_Offset == null) || (cached_Col == null) || cbValueMax > 0) {
	   return(odbc.SQLGetDataStr(hstmt_id, Column, cbValueMax));
	  }
	
	  if (cached_Col_Offset[Column-1] >= 0) {
	   int colCount = cached_Col_Offset.length;
	   long nextColOffset = 0;
	   // The column's end is the first later column whose offset is above zero; -1 and -2 entries
	   // are skipped. With offsets {0,-2,5,-1} and a 9-byte cache, column 1 ends at 5 and gets 5
	   // bytes, while column 3 finds no later start, takes the cache length and gets 4 bytes.
	   for(int i = Column; i < colCount; i++) {
	    if (cached_Col_Offset[i] > 0) {
	     nextColOffset = cached_Col_Offset[i];
	     break;
	    }
	   }
	   if (nextColOffset == 0) nextColOffset = cached_Col.length;
	   long len = nextColOffset - cached_Col_Offset[Column-1];
	   try {
	    // The slice is decoded as UTF-8, and any exception here is rethrown as an SQLException.
	    ret_v = new String(cached_Col, (int) cached_Col_Offset[Column-1], (int) len, "UTF-8");
	   }
	   catch (Exception e){
	    throw new SQLException("SQLGetDataString "+e.toString());
	   } 
	   return(ret_v);
	  }
	  else if (cached_Col_Offset[Column-1] == -2) {
	   return(null); // column is NULL
	  }
	
	  // Reached for -1 and any negative marker other than -2, so columns the cache did not fill
	  // are read from the odbc call.
	  return(odbc.SQLGetDataStr(hstmt_id, Column, cbValueMax));
	  }
	  public byte[] SQLGetDataBytes(int Column, int cbValueMax)
	  throws SQLException
	  {
	  // The bytes returned are null when the returned count in thisColOffset is below 1, so an
	  // empty value and no data both give null.
	  byte ret_v[] = null;
	
	 long[] thisColOffset = new long[1];
	 ret_v = odbc.SQLGetDataBytes(hstmt_id, Column, cbValueMax, thisColOffset);
	 if (thisColOffset[0] < 1) return(null);
	 return(ret_v);
	  }
	public int SQLError(String sqlstate[], long nativeerror[], String msg[],
			int buflen) throws SQLException {
		// Receives the message length from the odbc call; it is not returned to the caller.
		int msg_len[] = new int[1];

		return odbc.SQLError(hdbc.henv.henv_id, hdbc.hdbc_id, hstmt_id,
				sqlstate, nativeerror, msg, buflen, msg_len);
	}

	public long SQLGetStmtAttr(long Attribute) throws SQLException {
		long[] valPtr = new long[1];
		long[] strLenPtr = new long[1];
		int retv;
		retv = odbc.SQLGetStmtAttr(hstmt_id, Attribute, valPtr, 0, strLenPtr);
		// Return codes -1 and -2 yield 0, so a stored 0 reads the same as a failed call.
		if (retv == -1 || retv == -2)   return (0);
		return valPtr[0];
	}

	/**
	 * Same as SQLGetStmtAttr, but the value comes back through an int array.
	 */
	public int SQLGetStmtAttrInt(long Attribute) throws SQLException {
		long[] strLenPtr = new long[1];
		int retv;
		int[] valPtr = new int[1];
		retv = odbc.SQLGetStmtAttr(hstmt_id, Attribute, valPtr, 0, strLenPtr);
		if (retv == -1 || retv == -2)   return (0);
		return valPtr[0];
	}

	public int SQLGetTypeInfo(int fSqlType) throws SQLException {
		return odbc.SQLGetTypeInfo(hstmt_id, fSqlType);
	}

	public int SQLMoreResults() throws SQLException {
		return odbc.SQLMoreResults(hstmt_id);
	}

	public int SQLNumResultCols() throws SQLException {
		return odbc.SQLNumResultCols(hstmt_id);
	}

	/**
	 * The odbc call returns a pair: ret[0] is the return code and ret[1] goes to pOffset. The row
	 * count is fetched only when ret[0] is 0 or 1, otherwise it is set to 0.
	 */
	public int SQLParamData(long pOffset[], long pRowcount[])
			throws SQLException {
		int[] ret;
		ret = odbc.SQLParamData(hstmt_id);
		if ((ret[0] == 0) || (ret[0] == 1))
			pRowcount[0] = odbc.SQLRowCount(hstmt_id);
		else
			pRowcount[0] = 0;
		pOffset[0] = ret[1];
		return ret[0];
	}

	public int SQLPrepare(String SQL_StatementText, int pSQLAction[],
			int pParamsCount[]) throws SQLException {
		int SQL_StatementText_Len = 0;
		int retv = 0;
		SQL_StatementText_Len = getStringLen(SQL_StatementText);
		retv = odbc.SQLPrepare(hstmt_id, SQL_StatementText,
				SQL_StatementText_Len);
		// After a successful prepare the action and parameter count are read; on failure the
		// caller sees action -1 and 0 parameters.
		if ((retv == 0) || (retv == 1)) {
			pSQLAction[0] = odbc.SQLGetSQLAction(hstmt_id);
			pParamsCount[0] = odbc.SQLNumParams(hstmt_id);
		} else {
			pSQLAction[0] = -1;
			pParamsCount[0] = 0;
		}
		return retv;
	}

	public int SQLPrimaryKeys(String CatalogName, String SchemaName,
			String TableName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		return odbc.SQLPrimaryKeys(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen);
	}

	public int SQLProcedureColumns(String CatalogName, String SchemaName,
			String ProcName, String ColumnName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int ProcNameLen = 0;
		int ColumnNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		ProcNameLen = getStringLen(ProcName);
		ColumnNameLen = getStringLen(ColumnName);
		return odbc.SQLProcedureColumns(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, ProcName, ProcNameLen, ColumnName,
				ColumnNameLen);
	}

	public int SQLProcedures(String CatalogName, String SchemaName,
			String ProcName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int ProcNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		ProcNameLen = getStringLen(ProcName);
		return odbc.SQLProcedures(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, ProcName, ProcNameLen);
	}

	public int SQLPutData(byte[] Data) throws SQLException {
		// Data must not be null, since its length is read here.
		return odbc.SQLPutData(hstmt_id, Data, Data.length);
	}

	public int SQLPutData(String Data) throws SQLException {
		int Data_Len = 0;
		// The length passed is the char count, and 0 for null.
		Data_Len = getStringLen(Data);
		return odbc.SQLPutData(hstmt_id, Data, Data_Len);
	}

	public int SQLSetCursorName(String CursorName) throws SQLException {
		int CursorName_Len = 0;
		CursorName_Len = getStringLen(CursorName);
		return odbc.SQLSetCursorName(hstmt_id, CursorName, CursorName_Len);
	}

	public int SQLSetPos(int RowNumber, int Operation, int LockType)
			throws SQLException {
		return odbc.SQLSetPos(hstmt_id, RowNumber, Operation, LockType);
	}

	public int SQLSetStmtTypesAndConcurency(long ScrollOptions,
			long Concurrency, long KeySetSize, long RowSetSize, long MaxRows,
			int VAllocLength) throws SQLException {
		return odbc.SQLSetStmtTypesAndConcurency(hstmt_id, ScrollOptions,
				Concurrency, KeySetSize, RowSetSize, MaxRows, VAllocLength);
	}

	public int SQLSetStmtAttr(long Attribute, long ValuePtr)
			throws SQLException {

		return odbc.SQLSetStmtAttr(hstmt_id, Attribute, ValuePtr, 0);
	}

	public int SQLSpecialColumns(int IdentifierType, String CatalogName,
			String SchemaName, String TableName, int Scope, int Nullable)
			throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		return odbc.SQLSpecialColumns(hstmt_id, IdentifierType, CatalogName,
				CatalogNameLen, SchemaName, SchemaNameLen, TableName,
				TableNameLen, Scope, Nullable);
	}

	public int SQLStatistics(String CatalogName, String SchemaName,
			String TableName, int Unique, int AccuracyType)
			throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		return odbc.SQLStatistics(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen, Unique,
				AccuracyType);
	}

	public int SQLTablePrivileges(String CatalogName, String SchemaName,
			String TableName) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		return odbc.SQLTablePrivileges(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen);
	}

	public int SQLTables(String CatalogName, String SchemaName,
			String TableName, String TableType) throws SQLException {
		int CatalogNameLen = 0;
		int SchemaNameLen = 0;
		int TableNameLen = 0;
		int TableTypeLen = 0;
		CatalogNameLen = getStringLen(CatalogName);
		SchemaNameLen = getStringLen(SchemaName);
		TableNameLen = getStringLen(TableName);
		TableTypeLen = getStringLen(TableType);
		return odbc.SQLTables(hstmt_id, CatalogName, CatalogNameLen,
				SchemaName, SchemaNameLen, TableName, TableNameLen, TableType,
				TableTypeLen);
	}

	/**
	 * Returns the Java char count, or 0 for null, so a null name and an empty name pass the same
	 * length.
	 */
	private int getStringLen(String str) {
		return (str == null) ? 0 : str.length();
	}

	public int SQLCatalog() throws SQLException {
		return (odbc.SQLCatalog(hstmt_id));
	}

	public int SQLSchema() throws SQLException {
		return (odbc.SQLSchema(hstmt_id));
	}

	public int SQLTableTypes() throws SQLException {
		return (odbc.SQLTableTypes(hstmt_id));
	}

	public byte[] SQLGetBulkTextData(int columnNumber, long length[])
			throws SQLException {
		byte[] contents = null;

		long[] bytesReturned = new long[1];

		// No read happens for a requested length of 0 or less; the length is cast to int for the
		// odbc call.
		if (length[0] <= 0) {
			return (null);
		}
		contents = odbc.SQLGetDataBytes(hstmt_id, columnNumber,
				(int) length[0], bytesReturned);
		// A returned count of 0 or less gives null rather than an empty array.
		if (bytesReturned[0] <= 0) {
			contents = null;
			return null;
		}

		return (contents);
	}

	public int SQLGetBulkTextData(int columnNumber, byte[] buf)
			throws SQLException {
		byte[] contents = null;

		long[] bytesReturned = new long[1];

		contents = null;
		bytesReturned[0] = 0;
		// Requests at most buf.length bytes and copies them to the start of buf. The return value
		// is the number of bytes copied, and 0 when none came back.
		contents = odbc.SQLGetDataBytes(hstmt_id, columnNumber, buf.length,
				bytesReturned);
		if (bytesReturned[0] <= 0)
			return (0);

		System.arraycopy(contents, 0, buf, 0, contents.length);

		return (contents.length);
	}

	public int SQLGetBulkTextData(int columnNumber, byte[] buf, int offset,
			int length) throws SQLException {
		byte[] contents = null;

		long[] bytesReturned = new long[1];

		contents = null;
		bytesReturned[0] = 0;
		// Requests at most length bytes and copies them into buf starting at offset; buf must have
		// room from offset for what comes back.
		contents = odbc.SQLGetDataBytes(hstmt_id, columnNumber, length,
				bytesReturned);
		if (bytesReturned[0] <= 0)
			return (0);

		System.arraycopy(contents, 0, buf, offset, contents.length);

		return (contents.length);
	}

	public long SQLResetDataPos(long RecNumber, int Operation, long offset)
			throws SQLException {
		return (odbc.SQLResetDataPos(hstmt_id, RecNumber, Operation, offset));
	}

	public int SQLAdd() throws SQLException {
		return odbc.SQLAdd(hstmt_id);
	}

	public int SQLGetRowStatus(long RowNumber) throws SQLException {
		return odbc.SQLGetRowStatus(hstmt_id, RowNumber);
	}

	public int SQLGetFetchedRecNumber() throws SQLException {
		return (int) odbc.SQLGetFetchedRecNumber(hstmt_id);
	}

	public int SQLEditRec(long RowNumber) throws SQLException {
		return odbc.SQLEditRec(hstmt_id, RowNumber);
	}

	public int SQLDeleteRec(long RowNumber) throws SQLException {
		return odbc.SQLDeleteRec(hstmt_id, RowNumber);
	}

	public int SQLUpdate() throws SQLException {
		return odbc.SQLUpdate(hstmt_id);
	}

	public int SQLPutDataRec(int ColNumber, byte[] data) throws SQLException {
		long len = 0;
		// A null array is passed on with length 0, not rejected.
		if (data == null) {
			len = 0;
		} else {
			len = data.length;
		}
		return odbc.SQLPutDataRec(hstmt_id, ColNumber, data, len);
	}

	public int SQLPutDataRec(int ColNumber, String data) throws SQLException {
		long len = 0;
		// A null string is passed with length 0; otherwise the char count is used.
		if (data == null) {
			len = 0;
		} else {
			len = data.length();
		}
		return odbc.SQLPutDataRec(hstmt_id, ColNumber, data, len);
	}

	public boolean SQLCheckAsciiInStream(int col, int err) {
		return odbc.SQLDataIsAscii(hstmt_id, col, err);
	}

	private void SQLGetDataCache() {
		// Does nothing until SQLColDataType has created the offsets array.
		if (cached_Col_Offset == null)
			return;
		int colCount = cached_Col_Offset.length;
		// Every offset is reset to -1 first, so columns the odbc call leaves unset read as not
		// cached and SQLGetDataString falls back for them.
		for (int i = 0; i < colCount; i++) {
			cached_Col_Offset[i] = -1;
		}
		cached_Col = odbc.SQLGetDataCache(hstmt_id, cached_Col_Offset);
	}

	public boolean ResultsetReturned() {
		return odbc.ResultsetReturned(hstmt_id);
	}
}
