package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;
import java.util.Comparator;

/**
 * Blob values ordered first by length, then byte by byte.
 */
public abstract class BinaryValue extends CrystalValue implements Comparable
{
  /**
   * Wraps the caller's array without copying, and getAllBytes returns that same array, so changes
   * on either side are visible to the other.
   */
  private static class SimpleMutableBinaryValue extends SimpleBinaryValue
  {
    /**
     * Shared instance returned for every zero-length input.
     */
    private static final SimpleMutableBinaryValue EMPTY_VALUE = new SimpleMutableBinaryValue( new byte[0] );

    private SimpleMutableBinaryValue(byte[] byteArray)
    {
      super(byteArray, false);
    }

    public byte[] getAllBytes()
    {
      return getAllBytes(false);
    }
  }

  /**
   * Copies the array on construction and again on every getAllBytes call.
   */
  private static class SimpleImmutableBinaryValue extends SimpleBinaryValue
  {
    private static final SimpleImmutableBinaryValue EMPTY_VALUE = new SimpleImmutableBinaryValue( new byte[0] );

    private SimpleImmutableBinaryValue(byte[] byteArray)
    {
      super(byteArray, true);
    }

    private SimpleImmutableBinaryValue(byte[] byteArray, int offset, int len)
    {
      super(byteArray, offset, len);
    }

    public byte[] getAllBytes()
    {
      return getAllBytes(true);
    }
  }

  private static abstract class SimpleBinaryValue extends BinaryValue
  {
    final byte[] byteArray;

    public void store( ValueType valueType,
                       ExtendedDataOutput out )
        throws IOException
    {
      assert valueType == getValueType();
      // Layout is a 4-byte length followed by the bytes, matching getEncodedSize. For example, 10
      // bytes encode as 14.
      out.writeInt( this.byteArray.length );
      out.write( this.byteArray );
    }

    public void storeToArchive( ValueType valueType,
                                IOutputArchive ar )
    throws ArchiveException
    {
        assert valueType == getValueType();
        ar.storeInt32( this.byteArray.length );
        ar.storeBlock( this.byteArray );
    }

    /**
     * The archive encoding is counted as the same size as the stream encoding.
     */
    public int getEncodedSizeForArchive( ValueType valueType )
    {
      return getEncodedSize( valueType );
    }

    public int getEncodedSize( ValueType valueType )
    {
      assert valueType == getValueType();
      return 4 + this.byteArray.length;
    }

    private SimpleBinaryValue(byte[] byteArray, boolean makeCopy)
    {
      // Without a copy, this value shares the caller's array.
      this.byteArray = makeCopy ? byteArray.clone() : byteArray;
    }

    private SimpleBinaryValue(byte[] byteArray, int offset, int len)
    {
      this.byteArray = new byte[len];
      // The range form always copies; an offset or length outside the source array throws from
      // arraycopy.
      System.arraycopy(byteArray, offset, this.byteArray, 0, len);
    }

    // abstract class overrides
    public int getLength()
    {
      return this.byteArray.length;
    }

    // implementation of the abstract methods

    public byte[] getAllBytes(boolean makeCopy)
    {
      return makeCopy ? this.byteArray.clone() : this.byteArray;
    }

    public byte[] getByteSequence(int beginIndex, int endIndex)
    {
      if (beginIndex < 0)
        throw new IndexOutOfBoundsException("beginIndex is less than zero");
      if (endIndex > this.byteArray.length)
        throw new IndexOutOfBoundsException("endIndex is greater than the length.");
      if (beginIndex > endIndex)
        throw new IndexOutOfBoundsException("beginIndex is greater than endIndex");
      // beginIndex equal to endIndex yields an empty array; the result is always a new array.
      int length = endIndex - beginIndex;
      byte[] byteSequence = new byte[length];
      for (int i = 0; i < length; i++)
      {
        byteSequence[i] = this.byteArray[beginIndex + i];
      }
      return byteSequence;
    }

    public byte getByteAt(int index)
    {
      return this.byteArray[index];
    }

    public void getBytes(int srcOffset,
                         byte[] destBuffer,
                         int destOffset,
                         int count)
    {
      System.arraycopy(this.byteArray,srcOffset,destBuffer,destOffset,count);
    }

    /**
     * Built from the same length and bytes that equals compares, so equal values hash alike.
     * ignoreCase has no effect.
     */
    public int hashCode( boolean ignoreCase )
    {
      int result = 17;
      for (int i = 0; i < this.getLength(); i++)
      {
        result = 37 * result + this.getByteAt(i);
      }
      return result;
    }

    public String toString()
    {
      int length = this.getLength();
      // The capacity is only an estimate; multi-digit or negative bytes make the builder grow.
      StringBuilder string = new StringBuilder(length * 3 + 4);
      string.append("b(");
      for (int i = 0; i < length; i++)
      {
        string.append('(').append(this.getByteAt(i)).append(')');
      }
      string.append(')');
      return string.toString();
    }
  }

  /**
   * Empty byte array. Equivalent to byte[] empty = new byte[0]. and not to
   * null!
   */
  public static final BinaryValue empty = fromByteArray(new byte[0]);

  /**
   * Does not copy; null input returns null.
   */
  public static BinaryValue fromByteArray(byte[] byteArray)
  {
    return makeSimpleMutableBinaryValue(byteArray);
  }

