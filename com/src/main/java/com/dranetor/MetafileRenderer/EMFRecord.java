/*
 * Reads enhanced-metafile records from a DataInput and turns each into a type-specific record
 * object. Each record starts with a 32-bit type tag and a 32-bit total size in bytes. readHeader
 * reads both, readValue then reads the body, specialize swaps the generic record for the object
 * that handles the tag, initialize parses the body, and setValue(null) comes last. newEMFRecord
 * runs that sequence for one record, and readEMFRecords repeats it, adding each result to the
 * Metafile until newEMFRecord returns null. isEMF probes data by running the same steps on an
 * EMRHeader and reporting whether they succeed.
 */
package com.dranetor.MetafileRenderer;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Generic EMF record that holds the tag and body length read by readHeader and maps the tag to a
 * display name and to a record subclass; the record classes in this document extend it and
 * override initialize, perform or both.
 */
class EMFRecord extends MetafileRecordBase
{
    /**
     * Record type tags, the values readHeader stores in tag; each value equals its index in
     * emfRecordNames and its case in newSubclass, so all three must change together, and 69 has no
     * constant.
     */
    public static final int EMR_HEADER = 1;
    public static final int EMR_POLYBEZIER = 2;
    public static final int EMR_POLYGON = 3;
    public static final int EMR_POLYLINE = 4;
    public static final int EMR_POLYBEZIERTO = 5;
    public static final int EMR_POLYLINETO = 6;
    public static final int EMR_POLYPOLYLINE = 7;
    public static final int EMR_POLYPOLYGON = 8;
    public static final int EMR_SETWINDOWEXTEX = 9;
    public static final int EMR_SETWINDOWORGEX = 10;
    public static final int EMR_SETVIEWPORTEXTEX = 11;
    public static final int EMR_SETVIEWPORTORGEX = 12;
    public static final int EMR_SETBRUSHORGEX = 13;
    public static final int EMR_EOF = 14;
    public static final int EMR_SETPIXELV = 15;
    public static final int EMR_SETMAPPERFLAGS = 16;
    public static final int EMR_SETMAPMODE = 17;
    public static final int EMR_SETBKMODE = 18;
    public static final int EMR_SETPOLYFILLMODE = 19;
    public static final int EMR_SETROP2 = 20;
    public static final int EMR_SETSTRETCHBLTMODE = 21;
    public static final int EMR_SETTEXTALIGN = 22;
    public static final int EMR_SETCOLORADJUSTMENT = 23;
    public static final int EMR_SETTEXTCOLOR = 24;
    public static final int EMR_SETBKCOLOR = 25;
    public static final int EMR_OFFSETCLIPRGN = 26;
    public static final int EMR_MOVETOEX = 27;
    public static final int EMR_SETMETARGN = 28;
    public static final int EMR_EXCLUDECLIPRECT = 29;
    public static final int EMR_INTERSECTCLIPRECT = 30;
    public static final int EMR_SCALEVIEWPORTEXTEX = 31;
    public static final int EMR_SCALEWINDOWEXTEX = 32;
    public static final int EMR_SAVEDC = 33;
    public static final int EMR_RESTOREDC = 34;
    public static final int EMR_SETWORLDTRANSFORM = 35;
    public static final int EMR_MODIFYWORLDTRANSFORM = 36;
    public static final int EMR_SELECTOBJECT = 37;
    public static final int EMR_CREATEPEN = 38;
    public static final int EMR_CREATEBRUSHINDIRECT = 39;
    public static final int EMR_DELETEOBJECT = 40;
    public static final int EMR_ANGLEARC = 41;
    public static final int EMR_ELLIPSE = 42;
    public static final int EMR_RECTANGLE = 43;
    public static final int EMR_ROUNDRECT = 44;
    public static final int EMR_ARC = 45;
    public static final int EMR_CHORD = 46;
    public static final int EMR_PIE = 47;
    public static final int EMR_SELECTPALETTE = 48;
    public static final int EMR_CREATEPALETTE = 49;
    public static final int EMR_SETPALETTEENTRIES = 50;
    public static final int EMR_RESIZEPALETTE = 51;
    public static final int EMR_REALIZEPALETTE = 52;
    public static final int EMR_EXTFLOODFILL = 53;
    public static final int EMR_LINETO = 54;
    public static final int EMR_ARCTO = 55;
    public static final int EMR_POLYDRAW = 56;
    public static final int EMR_SETARCDIRECTION = 57;
    public static final int EMR_SETMITERLIMIT = 58;
    public static final int EMR_BEGINPATH = 59;
    public static final int EMR_ENDPATH = 60;
    public static final int EMR_CLOSEFIGURE = 61;
    public static final int EMR_FILLPATH = 62;
    public static final int EMR_STROKEANDFILLPATH = 63;
    public static final int EMR_STROKEPATH = 64;
    public static final int EMR_FLATTENPATH = 65;
    public static final int EMR_WIDENPATH = 66;
    public static final int EMR_SELECTCLIPPATH = 67;
    public static final int EMR_ABORTPATH = 68;
    public static final int EMR_GDICOMMENT = 70;
    public static final int EMR_FILLRGN = 71;
    public static final int EMR_FRAMERGN = 72;
    public static final int EMR_INVERTRGN = 73;
    public static final int EMR_PAINTRGN = 74;
    public static final int EMR_EXTSELECTCLIPRGN = 75;
    public static final int EMR_BITBLT = 76;
    public static final int EMR_STRETCHBLT = 77;
    public static final int EMR_MASKBLT = 78;
    public static final int EMR_PLGBLT = 79;
    public static final int EMR_SETDIBITSTODEVICE = 80;
    public static final int EMR_STRETCHDIBITS = 81;
    public static final int EMR_EXTCREATEFONTINDIRECTW = 82;
    public static final int EMR_EXTTEXTOUTA = 83;
    public static final int EMR_EXTTEXTOUTW = 84;
    public static final int EMR_POLYBEZIER16 = 85;
    public static final int EMR_POLYGON16 = 86;
    public static final int EMR_POLYLINE16 = 87;
    public static final int EMR_POLYBEZIERTO16 = 88;
    public static final int EMR_POLYLINETO16 = 89;
    public static final int EMR_POLYPOLYLINE16 = 90;
    public static final int EMR_POLYPOLYGON16 = 91;
    public static final int EMR_POLYDRAW16 = 92;
    public static final int EMR_CREATEMONOBRUSH = 93;
    public static final int EMR_CREATEDIBPATTERNBRUSHPT = 94;
    public static final int EMR_EXTCREATEPEN = 95;
    public static final int EMR_POLYTEXTOUTA = 96;
    public static final int EMR_POLYTEXTOUTW = 97;
    public static final int EMR_SETICMMODE = 98;
    public static final int EMR_CREATECOLORSPACE = 99;
    public static final int EMR_SETCOLORSPACE = 100;
    public static final int EMR_DELETECOLORSPACE = 101;
    public static final int EMR_GLSRECORD = 102;
    public static final int EMR_GLSBOUNDEDRECORD = 103;
    public static final int EMR_PIXELFORMAT = 104;
    public static final int EMR_DRAWESCAPE = 105;
    public static final int EMR_EXTESCAPE = 106;
    public static final int EMR_STARTDOC = 107;
    public static final int EMR_SMALLTEXTOUT = 108;
    public static final int EMR_FORCEUFIMAPPING = 109;
    public static final int EMR_NAMEDESCAPE = 110;
    public static final int EMR_COLORCORRECTPALETTE = 111;
    public static final int EMR_SETICMPROFILEA = 112;
    public static final int EMR_SETICMPROFILEW = 113;
    public static final int EMR_ALPHABLEND = 114;
    public static final int EMR_ALPHADIBBLEND = 115;
    public static final int EMR_TRANSPARENTBLT = 116;
    public static final int EMR_TRANSPARENTDIB = 117;
    public static final int EMR_GRADIENTFILL = 118;
    public static final int EMR_SETLINKEDUFIS = 119;
    public static final int EMR_SETTEXTJUSTIFICATION = 120;
    public static final int EMR_COLORMATCHTOTARGETW = 121;
    public static final int EMR_CREATECOLORSPACEW = 122;

    
    /**
     * Exposes only the nBytes starting at offset as a stream, so the probe reads no further than
     * offset + nBytes; running out of bytes there makes the probe report false instead of reading
     * on into the rest of the array.
     */
    public static boolean isEMF(byte[] dibBytes, int offset, int nBytes) {
        
        return isEMF( new DataInputStream(new ByteArrayInputStream(dibBytes, offset, nBytes)) );
    }


