/*
 * Checks scrolling, updatable and read-only result sets and statement limits through the empress
 * JDBC driver, against a database file that starts fresh for every test. Before each test,
 * tableOfFiveRows deletes the file, loads the driver, connects and fills table t with five rows
 * (id i, name ni, qty 10*i); close ends the connection afterwards. The tests read rows back
 * through query, which always orders by id, and check what was stored with table, which prints
 * every row as text. One test skips the ResultSet and drives the statement's HSTMT handle
 * directly.
 */
package empress.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import empress.odbc.HSTMT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 8: scrollable and updatable result sets, statement settings, through the bridge onto a SQLite file. */
public class ScrollTest {
    /**
     * An absolute path, because the connection URL and DB.delete() must name the same file
     * whatever the working directory is.
     */
    static final File DB = new File("target/scroll-test.db").getAbsoluteFile();
    Connection c;

    @Before
    public void tableOfFiveRows() throws Exception {
        // Deleting first means CREATE TABLE never meets a table left by an earlier run; the
        // returned false when no file exists yet is ignored.
        DB.delete();
        // Loads the driver class before DriverManager is asked for a connection.
        Class.forName("empress.jdbc.empressDriver");
        c = DriverManager.getConnection("jdbc:empress://SERVER=localhost;DATABASE=" + DB + ";PORT=6323");
        c.createStatement().executeUpdate("CREATE TABLE t (id INTEGER PRIMARY KEY, name VARCHAR(20), qty INTEGER)");
        fill();
    }

    /**
     * Clears the table and inserts the five base rows, e.g. i = 3 gives (3, 'n3', 30); the
     * updatable test calls it again so each pass starts from the same rows.
     */
    void fill() throws SQLException {
        Statement s = c.createStatement();
        s.executeUpdate("DELETE FROM t");
        for (int i = 1; i <= 5; i++)
            s.executeUpdate("INSERT INTO t VALUES (" + i + ", 'n" + i + "', " + 10 * i + ")");
    }

    @After
    public void close() throws Exception {
        c.close();
    }

    /**
     * Ordering by id makes row k hold id k for as long as the table is unchanged, which the cursor
     * tests rely on.
     */
    ResultSet query(int type, int concurrency) throws SQLException {
        return c.createStatement(type, concurrency).executeQuery("SELECT id, name, qty FROM t ORDER BY id");
    }

    /** Rows of the table as "id name qty" lines. */
    String table() throws SQLException {
        StringBuilder b = new StringBuilder();
        // Column 3 is read with getString so a NULL qty prints as "null" (StringBuilder appends a
        // null String that way); a fresh table gives "1 n1 10\n2 n2 20\n...5 n5 50\n".
        for (ResultSet r = c.createStatement().executeQuery("SELECT * FROM t ORDER BY id"); r.next();)
            b.append(r.getInt(1)).append(' ').append(r.getString(2)).append(' ').append(r.getString(3)).append('\n');
        return b.toString();
    }

    @Test
    public void scrollInsensitiveMovesToEachRow() throws Exception {
        ResultSet r = query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        assertTrue(r.last());
        assertEquals(5, r.getInt(1));
        assertEquals(5, r.getRow());
        assertTrue(r.isLast());
        assertTrue(r.first());
        assertEquals("n1", r.getString(2));
        assertTrue(r.isFirst());
        assertFalse(r.isLast());
        assertTrue(r.absolute(3));
        assertEquals("n3", r.getString("name"));
        // From row 3, relative(1) reaches row 4, relative(-2) goes back to row 2, and previous
        // then lands on row 1.
        assertTrue(r.relative(1));
        assertEquals(4, r.getRow());
        assertTrue(r.relative(-2));
        assertTrue(r.previous());
        assertEquals("n1", r.getString(2));
        // A further previous from row 1 returns false and leaves the cursor before the first row.
        assertFalse(r.previous());
        assertTrue(r.isBeforeFirst());
        // A negative position counts from the end: with 5 rows, -2 is row 4.
        assertTrue(r.absolute(-2));
        assertEquals(4, r.getInt(1));
        r.afterLast();
        assertTrue(r.isAfterLast());
        // After the last row there is no current row, so getRow reports 0.
        assertEquals(0, r.getRow());
        assertTrue(r.previous());
        assertEquals(5, r.getInt(1));
        r.beforeFirst();
        assertTrue(r.next());
        assertEquals(1, r.getRow());
        // Only 5 rows exist, so absolute(9) fails and leaves the cursor after the last row.
        assertFalse(r.absolute(9));
        assertTrue(r.isAfterLast());
    }

