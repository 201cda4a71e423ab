/*
 * Closed set of alias-modification kinds backed by an int, with 1 for table alias and 2 for field
 * heading. from_int and from_string convert ints and strings into these constants and throw
 * ReportSDKIndexOutOfBoundsException for anything they do not recognise.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ModifyAliasRequestOptions
{
    public static final int _tableAlias = 1;
    public static final int _tieldHeading = 2;
    public static final int _fieldHeading = 2;
    public static final ModifyAliasRequestOptions tableAlias = new ModifyAliasRequestOptions(1);
    /**
     * tieldHeading and fieldHeading are separate instances that both hold 2, and both converters
     * return fieldHeading for that value, so only value() matches tieldHeading and == does not.
     */
    public static final ModifyAliasRequestOptions tieldHeading = new ModifyAliasRequestOptions(2);
    public static final ModifyAliasRequestOptions fieldHeading = new ModifyAliasRequestOptions(2);

    private ModifyAliasRequestOptions(int _value)
    {
        this._value = _value;
    }

    public static final ModifyAliasRequestOptions from_int(int i)
    {
        switch (i)
        {
            case 1:
                return tableAlias;

            case 2:
                return fieldHeading;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001535");
    }

    /**
     * Matching is exact and case-sensitive, and a null argument throws NullPointerException.
     */
    public static final ModifyAliasRequestOptions from_string(java.lang.String sVal)
    {
        if (sVal.equals("TableAlias"))
            return tableAlias;
        if (sVal.equals("TieldHeading"))
            return fieldHeading;
        else
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001536");
    }


    public java.lang.String toString()
    {
        switch (_value)
        {
            case 1:
                return "tableAlias";

            case 2:
                return "fieldHeading";
        }
        return null;
    }


    public int value()
    {
        return _value;
    }

    /**
     * The initializer runs before the constructor body, which then overwrites it with the
     * constructor argument.
     */
    private int _value = 1;
}
