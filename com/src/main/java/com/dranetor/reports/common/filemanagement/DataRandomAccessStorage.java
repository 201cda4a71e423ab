package com.dranetor.reports.common.filemanagement;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.Arrays;

/**
 * An adaptor for a RAS.
 * It will add the DataInput and DataOutput methods.
 */
public class DataRandomAccessStorage extends FilterRandomAccessStorage
    implements ExtendedDataInput, ExtendedDataOutput {


    /**
     * Buffers larger than this are not kept for reuse.
     */
    private static final int MAX_BUF_SIZE = 128 * 1024;


    /**
     * A temporary buffer, for expressing non-raw reads in a raw way.
     * It should sit here, instead of a call-by-call one, to spare
     * reallocations.
     */
    private byte[] buf = new byte[8];


    /**
     * A temporary character buffer, used when converting strings.
     */
    private char[] charBuf;


    /**
     * Make sure the buffer has <code>size</code> bytes available.
     * @param size the size.
     * @return the buffer, at least of the right size.
     */
    private byte[] prepareBuf ( int size ) {
        // Reuses the shared 8-byte scratch buffer when it is already big enough; the fixed-width
        // writers and readers rely on it holding at least 8 bytes.
        byte[] b = buf;
        if (b.length < size) {
            // Requests above 128 KiB get a one-off array that is not kept, so one huge string does
            // not pin memory in this object.
            if (size > MAX_BUF_SIZE) {
                b = new byte[size];
            } else {
                // This is to prevent constant reallocation, but do not consume
                // too much in one step, and keep a fraction of the excess,
                // for small numbers.
                b = new byte[(size > 65536) ? size + 1024 : size * 2];
                // Only kept sizes replace buf, so buf grows at most to 132096 bytes (129024 +
                // 1024), just over MAX_BUF_SIZE.
                buf = b;
            }
        }
        return b;
    }


    /**
     * Manage the character buffer.
     * @param len the requested size, in characters.
     * @return char[] a large enough character buffer.
     */
    private char[] prepareCharBuf ( int len ) {
        char[] b = charBuf;
        // The char buffer is created lazily and follows the same growth rule as the byte buffer.
        if (b == null || b.length < len) {
            if (len > MAX_BUF_SIZE) {
                b = new char[len];
            } else {
                b = new char[len > 65536 ? len + 1024 : len * 2];
                charBuf = b;
            }
        }
        return b;
    }


    /**
     * Discard any enlarged temporary buffers.
     */
    public void releaseBuffers () {
        // Drops back to the 8-byte minimum that the fixed-width readers and writers need.
        if (buf.length > 8) {
             buf = new byte[8];
        }
        charBuf = null;
    }


    /**
     * Wrap up a RAS.
     * @param ras the RAS to wrap up.
     */
    public DataRandomAccessStorage ( RandomAccessStorage ras ) {
        super (ras);
    }


    /* (non-Javadoc)
     * @see com.dranetor.reports.common.filemanagement.FilterRandomAccessStorage#write(byte[])
     */
    public void write ( byte[] bytes ) throws IOException {
        // No cache is used, but this is a write anyway.
        ras.write (bytes, 0, bytes.length);
    }


    // Writers.
    // The next functions are mostly identical to the DataOutputStream
    // code, writing through the temporary buffer.


    /**{@inheritDoc}*/
    public void writeBoolean ( final boolean value ) throws IOException {
        ras.write (value ? 1 : 0);
    }   

    
    
    /**{@inheritDoc}*/
    public void writeByte ( final int value ) throws IOException {
        ras.write (value);
    }


    /**{@inheritDoc}*/
    public void writeBytes ( final String s ) throws IOException {
        // As DataOutput.writeBytes, only the low byte of each char is written, so the byte count
        // equals the string length.
        final int len = s.length();
        final byte[] bytes = prepareBuf(len);
        for (int i = 0; i < len; ++i) {
            bytes[i] = (byte)s.charAt(i);
        }
        ras.write (bytes, 0, len);
    }


    /**{@inheritDoc}*/
    public void writeChar ( final int value ) throws IOException {
        final byte[] bytes = buf;
        RawData.charToData((char)value, bytes, 0);
        ras.write (bytes, 0, 2);
    }    
    
    
    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public void writeChar (int value, boolean littleEndian) throws IOException {
        writeChar (this, value, littleEndian);
    }
    
    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static void writeChar (DataOutput out, int value, boolean littleEndian) throws IOException {
        // Swapping the two bytes first and then writing big-endian yields little-endian bytes; the
        // mask keeps the char value within 0 to 0xFFFF.
        out.writeChar( littleEndian ? ((Short.reverseBytes ((short)value)) & 0xffff) : value);
    }    


    /**{@inheritDoc}*/
    public void writeChars ( final String s ) throws IOException {
        final int clen = s.length();
        final int blen = 2 * clen;
        final byte[] bytes = prepareBuf(blen);
        final char charBuf[] = prepareCharBuf(clen);
        s.getChars(0, clen, charBuf, 0);
        // Big-endian, high byte first: the char 0x1234 becomes the bytes 0x12, 0x34.
        for (int i = 0, j = 0; i < clen;) {
            final int v = charBuf[i++];
            bytes[j++] = (byte)(v >>> 8);
            bytes[j++] = (byte)v;
        }
        // A single write for the whole string; the buffer comes from prepareBuf, so its spare tail
        // is ignored.
        ras.write (bytes, 0, blen);
    }


    /**{@inheritDoc}*/
    public void writeDouble ( final double value ) throws IOException {
        writeLong (Double.doubleToLongBits(value));
    }


    /**{@inheritDoc}*/
    public void writeFloat ( final float value ) throws IOException {
        writeInt (Float.floatToIntBits(value));
    }

    
    /**{@inheritDoc}*/    
    public void writeInt ( final int value ) throws IOException {
        final byte[] bytes = buf;
        RawData.Int32ToData (value, bytes, 0);
        ras.write (bytes, 0, 4);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public void writeInt (int value, boolean littleEndian) throws IOException {
        writeInt (this, value, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static void writeInt (DataOutput out, int value, boolean littleEndian) throws IOException {
        // Reversing and then writing big-endian puts the bytes on disk in little-endian order;
        // e.g. 0x01020304 is stored as 04 03 02 01.
        out.writeInt( littleEndian ? Integer.reverseBytes( value ) : value);
    }


    /**{@inheritDoc}*/    
    public void writeLong ( final long value ) throws IOException {
        final byte[] bytes = buf;
        RawData.Int64ToData (value, bytes, 0);
        ras.write (bytes, 0, 8);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public void writeLong (long value, boolean littleEndian) throws IOException {
        writeLong (this, value, littleEndian);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static void writeLong (DataOutput out, long value, boolean littleEndian) throws IOException {
        out.writeLong(littleEndian ? Long.reverseBytes(value) : value);
    }

    
    /**{@inheritDoc}*/
    public void writeShort ( final int value ) throws IOException {
        final byte[] bytes = buf;
        RawData.Int16ToData (value, bytes, 0);
        ras.write (bytes, 0, 2);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public void writeShort (final int value, boolean littleEndian) throws IOException {
        writeShort (this, value, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static void writeShort(DataOutput out, final int value, boolean littleEndian) throws IOException {
        out.writeShort(littleEndian ? Short.reverseBytes((short)value) : value);
    }

    
    /**{@inheritDoc}*/    
    public void writeUTF ( final String str ) throws IOException {
        int len = str.length();
        // An empty string is written as just the 2-byte length 0.
        if (len == 0) {
            writeShort (0);
            return;
        }
        final int size = UTF8Codec.size(str);
        // The length prefix is an unsigned 16-bit value, so more than 65535 encoded bytes cannot
        // be represented.
        if (size > 65535) {
            throw new UTFDataFormatException(
                "encoded string too long: " + size + " bytes");
        }
        // The prefix carries the encoded byte count, not the char count.
        writeShort (size);
        final byte[] bytes = prepareBuf(size);
        UTF8Codec.encode (str, bytes, 0);
        write (bytes, 0, size);
    }    
    
    
    
    /**{@inheritDoc}*/    
    public void writeLongUTF ( final String str ) throws IOException {
        int len = str.length();
        if (len == 0) {
            writeInt (0);
            return;
        }
        final int size = UTF8Codec.size(str);
        // A 4-byte signed length, so strings whose encoded size is over 65535 bytes are allowed
        // here.
        writeInt (size);
        final byte[] bytes = prepareBuf(size);
        UTF8Codec.encode (str, bytes, 0);
        write (bytes, 0, size);
    } // writeLongUTF



    /**{@inheritDoc}*/
    public void writeString ( final String str ) throws IOException {
        final int len = str.length();
        // No null supported, anyway.
        if (len == 0) {
            writeInt (len);
            return;
        }
        // The prefix is the char count; each char then takes 2 bytes, e.g. "ab" is 4 + 4 = 8
        // bytes.
        writeInt(len);
        final byte[] bytes = prepareBuf(len*2);
        for (int i = 0; i < len; ++i) {
            final char v = str.charAt (i);
            RawData.charToData (v, bytes, i * 2);
        }
        write (bytes, 0, len*2);
    } // writeString


    // Readers.
    // These are rather simple, as the quit at the first EOF, without
    // caring for the data already read.


    /**{@inheritDoc}*/
    public boolean readBoolean () throws IOException {
        int value = ras.read();
        if (value < 0) {
            throw new EOFException();
        }
        return value != 0;
    }

    
    /**{@inheritDoc}*/
    public byte readByte () throws IOException {
        int value = ras.read();
        if (value < 0) {
            throw new EOFException();
        }
        return (byte)value;
    }



    /**{@inheritDoc}*/
    public char readChar () throws IOException {
        final byte[] bytes = buf;
        // A short read, which this treats the same as end of data, throws even if the storage
        // could have supplied the missing bytes on a second call.
        if (ras.read (bytes, 0, 2) != 2) {
            throw new EOFException();
        }
        return RawData.charFromData (bytes, 0);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public char readChar(boolean littleEndian) throws IOException {
        return readChar (this, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static char readChar (DataInput in, boolean littleEndian) throws IOException {
        final char value = in.readChar();
        return (char)(littleEndian ?  
                        Short.reverseBytes ((short)value) & 0xffff : 
                        value);        
    }
    
    
    /**{@inheritDoc}*/
    public double readDouble () throws IOException {
        return Double.longBitsToDouble (readLong());
    }


    /**{@inheritDoc}*/
    public float readFloat () throws IOException {
        return Float.intBitsToFloat (readInt());
    }


    /**{@inheritDoc}*/
    public void readFully ( final byte[] bytes ) throws IOException {
        readFully (bytes, 0, bytes.length);
    }


    /**{@inheritDoc}*/
    public void readFully
        ( final byte[] bytes, final int off, final int len )
        throws IOException {
        // Goes through this object's own read, not straight to ras.
        RandomAccessStorages.readFully (this, bytes, off, len);
    }    


    /**{@inheritDoc}*/
    public int readInt () throws IOException {
        final byte[] bytes = buf;
        if (ras.read (bytes, 0, 4) != 4) {
            throw new EOFException();
        }
        return RawData.Int32sFromData (bytes, 0);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public int readInt (boolean littleEndian) throws IOException {
        return readInt (this, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static int readInt (DataInput in, boolean littleEndian) throws IOException {
        final int value = in.readInt();
        return littleEndian ? Integer.reverseBytes(value) : value;
    }
    
    
    
    /**
     * Throws an exception when called; reading lines is not supported
     * on a RAS.
     */
    public String readLine () throws IOException {
        throw new UnsupportedOperationException("readLine not supported");
    }


    /**{@inheritDoc}*/
    public long readLong () throws IOException {
        final byte[] bytes = buf;
        if (ras.read (bytes, 0, 8) != 8) {
            throw new EOFException();
        }
        return RawData.Int64sFromData (bytes, 0);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public long readLong (boolean littleEndian) throws IOException {
        return readLong (this, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static long readLong (DataInput in, boolean littleEndian) throws IOException {
        final long value = in.readLong();
        return littleEndian ? Long.reverseBytes(value) : value;
    }

    
    
    /**{@inheritDoc}*/
    public short readShort () throws IOException {
        final byte[] bytes = buf;
        if (ras.read (bytes, 0, 2) != 2) {
            throw new EOFException();
        }
        return (short)RawData.Int16sFromData (bytes, 0);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public short readShort (boolean littleEndian ) throws IOException {
        return readShort (this, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static short readShort (DataInput in, boolean littleEndian ) throws IOException {
        final short value = in.readShort();
        return littleEndian ? Short.reverseBytes(value) : value;
    }
    
    
    
    
    /**{@inheritDoc}*/
    public String readUTF () throws IOException {
        // Unsigned, so lengths from 0 to 65535 are valid.
        final int size = readUnsignedShort();
        return readUTF (size);
    }


    /**{@inheritDoc}*/
    public String readLongUTF () throws IOException {
        // Signed, so a negative stored length reaches readUTF(int) and is rejected there.
        final int size = readInt();        
        return readUTF (size);
    }


    
    /**
     * The code shared by UTF and LongUTF readers.
     * @param size the size of the string, in bytes.
     * @return String the decoded string.
     * @throws IOException exceptions on the read or encoding.
     */
    private String readUTF ( final int size ) throws IOException {
        if (size == 0) {
            return "";
        }
        if (size < 0) {
            throw new UTFDataFormatException(
                "invalid encoded string length: " + size);
        }
        byte[] bytes = readBytes(size);
        // Sized in bytes, which is an upper bound, since each UTF-8 byte sequence decodes to at
        // least one char.
        char[] chars = prepareCharBuf(size);
        int len = UTF8Codec.decode (bytes, 0, size, chars, 0);
        return new String(chars, 0, len);        
    }
    
    
    /**{@inheritDoc}*/
    public String readString () throws IOException {
        final int len = readInt();
        if (len == 0) {
            return "";
        }       
        // The upper bound keeps len*2 from overflowing int.
        if (len < 0 || len > Integer.MAX_VALUE / 2) {
            throw new IOException("invalid string length: " + len);
        }
        final byte[] bytes = readBytes(len*2);
        final char[] chars = prepareCharBuf(len);
        for (int i = 0; i < len; ++i) {
            chars[i] = RawData.charFromData (bytes, i * 2);
        }
        return String.valueOf (chars, 0, len);        
    }


    /**
     * Read exactly <code>size</code> bytes, growing the buffer only as
     * data actually arrives.
     * @param size the number of bytes, not negative.
     * @return a buffer holding the bytes at its start.
     * @throws IOException on read errors or end of data.
     */
    private byte[] readBytes ( final int size ) throws IOException {
        // Sizes up to 128 KiB are read into the shared scratch buffer, which may be longer than
        // size; callers use only the first size bytes.
        if (size <= MAX_BUF_SIZE) {
            final byte[] b = prepareBuf(size);
            readFully (b, 0, size);
            return b;
        }
        // Larger sizes start at 128 KiB and double only after each chunk has been read, so a
        // corrupt huge length fails at end of data without first allocating its full size.
        byte[] b = new byte[MAX_BUF_SIZE];
        int filled = 0;
        while (filled < size) {
            if (filled == b.length) {
                // The long arithmetic stops 2 * b.length from overflowing; the final step is
                // capped at exactly size.
                b = Arrays.copyOf(b, (int)Math.min((long)size, 2L * b.length));
            }
            readFully (b, filled, b.length - filled);
            // readFully either fills the buffer to its length or throws, so filled always equals
            // b.length afterwards.
            filled = b.length;
        }
        return b;
    }


    /**{@inheritDoc}*/
    public int readUnsignedByte () throws IOException {
        int value = ras.read();
        if (value < 0) {
            throw new EOFException();
        }
        return value;
    }


    /**{@inheritDoc}*/
    public int readUnsignedShort () throws IOException {
        final byte[] bytes = buf;
        if (ras.read (bytes, 0, 2) != 2) {
            throw new EOFException();
        }
        return RawData.Int16uFromData (bytes, 0);
    }


    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    public int readUnsignedShort (boolean littleEndian ) throws IOException {
        return readUnsignedShort (this, littleEndian);
    }

    
    /**
     * @param littleEndian if true then LE data order otherwise BE 
     */
    static int readUnsignedShort (DataInput in, boolean littleEndian ) throws IOException {
        final int value = in.readUnsignedShort();
        // The mask turns the swapped short back into an unsigned value from 0 to 65535.
        return (littleEndian ?  
                        Short.reverseBytes((short) value) & 0xffff : value);
    }

    
    /**{@inheritDoc}*/
    public int skipBytes ( int n ) throws IOException {
        // The result is narrowed to int; it cannot exceed n.
        return (int)RandomAccessStorages.skip (ras, n);
    }

    
    /**{@inheritDoc}*/
    public boolean isBypassable() {
        return true;
    }


    /**{@inheritDoc}*/
    public String toString () {
      StringBuilder builder = new StringBuilder(50);
      builder.append("DRAS(");
      builder.append(ras);
      builder.append(')');
      return builder.toString();
    }

    
} // class DataRandomAccessStorage
