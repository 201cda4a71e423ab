package com.dranetor.reports.common.filemanagement;

/**
 * This class allows encoding/decoding strings to and from byte arrays, with the ability to auto-resize a
 * buffer (private).
 * 
 * The string encoding/decoding of time to time needs to generate character arrays, Putting this implicit
 * garbage behind an interface will allow auto-resizing buffers to reduce the number of objects created.
 * 
 */
public class CrystalStringEncoder {

  /**
   * Internal method to make sure that the decodeBuffer is large enough to contain nChars characters. Returns a
   * reference to decodeBuffer
   */
  private char[] getDecodeBuffer( final int nChars ) {
    if ( ( this.decodeBuffer == null ) || ( this.decodeBuffer.length < nChars ) ) {
      // small buffers get 50% headroom
      final int newSize = nChars > 500 ? nChars : (int)( nChars * 1.5 );

      this.decodeBuffer = new char[newSize];
    }
    return this.decodeBuffer;
  }

  /**
   * This is a helper function to decode a byte representation of a little endian unicode string into an
   * actual {@link String}.
   * 
   * @param buffer is the buffer to convert from
   * @param offset is the offset into <code>buffer</code>
   * @param length is the length in bytes of the number of bytes to convert
   * @param workingBuffer is a character buffer that can be used to store the decoded string in
   * @return the string with the decoded unicode characters
   */
  public static String staticDecodeLEUnicodeString( final byte[] buffer, final int offset, final int length,
      char[] workingBuffer ) {
    // Each character takes two bytes, so an odd byte length cannot be decoded.
    if ( length % 2 != 0 ) throw new IllegalArgumentException(); // don't allow one and three-byte strings

    final int nChars = length / 2;

    // A caller buffer that is missing or too small is replaced by a fresh local array; the
    // caller's reference is not updated.
    if ( ( workingBuffer == null ) || ( workingBuffer.length < nChars ) ) {
      workingBuffer = new char[nChars];
    }

    for ( int charN = 0; charN < nChars; charN++ ) {
      workingBuffer[charN] = LERawData.charFromData( buffer, offset + ( charN * 2 ) );
    }
    // Only the first nChars characters are used, so a reused buffer that is larger can hold stale
    // data past that point without harm.
    return new String( workingBuffer, 0, nChars );
  }

  public String decodeLEUnicodeString( final byte[] buffer, final int offset, final int length ) {
    // An odd length is rejected by the static decoder only after the shared buffer has possibly
    // been grown.
    final char[] chars = this.getDecodeBuffer( length / 2 );
    return CrystalStringEncoder.staticDecodeLEUnicodeString( buffer, offset, length, chars );
  }

  public String decodeLEUnicodeString( final byte[] buffer ) {
    final char[] chars = this.getDecodeBuffer( buffer.length / 2 );
    return CrystalStringEncoder.staticDecodeLEUnicodeString( buffer, 0, buffer.length, chars );
  }

  /**
   * This is a helper function to little-endian-unicode-encode a string.
   * 
   * @param str is the string to encode
   * @param destBuffer is a place to place the little-endian-unicode-encoded string.
   * @param bufferOffset is the offset from the beginning of <code>destBuffer</code> at which to begin
   *        storing the encoded string.
   * 
   * @precondition <code>destBuffer.length >= (2*str.len() + bufferOffset)</code>
   */
  public static void encodeStringAsLEUnicode( final String str, final byte[] destBuffer, final int bufferOffset ) {
    // The string is copied to an array once, instead of calling charAt for each character.
    final char[] chars = str.toCharArray();
    final int nChars = chars.length;
    // The space check runs before any byte is written, so a buffer that is too small is left
    // untouched.
    if ( ( 2 * nChars + bufferOffset ) > destBuffer.length ) {
      // the allocated space for destBuffer is too small
      throw new IllegalArgumentException();
    }

    // perform the data conversion
    for ( int charN = 0; charN < nChars; charN++ ) {
      final char C = chars[charN];
      LERawData.charToData( C, destBuffer, ( 2 * charN ) + bufferOffset );
    }
  }

