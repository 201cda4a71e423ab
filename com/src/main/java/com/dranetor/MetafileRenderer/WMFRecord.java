/*
 * Parses Windows Metafile bytes into records, and separately rewrites window settings in raw WMF
 * bytes. Reading starts with readHeaderRecords, which tests the first four bytes for the placeable
 * key and builds each header from a fixed-size buffer. Then newWMFRecord is called repeatedly;
 * each call reads a size-and-function header and the parameter bytes, then swaps the generic
 * record for the subclass its function code selects. Each record is initialized against the shared
 * Metafile and its value cleared with setValue(null) before it is added. ReplaceWindowRecords
 * works on a byte copy instead, walking records by their word counts with the little-endian
 * helpers getInt and putInt16.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Base type for every WMF record; the function code of a record is its tag and picks the subclass
 * through newSubclass. A WMF starts with an optional placeable (APM) header and the metafile header,
 * then records up to META_EOF.
 */
class WMFRecord extends MetafileRecordBase
{
    /** Record function codes as they appear in the record header. */
    public static final int META_EOF = 0x0000;
    public static final int META_SAVEDC = 0x001E;
    public static final int META_REALIZEPALETTE = 0x0035;
    public static final int META_SETPALENTRIES = 0x0037;
    public static final int META_STARTPAGE = 0x004F;
    public static final int META_ENDPAGE = 0x0050;
    public static final int META_ABORTDOC = 0x0052;
    public static final int META_ENDDOC = 0x005E;
    public static final int META_CREATEPALETTE = 0x00F7;
    public static final int META_CREATEBRUSH = 0x00F8;
    public static final int META_SETBKMODE = 0x0102;
    public static final int META_SETMAPMODE = 0x0103;
    public static final int META_SETROP2 = 0x0104;
    public static final int META_SETRELABS = 0x0105;
    public static final int META_SETPOLYFILLMODE = 0x0106;
    public static final int META_SETSTRETCHBLTMODE = 0x0107;
    public static final int META_SETTEXTCHAREXTRA = 0x0108;
    public static final int META_RESTOREDC = 0x0127;
    public static final int META_INVERTREGION = 0x012A;
    public static final int META_PAINTREGION = 0x012B;
    public static final int META_SELECTCLIPREGION = 0x012C;
    public static final int META_SELECTOBJECT = 0x012D;
    public static final int META_SETTEXTALIGN = 0x012E;
    public static final int META_RESIZEPALETTE = 0x0139;
    public static final int META_DIBCREATEPATTERNBRUSH = 0x0142;
    public static final int META_SETLAYOUT = 0x0149;
    public static final int META_RESETDC = 0x014C;
    public static final int META_STARTDOC = 0x014D;
    public static final int META_DELETEOBJECT = 0x01F0;
    public static final int META_CREATEPATTERNBRUSH = 0x01F9;
    public static final int META_SETBKCOLOR = 0x0201;
    public static final int META_SETTEXTCOLOR = 0x0209;
    public static final int META_SETTEXTJUSTIFICATION = 0x020A;
    public static final int META_SETWINDOWORG = 0x020B;
    public static final int META_SETWINDOWEXT = 0x020C;
    public static final int META_SETVIEWPORTORG = 0x020D;
    public static final int META_SETVIEWPORTEXT = 0x020E;
    public static final int META_OFFSETWINDOWORG = 0x020F;
    public static final int META_OFFSETVIEWPORTORG = 0x0211;
    public static final int META_LINETO = 0x0213;
    public static final int META_MOVETO = 0x0214;
    public static final int META_OFFSETCLIPRGN = 0x0220;
    public static final int META_FILLREGION = 0x0228;
    public static final int META_SETMAPPERFLAGS = 0x0231;
    public static final int META_SELECTPALETTE = 0x0234;
    public static final int META_CREATEPENINDIRECT = 0x02FA;
    public static final int META_CREATEFONTINDIRECT = 0x02FB;
    public static final int META_CREATEBRUSHINDIRECT = 0x02FC;
    public static final int META_CREATEBITMAPINDIRECT = 0x02FD;
    public static final int META_POLYGON = 0x0324;
    public static final int META_POLYLINE = 0x0325;
    public static final int META_SCALEWINDOWEXT = 0x0410;
    public static final int META_SCALEVIEWPORTEXT = 0x0412;
    public static final int META_EXCLUDECLIPRECT = 0x0415;
    public static final int META_INTERSECTCLIPRECT = 0x0416;
    public static final int META_ELLIPSE = 0x0418;
    public static final int META_FLOODFILL = 0x0419;
    public static final int META_RECTANGLE = 0x041B;
    public static final int META_SETPIXEL = 0x041F;
    public static final int META_FRAMEREGION = 0x0429;
    public static final int META_ANIMATEPALETTE = 0x0436;
    public static final int META_TEXTOUT = 0x0521;
    public static final int META_POLYPOLYGON = 0x0538;
    public static final int META_EXTFLOODFILL = 0x0548;
    public static final int META_ROUNDRECT = 0x061C;
    public static final int META_PATBLT = 0x061D;
    public static final int META_ESCAPE = 0x0626;
    public static final int META_DRAWTEXT = 0x062F;
    public static final int META_CREATEREGION = 0x06FF;
    public static final int META_CREATEBITMAP = 0x06FE;
    public static final int META_ARC = 0x0817;
    public static final int META_PIE = 0x081A;
    public static final int META_CHORD = 0x0830;
    public static final int META_BITBLT = 0x0922;
    public static final int META_DIBBITBLT = 0x0940;
    public static final int META_EXTTEXTOUT = 0x0A32;
    public static final int META_STRETCHBLT = 0x0B23;
    public static final int META_DIBSTRETCHBLT = 0x0B41;
    public static final int META_SETDIBTODEV = 0x0D33;
    public static final int META_STRETCHDIB = 0x0F43;

