/*
 * Typesafe enumeration of picture kinds: seven shared instances coded 0 (unknown) to 6 (flash).
 * from_int and from_string resolve a code or a name to those constants. value and toString return
 * the code and the name, so conversions in either direction give back the identical object.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The kind of picture held by a graphic or Flash object.
 */
public final class PictureType
{
    public static final int _unknown = 0;
    public static final int _bitmap = 1;
    public static final int _metafile = 2;
    public static final int _jpeg = 3;
    public static final int _png = 4;
    public static final int _tiff = 5;
    public static final int _flash = 6;
    public static final PictureType unknown = new PictureType(_unknown);
    public static final PictureType bitmap = new PictureType(_bitmap);
    public static final PictureType metafile = new PictureType(_metafile);
    public static final PictureType jpeg = new PictureType(_jpeg);
    public static final PictureType png = new PictureType(_png);
    public static final PictureType tiff = new PictureType(_tiff);
    public static final PictureType flash = new PictureType(_flash);
    /**
     * Overwritten by every constructor call; the default only mirrors the first code.
     */
    private int _value = _unknown;

    private PictureType(final int value)
    {
        this._value = value;
    }

    /**
     * For example 3 returns jpeg and 6 returns flash. A code such as 7 throws
     * ReportSDKIndexOutOfBoundsException, so callers never get null.
     */
    public static final PictureType from_int(final int value)
    {
        switch (value)
        {
        case _unknown:
            return unknown;
        case _bitmap:
            return bitmap;
        case _metafile:
            return metafile;
        case _jpeg:
            return jpeg;
        case _png:
            return png;
        case _tiff:
            return tiff;
        case _flash:
            return flash;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Case-sensitive: JPEG, PNG and TIFF must be all upper case, so "Jpeg" or "png" throws. A null
     * value throws NullPointerException on the first equals call.
     */
    public static final PictureType from_string(final String value)
    {
        if (value.equals("Unknown"))
        {
            return unknown;
        }
        if (value.equals("Bitmap"))
        {
            return bitmap;
        }
        if (value.equals("Metafile"))
        {
            return metafile;
        }
        if (value.equals("JPEG"))
        {
            return jpeg;
        }
        if (value.equals("PNG"))
        {
            return png;
        }
        if (value.equals("TIFF"))
        {
            return tiff;
        }
        if (value.equals("Flash"))
        {
            return flash;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        // Produces exactly the names from_string accepts, which is what lets PictureObject write a
        // type and read it back.
        switch (_value)
        {
        case _unknown:
            return "Unknown";
        case _bitmap:
            return "Bitmap";
        case _metafile:
            return "Metafile";
        case _jpeg:
            return "JPEG";
        case _png:
            return "PNG";
        case _tiff:
            return "TIFF";
        case _flash:
            return "Flash";
        }
        // Not reached by any of the seven shared instances.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