    @Test
    public void updatableResultSetUpdatesDeletesAndInserts() throws Exception {
        // The same steps run on a scrollable and on a forward-only cursor; fill() restores the
        // five rows before each pass.
        for (int type : new int[] {ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.TYPE_FORWARD_ONLY}) {
            fill();
            ResultSet r = query(type, ResultSet.CONCUR_UPDATABLE);
            assertTrue(r.next());
            r.updateString(2, "first");
            r.updateInt("qty", 11);
            r.updateRow();
            assertTrue(r.next());
            r.deleteRow();
            // Row 2 is deleted first; the inserted row sets only id and name, so its qty stays
            // NULL and prints as "null".
            r.moveToInsertRow();
            r.updateInt(1, 9);
            r.updateString("name", "new");
            r.insertRow();
            r.moveToCurrentRow();
            assertTrue(r.next());
            // moveToCurrentRow returns to where the deleted row 2 was, so the next row is id 3.
            assertEquals(3, r.getInt(1));
            assertEquals("1 first 11\n3 n3 30\n4 n4 40\n5 n5 50\n9 new null\n", table());
        }
    }

    @Test
    public void rowStatusAndAnEmptyStreamAsNull() throws Exception {
        ResultSet r = query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        assertTrue(r.next());
        assertFalse(r.rowUpdated() || r.rowInserted() || r.rowDeleted());
        // A zero-length stream written to name comes back as NULL: the expected table shows "1
        // null 10".
        r.updateBinaryStream(2, new ByteArrayInputStream(new byte[0]), 0);
        r.updateRow();
        assertTrue(r.rowUpdated());
        assertTrue(r.next());
        // Update status belongs to each row: row 2 has not been updated even though row 1 was.
        assertFalse(r.rowUpdated());
        r.deleteRow();
        assertTrue(r.rowDeleted());
        // Row 2 is gone, so row 1 is followed directly by row 3.
        assertTrue(table().startsWith("1 null 10\n3 n3 30\n"));
    }