    /** The placeable metafile key, as the first four bytes of the file hold it. */
    private static final int APM_KEY = 0x9AC6CDD7;
    /**
     * Header sizes in bytes, counting the four bytes that readHeaderRecords reads up front to test
     * for the placeable key.
     */
    private static final int APM_HEADER_SIZE = 22;
    private static final int META_HEADER_SIZE = 18;

    /**
     * Checks whether nBytes bytes starting at offset begin with WMF headers (an optional placeable
     * header, then a valid metafile header).
     */
    public static boolean isWMF(byte[] buffer, int offset, int nBytes)
    {
        // The null metafile lets the headers be parsed and initialized without being stored.
        // Running out of bytes inside either header throws EOFException, which the catch turns
        // into false.
        try {
            return readHeaderRecords(new DataInputStream(new ByteArrayInputStream(buffer, offset, nBytes)), null);
        }
        catch (IOException ioe)
        {
            return false;
        }
    }

    /**
     * Reads the headers, then records until META_EOF, the end of input or a record that fails
     * initialize. Returns false when the headers are not those of a WMF.
     */
    public static boolean readWMFRecords(DataInput inStream, Metafile metafile) throws IOException
    {
        // addRecord is called on metafile below, so unlike isWMF this path needs a real Metafile.
        if (!readHeaderRecords(inStream, metafile)) return false;
        while (true) {
            WMFRecord record = newWMFRecord(inStream, metafile);
            if (record == null) return true;
            // The record is added before the tag test, so the META_EOF record itself stays in the
            // metafile. A null record, from end of input or a failed initialize, also ends reading
            // with true and keeps the records read so far.
            metafile.addRecord(record);
            if (record.tag == META_EOF) return true;
        }
    }

    /**
     * Reads the optional APM header and the metafile header, adding them to the metafile when
     * there is one.
     */
    private static boolean readHeaderRecords(DataInput inStream, Metafile metafile) throws IOException
    {
        // The first four bytes decide the layout. If readInt32s gives APM_KEY, they start the
        // 22-byte placeable header, and four more bytes are read to start the 18-byte metafile
        // header. Otherwise they are already the start of the metafile header.
        byte[] start = new byte[4];
        inStream.readFully(start);
        if (readInt32s(new DataInputStream(new ByteArrayInputStream(start))) == APM_KEY) {
            if (!readHeaderRecord(new APMHeader(), start, APM_HEADER_SIZE, inStream, metafile)) return false;
            inStream.readFully(start);
        }
        return readHeaderRecord(new MetaHeader(), start, META_HEADER_SIZE, inStream, metafile);
    }

