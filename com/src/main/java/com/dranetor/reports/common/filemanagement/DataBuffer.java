package com.dranetor.reports.common.filemanagement;

import com.dranetor.reports.common.StringUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.UTFDataFormatException;

/**
 * A data buffer for reading to/writing from Crystal binary data. Implements the
 * {@link IDataBuffer} interface. Supports creation using byte arrays.
 */

public final class DataBuffer extends FixedByteArrayRandomAccessStorage implements IDataBuffer {

  /**
   * creates a buffer wrapping the given byte array
   */
  public static DataBuffer createBuffer( byte[] buffer ) {
    if ( buffer == null ) { throw new NullPointerException(); }
    // An empty array is rejected, so every buffer holds at least one byte.
    if ( buffer.length <= 0 ) { throw new IllegalArgumentException(); }

    return new DataBuffer( buffer );
  }

  /**
   * creates a buffer of the given size
   */
  public static DataBuffer createBuffer( int size ) {
    if ( size <= 0 ) { throw new IllegalArgumentException(); }

    byte[] buffer = new byte[size];
    return new DataBuffer( buffer );
  }

  private DataBuffer( byte[] buffer ) {
    super( buffer );
    try {
      // The length is set to the whole array, so reads can cover all of the supplied bytes at
      // once.
      this.setLength( buffer.length );
    }
    catch ( IOException e ) {
      // setLength is declared to throw IOException, but this is turned into an unchecked exception
      // so the constructor does not have to declare it.
      throw new IllegalStateException( e );
    }
  }

  /**
   * @return the underlying byte array
   */
  public byte[] getByteArray() {
    return this.buffer;
  }

  /**
   * Hook for space and position checks; currently performs no checks.
   */
  private void checkSpaceAndPosition( int nBytes ) throws IOException {
  }

  /**
   * Makes sure that nBytes bytes are available in the buffer from the current position.
   */
  private void checkAvailable( final long nBytes ) throws IOException {
    // The subtraction is done as long so that a large nBytes cannot overflow; negative counts fail
    // as well, for example a corrupt negative length prefix.
    if ( nBytes < 0 || nBytes > (long)this.buffer.length - this.pos ) { throw new EOFException(); }
  }

  /**
   * Writes out bytes from the specified buffer.
   */
  public void write( byte[] b ) throws IOException {
    write( b, 0, b.length );
  }

  public void readFully( byte[] b, int off, int len ) throws IOException {
    // As the DataInput contract requires, a short read is reported as an EOFException before
    // anything is read.
    checkAvailable( len );
    read( b, off, len );
  }

  public void readFully( byte[] b ) throws IOException {
    readFully( b, 0, b.length );
  }

  public String readLine() throws IOException {
    throw new UnsupportedOperationException();
  }

  /**
   * Writes out a char value in the requested byte order, delegating to DataRandomAccessStorage.
   */
  public void writeChar( int v, boolean littleEndian ) throws IOException {
    DataRandomAccessStorage.writeChar( this, v, littleEndian );
  }

  /**
   * Writes out an int value in the requested byte order, delegating to DataRandomAccessStorage.
   */
  public void writeInt( int v, boolean littleEndian ) throws IOException {
    DataRandomAccessStorage.writeInt( this, v, littleEndian );
  }

  /**
   * Writes out a long value in the requested byte order, delegating to DataRandomAccessStorage.
   */
  public void writeLong( long v, boolean littleEndian ) throws IOException {
    DataRandomAccessStorage.writeLong( this, v, littleEndian );
  }

  /**
   * Writes out a short value in the requested byte order, delegating to DataRandomAccessStorage.
   */
  public void writeShort( int v, boolean littleEndian ) throws IOException {
    DataRandomAccessStorage.writeShort( this, v, littleEndian );
  }

  /**
   * Writes an SOWString (int-length prefixed, no null byte data).
   */
  public void writeString( String str ) throws IOException {
    // The string is written as an int character count followed by two bytes per character, with no
    // terminator; "ab" takes 8 bytes.
    checkSpaceAndPosition( 4 );
    final int length = str.length();
    if ( length == 0 ) {
      writeInt( 0 );
      return;
    }
    checkSpaceAndPosition( 4 + ( length * 2 ) );
    writeInt( length );

    for ( int i = 0; i < length; i++ ) {
      writeCharacter( str.charAt( i ) );
    }
  }

  /**
   * Reads a char value in the requested byte order.
   */
  public char readChar( boolean littleEndian ) throws IOException {
    return DataRandomAccessStorage.readChar( this, littleEndian );
  }

