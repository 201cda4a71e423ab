package com.dranetor.client.helper;

/**
 * The limits that export options are checked against before they are sent.
 */
public final class ExportOptionsHelper
{
    /**
     * Private, so this holder of limit constants is never instantiated; the limits are read as
     * static fields.
     */
    private ExportOptionsHelper()
    {
    }

    /**
     * Characters per inch of text exports.
     */
    public static final int Text_CharactersPerInch_Min = 8;
    public static final int Text_CharactersPerInch_Max = 20;

    /**
     * Constant column width of Excel exports, in twips (Excel allows 255 characters at most).
     */
    public static final int Excel_ConstantColumnWidth_Min = 1;
    public static final int Excel_ConstantColumnWidth_Max = 36000;
}
