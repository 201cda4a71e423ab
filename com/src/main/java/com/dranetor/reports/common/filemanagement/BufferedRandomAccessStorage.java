package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * A <code>BufferedRandomAccessStorage</code> is a filter that buffers random
 * access storage. It will always store a subset of the data in its
 * coverage of an underlying storage in a local buffer. Both reads and
 * writes are buffered in this manner allowing long chained writes to
 * promote optimal disk head movement.
 * <p>
 * Keep in mind that this buffering method is most optimal when reads or
 * writes are all ascending. If they bounce all over the place it is
 * conceivably possible that this buffering will flush/fill more data
 * than is used.
 *
 * @see RandomAccessStorage
 */
public final class BufferedRandomAccessStorage extends FilterRandomAccessStorage {
    /**
     * The default buffer size. This will be used if not specified at
     * (or through) the constructor.
     */
    public static final int DEFAULT_BUF_SIZE = 8192;

    /**
     * The buffer containing the data currently being filtered.
     */
    private final byte[] buffer;

    /**
     * This flag indicates whether there have been changes made to the
     * current buffer (used for commits).
     */
    private boolean dirty;

    /**
     * The base for the buffer. Values at positions less than this are
     * not represented in the buffer (or they are old).
     */
    private long bufPos;

    /**
     * The end of accurate values in the buffer. Values at positions
     * greater-equal to this are unknown (or they are old).
     */
    private long bufEnd;

    /**
     * The current position of this random access storage. This may not
     * corredpond to the <code>ras</code>' position after a write (as
     * opposed to read) since the write could be buffered.
     */
    private long pos;

    /**
     * The idea of the current position of the underlying storage. Some
     * calls may cause this to be lost/unreliable. This multiplies the
     * number of seek calls, but it also makes it possible to be more
     * efficient if there are no lost/unreliable seeks.
     */
    private long realPos;

    /**
     * Tries to isolate future calculations with cached value. May not
     * be valid (-1 represents unknown).
     */
    private long rasLength = -1;


    /**
     * Creates a buffer filter around <code>ras</code>.
     *
     * @param ras
     *            the underlying random access storage to wrap
     */
    public BufferedRandomAccessStorage(RandomAccessStorage ras) {
        // Buffers one aligned window. bufPos..bufEnd holds valid bytes, and dirty marks bytes not
        // yet written to ras.
        this(ras, DEFAULT_BUF_SIZE);
    }


