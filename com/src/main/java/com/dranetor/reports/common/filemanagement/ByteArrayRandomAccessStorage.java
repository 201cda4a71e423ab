package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A <code>ByteArrayRandomAccessStorage</code> is an implementation of
 * <code>RandomAccessStorage</code> which stores data on-heap in a byte
 * array. Growth is limited by a constructor-specified parameter. This
 * implementation offers no persistence and is of limited usefulness
 * beyond exploratory code.
 *
 * @see RandomAccessStorage
 */
public final class ByteArrayRandomAccessStorage implements InMemoryRandomAccessStorage {
    /**
     * Buffer containing the contents of this storage.
     */
    private byte[] buf;


    /**
     * Position in the buffer.
     * Points to the next position for read or write.
     */
    private int pos;


    /**
     * The size of this storage.
     * The buffer from 0..size-1 is valid.
     */
    private int size;


    /**
     * The maximum size this storage can grow to.
     */
    private final int limit;


    /**
     * If this storage has been closed, throw an <code>IOException</code>.
     */
    private void verifyOpen() throws IOException {
        // close sets buf to null, and that null is what marks the storage as closed.
        if (this.buf == null)
            throw new IOException("Storage is closed");
    }


    /**
     * Constructs a <code>ByteArrayRandomAccessStorage</code>.
     *
     * @param initialSize
     *            the initial buffer size to allocate
     * @param limit
     *            the maximum size this storage can grow to
     */
    public ByteArrayRandomAccessStorage(int initialSize, int limit) {
        if (initialSize < 0)
            throw new IllegalArgumentException("initialSize < 0");
        // Limit is checked only against initialSize here. Growth is capped in ensureCapacity and
        // setLength.
        if (limit < initialSize)
            throw new IllegalArgumentException("limit < initialSize");

        this.buf = new byte[initialSize];
        this.limit = limit;
    }


