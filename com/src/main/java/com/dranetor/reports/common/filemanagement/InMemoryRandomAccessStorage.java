package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A <code>RandomAccessStorage</code> held in a byte array on the heap,
 * growing up to a limit.
 */
public interface InMemoryRandomAccessStorage extends RandomAccessStorage {

    /**
     * Set the length, and release the unused memory if <code>tight</code>.
     * @param len the new length.
     * @param tight whether to trim the buffer to the length.
     * @throws IOException on errors.
     */
    void setLength ( long len, boolean tight ) throws IOException;

    /**
     * Release the memory past the length.
     * @throws IOException on errors.
     */
    void trim () throws IOException;

    /**
     * @return the array that holds the data; only the first <code>length()</code> bytes are valid.
     */
    byte[] getByteArray ();

    /**
     * Write the whole content to a stream.
     * @param str the stream.
     * @throws IOException on write errors.
     */
    void writeTo ( OutputStream str ) throws IOException;

    /**
     * @param len a number of bytes.
     * @return whether <code>len</code> more bytes fit from the current position.
     */
    boolean fits ( int len );

    /**
     * @return the size the storage can grow to.
     */
    long limit ();

} // interface InMemoryRandomAccessStorage