    static InputStream bytes(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    @Test
    public void streamUpdatesStoreTheWholeStream() throws Exception {
        ResultSet r = query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        assertTrue(r.next());
        // nothing available at first
        r.updateBinaryStream(2, new SequenceInputStream(bytes(""), bytes("abcd")), 4);
        r.updateRow();
        assertTrue(r.next());
        // each read stops at the end of a part
        r.updateAsciiStream(2, new SequenceInputStream(bytes("ab"), bytes("cd")), 4);
        r.updateRow();
        assertTrue(r.next());
        // read for the ASCII check, then again from where it was marked
        r.updateAsciiStream(2, new BufferedInputStream(bytes("abcd")), 4);
        r.updateRow();
        // Each of the three ways of delivering the stream must store all 4 bytes, so rows 1 to 3
        // all read "abcd".
        assertTrue(table().startsWith("1 abcd 10\n2 abcd 20\n3 abcd 30\n"));
    }

    @Test
    public void maxRowsLimitsAndFetchSizeKeepsEveryRowInOrder() throws Exception {
        Statement s = c.createStatement();
        // Executing the same statement twice checks that the 2-row limit holds on every run,
        // though the table has 5 rows.
        s.setMaxRows(2);
        for (int run = 0; run < 2; run++) {
            ResultSet r = s.executeQuery("SELECT id FROM t ORDER BY id");
            assertTrue(r.next() && r.next());
            assertFalse(r.next());
        }
        assertEquals(2, s.getMaxRows());
        PreparedStatement p = c.prepareStatement("SELECT id FROM t");
        p.setMaxRows(3);
        ResultSet r = p.executeQuery();
        assertTrue(r.next() && r.next() && r.next());
        assertFalse(r.next());
        for (int type : new int[] {ResultSet.TYPE_FORWARD_ONLY, ResultSet.TYPE_SCROLL_INSENSITIVE}) {
            s = c.createStatement(type, ResultSet.CONCUR_READ_ONLY);
            // A fetch size of 3 splits the 5 rows over more than one fetch; appending id then row
            // number must give "1122334455", so no row is lost, repeated or misnumbered across the
            // split, for either cursor type.
            s.setFetchSize(3);
            StringBuilder b = new StringBuilder();
            for (r = s.executeQuery("SELECT id FROM t ORDER BY id"); r.next();)
                b.append(r.getInt(1)).append(r.getRow());
            assertEquals("1122334455", b.toString());
        }
    }

    @Test
    public void readOnlyIsWhatWasAskedForAndRefusesChanges() throws Exception {
        ResultSet r = query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, r.getType());
        assertEquals(ResultSet.CONCUR_READ_ONLY, r.getConcurrency());
        assertTrue(r.next());
        r.updateString(2, "x");
        // Each pass must throw the same message; fail() throws an AssertionError, not an
        // SQLException, so the catch cannot hide a pass that did not throw.
        for (int i = 0; i < 3; i++)
            try {
                if (i == 0) r.updateRow();
                if (i == 1) r.deleteRow();
                if (i == 2) { r.moveToInsertRow(); r.updateInt(1, 9); r.insertRow(); }
                fail();
            } catch (SQLException e) {
                assertEquals("the cursor is read-only", e.getMessage());
            }
        // None of the three refused changes, nor the pending update of name, reached the table.
        assertEquals("1 n1 10\n2 n2 20\n3 n3 30\n4 n4 40\n5 n5 50\n", table());
        assertEquals(ResultSet.CONCUR_UPDATABLE, query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE).getConcurrency());
    }

    @Test
    public void fetchScrollAfterFetchReadsItsOwnRow() throws Exception {
        Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        s.executeQuery("SELECT id, name, qty FROM t ORDER BY id");
        // Reaches the statement's handle through its hstmt field; a return code of 0 is taken as
        // success.
        HSTMT h = ((empressStatement) s).hstmt;
        assertEquals(0, h.SQLFetch());
        assertEquals("n1", h.SQLGetDataString(2, -1));
        // After a plain fetch on row 1, this scroll fetch with arguments 5 and 3 must return the
        // name of row 3, not data left from row 1.
        assertEquals(0, h.SQLFetchScroll(5, 3));
        assertEquals("n3", h.SQLGetDataString(2, -1));
    }

    @Test
    public void forwardOnlyCannotMoveBack() throws Exception {
        ResultSet r = query(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        assertTrue(r.next());
        try {
            // On a forward-only cursor both previous and absolute fail with the same message.
            r.previous();
            fail();
        } catch (SQLException e) {
            assertEquals("Fetch type out of range", e.getMessage());
        }
        try {
            r.absolute(1);
            fail();
        } catch (SQLException e) {
            assertEquals("Fetch type out of range", e.getMessage());
        }
    }

    @Test
    public void insertRowChecksWhereTheCursorIs() throws Exception {
        ResultSet r = query(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        try {
            // insertRow needs moveToInsertRow first, and next is refused while the cursor is still
            // on the insert row.
            r.insertRow();
            fail();
        } catch (SQLException e) {
            assertEquals("The cursor not on the insert row", e.getMessage());
        }
        r.moveToInsertRow();
        try {
            r.next();
            fail();
        } catch (SQLException e) {
            assertEquals("The cursor on the insert row", e.getMessage());
        }
    }
}