    private static boolean readHeaderRecord(WMFRecord record, byte[] start, int size, DataInput inStream,
                                            Metafile metafile) throws IOException
    {
        byte[] value = new byte[size];
        // The four bytes already taken from the stream are put back at the front so initialize
        // sees the whole header; for the metafile header that is 4 copied bytes plus 14 read.
        System.arraycopy(start, 0, value, 0, start.length);
        inStream.readFully(value, start.length, size - start.length);
        record.setValue(value);
        // A header that initialize rejects makes the whole input count as not a WMF, and nothing
        // is added.
        if (!record.initialize(metafile)) return false;
        record.setValue(null);
        if (metafile != null) metafile.addRecord(record);
        return true;
    }

    /**
     * Reads one record and specializes it by its function code. Returns null at end of input or
     * when initialize rejects the record.
     */
    public static WMFRecord newWMFRecord(DataInput inStream, Metafile metafile) throws IOException
    {
        WMFRecord record = new WMFRecord();
        // readHeader returns false only when input ends before a record starts, so a file without
        // META_EOF still ends cleanly.
        if (!record.readHeader(inStream)) return null;
        record.readValue(inStream);
        // The cast relies on specialize returning a WMFRecord for this record type.
        record = (WMFRecord) record.specialize();
        if (!record.initialize(metafile)) return null;
        record.setValue(null);
        return record;
    }

    /**
     * Reads the record size (in 16-bit words, counting the 6 header bytes) and the function code.
     * End of input before the size is a normal stop.
     */
    boolean readHeader(DataInput inStream) throws IOException
    {
        long nWords;
        try {
            // The size is an unsigned 32-bit word count. Only an EOF here counts as a clean end;
            // an EOF inside the function code below propagates to the caller.
            nWords = readInt32u(inStream);
        }
        catch (EOFException eofe)
        {
            return false;
        }
        tag = readInt16u(inStream);
        valueOffset = 6;
        // The word count includes the 6 header bytes. For example, a 5-word record is 10 bytes, so
        // valueLength is 10 - 6 = 4, which is two 16-bit parameters.
        valueLength = (int) (2 * nWords) - valueOffset;
        return true;
    }

    /**
     * Returns a copy of a WMF with the parameters of its SETWINDOWEXT and SETWINDOWORG records
     * replaced by the size of windowExt and the location of windowOrg.
     */
    public static byte[] ReplaceWindowRecords(byte[] buffer, Rectangle windowExt, Rectangle windowOrg)
        throws IOException
    {
        // Working on a clone leaves the caller's buffer unchanged.
        byte[] result = buffer.clone();
        // Skips the 22-byte placeable header when getInt reads the key from the first four bytes.
        int pos = (getInt(result, 0, 4) == APM_KEY) ? APM_HEADER_SIZE : 0;
        // The 16-bit word two bytes into the metafile header gives that header's size in words, so
        // a 9-word header moves pos 18 bytes to the first record. A header field past the end of
        // the buffer makes getInt throw EOFException.
        pos += 2 * getInt(result, pos + 2, 2);
        // The loop runs only while a full 6-byte record header fits in the buffer.
        while (pos + 6 <= result.length) {
            // Masking makes the 32-bit size unsigned, since getInt returns a signed int for four
            // bytes.
            long nWords = getInt(result, pos, 4) & 0xFFFFFFFFL;
            int function = getInt(result, pos + 4, 2);
            // A size under 3 words cannot hold the record's own header, and a size of 0 would
            // leave pos unchanged and loop forever, so both end the walk just as META_EOF does.
            if (function == META_EOF || nWords < 3) break;
            if (function == META_SETWINDOWEXT) {
                // The first parameter word holds the height and the second the width. For an 800
                // by 600 extent, the bytes at pos+6 become 0x58 0x02 (600) and those at pos+8
                // become 0x20 0x03 (800).
                putInt16(result, pos + 6, windowExt.height);
                putInt16(result, pos + 8, windowExt.width);
            } else if (function == META_SETWINDOWORG) {
                // The origin uses the same reversed order: y first, then x.
                putInt16(result, pos + 6, windowOrg.y);
                putInt16(result, pos + 8, windowOrg.x);
            }
            // Moves to the next record header by the record's byte length, which is twice its word
            // count.
            pos += 2 * nWords;
        }
        return result;
    }

