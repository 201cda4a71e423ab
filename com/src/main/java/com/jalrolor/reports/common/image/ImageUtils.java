package com.jalrolor.reports.common.image;

/**
 * Reads facts about an encoded image (JPEG, PNG or BMP) from its header bytes.
 */
public final class ImageUtils
{
    /**
     * Turns pixels per metre into dots per inch: 3780 gives 96.
     */
    private static final double INCHES_PER_METER = 39.3701;

    /** The resolution an encoded image states, in dots per inch; -1 where it states none. */
    public static final class ImageInfo
    {
        private final int xResolution;
        private final int yResolution;

        ImageInfo(int xResolution, int yResolution)
        {
            this.xResolution = xResolution;
            this.yResolution = yResolution;
        }

        public int getXResolution()
        {
            return xResolution;
        }

        public int getYResolution()
        {
            return yResolution;
        }
    }

    private ImageUtils()
    {
    }

    /**
     * Reads the resolution from a JFIF APP0 segment, a PNG pHYs chunk or a BMP info header.
     */
    public static ImageInfo getImageInfo(byte[] data)
    {
        if (startsWith(data, 0xFF, 0xD8))
        {
            // JPEG: walk the segments before the scan, looking for APP0 "JFIF"
            int pos = 2;
            // The walk stops at the end of the data, at a byte that is not a marker, or at SOS
            // (0xDA), where the compressed data starts.
            while (pos + 4 <= data.length && (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xFF) != 0xDA)
            {
                // The segment length counts its own two bytes but not the marker, hence the step
                // of 2 + length.
                int length = readBigEndian(data, pos + 2, 2);
                // pos + 16 keeps the units byte and both density fields inside the array.
                if ((data[pos + 1] & 0xFF) == 0xE0 && pos + 16 <= data.length
                        && data[pos + 4] == 'J' && data[pos + 5] == 'F' && data[pos + 6] == 'I' && data[pos + 7] == 'F')
                {
                    // Units 1 is dots per inch and 2 is dots per centimetre; 0 gives only an
                    // aspect ratio and yields no resolution.
                    int units = data[pos + 11];
                    int x = readBigEndian(data, pos + 12, 2);
                    int y = readBigEndian(data, pos + 14, 2);
                    if (units == 1)
                        return new ImageInfo(x, y);
                    if (units == 2)
                        return new ImageInfo((int) Math.round(x * 2.54), (int) Math.round(y * 2.54));
                    break;
                }
                pos += 2 + length;
            }
        }
        else if (startsWith(data, 0x89, 'P', 'N', 'G'))
        {
            // PNG: chunks after the 8-byte signature, looking for pHYs in pixels per metre
            int pos = 8;
            // A chunk is 4 length bytes, 4 type bytes, its data and a 4-byte CRC, so the next one
            // starts at 12 + length.
            while (pos + 8 <= data.length)
            {
                int length = readBigEndian(data, pos, 4);
                if (data[pos + 4] == 'p' && data[pos + 5] == 'H' && data[pos + 6] == 'Y' && data[pos + 7] == 's'
                        && pos + 17 <= data.length)
                {
                    // Unit 1 is the metre; unit 0 states only an aspect ratio and yields no
                    // resolution.
                    if (data[pos + 16] == 1)
                        return new ImageInfo(toDpi(readBigEndian(data, pos + 8, 4)), toDpi(readBigEndian(data, pos + 12, 4)));
                    break;
                }
                // pHYs must come before the image data, so the search ends at IDAT. A length with
                // its top bit set reads as negative and would move pos backwards.
                if (length < 0 || data[pos + 4] == 'I' && data[pos + 5] == 'D')
                    break;
                pos += 12 + length;
            }
        }
        else if (startsWith(data, 'B', 'M') && data.length >= 46)
        {
            // BMP: the info header follows the 14-byte file header
            int x = readLittleEndian(data, 38);
            int y = readLittleEndian(data, 42);
            // Zero or negative means the header states no resolution.
            if (x > 0 && y > 0)
                return new ImageInfo(toDpi(x), toDpi(y));
        }
        // Null, unrecognised or truncated data, and data without a resolution, all give -1, -1.
        return new ImageInfo(-1, -1);
    }

    private static int toDpi(int pixelsPerMeter)
    {
        return (int) Math.round(pixelsPerMeter / INCHES_PER_METER);
    }

    private static boolean startsWith(byte[] data, int... prefix)
    {
        if (data == null || data.length < prefix.length)
            return false;
        for (int i = 0; i < prefix.length; i++)
        {
            if ((data[i] & 0xFF) != prefix[i])
                return false;
        }
        return true;
    }

    private static int readBigEndian(byte[] data, int pos, int nBytes)
    {
        int value = 0;
        for (int i = 0; i < nBytes; i++)
            value = (value << 8) | (data[pos + i] & 0xFF);
        return value;
    }

    private static int readLittleEndian(byte[] data, int pos)
    {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
    }
}
