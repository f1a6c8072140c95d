/*
 * Checks that large binary and ASCII values go into and come out of the empress JDBC driver whole,
 * through streams, byte arrays, Blob and Clob, and that the driver's DataSource connects and
 * survives a JNDI Reference round trip. Before each test, tableWithAStreamedRow recreates the
 * database file and table doc, storing row 1 from a 40000-byte binary stream and a 20000-byte
 * ASCII stream, and row 2 from three bytes with a NULL body; close ends the connection. The tests
 * feed streams whose available() or buffering cover only part of the data, read columns in chunks
 * of several sizes, and check the exact messages of refused calls.
 */
package empress.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.Reference;
import javax.sql.rowset.serial.SerialBlob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 8: streams, Blob and Clob through data at execution and the kept row; the DataSource. */
public class StreamTest {
    static final File DB = new File("target/stream-test.db").getAbsoluteFile();
    /**
     * Both arrays are much larger than any one read buffer used here, so streams must be read in
     * several pieces.
     */
    static final byte[] BIN = new byte[40000], TEXT = new byte[20000];

    static {
        for (int i = 0; i < BIN.length; i++)
            BIN[i] = (byte) i;
        for (int i = 0; i < TEXT.length; i++)
            TEXT[i] = (byte) ('a' + i % 26);
    }

    Connection c;

    @Before
    public void tableWithAStreamedRow() throws Exception {
        DB.delete();
        Class.forName("empress.jdbc.empressDriver");
        c = DriverManager.getConnection("jdbc:empress://SERVER=localhost;DATABASE=" + DB + ";PORT=6323");
        c.createStatement().executeUpdate("CREATE TABLE doc (id INTEGER, data BLOB, body TEXT)");
        PreparedStatement p = c.prepareStatement("INSERT INTO doc VALUES (?, ?, ?)");
        p.setInt(1, 1);
        p.setBinaryStream(2, new ByteArrayInputStream(BIN), BIN.length);
        p.setAsciiStream(3, new ByteArrayInputStream(TEXT), TEXT.length);
        assertEquals(1, p.executeUpdate());
        p.setInt(1, 2);
        p.setBytes(2, new byte[] {0, -1, 7});
        // The prepared statement is reused: parameters 1 and 2 are replaced and parameter 3 is set
        // to NULL, giving row 2.
        p.setNull(3, java.sql.Types.VARCHAR);
        assertEquals(1, p.executeUpdate());
    }

    @After
    public void close() throws Exception {
        c.close();
    }