  /**
   * Reads an int value in the requested byte order.
   */
  public int readInt( boolean littleEndian ) throws IOException {
    return DataRandomAccessStorage.readInt( this, littleEndian );
  }

  /**
   * Reads a long value in the requested byte order.
   */
  public long readLong( boolean littleEndian ) throws IOException {
    return DataRandomAccessStorage.readLong( this, littleEndian );
  }

  public void writeLongUTF( final String str ) throws IOException {
    int nBytes = 4;
    checkSpaceAndPosition( nBytes );
    final int length = str.length();
    if ( length == 0 ) {
      writeInteger( 0 );
      return;
    }
    final int utf8Size = UTF8Codec.size( str );
    nBytes += utf8Size;
    checkSpaceAndPosition( nBytes );
    writeInteger( utf8Size );
    // The encoder writes straight into the backing array at pos, bypassing write, so it depends on
    // the array being large enough from pos onwards.
    final int encodedBytes = UTF8Codec.encode( str, this.buffer, this.pos );
    this.pos += encodedBytes;
  }

  public String readLongUTF() throws IOException {
    int size = this.readInt();
    if ( size == 0 ) { return StringUtil.EMPTY_STRING; }
    return this.readUTF( size );
  }

  /**
   * Read the fixed (long) number of bytes, and turn into a UTF string. Does not do any validation. 
   * @param size number of bytes to read
   * @return read string
   * @throws IOException if we are unable to read
   */
  private String readUTF( final int size ) throws IOException {
    checkSpaceAndPosition( size );
    checkAvailable( size );
    final char[] cs = new char[size];
    // UTF-8 never gives more characters than bytes, so a char array of size bytes is enough; pos
    // is advanced by the bytes consumed, not by the chars decoded.
    final int len = UTF8Codec.decode( this.buffer, this.pos, size, cs, 0 );
    this.pos += size;
    return new String( cs, 0, len );
  }

  /**
   * Reads a short value in the requested byte order.
   */
  public short readShort( boolean littleEndian ) throws IOException {
    return DataRandomAccessStorage.readShort( this, littleEndian );
  }

  /**
   * This buffer is used for extracting string chars. We create it here rather than as a local variable to save
   * potentially allocating it for every string read. If we use a char buffer larger than this we make a local
   * one.
   */
  char[] stringBuffer = new char[32];

  /**
   * Reads an SOWString
   */
  public String readString() throws IOException {
    checkSpaceAndPosition( 4 );
    final int length = this.readInt();

    if ( length == 0 ) { return StringUtil.EMPTY_STRING; }

    checkSpaceAndPosition( length * 2 );
    // The byte count is computed as long so that a huge length prefix fails here instead of
    // overflowing length * 2.
    checkAvailable( (long)length * 2 );

    // The shared 32-character buffer is reused for short strings; this makes readString
    // non-reentrant across threads that share one instance.
    final char[] chars = ( length > stringBuffer.length ? new char[length] : stringBuffer );

    for ( int i = 0; i < length; i++ ) {
      chars[i] = this.readCharacter();
    }
    return String.valueOf( chars, 0, length );
  }

  /**
   * @see IDataBuffer#getStringSize() Note: This duplicates a lot of code from {@link #readString()}.
   */
  public int getStringSize() throws IOException {
    checkSpaceAndPosition( 4 );
    final int length = this.readInt();
    // Only the length prefix is consumed, so pos is left at the start of the character data rather
    // than after the string.
    return 4 + ( length * 2 );
  }

  /**
   * Reads an unsigned short value in the requested byte order.
   */
  public int readUnsignedShort( boolean littleEndian ) throws IOException {
    return DataRandomAccessStorage.readUnsignedShort( this, littleEndian );
  }

  public boolean readBoolean() throws IOException {
    final byte b = this.readByte();
    return ( b != 0 );
  }

  /**
   * Reads a byte from the specified file, returns -1 on EOF.
   */
  public byte readByte() throws IOException {
    final int nBytes = 1;
    checkSpaceAndPosition( nBytes );
    // At end of data read returns -1, and the cast turns that into byte -1, which is
    // indistinguishable from a stored 0xFF.
    return (byte)read();
  }

  private char readCharacter() throws IOException {
    final char data = RawData.charFromData( this.buffer, this.pos );
    this.pos += 2;
    return data;
  }


  public char readChar() throws IOException {
    final int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    return readCharacter();
  }

