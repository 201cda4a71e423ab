package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.Utilities.LittleEndianDataByteArrayInputStream;
import com.dranetor.Utilities.LittleEndianDataInput;
import com.dranetor.Utilities.StreamRandomAccess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

abstract class MetafileRecordBase implements MetafileRecord, LittleEndianDataInput, DataInput, StreamRandomAccess {

    /** The tag for this record. Used to identify the type of the record. */
    int tag;

    /** The total length of the record's value. */
    int valueLength;

    /** 
      * The byte offset within the enclosing metafile at which the 
      * first byte of this record's value is located. 
      */
    int valueOffset;

    /**
     * <code>true</code> if the MetafileRecordBase subclass for this
     * metafile command has been implemented, <code>false</code> otherwise.
     */
    boolean recordImplemented = true;

    //
    // non-public members
    //
    private byte[] value;
    private LittleEndianDataByteArrayInputStream inStream;
    Metafile submetafile;

    /**
      * Perform post-decoding initialization here.
      *
      * <p>The code here will be exected when the record is first
      * encountered (when the metafile is initialized).</p>
      *
      * <p>If the metafile record command has no (or perhaps only
      * partially-complete) implementation, execute 
      * {@link Metafile#cannotBeRendered} to set its status appropriately.</p>
      *
      * @param metafile The enclosing metafile. Its <code>status</code> field 
      * will be updated appropriately.
      * @return <code>false</code> if the entire enclosing metafile should be
      * considered not-renderable, <code>true</code> otherwise.
      */
    boolean initialize(Metafile metafile) {
        // override recordImplemented as well if necessary
        recordImplemented = false;

        // Reaching this base version means the record has no real implementation, so the whole
        // metafile is marked not renderable.
        metafile.cannotBeRendered();

        // A record with no name makes the whole enclosing metafile count as not renderable.
        if (getRecordName() == null) {
            return false;
        }

        return true;
    }

    //
    // Methods invented by us to support make the structure of the 
    // metafile renderer more maintainable
    //

    /**
      * Create an empty instance of the subclass of MetafileRecordBase
      * which should be used for this metafile tag.
      * 
      * <p>The new MetafileRecord instance must override this to create
      * an appropriate instance for its command.</p>
      *
      * @return A new instance of the correct MetafileRecordBase subclass.
      */
    protected abstract MetafileRecordBase newInstance();

    /** Returns a copy of this metafile record. */
    public MetafileRecordBase copy() {
        // newInstance returns the right subclass, so the copy keeps its type and its perform
        // behaviour.
        MetafileRecordBase copy = newInstance();
        copy.tag = tag;
        copy.valueLength = valueLength;
        copy.valueOffset = valueOffset;
        byte[] value_ = null;
        if (value != null) {
            // The value bytes are cloned so that reads on the copy or the original don't share a
            // byte array.
            value_ = value.clone();
        }
        copy.setValue(value_);
        // Reading and discarding getCurByteN bytes moves the copy's fresh stream to the same
        // position as this one.
        if (inStream != null  &&  inStream.getCurByteN() > 0) {
            // the copy must be positioned at this record's 
            // current stream position
            try {
                // The following construction of buffers
                // is suboptimal, but works.
                byte[] b = new byte[inStream.getCurByteN()];
                copy.readFully(b);
            } catch(IOException ex) {
                // ignored; the copy keeps its start position
            }
        }
        return copy;
    }

    /**
      * Replace the record with a record specific to the metafile command
      * (if implemented). Otherwise return this.
      *
      */
    MetafileRecordBase specialize() {
        // The specialised record takes this record's value array as is, not a copy.
        MetafileRecordBase record = newSubclass();
        if (record == null) {
            return this;
        }
        record.tag = tag;
        record.valueLength = valueLength;
        record.valueOffset = valueOffset;
        // setValue opens a new stream at position zero, so any read position in this record is not
        // carried over.
        record.setValue(getValue());
        return record;
    }

    /**
     * Return an empty instance of the new, more specific, MetafileRecordBase
     * subclass to be used with this MetafileRecord, if there is one.
     *
     * @return null if no subclass is defined for this record.
     */
    abstract MetafileRecordBase newSubclass();
    
    /**
      * Return a human-readable string which identifies the metafile record
      * command to which the MetafileRecordBase subclass corresponds.
      * The result should be a permanent name and not include any
      * extra information.
      *
      * @return The metafile command which the subclass deals with, 
      * presented in human-readable form.
      */
    abstract String getRecordName();

