package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * A .BMP file consists of 3 parts
 *  1. a BitmapFileHeader structure
 *  2. followed by a BitmapDefinition structure
 *  3. followed by the bitmap data
 *
 *  This record reads the 14-byte file header.
 */
class BitmapFileHeader extends BMPRecord
{
    /** Number of bytes following the 14-byte file header. */
    private int nDefinitionBytes;
    
    public int getNDefinitionBytes()
    {
        return nDefinitionBytes;
    }
    
    boolean initialize(Metafile unused)
    {
        try {
            int typeOfFile = readInt16u();
            // Must match BMPRecord.BMPFileHeader (0x4D42 = 19778).
            if (typeOfFile != 0x4d42) {
                return false;
            }
            int fileSize = readInt32s();
            // The size is read as signed, so values under 14 and those above 2^31-1 (which read as
            // negative) are rejected.
            if (fileSize < 14) {
                return false;
            }
            nDefinitionBytes = fileSize - 14;
            
            int reserved1 = readInt16u();
            int reserved2 = readInt16u();
            // Non-zero reserved fields reject the data, which keeps isBMP strict.
            if ((reserved1 != 0) || (reserved2 != 0))
            {
                return false;
            }
            // Read only to finish the 14 bytes: 2 + 4 + 2 + 2 + 4.
            readInt32s();   // OffsetToBits
            
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }
    
    public boolean perform(DeviceContext dc, int unused)
    {
        return true;
    }
}