  /**
   * @return Simple Implementation that stores the given array without copying it
   */
  public static BinaryValue makeSimpleMutableBinaryValue(byte[] byteArray)
  {
    if ( byteArray == null )
    {
      return null;
    }
    if ( byteArray.length == 0 )
    {
      return SimpleMutableBinaryValue.EMPTY_VALUE;
    }
    return new SimpleMutableBinaryValue(byteArray);
  }

  /**
   * @return Simple Implementation that stores a copy of the data in an array
   */
  public static BinaryValue makeSimpleImmutableBinaryValue(byte[] byteArray)
  {
    if ( byteArray == null )
    {
      return null;
    }
    if ( byteArray.length == 0 )
    {
      return SimpleImmutableBinaryValue.EMPTY_VALUE;
    }
    return new SimpleImmutableBinaryValue(byteArray);
  }

  /**
   * @return Simple Implementation that stores a copy of the given range in an
   *         array
   */
  public static BinaryValue makeSimpleImmutableBinaryValue(byte[] byteArray,
                                                           int offset,
                                                           int len)
  {
    if ( byteArray == null )
    {
      return null;
    }
    // A zero len returns the empty instance even when offset would be out of range.
    if ( byteArray.length == 0 || len == 0 )
    {
      return SimpleImmutableBinaryValue.EMPTY_VALUE;
    }
    return new SimpleImmutableBinaryValue(byteArray, offset, len);
  }

  /**
   * number of bytes. fast, does not need to make a copy
   */
  public abstract int getLength();

  /**
   * Returns the bytes. The value returned is not mutable, so should be treated
   * as a copy and not be edited. May return null value. If the caller wants to
   * be able to edit the data then BinaryValue.getByteSequence() should be used
   * instead.
   *
   */
  public abstract byte[] getAllBytes();

  /**
   * Copies <I>count</I> bytes starting at <I>srcOffset</I> into
   * <I>destBuffer</I> starting at <I>destOffset</I>
   */
  public abstract void getBytes(int srcOffset,
                                byte[] destBuffer,
                                int destOffset,
                                int count);

  /**
   * Returns a sequence of bytes beginning with <I>beginIndex</I> an extending
   * through <I>endIndex</I>. NOTE: This will always return a copy of the data.
   *
   * @param beginIndex Beginning index from which the bytes should be
   *          added. Bytes are indexed from zero.
   * @param endIndex Ending index, one greater that the last index to use.
   * @return A byte array with the sequence of bytes
   * @exception IndexOutOfBoundsException thrown if any illegal argument is
   *              given (e.g., the index is out of range)
   */
  public abstract byte[] getByteSequence(int beginIndex, int endIndex);

  /**
   * Returns the byte at given index
   *
   * @param index index of the byte that is to be returned. Bytes are indexed
   *          from zero.
   * @return the byte at index <I>index</I>
   * @exception IndexOutOfBoundsException thrown if any illegal argument is
   *              given (e.g., the index is out of range)
   */
  public abstract byte getByteAt(int index);

  public final ValueType getValueType()
  {
    return ValueType.blob;
  }

  public boolean equals(Object obj, boolean ignoreCase)
  {
    // Equality is decided by compareTo; ignoreCase has no effect.
    return !(obj instanceof BinaryValue) ? false
        : this.compareTo(obj) == 0;
  }

  /**
   * Length decides first, so {1,2,3} sorts after {9} whatever the contents. A non-BinaryValue
   * argument throws ClassCastException at the cast.
   */
  public int compareTo(Object obj)
  {
    // Skips walking the bytes when comparing a value with itself.
    if (obj == this)
    {
      return 0; // shortcut
    }
    int comparison = compare(this.getLength(), ((BinaryValue)obj).getLength());
    if (comparison != 0)
    {
      return comparison;
    }
    for (int i = 0; i < this.getLength(); i++)
    {
      comparison = compare(this.getByteAt(i),((BinaryValue)obj).getByteAt(i));
      if (comparison != 0)
      {
        return comparison;
      }
    }
    return 0;
  }

  /**
   * The string comparator is ignored because bytes have no case or collation.
   */
  public int compareTo(Object obj, Comparator stringComparator)
  {
    return this.compareTo(obj);
  }

  /**
   * Negative sizes fail in readBytes with IOException. The read bytes are copied once more into
   * the immutable value.
   */
  public static BinaryValue Load( DataInput in )
  throws IOException
  {
    int size = in.readInt();
    byte[] bytes = readBytes(in, size);
    return BinaryValue.makeSimpleImmutableBinaryValue(bytes);
  }

  private static byte[] readBytes( DataInput in, int size )
  throws IOException
  {
    if (size < 0)
      throw new IOException("Invalid binary value length: " + size);
    // Chunked reading keeps allocation tied to bytes actually read. A size of 20000 is read as
    // 8192, 8192 and 3616.
    byte[] chunk = new byte[Math.min(size, 8192)];
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
    int remaining = size;
    while (remaining > 0)
    {
      int n = Math.min(remaining, chunk.length);
      in.readFully(chunk, 0, n);
      buffer.write(chunk, 0, n);
      remaining -= n;
    }
    return buffer.toByteArray();
  }

  public static BinaryValue LoadFromArchive( IInputArchive ar )
  throws ArchiveException
  {
    // The size is passed to loadBlock unchecked here; a null block gives a null result.
    int size = ar.loadInt32();
    byte[] bytes = ar.loadBlock( size );
    return BinaryValue.makeSimpleImmutableBinaryValue(bytes);
  }
}
