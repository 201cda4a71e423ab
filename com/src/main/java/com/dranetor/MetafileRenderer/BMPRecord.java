package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

class BMPRecord extends MetafileRecordBase
{
    /**
     * 19778 is 0x4D42, the value BitmapFileHeader requires as the file type. The tags also pick
     * the name and subclass below.
     */
    public static final int BMPFileHeader = 19778;
    public static final int BMPDefinition = 0;
    
    /**
     * Determine whether a buffer starts with a Windows .BMP file header
     * @param buffer
     * @param offset
     * @param length
     * @return true if the buffer starts with a Windows .BMP file header
     */
    public static boolean isBMP(byte[] buffer, int offset, int length)
    {
        DataInputStream stream =
            new DataInputStream(new ByteArrayInputStream(buffer, offset, length));
        return isBMP(stream);
    }
    
    /**
     * Determine whether an input stream starts with a Windows .BMP file header
     * @param stream
     * @return true if the stream starts with a Windows .BMP file header
     */
    public static boolean isBMP(DataInput stream)
    {
        // BitmapFileHeader ignores its metafile, so null is allowed here.
        BitmapFileHeader bitmapFileHeader = readBitmapFileHeaderRecord(stream, null, true);
        return (bitmapFileHeader != null);
    }
    
    /**
     * Determine whether a buffer starts with a Windows device-independent bitmap
     * (DIB)
     * @param buffer
     * @param offset
     * @param length
     * @return true if the buffer starts with a device-independent bitmap
     */
    public static boolean isDIB(byte[] buffer, int offset, int length)
    {
        DataInputStream stream =
            new DataInputStream(new ByteArrayInputStream(buffer, offset, length));
        return isDIB(stream);
    }
    
    /**
     * Determine whether an input stream starts with a Windows device-independent
     * bitmap (DIB)
     * @param stream
     * @return true if the stream starts with a Windows device-independent
     * bitmap (DIB)
     */
    public static boolean isDIB(DataInput stream)
    {
        return DeviceIndependentBitmap.isDIB(stream);
    }
    
    /**
     * A full .BMP is a file header followed by a definition. If the definition fails, the header
     * record has already been added and false is still returned.
     */
    public static boolean readBMPRecords(DataInput stream, Metafile metafile)
    {
        BitmapFileHeader bitmapFileHeaderRecord =
            readBitmapFileHeaderRecord(stream, metafile, false);
        if (bitmapFileHeaderRecord == null)
        {
            return false;
        }
        metafile.addRecord(bitmapFileHeaderRecord);
        
        // The definition takes everything after the 14-byte header. For example, a fileSize of
        // 1078 gives 1064 definition bytes.
        BitmapDefinition bitmapDefinitionRecord =
            readBitmapDefinitionRecord(stream, metafile,
                                       bitmapFileHeaderRecord.getNDefinitionBytes());
        if (bitmapDefinitionRecord == null) {
            return false;
        }
        metafile.addRecord(bitmapDefinitionRecord);
        return true;
    }
    
    /**
     * A bare DIB has no file header. The record keeps no buffered value and parses straight from
     * the stream.
     */
    public static boolean readDIBRecord(DataInput stream, Metafile metafile)
    {
        BitmapDefinition record = new BitmapDefinition();
        record.tag = BMPDefinition;
        record.valueLength = 0;
        record.valueOffset = 0;

        if (!record.initialize(stream, metafile)) {
            return false;
        }
        metafile.addRecord(record);
        return true;
    }
    
    public static BitmapFileHeader readBitmapFileHeaderRecord(DataInput stream,
                                                             Metafile metafile,
                                                             boolean isTest)
    {
        try {
            BitmapFileHeader record = new BitmapFileHeader();
            record.tag = BMPFileHeader;
            // The file header is always exactly 14 bytes.
            record.valueLength = 14;
            record.valueOffset = 0;
            
            record.readValue(stream);
            if (!record.initialize(metafile)) {
                return null;
            }
            // Once parsed, only the record's fields are used, so the raw value is cleared.
            record.setValue(null);
            return record;
        }
        catch (IOException ex) {
            // A read failure is reported the same way as a header that fails validation: null.
            return null;
        }
    }
    
    public static BitmapDefinition readBitmapDefinitionRecord(
                                    DataInput stream,
                                    Metafile metafile,
                                    int nDefinitionBytes)
    {
        // A negative length is rejected before any read. BitmapFileHeader never produces one, but
        // direct callers might.
        if (nDefinitionBytes < 0) {
            return null;
        }
        try {
            BitmapDefinition record = new BitmapDefinition();
            record.tag = BMPDefinition;
            record.valueLength = nDefinitionBytes;
            record.valueOffset = 0;
            
            record.readValue(stream);
            if (!record.initialize(metafile)) {
                return null;
            }
            record.setValue(null);
            return record;
        }
        catch (IOException ex) {
            return null;
        }
    }
    
    String getRecordName()
    {
        switch (tag)
        {
            case BMPFileHeader:
                return "BitmapFileHeader";
            case BMPDefinition:
                return "BitmapDefinition";
            // An unknown tag has no name and no subclass.
            default:
                return null;
        }
    }
    protected MetafileRecordBase newInstance()
    {
        return new BMPRecord();
    }
    MetafileRecordBase newSubclass()
    {
        switch (tag)
        {
            case BMPFileHeader:
                return new BitmapFileHeader();
            case BMPDefinition:
                return new BitmapDefinition();
            default:
                return null;
        }
    }
}