    //
    // Implementation of the MetafileRecord interface
    //
    /** {@inheritDoc}*/
    public int getTag()                               {   return tag;   }
    /** Returns the raw bytes of this record's value. */
    byte[] getValue()                                 {  return value;  };
    /** Sets the raw bytes of this record's value and opens a stream over them. */
    void setValue(byte[] value_)  {

        // We must create a new stream, if there was a stream already.
        if (inStream!=null)   {
            // The old stream is closed and dropped before the value changes, so the stream never
            // reads from a stale array.
            try {
                inStream.close();   
            } catch(IOException e)  {
                // never mind this error if it exists.
            }
            inStream = null;
        }

        value = value_;

        // A null value leaves inStream null, and every reader then throws EOFException.
        if (value!=null)
           inStream = new LittleEndianDataByteArrayInputStream(value);
    }

    /** {@inheritDoc}*/
    public boolean perform(DeviceContext dc, int recordN) {
        // This happens by default when a metafile record command
        // is encountered and performance is not implemented for it.
        return false;
    }

    /**
      * Returns the metafile record command represented by this object
      * as a human-readable string.
      *
      * The results returned by this method aren't necessarily good for
      * logging metafile contents -- see getRecordName and argumentsString.
      *
      * @return A human-readable representation of this record.
      */
    public String toString() {
        // StringBuffer(String) throws NullPointerException if getRecordName returns null.
        StringBuffer string = new StringBuffer(getRecordName());
        String arguments = argumentsString();
        if (arguments.length() > 0) {
            string.append(" (").append(arguments).append(")");
        }
        return string.toString();
    }

    /**
      * Describe the arguments for this record in human-readble form.
      *
      * @return A string describing the arguments for this record.
      */
    public String argumentsString() {
        // This happens by default when a metafile record command
        // is encountered which has no arguments. In this MetafileRecordBase,
        // the result "" seems like the most reasonable default.

        return "";
    }

    // --------------------------------------------------------
    // MetafileRecordBase interface
    // --------------------------------------------------------

    /** 
      * Read the record header. This base version reads nothing
      * and returns <code>false</code>.
      */
    boolean readHeader(DataInput in) throws IOException {  return false;   }

    /** 
      * Read the <code>valueLength</code> bytes of the value of this record.  
      */
    void readValue(DataInput in) throws IOException {
        // A zero or negative valueLength reads nothing and leaves any earlier value and stream in
        // place.
        if (valueLength>0)   {
            byte[] value_;
            // Values of at most READ_CHUNK_SIZE bytes (64 KiB) are read straight into an exactly
            // sized array.
            if (valueLength <= READ_CHUNK_SIZE) {
                value_ = new byte[valueLength];
                in.readFully(value_,0,valueLength);
            } else {
                // Grow the buffer only as bytes actually arrive.
                ByteArrayOutputStream out = 
                        new ByteArrayOutputStream(READ_CHUNK_SIZE);
                byte[] chunk = new byte[READ_CHUNK_SIZE];
                int remaining = valueLength;
                while (remaining > 0) {
                    int n = Math.min(remaining, READ_CHUNK_SIZE);
                    in.readFully(chunk,0,n);
                    out.write(chunk,0,n);
                    remaining -= n;
                }
                value_ = out.toByteArray();
            }
            setValue(value_);
        }
    }

    /** Read a <var>s</var>int64. */
    static long readInt64s(DataInput in) throws IOException   {
        long low = readInt32u(in);
        // The low 32 bits are read unsigned so that adding the signed high half shifted by 32
        // doesn't sign-extend them. For example, low 0xFFFFFFFF and high 0 gives 4294967295, not
        // -1.
        return low  +  (((long) readInt32s(in))  <<  32);
    }

    /** Read a <var>u</var>int32. */
    static long readInt32u(DataInput in) throws IOException   {
        long low = readInt16u(in);
        return low  +  (((long) readInt16u(in))  <<  16);
    }

    /** Read an <var>s</var>int32 */
    static int readInt32s(DataInput in) throws IOException   {
        int low = readInt16u(in);
        // Only the high half is signed; the unsigned low half makes, for example, bytes FF FF FF
        // 7F give 0x7FFFFFFF.
        return  low  +  (readInt16s(in)  <<  16);
    }