    /**
     * True when the data read from the stream parses as an EMRHeader. The probe consumes what it
     * reads from the stream, and the parsed header object is dropped; only success or failure is
     * reported.
     */
    public static boolean isEMF(DataInput dibBytes) {
        
        return readEMRHeaderRecord(dibBytes) != null;
    }


    /**
     * This method does not test the tag; whether the data counts as a header is decided by
     * readHeader finding a tag and by EMRHeader.initialize accepting the body, which gets a null
     * Metafile here. Returns the parsed header, or null on any failure.
     */
    private static EMRHeader readEMRHeaderRecord(DataInput dibBytes) {
        
        try {
            // Builds the EMRHeader directly instead of going through newSubclass, so EMRHeader's
            // own initialize judges the data whatever tag was read.
            EMRHeader record = new EMRHeader();
            // False here means the stream ended before a tag could be read.
            if ( !record.readHeader(dibBytes) ) {
                return null;
            }
            // initialize takes no stream, so the body has to be loaded by readValue before it
            // runs.
            record.readValue(dibBytes);
            if ( !record.initialize(null) ) {
                return null;
            }
            // Runs only after initialize has used the body.
            record.setValue(null);
            return record;
        }
        catch (IOException ioe)
        { }
        
        // Any IOException, including an EOFException from a truncated size field or body, ends up
        // here, so a short or broken stream reads as not EMF instead of throwing.
        return null;
    }


