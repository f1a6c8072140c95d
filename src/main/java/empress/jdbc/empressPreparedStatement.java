/*
 * Implements a JDBC prepared statement on top of an ODBC-style statement handle. The constructor
 * prepares the SQL through SqlPrepared, which records the placeholder count and the statement
 * action code and builds one ParamValue per placeholder. Each setter checks the index, converts
 * the value to a string, long, double, float, byte array or stream, and stores it in paramlist
 * through the inherited SetParamValue methods or setInputStream. executeQuery and executeUpdate
 * bind paramlist and execute. While the handle keeps answering 99, they feed deferred parameter
 * values one token at a time. The reusable one-element arrays serve as out-parameters for both
 * execute paths.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.HSTMT;
import empress.odbc.odbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Calendar;

public class empressPreparedStatement extends empressStatement implements
        PreparedStatement {

    /**
     * Pads to six digits and holds the microsecond part in setTimestamp. For example, 123456789
     * nanos / 1000 gives "123456", and 5000 nanos gives 5, which formats as "000005".
     */
    private java.text.DecimalFormat _nanosFormat = new java.text.DecimalFormat(
            "000000");

    /**
     * Fourteen-digit date-and-time pattern that setTime and setTimestamp share. The full date
     * fields are always written, even for Time values.
     */
    private SimpleDateFormat _dateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    /**
     * Eight-digit date-only pattern, used only by setDate.
     */
    private SimpleDateFormat _dateFormat1 = new SimpleDateFormat(
            "yyyyMMdd");

    /**
     * Upper bound on magnitude that setDouble uses. Finite values beyond it are sent as text, not
     * as a native double.
     */
    private static double DoubleMax = 1.7976931348623153E308;

    /**
     * Lower bound on magnitude that setDouble uses. Values strictly between -DoubleMin and
     * DoubleMin, zero included, are sent as text.
     */
    private static double DoubleMin = 5e-323;

    /**
     * One-element arrays act as out-parameters for the hstmt calls. They are fields so both
     * execute paths reuse them, and each execute resets them before use.
     */
    private long[] cbLen = new long[1];

    private long[] pToken = new long[1];

    private long[] rowcount = new long[1];

    private int[] nresultcol = new int[1];

    /**
     * The superclass sets up the handle first, so SqlPrepared can use hstmt. paramlist is
     * allocated here only when the prepared SQL reports between 1 and 9998 placeholders.
     */
    public empressPreparedStatement(empressConnection conn, HSTMT hstmt,
            String sql) throws SQLException {
        super(conn, hstmt);
        SqlPrepared(sql);
    }

    /**
     * Same as the other constructor, but type and con are passed through to the superclass before
     * preparing.
     */
    public empressPreparedStatement(empressConnection conn, HSTMT hstmt,
            String sql, int type, int con) throws SQLException {
        super(conn, hstmt, type, con);
        SqlPrepared(sql);
    }

    public void clearParameters() throws SQLException {

    }

    /**
     * Delegates to the superclass and rewraps any failure through EmpErrorMsg.Except so callers
     * see the driver's error form.
     */
    public void close() throws SQLException {
        try {
            super.close();
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    /**
     * Action codes 0 and -2 take the query path and return true. Every other code runs as an
     * update and returns false. The result set or count is left in rlstset or UpdateCount for the
     * caller to fetch.
     */
    public boolean execute() throws SQLException {
        try {
            boolean result = true;
            if (sqlAction == 0 || sqlAction == -2) {
                executeQuery();
            } else {
                executeUpdate();
                result = false;
            }
            return result;
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    public boolean execute(String sql) throws SQLException {
        try {
            return super.execute(sql);
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    /**
     * Builds a result set for the prepared statement, executing it and supplying any deferred
     * parameter data first.
     */
    public ResultSet executeQuery() throws SQLException {
        int i;
        // Initial value
        rowcount[0] = 0;
        nresultcol[0] = 0;
        pToken[0] = 0;
        UpdateCount = -1;

        // Any result set from the previous execution is closed before it is replaced.
        if (rlstset != null)
            rlstset.close();

        // Action -2 builds its result set straight from the handle, with no parameter binding or
        // execution step.
        if (sqlAction == -2) {
            rlstset = new empressResultSet(dbc_p.hdbc, hstmt, -2);
            return rlstset;
        }
        // A paramtype of -1 is rejected as still needing data, unless iotype is 4. The update path
        // makes no such exception.
        for (i = 0; i < numParams; i++) {
            if (paramlist[i].paramtype == -1 && paramlist[i].iotype != 4) {
                throw EmpErrorMsg.Except(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_NEED_DATA,
                        "still need data"));
            }
        }
        hstmt.SQLBindParameters(numParams, paramlist);

        // Asked before execution, because it decides both the cursor setup below and whether a
        // result set is returned at the end.
        boolean resultsetReturned = hstmt.ResultsetReturned();

        try {
            // Plain statements, and procedure calls that return rows, reopen the cursor. An open
            // cursor is freed first, then the type settings and any user cursor name are applied.
            if (!isCallProcedure || resultsetReturned) {
                if (StmtStatus == STATEMENTOPENED) {
                    hstmt.SQLFreeStmt(0);
                    StmtStatus = STATEMENTCLOSED;
                }
                SetTypeAndCurrency();
                if (isCursorSet)
                    hstmt.SQLSetCursorName(CursorName);
            }
            int rc;
            nresultcol[0] = -100;
            rc = hstmt.SQLExecute(rowcount, nresultcol);
            // A return code of 99 means the handle wants data for a parameter. SQLParamData yields
            // a 1-based parameter token, hence the -1 index. When it stops returning 99, the
            // column count is read again because SQLExecute did not finish the statement.
            while (rc == 99) {
                rc = hstmt.SQLParamData(pToken, rowcount);
                if (rc != 99) {
                    nresultcol[0] = hstmt.SQLNumResultCols();
                    numColumns = nresultcol[0];
                    break;
                }
                if (paramlist[(int) pToken[0] - 1].paramtype == INPUTSTREAM_PARAM)
                    putStream(paramlist[(int) pToken[0] - 1].instream,
                            paramlist[(int) pToken[0] - 1].instreamLen);
                else {
                    // A missing byte value is sent as a null string rather than an empty array.
                    if (paramlist[(int) pToken[0] - 1].byteParam == null)
                        hstmt.SQLPutData((String) null);
                    else
                        hstmt
                                .SQLPutData(paramlist[(int) pToken[0] - 1].byteParam);
                }
            }
            // The cursor name is fetched, up to 256 characters, only when the user set none. The
            // statement is marked open so the next execution frees it first.
            if (!isCallProcedure || resultsetReturned) {
                numColumns = nresultcol[0];
                if (!isCursorSet)
                    CursorName = hstmt.SQLGetCursorName(256);
                StmtStatus = STATEMENTOPENED;
            }
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        } catch (Exception ee) {
            throw EmpErrorMsg.Except(ee);
        }

        // A procedure call that returns no rows yields null instead of an empty result set.
        if (isCallProcedure && !resultsetReturned) {
            rlstset = null;
        } else
            rlstset = new empressResultSet(dbc_p.hdbc, this);

        return rlstset;
    }

    /**
     * Executes the statement as an update, streams deferred parameter data on return code 99, and
     * returns the row count the handle reports.
     */
    public int executeUpdate() throws SQLException {
        int rc =0;
        cbLen[0] = 0;
        pToken[0] = 0;
        rowcount[0] = 0;
        nresultcol[0] = 0;
        UpdateCount = -1;
        try {
            // Any open cursor from an earlier query is freed, so the handle can run a new
            // statement.
            if (StmtStatus == STATEMENTOPENED) {
                hstmt.SQLFreeStmt(0);
                StmtStatus = STATEMENTCLOSED;
            }

            // Unlike executeQuery, every parameter still at paramtype -1 is rejected, whatever its
            // iotype.
            for (int i = 0; i < numParams; i++) {
                if (paramlist[i].paramtype == -1) {
                    throw EmpErrorMsg.Except(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_NEED_DATA,
                            "still need data"));
                }
            }
            hstmt.SQLBindParameters(numParams, paramlist);

            rowcount[0] = -100;
            rc = hstmt.SQLExecute(rowcount, nresultcol);
            // Same data-at-execution loop as executeQuery. The token from SQLParamData is the
            // 1-based index of the parameter whose value is sent next.
            while (rc == 99) {
                rc = hstmt.SQLParamData(pToken, rowcount);
                if (rc != 99)
                    break;
                if (paramlist[(int) pToken[0] - 1].paramtype == INPUTSTREAM_PARAM)
                    putStream(paramlist[(int) pToken[0] - 1].instream,
                            paramlist[(int) pToken[0] - 1].instreamLen);
                else {
                    if (paramlist[(int) pToken[0] - 1].byteParam == null)
                        hstmt.SQLPutData((String) null);

                    else {
                        hstmt
                                .SQLPutData(paramlist[(int) pToken[0] - 1].byteParam);
                    }
                }
            }
            // The count comes back as a long and is narrowed to int for the JDBC return value.
            UpdateCount = (int) rowcount[0];
            return UpdateCount;

        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        } catch (Exception ee) {
            throw EmpErrorMsg.Except(ee);
        }
    }

    /**
     * Only the upper bound of the index is checked here.
     */
    public void setAsciiStream(int par_index, InputStream x, int length)
    throws SQLException {

    	if ((par_index > paramlist.length)) {
    		throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
    		"Invalid column number"));
    	}

    	try {

    		// The ASCII check consumes bytes, so it runs only on streams that support mark. reset
    		// rewinds them so the same bytes are sent at execution. Streams without mark support
    		// are stored unchecked.
    		if (x.markSupported()) {
    			x.mark(Integer.MAX_VALUE);
    			if (!checkAsciiStream(x, length)) {
    				throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INOT_ASCII,
    				"InputStream not ASCII stream"));
    			}
    			x.reset();
    		}

    		super.setInputStream(par_index, x, length);
    	} catch (SQLException se) {
    		throw EmpErrorMsg.Except(se);
    	} catch (Exception e) {
    		throw EmpErrorMsg.Except(e);
    	}
    }

    /**
     * The value travels as its BigDecimal.toString text with DEFAULTDECIMALLEN as the length. For
     * example, new BigDecimal("1E+3") is sent as "1E+3".
     */
    public void setBigDecimal(int par_index, BigDecimal x)
            throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }

        String s = x == null ? null : x.toString();

        super.SetParamValueString(par_index, s, STRING_PARAM, DEFAULTDECIMALLEN);
    }

    public void setBinaryStream(int par_index, InputStream x, int length)
            throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        super.setInputStream(par_index, x, length);
    }

    /**
     * Booleans are stored as the strings "1" and "0", not as numeric values.
     */
    public void setBoolean(int par_index, boolean x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        String s = null;
        if (x)
            s = "1";
        else
            s = "0";

        super.SetParamValueString(par_index, s, STRING_PARAM, -1);
    }

    public void setByte(int par_index, byte x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // The byte is widened to long but tagged as BYTE_PARAM.
        super.SetParamValueLong(par_index, x, BYTE_PARAM, _OBJ_LONG_ARRAY);
    }

    public void setBytes(int par_index, byte[] x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        super.SetParamValueBytes(par_index, x, BYTE_PARAM, -1);
    }

    public void setDate(int par_index, Date x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // Only year, month and day are kept, as eight digits. A null Date becomes a null
        // parameter.
        String s = x == null ? null : _dateFormat1.format(x);

        super.SetParamValueString(par_index, s, STRING_PARAM, -1);
    }

    /**
     * NaN becomes a null parameter. Finite values outside the DoubleMax range, and tiny ones
     * including zero, are sent as Double.toString text. Infinities and all other values go through
     * SetParamValueDouble.
     */
    public void setDouble(int par_index, double x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        if (Double.isNaN(x))
            super.SetParamValueString(par_index, null, STRING_PARAM, -1);
        else {

            String s = null;
            Double d = null;
            // Traced examples: 0.0 falls in the tiny band and is sent as "0.0". Double.MAX_VALUE
            // exceeds DoubleMax and is sent as "1.7976931348623157E308". Positive infinity also
            // exceeds it, but isInfinite routes it to SetParamValueDouble.
            if ((x > DoubleMax) || (x < 0 - DoubleMax)
                    || ((x > 0 - DoubleMin) && (x < DoubleMin))) {
                d = new Double(x);
                if (d.isInfinite())
                    super.SetParamValueDouble(par_index, x);
                else {
                    s = d.toString();
                    super.SetParamValueString(par_index, s, STRING_PARAM, -1);
                    s = null;
                    d = null;
                }
            } else
                super.SetParamValueDouble(par_index, x);
        }
    }

    public void setFloat(int par_index, float x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // NaN becomes a null parameter. There is no range handling for floats, unlike setDouble.
        if (Float.isNaN(x))
            super.SetParamValueString(par_index, null, STRING_PARAM, -1);
        else
            super.SetParamValueFloat(par_index, x);
    }

    public void setInt(int par_index, int x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // Stored through the long path but tagged INT_PARAM, the same tag setShort uses.
        super.SetParamValueLong(par_index, x, INT_PARAM, _OBJ_LONG_ARRAY);
    }

    public void setLong(int par_index, long x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // Values outside the int range are sent as decimal text. For example, 3000000000 becomes
        // "3000000000". Values within the range go through the long path as LONG_PARAM.
        if (x < Integer.MIN_VALUE || x > Integer.MAX_VALUE)
            super.SetParamValueString(par_index, new Long(x).toString(),
                    STRING_PARAM, -1);
        else
            super.SetParamValueLong(par_index, x, LONG_PARAM, _OBJ_LONG_ARRAY);
    }

    /**
     * The SQL type argument x is ignored. Every null is stored as a null string parameter.
     */
    public void setNull(int par_index, int x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        super.SetParamValueString(par_index, null, STRING_PARAM, -1);
    }

    /**
     * null is routed to setNull. Otherwise EmpTypeMaps picks the JDBC type from the object's class
     * and the value is set with no scale.
     */
    public void setObject(int par_index, Object x) throws SQLException {
        try {
            if (x == null) {
                setNull(par_index, Types.CHAR);
                return;
            }
            setObject(par_index, x, EmpTypeMaps.ObjToJdbcType(x), NOSCALE);
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    public void setObject(int par_index, Object x, int type)
            throws SQLException {
        try {
            setObject(par_index, x, type, NOSCALE);
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    /**
     * Dispatches on the requested JDBC type. The casts below assume a matching Java class, and a
     * mismatch raises ClassCastException, which the SQLException handler does not catch.
     */
    public void setObject(int par_index, Object x, int type, int scale)
            throws SQLException {
        try {
            if (x == null) {
                setNull(par_index, Types.CHAR);
                return;
            }
            switch (type) {
            case Types.BIGINT:
                setLong(par_index, ((Number) x).longValue());
                break;
            // BIT expects a Boolean and sends it as the long 1 or 0, unlike setBoolean, which
            // sends a string.
            case Types.BIT:
                setLong(par_index, ((Boolean) x).booleanValue() ? 1L
                        : 0L);
                break;
            case Types.DECIMAL:
            case Types.NUMERIC:
                // The value is parsed from its toString text. A given scale rounds half up, so
                // 2.345 with scale 2 becomes 2.35.
                BigDecimal bd = new BigDecimal(x.toString());
                if (scale != NOSCALE)
                    bd = bd.setScale(scale, RoundingMode.HALF_UP);

                setBigDecimal(par_index, bd);
                break;
            case Types.DOUBLE:
            case Types.FLOAT:
                setDouble(par_index, ((Number) x).doubleValue());
                break;
            case Types.REAL:
                setFloat(par_index, ((Number) x).floatValue());
                break;
            case Types.INTEGER:
                setLong(par_index, ((Number) x).longValue());
                break;
            case Types.SMALLINT:
                setLong(par_index, ((Number) x).longValue());
                break;
            case Types.TINYINT:
                setLong(par_index, ((Number) x).longValue());
                break;
            case Types.DATE:
                setDate(par_index, (Date) x);
                break;
            case Types.TIME:
                setTime(par_index, (Time) x);
                break;
            case Types.TIMESTAMP:
                setTimestamp(par_index, (Timestamp) x);
                break;
            // Any other type sends byte arrays as bytes and Numbers as their text. Everything else
            // is cast to String.
            default:
                if (x instanceof byte[])
                    setBytes(par_index, (byte[]) x);
                else
                    setString(par_index, x instanceof Number ? x.toString() : (String) x);
                break;
            }
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    public void setShort(int par_index, short x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        super.SetParamValueLong(par_index, x, INT_PARAM, _OBJ_LONG_ARRAY);
    }

    /**
     * This is the only setter that also rejects a statement whose paramlist was never allocated,
     * which happens when there are no placeholders.
     */
    public void setString(int par_index, String x) throws SQLException {

        if ((paramlist == null) || (par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        super.SetParamValueString(par_index, x, STRING_PARAM, -1);
    }

    public void setTime(int par_index, java.sql.Time x) throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }
        // Uses the fourteen-digit date-and-time pattern, so the date fields of the Time object are
        // sent along with the time.
        String s = x == null ? null : _dateFormat.format(x);

        super.SetParamValueString(par_index, s, STRING_PARAM, -1);
    }

    public void setTimestamp(int par_index, java.sql.Timestamp x)
            throws SQLException {

        if ((par_index > paramlist.length)) {
            throw new SQLException(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INV_COL_NO,
                    "Invalid column number"));
        }

        // Fourteen digits plus six microsecond digits make a 20-character string. Nanos below one
        // microsecond are dropped by the integer division.
        String s = x == null ? null : _dateFormat.format(x)
                + _nanosFormat.format(x.getNanos() / 1000);

        super.SetParamValueString(par_index, s, STRING_PARAM, -1);
    }

    public void setUnicodeStream(int par_index, InputStream x, int length)
            throws SQLException {

        try {
            // The stream is sent as raw bytes through setBinaryStream, with no ASCII or character
            // check.
            setBinaryStream(par_index, x, length);
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }
    }

    /**
     * SQLPrepare returns the action code and placeholder count through one-element arrays. Each
     * ParamValue gets its 1-based position, matching the tokens SQLParamData later returns.
     */
    private void SqlPrepared(String sql) throws SQLException {
        int[] numParamsBuf = new int[1];
        int[] sqlActBuf = new int[1];
        try {
            hstmt.SQLPrepare(sql, sqlActBuf, numParamsBuf);
            numParams = numParamsBuf[0];
            sqlAction = sqlActBuf[0];

            if ((numParams > 0) && numParams < 9999) {
                int pa = 1;
                paramlist = new ParamValue[numParams];
                for (pa = 1; pa <= numParams; pa++)
                    paramlist[pa - 1] = new ParamValue(pa);

            }
        } catch (SQLException se) {
            throw EmpErrorMsg.Except(se);
        }

    }

    /**
     * Sends chunks until read returns zero or less. A partial chunk is trimmed with Arrays.copyOf
     * so no stale buffer bytes are sent. The stream is closed after the last chunk.
     */
    private void putStream(InputStream in) throws SQLException, Exception {
        byte[] buf = new byte[DEFAULT_STREAM_LEN];
        int cnt = 0;
        try {
            while ((cnt = in.read(buf)) > 0)
                hstmt.SQLPutData(cnt == DEFAULT_STREAM_LEN ? buf : Arrays.copyOf(buf, cnt));
            in.close();
        } catch (SQLException se) {
            throw se;
        }
    }

    /**
     * Length -1 streams to end of input, and length 0 sends a null value. Otherwise at most f_size
     * bytes are sent. For example, DEFAULT_STREAM_LEN + 10 gives one full chunk, then a 10-byte
     * copy, and sending stops early if the stream runs out.
     */
    private void putStream(InputStream in, int f_size) throws SQLException,
            Exception {

        if (f_size == -1) {
            putStream(in);
            return;
        }

        if (f_size == 0) {
            hstmt.SQLPutData((String) null);
            return;
        }

        byte[] p_buf = new byte[DEFAULT_STREAM_LEN];
        int cntneeded = f_size;
        int cnt = 0;

        while (cntneeded > 0
                && (cnt = in.read(p_buf, 0, Math.min(cntneeded, DEFAULT_STREAM_LEN))) > 0) {
            hstmt.SQLPutData(cnt == DEFAULT_STREAM_LEN ? p_buf : Arrays.copyOf(p_buf, cnt));
            cntneeded -= cnt;
        }
        in.close();
    }

    /**
     * Sizes each read from available(). When at least one buffer is available, it checks a full
     * buffer and stops with true if exactly one buffer was available. Otherwise it checks the
     * smaller remainder and returns that result. An empty stream counts as ASCII.
     */
    protected static boolean checkAsciiStream(InputStream in)
            throws SQLException {
        byte[] buf = new byte[DEFAULT_STREAM_LEN];
        int cnt;
        try {
            cnt = in.available();
        } catch (Exception ee) {
            throw EmpErrorMsg.Except(ee);
        }
        while (cnt > 0) {
            if (cnt >= DEFAULT_STREAM_LEN) {
                try {
                    in.read(buf);
                } catch (Exception ee) {
                    throw EmpErrorMsg.Except(ee);
                }

                if (!odbc.JUT_checkAsciiStr(buf, buf.length))
                    return false;

                if (cnt == DEFAULT_STREAM_LEN)
                    return true;

                try {
                    cnt = in.available();
                } catch (Exception ee) {
                    throw EmpErrorMsg.Except(ee);
                }
            } else {
                byte[] b = new byte[cnt];
                try {
                    in.read(b);
                } catch (Exception ee) {
                    throw EmpErrorMsg.Except(ee);
                }

                boolean retflag = odbc.JUT_checkAsciiStr(b, b.length);
                b = null;
                return retflag;
            }
        }
        return true;
    }

    /**
     * Checks at most f_size bytes, bounded by available(). For example, with 3L available and 2.5L
     * needed (L = DEFAULT_STREAM_LEN), it checks L, then L again, then reads the last 0.5L and
     * returns that result.
     */
    protected static boolean checkAsciiStream(InputStream in, int f_size)
            throws SQLException, Exception {

        if (f_size == -1)
            return checkAsciiStream(in);

        if (f_size == 0)
            return true;

        byte[] p_buf = new byte[DEFAULT_STREAM_LEN];
        int cntavilable = 0;
        int cntneeded = f_size;
        int cnt = 0;
        byte[] b;

        cntavilable = in.available();
        while (cntavilable > 0) {
            // Fewer than a buffer is available, so the smaller of needed and available is read and
            // checked, and the result ends the scan.
            if (cntavilable < DEFAULT_STREAM_LEN) {
                if (cntneeded < cntavilable)
                    cnt = cntneeded;
                else
                    cnt = cntavilable;
                b = new byte[cnt];
                in.read(b);
                boolean retval = odbc.JUT_checkAsciiStr(b, b.length);
                b = null;
                return retval;
            } else {
                if (cntneeded < DEFAULT_STREAM_LEN) {
                    b = new byte[cntneeded];
                    in.read(b);
                    boolean retval = odbc.JUT_checkAsciiStr(b, b.length);
                    b = null;
                    return retval;
                }
                // Exactly one buffer remains, either needed or available, so one full read decides
                // the result.
                if (cntneeded == DEFAULT_STREAM_LEN
                        || cntavilable == DEFAULT_STREAM_LEN) {
                    in.read(p_buf);
                    return odbc.JUT_checkAsciiStr(p_buf, p_buf.length);
                } else {
                    in.read(p_buf);
                    if (!odbc.JUT_checkAsciiStr(p_buf, p_buf.length))
                        return false;
                    else {
                        cntneeded -= DEFAULT_STREAM_LEN;
                        cntavilable = in.available();
                    }
                }
            }
        }
        return true;
    }

    public void addBatch() throws SQLException {
        throw (EmpErrorMsg.NotSupport());
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length)
            throws SQLException {
        throw (EmpErrorMsg.NotSupport());
    }

    public void setRef(int i, Ref x) throws SQLException {
        throw (EmpErrorMsg.NotSupport());
    }

    /**
     * The length is narrowed to int. If length() fails, -1 is kept, so the stream is later sent
     * until its end rather than by count.
     */
    public void setBlob(int i, Blob x) throws SQLException {
        int cnt = -1;
        InputStream input = x.getBinaryStream();
        try {
            cnt = (int) x.length();
        } catch (Exception e) {

        }
        setBinaryStream(i, input, cnt);
    }

    /**
     * The Clob's ASCII stream goes through setAsciiStream, so it is checked for ASCII when the
     * stream supports mark.
     */
    public void setClob(int i, Clob x) throws SQLException {
        int cnt = -1;

        InputStream input = x.getAsciiStream();
        
        try {
            cnt = (int) x.length();
        } catch (Exception e) {

        }
        
        setAsciiStream(i, input, cnt);
    }

    /**
     * Metadata is built from the statement handle and MaxFieldSize, so it describes the currently
     * prepared statement.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        try {
            return new empressResultSetMetaData(dbc_p.hdbc, hstmt,
                    MaxFieldSize);
        } catch (Exception e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public void setArray(int i, Array x) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    /**
     * Overwrites the caller's Calendar time with x. The instant is converted to a local date in
     * the calendar's zone, and that date is then passed to the plain setDate.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal)
            throws SQLException {
        cal.setTime(x);
        setDate(parameterIndex, Date.valueOf(LocalDate.ofInstant(cal.toInstant(), cal.getTimeZone().toZoneId())));
        cal = null;
    }

    /**
     * Same as the Calendar form of setDate, but keeps only the local time in the calendar's zone
     * before formatting.
     */
    public void setTime(int parameterIndex, java.sql.Time x, Calendar cal)
            throws SQLException {
        cal.setTime(x);
        setTime(parameterIndex, Time.valueOf(LocalTime.ofInstant(cal.toInstant(), cal.getTimeZone().toZoneId())));
        cal = null;
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x,
            Calendar cal) throws SQLException {
        // Nanos are saved first because the Calendar round trip keeps only milliseconds. They are
        // restored on the converted value before formatting.
        int nano = x.getNanos();
        cal.setTime(x);
        Timestamp ts = Timestamp.valueOf(LocalDateTime.ofInstant(cal.toInstant(), cal.getTimeZone().toZoneId()));
        ts.setNanos(nano);
        setTimestamp(parameterIndex, ts);
        cal = null;
        ts = null;
    }

    /**
     * Unlike the two-argument setNull, this form with a type name is not supported.
     */
    public void setNull(int paramIndex, int sqlType, String typeName)
            throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

	/**
	 * This setter and every setter after it to the end of the class throws the not-supported
	 * error. That includes the long-length and unsized stream forms, while the int-length ones
	 * above are supported.
	 */
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