    /**
     * Creates a buffer filter around <code>ras</code>.
     *
     * @param ras
     *            the underlying random access storage to wrap
     * @param bufSize
     *            the minimum size for the buffer -- it is rounded up
     *            to a power of two
     */
    public BufferedRandomAccessStorage(RandomAccessStorage ras, int bufSize) {
        super(ras);
        realPos = -1; // unknown
        // Rounds the size up to a power of two of at least 2. For example, 5000 becomes 8192 and 1
        // becomes 2.
        int bits = 1;
        while (1 << bits < bufSize)
            bits++; // now 2^bits >= bufSize
        this.buffer = new byte[1 << bits];
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.getFilePointer()</code>
     * <p>
     * Aside from keeping up with the position, this method will not
     * necessarily make any underlying calls to the wrapped random
     * access storage.
     *
     * @return the current position of this storage
     * @exception IOException
     *                if an error occurs
     * @see #ras
     * @see #seek(long)
     */
    public long getFilePointer() throws IOException {
        return this.pos;
    }


    /**
     * Actually reads from the underlying storage (after seeking
     * to the needed position if needed).
     */
    private int realRead(long p, byte[] b, int bo, int bl) throws IOException {
        if (this.realPos != p) {
            this.ras.seek(p);
        }
        int amt = this.ras.read(b, bo, bl);
        // -1 makes the next real read or write seek explicitly.
        this.realPos = amt < 0 ? -1 : p + amt; // unknown after a read at EOF
        return amt;
    }


    /**
     * Actually writes to the underlying storage (after seeking
     * to the needed position if needed).
     */
    private void realWrite(long p, byte[] b, int bo, int bl) throws IOException {
        if (this.realPos != p) {
            this.ras.seek(p);
        }
        this.ras.write(b, bo, bl);
        this.realPos = p + bl;
        this.rasLength = -1; // we might have changed the length
    }


    /**
     * Flushes the buffer, writing it to the underlying random access
     * storage.
     *
     * @exception IOException
     *                if an error occurs
     */
    public void flush() throws IOException {
        if (this.dirty) {
            // Writes back the whole valid window, not only the bytes that changed.
            realWrite(this.bufPos, this.buffer, 0, (int)(this.bufEnd - this.bufPos));
            this.dirty = false;
        }
    }


    /**
     * Flushes the buffer, writing it to the underlying random access
     * storage. Additionally, it marks the internal buffer state as
     * empty.
     *
     * @exception IOException
     *                if an error occurs
     */
    public void flushAndInvalidate() throws IOException {
        flush();
        // An empty window placed at pos, so the next write starts a fresh buffer there.
        this.bufPos = this.bufEnd = this.pos;
        this.realPos = -1;
    }


    /**
     * Used internally to fill the buffer. First it will flush the
     * current buffer (so that it may be refilled). The fill point can
     * be anywhere, so this can be used if a seek occurs too.
     *
     * @return the new end of defined data
     */
    private long refill(long p) throws IOException {
        flush();
        int amt = realRead(p, this.buffer, 0, this.buffer.length);
        // Treats EOF as zero bytes, which leaves an empty window where bufEnd equals bufPos.
        long p2 = p + (amt < 0 ? 0 : amt); // nothing read at EOF
        this.bufPos = p;
        this.bufEnd = p2;
        return p2;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.length()</code>
     *
     * @return the length of the storage
     * @exception IOException
     *                if an error occurs
     */
    public long length() throws IOException {
        if (this.rasLength == -1) // not known yet?
            this.rasLength = this.ras.length();
        // Bytes buffered beyond the old end of ras are counted in the length before they are
        // flushed.
        return Math.max(this.rasLength, this.bufEnd); // buffer could be beyond old eof
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.read()</code>
     * <p>
     * This method will read the value from this buffered filter's
     * internal buffer if it is localized, otherwise it will first
     * refill the buffer (one <code>realRead()</code> call).
     *
     * @return the next byte from the underlying storage, or -1 at
     *         the end of the storage
     * @exception IOException
     *                if an error occurs
     * @see #realRead(long,byte[],int,int)
     */
    public int read() throws IOException {
        int v;
        long p = this.pos;
        long bp = this.bufPos; // cache for speed
        if (bp <= p && p < this.bufEnd) { // does it fit in buffer?
            v = 0xFF & this.buffer[(int)(p - bp)]; // gotta convert: byte is signed!
            this.pos = p + 1; // where we will be next
            return v; // the value
        }
        else if (refill(p) <= p)
            return -1; // null read: we're at EOF
        this.pos = p + 1; // where we will be next
        return 0xFF & this.buffer[(int)(p - this.bufPos)]; // has to be in buff
    }


    /**
     * Returns true if the two long ranges intersect. Assumes that
     * the right hand points are larger than the left ones.
     */
    private static boolean intersects(long l1, long r1, long l2, long r2) {
        return l2 < r1 && l1 < r2;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.read(byte[],int,int)</code>
     * <p>
     * This method will read the value from this buffered filter's
     * internal buffer if it is localized, it will refill to the
     * buffer (one <code>realRead()</code> call if > will fill
     * the buffer) if it is not, finally it will read directly
     * from the underlying storage (one <code>realRead()</code> call)
     * if this method will read more than can fit in the buffer.
     *
     * @return the number of bytes read, or -1 at the end of the storage
     * @exception IOException
     *                if an error occurs
     * @see #realRead(long,byte[],int,int)
     */
    public int read(byte[] b, int off, int len) throws IOException {
        // This is likely to be an often-called method, so it is optimized
        long p = this.pos; // speed
        long bp = this.bufPos; // speed
        byte[] buf = this.buffer; // speed
        int cp;
        int amt;
        if (bp <= p && p + len <= this.bufEnd) { // fits in our buffer?
            cp = (int)(p - bp); // where to copy from
            System.arraycopy(buf, cp, b, off, len);
            this.pos = p + len; // where we end up
            return len; // everything was copied
        }

        // need to read from real ras
        if (len >= buf.length) { // won't fit in buffer?
            // if part is in the buffer, copy that part
            // individually, copying the remainder directly
            // from the wrapped storage
            amt = 0;
            // Only the part the buffer holds is copied from it. The remainder is read directly
            // into b and is not cached.
            if (bp <= p && p < this.bufEnd) { // buffer holds first part?
                amt = (int)(this.bufEnd - p);
                cp = (int)(p - bp); // where to copy from
                System.arraycopy(buf, cp, b, off, amt); // copy first part
                p += amt; // we're up to here
                off += amt; // has shifted
                len -= amt; // we read this much
            }
            // This could be large and cause us to be
            // constantly flushing/filling
            else if (this.dirty && intersects(bp, this.bufEnd, p, p + len))
                flush();
            cp = realRead(p, b, off, len);
            if (cp < 0) { // nothing more in the wrapped storage
                this.pos = p;
                // A read that hits EOF still reports the bytes already copied from the buffer. It
                // returns -1 only when nothing was copied.
                return amt == 0 ? -1 : amt;
            }
            amt += cp;
            this.pos = p + cp; // where we end up
            return amt;
        }

        // read is within the scope of the buffer
        amt = len; // remaining
        for (;;) {
            // copy remaining part, if buffer holds part of it
            if (this.bufPos <= p && p < this.bufEnd) { // buffer has part
                cp = (int)(p - this.bufPos); // where part is
                int maxAmt = (int)(this.bufEnd - p); // value available
                // don't copy more than is left to read
                int amt2 = maxAmt < amt ? maxAmt : amt; // min
                System.arraycopy(buf, cp, b, off, amt2);
                p += amt2; // we're up to here
                off += amt2; // has shifted
                amt -= amt2; // we read this much
            }
            if (amt == 0)
                break;

            // refill the buffer at the current position
            bp = refill(p);
            // No progress was made, so the loop stops at EOF with a partial count.
            if (bp <= p)
                break; // EOF
        }
        this.pos = p;
        // A request for zero bytes returns 0, never -1.
        return len == amt && len != 0 ? -1 : len - amt; // number actually read
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.seek()</code>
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
        // Lazy: the underlying storage is only positioned on the next real read or write.
        this.pos = p;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.setLength()</code>
     *
     * @param len
     *            the new length requested
     * @exception IOException
     *                if an error occurs
     * @see #ras
     */
    public void setLength(long len) throws IOException {
        flush(); // make sure all written
        this.ras.setLength(len); // resize the underlying storage
        this.rasLength = -1; // we might have changed the length
        // When the truncation falls at or below the window base, none of the buffered data is
        // still valid.
        if (len <= this.bufPos) { // it is bumping base?
            // Adjust base up ... the buffer is shot
            this.bufEnd = this.bufPos = 0; // buffer data is invalid
        }
        else if (len < this.bufEnd) // we have surpassed end?
            this.bufEnd = len; // this it is now
        // setLength may move the real position, so it is read back instead of assumed.
        this.realPos = this.ras.getFilePointer(); // update real position
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.write(int)</code>
     * <p>
     * The byte is written into the buffer, it it fits, and left for a
     * later flushing of the buffer. This will result in a minimum
     * of underlying calls and possibly defer a write indefinitely (until
     * the buffer reaches a later region). Frequent flushes could eliminate
     * the advantage of this bufferer.
     *
     * @param b
     *            the byte to store
     * @exception IOException
     *                if an error occurs
     * @see #flush()
     */
    public void write(int b) throws IOException {
        byte[] buf = this.buffer; // speed
        long p = this.pos; // speed
        long bp = this.bufPos; // speed
        long be = this.bufEnd;
        int off; // scratch
        // Appending at bufEnd extends the window without leaving a gap of unknown bytes.
        if (be == p) { // doesn't create a gap
            off = (int)(p - bp); // where to copy to
            if (off < buf.length) { // won't overflow buffer?
                buf[off] = (byte)b;
                p++;
                this.bufEnd = p; // now END points beyond data
                this.pos = p; // where we end up
                this.dirty = true;
                return;
            }
        }
        else if (bp <= p && p < be) { // fits in current buffer
            buf[(int)(p - bp)] = (byte)b; // part of buffer
            this.pos = p + 1; // where we end up
            this.dirty = true;
            return;
        }

        // Writing outside the window starts a new one-byte window at p.
        flush(); // write previous buffer contents
        this.bufPos = p; // this is where it all begins again

        buf[0] = (byte)b;
        p++; // will place it at p
        this.bufEnd = p; // next to buffer for later call
        this.pos = p; // where we end up

        this.dirty = true;
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.write(byte[],int,int)</code>
     * <p>
     * The byte is written into the buffer, it it fits, and left for a
     * later flushing of the buffer. This will result in a minimum
     * of underlying calls and possibly defer a write indefinitely (until
     * the buffer reaches a later region). Frequent flushes could eliminate
     * the advantage of this bufferer.
     *
     * @param b
     *            the buffer to copy bytes from
     * @param off
     *            the initial offset into the buffer
     * @param len
     *            the number of bytes to copy from b
     * @exception IOException
     *                if an error occurs
     * @see #flush()
     */
    public void write(byte[] b, int off, int len) throws IOException {
        // This also gets called often, hence the optimization
        byte[] buf = this.buffer; // speed
        int bufOff; // scratch
        long p = this.pos; // speed
        if (this.bufEnd == p) { // will keep buffer unbroken?
            bufOff = (int)(p - this.bufPos); // where to copy to
            if (bufOff + len <= buf.length) { // fits in buffer?
                System.arraycopy(b, off, buf, bufOff, len); // copy stuff
                p += len; // was this much
                this.bufEnd = p; // next to buff.
                this.pos = p; // where we end up
                this.dirty = true;
                return;
            }
        }
        // Checked only after the append case, which handles zero bytes as well.
        if (len == 0)
            return;
        if (len >= buf.length) { // won't fit in buffer?
            flush(); // write what we already had
            realWrite(p, b, off, len); // buffer is now invalid
            this.pos = p + len; // amt actually written
            // The first buffer.length bytes just written become a clean, not dirty, window for
            // later reads.
            System.arraycopy(b, off, buf, 0, buf.length); // optimize read
            this.bufPos = p;
            this.bufEnd = p + buf.length;
            return;
        }

        // Writing past bufEnd would leave a gap of unknown bytes inside the window, so the window
        // is restarted at p.
        if (this.bufPos > p || p > this.bufEnd) { // current buff not in our range?
            flush(); // write orig data
            this.bufEnd = p; // reset next together buff
            this.bufPos = p; // this is where it all begins again
        }
        for (;;) {
            // copy that part of buffer (flush needed anyway)
            bufOff = (int)(p - this.bufPos); // where to copy to
            int oflow = buf.length - bufOff;
            int delt = len < oflow ? len : oflow;
            System.arraycopy(b, off, buf, bufOff, delt);
            this.dirty = true;
            p += delt; // we're up to here
            if (this.bufEnd < p)
                this.bufEnd = p;
            off += delt; // has shifted
            len -= delt; // we wrote this much
            if (len == 0)
                break;

            // A full window is flushed, then an empty one starts where the copy stopped.
            flush(); // write anything that was altered
            // back to the beginning
            this.bufEnd = p; // adjust old bufEnd
            this.bufPos = p; // set base to next loc
        }
        this.pos = p; // where to start writes
    }


    /**
     * <code>RandomAccessStorage.<i>Super</i>.toString()</code>
     *
     * @return a string representation for this buffer
     * @see #ras
     */
    public String toString() {
        return "BRAS[p=" + this.pos + ",bp=" + this.bufPos + ",be=" + this.bufEnd + ']' + '(' + ras + ')';
    }

}