    /** Reads a little-endian value of nBytes bytes (2 or 4) at pos. */
    private static int getInt(byte[] buffer, int pos, int nBytes) throws IOException
    {
        // Any read outside the buffer is reported as EOFException, which ReplaceWindowRecords
        // passes on to its caller.
        if (pos < 0 || pos + nBytes > buffer.length) throw new EOFException();
        int value = 0;
        // Builds the value from the highest-addressed byte down, so bytes are read little-endian:
        // 0x0B 0x02 gives 0x020B, META_SETWINDOWORG. Two-byte reads always come out between 0 and
        // 65535.
        for (int i = nBytes - 1; i >= 0; i--) {
            value = (value << 8) | (buffer[pos + i] & 0xFF);
        }
        return value;
    }

    private static void putInt16(byte[] buffer, int pos, int value)
    {
        // A write that would run past the end is skipped silently, so a cut-off last record keeps
        // its original bytes.
        if (pos + 2 > buffer.length) return;
        // Stores the low byte first. Bits of value above 16 are dropped, so 65536 is written as 0.
        buffer[pos] = (byte) value;
        buffer[pos + 1] = (byte) (value >> 8);
    }

    /**
     * The name of the record's class; a record whose function code has no subclass has no name.
     */
    String getRecordName()
    {
        // A plain WMFRecord has not been specialized, so a throwaway subclass is made from its tag
        // just to read the class name. A record that is already specialized reports its own class.
        MetafileRecordBase record = (getClass() == WMFRecord.class) ? newSubclass() : this;
        return (record == null) ? null : record.getClass().getSimpleName();
    }

    protected MetafileRecordBase newInstance()
    {
        return new WMFRecord();
    }

