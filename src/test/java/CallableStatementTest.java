/*
 * Runs JDBC callable-statement calls against three SQL functions and checks what their OUT
 * parameters read back. connect() creates the functions once per class and keeps one shared
 * connection, which close() releases after all tests. Each test prepares its own statement, sets
 * IN values, registers OUT types by position, executes, then reads by those same positions.
 * callWide() holds the register-and-execute steps for the five-column function that two tests use.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 9: CallableStatement OUT parameters, on the PostgreSQL that .ci/run starts (.ci/postgres). */
public class CallableStatementTest {
    /**
     * Shared by every test in the class; only connect() sets it, and it stays null if connecting
     * fails, which close() allows for.
     */
    static Connection con;

    @BeforeClass
    public static void connect() throws Exception {
        // Loading the driver class lets DriverManager pick it for the jdbc:empress URL below.
        Class.forName("empress.jdbc.empressDriver");
        con = DriverManager.getConnection("jdbc:empress://DRIVER=PostgreSQL Unicode;SERVER=localhost;PORT=5432;"
                + "DATABASE=empress;UID=empress;PWD=empress");
        // CREATE OR REPLACE lets the setup run again on a database that already holds these
        // functions. emp_twice returns a * 2 + 1, so input 20 gives 41 and input 5 gives 11.
        con.createStatement().executeUpdate("CREATE OR REPLACE FUNCTION emp_twice(a integer, OUT b integer)"
                + " AS $$ SELECT a * 2 + 1 $$ LANGUAGE sql");
        // For a = 6, emp_mix returns the string v6, 6 / 4.0 = 1.5 as a double, and a typed SQL
        // NULL integer.
        con.createStatement().executeUpdate("CREATE OR REPLACE FUNCTION emp_mix(a integer, OUT s varchar,"
                + " OUT d double precision, OUT n integer) AS $$ SELECT 'v' || a, a / 4.0::float8, NULL::integer $$"
                + " LANGUAGE sql");
        // emp_wide takes no input and returns a bigint equal to 1L << 40, a varchar, and typed
        // NULLs for date, time and timestamp.
        con.createStatement().executeUpdate("CREATE OR REPLACE FUNCTION emp_wide(OUT b bigint, OUT s varchar,"
                + " OUT d date, OUT t time, OUT ts timestamp) AS $$ SELECT 1099511627776::bigint, 'abc'::varchar,"
                + " NULL::date, NULL::time, NULL::timestamp $$ LANGUAGE sql");
    }

    /**
     * Registers the five OUT parameters at positions 1 to 5 in the order of types, which must
     * match the function's OUT columns, then executes; the caller reads the results.
     */
    static CallableStatement callWide() throws SQLException {
        CallableStatement cs = con.prepareCall("{call emp_wide(?, ?, ?, ?, ?)}");
        int[] types = {Types.BIGINT, Types.VARCHAR, Types.DATE, Types.TIME, Types.TIMESTAMP};
        for (int i = 0; i < types.length; i++)
            cs.registerOutParameter(i + 1, types[i]);
        cs.execute();
        return cs;
    }

    @AfterClass
    public static void close() throws Exception {
        if (con != null)
            con.close();
    }

    @Test
    public void outIntIsComputedFromTheInput() throws Exception {
        CallableStatement cs = con.prepareCall("{call emp_twice(?, ?)}");
        cs.setInt(1, 20);
        cs.registerOutParameter(2, Types.INTEGER);
        cs.execute();
        assertEquals(41, cs.getInt(2));
        // Running the same statement again with a new IN value reuses the earlier OUT
        // registration: 5 * 2 + 1 = 11.
        cs.setInt(1, 5);
        cs.execute();
        assertEquals(11, cs.getInt(2));
    }

    @Test
    public void outVarcharDoubleAndNull() throws Exception {
        CallableStatement cs = con.prepareCall("{call emp_mix(?, ?, ?, ?)}");
        cs.setInt(1, 6);
        cs.registerOutParameter(2, Types.VARCHAR);
        cs.registerOutParameter(3, Types.DOUBLE);
        cs.registerOutParameter(4, Types.INTEGER);
        cs.execute();
        assertEquals("v6", cs.getString(2));
        assertEquals("v6", cs.getObject(2));
        assertEquals(1.5, cs.getDouble(3), 0);
        // assertEquals on objects also checks the boxed type, so getObject must return a Double
        // here; the bigint test likewise requires a Long.
        assertEquals(1.5, cs.getObject(3));
        // JDBC reads SQL NULL as 0 through getInt, so only wasNull() tells it apart from a real
        // zero.
        assertEquals(0, cs.getInt(4));
        assertTrue(cs.wasNull());
        assertNull(cs.getObject(4));
        assertTrue(cs.wasNull());
    }

    @Test
    public void outBigintAndVarcharComeBackWhole() throws Exception {
        CallableStatement cs = callWide();
        assertEquals(1L << 40, cs.getLong(1));
        assertEquals("1099511627776", cs.getString(1));
        assertEquals(new BigDecimal("1099511627776"), cs.getBigDecimal(1));
        assertEquals(1L << 40, cs.getObject(1));
        // getBytes on the varchar must give the same bytes as the Java string in the platform
        // default charset.
        assertArrayEquals("abc".getBytes(), cs.getBytes(2));
    }

    @Test
    public void nullDateTimeAndTimestampWithACalendarAreNull() throws Exception {
        CallableStatement cs = callWide();
        // Each getter must return null for SQL NULL even when it is given a Calendar to convert
        // with.
        assertNull(cs.getDate(3, Calendar.getInstance()));
        assertTrue(cs.wasNull());
        assertNull(cs.getTime(4, Calendar.getInstance()));
        assertNull(cs.getTimestamp(5, Calendar.getInstance()));
        assertTrue(cs.wasNull());
    }

    @Test
    public void unregisteredParameterCannotBeRead() throws Exception {
        CallableStatement cs = con.prepareCall("{call emp_twice(?, ?)}");
        cs.setInt(1, 1);
        cs.registerOutParameter(2, Types.INTEGER);
        cs.execute();
        try {
            // Position 1 is only an IN parameter, so reading it must throw, and the assertion
            // checks for the exact wording in the driver's message.
            cs.getInt(1);
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("registed as OUT parameter"));
        }
    }
}
