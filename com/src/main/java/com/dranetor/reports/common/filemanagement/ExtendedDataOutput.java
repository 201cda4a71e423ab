package com.dranetor.reports.common.filemanagement;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A <code>DataOutput</code> that also writes in either byte order, and writes
 * strings without the 64K limit of <code>writeUTF</code>.
 */
public interface ExtendedDataOutput extends DataOutput {

    /**
     * @param v the char.
     * @param littleEndian if true then LE data order otherwise BE
     * @throws IOException on write errors.
     */
    void writeChar ( int v, boolean littleEndian ) throws IOException;

    /**
     * @param v the int.
     * @param littleEndian if true then LE data order otherwise BE
     * @throws IOException on write errors.
     */
    void writeInt ( int v, boolean littleEndian ) throws IOException;

    /**
     * @param v the long.
     * @param littleEndian if true then LE data order otherwise BE
     * @throws IOException on write errors.
     */
    void writeLong ( long v, boolean littleEndian ) throws IOException;

    /**
     * @param v the short.
     * @param littleEndian if true then LE data order otherwise BE
     * @throws IOException on write errors.
     */
    void writeShort ( int v, boolean littleEndian ) throws IOException;

    /**
     * Write a 4-byte char count, then 2 bytes a char.
     * @param str the string, not null.
     * @throws IOException on write errors.
     */
    void writeString ( String str ) throws IOException;

    /**
     * Write a 4-byte byte count, then the UTF-8 bytes.
     * @param str the string, not null.
     * @throws IOException on write errors.
     */
    void writeLongUTF ( String str ) throws IOException;

} // interface ExtendedDataOutput
