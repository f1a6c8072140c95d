/*
 * Answers JDBC metadata questions for one Empress connection by passing them to the connection's
 * ODBC-style handle. Scalar answers come from numbered info items read with SQLGetInfoString,
 * SQLGetInfoInt or SQLGetInfoLong. Three private helpers turn those items into booleans: a "Y"
 * string test, an exact integer match and a bitmask test. Catalog queries allocate a fresh
 * statement on the same handle, run the matching catalog call on it and give that statement to a
 * new empressResultSet, which the caller then reads. Result-set capability answers are fixed in
 * code, and a number of JDBC methods throw the not-supported error from EmpErrorMsg.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.HDBC;
import empress.odbc.HSTMT;
import empress.odbc.odbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * MAXFIELDSIZE is used below without qualification, so it reaches this class through the MacroDef
 * interface it implements.
 */
public class empressDatabaseMetaData implements DatabaseMetaData, MacroDef {

  /**
   * The connection that built this object; getConnection returns it and getURL reads its Url
   * field.
   */
  protected empressConnection dbc_obj;
  /**
   * Copied from the connection once, in the constructor. Every info read and every catalog
   * statement below goes through this reference, so it stays fixed even if conn.hdbc is later
   * reassigned.
   */
  private HDBC  hdbc;
  /**
   * Field size limit given to every empressResultSet this class creates, so all catalog result
   * sets share one limit.
   */
  private static final int MaxFieldSize = MAXFIELDSIZE;

  /**
   * Needs a connection whose hdbc is already set, because the handle is captured here and never
   * read from the connection again.
   */
  public empressDatabaseMetaData(empressConnection conn) {
    dbc_obj = conn;
    hdbc = conn.hdbc;
  }

