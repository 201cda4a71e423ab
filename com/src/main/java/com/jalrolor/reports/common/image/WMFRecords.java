/*
 * Builds the binary records of a WMF image: each record object holds its field values and writes
 * them, in order, through an IEndianWriter it keeps. WMFHEAD and WMF_CF_HEAD write file-level
 * headers. WMFRECORD subclasses write a six-byte header, made of the size in words and the type
 * value, followed by their own fields. A record's size field counts bytes, header included, and is
 * halved to words only when written. A caller sets the fields, then calls write(), which reports
 * failure as false.
 */
package com.jalrolor.reports.common.image;

import com.jalrolor.reports.common.io.IEndianWriter;

import java.io.IOException;

// classes for WMF records

public class WMFRecords
{
    // class construct not allowed
    private WMFRecords()
    {
        ;
    }
    /**
     * Holds the writer that a record writes through; setWriter lets the same record object be
     * written to another output.
     */
    public abstract static class WMFRecordBase
    {
        protected WMFRecordBase(IEndianWriter writer)
        {
            this.writer = null;
            this.writer = writer;
        }
        public void setWriter(IEndianWriter writer)
        {
            this.writer = writer;
        }
        public IEndianWriter getWriter()
        {
            return this.writer;
        }
        public abstract boolean write();
        private IEndianWriter writer;
    }
    public static class WMF_CF_HEAD extends WMFRecordBase
    {
        public WMF_CF_HEAD(IEndianWriter writer)
        {
            super(writer);
            // Defaults are -1 for unknownSize, 3 for version and 8 bits per pixel; width and
            // height stay 0 until the caller assigns them.
            this.unknownSize = -1L;
            this.version = 3L;
            this.bitsPerPixel = (short)8;
        }
        public boolean write()
        {
            try
            {
                // The && chain stops at the first writer call that returns false, so later fields
                // are not written and false is returned; the final writeShort(0) adds a zero field
                // after height.
                return this.getWriter().writeLong(this.unknownSize) && this.getWriter().writeLong(this.version) && this.getWriter().writeShort(this.bitsPerPixel) && this.getWriter().writeShort(this.width) && this.getWriter().writeShort(this.height) && this.getWriter().writeShort(0);
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        public long unknownSize;
        public long version;
        public short bitsPerPixel;
        public short width;
        public short height;
    }
    public static class WMFHEAD extends WMFRecordBase
    {
        public WMFHEAD(IEndianWriter writer)
        {
            super(writer);
            this.type = 0x0001;
            this.headerSize = 9;
            this.version = 0x300;
        }
        public boolean write()
        {
            try
            {
                // Writes 2+2+2+4+2+4+2 = 18 bytes, the 9 words that headerSize states. size and
                // maxRecordSize are halved, so 1000 bytes is written as 500 and an odd count drops
                // its last byte; the first false writer result stops the chain.
                return this.getWriter().writeShort(this.type) && this.getWriter().writeShort(this.headerSize) && this.getWriter().writeShort(this.version) && this.getWriter().writeInt(this.size / 2) && this.getWriter().writeShort(this.numObjects) && this.getWriter().writeInt(this.maxRecordSize / 2) && this.getWriter().writeShort(this.numMembers);
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        
        public short type;
        public short headerSize; // 9 words (18 bytes)
        public short version; // 0x300
        public int size; // in bytes, written as words
        public short numObjects;
        public int maxRecordSize; // in bytes, written as words
        public short numMembers;
    }
    public abstract static class WMFRECORD extends WMFRecordBase
    {
        /**
         * size is the full record length in bytes including the six header bytes, the unit that
         * writeHeader halves.
         */
        public WMFRECORD(WMFRecordType type, int size, IEndianWriter writer)
        {
            super(writer);
            this.type = type;
            this.size = size;
        }
        public void setSize(int size)
        {
            this.size = size;
        }
        // writes the record size (in words) and the record type; writer results are not checked
        public boolean writeHeader()
        {
            try
            {
                // Example: a 10-byte SETWINDOWEXT writes 5 as an int, then its type value as a
                // short, giving the 4+2 = 6 headerBytes.
                this.getWriter().writeInt(this.size / 2);
                this.getWriter().writeShort(this.type.getValue());
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        public int size; // in bytes
        public static final int headerBytes = 6;
        final WMFRecordType type;
    }
    public static final class STRETCHDIB_CF extends WMFRECORD
    {
        public STRETCHDIB_CF(IEndianWriter writer)
        {
            // 28 = 6 header bytes + 4 for rasterOp + 9 shorts of 2 bytes each; setDib adds the DIB
            // length on top of this.
            super(WMFRecordType.stretchDib, 28, writer);
            this.dib = null;
        }
        /**
         * Keeps size equal to the fixed length plus the current dib's length: starting at 28, a
         * 100-byte array gives 128, replacing it with a 40-byte array gives 68, and passing null
         * returns it to 28.
         */
        public void setDib(byte[] dib)
        {
            if(null == dib)
            {
                this.size -= (null == this.dib) ? 0 : this.dib.length;
                this.dib = null;
            }
            else
            {
                if(null != this.dib)
                {
                    this.size -= this.dib.length;
                }
                this.dib = dib;
                this.size += dib.length;
            }
        }
        public boolean write()
        {
            
            try
            {
                // Only the DIB bytes are written here: no record header or placement fields
                // precede them, and size is not written.
                this.getWriter().writeBytes(this.dib);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        byte[] dib;
    }
    public final static class STRETCHDIB extends WMFRECORD
    {
        public STRETCHDIB(IEndianWriter writer)
        {
            super(WMFRecordType.stretchDib, 28, writer);
            this.dib = null;
        }
        public void setDib(byte[] dib)
        {
            if(null == dib)
            {
                this.size -= (null == this.dib) ? 0 : this.dib.length;
                this.dib = null;
            }
            else
            {
                if(null != this.dib)
                {
                    this.size -= this.dib.length;
                }
                this.dib = dib;
                this.size += dib.length;
            }
        }
        public boolean write()
        {
            // The header goes first because it carries size and type ahead of the fields; a false
            // header result stops the write.
            if(!this.writeHeader())
            {
                return false;
            }
            try
            {
                // The boolean results of these writer calls are ignored, so only an IOException
                // makes write return false. The field order is the record layout, with height
                // before width and y before x.
                this.getWriter().writeInt(this.rasterOp);
                this.getWriter().writeShort(this.colorUsage);
                this.getWriter().writeShort(this.srcHeight);
                this.getWriter().writeShort(this.srcWidth);
                this.getWriter().writeShort(this.ySrc);
                this.getWriter().writeShort(this.xSrc);
                this.getWriter().writeShort(this.destHeight);
                this.getWriter().writeShort(this.destWidth);
                this.getWriter().writeShort(this.yDest);
                this.getWriter().writeShort(this.xDest);
                this.getWriter().writeBytes(this.dib);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        int rasterOp;
        short colorUsage;
        short srcHeight;
        short srcWidth;
        short ySrc;
        short xSrc;
        short destHeight;
        short destWidth;
        short yDest;
        short xDest;
        byte[] dib;
    }
    public final static class SETWINDOWEXT extends WMFRECORD
    {
        public SETWINDOWEXT(IEndianWriter writer)
        {
            // 10 = 6 header bytes + two 2-byte extents.
            super(WMFRecordType.setWindowExt, 10, writer);
        }
        public void setExtent(short extentX, short extentY)
        {
            this.extentX = extentX;
            this.extentY = extentY;
        }
        public boolean write()
        {
            if(!this.writeHeader())
            {
                return false;
            }
            try
            {
                // Y is written before X, the reverse of the setExtent argument order.
                this.getWriter().writeShort(this.extentY);
                this.getWriter().writeShort(this.extentX);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        short extentX;
        short extentY;
    }
    public final static class SETWINDOWORG extends WMFRECORD
    {
        public SETWINDOWORG(IEndianWriter writer)
        {
            // 10 bytes, as for SETWINDOWEXT; originY is likewise written before originX.
            super(WMFRecordType.setWindowOrg, 10, writer);
        }
        public void setOrigin(short originX, short originY)
        {
            this.originX = originX;
            this.originY = originY;
        }
        public boolean write()
        {
            if(!this.writeHeader())
            {
                return false;
            }
            try
            {
                this.getWriter().writeShort(this.originY);
                this.getWriter().writeShort(this.originX);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        short originX;
        short originY;
    }
    public final static class SETSTRETCHBLTMODE extends WMFRECORD
    {
        public SETSTRETCHBLTMODE(IEndianWriter writer)
        {
            // 10 = 6 header bytes + the 4-byte int mode.
            super(WMFRecordType.setStretchBltMode, 10, writer);
        }
        public void setMode(int mode)
        {
            this.mode = mode;
        }
        public boolean write()
        {
            if(!this.writeHeader())
            {
                return false;
            }
            try
            {
                this.getWriter().writeInt(this.mode);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        int mode;
    }
    public final static class SETMAPMODE extends WMFRECORD
    {
        public SETMAPMODE(IEndianWriter writer)
        {
            // 8 = 6 header bytes + the 2-byte map mode.
            super(WMFRecordType.setMapMode, 8, writer);
        }
        public void setMapMode(short mapMode)
        {
            this.mapMode = mapMode;
        }
        public boolean write()
        {
            if(!this.writeHeader())
            {
                return false;
            }
            try
            {
                this.getWriter().writeShort(this.mapMode);
                return true;
            }
            catch(IOException ioe)
            {
                return false;
            }
        }
        short mapMode;
    }
    public final static class EOF extends WMFRECORD
    {
        public EOF(IEndianWriter writer)
        {
            // This record is only its 6-byte header, so the size written is 3 words.
            super(WMFRecordType.eof, 6, writer);
        }
        public boolean write()
        {
            return super.writeHeader();
        }
    }
    public final static class CREATEPENINDIRECT extends WMFRECORD
    {
        public CREATEPENINDIRECT(IEndianWriter writer)
        {
            super(WMFRecordType.createPenIndirect, 28, writer);
        }
        // writing this record is not supported
        public boolean write()
        {
            return false;
        }
    }
}
