package com.jalrolor.reports.common.io;

import java.io.IOException;

/**
 * Writes values in a fixed byte order. Each method returns false when the value could not be
 * written. writeShort writes 16 bits, writeInt and writeLong 32 bits (a WORD, a WORD pair and a
 * DWORD of a metafile).
 */
public interface IEndianWriter
{
    /**
     * Takes an int, so record codes and sizes can be passed without a cast; 16 bits are written.
     */
    boolean writeShort(int value) throws IOException;

    boolean writeInt(int value) throws IOException;

    /**
     * Despite the name, writes 32 bits, the same width as writeInt.
     */
    boolean writeLong(long value) throws IOException;

    boolean writeBytes(byte[] bytes) throws IOException;
}
