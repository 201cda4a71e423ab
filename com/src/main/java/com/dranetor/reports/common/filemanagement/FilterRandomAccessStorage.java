package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * A storage that hands every call on to another storage. Subclasses
 * override what they add, such as buffering or caching.
 */
public class FilterRandomAccessStorage implements RandomAccessStorage {

    /**
     * The wrapped storage.
     */
    protected RandomAccessStorage ras;

    /**
     * Wrap up a RAS.
     * @param ras the RAS to wrap up.
     */
    public FilterRandomAccessStorage ( RandomAccessStorage ras ) {
        // The wrapped storage does all the work; every call below only hands on to it.
        this.ras = ras;
    }

    /**{@inheritDoc}*/
    public void flush () throws IOException {
        // A subclass that buffers must push its own data into the wrapped storage before calling
        // this.
        ras.flush ();
    }

    /**{@inheritDoc}*/
    public long getFilePointer () throws IOException {
        return ras.getFilePointer ();
    }

    /**{@inheritDoc}*/
    public long length () throws IOException {
        return ras.length ();
    }

    /**{@inheritDoc}*/
    public int read () throws IOException {
        return ras.read ();
    }

    /**{@inheritDoc}*/
    public int read ( byte[] b, int off, int len ) throws IOException {
        return ras.read (b, off, len);
    }

    /**{@inheritDoc}*/
    public void seek ( long p ) throws IOException {
        ras.seek (p);
    }

    /**{@inheritDoc}*/
    public void setLength ( long len ) throws IOException {
        ras.setLength (len);
    }

    /**{@inheritDoc}*/
    public Object sync () {
        // The wrapper and the wrapped storage share one lock object, so both serialize against
        // each other.
        return ras.sync ();
    }

    /**{@inheritDoc}*/
    public void write ( int b ) throws IOException {
        ras.write (b);
    }

    /**{@inheritDoc}*/
    public void write ( byte[] b, int off, int len ) throws IOException {
        ras.write (b, off, len);
    }

    /**{@inheritDoc}*/
    public void close () throws IOException {
        // Closing the filter also closes the wrapped storage.
        ras.close ();
    }

} // class FilterRandomAccessStorage
