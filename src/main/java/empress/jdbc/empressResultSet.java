/*
 * Implements java.sql.ResultSet over a native statement handle (HSTMT): the typed getters pull the
 * current column value from the handle as a string or byte array and convert it in Java, so SQL
 * NULL arrives as null and is reported through wasnull. Two fields track the cursor: CUR_ROW marks
 * before-start, after-end or on-data, and SUB_CUR_ROW is the 1-based position inside the rowset
 * the handle last fetched. next(), previous(), absolute(), relative() and the first/last family
 * move the handle and update both fields together. Update methods only fill the per-column
 * InsValue buffers in insvaluelist; nothing reaches the database until insertRow() or updateRow()
 * calls putDataRec(), which pushes each buffer with SQLPutDataRec or streams it in chunks.
 * ResultType, fixed by the constructor used, selects statement-backed, handle-only read-only, or a
 * one-column placeholder mode, and after close() check_closed() makes most calls fail with an
 * invalid-handle error.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.HDBC;
import empress.odbc.HSTMT;
import empress.odbc.odbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DataTruncation;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.util.Calendar;

/**
 * Each instance serves one result, and its mode never changes after construction: the first
 * constructor ties it to an empressStatement and shares that statement's handle, while the second
 * works on a bare handle. The unqualified constants used throughout, such as SELRESULTSET,
 * BEFORESTART, CURRENTDATA and NOSCALE, come from MacroDef, the only type besides ResultSet that
 * this class implements.
 */
public
class empressResultSet implements ResultSet,MacroDef
{
   /**
    * owner statement object reference
    */
   protected empressStatement stmt_obj=null;

   /**
    * hdbc reference
    */
   protected HDBC hdbc=null;

   /**
    * hstmt reference
    */
   protected HSTMT hstmt=null;

   /**
    * wasnull
    */
   private boolean wasnull=false;

   /**
    * max field size
    */
   protected int MaxFieldSize;

   /**
    * maximum length of a returned string, read lazily from the statement.
    */
   private int maxlen=-1;

   /**
    * ResultType
    * = 0: created from a statement; scrollable and updatable.
    * = 1: created on a statement handle; forward only, not updatable.
    * = 2: single-column placeholder result; not updatable.
    */
   private int ResultType=SELRESULTSET;

   /**
    * number of result columns
    */
   private int NumResultCols=-1;

   /**
    * flag to check whether the resultSet has been closed
    */
   private boolean isClosed=false;

   /**
    * Set by the static initializer when new Double cannot parse the text Double.toString gives for
    * infinity. getDouble then matches that text itself before calling parseDouble, so an infinite
    * column value still converts.
    */
   private static boolean double_infinity_problem=false;
   /**
    * Float counterpart of double_infinity_problem, consulted only by getFloat; its probe reuses
    * the Double infinity text.
    */
   private static boolean float_infinity_problem=false;
   /**
    * Infinity texts produced by Double.toString in the static initializer; getDouble and getFloat
    * compare column strings to them ignoring case, so an upper-case spelling also matches.
    */
   private static String  positive_infinity;
   private static String  negative_infinity;

   /**
    * Rowset size used for cursor bookkeeping. The first constructor replaces the default with the
    * statement's DEFAULT_ROWS, and setFetchSize and getFetchSize overwrite it. next() fetches a
    * new rowset once SUB_CUR_ROW reaches this value, and previous() and last_() use it to choose
    * where to land.
    */
   private int ROWS_SIZE=DEFAULTROWSIZE;

   /**
    * Coarse cursor state: BEFORESTART, AFTEREND or CURRENTDATA. previous() briefly stores the
    * absolute row number from getRow() here before setting it back to a marker, so other code
    * should compare it only against the markers.
    */
   private int CUR_ROW=BEFORESTART;

   /**
    * 1-based position of the current row inside the rowset the handle last fetched, or
    * BEFORESTART/AFTEREND. SQLSetPos, SQLEditRec, SQLGetRowStatus and the stream and LOB objects
    * all receive this value, so every cursor move must keep it in step with the handle.
    */
   private int SUB_CUR_ROW=BEFORESTART;

   /**
    * number of deleteRow() on a row (rowset).
    * when you do deleteRow() on a row, this number will be ++.
    * when a new rowset is fetched, this number will be reset to 0.
    */
   private int DELETEROWS=0;

   private int CurStatus[]= new int[ROWS_SIZE];

   /**
    * cursor on the insert row
    */
   private boolean CUR_ON_INSERT=false;

   /**
    * keep the inserted values.
    */
   private InsValue insvaluelist[];

   /**
    * Pending SQLWarning objects, filled by addWarning and addTruncation and handed out one per
    * getWarnings call. Only the statement-backed constructor creates it; it is null for
    * handle-only results and after close.
    */
   private java.util.Vector warnings;

   /**
    * Index of the next warning getWarnings returns; clearWarnings and close set it back to 0.
    */
   private int warnindex_next;
   /**
    * warnings
    */
   private java.util.Vector truncation=null;

   private int truncationindex_next=0;

   /**
    * Runs once when the class loads: builds the two infinity texts, then probes whether the Double
    * and Float constructors accept them, setting the matching flag if parsing throws.
    */
   static
   {
     Double toDouble_p_inf= new Double (java.lang.Double.POSITIVE_INFINITY);
     positive_infinity = new String(toDouble_p_inf.toString());
     Double toDouble_n_inf= new Double (java.lang.Double.NEGATIVE_INFINITY);
     negative_infinity = new String(toDouble_n_inf.toString());

     try
     {
       // Only whether this throws matters; the parsed value is discarded.
       Double toDouble = new Double (positive_infinity);
     }
     catch (Exception ee)
     {
       double_infinity_problem =true;
     }
     try
     {
       Float toFloat = new Float (positive_infinity);
     }
     catch (Exception ee)
     {
       float_infinity_problem =true;
     }
   }

   /**
    * Constructor for empressResultSet
    * @param hdbc       hdbc reference
    * @param stmt_obj   stmt_obj reference
    * @exception SQLException
    */
   public empressResultSet(HDBC hdbc,empressStatement stmt_obj)
      throws SQLException
   {
      // The result shares the statement's handle rather than opening its own, so close() has to
      // check the statement's status before freeing that handle.
      this.hdbc=hdbc;
      this.stmt_obj=stmt_obj;
      this.hstmt=stmt_obj.hstmt;
      MaxFieldSize=stmt_obj.MaxFieldSize;
      ResultType=SELRESULTSET;
      isClosed=false;
      try
      {
         // A failure leaves NumResultCols at -1 before the exception leaves the constructor, and
         // no buffers are allocated.
         NumResultCols=hstmt.SQLNumResultCols();
      }
      catch (SQLException e)
      {
         NumResultCols=-1;
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         NumResultCols=-1;
         throw EmpErrorMsg.Except(e);
      }

      try
      {
        // The column count is passed to the handle before any row is read; a failure here aborts
        // construction.
        hstmt.SQLColDataType(NumResultCols);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }

      // The rowset size is taken from the statement so that the cursor bookkeeping matches what
      // the handle fetches per scroll.
      ROWS_SIZE=stmt_obj.DEFAULT_ROWS;
      // One buffer per column, numbered from 1, so insvaluelist[i] holds column i+1 and every
      // updateXxx(ColumnIndex, ...) writes slot ColumnIndex-1. An index outside 1..NumResultCols
      // fails on the array, and the updater rethrows that failure through EmpErrorMsg.Except.
      insvaluelist = new InsValue[NumResultCols];
      for (int i=0;i<NumResultCols;++i)
         insvaluelist[i]=new InsValue(i+1);
      // The warning lists exist only for statement-backed results; getWarnings and clearWarnings
      // test for null because the other constructor never creates them.
      warnings = new java.util.Vector();
      warnindex_next=0;
      truncation = new java.util.Vector();
   }

   /**
    * Constructor for a read-only empressResultSet on a statement handle
    * @param hdbc    hdbc reference
    * @param hstmt   hstmt reference
    * @param maxFieldSize  max field size, or -2 for a single-column placeholder
    * @exception SQLException
    */
   public empressResultSet(HDBC hdbc,HSTMT hstmt,int maxFieldSize)
      throws SQLException
   {
      // Handle-only results keep stmt_obj null, so getStatement returns null and insvaluelist is
      // never allocated. Every update method rejects this mode, either through its ResultType
      // check or with an unconditional NotSupport, so the missing buffers are never touched.
      this.hdbc=hdbc;
      this.hstmt=hstmt;
      // The value -2 selects the placeholder mode: one column and no handle queries here. In that
      // mode next() succeeds once, findColumn maps "COUNT" to 1, and getString, getLong and
      // getBytes on column 1 return fixed zero values without reading the handle.
      if (maxFieldSize==-2)
      {
         MaxFieldSize=1;
         ResultType=COUNTRESULTSET;
         NumResultCols=1;
      }
      else
      {
         MaxFieldSize=maxFieldSize;
         // Any other value becomes the buffer length for column attribute queries, and the column
         // count is read from the handle, as in the first constructor.
         ResultType=METADATARESULTSET;
         NumResultCols=this.hstmt.SQLNumResultCols();
        this.hstmt.SQLColDataType(NumResultCols);

      }
      isClosed=false;
   }

