package com.dranetor.reports.common.filemanagement;

import java.io.EOFException;
import java.io.IOException;

/**
 * Helpers over any <code>RandomAccessStorage</code>.
 */
public final class RandomAccessStorages {

    /**
     * Allow no instances.
     */
    private RandomAccessStorages () { }

    /**
     * Read exactly <code>len</code> bytes.
     * @param ras the storage.
     * @param b the buffer to fill.
     * @param off the offset in the buffer.
     * @param len the number of bytes.
     * @throws EOFException if the storage ends first.
     * @throws IOException on read errors.
     */
    public static void readFully ( RandomAccessStorage ras, byte[] b, int off, int len )
        throws IOException {
        // A read may return fewer bytes than asked, so this repeats until len reaches zero; a len
        // of zero or less reads nothing.
        while (len > 0) {
            final int n = ras.read (b, off, len);
            // A negative count means the storage ended; bytes already read stay in b.
            if (n < 0) {
                throw new EOFException ();
            }
            off += n;
            len -= n;
        }
    }

    /**
     * Move the position forward by up to <code>n</code> bytes, not past the end.
     * @param ras the storage.
     * @param n the number of bytes to skip.
     * @return the number of bytes actually skipped.
     * @throws IOException on errors.
     */
    public static long skip ( RandomAccessStorage ras, long n ) throws IOException {
        if (n <= 0) {
            return 0;
        }
        final long pos = ras.getFilePointer ();
        // Clamped to what remains, and a position past the end gives 0. For example, length 100,
        // position 90 and n 25 skip 10.
        final long skipped = Math.min (n, Math.max (0, ras.length () - pos));
        ras.seek (pos + skipped);
        return skipped;
    }

} // class RandomAccessStorages
