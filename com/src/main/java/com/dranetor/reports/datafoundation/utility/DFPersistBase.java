package com.dranetor.reports.datafoundation.utility;

/**
 * Base class used by the data foundation's loader and saver.
 * Provides common functionality for use by both read and write functions.
 *
 */
public class DFPersistBase
{
    //**************************************************************************
    // instance data members
    //**************************************************************************

    /**
     * The file path to save to or load from.
     */
    protected String filePath;

    //**************************************************************************
    // serialization format constants.
    //**************************************************************************

    // serialization format versioning.
    /**
     * version of the stream header
     */
    public static final int VERSION = 0x0100;

    /**
     * constant signature for the stream header
     */
    public static final byte[] MAGIC = new byte[] { 'D', 'A', 'F', 'D'};

    /**
     * constant base length of the stream header
     */
    public static final int HEADER_SIZE = 18;


    /**
     * Flags indicating that a dfile uses compression
     */
    public static final int FLAG_COMPRESSED = 1;

    /**
     * Flags indicating that a dfile uses encryption
     */
    public static final int FLAG_ENCRYPTED = 2;

    /**
     * constant current sub - version
     */
    public static final int SUB_VERSION = 0x0100;

    /**
     * constant block size
     */
    public static final int BLOCK_SIZE = 0x0100;

    //**************************************************************************
    // maintenance methods
    //**************************************************************************

    /**
     * Sets the file path that the data plan will be saved out to.
     *
     * @param filePath The filePath that the data plan will be saved out to.
     */
    public void setFilePath(String filePath)
    {
        // An empty string counts as no path. DFLoader.load and DFSaver.saveToTarget both test for
        // null or length 0 and use the stream instead. When a path is set, DFLoader prefers it
        // over the input stream but not over a preset archive. DFSaver expects the output stream
        // to be null whenever it compresses, encodes or encrypts to that path.
        this.filePath = filePath;
    }

    //**************************************************************************
    // static classes
    //**************************************************************************

    /**
     * Internal class which represents the stream header used for
     * compressed data in DFiles. No getters and setters are provided for this
     * as it is used for reading and writing the header only.
     */
    protected static class StreamHeader
    {
        /**
         * Boolean indicating whether the stream is compressed.
         */
        boolean compressed = false;

        /**
         * Boolean indicating whether the stream is encrypted.
         */
        boolean encrypted = false;


        /**
         * The length of the stream.
         */
        int length = 0;

        /**
         * Indicates whether this stream has been flagged.
         */
        boolean flagged = false;

        /**
         * The Initialization vector for the encryption process.
         */
        byte[] initVector = new byte[16];

    }

}
