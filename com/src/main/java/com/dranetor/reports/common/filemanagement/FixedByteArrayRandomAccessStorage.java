package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * A <code>RandomAccessStorage</code> over a byte array that is given once
 * and never grows: its length can be set up to the size of the array.
 */
public class FixedByteArrayRandomAccessStorage implements RandomAccessStorage {

    /**
     * The array holding the data.
     */
    protected byte[] buffer;

    /**
     * Position in the buffer, for the next read or write.
     */
    protected int pos;

    /**
     * The valid length: the buffer from 0..size-1.
     */
    private int size;

    /**
     * @param buffer the array to work on; the storage starts empty.
     */
    public FixedByteArrayRandomAccessStorage ( byte[] buffer ) {
        // Size starts at 0, so no bytes already in the array can be read until written or exposed
        // by setLength.
        this.buffer = buffer;
    }

    /**{@inheritDoc}*/
    public void flush () throws IOException {
    }

    /**{@inheritDoc}*/
    public long getFilePointer () throws IOException {
        return pos;
    }

    /**{@inheritDoc}*/
    public long length () throws IOException {
        return size;
    }

    /**{@inheritDoc}*/
    public int read () throws IOException {
        // The mask keeps byte 0xFF as 255, so it is never mistaken for the -1 end marker.
        return pos < size ? 0xFF & buffer[pos++] : -1;
    }

    /**{@inheritDoc}*/
    public int read ( byte[] b, int off, int len ) throws IOException {
        final int left = size - pos;
        // Position may be past size after a seek, which makes left negative; both cases mean end
        // of data.
        if (left <= 0) {
            return -1;
        }
        // A short read returns fewer than len bytes and stops at size.
        final int n = Math.min (left, len);
        System.arraycopy (buffer, pos, b, off, n);
        pos += n;
        return n;
    }

    /**{@inheritDoc}*/
    public void seek ( long p ) throws IOException {
        if (p < 0) {
            throw new IllegalArgumentException ("Cannot seek to negative offset.");
        }
        // Seeking up to the array end, past size, is allowed; a write there grows size over the
        // gap bytes.
        if (p > buffer.length) {
            throw new InsufficientCapacityException ("Cannot seek beyond the buffer.");
        }
        pos = (int)p;
    }

    /**{@inheritDoc}*/
    public void setLength ( long len ) throws IOException {
        if (len < 0) {
            throw new IllegalArgumentException ("New length cannot be negative.");
        }
        if (len > buffer.length) {
            throw new InsufficientCapacityException ("Cannot grow beyond the buffer.");
        }
        size = (int)len;
        // The position is pulled back so it never points beyond a shrunken end.
        if (pos > size) {
            pos = size;
        }
    }

    /**{@inheritDoc}*/
    public Object sync () {
        return buffer;
    }

    /**{@inheritDoc}*/
    public void write ( int b ) throws IOException {
        if (pos >= buffer.length) {
            throw new InsufficientCapacityException ("Cannot grow beyond the buffer.");
        }
        buffer[pos++] = (byte)b;
        if (size < pos) {
            size = pos;
        }
    }

    /**{@inheritDoc}*/
    public void write ( byte[] b, int off, int len ) throws IOException {
        // Written this way so pos + len cannot overflow int: with pos 10 and len Integer.MAX_VALUE
        // the sum would wrap negative.
        if (pos > buffer.length - len) {
            throw new InsufficientCapacityException ("Cannot grow beyond the buffer.");
        }
        System.arraycopy (b, off, buffer, pos, len);
        pos += len;
        if (size < pos) {
            size = pos;
        }
    }

    /**{@inheritDoc}*/
    public void close () throws IOException {
    }

    /**{@inheritDoc}*/
    public String toString () {
        return "FBARAS[p=" + pos + ",s=" + size + ",l=" + buffer.length + ']';
    }

} // class FixedByteArrayRandomAccessStorage
