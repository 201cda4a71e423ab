package com.dranetor.reports.common.filemanagement;

import java.io.DataInput;
import java.io.IOException;

/**
 * A <code>DataInput</code> that also reads in either byte order, and reads
 * the strings that <code>ExtendedDataOutput</code> writes.
 */
public interface ExtendedDataInput extends DataInput {

    /**
     * @param littleEndian if true then LE data order otherwise BE
     * @return the char read.
     * @throws IOException on read errors.
     */
    char readChar ( boolean littleEndian ) throws IOException;

    /**
     * @param littleEndian if true then LE data order otherwise BE
     * @return the int read.
     * @throws IOException on read errors.
     */
    int readInt ( boolean littleEndian ) throws IOException;

    /**
     * @param littleEndian if true then LE data order otherwise BE
     * @return the long read.
     * @throws IOException on read errors.
     */
    long readLong ( boolean littleEndian ) throws IOException;

    /**
     * @param littleEndian if true then LE data order otherwise BE
     * @return the short read.
     * @throws IOException on read errors.
     */
    short readShort ( boolean littleEndian ) throws IOException;

    /**
     * @param littleEndian if true then LE data order otherwise BE
     * @return the unsigned short read, 0 to 65535.
     * @throws IOException on read errors.
     */
    int readUnsignedShort ( boolean littleEndian ) throws IOException;

    /**
     * Read a string written by <code>writeString</code>: a 4-byte char count, then 2 bytes a char.
     * @return the string.
     * @throws IOException on read errors.
     */
    String readString () throws IOException;

    /**
     * Read a string written by <code>writeLongUTF</code>: a 4-byte byte count, then UTF-8.
     * @return the string.
     * @throws IOException on read errors.
     */
    String readLongUTF () throws IOException;

} // interface ExtendedDataInput