  /**
   * This is a helper function to little-endian-unicode-encode a string.
   * 
   * @param str is the string to encode
   * 
   * @return the encoded string
   */
  public static byte[] encodeStringAsLEUnicode( final String str ) {
    // One extra character of space holds a two-byte zero terminator; "ab" becomes 6 bytes.
    final int length = 2 * ( str.length() + 1 );
    final byte[] bytes = new byte[length];

    encodeStringAsLEUnicode( str, bytes, 0 );
    // The new array is already zero-filled, so these stores only make the terminator explicit.
    bytes[length - 1] = 0;
    bytes[length - 2] = 0;

    return bytes;
  }

  // /////////////////////////////////////////////////////////
  // DATA CONVERSION - BIG ENDIAN CHARACTERS/STRINGS
  // /////////////////////////////////////////////////////////

  /**
   * This is a helper function to decode a byte representation of a unicode string into an actual {@link String}.
   * 
   * @param buffer is the buffer to convert from
   * @param offset is the offset into <code>buffer</code>
   * @param length is the length in bytes of the number of bytes to convert
   * @param workingBuffer is a character buffer that can be used to store the decoded string in
   * @return the string with the decoded unicode characters
   */
  public static String staticDecodeBEUnicodeString( final byte[] buffer, final int offset, final int length,
      char[] workingBuffer ) {
    if ( length % 2 != 0 ) throw new IllegalArgumentException(); // don't allow one and three-byte strings

    final int nChars = length / 2;

    if ( ( workingBuffer == null ) || ( workingBuffer.length < nChars ) ) {
      workingBuffer = new char[nChars];
    }

    for ( int charN = 0; charN < nChars; charN++ ) {
      workingBuffer[charN] = RawData.charFromData( buffer, offset + ( charN * 2 ) );
    }
    return new String( workingBuffer, 0, nChars );
  }

  public String decodeBEUnicodeString( final byte[] buffer, final int offset, final int length ) {
    final char[] chars = this.getDecodeBuffer( length / 2 );
    return CrystalStringEncoder.staticDecodeBEUnicodeString( buffer, offset, length, chars );
  }

  public String decodeBEUnicodeString( final byte[] buffer ) {
    final char[] chars = this.getDecodeBuffer( buffer.length / 2 );
    return CrystalStringEncoder.staticDecodeBEUnicodeString( buffer, 0, buffer.length, chars );
  }

  /**
   * This is a helper function to unicode-encode a string.
   * 
   * @param str is the string to encode
   * @param destBuffer is a place to place the unicode-encoded string.
   * @param bufferOffset is the offset from the beginning of <code>destBuffer</code> at which to begin storing the
   *        encoded string.
   * 
   * @precondition <code>destBuffer.length >= (2*str.len() + bufferOffset)</code>
   */
  public static void encodeStringAsBEUnicode( final String str, final byte[] destBuffer, final int bufferOffset ) {
    final char[] chars = str.toCharArray();
    final int nChars = chars.length;
    if ( ( 2 * nChars + bufferOffset ) > destBuffer.length ) {
      // the allocated space for destBuffer is too small
      throw new IllegalArgumentException();
    }

    // perform the data conversion
    for ( int charN = 0; charN < nChars; charN++ ) {
      final char C = chars[charN];
      RawData.charToData( C, destBuffer, ( 2 * charN ) + bufferOffset );
    }
  }

  /**
   * This is a helper function to big-endian-unicode-encode a string.
   * 
   * @param str is the string to encode
   * 
   * @return the encoded string
   */
  public static byte[] encodeStringAsBEUnicode( final String str ) {
    // As with the little-endian form, two zero bytes are appended as a terminator, so "ab" becomes
    // 6 bytes.
    final int length = 2 * ( str.length() + 1 );
    final byte[] bytes = new byte[length];

    encodeStringAsBEUnicode( str, bytes, 0 );
    bytes[length - 1] = 0;
    bytes[length - 2] = 0;

    return bytes;
  }

  /**
   * The initial capacity of 100 means getDecodeBuffer allocates only for strings longer than 100
   * characters.
   */
  private char[] decodeBuffer = new char[100]; // Initial buffer

} // CrystalStringEncoder