    /**
     * Returns null for function codes with no subclass.
     */
    MetafileRecordBase newSubclass()
    {
        // Supporting a new function code needs both a constant above and a case here, and
        // getRecordName depends on this mapping.
        switch (tag)
        {
        case META_EOF:                    return new MetaEOF();
        case META_SAVEDC:                 return new MetaSaveDC();
        case META_REALIZEPALETTE:         return new MetaRealizePalette();
        case META_SETPALENTRIES:          return new MetaSetPaletteEntries();
        case META_STARTPAGE:              return new MetaStartPage();
        case META_ENDPAGE:                return new MetaEndPage();
        case META_ABORTDOC:               return new MetaAbortDoc();
        case META_ENDDOC:                 return new MetaEndDoc();
        case META_CREATEPALETTE:          return new MetaCreatePalette();
        case META_CREATEBRUSH:            return new MetaCreateBrush();
        case META_SETBKMODE:              return new MetaSetBackMode();
        case META_SETMAPMODE:             return new MetaSetMapMode();
        case META_SETROP2:                return new MetaSetROP2();
        case META_SETRELABS:              return new MetaSetRelAbs();
        case META_SETPOLYFILLMODE:        return new MetaSetPolyFillMode();
        case META_SETSTRETCHBLTMODE:      return new MetaSetStretchBlitMode();
        case META_SETTEXTCHAREXTRA:       return new MetaSetTextCharExtra();
        case META_RESTOREDC:              return new MetaRestoreDC();
        case META_INVERTREGION:           return new MetaInvertRegion();
        case META_PAINTREGION:            return new MetaPaintRegion();
        case META_SELECTCLIPREGION:       return new MetaSelectClipRegion();
        case META_SELECTOBJECT:           return new MetaSelectObject();
        case META_SETTEXTALIGN:           return new MetaSetTextAlign();
        case META_RESIZEPALETTE:          return new MetaResizePalette();
        case META_DIBCREATEPATTERNBRUSH:  return new MetaDIBCreatePatternBrush();
        case META_SETLAYOUT:              return new MetaSetLayout();
        case META_RESETDC:                return new MetaResetDC();
        case META_STARTDOC:               return new MetaStartDoc();
        case META_DELETEOBJECT:           return new MetaDeleteObject();
        case META_CREATEPATTERNBRUSH:     return new MetaCreatePatternBrush();
        case META_SETBKCOLOR:             return new MetaSetBackColour();
        case META_SETTEXTCOLOR:           return new MetaSetTextColour();
        case META_SETTEXTJUSTIFICATION:   return new MetaSetTextJustification();
        case META_SETWINDOWORG:           return new MetaSetWindowOrigin();
        case META_SETWINDOWEXT:           return new MetaSetWindowExtent();
        case META_SETVIEWPORTORG:         return new MetaSetViewportOrigin();
        case META_SETVIEWPORTEXT:         return new MetaSetViewportExtent();
        case META_OFFSETWINDOWORG:        return new MetaOffsetWindowOrigin();
        case META_OFFSETVIEWPORTORG:      return new MetaOffsetViewportOrigin();
        case META_LINETO:                 return new MetaLineTo();
        case META_MOVETO:                 return new MetaMoveTo();
        case META_OFFSETCLIPRGN:          return new MetaOffsetClipRegion();
        case META_FILLREGION:             return new MetaFillRegion();
        case META_SETMAPPERFLAGS:         return new MetaSetMapperFlags();
        case META_SELECTPALETTE:          return new MetaSelectPalette();
        case META_CREATEPENINDIRECT:      return new MetaCreatePenIndirect();
        case META_CREATEFONTINDIRECT:     return new MetaCreateFontIndirect();
        case META_CREATEBRUSHINDIRECT:    return new MetaCreateBrushIndirect();
        case META_CREATEBITMAPINDIRECT:   return new MetaCreateBitmapIndirect();
        case META_POLYGON:                return new MetaPolygon();
        case META_POLYLINE:               return new MetaPolyLine();
        case META_SCALEWINDOWEXT:         return new MetaScaleWindowExtent();
        case META_SCALEVIEWPORTEXT:       return new MetaScaleViewportExtent();
        case META_EXCLUDECLIPRECT:        return new MetaExcludeClipRect();
        case META_INTERSECTCLIPRECT:      return new MetaIntersectClipRect();
        case META_ELLIPSE:                return new MetaEllipse();
        case META_FLOODFILL:              return new MetaFloodFill();
        case META_RECTANGLE:              return new MetaRectangle();
        case META_SETPIXEL:               return new MetaSetPixel();
        case META_FRAMEREGION:            return new MetaFrameRegion();
        case META_ANIMATEPALETTE:         return new MetaAnimatePalette();
        case META_TEXTOUT:                return new MetaTextOut();
        case META_POLYPOLYGON:            return new MetaPolyPolygon();
        case META_EXTFLOODFILL:           return new MetaExtFloodFill();
        case META_ROUNDRECT:              return new MetaRoundRect();
        case META_PATBLT:                 return new MetaPatBlit();
        case META_ESCAPE:                 return new MetaEscape();
        case META_DRAWTEXT:               return new MetaDrawText();
        case META_CREATEREGION:           return new MetaCreateRegion();
        case META_CREATEBITMAP:           return new MetaCreateBitmap();
        case META_ARC:                    return new MetaArc();
        case META_PIE:                    return new MetaPie();
        case META_CHORD:                  return new MetaChord();
        case META_BITBLT:                 return new MetaBitBlit();
        case META_DIBBITBLT:              return new MetaDIBBitBlit();
        case META_EXTTEXTOUT:             return new MetaExtTextOut();
        case META_STRETCHBLT:             return new MetaStretchBlit();
        case META_DIBSTRETCHBLT:          return new MetaDIBStretchBlit();
        case META_SETDIBTODEV:            return new MetaSetDIBToDev();
        case META_STRETCHDIB:             return new MetaStretchDIB();
        // Unknown codes yield null, which getRecordName reports as a null name.
        default:                          return null;
        }
    }
}
