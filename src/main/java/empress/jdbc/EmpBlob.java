/*
 * Gives a read-only Blob view of one column in one record of a statement's result, fetching bytes
 * from the statement handle only when they are asked for. getBytes moves the handle's data
 * position to the requested offset and then bulk-reads from there. Because the handle is shared,
 * each read moves its position. Every write, search and free call throws not-supported.
 */
package empress.jdbc;

import empress.odbc.HSTMT;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class EmpBlob implements Blob {
    protected HSTMT hstmt = null;
    protected int COLUMN = 0;
    private int BULKLENGTH = 0;
    /**
     * Record number within the statement's result, starting at 1. The constructor always
     * overwrites this value.
     */
    protected long RECNO = 1;

    /**
     * Creates a new instance of EmpBlob
     */
    public EmpBlob(HSTMT hstmt, int recno, int colid, int bulkLenght) {
        // The handle is shared, not owned, so reads here move the same data position that other
        // readers of the statement see.
        this.hstmt = hstmt;
        RECNO = recno;
        COLUMN = colid;
        BULKLENGTH = bulkLenght;
    }

    public InputStream getBinaryStream() throws SQLException {
        try {
            // RECNO is narrowed to int for the stream. The false flag marks binary data, while
            // EmpClob passes true.
            return new EmpInputStream(hstmt, (int) RECNO, COLUMN, BULKLENGTH, false);
        } catch (Exception ex) {
            throw EmpErrorMsg.Except(ex);
        }
    }

    public byte[] getBytes(long offset, int length) throws SQLException {
        // The requested length is passed in a one-element long array, the form SQLGetBulkTextData
        // takes.
        long[] len = new long[1];
        len[0] = length;
        try {
            // JDBC offsets start at 1 and the handle counts from 0, so getBytes(1, 10) resets to
            // position 0 and then reads up to 10 bytes.
            hstmt.SQLResetDataPos(RECNO, COLUMN, offset - 1);
            return hstmt.SQLGetBulkTextData(COLUMN, len);
        } catch (SQLException ex) {
            throw EmpErrorMsg.Except(ex);
        }
    }

    public long length() throws SQLException {
        // Returns the length given at construction without querying the handle.
        return BULKLENGTH;
    }

    public long position(Blob pattern, long start) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public long position(byte pattern[], long start) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public OutputStream setBinaryStream(long start) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public int setBytes(long start, byte bytes[]) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public int setBytes(long start, byte bytes[], int offset, int len) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

    public void truncate(long len) throws SQLException {
        throw EmpErrorMsg.NotSupport();
    }

	public void free() throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