    /**
     * <code>StorageRandomAccessStore.<i>Super</i>.flush()</code>
     * <p>
     * Does nothing.
     *
     * @exception IOException
     *                if an error occurs
     */
    public void flush() throws IOException {
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.getFilePointer()</code>
     *
     * @return the current position in this storage
     * @exception IOException
     *                if an error occurs
     * @see #seek(long)
     */
    public long getFilePointer() throws IOException {
        return this.pos;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.length()</code>
     *
     * @return the length of the storage
     * @exception IOException
     *                if an error occurs
     */
    public long length() throws IOException {
        return this.size;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.read()</code>
     *
     * @return the next byte from the stored buffer, or -1 at the end
     *         of the storage
     * @exception IOException
     *                if an error occurs
     * @see #buf
     */
    public int read() throws IOException {
        verifyOpen();
        return this.pos < this.size ? 0xFF & this.buf[this.pos++] : -1;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.read(byte[],int,int)</code>
     *
     * @return the number of bytes read, or -1 at the end of the storage
     * @exception IOException
     *                if an error occurs
     * @see #buf
     */
    public int read(byte[] b, int bo, int bl) throws IOException {
        verifyOpen();
        final int p = this.pos;
        final int left = this.size - p;
        if (left <= 0)
            return -1;

        final int bytes = left < bl ? left : bl;
        System.arraycopy(this.buf, p, b, bo, bytes);
        this.pos = p + bytes;
        return bytes;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.seek(long)</code>
     * <p>
     * The current stored position will become the specified
     * position. This is mainly used to be later used on future
     * reads and writes.
     *
     * @param p
     *            the new position
     * @exception IOException
     *                if an error occurs
     */
    public void seek(long p) throws IOException {
        verifyOpen();
        // Seeking up to limit is allowed even past size. A later write fills the gap with zeros.
        if (p > this.limit)
            throw new InsufficientCapacityException("Cannot seek beyond specified limit.");
        else if (p < 0)
            throw new IllegalArgumentException("Cannot seek to negative offset.");

        this.pos = (int)p;
    }


    /**
     * Returns a buffer big enough to fit <code>this.buf</code> geometrically expanded
     * to ensure the ensuing string of writes has potential exponential performance.
     */
    private byte[] ensureCapacity(int p) throws IOException {
        final int tlen = this.buf.length;
        // A negative p comes from pos plus a length overflowing int, so it is reported as a
        // capacity failure.
        if (p < 0)
            throw new InsufficientCapacityException("Cannot grow ByteArrayRandomAccessStorage beyond the specified limit.");
        if (tlen < p) {
            if (p > this.limit)
                throw new InsufficientCapacityException("Cannot grow ByteArrayRandomAccessStorage beyond the specified limit.");

            // Same trick as a Vector to exponentialize potential multiple writes.
            int newlen = tlen * 2;
            if (newlen < p)
                newlen = p;
            if (newlen > this.limit)
                newlen = this.limit;

            byte[] nbuf = new byte[newlen];
            // Only the first size bytes are copied. Bytes past size in the new array are zero.
            System.arraycopy(this.buf, 0, nbuf, 0, this.size);
            this.buf = nbuf;
        }
        return this.buf;
    }


    /**
     * <code>StorageRandomAccessStore.<i>Super</i>.setLength(long,boolean)</code>
     *
     * @param len
     *            the new length requested
     * @exception IOException
     *                if an error occurs
     */
    public void setLength(long len, boolean tight) throws IOException {
        verifyOpen();
        setLength(len);

        // If requested, truncate and release any unused memory.
        if (tight)
            trim();
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.setLength()</code>
     *
     * @param len
     *            the new length requested
     * @exception IOException
     *                if an error occurs
     */
    public void setLength(long len) throws IOException {
        verifyOpen();
        if (len > this.limit)
            throw new InsufficientCapacityException("Cannot grow beyond specified limit.");
        else if (len < 0)
            throw new IllegalArgumentException("New length cannot be negative.");

        // Try to expand the underlying buffer.
        ensureCapacity((int)len);

        // Growing the size exposes zeros from a new array. After shrinking, old bytes past the new
        // size in the same array are exposed again by a later grow.
        this.size = (int)len;

        // If we're shrinking, the position can now exceed the size
        if (this.pos > this.size)
            this.pos = this.size;
    }


    /**
     * <code>StorageRandomAccessStore.<i>Super</i>.sync()</code>
     *
     * @return the synchronized object to synchronize to...used to
     *         synchronize a span (eg. read, read, write, write) of
     *         operations together
     */
    public Object sync() {
        // The storage itself, as the array is replaced whenever it grows, is trimmed or is closed.
        return this;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.write(int)</code>
     * <p>
     * Write will attempt to expand the size of the buffer if
     * necessary. If that operation fails, then the write call
     * will fail with an <code>InsufficientCapacityException</code>.
     *
     * @param b
     *            the byte to store
     * @exception IOException
     *                if an error occurs
     * @see #buf
     */
    public void write(int b) throws IOException {
        verifyOpen();
        int p = this.pos;
        byte[] buf = this.buf;
        if (p >= buf.length)
            buf = ensureCapacity(p + 1);

        buf[p++] = (byte)b;
        this.pos = p;
        if (this.size < p)
            this.size = p;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.write(byte[],int,int)</code>
     * <p>
     * Write will attempt to expand the size of the buffer if
     * necessary. If that operation fails, then the write call
     * will fail with an <code>InsufficientCapacityException</code>.
     *
     * @param b
     *            the buffer to copy bytes from
     * @param bo
     *            the initial offset into the buffer
     * @param bl
     *            the number of bytes to copy from b
     * @exception IOException
     *                if an error occurs
     * @see #buf
     */
    public void write(byte[] b, int bo, int bl) throws IOException {
        verifyOpen();
        int p = this.pos;
        byte[] buf = this.buf;
        // Written as a subtraction so the test itself cannot overflow. Overflow of p + bl is
        // caught in ensureCapacity.
        if (p > buf.length - bl)
            buf = ensureCapacity(p + bl);

        System.arraycopy(b, bo, buf, p, bl);
        p += bl;
        this.pos = p;
        if (this.size < p)
            this.size = p;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.close()</code>
     *
     * @exception IOException
     *                if an error occurs
     */
    public void close() throws IOException {
        this.buf = null;
        // After close, pos and size are -1, and every checked method throws.
        this.pos = this.size = -1;
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.InMemoryRandomAccessStorage#trim()
     */
    public void trim() throws IOException {
        verifyOpen();

        if (this.buf.length > this.size) {
            // Drops the spare capacity. The next write past the new size has to grow the array
            // again.
            byte[] nbuf = new byte[this.size];
            System.arraycopy(this.buf, 0, nbuf, 0, this.size);
            this.buf = nbuf;
        }
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.InMemoryRandomAccessStorage#getByteArray()
     */
    public byte[] getByteArray() {
        // Returns the internal array itself, which may be longer than size, and null after close.
        return this.buf;
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.RandomAccessStorage#writeTo(java.io.OutputStream)
     */
    public void writeTo(OutputStream str) throws IOException {
        verifyOpen();
        str.write(this.buf, 0, this.size);
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.RandomAccessStorage#fits(int)
     */
    public boolean fits(int len) {
        // Measured from pos, not from size.
        return this.pos + len <= this.limit;
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.RandomAccessStorage#limit()
     */
    public long limit() {
        return this.limit;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.toString()</code>
     *
     * @return a string representation for this stored object
     */
    public String toString() {
        return "BARAS[p=" + this.pos + ",s=" + this.size + ",l=" + this.limit + ']';
    }

}
