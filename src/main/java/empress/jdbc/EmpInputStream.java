/*
 * Streams one column of a statement's result as bytes, pulling chunks through SQLGetBulkTextData
 * into BUF. CURPOS counts bytes handed to the caller, while BUF_CUR_POS and BUF_REAL_SIZE mark the
 * unread window of BUF. Reads of at least LIMIT bytes go straight into the caller's array. Skip
 * and reset move the column position with SQLResetDataPos after emptying the buffer, so bytes
 * fetched for the old position are not returned.
 */
package empress.jdbc;

import empress.odbc.Empjdbc_msgid;
import empress.odbc.HSTMT;
import empress.odbc.odbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class EmpInputStream extends InputStream implements MacroDef {
    protected long MARKPOS = -1;
    protected long CURPOS = 0;
    protected HSTMT hstmt = null;
    protected int COLUMN = 0;
    protected int LENGTH = 0;
    protected long RECNO = 1;
    protected int BUF_CUR_POS = 0;
    protected int BUF_REAL_SIZE = 0;
    protected byte[] BUF = new byte[DEFAULT_STREAM_LEN];
    protected int LIMIT = 8192;

    public EmpInputStream(HSTMT hstmt, int recno, int column, int length, boolean doASCIIinit) throws SQLException {
        this.hstmt = hstmt;
        RECNO = recno;
        COLUMN = column;
        LENGTH = length;

        try {
            // A row number of zero or less leaves the position as it is. Otherwise reading
            // restarts at offset 0 of the column.
            if (this.RECNO > 0)
                this.hstmt.SQLResetDataPos(RECNO, COLUMN, 0);
        } catch (Exception e) {
            throw EmpErrorMsg.Except(e);
        }

        if (doASCIIinit)
            if (!this.hstmt.SQLCheckAsciiInStream(recno, column))
                throw EmpErrorMsg.Except(odbc.SQLGetErrorMsg(Empjdbc_msgid.sqlst_J_INOT_ASCII, "InputStream not ASCII stream"));
    }

    public int read() throws IOException {
        int b;
        try {
            if (BUF_CUR_POS >= BUF_REAL_SIZE) {
                readBuf();
            }
        } catch (Exception e) {
            throw new IOException(EmpErrorMsg.Ex(e));
        }

        if (BUF_CUR_POS < BUF_REAL_SIZE) {
            b = BUF[BUF_CUR_POS];
            BUF_CUR_POS++;
            CURPOS++;
            // Java bytes are signed, so a byte of -1 is returned as 255, which keeps -1 free to
            // mean end of stream.
            if (b < 0)
                return (b + 256);
            else
                return b;
        } else {
            return -1;
        }
    }

    public int read(byte buf[]) throws IOException {
        return read(buf, 0, buf.length);
    }

    public int read(byte b[], int off, int len) throws IOException {
        int buffered = 0;

        if (b == null)
            throw new IOException("NullPointerException");

        // Bad arguments are reported as IOException rather than the usual unchecked exceptions.
        if (off < 0 || len < 0 || off + len > b.length)
            throw new IOException("IndexOutOfBoundsException");

        if (len == 0)
            return 0;

        buffered = BUF_REAL_SIZE - BUF_CUR_POS;

        if (buffered >= len) {
            for (int i = 0; i < len; i++)
                b[off + i] = BUF[BUF_CUR_POS + i];

            BUF_CUR_POS += len;
            CURPOS += len;
            return len;
        } else {
            // Example: with 100 bytes buffered and len 10000, the 100 bytes are copied first. The
            // remaining 9900 is at least LIMIT, so the rest is read directly into b, starting 100
            // bytes further on.
            int total = 0;
            if (buffered > 0) {
                for (int i = 0; i < buffered; i++) {
                    b[off + i] = BUF[BUF_CUR_POS + i];
                }
                CURPOS += buffered;
                off += buffered;
                len -= buffered;
                total = buffered;
                initBufRead();
            }

            if (len >= LIMIT) {
                int bulkRead = 0;
                try {
                    bulkRead = hstmt.SQLGetBulkTextData(COLUMN, b, off, len);
                } catch (Exception e) {
                    throw new IOException(EmpErrorMsg.Ex(e));
                }

                // Bytes copied from the buffer are still reported even when the bulk read returns
                // nothing; -1 comes only when neither step produced any bytes.
                if (total + bulkRead > 0) {
                    CURPOS += bulkRead;
                    return (total + bulkRead);
                } else
                    return -1;
            } else {
                try {
                    readBuf();
                } catch (Exception e) {
                    throw new IOException(EmpErrorMsg.Ex(e));
                }

                buffered = BUF_REAL_SIZE - BUF_CUR_POS;

                // Copies no more than the refill delivered, so a short refill gives a short read.
                // If nothing at all was copied, total becomes -1.
                if (buffered < len)
                    len = buffered;

                for (int i = 0; i < len; i++)
                    b[off + i] = BUF[BUF_CUR_POS + i];

                BUF_CUR_POS += len;
                CURPOS += len;
                total += len;

                if (total == 0)
                    total = -1;

                return total;
            }
        }
    }

    protected void readBuf() throws SQLException {
        int ret = hstmt.SQLGetBulkTextData(COLUMN, BUF);

        // A zero or negative result empties the buffer, which read() treats as the end of data.
        if (ret > 0) {
            BUF_CUR_POS = 0;
            BUF_REAL_SIZE = ret;
        } else
            initBufRead();
    }

    public long skip(long n) throws IOException {
        if (n <= 0 || CURPOS == LENGTH)
            return 0;
        else {
            try {
                long ret = 0;
                initBufRead();
                // Example: with LENGTH 1000 and CURPOS 900, skip(500) moves to 1000 and returns
                // 100.
                if (CURPOS + n > LENGTH) {
                    hstmt.SQLResetDataPos(RECNO, COLUMN, LENGTH);
                    ret = LENGTH - CURPOS;
                    CURPOS = LENGTH;
                    return ret;
                } else {
                    hstmt.SQLResetDataPos(RECNO, COLUMN, CURPOS + n);
                    CURPOS += n;
                    return n;
                }
            } catch (Exception e) {
                throw new IOException(EmpErrorMsg.Ex(e));
            }
        }
    }

    public int available() throws IOException {
        // Counts all bytes left in the column, not only those already buffered.
        return (int) (LENGTH - CURPOS);
    }

    public void close() throws IOException {
        hstmt = null;
    }

    /**
     * readLimit is ignored because reset repositions through the statement rather than through a
     * kept buffer.
     */
    public void mark(int readLimit) {
        MARKPOS = CURPOS;
    }

    public void reset() throws IOException {
        try {
            initBufRead();
            // Without a prior mark, MARKPOS is still -1 and the position does not move.
            if (MARKPOS >= 0) {
                hstmt.SQLResetDataPos(RECNO, COLUMN, MARKPOS);
                CURPOS = MARKPOS;
            }
        } catch (Exception e) {
            throw new IOException(EmpErrorMsg.Ex(e));
        }
    }

    public boolean markSupported() {
        return true;
    }

    protected void initBufRead() {
        BUF_CUR_POS = 0;
        BUF_REAL_SIZE = 0;
    }
}