   /**
    * Empties both lists and restarts getWarnings at the first entry; truncationindex_next is left
    * unchanged.
    */
   public
   void clearWarnings()
      throws SQLException
   {
      if (warnings!=null)
         warnings.clear();
      warnindex_next=0;
      if (truncation!=null)
         truncation.clear();
   }

   /**
    * Appends to the list that getWarnings walks, so warnings come back in the order they were
    * added. Requires an open, statement-backed result, because warnings is null otherwise.
    */
   public
   void addWarning(String reason,String sqlState,int vendorCode)
   {
      SQLWarning warn = new SQLWarning(reason,sqlState,vendorCode);
      if (warn!=null)
         warnings.add(warn);
   }

   /**
    * Records the DataTruncation detail and also adds a generic warning with SQLState 01004, so
    * each truncation appears once in the getWarnings sequence as that generic warning.
    */
   public
   void addTruncation(int index,boolean para,boolean read,int dsize,int tsize)
   {
      DataTruncation data = new DataTruncation(index,para,read,dsize,tsize);
      if (data!=null)
          truncation.add(data);
      addWarning("Data Truncation","01004",0);
   }

   /**
    * Close this ResultSet.
    * @exception SQLException
    */
   public synchronized
   void close()
      throws SQLException
   {
      // Idempotent: a second close returns at once, so the handle is freed at most once.
      if (isClosed)
         return;
      isClosed=true;

      // Local copies are needed because the fields are cleared before the handle is freed below.
      empressStatement Tstmt_obj = stmt_obj;
      HSTMT Thstmt = hstmt;

      // From here on, check_closed() rejects later calls through isClosed; the nulled fields are
      // not what guards them.
      stmt_obj=null;
      hstmt=null;
      hdbc=null;
      NumResultCols=-1;
      insvaluelist=null;

      if (warnings!=null)
        warnings.removeAllElements();
      warnings=null;
      warnindex_next=0;
      if (truncation!=null)
        truncation.removeAllElements();
      truncation=null;
      try
      {
         // Handle-only and placeholder results free their handle with option 1. Statement-backed
         // results free with option 0 only while the statement is STATEMENTOPENED, and then mark
         // it STATEMENTCLOSED so that a later check finds it no longer open.
         if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
            Thstmt.SQLFreeStmt(1);
         else
         {
            if (Tstmt_obj.get_StmtStatus()==STATEMENTOPENED)
            {
               Thstmt.SQLFreeStmt(0);
               Tstmt_obj.set_StmtStatus(STATEMENTCLOSED);
            }
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Find a column name in the ResultSet
    * @param ColName  column name
    * @return         column number
    * @exception SQLException   if invalid column name
    */
   public
   int findColumn(String ColName)
      throws SQLException
   {
      // Placeholder results resolve "COUNT" in any letter case without querying the handle.
      check_closed();
      if (ResultType==COUNTRESULTSET && ColName.equalsIgnoreCase("COUNT"))
         return 1;

      // Re-reads the column count when it is unknown (-1); a count of 0 is treated as an invalid
      // handle.
      if (NumResultCols<0)
      {
        NumResultCols=hstmt.SQLNumResultCols();

        if (NumResultCols==0)
          throw new SQLException(odbc.SQLGetErrorMsg(
                      Empjdbc_msgid.sqlst_J_INV_HANDLE,"invalid handle"));
      }

      // A linear, case-insensitive scan from column 1, so the lowest index wins when names repeat:
      // for columns (id, NAME, name), looking up "name" returns 2. Each step queries attribute
      // 1011 of the handle, using MaxFieldSize as the buffer length.
      for (int i=1;i<=NumResultCols;++i)
      {
        if (hstmt.SQLColAttribute(i,1011,MaxFieldSize).equalsIgnoreCase(ColName))
          return i;
      }
      // findColumn returns 1 or more or throws; it never returns 0 or a negative number.
      throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_INV_COL_NAME,"Invalid column name"));
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getAsciiStream
    * @exception SQLException if Invalid InputStream type
    */
   public
   java.io.InputStream getAsciiStream(int ColumnIndex)
      throws SQLException
   {
      // ASCII mode (ascii=true) of the shared stream helper; a null result means SQL NULL or a
      // zero length, and wasnull is already set.
      java.io.InputStream in=getEmpInputStream(ColumnIndex,true);
      if (in==null)
         return null;
      if (in.markSupported())
         in.mark(0);
      return in;
   }

   /**
    * @param ColName        the column name
    * @return               getAsciiStream
    * @exception SQLException
    */
   public
   java.io.InputStream getAsciiStream(String ColName)
      throws SQLException
   {
      // A failed name lookup arrives as SQLException and is rethrown through EmpErrorMsg.Except.
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getAsciiStream(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @deprecated
    * @param ColumnIndex    the column number
    * @param scale          the scale
    * @return               BigDecimal
    * @exception SQLException   Failed to construct java.math.BigDecimal
    */
   public
   java.math.BigDecimal getBigDecimal(int ColumnIndex,int scale)
      throws SQLException
   {
     // Reads the value as text, parses it with BigDecimal and rounds to scale with ROUND_HALF_UP:
     // "12.345" with scale 2 gives 12.35, "2.5" with scale 0 gives 3, and "7" with scale 2 gives
     // 7.00.
     java.math.BigDecimal ret=null;
     check_closed();
     try
     {
         wasnull=false;

         String str = hstmt.SQLGetDataString(ColumnIndex,-1);
         if (str!=null)
         {
            // A non-numeric string throws NumberFormatException, which passes through unwrapped
            // because only SQLException is caught here.
            ret = (new java.math.BigDecimal(str)).
                           setScale(scale,java.math.BigDecimal.ROUND_HALF_UP);
            str =null;
         }
         else
         {
            str =null;
            wasnull=true;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return ret;

   }

   public
   java.math.BigDecimal getBigDecimal(String ColName,int scale)
      throws SQLException
   {
     check_closed();

      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getBigDecimal(i,scale);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getBinaryStream
    * @exception SQLException   Failed to construct java.io.InputStream
    */
   public
   java.io.InputStream getBinaryStream(int ColumnIndex)
      throws SQLException
   {
      return getEmpInputStream(ColumnIndex,false);
   }

   /**
    * @param ColName        column name
    * @return               getBinaryStream
    * @exception SQLException
    */
   public
   java.io.InputStream getBinaryStream(String ColName)
      throws SQLException
   {
      // Placeholder results are rejected before the name lookup, which getAsciiStream(String) does
      // not do.
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getBinaryStream(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getBoolean
    * @exception SQLException   Failed to covert to java.lang.Boolean object
    */
   public
   boolean getBoolean(int ColumnIndex)
      throws SQLException
   {
      // Only the exact texts "1" and "0" convert; "true", "2" or " 1" leave the try block and end
      // in the NOT_BOOL exception below. SQL NULL gives false with wasnull set.
      check_closed();
      try
      {
         wasnull=false;
         String ret = hstmt.SQLGetDataString(ColumnIndex,-1);
         if (ret==null)
         {
            ret =null;
            wasnull=true;
            return false;
         }
         else if (ret.equals("1"))
         {
            ret =null;
            return true;
         }
         else if (ret.equals("0"))
         {
            ret =null;
            return false;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_NOT_BOOL,"value not boolean type"));
   }

   /**
    * @param ColName   column name
    * @return          getBoolean
    * @exception SQLException   Failed to getBoolean
    */
   public
   boolean getBoolean(String ColName)
      throws SQLException
   {
      check_closed();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getBoolean(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return false;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getByte
    * @exception SQLException   Failed to getLong
    */
   public
   byte getByte(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      try
      {
         // The narrowing cast keeps the low 8 bits of getLong's result: 300 becomes 44 and 200
         // becomes -56, and nothing checks the range.
         return (byte) getLong(ColumnIndex);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * @param ColName  column name
    * @return         getByte
    * @exception SQLException   Failed to getByte()
    */
   public
   byte getByte(String ColName)
      throws SQLException
   {
      check_closed();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getByte(i);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return 0;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getBye
    * @exception SQLException   Failed getBytes
    */
   public
   byte[] getBytes(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      byte value[] = null;
      // Placeholder column 1 returns a fresh one-byte array holding 0, without reading the handle.
      if (ResultType==COUNTRESULTSET && ColumnIndex==1)
      {
		value=new byte[1];
		value[0]=0;
        	return value;
      }
      wasnull=false;
      try
      {
         // Length -1 is passed here, the same value the string getters pass.
         value = hstmt.SQLGetDataBytes(ColumnIndex,-1);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
      // A null array from the handle means SQL NULL.
      if (value!=null)
         return value;
      wasnull=true;
      return null;
   }

   /**
    * @param ColName  column name
    * @return         getBytes
    * @exception SQLException   failed to getBytes
    */
   public
   byte[] getBytes(String ColName)
      throws SQLException
   {
      check_closed();
      try
      {
         int i=findColumn(ColName);
         if (i>0) return getBytes(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * Cursor name method
    * @return                  cursor name
    * @exception SQLException   Failed to getCursorName()
    */
   public
   String getCursorName()
      throws SQLException
   {
      check_closed();
      try
      {
         // Handle-only results have no statement object; the failure that follows is caught and
         // rethrown through EmpErrorMsg.Except.
         return stmt_obj.CursorName;
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getDate
    * @exception SQLException   cannot convert string to empress date
    */
   public
   java.sql.Date getDate(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      // Dates are not available on placeholder results.
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         wasnull=false;
         String date_string = hstmt.SQLGetDataString(ColumnIndex,-1);
         if (date_string==null)
         {
            date_string=null;
            wasnull=true;
            return null;
         }
         else if (date_string.length()<10)
         {
            wasnull=true;
            date_string=null;
            return null;
         }
         else
         {
            // A null from StringToDate is also reported as SQL NULL rather than as an error.
            java.sql.Date date =EmpTypeMaps.StringToDate(date_string);
            date_string=null;
            if (date!=null)
               return date;
            else
               wasnull=true;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return null;
   }

   /**
    * @param ColName        column name
    * @return               getDate
    * @exception SQLException   Failed to getDate()
    */
   public
   java.sql.Date getDate(String ColName)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            return getDate(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getDouble
    * @exception SQLException   Failed to getDouble
    */
   public
   double getDouble(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      double ret =0;
      try
      {
         wasnull=false;
         String ret_string =hstmt.SQLGetDataString(ColumnIndex,-1);
         if (ret_string!=null)
         {
            // The infinity texts are matched here only when the static probe found that parsing
            // them fails; otherwise parseDouble handles them.
            if (double_infinity_problem)
             {
               if (ret_string.equalsIgnoreCase(negative_infinity))
                 return Double.NEGATIVE_INFINITY;
               else if (ret_string.equalsIgnoreCase(positive_infinity))
                 return Double.POSITIVE_INFINITY;
             }
            // Unparseable text throws NumberFormatException, which is not caught here.
            ret= Double.parseDouble(ret_string);
            ret_string=null;
         }
         else
         {
            ret_string=null;
            wasnull=true;
            ret=0;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return ret;
   }

   /**
    * @param ColName        column name
    * @return               getDouble
    * @exception SQLException   Failed to getDouble
    */
   public
   double getDouble(String ColName)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getDouble(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return Double.NaN;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getFloat
    * @exception SQLException   Failed to getFloat
    */
   public
   float getFloat(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      float ret = 0;
      try
      {
         wasnull=false;
         String ret_string= hstmt.SQLGetDataString(ColumnIndex,-1);
         if (ret_string!=null)
         {
            // Same infinity handling as getDouble, keyed on the Float probe instead.
            if (float_infinity_problem)
             {
               if (ret_string.equalsIgnoreCase(negative_infinity))
                 return Float.NEGATIVE_INFINITY;
               else if (ret_string.equalsIgnoreCase(positive_infinity))
                 return Float.POSITIVE_INFINITY;
             }
            ret =  Float.parseFloat(ret_string);
            ret_string=null;
         }
         else
         {
            ret_string=null;
            wasnull=true;
            ret=0;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return ret;
   }

   /**
    * @param ColName        column name
    * @return               getFloat
    * @exception SQLException   Failed to getFloat
    */
   public
   float getFloat(String ColName)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getFloat(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return Float.NaN;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getInt
    * @exception SQLException    Failed to getInt. could be below errors:
    *                            invalid column index, or incompatible data
    *                            type(string,date,bytes,time,...).
    */
   public
   int getInt(int ColumnIndex)
      throws SQLException
   {
      try
      {
         // Narrowing cast of getLong's result: 4294967297 becomes 1 and 2147483648 becomes
         // -2147483648.
         return (int)getLong(ColumnIndex);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   int getInt(String ColName)
      throws SQLException
   {
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getInt(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return 0;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getLong
    * @exception SQLException   Failed to getLong
    */
   public
   long getLong(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      // Placeholder column 1 is always 0, and no handle read happens.
      if (ResultType==COUNTRESULTSET && ColumnIndex==1)
	return 0;
      long ret=0L;
      wasnull=false;
      try
      {
         String str =hstmt.SQLGetDataString(ColumnIndex,-1);
         if (str==null)
         {
            wasnull=true;
         }
         else
         {
            try
            {
               // Integer text parses directly. For anything else, the text is cut at the first '.'
               // and the rest is parsed: "12.9" gives 12, "-3.7" gives -3 (truncation toward zero)
               // and "1.5e3" gives 1. Text with no dot, such as "abc" or "1e5", is rethrown.
               ret=Long.parseLong(str);
            }
            catch (Exception e)
            {
              int dot_loc=str.indexOf('.');
              if (dot_loc==-1) //cannot convert to long things like abc -> long
                 throw EmpErrorMsg.Except(e);
              else //convert to long things like abc.def -> long
              {
                 str=str.substring(0,dot_loc);
                 // When the part before the dot is empty or not an integer, as in ".5", this parse
                 // throws NumberFormatException from inside the handler. That exception leaves the
                 // method unwrapped, since the outer catch takes only SQLException.
                 ret=Long.parseLong(str);
                 str=null;
              }
            }
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return ret;
   }

   /**
    * @param ColName    column name
    * @return           getLong
    * @exception SQLException   Failed to getLong
    */
   public
   long getLong(String ColName)
      throws SQLException
   {
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getLong(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return 0;
   }

   /**
    * @return   empressResultSetMetaData
    * @exception SQLException    failed to get the ResultSetMetaData
    */
   public
   java.sql.ResultSetMetaData getMetaData()
      throws SQLException
   {
      check_closed();
      try
      {
         // A new metadata object is built on each call, sharing this result's handle and
         // MaxFieldSize.
         return new empressResultSetMetaData(hdbc, hstmt,MaxFieldSize);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Converts the column's string value to a java object of the column type.
    *
    * @param ColumnIndex    the column number
    * @return               getObject
    * @exception SQLException   failed to getObject()
    */
   public
   java.lang.Object getObject(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      wasnull=false;
      Object ret_obj=null;
      try
      {
         // Attribute 1002 of the column supplies the type code that PriToObj uses to choose the
         // Java class. The value is read through getString, so the maxlen cut applies before
         // conversion, and a null from PriToObj sets wasnull.
         int type_name = hstmt.SQLColAttributeInt(ColumnIndex,
                                                  1002,MaxFieldSize);

         ret_obj = EmpTypeMaps.PriToObj(
                                        type_name,
                                        getString(ColumnIndex));
      }
      catch (SQLException e)
      {
        throw EmpErrorMsg.Except(e);
      }
      if (ret_obj==null)
         wasnull=true;
      return ret_obj;
   }

   /**
    * @param ColName   column name
    * @return          getObject
    * @exception SQLException   failed to call getObject to get
    */
   public
   java.lang.Object getObject(String ColName)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i = findColumn(ColName);
         if (i>0)
            return getObject(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex   column index
    * @return              getShort
    * @exception SQLException   failed to getShort()
    */
   public
   short getShort(int ColumnIndex)
      throws SQLException
   {
      try
      {
         return (short) getLong(ColumnIndex);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * @param ColName   column name
    * @return          getShort()
    * @exception SQLException    failed to getShort()
    */
   public
   short getShort(String ColName)
      throws SQLException
   {
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getShort(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return 0;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               getString
    * @exception SQLException   failed to getString()
    */
   public
   String getString(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      // Placeholder column 1 reads as "0" without touching the handle.
      if (ResultType==COUNTRESULTSET && ColumnIndex==1)
	return (new String("0"));

      String ret=null;
      wasnull=false;
      // Statement attribute 3 is read on the first call and cached in maxlen; if the handle
      // returns a negative value, it is read again on the next call. A positive maxlen cuts longer
      // strings (with 5, "abcdefgh" becomes "abcde"), and 0 means no cut.
      if (maxlen<0)
         maxlen=hstmt.SQLGetStmtAttrInt(3L);
      try
      {
         ret=hstmt.SQLGetDataString(ColumnIndex,-1);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      if (ret==null)
      {
         wasnull=true;
         return null;
      }
      else if (maxlen>0 && ret.length()>maxlen)
         ret = ret.substring(0,maxlen);
      return ret;
   }

   /**
    * @param ColName    column name
    * @return           getString()
    * @exception SQLException    failed to getString()
    */
   public
   String getString(String ColName)
      throws SQLException
   {
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getString(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * getTime method
    * @param ColumnIndex   column number
    * @return              getTime object
    * @exception   SQLException    failed to getTime()
    */
   public
   java.sql.Time getTime(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      java.sql.Time time=null;
      try
      {
         wasnull=false;
         String time_string = hstmt.SQLGetDataString(ColumnIndex,-1);
         if (time_string!=null)
         {
            // Conversion is left to EmpTypeMaps.StringToTime, and a null result is reported as SQL
            // NULL.
            time = EmpTypeMaps.StringToTime(time_string);
            time_string=null;
            if (time!=null)
               return time;
            else
               wasnull=true;
         }
         else
            wasnull=true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return null;
   }

   /**
    * @param ColName     column name
    * @return      getTime
    * @exception SQLException   failed to call getTime() to get time object
    */
   public
   java.sql.Time getTime(String ColName)
      throws SQLException
   {
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
      return getTime(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex    the column number
    * @return               java.sql.Timestamp object
    * @exception SQLException   failed to getTimestamp()
    */
   public
   java.sql.Timestamp getTimestamp(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      java.sql.Timestamp timestamp=null;
      try
      {
         wasnull=false;
         String timestamp_string =
             hstmt.SQLGetDataString(ColumnIndex,-1);
         if (timestamp_string!=null)
         {
            // As in getTime: StringToTimestamp does the parsing, and a null result counts as SQL
            // NULL rather than an error.
            timestamp = EmpTypeMaps.StringToTimestamp(timestamp_string);
            timestamp_string=null;
            if (timestamp!=null)
               return timestamp;
            else
               wasnull=true;
         }
         else
            wasnull=true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return null;
   }

   /**
    * @param ColName   the column name
    * @return              java.sql.Timestamp object
    * @exception SQLException  failed to call getTimestamp() to get Timestamp
    *                          obj
    */
   public
   java.sql.Timestamp getTimestamp(String ColName)
      throws SQLException
   {
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getTimestamp(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @param ColumnIndex  the column number
    * @return             getUnicodeStream
    * @exception SQLException      failed to getUnicodeStream()
    */
   public
   java.io.InputStream getUnicodeStream(int ColumnIndex)
      throws SQLException
   {
      // Non-ASCII mode of the shared helper, the same call that getBinaryStream makes.
      java.io.InputStream in=getEmpInputStream(ColumnIndex,false);
      if (in==null)
         return null;
      if (in.markSupported())
      {
         in.mark(0);
         try
         {
            in.reset();
         }
         catch (java.io.IOException e)
         {
            throw EmpErrorMsg.Except(e);
         }
      }
      return in;
   }

   /**
    * @param ColName the column name
    * @return             getUnicodeStream
    * @exception SQLException      failed to getUnicodeStream()
    */
   public
   java.io.InputStream getUnicodeStream(String ColName)
      throws SQLException
   {
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            return getUnicodeStream(i);
      }
      catch (SQLException e)
      {
        throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   /**
    * @return               SQLWarning
    * @exception SQLException      failed to getWarnings()
    */
   public
   SQLWarning getWarnings()
      throws SQLException
   {
        // Warnings are returned one per call rather than chained. With two recorded, successive
        // calls return the first, then the second, then null, until clearWarnings is called or a
        // new warning extends the list.
        if (warnings==null)
            return null;
        int size = warnings.size();
        if (size<1)
                return null;
        if (warnindex_next>=size)
                return null;
        return (SQLWarning)warnings.get(warnindex_next++);
   }

   /**
    * @return is_next variable
    * @exception SQLException      failed to next()
    */
   public
   boolean next()
      throws SQLException
   {
      check_closed();
      // next() cannot move from the insert row; moveToCurrentRow() must be called first.
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      if (CUR_ROW==AFTEREND)
         return false;
      // Placeholder results have exactly one row: the first call returns true and moves to
      // AFTEREND, so later calls return false at the check above.
      if (ResultType==COUNTRESULTSET)
      {
         CUR_ROW=AFTEREND;
         return true;
      }
      int is_next=0;
      try
      {
         // Handle-only results use a plain fetch, where 0 counts as a row and any other code as
         // the end. CUR_ROW and SUB_CUR_ROW are not updated in this mode.
         if (ResultType==METADATARESULTSET)
         {
            is_next=hstmt.SQLFetch();
            if (is_next==0)
               return true;
            else
               return false;
         }
         else
         {
           // Forward-only, read-only statements with one-row rowsets also use the plain fetch and
           // skip the rowset bookkeeping below.
           if (this.stmt_obj.resultSetType==ResultSet.TYPE_FORWARD_ONLY &&
               this.stmt_obj.resultSetConcurrency==ResultSet.CONCUR_READ_ONLY &&
               ROWS_SIZE==1)
           {
              is_next=hstmt.SQLFetch();
              if (is_next==0)
                 return true;
              else
                 return false;
           }
           else
           {
             // A new rowset is fetched when no rowset is current or the last position of the
             // current one was reached. With ROWS_SIZE 10, the call after SUB_CUR_ROW reaches 10
             // fetches again and restarts at position 1. initDeleteRows first clears the delete
             // offset that belonged to the old rowset.
             if (SUB_CUR_ROW==BEFORESTART || SUB_CUR_ROW==AFTEREND || SUB_CUR_ROW>=ROWS_SIZE)
             {
                /* 1st time after opening cursor,
                 * else last time after last()/afterlast()/next(),
                 * ready to read new rows
                 */
                initDeleteRows();
                // Return 100 is the no-data case. Any code other than 0 or 100 returns false and
                // leaves both markers unchanged.
                is_next = hstmt.SQLFetchScroll(1,1);
                if (is_next==100)
                {
                   /* NO_DATA_FOUND */
                   CUR_ROW=AFTEREND;
                   SUB_CUR_ROW=AFTEREND;
                   return false;
                }
                else if (is_next==0)
                {
                   CUR_ROW=CURRENTDATA;
                   SUB_CUR_ROW=1;
                   return true;
                }
                else
                   return false;
             }

            try
            {
              // Inside a rowset, moving on is only a repositioning: position 3 becomes 4 without a
              // fetch.
              hstmt.SQLSetPos(SUB_CUR_ROW+1,0,0);
              ++SUB_CUR_ROW;
              CUR_ROW=CURRENTDATA;/* just to let CUR_ROW non AFTEREND */
              return true;

            }
            catch (SQLException e)
            {
                // SQLSetPos failed; its diagnostic is read through one-element arrays used as
                // output parameters.
                String stat[]= new String[1];
                long   err[] = new long[1];
                String msg[] = new String[1];
                hstmt.SQLError(stat,err,msg,256);
                // Only these two states end the scan instead of failing. The cursor scrolls with
                // code 5 and Integer.MAX_VALUE and is marked AFTEREND when that returns 0 or 100;
                // the method returns false either way. Any other state is rethrown.
                if (stat[0].equals("HY107") || stat[0].equals("S1107"))
                {
                   initDeleteRows();
                  is_next =
                     hstmt.SQLFetchScroll(5,Integer.MAX_VALUE);
                  if (is_next==0 || is_next==100)
                  {
                     CUR_ROW=AFTEREND;
                     SUB_CUR_ROW=AFTEREND;
                  }
                  return false;
                }
                else
                {
                   throw e;
                }
             }
           }
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * wasNull()
    * @return  boolean wasnull
    * @exception SQLException  failed to wasNull()
    */
   public
   boolean wasNull()
      throws SQLException
   {
      // Reflects the most recent getter, including the name-based fallbacks that set it. The
      // placeholder shortcuts in getString, getLong and getBytes return before touching it.
      return wasnull;
   }

   /**
    * Character streams are not supported, by index or by name.
    */
   public
   java.io.Reader getCharacterStream(int ColumnIndex)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   java.io.Reader getCharacterStream(String ColName)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   /**
    * Unlike the deprecated overload, there is no rounding; the scale is whatever the text carries,
    * so "1.50" gives scale 2.
    */
   public
   java.math.BigDecimal getBigDecimal(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         java.math.BigDecimal ret=null;
         wasnull=false;
         String str = hstmt.SQLGetDataString(ColumnIndex,-1);

         if (str!=null)
         {
            ret = new java.math.BigDecimal(str);
            str =null;
            return ret;
         }
         wasnull=true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return null;

   }

   public
   java.math.BigDecimal getBigDecimal(String ColName)
      throws SQLException
   {
      check_closed();
      if (ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
         return getBigDecimal(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;

   }

   /**
    * Answers from CUR_ROW alone, without touching the handle: true before the first next() and
    * false once next() has run off the end.
    */
   public
   boolean isBeforeFirst()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ROW==BEFORESTART)
         return true;
      else
         return false;
   }

   public
   boolean isAfterLast()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET)
         throw EmpErrorMsg.NotSupport();
     if (CUR_ROW==AFTEREND)
        return true;
      else
        return false;
   }

   /**
    * Relies on the handle's row number: true exactly when getRow() reports 1.
    */
   public
   boolean isFirst()
      throws SQLException
   {
      try
      {
        int row_no =getRow();
        if (row_no!=1)
           return false;
        else
           return true;
      }
      catch (SQLException e)
      {
      throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Probes by moving. A successful next() means another row follows, and previous() steps back. A
    * failed next() leaves the cursor AFTEREND, and previous() returns it to the last row. Both
    * paths move the handle, so one call can trigger fetches.
    */
   public
   boolean isLast()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                 Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      if (CUR_ROW==BEFORESTART || CUR_ROW==AFTEREND)
         return false;
      try
      {
         if (next())
         {
            previous();
            return false;
         }
         else /* This is last row */
         {
            previous();
            return true;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }

   }

   /**
    * Scrolls with code 6 and -Integer.MAX_VALUE, then sets both markers to BEFORESTART whatever
    * the scroll returned.
    */
   public synchronized
   void beforeFirst()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      if (CUR_ROW==BEFORESTART)
         return;
      try
      {
         initDeleteRows();
         hstmt.SQLFetchScroll(6,-Integer.MAX_VALUE);
         CUR_ROW=BEFORESTART;
         SUB_CUR_ROW=BEFORESTART;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Calls last_() first, then scrolls with code 5 and Integer.MAX_VALUE. Only return codes 0 and
    * 100 set the AFTEREND markers, so any other code leaves the cursor where last_() put it.
    */
   public synchronized
   void afterLast()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      if (CUR_ROW==AFTEREND)
         return;
      check_closed();
      try
      {
         initDeleteRows();
         last_();
         int is_next = hstmt.SQLFetchScroll(5,Integer.MAX_VALUE);
         if (is_next==0 || is_next==100)
         {
            CUR_ROW=AFTEREND;
            SUB_CUR_ROW=AFTEREND;
         }
         return;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * A statement attribute 6 of 0 is refused as a fetch type out of range. This check runs before
    * the mode check, so it reads the handle even for results that are then rejected.
    */
   public synchronized
   boolean first()
      throws SQLException
   {
      check_closed();
      int attr=(int)hstmt.SQLGetStmtAttr(6L);
      if (attr==0)
        throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_FTYPE_OUTRANGE,"Fetch type out of range"));
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      try
      {
         initDeleteRows();
         // Scroll code 2 with offset 0. On success the cursor sits on position 1 of the new
         // rowset; on any other code the method returns false with the markers unchanged.
         if (hstmt.SQLFetchScroll(2,0)==0)
         {
            CUR_ROW=CURRENTDATA;
            SUB_CUR_ROW=1;
            return true;
         }
         return false;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Moves past the end and steps back: afterLast() sets AFTEREND, and previous() from there
    * fetches the prior rowset and lands on its last fetched row.
    */
   public synchronized
   boolean last()
      throws SQLException
   {
      check_closed();
      int attr=(int)hstmt.SQLGetStmtAttr(6L);
      if (attr==0)
        throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_FTYPE_OUTRANGE,"Fetch type out of range"));
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      try
      {
         afterLast();
         return previous();
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * The row number comes from statement attribute 14, cast from long to int.
    */
   public
   int getRow()
      throws SQLException
   {
      check_closed();
      try
      {
         return (int)hstmt.SQLGetStmtAttr(14L);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Scroll code 5 with the requested row. Row 0 always ends BEFORESTART and returns false. On
    * return 100, a negative row puts the cursor before the start and a positive one after the end,
    * so absolute(1000) answered with 100 gives AFTEREND. On success the cursor is on position 1 of
    * the new rowset.
    */
   public synchronized
   boolean absolute(int row)
      throws SQLException
   {
      int attr=(int)hstmt.SQLGetStmtAttr(6L);
      if (attr==0)
        throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_FTYPE_OUTRANGE,"Fetch type out of range"));
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      try
      {
         initDeleteRows();
         int is_next =
            hstmt.SQLFetchScroll(5,row);
         if (row==0)
         {
            CUR_ROW=BEFORESTART;
            SUB_CUR_ROW=BEFORESTART;
            return false;
         }
         else if (is_next==100)
         {
            if (row<0)
            {
               CUR_ROW=BEFORESTART;
               SUB_CUR_ROW=BEFORESTART;
            }
            else
            {
               CUR_ROW=AFTEREND;
               SUB_CUR_ROW=AFTEREND;
            }
            return false;
         }
         else if (is_next==0)
         {
               CUR_ROW=CURRENTDATA;
               SUB_CUR_ROW=1;
         }
         else
           return false;
      }
      catch (SQLException e)
      {
          throw EmpErrorMsg.Except(e);
      }
      return true;
   }

   /**
    * Same pattern as absolute(), with scroll code 6. On return 100, a move of zero or backwards
    * marks BEFORESTART and a forward move marks AFTEREND; success lands on position 1 of the new
    * rowset.
    */
   public synchronized
   boolean relative(int rows)
      throws SQLException
   {
      int attr=(int)hstmt.SQLGetStmtAttr(6L);
      if (attr==0)
        throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_FTYPE_OUTRANGE,"Fetch type out of range"));
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      try
      {
         initDeleteRows();
         int is_next =
            hstmt.SQLFetchScroll(6,rows);
          if (is_next==100)
            {
               if (rows<=0)
               {
                  CUR_ROW=BEFORESTART;/* moved before the first row */
                  SUB_CUR_ROW=BEFORESTART;
               }
               else
               {
                  CUR_ROW=AFTEREND;/* moved after the last row */
                  SUB_CUR_ROW=AFTEREND;
               }
               return false;
            }
         else if (is_next==0)
            {
               CUR_ROW=CURRENTDATA;
               SUB_CUR_ROW=1;
            }
         else
           return false;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      return true;
   }

   /**
    * Three paths: from AFTEREND it fetches the prior rowset and lands on its last row; at position
    * 1 of a rowset it fetches the prior rowset and lands according to the old absolute row number;
    * inside a rowset it only repositions one back.
    */
   public
   boolean previous()
      throws SQLException
   {
      check_closed();
      int attr=(int)hstmt.SQLGetStmtAttr(6L);
      if (attr==0)
        throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_FTYPE_OUTRANGE,"Fetch type out of range"));
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      if (CUR_ROW==BEFORESTART)
         return false;

      try
      {
         if (SUB_CUR_ROW==BEFORESTART || SUB_CUR_ROW==AFTEREND || SUB_CUR_ROW<=1)
          /* at the start of the rowset, not read yet, or after the last row:
             fetch the prior rowset */
         {
           // From after the end, the fetched count fixes the landing spot, so a prior rowset of 3
           // rows puts the cursor on position 3. A count below 1 means no rows, and the cursor
           // goes to BEFORESTART.
           if (SUB_CUR_ROW==AFTEREND)
           {
              initDeleteRows();
              hstmt.SQLFetchScroll(4,1);
              int fetched = hstmt.SQLGetFetchedRecNumber();
              if (fetched<1)
              {
                CUR_ROW=BEFORESTART;
                SUB_CUR_ROW=BEFORESTART;
                return false;
              }
              hstmt.SQLSetPos(fetched,0,0);
              SUB_CUR_ROW=fetched;
              CUR_ROW=CURRENTDATA;
              return true;
           }
           else
           {
             // The absolute row number is taken before scrolling, because it decides the landing
             // spot in the prior rowset.
             CUR_ROW=getRow();

             initDeleteRows();

             int is_next =
             hstmt.SQLFetchScroll(4,1);
             if (is_next==100)
             {
                CUR_ROW=BEFORESTART;
                SUB_CUR_ROW=BEFORESTART;
                return false;
             }
             else if (is_next==0)
             {
                // If the old row lay beyond the first ROWS_SIZE rows, the cursor lands on the
                // prior rowset's last position; otherwise it lands on position CUR_ROW-1. With
                // ROWS_SIZE 10, leaving absolute row 21 lands on position 10, and leaving absolute
                // row 5 lands on position 4.
                if (CUR_ROW>ROWS_SIZE)
                {
                  hstmt.SQLSetPos(ROWS_SIZE,0,0);
                  SUB_CUR_ROW=ROWS_SIZE;
                  CUR_ROW=CURRENTDATA;
                }
                else
                {
                  hstmt.SQLSetPos(CUR_ROW-1,0,0);
                  SUB_CUR_ROW=CUR_ROW-1;
                  CUR_ROW=CURRENTDATA;
                }
                return true;
             }
            }
         }
         else
         {
              // Inside a rowset, position 4 becomes 3 with no fetch.
              hstmt.SQLSetPos(SUB_CUR_ROW-1,0,0);
              --SUB_CUR_ROW;
              CUR_ROW=CURRENTDATA;
              return true;
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      // Reached only when the prior-rowset scroll returns a code other than 0 or 100.
      return false;
   }

   /**
    * Delegates to the owning statement; handle-only and placeholder results are rejected first.
    */
   public
   void setFetchDirection(int direction)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         stmt_obj.setFetchDirection(direction);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   int getFetchDirection()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         return stmt_obj.getFetchDirection();
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void setFetchSize(int rows)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         // ROWS_SIZE is updated only after the statement has accepted the size, which keeps the
         // boundary next() uses in step with the statement.
         stmt_obj.setFetchSize(rows);
         ROWS_SIZE=rows;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   int getFetchSize()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         // Re-reads the size from the statement and overwrites ROWS_SIZE as a side effect.
         ROWS_SIZE=stmt_obj.getFetchSize();
         return ROWS_SIZE;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   int getType()
      throws SQLException
   {
      // Handle-only and placeholder results report forward-only here, and read-only in
      // getConcurrency, without consulting any statement.
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         return ResultSet.TYPE_FORWARD_ONLY;
      check_closed();
      try
      {
         return stmt_obj.getResultSetType();
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   int getConcurrency()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         return ResultSet.CONCUR_READ_ONLY;
      check_closed();
      try
      {
         return stmt_obj.getResultSetConcurrency();
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   boolean rowUpdated()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         // Status of the current rowset position, where only code 2 counts as updated. rowInserted
         // and rowDeleted test codes 4 and 1 the same way.
         int row_status =
            hstmt.SQLGetRowStatus(SUB_CUR_ROW);
         if (row_status!=2)
            return false;
         else
            return true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   boolean rowInserted()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         int row_status =
            hstmt.SQLGetRowStatus(SUB_CUR_ROW);
         if (row_status!=4)
            return false;
         else
            return true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   boolean rowDeleted()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         int row_status =
            hstmt.SQLGetRowStatus(SUB_CUR_ROW);
         if (row_status!=1)
            return false;
         else
            return true;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

//==========================================
   public
   void updateBoolean(int ColumnIndex,boolean x)
      throws SQLException
   {
      byte[] by;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      // Booleans are buffered as the text "1" or "0", the same two values getBoolean accepts.
      if (x)
      {
         by=new String("1").getBytes();
      }
      else
      {
         by=new String("0").getBytes();
      }
      try
      {
      // The value is only buffered; nothing goes to the handle until insertRow() or updateRow(). A
      // ColumnIndex outside 1..NumResultCols fails on the array and is rethrown through
      // EmpErrorMsg.Except.
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateByte(int ColumnIndex,byte x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      // Numbers are buffered as their decimal text in the default charset, so -5 becomes the bytes
      // of "-5".
      byte[] by=(String.valueOf(x)).getBytes();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateShort(int ColumnIndex,short x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      byte[] by = (String.valueOf(x)).getBytes();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateInt(int ColumnIndex,int x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      byte[] by = (String.valueOf(x)).getBytes();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateLong(int ColumnIndex,long x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      // The full decimal text is kept, so Long.MIN_VALUE is buffered as "-9223372036854775808".
      byte[] by = (String.valueOf(x)).getBytes();
      check_closed();
      try
      {
       insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
         throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateFloat(int ColumnIndex,float x)
      throws SQLException
   {
    byte[] by;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      String val_str;
      int cnt = 1;
      while (true)
      {
	      try
	      {
		      // Text form from Float.toString: 0.1f is buffered as "0.1" and 1.0E10f as "1.0E10".
		      val_str=Float.toString(x);
		      by=val_str.getBytes();
		      break;
	      }
	      catch (Exception ee)
	      {
		      if (cnt==10)
			throw new SQLException("updateFloat fails: "+ee);
	      }
	      ++cnt;
      }
      try
      {
       insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
         throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateDouble(int ColumnIndex,double x)
      throws SQLException
   {
      // Buffered as Double.toString text: 1e20 becomes "1.0E20" and 0.5 becomes "0.5".
      byte[] by;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();

       by = Double.toString(x).getBytes();
      check_closed();
      try
      {
       insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
         throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateBigDecimal(int ColumnIndex,java.math.BigDecimal x)
      throws SQLException
   {
      byte[] by=null;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      // A null BigDecimal buffers null bytes, the same as updateNull. Otherwise toString is used,
      // which can carry an exponent, for example "1E+3".
      if (x != null)
        by=x.toString().getBytes();
      try
      {
       insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
         throw EmpErrorMsg.Except(ee);
      }

      by=null;
   }

   public
   void updateString(int ColumnIndex,String x)
      throws SQLException
   {
      byte[] by=null;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      // A null String is buffered as null bytes, so updateString(i, null) and updateNull(i) have
      // the same effect.
      if (x != null)
          by=x.getBytes();
      try
      {
       insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
         throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateBytes(int ColumnIndex,byte[] x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
      // The array is handed to the buffer as given, and a null array is buffered like updateNull.
      insvaluelist[ColumnIndex-1].setBytes(x);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
   }

   public
   void updateDate(int ColumnIndex,java.sql.Date x)
      throws SQLException
   {
      byte[] by=null;
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      // Formatted by EmpTypeMaps.DateToString before buffering; a null date buffers null bytes.
      if (x != null)
         by=EmpTypeMaps.DateToString(x).getBytes();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateAsciiStream(int ColumnIndex,java.io.InputStream x,int length)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         // With mark support, the stream is checked as ASCII up to length bytes and then reset, so
         // the same bytes are still there when insertRow or updateRow streams them. A stream
         // without mark support is buffered unchecked. The stream is read only during that later
         // call, so it must stay open until then.
         if (x.markSupported())
         {
            x.mark(length);
            if (!empressPreparedStatement.checkAsciiStream(x,length))
               throw new SQLException(odbc.SQLGetErrorMsg(
                       Empjdbc_msgid.sqlst_J_INOT_ASCII,"InputStream not ASCII stream"));
            x.reset();
         }

      // Only the stream and its length are kept; updStream reads them when the row is written.
      insvaluelist[ColumnIndex-1].setStream(x,length);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
   }

   public
   void updateBinaryStream(int ColumnIndex,java.io.InputStream x,int length)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
         // Binary data gets no content check, and the stream is read later by updStream.
         insvaluelist[ColumnIndex-1].setStream(x,length);
      }
      catch (Exception ee)
      {
	      throw EmpErrorMsg.Except(ee);
      }
   }

   /**
    * The name-based updaters check the mode, resolve the name with findColumn, which also rejects
    * a closed result, and then delegate to the index form.
    */
   public
   void updateByte(String ColName,byte x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateByte(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateCharacterStream(int ColumnIndex,java.io.Reader x,int length)
      throws SQLException
   {
      // Character streams are not supported; the name-based overload reaches this throw after its
      // lookup.
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateObject(int ColumnIndex,Object x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
      // NOSCALE tells the three-argument form to leave the BigDecimal scale untouched.
      updateObject(ColumnIndex,x,NOSCALE);
      }
      catch (SQLException e)
      {
        throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateObject(int ColumnIndex,Object x,int scale)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      // A null object becomes updateNull before any type lookup.
      if (x==null)
      {
          updateNull(ColumnIndex);
          return;
      }
      // ObjToJdbcType picks the branch. Integral and boolean values all travel through
      // updateLong's decimal text, so true becomes "1" and a Short 7 becomes "7".
      int type=EmpTypeMaps.ObjToJdbcType(x);
      try
      {
          switch (type)
          {
              case java.sql.Types.BIT:
                long bit=0;
                if (((Boolean)x).booleanValue())
                  bit=1;
                 else
                  bit=0;
                 updateLong(ColumnIndex,bit);
                 break;
             case java.sql.Types.TINYINT:
                 updateLong(ColumnIndex,((Byte)x).longValue());
                 break;
             case java.sql.Types.BIGINT:
                 updateLong(ColumnIndex,((Long)x).longValue());
         break;
             case java.sql.Types.CHAR:
             case java.sql.Types.VARCHAR:
             case java.sql.Types.LONGVARCHAR:
                 updateString(ColumnIndex,(String)x);
         break;
             case java.sql.Types.NUMERIC:
             case java.sql.Types.DECIMAL:
              java.math.BigDecimal big_dec =(java.math.BigDecimal)x;
              // When a scale is given, HALF_UP rounding applies first: 2.345 with scale 2 becomes
              // 2.35, and 2.344 becomes 2.34.
              if (scale!=NOSCALE)
                 big_dec=big_dec.setScale(scale,java.math.RoundingMode.HALF_UP);
              updateBigDecimal(ColumnIndex,big_dec);
              break;
             case java.sql.Types.INTEGER:
               updateLong(ColumnIndex,((Integer)x).longValue());
         break;
             case java.sql.Types.SMALLINT:
                updateLong(ColumnIndex,((Short)x).longValue());
               break;
             case java.sql.Types.FLOAT:
             case java.sql.Types.REAL:
                updateFloat(ColumnIndex,((Float)x).floatValue());
               break;
             case java.sql.Types.DOUBLE:
          updateDouble(ColumnIndex,((Double)x).doubleValue());
               break;
             case java.sql.Types.DATE:
                updateDate(ColumnIndex,(java.sql.Date)x);
         break;
             case java.sql.Types.TIME:
         updateTime(ColumnIndex,(java.sql.Time)x);
               break;
             case java.sql.Types.TIMESTAMP:
               updateTimestamp(ColumnIndex,(java.sql.Timestamp)x);
               break;
       // Every type code not listed above is handled as a byte[] and buffered raw.
       default:
            byte[] by = (byte[]) x;
            updateBytes(ColumnIndex,by);
      break;
          }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateArray(int ColumnIndex,Array x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateArray(String ColName,Array x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateRef(int ColumnIndex,Ref x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateRef(String ColName,Ref x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateClob(int ColumnIndex,Clob x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateClob(String ColName,Clob x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateBlob(int ColumnIndex,Blob x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateBlob(String ColName,Blob x)
      throws SQLException
   {
      throw EmpErrorMsg.NotSupport();
   }

   public
   void updateNull(String ColName)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateNull(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateBoolean(String ColName,boolean x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateBoolean(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateShort(String ColName,short x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateShort(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateInt(String ColName,int x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateInt(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateLong(String ColName,long x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateLong(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateFloat(String ColName,float x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateFloat(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateDouble(String ColName,double x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateDouble(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateBigDecimal(String ColName,java.math.BigDecimal x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateBigDecimal(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateString(String ColName,String x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateString(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateBytes(String ColName,byte[] x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateBytes(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateDate(String ColName,java.sql.Date x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateDate(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateNull(int ColumnIndex)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      check_closed();
      try
      {
      // Buffers null bytes; putDataRec later passes that null array to SQLPutDataRec for the
      // column.
      insvaluelist[ColumnIndex-1].setBytes(null);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
   }

   public
   void updateTime(String ColName,java.sql.Time x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateTime(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateTimestamp(String ColName,java.sql.Timestamp x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateTimestamp(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateAsciiStream(String ColName,java.io.InputStream x,int length)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateAsciiStream(i,x,length);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateBinaryStream(String ColName,java.io.InputStream x,int length)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateBinaryStream(i,x,length);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateCharacterStream(String ColName,java.io.Reader x,int length)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateCharacterStream(i,x,length);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateObject(String ColName,Object x,int scale)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateObject(i,x,scale);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateObject(String ColName,Object x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      try
      {
         int i=findColumn(ColName);
         if (i>0)
            updateObject(i,x);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   /**
    * Requires moveToInsertRow() first. Record 1 is edited and every column is put (option false),
    * with untouched columns sent from their reset buffers, and then the record is added. The
    * buffers are cleared afterwards, but the cursor stays on the insert row.
    */
   public
   void insertRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (!CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
               Empjdbc_msgid.sqlst_J_CURS_NOT_INSROW,
                                     "The cursor not on the insert row"));
      try
      {
         hstmt.SQLEditRec(1L);
         putDataRec(false);
         hstmt.SQLAdd();
         // Runs only when the add succeeded; after a failure the buffered values remain for a
         // retry or for cancelRowUpdates().
         resetInsValue();
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      // Does nothing, silently, when the cursor is not on a row.
      if (CUR_ROW==BEFORESTART || CUR_ROW==AFTEREND)
         return;
      check_closed();
      try
      {
         hstmt.SQLEditRec(SUB_CUR_ROW);
         // Only columns marked changed are put. When none changed, SQLUpdate is skipped and the
         // buffers are kept.
         if (putDataRec(true))
         {
            hstmt.SQLUpdate();
            resetInsValue();
         }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void updateTime(int ColumnIndex,java.sql.Time x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      byte[] by=null;
      if (x!=null)
         by=EmpTypeMaps.TimeToString(x).getBytes();
      check_closed();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void updateTimestamp(int ColumnIndex,java.sql.Timestamp x)
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      byte[] by=null;
      check_closed();
      if (x != null)
          by=EmpTypeMaps.TimestampToString(x).getBytes();
      try
      {
      insvaluelist[ColumnIndex-1].setBytes(by);
      }
      catch (Exception ee)
      {
      	throw EmpErrorMsg.Except(ee);
      }
      by=null;
   }

   public
   void deleteRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      check_closed();
      try
      {
         // Each earlier deletion in this rowset shifts the target down by one: deleting at
         // position 3, moving to 4 and deleting again addresses record 3 the second time. The
         // count starts over whenever a new rowset is fetched.
         hstmt.SQLEditRec(SUB_CUR_ROW-DELETEROWS);
         hstmt.SQLDeleteRec(SUB_CUR_ROW-DELETEROWS);
         ++DELETEROWS;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void refreshRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      check_closed();
      try
      {
        // Runs only when SUB_CUR_ROW is zero or more; that position is passed to SQLSetPos with
        // option 1.
        if ( SUB_CUR_ROW>=0)
        {
            hstmt.SQLSetPos(SUB_CUR_ROW,1,0);
        }
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   public
   void cancelRowUpdates()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      if (CUR_ON_INSERT)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_CURS_ON_INSROW,"The cursor on the insert row"));
      // Drops every buffered value and changed flag, for inserts and updates alike.
      resetInsValue();
   }

   public
   void moveToInsertRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      // Only sets the flag; the buffers are not cleared, so values set before the move become part
      // of the next insertRow().
      CUR_ON_INSERT=true;
   }

   public
   void moveToCurrentRow()
      throws SQLException
   {
      if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
         throw EmpErrorMsg.NotSupport();
      // Clears the flag. The row position did not change while on the insert row, so nothing is
      // fetched again.
      CUR_ON_INSERT=false;
   }

   public
   java.net.URL getURL(int ColumnIndex)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.net.URL getURL(String ColName)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Statement getStatement()
      throws SQLException
   {
		// Handle-only and placeholder results report no statement.
		if (ResultType==METADATARESULTSET || ResultType==COUNTRESULTSET)
			return null;
		return stmt_obj;
   }

   public
   java.lang.Object getObject(int ColumnIndex,java.util.Map map)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Ref getRef(int ColumnIndex)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Blob getBlob(int ColumnIndex)
      throws SQLException
   {
       try
       {
           // Attribute 1100 of the column is read as the LOB length, and zero or less returns null
           // without setting wasnull. Otherwise the returned object is bound to the current rowset
           // position and this column.
           int length = hstmt.SQLColAttributeInt(ColumnIndex,1100,20);
           if (length <= 0)
           {
               return  null;
           }
           return new EmpBlob(hstmt,SUB_CUR_ROW,ColumnIndex,length);
       }
           catch(SQLException e)
       {
           throw EmpErrorMsg.Except(e);
       }
   }

   public
   java.sql.Clob getClob(int ColumnIndex)
      throws SQLException
   {
      check_closed();
      try
      {
          // Same length rule as getBlob; the returned EmpClob is bound to SUB_CUR_ROW and the
          // column.
          int length = hstmt.SQLColAttributeInt(ColumnIndex,1100,20);
          if (length <= 0)
          {
              return null;
          }
          return new EmpClob(hstmt,SUB_CUR_ROW,ColumnIndex,length);
      }
      catch(SQLException e)
      {
          throw EmpErrorMsg.Except(e);
     }
   }

   public
   java.sql.Array getArray(int ColumnIndex)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.lang.Object getObject(String ColName,java.util.Map map)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Ref getRef(String ColName)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Blob getBlob(String ColName)
      throws SQLException
   {
      try
      {
         int i = findColumn(ColName);
         if (i>0)
         return getBlob(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   public
   java.sql.Clob getClob(String ColName)
      throws SQLException
   {
      try
      {
         int i = findColumn(ColName);
         if (i>0)
         return getClob(i);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   public
   java.sql.Array getArray(String ColName)
      throws SQLException
   { throw EmpErrorMsg.NotSupport(); }

   public
   java.sql.Date getDate(int ColumnIndex,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getDate(ColumnIndex);
      java.sql.Date date = this.getDate(ColumnIndex);
      if (date==null)
         return null;
      // With a Calendar, the date's year, month and day are rebuilt at midnight in that Calendar's
      // time zone. The caller's Calendar is cleared and left holding that value.
      java.time.LocalDate d = date.toLocalDate();
      cal.clear();
      cal.set(d.getYear(),d.getMonthValue()-1,d.getDayOfMonth());
      return new java.sql.Date(cal.getTime().getTime());
   }

   public
   java.sql.Date getDate(String ColName,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getDate(ColName);
      try
      {
         int i = findColumn(ColName);
         if (i>0)
         return getDate(i,cal);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   public
   java.sql.Time getTime(int ColumnIndex,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getTime(ColumnIndex);
      java.sql.Time time = this.getTime(ColumnIndex);
      if (time==null)
         return null;
      java.time.LocalTime t = time.toLocalTime();
      cal.clear();
      // Hour, minute and second are rebuilt on the fixed epoch day in the Calendar's zone, and
      // fractional seconds are dropped.
      cal.set(1970,0,1,t.getHour(),t.getMinute(),t.getSecond());
      return new java.sql.Time(cal.getTime().getTime());
   }

   public
   java.sql.Time getTime(String ColName,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getTime(ColName);
      try
      {
         int i = findColumn(ColName);
         if (i>0)
         return getTime(i,cal);
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }

   public
   java.sql.Timestamp getTimestamp(int ColumnIndex,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getTimestamp(ColumnIndex);
       java.sql.Timestamp timestamp = this.getTimestamp(ColumnIndex);
       if (timestamp==null)
          return null;
       //Calendar drops the nanoseconds, so keep them and set them back
       int nano = timestamp.getNanos();
       java.time.LocalDateTime t = timestamp.toLocalDateTime();
       cal.clear();
       // The fields down to seconds are rebuilt in the Calendar's zone, and the saved nanoseconds
       // are set back afterwards, so a value ending in .123456789 keeps all nine digits.
       cal.set(t.getYear(),t.getMonthValue()-1,t.getDayOfMonth(),t.getHour(),t.getMinute(),t.getSecond());
       java.sql.Timestamp ret_timestamp =
                                 new java.sql.Timestamp(cal.getTime().getTime());
       ret_timestamp.setNanos(nano);
       return ret_timestamp;
   }

   public
   java.sql.Timestamp getTimestamp(String ColName,Calendar cal)
      throws SQLException
   {
       if (cal==null)
          return getTimestamp(ColName);
      try
      {
         int i = findColumn(ColName);
         if (i>0)
         return getTimestamp(i,cal);
      }
      catch (SQLException e)
      {
        throw EmpErrorMsg.Except(e);
      }
      wasnull=true;
      return null;
   }


   //--------------------------------------------
   //Help methods

   private InputStream getEmpInputStream(int ColumnIndex,boolean ascii)
   throws SQLException
   {
      check_closed();
      wasnull=false;
      try
      {
        // Shared by the ASCII, binary and Unicode stream getters. Attribute 1003 gives the length,
        // and zero or less means null with wasnull set; attribute 1002 gives the type code.
        int length = hstmt.SQLColAttributeInt(ColumnIndex,1003,20);
        if (length <= 0)
        {
           wasnull=true;
           return null;
        }
        int type_name = hstmt.SQLColAttributeInt(ColumnIndex,1002,20);
        // binary and character columns are streamed from the statement
        if (type_name == java.sql.Types.BINARY || type_name == java.sql.Types.VARBINARY
            || type_name == java.sql.Types.LONGVARBINARY)
        {
           return new EmpInputStream(hstmt,SUB_CUR_ROW,ColumnIndex,length,ascii);
        }
        if (type_name == java.sql.Types.VARCHAR || type_name == java.sql.Types.LONGVARCHAR)
        {
           return new EmpInputStream(hstmt,SUB_CUR_ROW,ColumnIndex,length,ascii);
        }
        // CHAR and every other type not matched above is read in full through getBytes and wrapped
        // in memory. Only the binary types and VARCHAR/LONGVARCHAR get an EmpInputStream bound to
        // the current position.
        byte[] buf = getBytes(ColumnIndex);
        if (buf != null)
           return new ByteArrayInputStream(buf);
        wasnull=true;
        return null;
      }
      catch (SQLException e)
      {
         throw EmpErrorMsg.Except(e);
      }
      catch (Exception e)
      {
         throw EmpErrorMsg.Except(e);
      }
   }

   private
   void updStream(int ColumnIndex,java.io.InputStream in,int length)
   throws Exception
   {
      // A negative length sends nothing for the column, and zero sends a null string. A positive
      // length sends the data in chunks of at most DEFAULT_STREAM_LEN, one SQLPutDataRec call per
      // chunk, and closes the stream after the last chunk.
      if (length<0)
      {
          return;
      }
      else if (length==0)
      {
         hstmt.SQLPutDataRec(ColumnIndex,(String)null);
      }
      else
      {
              int AlreadyRead=0;
              int AvailableLength=DEFAULT_STREAM_LEN;
              byte[] buf = new byte[AvailableLength];
              int ShouldBeStreamed = length;
              // Trace with DEFAULT_STREAM_LEN written as L and length 2L+5: two passes send full L
              // chunks and leave 5, then the 5<L branch reads 5 bytes into a fresh array, sends
              // them and closes. With length 2L, the second pass takes the equality branch and
              // sends the last full buffer.
              while (ShouldBeStreamed>0)
              {
                 if (ShouldBeStreamed<AvailableLength)
                 {
                     int ltoRead=ShouldBeStreamed>length?length:ShouldBeStreamed;
                     byte[] toRead = new byte[ltoRead];
                     in.readNBytes(toRead,0,ltoRead);
                     sqlPutDataRec(ColumnIndex,toRead);
                     in.close();
                     toRead=null;
                     in=null;
                     break;
                 }
                 else
                 {
                     if (length<AvailableLength)
                     {
                        byte[] toRead = new byte[length];
                        in.readNBytes(toRead,0,length);
                        sqlPutDataRec(ColumnIndex,toRead);
                        in.close();
                        toRead=null;
                        in=null;
                        break;
                     }
                     else if (length == AvailableLength || ShouldBeStreamed == AvailableLength)
                     {
                         in.readNBytes(buf,0,AvailableLength);
                         sqlPutDataRec(ColumnIndex,buf);
                         in.close();
                         break;
                     }
                     else
                     {
                       in.readNBytes(buf,0,AvailableLength);
                       sqlPutDataRec(ColumnIndex,buf);
                       length=length-AvailableLength;
                       ShouldBeStreamed=length;
                     }
                 }
              }
              buf=null;
       }
   }

   /**
    * put the kept values into the current record
    * @param option  true: put only the changed columns (update),
    *                false: put all columns (insert)
    * @return        true if any column was put
    */
   private
   boolean putDataRec(boolean option) throws SQLException,Exception
   {
      // insertRow passes false to send every column, and updateRow passes true to send only the
      // changed ones. Stream buffers go through updStream and the rest through sqlPutDataRec. The
      // result reports whether anything was sent, which for an insert is true whenever there is at
      // least one column.
      boolean is_valid = false;
          for(int i=0;i<insvaluelist.length;++i)
          {
              if (option==false || insvaluelist[i].isChanged)
              {
                if (insvaluelist[i].datatype==_OBJ_STREAM)
                    updStream(i+1,insvaluelist[i].instream,insvaluelist[i].streamlen);
                else
                    sqlPutDataRec(i+1,insvaluelist[i].bytesValue);
                is_valid = true;
              }
          }
         return is_valid;
   }

  private
  void sqlPutDataRec(int ColumnIndex,byte[] value)
  throws Exception
  {
    hstmt.SQLPutDataRec(ColumnIndex,value);
  }

   private
   void resetInsValue()
   {
      // Restores every buffer to its unset state (datatype STATEMENTSTART, no bytes or stream, not
      // changed), walking from the last column down.
      for (int i=insvaluelist.length-1;i>=0;--i)
      {
         insvaluelist[i].datatype=STATEMENTSTART;
         insvaluelist[i].bytesValue=null;
         insvaluelist[i].instream=null;
         insvaluelist[i].streamlen=0;
         insvaluelist[i].isChanged=false;
      }
   }

   private
   void initDeleteRows()
   {
     // Called before each scroll so that deleteRow's offset counts only deletions in the rowset
     // being shown.
     DELETEROWS=0;
   }

   /**
    * Positions on the last row; afterLast() calls it before stepping past the end.
    */
   public synchronized
   boolean last_()
      throws SQLException
   {
      check_closed();
      try
      {
         initDeleteRows();
         // With multi-row rowsets, the fetched count picks the landing spot, so a last rowset
         // holding 3 rows ends on position 3; if none were fetched, the cursor goes to
         // BEFORESTART.
         if (ROWS_SIZE>1)
         {
            hstmt.SQLFetchScroll(3,1);
            int fetched = hstmt.SQLGetFetchedRecNumber();
            if (fetched<1)
            {
               CUR_ROW=BEFORESTART;
               SUB_CUR_ROW=BEFORESTART;
               return false;
            }
            hstmt.SQLSetPos(fetched,0,0);
            SUB_CUR_ROW=fetched;
            CUR_ROW=CURRENTDATA;
            return true;
         }
         else
         {
            // Single-row rowsets land on position 1; any other code falls through to false with
            // the markers unchanged.
            if (hstmt.SQLFetchScroll(3,0)==0)
            {
               CUR_ROW=CURRENTDATA;
               SUB_CUR_ROW=1;
               return true;
            }
         }
      }
      catch (SQLException e)
      {
          throw EmpErrorMsg.Except(e);
      }
      return false;
   }

   private
   void check_closed()
      throws SQLException
   {
      // isClosed is set only by close(), so after close every call that begins with this check
      // fails with the invalid-handle error.
      if (isClosed)
         throw new SQLException(odbc.SQLGetErrorMsg(
                  Empjdbc_msgid.sqlst_J_INV_HANDLE,"invalid handle"));
   }

	/**
	 * From here to the end of the class, every method throws EmpErrorMsg.NotSupport(), including
	 * the long-length and length-less stream updaters, so only the int-length stream overloads
	 * above buffer a stream.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public int getHoldability() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isClosed() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNString(int columnIndex, String nString) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public String getNString(int columnIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public String getNString(String columnLabel) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
} /* End of class */
