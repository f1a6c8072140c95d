/*
 * Exercises the empress JDBC driver classes against a SQLite database file, going through
 * DriverManager for connections, statements, prepared parameters, date and time conversion with
 * and without a Calendar, transactions, updatable results and metadata calls. freshDatabase runs
 * before each test, deleting the file and loading empressDriver, so every test starts from an
 * empty database and can create table t again. Errors surface as SQLExceptions whose messages
 * carry a [SQLite] prefix. The library-loading test changes the JVM-wide security manager and the
 * static EmpLoadLibrary.LOADLIB, and puts both back in a finally block so later tests are
 * unaffected.
 */
package empress.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/** Issue 7: the Empress JDBC driver through its native bridge onto a SQLite file. */
public class DriverTest {
    /**
     * Made absolute so the DATABASE value in the URL names one file whatever directory the path is
     * resolved against.
     */
    static final File DB = new File("target/driver-test.db").getAbsoluteFile();
    static final String URL = "jdbc:empress://SERVER=localhost;DATABASE=" + DB + ";PORT=6323";

    @Before
    public void freshDatabase() throws Exception {
        // A leftover file would keep table t from an earlier test and make that test's CREATE
        // TABLE fail.
        DB.delete();
        // Loading the class runs its static initialiser; connect depends on the driver being
        // registered with DriverManager this way.
        Class.forName("empress.jdbc.empressDriver");
    }

