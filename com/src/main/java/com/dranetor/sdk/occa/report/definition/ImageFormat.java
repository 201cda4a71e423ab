/*
 * Represents the three picture formats as a typesafe enum: fixed int codes, one shared instance
 * per code, and conversions from int and from string. Because from_int and from_string return the
 * shared instances, values can be compared with ==. toString yields the same names from_string
 * accepts, so a value survives a round trip through text.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The image format a client asks the report server to send pictures in.
 */
public final class ImageFormat
{
    /**
     * Wire codes; value() returns these and from_int maps them back.
     */
    public static final int _bitmap = 0;
    public static final int _png = 1;
    public static final int _jpeg = 2;
    /**
     * One instance per code; the private constructor stops other instances being built outside
     * this class.
     */
    public static final ImageFormat bitmap = new ImageFormat(_bitmap);
    public static final ImageFormat png = new ImageFormat(_png);
    public static final ImageFormat jpeg = new ImageFormat(_jpeg);
    private int _value = _bitmap;

    private ImageFormat(final int value)
    {
        this._value = value;
    }

    /**
     * Example: from_int(1) returns png, the same object every time; from_int(3) throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final ImageFormat from_int(final int value)
    {
        switch (value)
        {
        case _bitmap:
            return bitmap;
        case _png:
            return png;
        case _jpeg:
            return jpeg;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Matching is exact and case-sensitive, so "png" throws; a null value throws
     * NullPointerException from value.equals.
     */
    public static final ImageFormat from_string(final String value)
    {
        if (value.equals("Bitmap"))
        {
            return bitmap;
        }
        if (value.equals("PNG"))
        {
            return png;
        }
        if (value.equals("JPEG"))
        {
            return jpeg;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    /**
     * Gives "Bitmap", "PNG" or "JPEG", the same strings from_string accepts.
     */
    @Override
    public String toString()
    {
        switch (_value)
        {
        case _bitmap:
            return "Bitmap";
        case _png:
            return "PNG";
        case _jpeg:
            return "JPEG";
        }
        return null;
    }

    /**
     * The int code, the inverse of from_int.
     */
    public int value()
    {
        return _value;
    }
}