    /** Read a <var>u</var>int16 */
    static int readInt16u(DataInput in) throws IOException   {
        int low = readInt8u(in);
        // Bytes are little-endian: the first byte read is the low one, so 0x34 0x12 gives 0x1234.
        return low + (readInt8u(in)  <<  8);
    }

    /** Read an <var>s</var>int16 */
    static int readInt16s(DataInput in) throws IOException   {
        int low = readInt8u(in);
        // The sign comes from the second (high) byte alone, so 0xFE 0xFF gives -2.
        return  low  +  (readInt8s(in)  <<  8);
    }

    /** Read a <var>u</var>int8 */
    static int readInt8u(DataInput in) throws IOException   {
        return in.readUnsignedByte();
    }

    /** Read an <var>s</var>int8 */
    static int readInt8s(DataInput in) throws IOException   {
        return in.readByte();
    }

    /** Read a <var>s</var>int64 */
    public long readInt64s() throws IOException   {
        // Each reader throws EOFException when no value has been set, so a record without a value
        // behaves like an empty stream.
        return (inStream==null)  ?  throwEof():  inStream.readInt64s();
    }

    /** Read a <var>u</var>int32. */
    public long readInt32u() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt32u();
    }
        
    /** Read an <var>s</var>int32. */
    public int readInt32s() throws IOException    {
        return (inStream==null)  ?  throwEof():  inStream.readInt32s();
    }

    /** Read a <var>u</var>int16. */
    public int readInt16u() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt16u();
    }

    /** Read an <var>s</var>int16. */
    public int readInt16s() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt16s();
    }

    /** Read a <var>u</var>int8. */
    public int readInt8u() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt8u();
    }

    /** <b>INTERNAL</b> Read an <var>s</var>int8. */
    public int readInt8s() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt8s();
    }

    
    // --------------------------------------------------------
    // java.io.DataInout
    // --------------------------------------------------------
    /** Read a boolean */
    public boolean readBoolean() throws IOException   {
        // With no value set, EOF comes first; otherwise this method always throws, as do readLine
        // and readUTF.
        if (inStream==null)  {  throwEof();   }
        throw new IOException("'DataInput.readBoolean' not implemented.");
    }

    /** Read a byte */
    public byte readByte() throws IOException   {
        if (inStream==null)
            throwEof();
        return inStream.readByte();
    }

    /** Read a two-byte character */
    public char readChar() throws IOException   {
        if (inStream==null)
            throwEof();
        return inStream.readChar();
    }

    /** Read a <code>double</code>. */
    public double readDouble() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readDouble();
    }

    /** Read a <code>float</code>. */
    public float readFloat() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readFloat();
    }

    /** Fill the given array with bytes from the stream. */
    public void readFully(byte[] b) throws IOException   {
        if (inStream==null)
            throwEof();
        inStream.readFully(b);
    }

    /** Read <code>len</code> bytes into the given array at <code>off</code>. */
    public void readFully(byte[] b, int off, int len) throws IOException   {
        if (inStream==null)
            throwEof();
        inStream.readFully(b,off,len);
    }

    /** Read an <var>s</var>int32. */
    public int readInt() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readInt();
    }

    /** Read a line of text. */
    public String readLine() throws IOException   {
        if (inStream==null)  {  throwEof();}
        throw new IOException("'DataInput.readLine' not implemented.");
    }

    /** Read an <var>s</var>int64. */
    public long readLong() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readLong();
    }

    /** Read an <var>s</var>int16 */
    public short readShort() throws IOException   {
        if (inStream==null)
            throwEof();
        return inStream.readShort();
    }

    /** Read a <var>u</var>int8. */
    public int readUnsignedByte() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readUnsignedByte();
    }

    /** Read a <var>u</var>int16. */
    public int readUnsignedShort() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.readUnsignedShort();
    }

    /** Read a string in UTF format. */
    public String readUTF() throws IOException   {
        if (inStream==null)  {  throwEof();}
        throw new IOException("'DataInput.readUTF' not implemented.");
    }

    /** Skip <code>n</code> bytes. */
    public int skipBytes(int n) throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.skipBytes(n);
    }

    // --------------------------------------------------------
    // StreamRandomAccess
    // --------------------------------------------------------

    /** Return the current byte position in the stream. */
    public int getCurByteN() throws IOException   {
        return (inStream==null)  ?  throwEof():  inStream.getCurByteN();
    }

    /** Seek to the specified byte position in the stream. */
    public void seek(int byteN) throws IOException   {
        if (inStream==null)
            throwEof();
        inStream.seek(byteN);
    }

    /** 
      * Raise an EOFException for an end-of-file error.
      * The return type only lets callers use it inside expressions;
      * it never returns.
      */
    private int throwEof() throws IOException   {
        // Declared to return int so it can sit inside the conditional expressions of the readers.
        throw new EOFException();
    }

    // --------------------------------------------------------
    // reading methods inspired by Windows structures
    // --------------------------------------------------------

    /** 
      * Read a value which will be interpreted as an offset into the 
      * stream.
      * This method is not simply equivalent to <code>readInt32s</code>
      * because an offset will be returned (the implicit
      * <code>valueOffset</code> will be subtracted).
      */
    int readOffset32s() throws IOException   {
        // The stored offset counts from the start of the metafile; subtracting valueOffset turns
        // it into a position within this record's value for seek.
        return readInt32s() - valueOffset;
    }

    /** 
      * Read a Unicode string.
      *
      * @param nChars The number of characters to read.
      * @return The string obtained (characters from the first zero on
      * are excluded).
      */
    String readStringW(int nChars) throws IOException   {
        // The initial capacity is capped at half the remaining bytes, so a huge nChars from the
        // record can't preallocate a huge buffer; readChar still throws once the data runs out.
        StringBuffer buffer = new StringBuffer(
                Math.min(nChars, getNRemainingBytes() / 2));
        boolean nullSeen = false;

        // All nChars characters are always consumed, even after a zero, so the stream ends up just
        // past the whole field; later characters are dropped, not read as new data.
        for (int i=0;  i<nChars;  i++) {
            char c = readChar();
            if (c == 0)
                nullSeen = true;
            if (! nullSeen)
                buffer.append(c);
        }
        return buffer.toString();
    }

    /** 
      * Read an ANSI string.
      * @param nChars The maximum number of bytes to read.
      * @return The string obtained (reading stops at the first zero).
      */
    String readStringA(int nChars) throws IOException   {
        // The buffer is capped by the remaining bytes; if nChars exceeds that and no zero comes
        // first, indexing past the buffer throws ArrayIndexOutOfBoundsException instead of
        // EOFException.
        byte[] buffer = new byte[Math.min(nChars, getNRemainingBytes())];

        for (int i=0;  i<nChars;  i++) {
            buffer[i] = (byte) readInt8u();
            if (buffer[i] == 0) {
                // end of the string
                nChars = i;
                break;
            }
        }
        // Decode as "windows-1252", falling back to ISO-8859-1
        // if that encoding is unavailable.
        try {
            return new String(buffer, 0, nChars, "windows-1252");
        } catch(UnsupportedEncodingException ex) {
            return new String(buffer, 0, nChars, "ISO-8859-1");
        }
    }

    /** Read a (Windows) <code>COLORREF</code> value. */
    Color readColour() throws IOException   {
        int red = readInt8u();
        int green = readInt8u();
        int blue = readInt8u();
        readInt8u(); // reserved

        // The fourth byte of a COLORREF is reserved and is read only to keep the stream aligned;
        // alpha is always opaque.
        return new Color(red,green,blue);
    }

    /** Read a (Windows) <code>POINTL</code> value. */
    Point readPoint32s() throws IOException   {
        int x = readInt32s();
        int y = readInt32s();

        return new Point(x,y);
    }

    /** Read a 16-bit (Windows) <code>POINTS</code> value. */
    Point readPoint16s() throws IOException   {
        int x = readInt16s();
        int y = readInt16s();

        return new Point(x,y);
    }

    /** Read a 16-bit point stored with y before x. */
    Point readPoint16sRev() throws IOException   {
        // Same layout as readPoint16s with the two fields swapped: y comes before x in the stream.
        int y = readInt16s();
        int x = readInt16s();

        return new Point(x,y);
    }

    /** Read a 32-bit <code>SIZEL</code> value */
    Dimension readSize32s() throws IOException   {
        int cx = readInt32s();
        int cy = readInt32s();

        return new Dimension(cx,cy);
    }

    /** Read a 16-bit <code>SIZES</code> value */
    Dimension readSize16s() throws IOException   {
        int cx = readInt16s();
        int cy = readInt16s();

        return new Dimension(cx,cy);
    }

    /** Read a 16-bit size stored with height before width. */
    Dimension readSize16sRev() throws IOException   {
        int cy = readInt16s();
        int cx = readInt16s();

        return new Dimension(cx,cy);
    }

    /** Read a <code>RECTL</code> value. */
    Rectangle readRectangle32s() throws IOException   {
        return readRectangle32s(false);
    }

    /** Read a <code>RECTL</code> value. */
    Rectangle readRectangle32s(boolean seenAsInclusive) throws IOException   {
        int left    = readInt32s();
        int top     = readInt32s();
        int right   = readInt32s();
        int bottom  = readInt32s();

        // Width and height come from right minus left and bottom minus top, and
        // makeNormalizedRectangle fixes inverted edges.
        return makeNormalizedRectangle(left,top,
                right-left,bottom-top, seenAsInclusive);
    }

    /** Read a 16-bit <code>RECTS</code> value. */
    Rectangle readRectangle16s() throws IOException   {
        return readRectangle16s(false);
    }

    /** Read a 16-bit <code>RECTS</code> value. */
    Rectangle readRectangle16s(boolean seenAsInclusive) throws IOException   {
        int left    = readInt16s();
        int top     = readInt16s();
        int right   = readInt16s();
        int bottom  = readInt16s();

        return makeNormalizedRectangle(left,top,
                right-left,bottom-top, seenAsInclusive);
    }

    /** 
      * A 16-bit <code>RECTS</code> value which is in the order
      *
      * <p><blockquote><b>Bottom,Right,Top,Left</b></blockquote></p>
      */
    Rectangle readRectangle16sRev() throws IOException   {
        return readRectangle16sRev(false);
    }

    /** 
      * A 16-bit <code>RECTS</code> value which is in the order
      *
      * <p><blockquote><b>Bottom,Right,Top,Left</b></blockquote></p>
      */
    Rectangle readRectangle16sRev(boolean seenAsInclusive) throws IOException   {
        // Fields are read from the stream in reversed order, bottom first and left last.
        int bottom  = readInt16s();
        int right   = readInt16s();
        int top     = readInt16s();
        int left    = readInt16s();

        return makeNormalizedRectangle(left,top,right-left,bottom-top, 
                seenAsInclusive);
    }

    /** 
      * Make a rectangle with a non-negative height/width.  If necessary, 
      * flip the y/x-coordinate.
      *
      * @param left The top-left x-coordinate.
      * @param top The top-left y-coordinate.
      * @param width The horizontal size, from left to right.
      * @param height The vertical size, from top to bottom.
      * @param seenAsInclusive Set to <code>true</code> if the
      * width and height should be interpreted as "inclusive" numbers
      * (one less than you might expect, but the width and the height of 
      * the rectangle to be produced are increased by one to
      * accommodate this).
      */
    static Rectangle makeNormalizedRectangle(
            int left, int top, int width, int height, boolean seenAsInclusive) {

        // Inclusive bounds cover both end pixels, so left 0 and right 9 become a width of 10.
        if (seenAsInclusive) {
            width += 1;
            height += 1;
        }

        // A right edge left of the left edge gives a negative width; this flips it and moves left
        // to the smaller x. For example, left 10 and width -4 become left 6 and width 4.
        if (width < 0) {
            width = -width;
            left -= width;
        }
        if (height < 0) {
            height = -height;
            top -= height;
        }

        return new Rectangle(left,top,width,height);
    }

    /** Read a polygon of 32-bit points. */
    Polygon readPolygon32s(int numberOfPoints,boolean isClosed) 
            throws IOException   {
        // Each point takes 8 bytes (two int32), so a count that can't fit in the rest of the
        // record fails with EOFException before the arrays are allocated.
        if (numberOfPoints > getNRemainingBytes() / 8) {
            throwEof();
        }
        // One extra slot is kept so makeClosedPolygon can append the first point without copying.
        int[] xPoints = new int[numberOfPoints+1];
        int[] yPoints = new int[numberOfPoints+1];

        for (int i=0;  i<numberOfPoints;  i++) {
            xPoints[i] = readInt32s();
            yPoints[i] = readInt32s();
        }
        // If it's already closed, don't repeat
        // the closing point.
        if (isClosed)  {
            return makeClosedPolygon(xPoints, yPoints, numberOfPoints);
        } else {
            return new Polygon(xPoints, yPoints,numberOfPoints);
        }
    }

    /** Read a polygon of 16-bit points. */
    Polygon readPolygon16s(int numberOfPoints,boolean isClosed) 
            throws IOException   {
        // Each point takes 4 bytes (two int16), so a count larger than the remaining bytes fail
        // with EOFException before the arrays are allocated.
        if (numberOfPoints > getNRemainingBytes() / 4) {
            throwEof();
        }
        int[] xPoints = new int[numberOfPoints+1];
        int[] yPoints = new int[numberOfPoints+1];

        for (int i=0;  i<numberOfPoints;  i++) {
            xPoints[i] = readInt16s();
            yPoints[i] = readInt16s();
        }
        // If it's already closed, don't repeat
        // the closing point.
        if (isClosed)  {
            return makeClosedPolygon(xPoints, yPoints, numberOfPoints);

        } else {
            return new Polygon(xPoints, yPoints,numberOfPoints);
        }
    }

    /**
      * Build a polygon, appending the first point at the end when a polygon
      * of more than two points isn't already closed. The arrays must have
      * room for one extra point.
      */
    Polygon makeClosedPolygon(int[] xPoints, int[] yPoints, int numberOfPoints) {
        // Only polygons with three or more points get closed, and only when the last point differs
        // from the first, so an already closed outline is not given a duplicate vertex.
        if ((numberOfPoints>2) &&
                ((xPoints[numberOfPoints-1] != xPoints[0])   || 
                     (yPoints[numberOfPoints-1] != yPoints[0]) ) )     {
            xPoints[numberOfPoints] = xPoints[0];
            yPoints[numberOfPoints] = yPoints[0];

            ++numberOfPoints;
        }
        return new Polygon(xPoints, yPoints, numberOfPoints);
    }

    /** Read a 32-bit (Windows) <code>REGIONDATA</code> value.  */
    Area readRegion32s() throws IOException   {
        readInt32s();

        readInt32s();

        int nRectanglesInRegion = readInt32s();

        // The header's own byte count and the bounding rectangle are read and ignored; only the
        // rectangle list builds the area.
        readInt32s();

        readRectangle32s();

        Area area = null;

        // Zero or a negative count yields null, not an empty Area, so callers must allow for null.
        if (nRectanglesInRegion > 0) {
            area = new Area(readRectangle32s() );
            for (int i=1;  i<nRectanglesInRegion;  i++) {
                area.add(new Area(readRectangle32s()));
            }
        }
        return area;
    }

    /** Read a 16-bit (Windows) <code>REGIONDATA</code> value. */
    Area readRegion16s() throws IOException   {
        int nBytesInRegion = readInt16u();
        // The size field covers the whole structure; subtracting 12 leaves the bytes after the
        // header fields. For example, 40 leaves 28.
        nBytesInRegion -= 12;
        // Too short to hold any scan data.
        if (nBytesInRegion < 12) {
            return null;
        }
        // This count is read after the early return, so a short region consumes only the size
        // field.
        int nRecordsInRegion = readInt16u();
        int scanN;
        readInt16u();
        readRectangle16s();

        Area area = null;

        for (scanN=0; scanN<nRecordsInRegion; scanN++) {
            int nXCoords = readInt16u();
            int top = readInt16s();
            int bottom = readInt16s();
            int scanHeight = bottom  -  top;

            int coordN=0;
            // Each pass reads a left/right pair, so the count goes up by two; an odd nXCoords
            // reads one pair more than it lists.
            for (coordN=0; coordN<nXCoords; ) {
                int left = readInt16s();
                int right = readInt16s();
                int scanWidth = right  -  left;

                Rectangle r = new Rectangle(left, top, scanWidth,  scanHeight);
                
                if (area == null) {
                    area = new Area(r);
                } else {
                    area.add(new Area(r));
                }

                coordN += 2;
            }

            // Skips the trailing word that repeats the scan's coordinate count.
            readInt16u();
        }
        return area;
    }

    /** Read a (Windows) <code>XFORM</code> value. */
    AffineTransform readTransform() throws IOException   {
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float dX = readFloat();
        float dY = readFloat();

        return  new AffineTransform(m11, m12, m21,m22, dX,dY);
    }

    /** 
      * Read an Windows device-independent bitmap.
      *
      * @param bitmapInfoOffset The offset at which the (Windows) 
      * <code>BITMAPINFO</code> structure is located.
      * @return The device-independent bitmap.
      */
    public DeviceIndependentBitmap readDIB(int bitmapInfoOffset, 
            int pixelArrayOffset)
            throws IOException  {

        // The bitmap reads from this record's stream at the given offsets; a record with no value
        // passes a null stream.
        return new DeviceIndependentBitmap(inStream, bitmapInfoOffset,
                pixelArrayOffset);
    }

    /** 
      * Read an Windows device-independent bitmap.
      *
      * @param bitmapInfoOffset The offset at which the (Windows) 
      * <code>BITMAPINFO</code> structure is located.
      * @return The device-independent bitmap.
      */
    public DeviceIndependentBitmap readDIB(int bitmapInfoOffset, 
            int nBitmapInfoBytes,  int pixelArrayOffset, 
                    int nPixelArrayBytes)
        throws IOException  {
        return new DeviceIndependentBitmap(inStream, 
                bitmapInfoOffset, nBitmapInfoBytes,  
                pixelArrayOffset, nPixelArrayBytes);
    }

    /** 
      * Indicate to the enclosing metafile that it cannot be rendered
      * if the bitmap provided is invalid.
      *
      * @param bitmap The bitmap to consider.
      * @param metafile The metafile which will be entered as unrenderable
      * if the <code>bitmap</code> is non-<code>null</code>
      * and also invalid.
      */
    void checkDIB(DeviceIndependentBitmap bitmap, Metafile metafile)    {
        // A null bitmap is skipped; only a non-null bitmap that reports invalid marks the
        // metafile.
        if (bitmap != null) {
            if (! bitmap.isValidBitmap()) {
                metafile.cannotBeRendered();
            }
        }
    }

    /** 
      * Calculate the angle represented by a metafile "radial".
      *
      * <p>The x offset from the centre is scaled by the oval's aspect
      * ratio before the angle is taken.</p>
      *
      * @param rect The rectangle into which the (oval) figure is to be enclosed.
      * @param point The point which "points at" the final position of the radial.
      * @return The angle in degrees, in the range 0 to 360.
      */
    double calculateRadialAngle(Rectangle rect, Point point) {

        double x_centre = rect.x + (rect.width/2.0);
        double y_centre = rect.y + (rect.height/2.0);

        // Calculate (x,y) relative to the centre of the oval
        // (in metafile units).
        double xFromCentre = point.x -  x_centre;
        double yFromCentre = point.y -  y_centre;

        // Scale x by the oval's aspect ratio
        // (divides by zero for a zero-width rectangle).
        xFromCentre *= ((double) rect.height) / ((double) rect.width);

        // Calculate the angle for the point.  (Flip y because viewed
        // in the usual graph orientation, up means angles are
        // increasing. atan2 deals with quadrents correctly.
        double angle = Math.atan2(-yFromCentre, xFromCentre);
        // Switch the angle from a range including negative radii to
        // a range which includes only positive ones.
        if (angle < 0.0) {
            // atan2 returns -π to π; adding 2π moves negative angles into 0 to 2π.
            angle += TWO_PI;
        }
        // Convert to an angle written in degrees, with a range of
        // 0-360 degrees.
        angle = 360 * angle / TWO_PI;
        return angle;
    }

    /** Returns the number bytes remaining in the record. */
    public int getNRemainingBytes() {
        // With no value this returns 0 instead of throwing, so the size checks in the polygon and
        // string readers treat it as empty.
        if ((value == null) || (inStream == null))
            return 0;
        else
            return value.length - inStream.getCurByteN();
    }

    /** 
      * Read to the end of record.
      * @return An array containing the remaining bytes or null if none can
      * be read.
      */
    public byte[] readRemainingBytes() throws IOException {
        if ((value == null) || (inStream == null))
            return null;

        int nBytes = value.length - inStream.getCurByteN();
        // A position past the end gives null instead of a negative-size array; an exact end gives
        // an empty array.
        if (nBytes < 0)
            return null;

        byte[] remainingBytes = new byte[nBytes];
        readFully(remainingBytes);
        return remainingBytes;
    }


    // --------------------------------------------------------
    // Static Constants
    // --------------------------------------------------------
    static final double TWO_PI = 2*Math.PI;

    /** Number of bytes read at a time when reading a long record value. */
    private static final int READ_CHUNK_SIZE = 64 * 1024;
}
