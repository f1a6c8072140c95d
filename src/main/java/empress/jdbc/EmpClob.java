/*
 * Gives a read-only Clob view of one text column in one record, reading characters from a shared
 * statement handle on demand. getSubString repositions the handle and then reads a string, while
 * getAsciiStream wraps the same record and column in a stream. The length comes from the
 * constructor, not from the database. Write, search and free calls throw not-supported.
 */
package empress.jdbc;

import empress.odbc.HSTMT;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

public class EmpClob implements Clob {
    protected HSTMT hstmt = null;
    protected int COLUMN = 0;
    private int TEXTLENGTH = 0;
    /**
     * Record number, starting at 1; the constructor always replaces it.
     */
    protected long RECNO = 1;

    /**
     * Creates a new instance of EmpClob
     */
    public EmpClob(HSTMT hstmt, int recno, int colid, int textLength) {
        this.hstmt = hstmt;
        RECNO = recno;
        COLUMN = colid;
        TEXTLENGTH = textLength;
    }

    public InputStream getAsciiStream() throws SQLException {
        try {
            // The true flag marks text data, unlike EmpBlob, which passes false. RECNO is narrowed
            // to int.
            return new EmpInputStream(hstmt, (int) RECNO, COLUMN, TEXTLENGTH, true);
        } catch (Exception ex) {
            throw EmpErrorMsg.Except(ex);
        }
    }

    public Reader getCharacterStream() throws SQLException {
        // FIXME implement this
        return null;
    }

    public String getSubString(long offset, int length) throws SQLException {
        try {
            // Converts the 1-based JDBC offset to the handle's 0-based position, so
            // getSubString(5, 3) resets to position 4 and reads 3 characters.
            hstmt.SQLResetDataPos(RECNO, COLUMN, offset - 1);
            return hstmt.SQLGetDataString(COLUMN, length);
        } catch (Exception ex) {
            // Any failure, including non-SQL exceptions, is turned into an SQLException by
            // EmpErrorMsg.
            throw EmpErrorMsg.Except(ex);
        }
    }

    public long length() throws SQLException {
        // Reported from the constructor argument, not fetched from the database.
        return TEXTLENGTH;
    }

    public long position(Clob searchstr, long start) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public long position(String searchstr, long start) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public OutputStream setAsciiStream(long pos) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public Writer setCharacterStream(long pos) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public int setString(long pos, String str) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public int setString(long pos, String str, int offset, int len)
            throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public void truncate(long len) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

	public void free() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