    /**
     * Reads records one after another and adds each to the metafile in stream order. It returns
     * true whenever it returns normally; IOExceptions from a truncated size field or body
     * propagate to the caller. A record whose initialize fails also ends the loop, so no records
     * after it are read or added.
     */
    public static boolean readEMFRecords(DataInput inStream, Metafile metafile) throws IOException {
        
        while (true) {
            MetafileRecord record = newEMFRecord(inStream, metafile);
            // Null comes either from the end of data before a tag or from a record that failed
            // initialize; both end the loop the same way, and the return value does not tell them
            // apart.
            if (record == null) return true;
            metafile.addRecord(record);
        }
    }
    
    
    /**
     * Reads one whole record and returns it parsed, or null when the stream ends before a tag or
     * initialize rejects the body. The order matters: the header gives valueLength for readValue,
     * the body is loaded before specialize, and initialize runs on the object specialize returned.
     */
    public static EMFRecord newEMFRecord(DataInput inStream, Metafile metafile) throws IOException
    {
        EMFRecord record = new EMFRecord();
        // Returns null only when the data ends before a tag; a stream that ends inside the size
        // field throws instead.
        if ( !record.readHeader(inStream) ) return null;
        record.readValue(inStream);
        // From here on record is the object specialize returned, so the tag-specific initialize
        // runs below and that object is what gets added to the metafile.
        record = (EMFRecord) record.specialize();
        // A failed parse drops the record; the metafile is passed so record types can report on
        // it, as EMRBitBlit does with cannotBeRendered.
        if ( !record.initialize(metafile) ) return null;
        // Runs only after initialize has parsed the body.
        record.setValue(null);
        return record;
    }

    
    /**
     * Reads the 8-byte record prefix: tag first, then total record size. Returns false only when
     * the stream ends before the tag; an end of stream inside the size field throws EOFException
     * to the caller.
     */
    boolean readHeader(DataInput inStream) throws IOException
    {
        try {
            tag = readInt32s(inStream);
        }
        catch (EOFException eofe)
        {
            // Running out of data before a record starts is the normal way record reading stops.
            return false;
        }
        // The stored size includes the 8 prefix bytes of tag and size, so the body starts 8 bytes
        // into the record.
        valueOffset = 8;
        // Body length is the total size minus the prefix: a size of 20 gives valueLength 12, a
        // size of 8 gives an empty body, and a stored size below 8 gives a negative valueLength.
        valueLength = readInt32s(inStream) - valueOffset;
        return true;
    }

    
    /**
     * Looks the tag up in emfRecordNames, so tag 70 gives "EMRGDIComment". Tag 0, tag 69, negative
     * tags and tags above 122 all give null.
     */
    String getRecordName() {
        String recordName = null;
        // The range test keeps a negative or oversized tag read from the data from indexing
        // outside the array.
        if ((0 <= tag) && (tag < emfRecordNames.length)) {
            recordName = emfRecordNames[tag];
        }
        return recordName;
    }
    