    /**
     * Reads until read returns -1, so short reads are joined; 40000 bytes with an 8192-byte buffer
     * take four full reads and one of 7232.
     */
    static byte[] readAll(InputStream in, int bufSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[bufSize];
        for (int n; (n = in.read(buf)) != -1;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * The timeout turns a stream read that never ends into a failure instead of a hang.
     */
    @Test(timeout = 10000)
    public void streamsAndBytesGoInAndComeBackWhole() throws Exception {
        ResultSet r = c.createStatement().executeQuery("SELECT data, body FROM doc ORDER BY id");
        assertTrue(r.next());
        assertArrayEquals(BIN, r.getBytes(1));
        // The same column is read a second time, as a stream, and must again give all of BIN.
        assertArrayEquals(BIN, readAll(r.getBinaryStream("data"), 8192));
        assertArrayEquals(TEXT, readAll(r.getAsciiStream(2), 1000));
        assertTrue(r.next());
        assertArrayEquals(new byte[] {0, -1, 7}, r.getBytes("data"));
    }

    /** BIN as two streams, one after the other: available() answers for the first, 10 bytes, only. */
    static InputStream split() {
        return new SequenceInputStream(new ByteArrayInputStream(BIN, 0, 10),
                new ByteArrayInputStream(BIN, 10, BIN.length - 10));
    }

    @Test(timeout = 10000)
    public void streamsGoWholeWhateverAvailableSays() throws Exception {
        PreparedStatement p = c.prepareStatement("INSERT INTO doc VALUES (?, ?, ?)");
        p.setInt(1, 3);
        p.setBinaryStream(2, split(), BIN.length);
        // A 1024-byte buffer in front of the 20000 bytes means the driver can see at most part of
        // the data at any one time.
        p.setAsciiStream(3, new BufferedInputStream(new ByteArrayInputStream(TEXT), 1024), TEXT.length);
        assertEquals(1, p.executeUpdate());
        p.setInt(1, 4);
        // The subclass hands out split() as its binary stream, so a stream read of the blob meets
        // the same 10-byte available() as row 3.
        p.setBlob(2, new SerialBlob(BIN) {
            public InputStream getBinaryStream() {
                return split();
            }
        });
        p.setNull(3, Types.VARCHAR);
        assertEquals(1, p.executeUpdate());
        ResultSet r = c.createStatement().executeQuery("SELECT data, body FROM doc WHERE id > 2 ORDER BY id");
        assertTrue(r.next());
        assertArrayEquals(BIN, r.getBytes(1));
        // The ASCII body is compared as a US-ASCII string, 20000 characters long.
        assertEquals(new String(TEXT, "US-ASCII"), r.getString(2));
        assertTrue(r.next());
        assertArrayEquals(BIN, r.getBytes(1));
    }

    @Test
    public void blobAndClobStartAtTheFirstByte() throws Exception {
        ResultSet r = c.createStatement().executeQuery("SELECT data, body FROM doc ORDER BY id");
        assertTrue(r.next());
        Blob b = r.getBlob(1);
        assertEquals(BIN.length, b.length());
        // Positions start at 1: getBytes(1, 3) gives BIN[0..2], getBytes(5, 2) gives BIN[4] and
        // BIN[5], and getSubString(3, 2) gives TEXT[2..3], "cd".
        assertArrayEquals(new byte[] {0, 1, 2}, b.getBytes(1, 3));
        assertArrayEquals(new byte[] {4, 5}, b.getBytes(5, 2));
        Clob t = r.getClob("body");
        assertEquals(TEXT.length, t.length());
        assertEquals("abcd", t.getSubString(1, 4));
        assertEquals("cd", t.getSubString(3, 2));
        assertTrue(r.next());
        // Row 2's body is NULL, so getClob returns null.
        assertNull(r.getClob(2));
    }

    @Test
    public void valuesThatAreNotAsciiAreRefusedAsAsciiStreams() throws Exception {
        PreparedStatement p = c.prepareStatement("INSERT INTO doc VALUES (3, NULL, ?)");
        try {
            // "café" is 5 bytes in UTF-8, the last two above 127, so the stream is refused when
            // the parameter is set.
            p.setAsciiStream(1, new ByteArrayInputStream("café".getBytes("UTF-8")), 5);
            fail();
        } catch (SQLException e) {
            assertEquals("InputStream not ASCII stream", e.getMessage());
        }
        try {
            // The statement has a single ?, so parameter 2 does not exist.
            p.setBinaryStream(2, new ByteArrayInputStream(BIN), 1);
            fail();
        } catch (SQLException e) {
            assertEquals("Invalid column number", e.getMessage());
        }
        ResultSet r = c.createStatement().executeQuery("SELECT data FROM doc ORDER BY id");
        assertTrue(r.next());
        try {
            // Row 1's data holds BIN, whose bytes above 127 are not ASCII, so it cannot be read as
            // an ASCII stream.
            r.getAsciiStream(1);
            fail();
        } catch (SQLException e) {
            assertEquals("InputStream not ASCII stream", e.getMessage());
        }
    }

    @Test
    public void dataSourceConnectsAndComesBackFromItsReference() throws Exception {
        empressDataSource ds = new empressDataSource();
        ds.setServerName("localhost");
        ds.setDatabaseName(DB.getPath());
        ds.setUser("admin");
        ds.setPassword("secret");
        Reference ref = ds.getReference();
        empressDataSource back = (empressDataSource) new empressDataSourceFactory().getObjectInstance(ref, null, null, null);
        assertEquals(ds.toString(), back.toString());
        // No port was set, yet the rebuilt data source reports 6322, while the URLs in these tests
        // name 6323.
        assertEquals("admin secret 6322", back.getUser() + " " + back.getPassword() + " " + back.getPortNumber());
        for (empressDataSource d : new empressDataSource[] {ds, back})
            try (Connection dc = d.getConnection()) {
                ResultSet r = dc.createStatement().executeQuery("SELECT count(*) FROM doc");
                assertTrue(r.next());
                assertEquals(2, r.getInt(1));
            }
        // A Reference naming java.lang.String is not one the factory rebuilds, so it returns null.
        assertNull(new empressDataSourceFactory().getObjectInstance(new Reference("java.lang.String"), null, null, null));
        try {
            // A data source with no user or password refuses to connect.
            new empressDataSource().getConnection();
            fail();
        } catch (SQLException e) {
            assertEquals("empressDataSource: Invalid user/password", e.getMessage());
        }
    }
}
