/*
 * Implements a JDBC CallableStatement on top of empressPreparedStatement, reading OUT parameters
 * by 1-based index from the inherited paramlist. Callers register outputs first, and
 * registerOutParameter only records a return type on the parameter's entry. At execution,
 * ProcessRegType rewrites each registered entry's buffer type, direction and lengths, the
 * inherited execution runs, and string outputs are then decoded from their byte buffers. The typed
 * getters all go through private helpers that check that the parameter is an output, set the
 * shared wasnull flag, and convert from whichever buffer the entry holds. Name-based access and
 * LOB, array, Ref, URL, RowId and XML types throw the EmpErrorMsg.NotSupport error.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.HSTMT;
import empress.odbc.odbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

// 调用存储过程
public class empressCallableStatement extends empressPreparedStatement implements CallableStatement
{
    // was the last value a NULL?
    private boolean wasnull;

    /**
     * Builds the statement through the prepared-statement constructor and starts wasnull at false,
     * so wasNull called before any getter reports false.
     */
    public empressCallableStatement(empressConnection conn, HSTMT stmt, String sql) throws SQLException
    {
        super(conn, stmt, sql);
        wasnull = false;
    }

    /**
     * Same as the three-argument constructor, but passes the result set type and concurrency
     * through to the prepared-statement constructor unchanged.
     */
    public empressCallableStatement(empressConnection conn, HSTMT stmt, String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        super(conn, stmt, sql, resultSetType, resultSetConcurrency);
        wasnull = false;
    }

    // run the stored procedure and set out parameter value
    public ResultSet executeQuery() throws SQLException
    {
        int iStr;

        try
        {
            // The procedure-call flag is set before the parameter rewrite and the inherited
            // execution, so both see this statement as a call.
            isCallProcedure = true;
            // Must run before super.executeQuery so every registered entry already has its output
            // buffer type, iotype and lengths when the inherited execution uses paramlist;
            // reordering these two calls would execute with the input layout.
            ProcessRegType();
            super.executeQuery();
            // Only string outputs need work after execution; numeric outputs are read straight
            // from longParam, floatParam or doubleParam by the getters, while strings arrive as
            // raw bytes in byteParam with a length in outLen[0].
            for (iStr = 0; iStr < numParams; iStr++)
            {
                // character parameters registered as output
                if (paramlist[iStr].paramtype == STRING_PARAM && (paramlist[iStr].iotype == 2 || paramlist[iStr].iotype == 4))
                {
                    // A negative returned length yields an empty string here, but getStringValue
                    // still reports such a parameter as null because it checks outLen[0] < 0
                    // before it looks at value[0].
                    if (paramlist[iStr].outLen[0] < 0)
                    {
                        paramlist[iStr].value[0] = new String("");
                    }
                    else
                    {
                        // Decodes exactly outLen[0] bytes with the platform default charset; for
                        // example, if outLen[0] is 5, only the first five bytes of the
                        // MaxFieldSize buffer become the string, and the rest of the buffer is
                        // ignored.
                        paramlist[iStr].value[0] = new String(
                            paramlist[iStr].byteParam, 0, (int) paramlist[iStr].outLen[0]);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        // Returns the inherited rlstset field rather than the value returned by
        // super.executeQuery, which is discarded above.
        return rlstset;
    }

    // execute stored procedure
    public boolean execute() throws SQLException
    {
        try
        {
            // Runs the full call path, including the output decoding, and ignores its result set;
            // on success the method always returns true, and failures surface only as the rethrown
            // SQLException.
            executeQuery();
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        return true;
    }

    // 不支持Array类型
    public Array getArray(int arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Array类型
    public Array getArray(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // return a value of type "BigDecimal"
    public BigDecimal getBigDecimal(int arg0) throws SQLException
    {
        String s;

        try
        {
            // getStringValue performs the output-parameter check and sets wasnull, so a SQL NULL
            // becomes a null BigDecimal here, not zero.
            s = getStringValue(arg0);
            if (s == null)
            {
                return null;
            }
            else
            {
                // Parses the text form; numeric buffers are formatted by String.valueOf first, so
                // a double 2.5 arrives as "2.5". Text that is not a number raises
                // NumberFormatException rather than SQLException.
                return new BigDecimal(s);
            }
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // return a value of type "BigDecimal" whit scale
    public BigDecimal getBigDecimal(int arg0, int scale) throws SQLException
    {
        String s;

        try
        {
            s = getStringValue(arg0);
            if (s == null)
            {
                return null;
            }
            else
            {
                BigDecimal result = new BigDecimal(s);
                // setScale without a rounding mode throws ArithmeticException when digits would be
                // dropped: "1.2" with scale 3 gives 1.200, but "1.25" with scale 1 throws.
                result = result.setScale(scale);
                return result;
            }
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public BigDecimal getBigDecimal(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Blob类型
    public Blob getBlob(int arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Blob类型
    public Blob getBlob(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java boolean
    // return true if value equals 1, false if equals 0
    public boolean getBoolean(int arg0) throws SQLException
    {
        String s;

        try
        {
            // The string path is used so that every buffer type can be read; for example, a long
            // output of 1 becomes "1", while a double output of 1.0 becomes "1.0".
            s = getStringValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        // Only the exact texts "0" and "1" are accepted; NULL returns false with wasNull true, and
        // anything else, including "1.0" or "true", falls through to the exception below.
        if (s != null)
        {
            if (s.equals("0"))
            {
                return false;
            }
            else if (s.equals("1"))
            {
                return true;
            }
        }
        else
        {
            return false;
        }
        // Reached only for a non-null value that is neither "0" nor "1".
        throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_NOT_BOOL, "The value is not boolean type"));
    }

    // 不支持使用参数名字符串的方式
    public boolean getBoolean(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java byte
    public byte getByte(int arg0) throws SQLException
    {
        try
        {
            // Narrowing cast keeps only the low 8 bits, so a stored 300 comes back as 44 and 128
            // as -128; NULL returns 0 with wasNull true.
            return (byte) getLongValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public byte getByte(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java byte array
    public byte[] getBytes(int arg0) throws SQLException
    {
        try
        {
            // Numeric outputs come back as the bytes of their decimal text, not as binary values;
            // see getBytesValue.
            return getBytesValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public byte[] getBytes(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Clob类型
    public Clob getClob(int arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Clob类型
    public Clob getClob(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // return a value of type "Date"
    public Date getDate(int arg0) throws SQLException
    {
        String s;

        try
        {
            // Reading through getStringValue sets wasnull, so a SQL NULL returns null instead of
            // being parsed.
            s = getStringValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        if (s != null)
        {
            // The text is parsed by EmpTypeMaps.StringToDate, so the date format is whatever that
            // helper accepts.
            return EmpTypeMaps.StringToDate(s);
        }
        else
        {
            return null;
        }
    }

    // return a value of type "Date" on employ Calendar
    public Date getDate(int arg0, Calendar arg1) throws SQLException
    {
        // Delegates to getDate(int), so the output check, null handling and parsing are the same;
        // a null result returns before the Calendar is touched.
        Date temp = getDate(arg0);
        if (temp == null)
        {
            return null;
        }
        // The caller's Calendar is left holding the parsed instant, and the returned Date is built
        // from that Calendar's milliseconds; arg1 must not be null when a value exists.
        arg1.setTime(temp);
        return new Date(arg1.getTime().getTime());
    }

    // 不支持使用参数名字符串的方式
    public Date getDate(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public Date getDate(String arg0, Calendar arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java double
    public double getDouble(int arg0) throws SQLException
    {
        try
        {
            // NULL yields 0.0 with wasNull true; text outputs are parsed with Double.valueOf in
            // getDoubleValue.
            return getDoubleValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public double getDouble(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java float
    public float getFloat(int arg0) throws SQLException
    {
        try
        {
            // NULL yields 0.0f with wasNull true; large long values may lose precision in the
            // float conversion done by getFloatValue.
            return getFloatValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public float getFloat(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java int
    public int getInt(int arg0) throws SQLException
    {
        try
        {
            // Keeps the low 32 bits of the stored long, so 4294967297 (2^32 + 1) becomes 1; float
            // and double outputs are truncated toward zero first by getLongValue.
            return (int) getLongValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public int getInt(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java long
    public long getLong(int arg0) throws SQLException
    {
        try
        {
            // Returns the stored long directly for integer buffers; text outputs must parse with
            // Long.valueOf, so "2.5" raises NumberFormatException.
            return getLongValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public long getLong(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // get a parameter as a Java object
    public Object getObject(int arg0) throws SQLException
    {
        try
        {
            // Two steps: the parameter's data type is asked from the statement handle, and the
            // text value from getString is passed with it to EmpTypeMaps.PriToObj, which chooses
            // the Java object built.
            return EmpTypeMaps.PriToObj(hstmt.SQLDescribeParamDatatype(arg0), getString(arg0));
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持Map类型
    public Object getObject(int arg0, Map arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public Object getObject(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Map类型和使用参数名字符串的方式
    public Object getObject(String arg0, Map arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Ref类型
    public Ref getRef(int arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持Ref类型
    public Ref getRef(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java short
    public short getShort(int arg0) throws SQLException
    {
        try
        {
            // Keeps the low 16 bits, so 70000 becomes 4464 (70000 - 65536); NULL returns 0 with
            // wasNull true.
            return (short) getLongValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public short getShort(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // the column value is to be seen as a Java String
    public String getString(int arg0) throws SQLException
    {
        try
        {
            // Returns null both for SQL NULL and for a text output whose value[0] was never
            // filled; in both cases wasNull reports true.
            return getStringValue(arg0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public String getString(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // return a value of type "Time"
    public Time getTime(int arg0) throws SQLException
    {
        String s;

        try
        {
            // A null string means NULL; wasnull has already been set by getStringValue.
            s = getStringValue(arg0);
            if (s == null)
            {
                return null;
            }
            else
            {
                return EmpTypeMaps.StringToTime(s);
            }
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public Time getTime(String arg0, Calendar arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public Time getTime(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // return a value of type "Timestamp"
    public Timestamp getTimestamp(int arg0) throws SQLException
    {
        String s;

        try
        {
            // Parsing is done by EmpTypeMaps.StringToTimestamp; NULL returns null without parsing.
            s = getStringValue(arg0);
            if (s == null)
            {
                return null;
            }
            else
            {
                return EmpTypeMaps.StringToTimestamp(s);
            }
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // 不支持使用参数名字符串的方式
    public Timestamp getTimestamp(String arg0, Calendar arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public Timestamp getTimestamp(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持URL类型
    public URL getURL(int arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持URL类型
    public URL getURL(String arg0) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // register a parameter value of out type
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
    {
        try
        {
            // Scale 0 is stored on the entry; only getBigDecimal(int, int) takes a scale from its
            // own argument.
            registerOutParameter(parameterIndex, sqlType, 0);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
    }

    // register a parameter value of out type with scale
    public void registerOutParameter(int parameterIndex, int sqlType, int ibScale) throws SQLException
    {
        int rettype, objType;

        // parameterIndex counts from 1, so an index one past the array length is the first one
        // rejected here.
        if (parameterIndex > paramlist.length)
        {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO, "Invalid column number"));
        }

        // Each accepted SQL type picks a buffer kind (objType) and the return type that
        // ProcessRegType later uses to reshape the parameter; an unlisted type such as BOOLEAN or
        // BLOB reaches the default and throws.
        switch (sqlType)
        {
          case java.sql.Types.VARCHAR:
          case java.sql.Types.CHAR:
          case java.sql.Types.LONGVARCHAR:
          case java.sql.Types.NUMERIC:
          case java.sql.Types.DECIMAL:
          case java.sql.Types.DATE:
          case java.sql.Types.TIME:
          case java.sql.Types.TIMESTAMP:
          case java.sql.Types.BINARY:
          case java.sql.Types.VARBINARY:
          case java.sql.Types.LONGVARBINARY:
            // returned as a string
            objType = _OBJ_STRING_BYTE_ARRAY;
            // Character, decimal, date-time and binary types all share the string path, so DECIMAL
            // outputs travel as text and getBigDecimal parses them, while binary outputs are read
            // back through getBytes.
            rettype = STRING_PARAM;
            break;

          case java.sql.Types.FLOAT:
          case java.sql.Types.REAL:
            // FLOAT and REAL both use a single-precision float buffer.
            objType = _OBJ_FLOAT_ARRAY;
            rettype = FLOAT_PARAM;
            break;

          case java.sql.Types.BIT:
          case java.sql.Types.TINYINT:
          case java.sql.Types.BIGINT:
          case java.sql.Types.SMALLINT:
          case java.sql.Types.INTEGER:
            // BIT and all integer widths share one 64-bit long buffer; getByte, getShort and
            // getInt narrow it when read.
            objType = _OBJ_LONG_ARRAY;
            rettype = LONG_PARAM;
            break;

          case java.sql.Types.DOUBLE:
            objType = _OBJ_DOUBLE_ARRAY;
            rettype = DOUBLE_PARAM;
            break;

          // This type code takes the object path: rettype 9 with objType 0, which ProcessRegType
          // turns into paramtype 9 with iotype 4 and no buffer change.
          case 429785089:
            // returned as an object
            objType = 0;
            rettype = 9;
            break;

          default:
            // Thrown before any entry is touched, so a failed registration leaves the parameter as
            // it was.
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_DATA_TYPE, "invalid data type"));
        }

        // Only rettype, scale and objType are recorded; iotype and buffers stay as the setters
        // left them until ProcessRegType reshapes them at execution time.
        paramlist[parameterIndex - 1].rettype = rettype;
        paramlist[parameterIndex - 1].ibScale = ibScale;
        paramlist[parameterIndex - 1].objType = objType;
    }

    // 不支持此方法
    public void registerOutParameter(int arg0, int arg1, String arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void registerOutParameter(String arg0, int arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void registerOutParameter(String arg0, int arg1, int arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void registerOutParameter(String arg0, int arg1, String arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setAsciiStream(String arg0, InputStream arg1, int arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setBigDecimal(String arg0, BigDecimal arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setBinaryStream(String arg0, InputStream arg1, int arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setBoolean(String arg0, boolean arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setByte(String arg0, byte arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setBytes(String arg0, byte[] arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setCharacterStream(String arg0, Reader arg1, int arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setDate(String arg0, Date arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setDate(String arg0, Date arg1, Calendar arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setDouble(String arg0, double arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setFloat(String arg0, float arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setInt(String arg0, int arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setLong(String arg0, long arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setNull(String arg0, int arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setNull(String arg0, int arg1, String arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setObject(String arg0, Object arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setObject(String arg0, Object arg1, int arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setObject(String arg0, Object arg1, int arg2, int arg3) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setShort(String arg0, short arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setString(String arg0, String arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setTime(String arg0, Time arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setTime(String arg0, Time arg1, Calendar arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setTimestamp(String arg0, Timestamp arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持使用参数名字符串的方式
    public void setTimestamp(String arg0, Timestamp arg1, Calendar arg2) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // 不支持URL类型和使用参数名字符串的方式
    public void setURL(String arg0, URL arg1) throws SQLException
    {
        throw EmpErrorMsg.NotSupport();
    }

    // was the last value a NULL ?
    public boolean wasNull() throws SQLException
    {
        // Reflects the most recent getter that reached a conversion helper; a getter that fails
        // the output check, or any NotSupport method, leaves the previous value in place.
        return wasnull;
    }

    /**
     * Shared by all value helpers: the 1-based colNo must be within paramlist, and the entry must
     * have iotype 2 or 4, the two values ProcessRegType produces for registered parameters.
     */
    private void CheckOutParam(int colNo) throws SQLException
    {
        if (colNo > paramlist.length)
        {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO, "Invalid column number"));
        }

        if (paramlist[colNo - 1].iotype != 2 &&
            paramlist[colNo - 1].iotype != 4)
        {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_OUT_COL, "column must be registed as OUT parameter"));
        }
    }

    /**
     * Reads an output as a long from whichever buffer matches the entry's paramtype; SQL NULL,
     * signalled by outLen[0] of -1, returns 0 and sets wasnull.
     */
    private long getLongValue(int colNo) throws SQLException
    {
        long retbuf;

        try
        {
            CheckOutParam(colNo);
        }
        catch (SQLException e)
        {
            // Unlike the other helpers, the check failure is rebuilt as a new SQLException from
            // the EmpErrorMsg.Ex result instead of being passed to EmpErrorMsg.Except.
            throw new SQLException(EmpErrorMsg.Ex(e));
        }
        // Reset before the NULL test so a value read after a NULL reports correctly.
        wasnull = false;
        if (paramlist[colNo - 1].outLen[0] == -1L)
        {
            wasnull = true;
            return 0L;
        }

        switch (paramlist[colNo - 1].paramtype)
        {
          case INT_PARAM:
          case LONG_PARAM:
          case BYTE_PARAM:
            retbuf = paramlist[colNo - 1].longParam[0];
            break;

          case FLOAT_PARAM:
            // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            retbuf = (long) paramlist[colNo - 1].floatParam[0];
            break;

          case DOUBLE_PARAM:
            retbuf = (long) paramlist[colNo - 1].doubleParam[0];
            break;

          default:
            // Text outputs are parsed from value[0], which executeQuery filled from the byte
            // buffer; text that is not a whole number, such as "2.5", throws
            // NumberFormatException.
            retbuf = Long.valueOf(paramlist[colNo - 1].value[0]).longValue();
            break;
        }
        return retbuf;
    }

    /**
     * Same structure as getLongValue, but returns a float and passes check failures to
     * EmpErrorMsg.Except; NULL returns 0 with wasnull true.
     */
    private float getFloatValue(int colNo) throws SQLException
    {
        float retbuf;

        try
        {
            CheckOutParam(colNo);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        wasnull = false;
        if (paramlist[colNo - 1].outLen[0] == -1L)
        {
            wasnull = true;
            return 0;
        }

        switch (paramlist[colNo - 1].paramtype)
        {
          case INT_PARAM:
          case LONG_PARAM:
          case BYTE_PARAM:
            // Widening a long to float can round: 16777217 becomes 16777216.0, because a float
            // holds 24 bits of mantissa.
            retbuf = paramlist[colNo - 1].longParam[0];
            break;

          case FLOAT_PARAM:
            retbuf = paramlist[colNo - 1].floatParam[0];
            break;

          case DOUBLE_PARAM:
            retbuf = (float) paramlist[colNo - 1].doubleParam[0];
            break;

          default:
            // Text outputs are parsed with Float.valueOf.
            retbuf = Float.valueOf(paramlist[colNo - 1].value[0]).floatValue();
            break;
        }
        return retbuf;
    }

    /**
     * Same pattern again, returning a double; long values up to 2^53 convert exactly, and float
     * values widen without loss.
     */
    private double getDoubleValue(int colNo) throws SQLException
    {
        double retbuf;

        try
        {
            CheckOutParam(colNo);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        wasnull = false;
        if (paramlist[colNo - 1].outLen[0] == -1L)
        {
            wasnull = true;
            return 0;
        }

        switch (paramlist[colNo - 1].paramtype)
        {
          case INT_PARAM:
          case LONG_PARAM:
          case BYTE_PARAM:
            retbuf = paramlist[colNo - 1].longParam[0];
            break;

          case FLOAT_PARAM:
            retbuf = paramlist[colNo - 1].floatParam[0];
            break;

          case DOUBLE_PARAM:
            retbuf = paramlist[colNo - 1].doubleParam[0];
            break;

          default:
            // Text outputs are parsed with Double.valueOf.
            retbuf = Double.valueOf(paramlist[colNo - 1].value[0]).doubleValue();
            break;
        }
        return retbuf;
    }

    /**
     * Produces the text form used by most public getters; any negative outLen[0] means NULL here,
     * so NULL detection is broader than in the numeric helpers, which test only -1.
     */
    private String getStringValue(int colNo) throws SQLException
    {
        String retbuf = null;

        try
        {
            CheckOutParam(colNo);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        wasnull = false;
        // The second test already covers -1, so any negative length returns null with wasnull set.
        if (paramlist[colNo - 1].outLen[0] == -1L ||
            paramlist[colNo - 1].outLen[0] < 0)
        {
            wasnull = true;
            return null;
        }

        switch (paramlist[colNo - 1].paramtype)
        {
          case INT_PARAM:
          case LONG_PARAM:
          case BYTE_PARAM:
            retbuf = String.valueOf(paramlist[colNo - 1].longParam[0]);
            break;

          case FLOAT_PARAM:
            retbuf = String.valueOf(paramlist[colNo - 1].floatParam[0]);
            break;

          case DOUBLE_PARAM:
            retbuf = String.valueOf(paramlist[colNo - 1].doubleParam[0]);
            break;

          default:
            // String outputs use the text that executeQuery decoded; if value[0] is still null,
            // wasnull is also set so wasNull agrees with the null result.
            retbuf = paramlist[colNo - 1].value[0];
            if (paramlist[colNo - 1].value[0] == null)
            {
                wasnull = true;
            }
            break;
        }
        return retbuf;
    }

    /**
     * Returns a new array each time, so callers can modify it without touching the statement's
     * buffers; NULL, with outLen[0] of -1, returns null.
     */
    private byte[] getBytesValue(int colNo) throws SQLException
    {
        byte[] retbuf;

        try
        {
            CheckOutParam(colNo);
        }
        catch (SQLException e)
        {
            throw EmpErrorMsg.Except(e);
        }
        wasnull = false;
        // Only -1 counts as NULL here; other negative lengths reach the copy below.
        if (paramlist[colNo - 1].outLen[0] == -1L)
        {
            wasnull = true;
            return null;
        }

        switch (paramlist[colNo - 1].paramtype)
        {
          case INT_PARAM:
          case LONG_PARAM:
          case BYTE_PARAM:
            // Numeric outputs become the default-charset bytes of their decimal text, so a long 42
            // gives the two bytes of "42".
            retbuf = String.valueOf(paramlist[colNo - 1].longParam[0]).getBytes();
            break;

          case FLOAT_PARAM:
            retbuf = String.valueOf(paramlist[colNo - 1].floatParam[0]).getBytes();
            break;

          case DOUBLE_PARAM:
            retbuf = String.valueOf(paramlist[colNo - 1].doubleParam[0]).getBytes();
            break;

          default:
            // Copies the first outLen[0] bytes of the output buffer; Arrays.copyOf pads with zeros
            // if the length exceeds the buffer.
            retbuf = Arrays.copyOf(paramlist[colNo - 1].byteParam, (int) paramlist[colNo - 1].outLen[0]);
            break;
        }
        return retbuf;
    }

    // convert each registered out parameter to the buffer type of its return type
    private void ProcessRegType() throws SQLException
    {
        long loutlong;
        float loutflt;
        double loutdbl;
        byte[] tembytes;

        // Walks every bound parameter, and for each one with a registered return type, converts
        // its current input value into that type's buffer and sets iotype, paramtype and lengths
        // for execution.
        for (int i = 0, maxParams = numParams; i < maxParams; i++)
        {
            switch (paramlist[i].rettype)
            {
              case INT_PARAM:
              case LONG_PARAM:
              case BYTE_PARAM:
                // CASE bigint number
                if (paramlist[i].iotype == 1)
                {
                    // iotype 1 is promoted to 2, so the value the caller set is carried into the
                    // output buffer below.
                    paramlist[i].iotype = 2;
                }
                // For an iotype 2 parameter, the input value is converted from its current
                // paramtype into the long buffer, so a parameter set with setDouble(2.9) and
                // registered as INTEGER sends 2.
                if (paramlist[i].iotype == 2)
                {
                    switch (paramlist[i].paramtype)
                    {
                      case INT_PARAM:
                      case LONG_PARAM:
                      case BYTE_PARAM:
                        loutlong = paramlist[i].longParam[0];
                        break;

                      case FLOAT_PARAM:
                        loutlong = (long) paramlist[i].floatParam[0];
                        break;

                      case DOUBLE_PARAM:
                        loutlong = (long) paramlist[i].doubleParam[0];
                        break;

                      default:
                        loutlong = Long.valueOf(paramlist[i].value[0]).longValue();
                        break;
                    }
                    paramlist[i].longParam[0] = loutlong;
                }
                // A parameter with iotype 0 becomes 4, which together with 2 are the values
                // CheckOutParam accepts.
                if (paramlist[i].iotype == 0)
                {
                    paramlist[i].iotype = 4;
                }
                // After conversion the entry is a long parameter with zero buffer and returned
                // lengths; the getters later read longParam[0].
                paramlist[i].paramtype = LONG_PARAM;
                paramlist[i].bufLen = 0;
                paramlist[i].outLen[0] = 0;
                break;

              case STRING_PARAM:
                // CASE char(UNDEFINED number)
                tembytes = null;
                if (paramlist[i].iotype == 1)
                {
                    paramlist[i].iotype = 2;
                }
                // String outputs with an input value keep that value as bytes in a fresh
                // MaxFieldSize buffer, so the procedure can write a longer result into the same
                // buffer.
                if (paramlist[i].iotype == 2)
                {
                    switch (paramlist[i].paramtype)
                    {
                      case INT_PARAM:
                      case LONG_PARAM:
                      case BYTE_PARAM:
                        tembytes = String.valueOf(paramlist[i].longParam[0]).getBytes();
                        break;

                      case FLOAT_PARAM:
                        tembytes = String.valueOf(paramlist[i].floatParam[0]).getBytes();
                        break;

                      case DOUBLE_PARAM:
                        tembytes = String.valueOf(paramlist[i].doubleParam[0]).getBytes();
                        break;

                      default:
                        tembytes = paramlist[i].byteParam;
                        break;
                    }
                    // The input bytes must fit within MaxFieldSize, or System.arraycopy throws
                    // IndexOutOfBoundsException; the tail of the buffer stays zero.
                    paramlist[i].byteParam = new byte[MaxFieldSize];
                    System.arraycopy(tembytes, 0, paramlist[i].byteParam, 0, tembytes.length);
                    paramlist[i].bufLen = MaxFieldSize;
                }
                if (paramlist[i].iotype == 0)
                {
                    paramlist[i].iotype = 4;
                }
                paramlist[i].paramtype = STRING_PARAM;
                // Output-only strings get an empty buffer of MaxFieldSize bytes; this runs after
                // the iotype 0 promotion, so it also covers parameters that were never set.
                if (paramlist[i].iotype == 4)
                {
                    paramlist[i].byteParam = new byte[MaxFieldSize];
                    paramlist[i].bufLen = MaxFieldSize;
                }
                // outLen[0] starts at the full buffer size; executeQuery later uses the value now
                // in outLen[0] to decode the string.
                paramlist[i].outLen[0] = paramlist[i].bufLen;
                break;

              case FLOAT_PARAM:
                // CASE float number
                if (paramlist[i].iotype == 1)
                {
                    paramlist[i].iotype = 2;
                }
                // Same conversion as the long case, but into floatParam[0].
                if (paramlist[i].iotype == 2)
                {
                    switch (paramlist[i].paramtype)
                    {
                      case INT_PARAM:
                      case LONG_PARAM:
                      case BYTE_PARAM:
                        loutflt = (int) paramlist[i].longParam[0];
                        break;

                      case FLOAT_PARAM:
                        loutflt = paramlist[i].floatParam[0];
                        break;

                      case DOUBLE_PARAM:
                        loutflt = (float) paramlist[i].doubleParam[0];
                        break;

                      default:
                        loutflt = Float.valueOf(paramlist[i].value[0]).floatValue();
                        break;
                    }
                    paramlist[i].floatParam[0] = loutflt;
                }
                if (paramlist[i].iotype == 0)
                {
                    paramlist[i].iotype = 4;
                }
                // The entry now reads back through floatParam, with zero lengths.
                paramlist[i].paramtype = FLOAT_PARAM;
                paramlist[i].bufLen = 0;
                paramlist[i].outLen[0] = 0;
                break;

              case DOUBLE_PARAM:
                // CASE double number
                if (paramlist[i].iotype == 1)
                {
                    paramlist[i].iotype = 2;
                }
                // Same conversion as the long case, but into doubleParam[0].
                if (paramlist[i].iotype == 2)
                {
                    switch (paramlist[i].paramtype)
                    {
                      case INT_PARAM:
                      case LONG_PARAM:
                      case BYTE_PARAM:
                        loutdbl = (int) paramlist[i].longParam[0];
                        break;

                      case FLOAT_PARAM:
                        loutdbl = paramlist[i].floatParam[0];
                        break;

                      case DOUBLE_PARAM:
                        loutdbl = paramlist[i].doubleParam[0];
                        break;

                      default:
                        loutdbl = Double.valueOf(paramlist[i].value[0]).doubleValue();
                        break;
                    }
                    paramlist[i].doubleParam[0] = loutdbl;
                }
                if (paramlist[i].iotype == 0)
                {
                    paramlist[i].iotype = 4;
                }
                paramlist[i].paramtype = DOUBLE_PARAM;
                paramlist[i].bufLen = 0;
                paramlist[i].outLen[0] = 0;
                break;

              // Object returns only set paramtype 9 and iotype 4; the input value and buffers are
              // left as they are.
              case 9:
                // CASE an object
                paramlist[i].paramtype = 9;
                paramlist[i].iotype = 4;
                break;

              // Parameters whose rettype matches none of these cases are left as they are.
              default:
                break;
            }
        }
    }

    /**
     * Delegates to getTime(int), then loads the parsed time into the caller's Calendar and builds
     * a new Time from its milliseconds; null is returned before the Calendar is used.
     */
    public Time getTime(int arg0, Calendar arg1) throws SQLException
    {
        Time temp = getTime(arg0);
        if (temp == null)
        {
            return null;
        }
        arg1.setTime(temp);
        return new Time(arg1.getTime().getTime());
    }

    public Timestamp getTimestamp(int arg0, Calendar arg1) throws SQLException
    {
    	Timestamp temp = getTimestamp(arg0);
        if (temp == null)
        {
            return null;
        }
    	// Nanoseconds are saved first because building a Timestamp from milliseconds keeps only
    	// millisecond precision: a value with nanos 123456789 would come back as 123000000, and
    	// setNanos restores the full 123456789.
    	int nanos = temp.getNanos();
        arg1.setTime(temp);
        Timestamp result = new Timestamp(arg1.getTime().getTime());
        result.setNanos(nanos);
        return result;
    }

	/**
	 * Every method from here to the end of the class throws the EmpErrorMsg.NotSupport error,
	 * whether addressed by index or by name, and none of them touch wasnull or the parameter
	 * buffers.
	 */
	public RowId getRowId(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public RowId getRowId(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNString(String parameterName, String value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public NClob getNClob(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public NClob getNClob(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public String getNString(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public String getNString(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClob(String parameterName, Clob x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	/**
	 * Typed object retrieval is not provided either; getObject(int) above is the only path that
	 * returns an object.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