    static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL);
    }

    @Test
    public void connectsAndClosesThroughEachDriverClass() throws Exception {
        Class.forName("empress.jdbc.empressLocalDriver");
        Class.forName("empress.jdbc.empressServerDriver");
        Set<String> used = new TreeSet<>();
        // Each registered driver has to accept both the network URL and the SERVER=LOCAL form; the
        // final check requires the registered drivers' class names to be exactly these three.
        for (Driver d : Collections.list(DriverManager.getDrivers()))
            for (String url : new String[] {URL, "jdbc:empress://SERVER=LOCAL;DATABASE=" + DB}) {
                Connection c = d.connect(url, new Properties());
                assertFalse(c.isClosed());
                c.close();
                assertTrue(c.isClosed());
                used.add(d.getClass().getSimpleName());
            }
        assertEquals("[empressDriver, empressLocalDriver, empressServerDriver]", used.toString());
    }

    @Test
    public void fileioNoAsTheFirstKeyLoadsTheNoFileIoLibrary() throws Exception {
        Class.forName("empress.jdbc.empressLocalDriver");
        Class.forName("empress.jdbc.empressServerDriver");
        // Saved so the finally block can restore it for the other tests.
        boolean loaded = EmpLoadLibrary.LOADLIB;
        Set<String> asked = new TreeSet<>();
        // refuse every load: the error names the library a driver asks for
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other check keeps the test itself running, including the
            // setSecurityManager(null) that removes this manager again.
            public void checkPermission(Permission p) {
            }

            public void checkLink(String lib) {
                throw new SecurityException(lib);
            }
        });
        try {
            for (Driver d : Collections.list(DriverManager.getDrivers()))
                if (d instanceof empressLocalDriver || d instanceof empressServerDriver)
                    try {
                        EmpLoadLibrary.LOADLIB = false;
                        d.connect("jdbc:empress://FILEIO=NO;SERVER=localhost;DATABASE=" + DB, new Properties());
                        // If connect succeeds, fail throws an AssertionError, which the
                        // SQLException handler does not catch.
                        fail();
                    } catch (SQLException e) {
                        asked.add(e.getMessage());
                    }
        } finally {
            System.setSecurityManager(null);
            EmpLoadLibrary.LOADLIB = loaded;
        }
        // Two distinct names, one from each driver class, and both carry the _nf suffix that
        // FILEIO=NO as the first key selects.
        assertEquals("[loading library odbcjni_nf denied, loading library thin_jni_nf denied]", asked.toString());
    }

    @Test
    public void databaseThatCannotBeOpenedThrows() {
        try {
            // Nothing creates the directories this path needs, so SQLite cannot open it.
            DriverManager.getConnection("jdbc:empress://SERVER=localhost;DATABASE=" + DB + "/no/such.db;PORT=6323");
            fail();
        } catch (SQLException e) {
            assertEquals("[SQLite]connect failed", e.getMessage());
        }
    }

    @Test
    public void closingAConnectionClosesAllItsStatements() throws Exception {
        Connection c = connect();
        empressStatement[] s = new empressStatement[4];
        for (int i = 0; i < s.length; i++) {
            s[i] = (empressStatement) c.createStatement();
            // SELECT 0 to SELECT 3 leave each statement with an open result before the connection
            // closes.
            s[i].executeQuery("SELECT " + i);
        }
        c.close();
        // Status 1 is what every statement must report once its connection is closed.
        for (empressStatement st : s)
            assertEquals(1, st.get_StmtStatus());
    }

    @Test
    public void statementUpdatesAndQueries() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            // CREATE returns 0; the two-row INSERT counts 2; the UPDATE counts ids 2 and 3 even
            // though row 2's price is NULL and stays NULL; the DELETE then leaves ids 1 and 2.
            assertEquals(0, s.executeUpdate("CREATE TABLE t (id INTEGER, name VARCHAR(20), note VARCHAR(20), price DOUBLE)"));
            assertEquals(1, s.executeUpdate("INSERT INTO t VALUES (1, 'pen', '', 1.5)"));
            assertEquals(2, s.executeUpdate("INSERT INTO t VALUES (2, NULL, 'blue', NULL), (3, 'ink', 'x', 3)"));
            assertEquals(2, s.executeUpdate("UPDATE t SET price = price * 2 WHERE id > 1"));
            assertEquals(1, s.executeUpdate("DELETE FROM t WHERE id = 3"));
            ResultSet r = s.executeQuery("SELECT id, name, note, price FROM t ORDER BY id");
            assertTrue(r.next());
            assertEquals(1, r.getInt(1));
            assertEquals("pen", r.getString("name"));
            // An empty string comes back as "", not as null.
            assertEquals("", r.getString(3));
            assertEquals(1.5, r.getDouble("price"), 0);
            assertTrue(r.next());
            assertEquals(2, r.getInt("id"));
            // wasNull reports only the most recent getter: true after the NULL name, false after
            // note, true again after the NULL price.
            assertEquals(null, r.getString(2));
            assertTrue(r.wasNull());
            assertEquals("blue", r.getString("note"));
            assertFalse(r.wasNull());
            r.getDouble(4);
            assertTrue(r.wasNull());
            assertFalse(r.next());
            // execute returns true with update count -1 for a query, and false with the row count
            // and a null result set for an update; 2 counts the rows left after id 3 was deleted.
            assertTrue(s.execute("SELECT name FROM t"));
            assertEquals(-1, s.getUpdateCount());
            assertFalse(s.execute("DELETE FROM t"));
            assertEquals(2, s.getUpdateCount());
            assertEquals(null, s.getResultSet());
        }
    }

    @Test
    public void columnNamesFindTheFirstColumnOfThatNameInAnyCase() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            // The label id appears twice; getInt("id") must give 1 from the first one, and "NAME"
            // must find Name despite the case.
            ResultSet r = s.executeQuery("SELECT 1 AS id, 2 AS Name, 3 AS id");
            assertTrue(r.next());
            assertEquals(1, r.getInt("id"));
            assertEquals(2, r.getInt("NAME"));
        }
    }

    @Test
    public void badSqlThrowsTheDriversMessage() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABL t (a INTEGER)");
            fail();
        } catch (SQLException e) {
            // The message is the SQLite text after the [SQLite] prefix, with its result code in
            // parentheses.
            assertEquals("[SQLite]near \"TABL\": syntax error (1)", e.getMessage());
        }
    }

    @Test
    public void preparedStatementParameters() throws Exception {
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE t (i INTEGER, l BIGINT, d DOUBLE, s VARCHAR(20))");
            PreparedStatement p = c.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?)");
            p.setInt(1, 7);
            // 1 << 40 is beyond int range, so this checks that the full long reaches the table.
            p.setLong(2, 1L << 40);
            p.setDouble(3, 2.25);
            // A non-ASCII character checks that strings cross the bridge without loss.
            p.setString(4, "café");
            assertEquals(1, p.executeUpdate());
            // Each parameter is set again for the second row; setNull stores NULL for both the
            // DOUBLE and the VARCHAR.
            p.setInt(1, 8);
            p.setLong(2, 5);
            p.setNull(3, Types.DOUBLE);
            p.setNull(4, Types.VARCHAR);
            assertEquals(1, p.executeUpdate());
            PreparedStatement q = c.prepareStatement("SELECT l, d, s FROM t WHERE i = ?");
            q.setInt(1, 7);
            ResultSet r = q.executeQuery();
            assertTrue(r.next());
            assertEquals(1L << 40, r.getLong(1));
            assertEquals(2.25, r.getDouble(2), 0);
            assertEquals("café", r.getString(3));
            // Rebinding and running q again gives a fresh result for row 8.
            q.setInt(1, 8);
            r = q.executeQuery();
            assertTrue(r.next());
            assertEquals(5, r.getLong(1));
            assertEquals(null, r.getString(3));
            assertFalse(r.next());
        }
    }

    @Test
    public void setObjectConvertsNumbersAndBytesAndSetBytesTakesNull() throws Exception {
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE t (i INTEGER, l BIGINT, b BLOB, s VARCHAR(20))");
            PreparedStatement p = c.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?)");
            // 7L is sent as INTEGER and int 8 as BIGINT, the byte array has a zero in the middle
            // that must survive, and 2.5 sent as VARCHAR reads back as the text 2.5.
            p.setObject(1, 7L, Types.INTEGER);
            p.setObject(2, 8, Types.BIGINT);
            p.setObject(3, new byte[] {1, 0, 2});
            p.setObject(4, 2.5, Types.VARCHAR);
            assertEquals(1, p.executeUpdate());
            // Only i and b are set again; l and s keep their earlier bindings, and setBytes(null)
            // makes b NULL.
            p.setInt(1, 9);
            p.setBytes(3, null);
            assertEquals(1, p.executeUpdate());
            ResultSet r = c.createStatement().executeQuery("SELECT i, l, b, s FROM t ORDER BY i");
            assertTrue(r.next());
            assertEquals(7, r.getInt(1));
            assertEquals(8, r.getLong(2));
            assertArrayEquals(new byte[] {1, 0, 2}, r.getBytes(3));
            assertEquals("2.5", r.getString(4));
            assertTrue(r.next());
            assertNull(r.getBytes(3));
        }
    }

    @Test
    public void calendarSettersWriteTheTimeInTheCalendarsZone() throws Exception {
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("GMT+09:00"));
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE t (d DATE, t TIME, ts TIMESTAMP)");
            PreparedStatement p = c.prepareStatement("INSERT INTO t VALUES (?, ?, ?)");
            // Date(-3600000) is 1969-12-31 23:00 UTC, which is 1970-01-01 08:00 in GMT+09:00, so
            // the stored day is 1970-01-01; Time(0) and Timestamp(0) are UTC midnight, 09:00 in
            // that zone.
            p.setDate(1, new Date(-3600000), tokyo);
            p.setTime(2, new Time(0), tokyo);
            p.setTimestamp(3, new Timestamp(0), tokyo);
            p.executeUpdate();
            ResultSet r = c.createStatement().executeQuery("SELECT d, t, ts FROM t");
            assertTrue(r.next());
            // Read back without a Calendar, the values compare as the zone's wall-clock date and
            // times.
            assertEquals(Date.valueOf("1970-01-01"), r.getDate(1));
            assertEquals(Time.valueOf("09:00:00"), r.getTime(2));
            assertEquals(Timestamp.valueOf("1970-01-01 09:00:00"), r.getTimestamp(3));
        }
    }

    @Test
    public void datesAndTimesComeBackAsTheyWentIn() throws Exception {
        // A leap day and a half-second fraction test the edges of the date and timestamp formats.
        Date d = Date.valueOf("2024-02-29");
        Time t = Time.valueOf("13:45:10");
        Timestamp ts = Timestamp.valueOf("2024-02-29 13:45:10.5");
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE t (id INTEGER PRIMARY KEY, d DATE, t TIME, ts TIMESTAMP)");
            c.createStatement().executeUpdate("INSERT INTO t VALUES (1, '2001-01-01', '01:02:03', NULL)");
            PreparedStatement p = c.prepareStatement("INSERT INTO t VALUES (2, ?, ?, ?)");
            p.setDate(1, d);
            p.setTime(2, t);
            p.setTimestamp(3, ts);
            p.executeUpdate();
            // A date parameter in WHERE must match the stored value, so only row 2 is found.
            p = c.prepareStatement("SELECT id, d, t, ts FROM t WHERE d = ?");
            p.setDate(1, d);
            ResultSet r = p.executeQuery();
            assertTrue(r.next());
            assertEquals(2, r.getInt(1));
            assertEquals(d, r.getDate(2));
            assertEquals(t, r.getTime(3));
            assertEquals(ts, r.getTimestamp(4));
            // The scroll-insensitive updatable result lets row 1, first written from literals with
            // a NULL timestamp, be overwritten through updateDate, updateTime and updateTimestamp.
            r = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
                    .executeQuery("SELECT id, d, t, ts FROM t WHERE id = 1");
            assertTrue(r.next());
            assertEquals(Time.valueOf("01:02:03"), r.getTime(3));
            r.updateDate(2, d);
            r.updateTime(3, t);
            r.updateTimestamp(4, ts);
            r.updateRow();
            // A plain query confirms that updateRow wrote to the table, not only to the result.
            r = c.createStatement().executeQuery("SELECT d, t, ts FROM t WHERE id = 1");
            assertTrue(r.next());
            assertEquals(d, r.getDate(1));
            assertEquals(t, r.getTime(2));
            assertEquals(ts, r.getTimestamp(3));
        }
    }

    @Test
    public void calendarGettersReadTheValueInTheCalendarsZone() throws Exception {
        ZoneOffset plus5 = ZoneOffset.ofHours(5);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(plus5));
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABLE t (d DATE, t TIME, ts TIMESTAMP)");
            s.executeUpdate("INSERT INTO t VALUES ('2024-02-29', '13:45:10', '2024-02-29 13:45:10.5')");
            ResultSet r = s.executeQuery("SELECT d, t, ts FROM t");
            assertTrue(r.next());
            // With the calendar at +05:00, the stored day 2024-02-29 becomes its midnight in that
            // zone, 2024-02-28 19:00 UTC; the time 13:45:10 is taken on 1970-01-01, so 08:45:10
            // UTC, or 31510000 ms.
            assertEquals(LocalDateTime.of(2024, 2, 29, 0, 0).toInstant(plus5).toEpochMilli(), r.getDate(1, cal).getTime());
            assertEquals(LocalDateTime.of(1970, 1, 1, 13, 45, 10).toInstant(plus5).toEpochMilli(),
                    r.getTime("t", cal).getTime());
            // The .5 seconds come back as 500000000 nanoseconds.
            assertEquals(Timestamp.from(LocalDateTime.of(2024, 2, 29, 13, 45, 10, 500000000).toInstant(plus5)),
                    r.getTimestamp(3, cal));
        }
    }

    @Test
    public void commitKeepsAndRollbackDrops() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABLE t (id INTEGER)");
            // Auto-commit is on for a new connection.
            assertTrue(c.getAutoCommit());
            c.setAutoCommit(false);
            assertFalse(c.getAutoCommit());
            s.executeUpdate("INSERT INTO t VALUES (1)");
            c.commit();
            s.executeUpdate("INSERT INTO t VALUES (2)");
            // Only the committed row 1 survives the rollback; turning auto-commit back on must not
            // bring row 2 back.
            c.rollback();
            c.setAutoCommit(true);
            ResultSet r = s.executeQuery("SELECT id FROM t");
            assertTrue(r.next());
            assertEquals(1, r.getInt(1));
            assertFalse(r.next());
        }
    }

    @Test
    public void databaseMetaData() throws Exception {
        try (Connection c = connect()) {
            c.createStatement().executeUpdate("CREATE TABLE items (id INTEGER PRIMARY KEY, name VARCHAR(20))");
            c.createStatement().executeUpdate("CREATE VIEW names AS SELECT name FROM items");
            DatabaseMetaData m = c.getMetaData();
            // Asking only for TABLE excludes the view names, leaving items as the only row.
            ResultSet r = m.getTables(null, null, "%", new String[] {"TABLE"});
            assertTrue(r.next());
            assertEquals("items", r.getString("TABLE_NAME"));
            assertFalse(r.next());
            r = m.getColumns(null, null, "items", "%");
            assertTrue(r.next());
            assertEquals("id", r.getString("COLUMN_NAME"));
            assertTrue(r.next());
            assertEquals("name", r.getString("COLUMN_NAME"));
            // A column declared VARCHAR(20) reports Types.VARCHAR.
            assertEquals(Types.VARCHAR, r.getInt("DATA_TYPE"));
            r = m.getPrimaryKeys(null, null, "items");
            assertTrue(r.next());
            assertEquals("id", r.getString("COLUMN_NAME"));
            Set<String> types = new TreeSet<>();
            for (r = m.getTypeInfo(); r.next();)
                types.add(r.getString("TYPE_NAME"));
            // Type names come in lower case; the set is the failure message, so a miss shows what
            // was found.
            assertTrue(types.toString(), types.containsAll(Set.of("integer", "varchar", "double", "date")));
            // The product name is SQLite, the database behind the bridge.
            assertEquals("SQLite", m.getDatabaseProductName());
            assertTrue(m.supportsTransactions());
            assertTrue(m.supportsGroupBy());
            assertTrue(m.supportsUnion());
            assertFalse(m.supportsFullOuterJoins());
            assertTrue(m.supportsOrderByUnrelated());
        }
    }

    @Test
    public void connectionAndStatementCalls() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            // Each of these calls must be accepted on an idle connection or statement: isolation
            // reads back as set, the catalog starts as "", nativeSQL returns the SQL unchanged,
            // and after reset and cancel the statement still runs queries.
            c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
            assertEquals("", c.getCatalog());
            c.setCatalog("main");
            assertEquals("SELECT 1", c.nativeSQL("SELECT 1"));
            ((empressConnection) c).reset();
            s.cancel();
            assertTrue(s.executeQuery("SELECT 1").next());
            // After a single result there are no more results.
            assertFalse(s.getMoreResults());
            s.setCursorName("cur1");
            assertTrue(s.executeQuery("SELECT 1").next());
        }
    }

    /** Each row's "PKTABLE.PKCOLUMN -> FKTABLE.FKCOLUMN". */
    static String keys(ResultSet r) throws SQLException {
        StringBuilder b = new StringBuilder();
        // Every row ends with a semicolon, so one key gives parent.id -> child.pid; and several
        // keys simply run on.
        while (r.next())
            b.append(r.getString("PKTABLE_NAME") + "." + r.getString("PKCOLUMN_NAME") + " -> "
                    + r.getString("FKTABLE_NAME") + "." + r.getString("FKCOLUMN_NAME") + ";");
        return b.toString();
    }

    /** The values of a column, read to the end of the result. */
    static Set<String> column(ResultSet r, String name) throws SQLException {
        // A TreeSet drops repeats and sorts, so callers test membership without caring about row
        // order.
        Set<String> s = new TreeSet<>();
        while (r.next())
            s.add(r.getString(name));
        return s;
    }

    @Test
    public void catalogueFunctions() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            // SQLite accepts the untyped name column.
            s.executeUpdate("CREATE TABLE parent (id INTEGER PRIMARY KEY, name)");
            s.executeUpdate("CREATE TABLE child (cid INTEGER PRIMARY KEY, pid INTEGER REFERENCES parent(id), "
                    + "data BLOB)");
            s.executeUpdate("CREATE INDEX child_pid ON child(pid)");
            DatabaseMetaData m = c.getMetaData();
            // The same single key must appear whether looked up from the child, the parent or
            // both.
            String fk = "parent.id -> child.pid;";
            assertTrue(column(m.getTableTypes(), "TABLE_TYPE").containsAll(Set.of("TABLE", "VIEW")));
            // unique false asks for all indexes, so the non-unique child_pid has to be listed.
            assertTrue(column(m.getIndexInfo(null, null, "child", false, false), "INDEX_NAME").contains("child_pid"));
            assertEquals(fk, keys(m.getImportedKeys(null, null, "child")));
            assertEquals(fk, keys(m.getExportedKeys(null, null, "parent")));
            assertEquals(fk, keys(m.getCrossReference(null, null, "parent", null, null, "child")));
            // SQLite's driver names an INTEGER PRIMARY KEY by the rowid it stands for
            assertEquals(Set.of("_ROWID_"), column(m.getBestRowIdentifier(null, null, "parent", m.bestRowSession, true),
                    "COLUMN_NAME"));
            // These results are only read to the end; the test needs each call to answer and
            // iterate without throwing, whatever rows it returns.
            for (ResultSet r : new ResultSet[] {m.getCatalogs(), m.getSchemas(),
                    m.getVersionColumns(null, null, "parent"), m.getProcedures(null, null, "%"),
                    m.getProcedureColumns(null, null, "%", "%"),
                    m.getTablePrivileges(null, null, "%"), m.getColumnPrivileges(null, null, "child", "%")})
                while (r.next())
                    ;
        }
    }

    @Test
    public void resultSetMetaData() throws Exception {
        try (Connection c = connect(); Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABLE t (id INTEGER, name VARCHAR(20), price DOUBLE, day DATE)");
            ResultSetMetaData m = s.executeQuery("SELECT id, name, price, day FROM t").getMetaData();
            // The table is empty, yet the metadata still describes all four columns and maps each
            // declared type, DATE included, to its java.sql.Types value.
            assertEquals(4, m.getColumnCount());
            assertEquals("name", m.getColumnName(2));
            assertEquals(Types.INTEGER, m.getColumnType(1));
            assertEquals(Types.VARCHAR, m.getColumnType(2));
            assertEquals(Types.DOUBLE, m.getColumnType(3));
            assertEquals(Types.DATE, m.getColumnType(4));
        }
    }
}