    /**
     * Display names indexed by tag, so entry i belongs to the constant with value i and to case i
     * of newSubclass. The array has 123 entries covering tags 0 to 122, and entry 0 is null.
     */
    static final String emfRecordNames[] = {     null,                            //  0
                                                "EMRHeader",                      //  1
                                                "EMRPolyBezier",                  //  2
                                                "EMRPolygon",                     //  3
                                                "EMRPolyLine",                    //  4
                                                "EMRPolyBezierTo",                //  5
                                                "EMRPolyLineTo",                  //  6
                                                "EMRPolyPolyLine",                //  7
                                                "EMRPolyPolygon",                 //  8
                                                "EMRSetWindowExtentEx",           //  9
                                                "EMRSetWindowOriginEx",           // 10
                                                "EMRSetViewportExtentEx",         // 11
                                                "EMRSetViewportOriginEx",         // 12
                                                "EMRSetBrushOriginEx",            // 13
                                                "EMREOF",                         // 14
                                                "EMRSetPixelV",                   // 15
                                                "EMRSetMapperFlags",              // 16
                                                "EMRSetMapMode",                  // 17
                                                "EMRSetBackMode",                 // 18
                                                "EMRSetPolyFillMode",             // 19
                                                "EMRSetROP2",                     // 20
                                                "EMRSetStretchBlitMode",          // 21
                                                "EMRSetTextAlign",                // 22
                                                "EMRSetColourAdjustment",         // 23
                                                "EMRSetTextColour",               // 24
                                                "EMRSetBackColour",               // 25
                                                "EMROffsetClipRegion",            // 26
                                                "EMRMoveToEx",                    // 27
                                                "EMRSetMetaRegion",               // 28
                                                "EMRExcludeClipRect",             // 29
                                                "EMRIntersectClipRect",           // 30
                                                "EMRScaleViewportExtentEx",       // 31
                                                "EMRScaleWindowExtentEx",         // 32
                                                "EMRSaveDC",                      // 33
                                                "EMRRestoreDC",                   // 34
                                                "EMRSetWorldTransform",           // 35
                                                "EMRModifyWorldTransform",        // 36
                                                "EMRSelectObject",                // 37
                                                "EMRCreatePen",                   // 38
                                                "EMRCreateBrushIndirect",         // 39
                                                "EMRDeleteObject",                // 40
                                                "EMRAngleArc",                    // 41
                                                "EMREllipse",                     // 42
                                                "EMRRectangle",                   // 43
                                                "EMRRoundRect",                   // 44
                                                "EMRArc",                         // 45
                                                "EMRChord",                       // 46
                                                "EMRPie",                         // 47
                                                "EMRSelectPalette",               // 48
                                                "EMRCreatePalette",               // 49
                                                "EMRSetPaletteEntries",           // 50
                                                "EMRResizePalette",               // 51
                                                "EMRRealizePalette",              // 52
                                                "EMRExtFloodFill",                // 53
                                                "EMRLineTo",                      // 54
                                                "EMRArcTo",                       // 55
                                                "EMRPolyDraw",                    // 56
                                                "EMRSetArcDirection",             // 57
                                                "EMRSetMiterLimit",               // 58
                                                "EMRBeginPath",                   // 59
                                                "EMREndPath",                     // 60
                                                "EMRCloseFigure",                 // 61
                                                "EMRFillPath",                    // 62
                                                "EMRStrokeAndFillPath",           // 63
                                                "EMRStrokePath",                  // 64
                                                "EMRFlattenPath",                 // 65
                                                "EMRWidenPath",                   // 66
                                                "EMRSelectClipPath",              // 67
                                                "EMRAbortPath",                   // 68
                                                null,                             // 69  (no record type, so no name)
                                                "EMRGDIComment",                  // 70
                                                "EMRFillRegion",                  // 71
                                                "EMRFrameRegion",                 // 72
                                                "EMRInvertRegion",                // 73
                                                "EMRPaintRegion",                 // 74
                                                "EMRExtSelectClipRegion",         // 75
                                                "EMRBitBlit",                     // 76
                                                "EMRStretchBlit",                 // 77
                                                "EMRMaskBlit",                    // 78
                                                "EMRParallelogramBlit",           // 79
                                                "EMRSetDIBitsToDevice",           // 80
                                                "EMRStretchDIBits",               // 81
                                                "EMRExtCreateFontIndirectW",      // 82
                                                "EMRExtTextOutA",                 // 83
                                                "EMRExtTextOutW",                 // 84
                                                "EMRPolyBezier16",                // 85
                                                "EMRPolygon16",                   // 86
                                                "EMRPolyLine16",                  // 87
                                                "EMRPolyBezierTo16",              // 88
                                                "EMRPolyLineTo16",                // 89
                                                "EMRPolyPolyLine16",              // 90
                                                "EMRPolyPolygon16",               // 91
                                                "EMRPolyDraw16",                  // 92
                                                "EMRCreateMonoBrush",             // 93
                                                "EMRCreateDIBPatternBrushPoint",  // 94
                                                "EMRExtCreatePen",                // 95
                                                "EMRPolyTextOutA",                // 96
                                                "EMRPolyTextOutW",                // 97
                                                "EMRSetICMMode",                  // 98
                                                "EMRCreateColourSpace",           // 99
                                                "EMRSetColourSpace",              // 100
                                                "EMRDeleteColourSpace",           // 101
                                                "EMRGLSRecord",                   // 102
                                                "EMRGLSBoundedRecord",            // 103
                                                "EMRPixelFormat",                 // 104
                                                "EMRDrawEscape",                  // 105
                                                "EMRExtEscape",                   // 106
                                                "EMRStartDoc",                    // 107
                                                "EMRSmallTextOut",                // 108
                                                "EMRForceUFIMapping",             // 109
                                                "EMRNamedEscape",                 // 110
                                                "EMRColourCorrectPalette",        // 111
                                                "EMRSetICMProfileA",              // 112
                                                "EMRSetICMProfileW",              // 113
                                                "EMRAlphaBlend",                  // 114
                                                "EMRAlphaDIBBlend",               // 115
                                                "EMRTransparentBlit",             // 116
                                                "EMRTransparentDIB",              // 117
                                                "EMRGradientFill",                // 118
                                                "EMRSetLinkedUFIs",               // 119
                                                "EMRSetTextJustification",        // 120
                                                "EMRColourMatchToTargetW",        // 121
                                                "EMRCreateColourSpaceW"};         // 122

    
    /**
     * Returns a new plain EMFRecord rather than a type-specific subclass.
     */
    protected MetafileRecordBase newInstance()
    {
        return new EMFRecord();
    }


