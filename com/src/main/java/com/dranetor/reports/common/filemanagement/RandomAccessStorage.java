package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * A storage that can be read and written at any position, like a
 * <code>RandomAccessFile</code>, whether it lives in memory or on disk.
 */
public interface RandomAccessStorage {

    /**
     * Push any buffered data to the underlying storage.
     * @throws IOException on write errors.
     */
    void flush () throws IOException;

    /**
     * @return the current position, where the next read or write happens.
     * @throws IOException on errors.
     */
    long getFilePointer () throws IOException;

    /**
     * @return the length of the storage, in bytes.
     * @throws IOException on errors.
     */
    long length () throws IOException;

    /**
     * Read one byte.
     * @return the byte, 0 to 255, or -1 at the end of the storage.
     * @throws IOException on read errors.
     */
    int read () throws IOException;

    /**
     * Read up to <code>len</code> bytes.
     * @param b the buffer to fill.
     * @param off the offset in the buffer.
     * @param len the number of bytes requested.
     * @return the number of bytes read, or -1 at the end of the storage.
     * @throws IOException on read errors.
     */
    int read ( byte[] b, int off, int len ) throws IOException;

    /**
     * Move the position.
     * @param p the new position.
     * @throws IOException on errors.
     */
    void seek ( long p ) throws IOException;

    /**
     * Grow or shrink the storage.
     * @param len the new length.
     * @throws IOException on errors.
     */
    void setLength ( long len ) throws IOException;

    /**
     * @return the object to synchronize on, to keep a span of operations together.
     */
    Object sync ();

    /**
     * Write one byte.
     * @param b the byte, in the low 8 bits.
     * @throws IOException on write errors.
     */
    void write ( int b ) throws IOException;

    /**
     * Write <code>len</code> bytes.
     * @param b the buffer to write from.
     * @param off the offset in the buffer.
     * @param len the number of bytes.
     * @throws IOException on write errors.
     */
    void write ( byte[] b, int off, int len ) throws IOException;

    /**
     * Release the storage.
     * @throws IOException on errors.
     */
    void close () throws IOException;

} // interface RandomAccessStorage
