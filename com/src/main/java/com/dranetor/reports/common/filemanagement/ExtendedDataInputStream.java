package com.dranetor.reports.common.filemanagement;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;
import java.util.Arrays;

/**
 * Adds the extra API calls from RandomAccessStorage to the DataStream sets,
 * while preserving the data type conversion without buffer contracts.
 * This is a convenience subclass of DataInputStream that adds the 
 * ExtendedDataInput, too.
 * It also keeps the original Java API for reading.
 */
public class ExtendedDataInputStream extends DataInputStream
implements ExtendedDataInput {


    /**
     * Initial buffer size for reading long strings; the buffer grows
     * as data arrives.
     */
    private static final int READ_CHUNK_SIZE = 128 * 1024;


    /**
     * Basic initializer, so that we can wrap things easily.
     * @param in the input.
     */
    public ExtendedDataInputStream ( InputStream in ) {
        super (in);
    }


    
    /**{@inheritDoc}*/
    public char readChar (boolean littleEndian) throws IOException {
        return DataRandomAccessStorage.readChar (this, littleEndian);
    }

    /**{@inheritDoc}*/
    public int readInt (boolean littleEndian) throws IOException {
        return DataRandomAccessStorage.readInt (this, littleEndian);
    }

    
    /**{@inheritDoc}*/    
    public long readLong (boolean littleEndian) throws IOException {
        return DataRandomAccessStorage.readLong (this, littleEndian);
    }


    /**{@inheritDoc}*/
    public String readLongUTF() throws IOException {
        final int size = readInt();
        if (size == 0) {
            return "";
        }
        if (size < 0) {
            throw new UTFDataFormatException(
                "invalid encoded string length: " + size);
        }
        final byte[] bytes = readBytes(size);
        // The chars are sized in bytes, an upper bound on the decoded length.
        final char[] chars = new char[size];
        int len = UTF8Codec.decode(bytes, 0, size, chars, 0);
        return new String(chars, 0, len);
    }


    /**{@inheritDoc}*/
    public short readShort(boolean littleEndian) throws IOException {
        return DataRandomAccessStorage.readShort (this, littleEndian);
    }    


    /**{@inheritDoc}*/
    public String readString() throws IOException {
        final int len = readInt();        
        if (len == 0) {
            return "";
        }
        // Rejects a negative length and any length whose byte count, len*2, would overflow int.
        if (len < 0 || len > Integer.MAX_VALUE / 2) {
            throw new IOException("invalid string length: " + len);
        }
        final byte[] bytes = readBytes(len * 2);
        final char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            chars[i] = RawData.charFromData(bytes, i*2);
        }
        return String.valueOf(chars);
    }

    

    
    /**
     * Read exactly <code>size</code> bytes, growing the buffer only as
     * data actually arrives.
     * @param size the number of bytes, not negative.
     * @return a buffer of exactly <code>size</code> bytes.
     * @throws IOException on read errors or end of data.
     */
    private byte[] readBytes ( final int size ) throws IOException {
        // Starts with at most 128 KiB so that a corrupt length cannot force a huge allocation
        // before any data has arrived.
        byte[] b = new byte[Math.min(size, READ_CHUNK_SIZE)];
        int filled = 0;
        while (filled < size) {
            if (filled == b.length) {
                // Doubles after each chunk, capped at size; e.g. size 300000 goes 131072, 262144,
                // 300000.
                b = Arrays.copyOf(b, (int)Math.min((long)size, 2L * b.length));
            }
            // DataInputStream.readFully throws EOFException if the stream ends first.
            readFully(b, filled, b.length - filled);
            filled = b.length;
        }
        return b;
    }


    /**{@inheritDoc}*/
    public int readUnsignedShort (boolean littleEndian) throws IOException {        
        return DataRandomAccessStorage.readUnsignedShort (this, littleEndian);
    }
    
} // class EDIS