    /**
     * Maps this record's tag to a new, empty instance of the matching subclass; nothing from this
     * record is copied into it here. The cases must stay aligned with the tag constants and the
     * emfRecordNames entries.
     */
    MetafileRecordBase newSubclass()
    {
        switch (tag)
        {
        // Case 1 gives EMRHeader, the same class that readEMRHeaderRecord builds directly for the
        // EMF probe.
        case   1:   return new EMRHeader();
        case   2:   return new EMRPolyBezier();
        case   3:   return new EMRPolygon();
        case   4:   return new EMRPolyLine();
        case   5:   return new EMRPolyBezierTo();
        case   6:   return new EMRPolyLineTo();
        case   7:   return new EMRPolyPolyLine();
        case   8:   return new EMRPolyPolygon();
        case   9:   return new EMRSetWindowExtentEx();
        case  10:   return new EMRSetWindowOriginEx();
        case  11:   return new EMRSetViewportExtentEx();
        case  12:   return new EMRSetViewportOriginEx();
        case  13:   return new EMRSetBrushOriginEx();
        case  14:   return new EMREOF();
        case  15:   return new EMRSetPixelV();
        case  16:   return new EMRSetMapperFlags();
        case  17:   return new EMRSetMapMode();
        case  18:   return new EMRSetBackMode();
        case  19:   return new EMRSetPolyFillMode();
        case  20:   return new EMRSetROP2();
        case  21:   return new EMRSetStretchBlitMode();
        case  22:   return new EMRSetTextAlign();
        case  23:   return new EMRSetColourAdjustment();
        case  24:   return new EMRSetTextColour();
        case  25:   return new EMRSetBackColour();
        case  26:   return new EMROffsetClipRegion();
        case  27:   return new EMRMoveToEx();
        case  28:   return new EMRSetMetaRegion();
        case  29:   return new EMRExcludeClipRect();
        case  30:   return new EMRIntersectClipRect();
        case  31:   return new EMRScaleViewportExtentEx();
        case  32:   return new EMRScaleWindowExtentEx();
        case  33:   return new EMRSaveDC();
        case  34:   return new EMRRestoreDC();
        case  35:   return new EMRSetWorldTransform();
        case  36:   return new EMRModifyWorldTransform();
        case  37:   return new EMRSelectObject();
        case  38:   return new EMRCreatePen();
        case  39:   return new EMRCreateBrushIndirect();
        case  40:   return new EMRDeleteObject();
        case  41:   return new EMRAngleArc();
        case  42:   return new EMREllipse();
        case  43:   return new EMRRectangle();
        case  44:   return new EMRRoundRect();
        case  45:   return new EMRArc();
        case  46:   return new EMRChord();
        case  47:   return new EMRPie();
        case  48:   return new EMRSelectPalette();
        case  49:   return new EMRCreatePalette();
        case  50:   return new EMRSetPaletteEntries();
        case  51:   return new EMRResizePalette();
        case  52:   return new EMRRealizePalette();
        case  53:   return new EMRExtFloodFill();
        case  54:   return new EMRLineTo();
        case  55:   return new EMRArcTo();
        case  56:   return new EMRPolyDraw();
        case  57:   return new EMRSetArcDirection();
        case  58:   return new EMRSetMiterLimit();
        case  59:   return new EMRBeginPath();
        case  60:   return new EMREndPath();
        case  61:   return new EMRCloseFigure();
        case  62:   return new EMRFillPath();
        case  63:   return new EMRStrokeAndFillPath();
        case  64:   return new EMRStrokePath();
        case  65:   return new EMRFlattenPath();
        case  66:   return new EMRWidenPath();
        case  67:   return new EMRSelectClipPath();
        case  68:   return new EMRAbortPath();
        // for tag = 69, see the default case below.
        case  70:   return new EMRGDIComment();
        case  71:   return new EMRFillRegion();
        case  72:   return new EMRFrameRegion();
        case  73:   return new EMRInvertRegion();
        case  74:   return new EMRPaintRegion();
        case  75:   return new EMRExtSelectClipRegion();
        case  76:   return new EMRBitBlit();
        case  77:   return new EMRStretchBlit();
        case  78:   return new EMRMaskBlit();
        case  79:   return new EMRParallelogramBlit();
        case  80:   return new EMRSetDIBitsToDevice();
        case  81:   return new EMRStretchDIBits();
        case  82:   return new EMRExtCreateFontIndirectW();
        case  83:   return new EMRExtTextOutA();
        case  84:   return new EMRExtTextOutW();
        case  85:   return new EMRPolyBezier16();
        case  86:   return new EMRPolygon16();
        case  87:   return new EMRPolyLine16();
        case  88:   return new EMRPolyBezierTo16();
        case  89:   return new EMRPolyLineTo16();
        case  90:   return new EMRPolyPolyLine16();
        case  91:   return new EMRPolyPolygon16();
        case  92:   return new EMRPolyDraw16();
        case  93:   return new EMRCreateMonoBrush();
        case  94:   return new EMRCreateDIBPatternBrushPoint();
        case  95:   return new EMRExtCreatePen();
        case  96:   return new EMRPolyTextOutA();
        case  97:   return new EMRPolyTextOutW();
        case  98:   return new EMRSetICMMode();
        case  99:   return new EMRCreateColourSpace();
        case 100:   return new EMRSetColourSpace();
        case 101:   return new EMRDeleteColourSpace();
        case 102:   return new EMRGLSRecord();
        case 103:   return new EMRGLSBoundedRecord();
        case 104:   return new EMRPixelFormat();
        case 105:   return new EMRDrawEscape();
        case 106:   return new EMRExtEscape();
        case 107:   return new EMRStartDoc();
        case 108:   return new EMRSmallTextOut();
        case 109:   return new EMRForceUFIMapping();
        case 110:   return new EMRNamedEscape();
        case 111:   return new EMRColourCorrectPalette();
        case 112:   return new EMRSetICMProfileA();
        case 113:   return new EMRSetICMProfileW();
        case 114:   return new EMRAlphaBlend();
        case 115:   return new EMRAlphaDIBBlend();
        case 116:   return new EMRTransparentBlit();
        case 117:   return new EMRTransparentDIB();
        case 118:   return new EMRGradientFill();
        case 119:   return new EMRSetLinkedUFIs();
        case 120:   return new EMRSetTextJustification();
        case 121:   return new EMRColourMatchToTargetW();
        case 122:   return new EMRCreateColourSpaceW();
        // Tag 0, tag 69, negative tags and tags above 122 get no subclass and give null.
        default:    return null;
        }
    }
    
    
    /**
     * Returns if the record can be embedded in exported PDF.
     *
     * @return The result.
     */
    public boolean isSupportExportedPDF()
    {
        // Default for every EMF record type in this document that does not override it; EMRBitBlit
        // narrows it to a set of raster operation codes.
        return true;
    }
    
}
