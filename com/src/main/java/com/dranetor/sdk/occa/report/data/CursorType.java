package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class CursorType
{
    /**
     * The int codes are the wire form used by from_int and value(). Renumbering them changes how
     * stored data reads back.
     */
    public static final int _readOnly = 0;
    public static final int _readAndWrite = 1;

    /**
     * Two shared instances with a private constructor, so comparing with == is reliable.
     */
    public static final CursorType readOnly = new CursorType(_readOnly);
    public static final CursorType readAndWrite = new CursorType(_readAndWrite);

    // type value initially define as read only type
    private int _value = _readOnly;


    /**
     * The CursorType private constructor.
     * 
     * @param value int
     */
    private CursorType(int value)
    {
        _value = value;
    }


    /**
     * Gets the CursorType the int value relate to.
     * 
     * @param i int - integer form of a cursor type
     * @return com.dranetor.sdk.occa.report.data.CursorType - the CursorType the int value
     * relate to
     */
    public static final CursorType from_int(int i)
    {
        switch (i)
        {
            case _readOnly:
                return readOnly;
            case _readAndWrite:
                return readAndWrite;
            default:
                // Any code other than 0 or 1 is rejected rather than mapped to a default.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001877");
        }
    }


    /**
     * Gets the CursorType the string value relate to.
     * 
     * @param sVal String - String form of a cursor type
     * @return com.dranetor.sdk.occa.report.data.CursorType - the CursorType the String
     * relate to
     */
    public static final CursorType from_string(String sVal)
    {
        // The match is exact and case-sensitive, and the names must match those in toString. A
        // null sVal throws NullPointerException.
        if (sVal.equals("ReadOnly"))
        {
            return readOnly;
        }
        else if (sVal.equals("ReadWrite"))
        {
            return readAndWrite;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001878");
        }
    }


    /**
     * The toString method.
     * 
     * @return String
     */
    public String toString()
    {
        switch (_value)
        {
            case _readOnly:
                return "ReadOnly";
            case _readAndWrite:
                return "ReadWrite";
        }

        // Cannot be reached by instances built here, because the constructor is private and only
        // given the two codes.
        return null;
    }


    public int value()
    {
        return _value;
    }
}