  /**
   * True only when info item 20 reads exactly "Y". As in most methods here, any SQLException from
   * the lookup is replaced by whatever EmpErrorMsg.Except returns and then thrown.
   */
  public boolean allProceduresAreCallable() throws SQLException {
    try {
         return StringInfoToBool(20);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Same "Y" test as above, on info item 19.
   */
  public boolean allTablesAreSelectable() throws SQLException {
    try {
         return StringInfoToBool(19);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Exact match, not a bitmask: true only when item 46 equals 3. Item 46 is also compared with 4,
   * 2 and 1 in other methods, so for any one server value at most one of those four answers is
   * true.
   */
  public boolean dataDefinitionCausesTransactionCommit()
    throws SQLException {
    try {
         return IntInfoToBool(46,3);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * True only when item 46 equals 4. For example, a value of 3 makes this false and
   * dataDefinitionCausesTransactionCommit true.
   */
  public boolean dataDefinitionIgnoredInTransactions()
    throws SQLException {
    try {
         return IntInfoToBool(46,4);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * The "Y" test on item 103.
   */
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    try {
         return StringInfoToBool(103);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * The scope argument goes to the server unchanged. The leading 1 in the special-columns call is
   * what separates this query from getVersionColumns, which passes 2.
   */
  public java.sql.ResultSet getBestRowIdentifier(String catalog,
  		String schema,
  		String table,
  		int scope,
  		boolean nullable) throws java.sql.SQLException {

    HSTMT hstmt;
    int    nullable_flag;

    // Turns the Java flag into the integer the handle expects: true becomes 1 and false becomes 0.
    if (nullable == true) nullable_flag = 1;
    else nullable_flag = 0;

    try {
      // Each call gets its own statement, so several catalog result sets can be open at once on
      // the one connection handle.
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLSpecialColumns(1,catalog,schema,
            table,scope,nullable_flag);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Built outside the try, so an exception from the empressResultSet constructor is not passed
    // through EmpErrorMsg.Except.
    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }


  /**
   * The statement runs the catalog listing with no arguments. Its rows come back through a new
   * empressResultSet, like every catalog query here.
   */
  public java.sql.ResultSet getCatalogs() throws java.sql.SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLCatalog( );
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * The separator string comes straight from item 41, with no "Y" conversion.
   */
  public String getCatalogSeparator() throws SQLException {
    try {
      return hdbc.SQLGetInfoString(41);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Returns item 42's text as the server reports it.
   */
  public String getCatalogTerm() throws SQLException {
    try {
         return hdbc.SQLGetInfoString(42);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * The four arguments reach SQLColumnPrivileges in the JDBC order, including null values, which
   * are passed through unchecked.
   */
  public java.sql.ResultSet getColumnPrivileges(String catalog,
    String schema, String table, String columnNamePattern)
    throws SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLColumnPrivileges(catalog,schema,table,columnNamePattern);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * The pattern arguments go to SQLColumns unchanged, so any pattern handling happens in the
   * handle or on the server.
   */
  public java.sql.ResultSet getColumns(String catalog,String schemaPattern,
  		String tableNamePattern,String columnNamePattern)
  		throws java.sql.SQLException {


    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLColumns(catalog,schemaPattern,
        tableNamePattern,columnNamePattern);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * SQLForeignKeys takes the primary-key table triple first and the foreign-key triple second.
   * getExportedKeys and getImportedKeys reuse this call by nulling one of the two triples.
   */
  public java.sql.ResultSet getCrossReference(String primaryCatalog,
    String primarySchema, String primaryTable, String foreignCatalog,
    String foreignSchema,String foreignTable) throws java.sql.SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLForeignKeys(primaryCatalog,primarySchema,primaryTable,
        foreignCatalog,foreignSchema,foreignTable);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * Text of item 17, returned as is.
   */
  public String getDatabaseProductName() throws java.sql.SQLException {
    try {
         return hdbc.SQLGetInfoString(17);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Text of item 18, returned as is.
   */
  public String getDatabaseProductVersion() throws java.sql.SQLException {
    try {
         return hdbc.SQLGetInfoString(18);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }


  /**
   * Returns the raw integer of item 26; this method does no mapping onto the java.sql.Connection
   * isolation constants.
   */
  public int getDefaultTransactionIsolation()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(26);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }




  /**
   * Read from the version class with no server round trip, so this works even when the handle
   * cannot be queried.
   */
  public int getDriverMajorVersion() {
    return version.DriverMajorVersion;
  }

  /**
   * Also comes from the version class, like the major version above.
   */
  public int getDriverMinorVersion() {
    return version.DriverMinorVersion;
  }

  /**
   * Declared to throw, but it only reads a static field.
   */
  public String getDriverName() throws SQLException {
    return version.DriverName;
  }


  /**
   * Unlike the driver version methods, the JDBC version methods always throw the not-supported
   * error.
   */
  public int getJDBCMajorVersion() throws SQLException {
	throw EmpErrorMsg.NotSupport();
  }

  public int getJDBCMinorVersion() throws SQLException {
	throw EmpErrorMsg.NotSupport();
  }

  /**
   * The version string comes from the version class, not from the server.
   */
  public String getDriverVersion() throws SQLException {
    return version.DriverVersion;
  }

  public java.sql.ResultSet getExportedKeys(String catalog,String schema,String table)
    throws java.sql.SQLException {


    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // The table given by the caller fills the primary-key side and the foreign side is all null,
      // so the rows list keys in other tables that refer to this table.
      hstmt.SQLForeignKeys(catalog,schema,table,null,null,null);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * Item 94 text, returned unchanged.
   */
  public String getExtraNameCharacters() throws SQLException {
    try {
      return hdbc.SQLGetInfoString(94);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Item 29 text. An empty or blank result is passed on as is.
   */
  public String getIdentifierQuoteString() throws java.sql.SQLException {
    try {
         return hdbc.SQLGetInfoString(29);
    }
    catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
    }
  }

  public java.sql.ResultSet getImportedKeys(String catalog,String schema,String table)
    throws java.sql.SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // The mirror of getExportedKeys: the primary side is null and the caller's table fills the
      // foreign side, so the rows list the keys this table refers to.
      hstmt.SQLForeignKeys(null,null,null,catalog,schema,table);
      }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * Both booleans are turned into integers before the call, and the mapping is the reverse of
   * getBestRowIdentifier: true becomes 0 and false becomes 1.
   */
  public java.sql.ResultSet getIndexInfo(String catalog,String schema,
    String table, boolean unique, boolean approximate)
    throws java.sql.SQLException {

    int unique_flag;
    int approximate_flag;

    // unique == true gives 0 and false gives 1. For example, getIndexInfo(c, s, "T", true, false)
    // sends unique_flag 0 and approximate_flag 1.
    if (unique == true) unique_flag = 0;
    else unique_flag = 1;

    // Same reversed mapping for the approximate flag.
    if (approximate == true) approximate_flag = 0;
    else approximate_flag = 1;

    HSTMT hstmt;


    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLStatistics(catalog,schema,table,unique_flag,approximate_flag);
    }
    catch(SQLException e) {
            throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  /**
   * The max-length and max-count getters from here through getMaxUserNameLength each return one
   * info integer unchanged. Any value the server gives, including 0, reaches the caller without
   * checks.
   */
  public int getMaxBinaryLiteralLength()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(112);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
   }


  public int getMaxCatalogNameLength()
    throws java.sql.SQLException {
    try {
      // Item 34, unchanged.
      return hdbc.SQLGetInfoInt(34);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxCharLiteralLength()
    throws java.sql.SQLException {
    try {
      // Item 108, unchanged.
      return hdbc.SQLGetInfoInt(108);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnNameLength()
    throws java.sql.SQLException {
    try {
      // Item 30, unchanged.
      return hdbc.SQLGetInfoInt(30);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnsInGroupBy()
    throws java.sql.SQLException {
    try {
      // Items 97 to 101 cover the column-count limits used by this and the next four getters.
      return hdbc.SQLGetInfoInt(97);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnsInIndex()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(98);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnsInOrderBy()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(99);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnsInSelect()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(100);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxColumnsInTable()
    throws java.sql.SQLException {
    try {
      return hdbc.SQLGetInfoInt(101);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxConnections()
    throws java.sql.SQLException {
    try {
      // Info item 0 is a valid request here; the result is returned without a range check.
      return hdbc.SQLGetInfoInt(0);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxCursorNameLength()
    throws java.sql.SQLException {
    try {
      // Item 31, unchanged.
      return hdbc.SQLGetInfoInt(31);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxIndexLength()
    throws java.sql.SQLException {
    try {
      // Item 102, unchanged.
      return hdbc.SQLGetInfoInt(102);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxProcedureNameLength()
    throws java.sql.SQLException {
    try {
      // Item 33, unchanged.
      return hdbc.SQLGetInfoInt(33);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public int getMaxRowSize()
    throws java.sql.SQLException {
    try {
      // Item 104 is the same limit whose blob handling doesMaxRowSizeIncludeBlobs reports through
      // item 103.
      return hdbc.SQLGetInfoInt(104);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }



  public int getMaxSchemaNameLength() throws SQLException {
    try {
      // Item 32, unchanged.
      return hdbc.SQLGetInfoInt(32);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public int getMaxStatementLength() throws SQLException {
    try {
      // Item 105, unchanged.
      return hdbc.SQLGetInfoInt(105);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public int getMaxStatements() throws SQLException {
    try {
      // Like getMaxConnections, this reads one of the lowest info numbers, 1, and returns it as
      // is.
      return hdbc.SQLGetInfoInt(1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public int getMaxTableNameLength() throws SQLException {
    try {
      // Item 35, unchanged.
      return hdbc.SQLGetInfoInt(35);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxTablesInSelect() throws SQLException {
    try {
       // Item 106, unchanged.
       return hdbc.SQLGetInfoInt(106);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public int getMaxUserNameLength() throws SQLException {
      try {
          // Item 107, unchanged.
          return hdbc.SQLGetInfoInt(107);
      }
      catch(SQLException e) {
          throw EmpErrorMsg.Except(e);
      }
  }


  /**
   * A fixed list built in code. The server is not asked, so the result does not change with the
   * connection.
   */
  public String getNumericFunctions() throws SQLException {
    return new String(
      "acos,asin,atan,atan2,ceil,cos,cosh,erf,erfc,exp,fabs,"+
      "floor,fmod,frexp,frexpman,frexexp,gamma,hypot,j0,j1,jn,"+
      "ldexp,log,log10,modf,modffrac,modfint,pow,sin,sinh,sqrt,"+
      "tan,tanh,y0,y1,yn,abs,ceiling,floor,round,sign,trunc");
  }

  public java.sql.ResultSet getPrimaryKeys(String catalog,
    String schema, String table) throws SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // The catalog, schema and table reach SQLPrimaryKeys unchanged and exactly as given.
      hstmt.SQLPrimaryKeys(catalog,schema,table);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public java.sql.ResultSet getProcedureColumns(String catalog,
    String schemaPattern, String procedureNamePattern,
    String columnNamePattern) throws SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // The three patterns and the catalog are passed through unchanged.
      hstmt.SQLProcedureColumns(catalog,schemaPattern,procedureNamePattern,
    				columnNamePattern);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public java.sql.ResultSet getProcedures(String catalog,
    String schemaPattern, String procedureNamePattern)
    throws SQLException {


    HSTMT hstmt;

    try {
      hstmt = hdbc.SQLAllocStmt();
      // Lists procedures through the same allocate, call, wrap sequence as the other catalog
      // queries.
      hstmt.SQLProcedures(catalog,schemaPattern,procedureNamePattern);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public String getProcedureTerm() throws SQLException {
     try {
       // Item 40 text, unchanged.
       return hdbc.SQLGetInfoString(40);
     }
     catch(SQLException e) {
         throw EmpErrorMsg.Except(e);
     }
   }

  public java.sql.ResultSet getSchemas() throws java.sql.SQLException {
    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // Takes no filter; the overload with catalog and pattern arguments below throws instead.
      hstmt.SQLSchema();
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public String getSchemaTerm() throws SQLException {
    try {
           // Item 39 text, unchanged.
           return hdbc.SQLGetInfoString(39);
    }
    catch(SQLException e) {
          throw EmpErrorMsg.Except(e);
    }
  }

  public String getSearchStringEscape() throws SQLException {
    try {
      // The escape string of item 14 is returned without change.
      return hdbc.SQLGetInfoString(14);
    }
    catch(SQLException e) {
      throw EmpErrorMsg.Except(e);
    }
  }

  public String getSQLKeywords()
    throws java.sql.SQLException {
    try {
      // Keyword list of item 89, returned as the server formats it.
      return hdbc.SQLGetInfoString(89);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Fixed list built in code, like getNumericFunctions.
   */
  public String getStringFunctions() throws SQLException {
    return new String(
    	"is_decimal,is_integer,is_white,length,lpad,"+
      "lscan,ltrim,rpad,rscan,rstrindex,"+
      "rtrim,strdel,strindex,strins,substr,"+
      "tolower,toupper");
  }

  /**
   * Builds the comma list from three bits of item 51, in the order database, isnull, user. For
   * example, a value of 7 gives "database,isnull,user" and 5 gives "isnull,user". When none of the
   * bits 1, 2 or 4 is set, what stays null and null is returned.
   */
  public String getSystemFunctions() throws SQLException {
          String what = null;


    try {
      int System_Functions = hdbc.SQLGetInfoInt(51);

      if ((System_Functions & 2) != 0) {
        what = new String("database");

      }
      if ((System_Functions & 4) != 0) {
        // The null check decides whether a comma is needed: if bit 2 was clear, isnull becomes the
        // first entry.
        what = (what == null) ? "isnull" : what.concat(",isnull");
      }
      if ((System_Functions & 1) != 0) {
        // Bit 1 is tested last, so user is always the final entry when present, even though it is
        // the lowest bit.
        what = (what == null) ? "user" : what.concat(",user");
      }
      return what;

    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public java.sql.ResultSet getTablePrivileges(String catalog,
    String schemaPattern, String tableNamePattern)
    throws SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLTablePrivileges(catalog,schemaPattern,tableNamePattern);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public java.sql.ResultSet getTables(String catalog,
  		String schemaPattern,
  		String tableNamePattern,
  		String[] types) throws java.sql.SQLException {


    HSTMT hstmt;
    try {
      // The type array is turned into a string before the statement is allocated. With a null or
      // empty array the default type list is used.
      String types_string = array_to_string(types);
      hstmt = hdbc.SQLAllocStmt();
      hstmt.SQLTables(catalog,schemaPattern,tableNamePattern,types_string);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public java.sql.ResultSet getTableTypes()
      throws java.sql.SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // Takes no arguments; the table types come back as result-set rows.
      hstmt.SQLTableTypes();
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }


  /**
   * Tests bits of item 52 from 0x1 to 0x10000, listing names in bit order. It then adds minuteof,
   * secondof and weekofyear whatever the bits are, so the result is never null. For example, a
   * value of 0x3 gives "now,today,minuteof,secondof,weekofyear" and 0 gives
   * "minuteof,secondof,weekofyear".
   */
  public String getTimeDateFunctions()
    throws java.sql.SQLException {
          String what = null;

    try {
      int timedate_functions = hdbc.SQLGetInfoInt(52);
      // The first tested bit needs no comma check, because what is still null at this point.
      if ((timedate_functions & 0x1) != 0) what = new String("now");

      if ((timedate_functions & 0x2) != 0) {
        what = (what == null) ? "today" : what.concat(",today");
      }

      if ((timedate_functions & 0x4) != 0) {
        what = (what == null) ? "dayof" : what.concat(",dayof");
      }

      if ((timedate_functions & 0x8) != 0) {
        what = (what == null) ? "dayofweek" : what.concat(",dayofweek");
      }

      if ((timedate_functions & 0x10) != 0) {
        what = (what == null) ? "dayofyear" : what.concat(",dayofyear");
      }

      if ((timedate_functions & 0x20) != 0) {
        what = (what == null) ? "month" : what.concat(",month");
      }

      if ((timedate_functions & 0x40) != 0) {
        what = (what == null) ? "quarter" : what.concat(",quarter");
      }

      if ((timedate_functions & 0x80) != 0) {
        what = (what == null) ? "week" : what.concat(",week");
      }

      if ((timedate_functions & 0x100) != 0) {
        what = (what == null) ? "year" : what.concat(",year");
      }

      if ((timedate_functions & 0x200) != 0) {
        what = (what == null) ? "curtime" : what.concat(",curtime");
      }

      if ((timedate_functions & 0x400) != 0) {
        what = (what == null) ? "hour" : what.concat(",hour");
      }
      if ((timedate_functions & 0x800) != 0) {
        what = (what == null) ? "minute" : what.concat(",minute");
      }
      if ((timedate_functions & 0x1000) != 0) {
        what = (what == null) ? "second" : what.concat(",second");
      }

      if ((timedate_functions & 0x8000) != 0) {
        what = (what == null) ? "dayname" : what.concat(",dayname");
      }

      if ((timedate_functions & 0x10000) != 0){
        what = (what == null) ? "monthname" : what.concat(",monthname");
      }

      // Still needs the null test: if no tested bit was set, minuteof becomes the first entry.
      what = (what == null) ? "minuteof" : what.concat(",minuteof");

      // what is non-null from here on, so concat is safe without a check.
      what = what.concat(",secondof");

      what = what.concat(",weekofyear");

      return what;

    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

  }

  public java.sql.ResultSet getTypeInfo() throws java.sql.SQLException {

    HSTMT hstmt;
    try {
      hstmt = hdbc.SQLAllocStmt();
      // The type rows come back through a new statement, like the other catalog queries.
      hstmt.SQLGetTypeInfo( 0 );
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public java.sql.Connection getConnection() throws java.sql.SQLException {
    // Returns the connection given to the constructor, not a new one.
    return dbc_obj;
  }

  public String getURL() throws java.sql.SQLException {
    // Read from the connection object; the server is not asked.
    return dbc_obj.Url;
  }

  public String getUserName() throws java.sql.SQLException {
    try {
      // Item 47 text, so the name comes from the server session rather than the connection's own
      // fields.
      return hdbc.SQLGetInfoString(47);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public java.sql.ResultSet getVersionColumns(String catalog,
    String schema, String table) throws java.sql.SQLException {

    HSTMT hstmt;

    try {
      hstmt = hdbc.SQLAllocStmt();
      // Uses 2 as the leading argument, where getBestRowIdentifier uses 1. Scope and nullable are
      // fixed at 0 and 1 because the JDBC signature has neither.
      hstmt.SQLSpecialColumns(2,catalog,schema,table,0,1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    return new empressResultSet(hdbc,hstmt,MaxFieldSize);
  }

  public boolean isCatalogAtStart()
    throws java.sql.SQLException {
    try {
      // Exact match: true only when item 114 equals 1.
      return IntInfoToBool(114,1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean isReadOnly()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 25, asked of the server each time.
           return StringInfoToBool(25);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean locatorsUpdateCopy()
    throws java.sql.SQLException {
    // Throws the not-supported error without asking the server.
    throw EmpErrorMsg.NotSupport();
  }

  public boolean nullPlusNonNullIsNull()
    throws java.sql.SQLException {
    try {
           // Exact match with 0, so a server value of 0 gives true here.
           return IntInfoToBool(22,0);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean nullsAreSortedAtEnd()
    throws java.sql.SQLException {
    try {
           // Item 85 drives all four null-sort answers by exact match against 4, 2, 0 and 1. For
           // example, a value of 2 makes only nullsAreSortedAtStart true.
           return IntInfoToBool(85,4);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean nullsAreSortedAtStart()
    throws java.sql.SQLException {
    try {
           // True only for item 85 == 2.
           return IntInfoToBool(85,2);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean nullsAreSortedHigh()
    throws java.sql.SQLException {
    try {
           // True only for item 85 == 0.
           return IntInfoToBool(85,0);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean nullsAreSortedLow()
    throws java.sql.SQLException {
    try {
           // True only for item 85 == 1.
           return IntInfoToBool(85,1);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean storesLowerCaseIdentifiers()
    throws java.sql.SQLException {
    try {
           // Item 28 is compared by equality with 1, 2, 4 and 3 across the identifier-case
           // methods. For example, a value of 2 makes this method true and the upper, mixed and
           // supports-mixed answers false.
           return IntInfoToBool(28,2);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean storesLowerCaseQuotedIdentifiers()
    throws java.sql.SQLException {
    try {
           // The same scheme, on item 93 for quoted identifiers.
           return IntInfoToBool(93,2);
    }
    catch(SQLException e) {
       throw EmpErrorMsg.Except(e);
   }
  }


  public boolean storesMixedCaseIdentifiers()
    throws java.sql.SQLException {
    try {
        // True only when item 28 equals 4.
        return IntInfoToBool(28,4);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean storesMixedCaseQuotedIdentifiers()
    throws java.sql.SQLException {
    try {
        // True only when item 93 equals 4.
        return IntInfoToBool(93,4);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean storesUpperCaseIdentifiers()
    throws java.sql.SQLException {
    try {
        // True only when item 28 equals 1.
        return IntInfoToBool(28,1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean storesUpperCaseQuotedIdentifiers()
    throws java.sql.SQLException {
    try {
        // True only when item 93 equals 1.
        return IntInfoToBool(93,
        						1);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public boolean supportsAlterTableWithAddColumn()
    throws java.sql.SQLException {
    try {
        // Bitmask test on item 86: any value with bit 1 set, such as 3, gives true.
        return BitInfoToBool(86,
        					1L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsAlterTableWithDropColumn()
    throws java.sql.SQLException {
    try {
        // Bit 2 of item 86. For example, a value of 1 gives false here and true for adding a
        // column.
        return BitInfoToBool(86,
        					2L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsANSI92EntryLevelSQL()
    throws java.sql.SQLException {
    try {
        // Entry level is accepted if any of bits 1, 4 or 8 of item 118 is set. For example, a
        // value of 4 makes entry and intermediate true but full false.
        return (
        		BitInfoToBool(118,
        					1L)
        		||
        		BitInfoToBool(118,
        					4L)
        		||
        		BitInfoToBool(118,
        					8L)
        		);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsANSI92FullSQL()
    throws java.sql.SQLException {
    try {
        // Only bit 8 of item 118 counts for full level.
        return
        	BitInfoToBool(118,
        					8L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

  }

  public boolean supportsANSI92IntermediateSQL()
    throws java.sql.SQLException {
    try {
        // Bits 4 or 8 of item 118. Bit 1 alone gives false here but true for entry level.
        return
        	(
        	 BitInfoToBool(118,
        					4L)
        	||
        	 BitInfoToBool(118,
        					8L)
        	);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsCatalogsInDataManipulation()
    throws java.sql.SQLException {
    try {
        // Item 92 holds the catalog-usage bits: 1 data manipulation, 2 procedure calls, 4 table
        // definitions, 8 index definitions and 16 privilege definitions. The schema methods below
        // read item 91 with the same bit layout.
        return BitInfoToBool(92,
        					1L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsCatalogsInIndexDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 8 of item 92.
        return BitInfoToBool(92,
        					8L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsCatalogsInPrivilegeDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 16 of item 92.
        return BitInfoToBool(92,
        					16L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsCatalogsInProcedureCalls()
    throws java.sql.SQLException {
    try {
        // Bit 2 of item 92.
        return BitInfoToBool(92,
        					2L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsCatalogsInTableDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 4 of item 92.
        return	BitInfoToBool(92,
        					4L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsColumnAliasing()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 87.
           return StringInfoToBool(87);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsConvert()
    throws java.sql.SQLException {
    try {
        // The mask 3 covers the two lowest bits, so a value with either bit set gives true.
        return BitInfoToBool(48,3L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * The source JDBC type is mapped to the info number to read, and the target type is mapped to
   * the bit to test in that item.
   */
  public boolean supportsConvert(int fromType,int toType)
    throws java.sql.SQLException {
    try {
      // The two EmpTypeMaps calls run inside the try, so any SQLException they raise is also
      // passed through EmpErrorMsg.Except.
      int fromTypeInternal = EmpTypeMaps.JavaToOdbcFrom(fromType);
      int toTypeInternal = (int) EmpTypeMaps.JavaToOdbcTo(toType);
      return BitInfoToBool(fromTypeInternal,toTypeInternal);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Reads item 152 as a long and accepts any value of 1 or more. supportsMinimumSQLGrammar reads
   * the same item as an int and accepts only 1 to 3.
   */
  public boolean supportsCoreSQLGrammar()
    throws java.sql.SQLException {
    long info_value;
    try {
        info_value = hdbc.SQLGetInfoLong(152);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // For example, a value of 2 gives true here and also true for supportsExtendedSQLGrammar.
    if ( info_value >= 1L) return true;
    else return false;
  }

  public boolean supportsCorrelatedSubqueries()
    throws java.sql.SQLException {
    try {
        // Bit 16 of item 95; the subquery methods below use bits 1, 2, 4 and 8 of the same item.
        return BitInfoToBool(95,
        					16L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions()
    throws java.sql.SQLException {
    try {
        // Exact match: true only when item 46 equals 2.
        return IntInfoToBool(46,
        						2);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public boolean supportsDataManipulationTransactionsOnly()
    throws java.sql.SQLException {
    try {
        // True only when item 46 equals 1, so it cannot be true at the same time as the method
        // above.
        return IntInfoToBool(46,
        						1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsDifferentTableCorrelationNames()
    throws java.sql.SQLException {
    try {
        // Needs item 74 to equal exactly 1, while supportsTableCorrelationNames accepts any
        // nonzero value.
        return IntInfoToBool(74,
        						1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsExpressionsInOrderBy()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 27.
           return StringInfoToBool(27);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }


  public boolean supportsExtendedSQLGrammar()
    throws java.sql.SQLException {
    try {
        // Equality with 2 on item 152. A value of 3 passes the core and minimum grammar checks but
        // fails this one.
        return IntInfoToBool(152,
        					 2);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  /**
   * Compares item 38 with the exact string "F"; any other text, including lowercase, gives false.
   */
  public boolean supportsFullOuterJoins()
    throws java.sql.SQLException {
    try {
      if (!(hdbc.SQLGetInfoString(
      	38).equals(
      	"F")))
      	return false;
      else return true;
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

  }


  /**
   * Item 88 is read by three methods with rising thresholds: above 0, at least 2 and at least 3.
   * For example, a value of 2 makes group by and beyond-select true but unrelated false.
   */
  public boolean supportsGroupBy()
    throws java.sql.SQLException {

    int info_value;

    try {
      info_value = hdbc.SQLGetInfoInt(88);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    if ( info_value > 0) return true;
    else return false;
  }

  public boolean supportsGroupByBeyondSelect()
    throws java.sql.SQLException {

    int info_value;

    try {
      info_value = hdbc.SQLGetInfoInt(88);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Threshold 2 on item 88.
    if ( info_value >= 2) return true;
    else return false;
  }

  public boolean supportsGroupByUnrelated()
    throws java.sql.SQLException {

    int info_value;

    try {
      info_value = hdbc.SQLGetInfoInt(88);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Threshold 3 on item 88.
    if ( info_value >= 3 ) return true;
    else return false;
  }

  public boolean supportsIntegrityEnhancementFacility()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 73.
           return StringInfoToBool(73);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsLikeEscapeClause()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 113.
           return StringInfoToBool(113);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsLimitedOuterJoins() throws java.sql.SQLException {
    int outer_join;
    try {
      // Item 115 is read as an int, so only its low 32 bits reach the mask test.
      outer_join = hdbc.SQLGetInfoInt(115);
      // any of the five low outer join capability bits
      if ((outer_join & 0x1f) == 0)
        return false;
      else return true;
    }
    catch(SQLException e) {
      throw EmpErrorMsg.Except(e);
    }

  }


  public boolean supportsMinimumSQLGrammar()
    throws java.sql.SQLException {
    int info_value;
    try {
      info_value = hdbc.SQLGetInfoInt(152);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Accepts only 1, 2 or 3, so 0 or any larger value gives false.
    if ((info_value == 1) ||
        (info_value == 2) ||
        (info_value == 3)) return true;
    else return false;
  }

  public boolean supportsMixedCaseIdentifiers()
    throws java.sql.SQLException {
    try {
        // Exact match of item 28 with 3, a separate value from the 1, 2 and 4 checked by the
        // stores methods.
        return IntInfoToBool(28,3);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsMixedCaseQuotedIdentifiers()
    throws java.sql.SQLException {
    try {
      // Exact match of item 93 with 3.
      return IntInfoToBool(93,3);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsMultipleResultSets()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 36.
           return StringInfoToBool(36);
    }
    catch(SQLException e) {
       throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsMultipleTransactions()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 37.
           return StringInfoToBool(37);
    }
    catch(SQLException e) {
       throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsNonNullableColumns()
    throws java.sql.SQLException {
    try {
        // True only when item 75 equals 1.
        return IntInfoToBool(75,
        							1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsOpenCursorsAcrossCommit()
    throws java.sql.SQLException {
    try {
        // Exact match of item 23 with 2. supportsOpenStatementsAcrossCommit reads the same item
        // but accepts any nonzero value, so a value of 1 makes that method true and this one
        // false.
        return IntInfoToBool(23,
        							2);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsOpenCursorsAcrossRollback()
    throws java.sql.SQLException {
    try {
        // The same pairing on item 24 for rollback: true here only for 2.
        return IntInfoToBool(24,
        							2);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsOpenStatementsAcrossCommit()
    throws java.sql.SQLException {

    int info_value;
    try {
      info_value = hdbc.SQLGetInfoInt(23);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Any nonzero value of item 23 counts.
    if ( info_value == 0 ) return false;
    else return true;
  }

  public boolean supportsOpenStatementsAcrossRollback()
    throws java.sql.SQLException {

    int info_value;
    try {
      info_value = hdbc.SQLGetInfoInt(24);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Any nonzero value of item 24 counts.
    if ( info_value == 0 ) return false;
    else return true;
  }

  public boolean supportsOrderByUnrelated()
    throws java.sql.SQLException {

    String info_value;
    try {
       info_value = hdbc.SQLGetInfoString(90);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    if ( info_value.equals("N")) return true;
    else return false;
  }

  public boolean supportsOuterJoins()
    throws java.sql.SQLException {
    try {
      // Same answer as supportsLimitedOuterJoins, so the two can never differ.
      return supportsLimitedOuterJoins();
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsPositionedDelete()
    throws java.sql.SQLException {
    try {
      // Item 150 holds the positioned-statement bits used by three methods: 1024 update, 2048
      // delete and 32768 select-for-update.
      return BitInfoToBool(150,
        							2048L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsPositionedUpdate()
    throws java.sql.SQLException {
    try {
      // Bit 1024 of item 150.
      return BitInfoToBool(150,
        							1024L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSchemasInDataManipulation()
    throws java.sql.SQLException {
    try {
        // Item 91 has the same bit layout as item 92 in the catalog methods: 1 data manipulation,
        // 2 procedure calls, 4 table definitions, 8 index definitions and 16 privilege
        // definitions.
        return BitInfoToBool(91,
        					1L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSchemasInIndexDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 8 of item 91.
        return BitInfoToBool(91,
        					8L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSchemasInPrivilegeDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 16 of item 91.
        return BitInfoToBool(91,
        					16L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSchemasInProcedureCalls()
    throws java.sql.SQLException {
    try {
        // Bit 2 of item 91.
        return BitInfoToBool(91,
        					2L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSchemasInTableDefinitions()
    throws java.sql.SQLException {
    try {
        // Bit 4 of item 91.
        return	BitInfoToBool(91,
        					4L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public boolean supportsSelectForUpdate()
    throws java.sql.SQLException {
    try {
      // Bit 32768 of item 150. A long mask is needed because BitInfoToBool compares against a long
      // value.
      return BitInfoToBool(150,
        							   32768L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsStatementPooling()
    throws java.sql.SQLException {
    // Throws instead of returning false, so callers must be ready for an exception.
    throw EmpErrorMsg.NotSupport();
  }

  public boolean supportsStoredProcedures()
    throws java.sql.SQLException {
    try {
           // The "Y" test on item 21.
           return StringInfoToBool(21);
    }
    catch(SQLException e) {
           throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSubqueriesInComparisons()
    throws java.sql.SQLException {
    try {
        // Bit 1 of item 95.
        return BitInfoToBool(95,
        					1L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSubqueriesInExists()
    throws java.sql.SQLException {
    try {
        // Bit 2 of item 95.
        return BitInfoToBool(95,
        					2L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSubqueriesInIns()
    throws java.sql.SQLException {
    try {
        // Bit 4 of item 95.
        return BitInfoToBool(95,
        					4L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsSubqueriesInQuantifieds()
    throws java.sql.SQLException {
    try {
        // Bit 8 of item 95.
        return BitInfoToBool(95,
        					8L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean supportsTableCorrelationNames()
    throws java.sql.SQLException {
    int info_value;
    try {
      info_value = hdbc.SQLGetInfoInt(74);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // Any nonzero item 74 counts; compare supportsDifferentTableCorrelationNames, which needs
    // exactly 1.
    if (info_value == 0) return false;
    else return true;
  }

  public boolean supportsTransactionIsolationLevel(int level)
    throws java.sql.SQLException
  {
    try {
      // Each JDBC isolation level is tested against its own bit of item 72, read as a long.
      switch (level) {
        case Connection.TRANSACTION_NONE :
          // Returns true without asking the server.
          return true;
        case Connection.TRANSACTION_READ_UNCOMMITTED :
          // Read-uncommitted is bit 1, read-committed bit 2, repeatable-read bit 4 and
          // serializable bit 8. For example, a value of 10 allows read-committed and serializable
          // only.
          return BitInfoToBool(72,1L);
        case Connection.TRANSACTION_READ_COMMITTED :
          return BitInfoToBool(72,2L);
        case Connection.TRANSACTION_REPEATABLE_READ :
          return BitInfoToBool(72,4L);
        case Connection.TRANSACTION_SERIALIZABLE :
          return BitInfoToBool(72,8L);
        default :
          {
            // For a level outside the five constants, the answer falls back to whether
            // transactions are supported at all (item 46 nonzero) instead of rejecting the level.
            if (hdbc.SQLGetInfoInt(46) == 0) {
              return false;
            }
            else {
              return true;
            }
          }
      }
    }
    catch(SQLException e) {
  	 throw EmpErrorMsg.Except(e);
    }
   }


  public boolean supportsTransactions()
    throws java.sql.SQLException {
    int info_value;
    try {
      info_value = hdbc.SQLGetInfoInt(46);
    }

    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

    // A value of 0 in item 46 is the only case that reports no transactions.
    if (info_value == 0) return false;
    else return true;
  }

  public boolean supportsUnion()
    throws java.sql.SQLException {
    try {
        // Bit 1 of item 96; supportsUnionAll tests bit 2 of the same item.
        return BitInfoToBool(96,
        					1L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }

  }

  public boolean supportsUnionAll() throws java.sql.SQLException {
    try {
        // Bit 2 of item 96. For example, a value of 3 makes both union methods true.
        return BitInfoToBool(96,
        					2L);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }


  public boolean usesLocalFilePerTable()
    throws java.sql.SQLException {
    try {
        // Exact match of item 84 with 1.
        return IntInfoToBool(84,
        					1);
    }
    catch(SQLException e) {
        throw EmpErrorMsg.Except(e);
    }
  }

  public boolean usesLocalFiles()
    throws java.sql.SQLException {
    // A fixed false; the server is not asked.
    return false;
  }

  /**
   * Quotes each type name and joins them with commas, then turns every underscore into a space.
   * For example, {"TABLE","SYSTEM_TABLE"} gives "'TABLE','SYSTEM TABLE'". Null entries in the
   * array are not checked before concat.
   */
  private String array_to_string(String types_array[]) {
    String string;
    // A null array and an empty array are treated the same and both get the default list.
    if (types_array != null && types_array.length > 0) {
      string = new String("'");
      string = string.concat(types_array[0]);
      string = string.concat("'");
      // Starts at 1 because element 0 was added above without a leading comma.
      for (int i=1; i<types_array.length; i++) {
        string = string.concat(",'");
        string = string.concat(types_array[i]);
        string = string.concat("'");
      }
     }
     else {
      // The default is unquoted and has spaces after the commas, unlike the quoted form built
      // above.
      string = new String("TABLE, VIEW, SYSTEM TABLE");
     }

     // Applied to both branches, so a type name given as SYSTEM_TABLE reaches the server as SYSTEM
     // TABLE.
     return string.replace('_',' ');
  }

  /**
   * Reads the item as a long and returns true if any bit of the mask is set in it. For example,
   * value 6 with mask 2 gives true and with mask 1 gives false. A multi-bit mask such as 3 means
   * either bit, not both.
   */
  private boolean BitInfoToBool(int info_type,long comparison_value)
      throws SQLException {
      long info_value;
      try {
          info_value = hdbc.SQLGetInfoLong(info_type);
      }
      catch(SQLException e) {
          throw EmpErrorMsg.Except(e);
      }

      if ( (info_value & comparison_value) != 0) return true;
      else return false;
  }

  /**
   * Exact equality, not a bit test. For example, value 3 compared with 1 is false, even though bit
   * 1 is set in 3.
   */
  private boolean IntInfoToBool(int info_type,int comparison_value)
      throws SQLException {

      int info_value;

      try {
          info_value = hdbc.SQLGetInfoInt(info_type);
     }
      catch(SQLException e) {
          throw EmpErrorMsg.Except(e);
      }

      if ( info_value == comparison_value) return true;
      else return false;
  }
  /**
   * True only for exactly "Y". Other text, including "y", "N" and the empty string, gives false.
   */
  private boolean StringInfoToBool(int info_type) throws SQLException {
      String info_value;

      try {
          info_value = hdbc.SQLGetInfoString(info_type);
      }
      catch(SQLException e) {
          throw EmpErrorMsg.Except(e);
      }
      // equals is called on the server's string, so the result depends on the handle returning a
      // non-null string.
      if ( info_value.equals("Y") ) return true;
      else return false;
  }

/**
 * Forward-only is always accepted. The two scrollable types need a scroll level from the server,
 * and any other type value throws the invalid-parameter error before the server is asked.
 */
@Override
public boolean supportsResultSetType(int type) throws SQLException {
	int required;
	// Scroll-sensitive needs level 2 or more; scroll-insensitive needs 1 or more.
	if (type == ResultSet.TYPE_SCROLL_SENSITIVE) {
		required = 2;
	} else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE) {
		required = 1;
	} else if (type == ResultSet.TYPE_FORWARD_ONLY) {
		return true;
	} else
		throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
	try {
		// scroll level reported by the server; 0 is accepted for every type
		int cur_info = hdbc.SQLGetInfoInt(10001);
		// For example, a server level of 1 gives true for scroll-insensitive (required 1) and
		// false for scroll-sensitive (required 2).
		if (cur_info >= required || cur_info == 0)
			return true;
		else
			return false;
	}catch(SQLException e) {
		throw EmpErrorMsg.Except(e);
	}
}

@Override
public boolean supportsResultSetConcurrency(int type, int concurrency)
		throws SQLException {
	// Read-only concurrency is accepted for all three result-set types; unknown types throw rather
	// than return false.
	if( concurrency == ResultSet.CONCUR_READ_ONLY )
		switch (type) {
		case ResultSet.TYPE_FORWARD_ONLY :
		case ResultSet.TYPE_SCROLL_INSENSITIVE :
		case ResultSet.TYPE_SCROLL_SENSITIVE :
			return true;
		default :
			throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
		}
	else if( concurrency == ResultSet.CONCUR_UPDATABLE )
			switch (type) {
			// Updatable concurrency is refused only for forward-only; the two scrollable types
			// report true.
			case ResultSet.TYPE_FORWARD_ONLY :
				return false;
			case ResultSet.TYPE_SCROLL_INSENSITIVE :
			case ResultSet.TYPE_SCROLL_SENSITIVE :
				return true;
			default :
				throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
			}
	else
		throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean ownUpdatesAreVisible(int type) throws SQLException {
	// Reports true for each of the three valid types and throws for anything else; the server is
	// not asked.
	if (type ==  ResultSet.TYPE_FORWARD_ONLY ||
		type ==  ResultSet.TYPE_SCROLL_SENSITIVE || 
		type ==  ResultSet.TYPE_SCROLL_INSENSITIVE)
		return true;
	else 
		throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean ownDeletesAreVisible(int type) throws SQLException {
	// The three valid types all report false; anything else throws the invalid-parameter error.
	if (type ==  ResultSet.TYPE_FORWARD_ONLY ||
		type ==  ResultSet.TYPE_SCROLL_SENSITIVE || 
		type ==  ResultSet.TYPE_SCROLL_INSENSITIVE)
		return false;
	else 
		throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean ownInsertsAreVisible(int type) throws SQLException {
	// Same shape as ownDeletesAreVisible: false for the three valid types, an exception otherwise.
	if (type ==  ResultSet.TYPE_FORWARD_ONLY ||
		type ==  ResultSet.TYPE_SCROLL_SENSITIVE || 
		type ==  ResultSet.TYPE_SCROLL_INSENSITIVE)
		return false;
	else 
		throw new SQLException (odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean updatesAreDetected(int type) throws SQLException {
	// Unlike the visibility methods, the type argument is not checked, so even an invalid type
	// returns true.
	return true;
}

@Override
public boolean deletesAreDetected(int type) throws SQLException {
	// Returns false for any type value, valid or not.
	return false;
}

@Override
public boolean insertsAreDetected(int type) throws SQLException {
	// Returns false for any type value, valid or not.
	return false;
}

@Override
public boolean othersUpdatesAreVisible(int type) throws SQLException {
	// The three branches all return true; only a type outside the three constants is rejected.
	if (type == ResultSet.TYPE_FORWARD_ONLY){
		return true;
	} else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE) {
		return true;
	} else if (type == ResultSet.TYPE_SCROLL_SENSITIVE) {
		return true;
	} else 
		throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean othersDeletesAreVisible(int type) throws SQLException {
	// All three valid types report false; any other value throws.
	if (type == ResultSet.TYPE_FORWARD_ONLY){
		return false;
	} else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE) {
		return false;
	} else if (type == ResultSet.TYPE_SCROLL_SENSITIVE) {
		return false;
	} else 
		throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

@Override
public boolean othersInsertsAreVisible(int type) throws SQLException {
	// Same result as othersDeletesAreVisible: false for valid types, an exception otherwise.
	if (type == ResultSet.TYPE_FORWARD_ONLY){
		return false;
	} else if (type == ResultSet.TYPE_SCROLL_INSENSITIVE) {
		return false;
	} else if (type == ResultSet.TYPE_SCROLL_SENSITIVE) {
		return false;
	} else 
		throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_PARAM, "invalid parameter"));
}

//not support
@Override
public boolean supportsBatchUpdates() throws SQLException {
	// This group returns fixed false values; unlike the methods further down, none of them throws.
	return false;
}
@Override
public boolean supportsSavepoints() throws SQLException {
	return false;
}

@Override
public boolean supportsNamedParameters() throws SQLException {
	return false;
}

@Override
public boolean supportsMultipleOpenResults() throws SQLException {
	return false;
}


@Override
public boolean supportsGetGeneratedKeys() throws SQLException {
	return false;
}

@Override
public boolean supportsResultSetHoldability(int holdability) throws SQLException {
	// The holdability argument is ignored and false is returned.
	return false;
}

//no implementations
@Override
public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
		String attributeNamePattern) throws SQLException {
	// From here to the end, every method throws the not-supported error from EmpErrorMsg instead
	// of returning a value.
	throw EmpErrorMsg.NotSupport();
}

@Override
public int getDatabaseMajorVersion() throws SQLException {
	// Callers needing a version number can use getDatabaseProductVersion, which does ask the
	// server.
	throw EmpErrorMsg.NotSupport();
}

@Override
public int getDatabaseMinorVersion() throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

@Override
public int getResultSetHoldability() throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

@Override
public int getSQLStateType() throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

@Override
public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
		throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

@Override
public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern)
		throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

@Override
public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
		throws SQLException {
	throw EmpErrorMsg.NotSupport();
}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Throws even when iface is this class's own type.
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public RowIdLifetime getRowIdLifetime() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		// Only this filtered overload throws; the no-argument getSchemas above runs a real catalog
		// query.
		throw EmpErrorMsg.NotSupport();
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getClientInfoProperties() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