  public double readDouble() throws IOException {
    final int nBytes = 8;
    checkSpaceAndPosition( nBytes );
    final double data = RawData.DoubleFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public float readFloat() throws IOException {
    final int nBytes = 4;
    checkSpaceAndPosition( nBytes );
    final float data = RawData.FloatFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public int readInt() throws IOException {
    final int nBytes = 4;
    checkSpaceAndPosition( nBytes );
    final int data = RawData.Int32sFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public long readLong() throws IOException {
    final int nBytes = 8;
    checkSpaceAndPosition( nBytes );
    final long data = RawData.Int64sFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public short readShort() throws IOException {
    final int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    final short data = (short)RawData.Int16sFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public String readUTF() throws IOException {
    final int size = this.readUnsignedShort();
    if ( size == 0 ) { return StringUtil.EMPTY_STRING; }
    return this.readUTF( size );
  }

  public int readUnsignedByte() throws IOException {
    final int nBytes = 1;
    checkSpaceAndPosition( nBytes );
    return this.read();
  }

  public int readUnsignedShort() throws IOException {
    final int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    final int data = RawData.Int16uFromData( this.buffer, this.pos );
    this.pos += nBytes;
    return data;
  }

  public int skipBytes( int n ) throws IOException {
    // The return value is the distance actually moved, as reported by pos after seek.
    int oldPos = this.pos;
    this.seek( this.pos + n );
    return this.pos - oldPos;
  }

  public void writeBoolean( boolean v ) throws IOException {
    this.write( v ? 1 : 0 );
  }

  /**
   * Writes the specified byte to this file.
   */
  public void writeByte( int v ) throws IOException {
    this.write( v );
  }

  /**
   * Writes out the characters for a given string. Always throws UnsupportedOperationException for this buffer.
   */
  public void writeBytes( String s ) throws IOException {
    throw new UnsupportedOperationException();
  }

  /**
   * Writes out an char value.
   */
  public void writeChar( int v ) throws IOException {
    final int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    writeCharacter( (char)v );
  }

  private void writeCharacter( final char c ) throws IOException {
    // This writes directly into the array without advancing a length, so it relies on the buffer
    // already covering pos plus 2.
    RawData.charToData( c, this.buffer, this.pos );
    this.pos += 2;
  }

  public void writeChars( String s ) throws IOException {
    final int nBytes = 2 * s.length();
    checkSpaceAndPosition( nBytes );
    for ( int i = 0; i < s.length(); i++ ) {
      writeCharacter( s.charAt( i ) );
    }
  }

  public void writeDouble( double v ) throws IOException {
    final int nBytes = 8;
    checkSpaceAndPosition( nBytes );
    RawData.DoubleToData( v, this.buffer, this.pos );
    this.pos += nBytes;
  }

  public void writeFloat( float v ) throws IOException {
    final int nBytes = 4;
    checkSpaceAndPosition( nBytes );
    RawData.FloatToData( v, this.buffer, this.pos );
    this.pos += nBytes;
  }

  private void writeInteger( int v ) throws IOException {
    RawData.Int32ToData( v, this.buffer, this.pos );
    this.pos += 4;
  }

  public void writeInt( int v ) throws IOException {
    final int nBytes = 4;
    checkSpaceAndPosition( nBytes );
    writeInteger( v );
  }

  public void writeLong( long v ) throws IOException {
    final int nBytes = 8;
    checkSpaceAndPosition( nBytes );
    RawData.Int64ToData( v, this.buffer, this.pos );
    this.pos += nBytes;
  }

  public void writeShort( int v ) throws IOException {
    final int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    writeShortInteger( v );
  }

  private void writeShortInteger( int v ) throws IOException {
    RawData.Int16ToData( v, this.buffer, this.pos );
    this.pos += 2;
  }

  public void writeUTF( String str ) throws IOException {
    int nBytes = 2;
    checkSpaceAndPosition( nBytes );
    final int length = str.length();
    if ( length == 0 ) {
      writeShortInteger( 0 );
      return;
    }
    final int utf8Size = UTF8Codec.size( str );
    if ( utf8Size > 65535 ) throw new UTFDataFormatException( "encoded string too long: " + utf8Size + " bytes" );
    nBytes += utf8Size;
    checkSpaceAndPosition( nBytes );
    // The two-byte length prefix holds the UTF-8 byte count, not the character count; "é" gives a
    // prefix of 2.
    writeShortInteger( utf8Size );
    final int encodedBytes = UTF8Codec.encode( str, this.buffer, this.pos );
    this.pos += encodedBytes;
  }

  public String toString() {
    return "DB-" + super.toString();
  }

} // DataBuffer
