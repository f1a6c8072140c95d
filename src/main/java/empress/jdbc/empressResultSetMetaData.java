/*
 * Answers JDBC result-set metadata questions by asking an ODBC-style statement handle for
 * per-column attributes. Each query passes the caller's column number, an attribute code and the
 * stored maximum field size to the handle's SQLColAttribute call for strings or its
 * SQLColAttributeInt call for integers. The value is then returned as it comes or reduced to a
 * boolean. Nothing is cached, so every call reads the handle as it stands at that moment. Any
 * SQLException from the handle goes through EmpErrorMsg.Except, and the result is thrown in its
 * place.
 */
package empress.jdbc;

import empress.odbc.HDBC;
import empress.odbc.HSTMT;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class empressResultSetMetaData implements ResultSetMetaData {
    /**
     * Passed unchanged as the last argument of every attribute query.
     */
    protected int MaxFieldSize;
    protected HDBC hdbc = null;
    /**
     * Statement handle that supplies every answer; if it is null, each query throws
     * NullPointerException, which the catch blocks do not translate.
     */
    protected HSTMT hstmt;

    /**
     * Stores the arguments as given, with no checks or calls, so a bad argument surfaces only at
     * the first query.
     */
    public empressResultSetMetaData(HDBC pHdbc, HSTMT pHstmt, int iMaxFldDize) {
        hdbc = pHdbc;
        hstmt = pHstmt;
        MaxFieldSize = iMaxFldDize;
    }

    @Override
    public String getCatalogName(int column) throws SQLException {
        // Whatever string the handle yields is returned untouched, including an empty or null one.
        try {
            // SQL_DESC_CATALOG_NAME
            return hstmt.SQLColAttribute(column, 17, MaxFieldSize);
        } catch (SQLException e) {
            // Translates the handle's error into the exception this driver throws; every query
            // below ends the same way.
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public int getColumnCount() throws SQLException {
        try {
            // Column arguments elsewhere are handed on without being checked against this count.
            return hstmt.SQLNumResultCols();
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public int getColumnDisplaySize(int column) throws SQLException {
        try {
            // SQL_COLUMN_DISPLAY_SIZE
            return hstmt.SQLColAttributeInt(column, 6, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public String getColumnLabel(int column) throws SQLException {
        try {
            // SQL_DESC_LABEL
            return hstmt.SQLColAttribute(column, 18, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public String getColumnName(int column) throws SQLException {
        // Name and label are separate queries with different codes, so nothing here forces them to
        // match.
        try {
            // SQL_DESC_NAME
            return hstmt.SQLColAttribute(column, 1011, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public int getColumnType(int column) throws SQLException {
        try {
            // SQL_DESC_TYPE
            return hstmt.SQLColAttributeInt(column, 1002, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public String getColumnTypeName(int column) throws SQLException {
        try {
            // SQL_DESC_TYPE_NAME
            return hstmt.SQLColAttribute(column, 14, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public int getPrecision(int column) throws SQLException {
        try {
            // SQL_DESC_PRECISION
            return hstmt.SQLColAttributeInt(column, 1005, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public int getScale(int column) throws SQLException {
        try {
            // SQL_DESC_SCALE
            return hstmt.SQLColAttributeInt(column, 1006, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public String getSchemaName(int column) throws SQLException {
        try {
            // SQL_DESC_SCHEMA_NAME
            return hstmt.SQLColAttribute(column, 16, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public String getTableName(int column) throws SQLException {
        try {
            // SQL_DESC_TABLE_NAME
            return hstmt.SQLColAttribute(column, 15, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public boolean isAutoIncrement(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_AUTO_UNIQUE_VALUE
            value = hstmt.SQLColAttributeInt(column, 11, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        // Only exactly 1 counts as true; 0, 2 or a negative value all give false. The next two
        // methods use the same test.
        if (value == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCaseSensitive(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_CASE_SENSITIVE
            value = hstmt.SQLColAttributeInt(column, 12, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        if (value == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCurrency(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_FIXED_PREC_SCALE
            value = hstmt.SQLColAttributeInt(column, 9, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        if (value == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDefinitelyWritable(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_UPDATABLE
            value = hstmt.SQLColAttributeInt(column, 10, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        // Three methods read this same attribute in different ways. A value of 2 makes this method
        // false, isReadOnly false and isWritable true. A value of 1 makes this method and
        // isWritable true. A value of 0 makes only isReadOnly true.
        if (value == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int isNullable(int column) throws SQLException {
        // Returned as the handle gives it, with no mapping here to ResultSetMetaData's nullability
        // constants.
        try {
            // SQL_DESC_NULLABLE
            return hstmt.SQLColAttributeInt(column, 1008, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }
    }

    @Override
    public boolean isReadOnly(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_UPDATABLE
            value = hstmt.SQLColAttributeInt(column, 10, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        if (value == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isSearchable(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_SEARCHABLE
            value = hstmt.SQLColAttributeInt(column, 13, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        // Any positive value counts, so 1, 2 and 3 all yield true, while 0 or a negative value
        // yields false.
        if (value > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isSigned(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_UNSIGNED
            value = hstmt.SQLColAttributeInt(column, 8, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        // The attribute flags unsigned columns, so the test is inverted: 0 returns true, and 1 or
        // any other non-zero value returns false.
        if (value == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isWritable(int column) throws SQLException {
        int value;

        try {
            // SQL_DESC_UPDATABLE
            value = hstmt.SQLColAttributeInt(column, 10, MaxFieldSize);
        } catch (SQLException e) {
            throw EmpErrorMsg.Except(e);
        }

        // Looser than isDefinitelyWritable: any non-zero value, not just 1, reports the column as
        // writable.
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getColumnClassName(int column) throws SQLException {
        // Errors from the type lookup are already translated inside getColumnType. The resulting
        // type code is then mapped to a Java class name by EmpTypeMaps.
        return EmpTypeMaps.DataTypeToObjType(getColumnType(column));
    }

	/**
	 * Both wrapper methods always throw, whatever interface is passed, so they cannot be used to
	 * probe what this object wraps.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
