/*
 * Represents report export formats as a class with one shared instance per format, each carrying
 * an int code from 0 to 17. from_int, from_string and fromFormatID map codes, names and format ID
 * strings to those instances, while value and toString map back. Passing any instance's toString
 * output to from_string returns that same instance. The constructor is private, so these eighteen
 * instances are the only ones that exist.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ReportExportFormat {
    /**
     * These int codes let callers switch on a format. Each one equals the value given to the
     * constructor of the instance with the matching name, so _PDF is 5 and PDF is new
     * ReportExportFormat(5).
     */
    public static final int _priteRio = 0;

    public static final int _MSWord = 1;

    public static final int _MSExcel = 2;

    public static final int _RTF = 3;

    public static final int _HTML = 4;

    public static final int _PDF = 5;

    public static final int _recordToMSExcel = 6;

    public static final int _text = 7;

    public static final int _characterSeparatedValues = 8;

    public static final int _tabSeparatedText = 9;

    public static final int _editableRTF = 10;

    public static final int _XML = 11;

    public static final int _reportDefinition = 12;

    public static final int _paginatedTxt = 13;

    public static final int _paginatedTtx = 14;

    public static final int _MHTML = 15;

    public static final int _recordToMSExcel2007 = 16;

    public static final int _RPTR = 17;

    /**
     * Each instance is created once when the class loads and is never replaced. As a result,
     * from_int, from_string and fromFormatID always return one of these shared objects.
     */
    public static final ReportExportFormat priteRio = new ReportExportFormat(0);

    public static final ReportExportFormat MSWord = new ReportExportFormat(1);

    public static final ReportExportFormat MSExcel = new ReportExportFormat(2);

    public static final ReportExportFormat RTF = new ReportExportFormat(3);

    public static final ReportExportFormat HTML = new ReportExportFormat(4);

    public static final ReportExportFormat PDF = new ReportExportFormat(5);

    public static final ReportExportFormat recordToMSExcel = new ReportExportFormat(6);

    public static final ReportExportFormat text = new ReportExportFormat(7);

    public static final ReportExportFormat characterSeparatedValues = new ReportExportFormat(8);

    public static final ReportExportFormat tabSeparatedText = new ReportExportFormat(9);

    public static final ReportExportFormat editableRTF = new ReportExportFormat(10);

    public static final ReportExportFormat XML = new ReportExportFormat(11);

    public static final ReportExportFormat reportDefinition = new ReportExportFormat(12);

    public static final ReportExportFormat paginatedTxt = new ReportExportFormat(13);

    public static final ReportExportFormat paginatedTtx = new ReportExportFormat(14);

    public static final ReportExportFormat MHTML = new ReportExportFormat(15);

    public static final ReportExportFormat recordToMSExcel2007 = new ReportExportFormat(16);

    public static final ReportExportFormat RPTR = new ReportExportFormat(17);

    /**
     * The initializer is always overwritten by the constructor, so the stored value is always the
     * code given when the instance was created.
     */
    private int _value = 5;

    /**
     * Because the constructor is private, no code outside this class can add a format or create a
     * second instance of an existing one.
     */
    private ReportExportFormat(int _value) {
        this._value = _value;
    }

    /**
     * Maps an int code to its instance; for example, from_int(13) returns paginatedTxt. Any value
     * outside 0 to 17, including negative values, throws ReportSDKIndexOutOfBoundsException.
     */
    public static final ReportExportFormat from_int(int i) {
        switch (i) {
        case _priteRio:
            return priteRio;
        case _MSWord:
            return MSWord;
        case _MSExcel:
            return MSExcel;
        case _RTF:
            return RTF;
        case _HTML:
            return HTML;
        case _PDF:
            return PDF;
        case _recordToMSExcel:
            return recordToMSExcel;
        case _text:
            return text;
        case _characterSeparatedValues:
            return characterSeparatedValues;
        case _tabSeparatedText:
            return tabSeparatedText;
        case _editableRTF:
            return editableRTF;
        case _XML:
            return XML;
        case _reportDefinition:
            return reportDefinition;
        case _paginatedTxt:
            return paginatedTxt;
        case _paginatedTtx:
            return paginatedTtx;
        case _MHTML:
            return MHTML;
        case _recordToMSExcel2007:
            return recordToMSExcel2007;
        case _RPTR:
            return RPTR;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002379");
    }

    /**
     * Matches the names produced by toString exactly and case-sensitively, so
     * from_string(f.toString()) returns f for every format. A differently cased name falls through
     * to the exception, and a null argument throws NullPointerException at the first equals.
     */
    public static final ReportExportFormat from_string(String sVal) {
        if (sVal.equals("PriteRio"))
            return priteRio;
        if (sVal.equals("MSWord"))
            return MSWord;
        if (sVal.equals("MSExcel"))
            return MSExcel;
        if (sVal.equals("RTF"))
            return RTF;
        if (sVal.equals("HTML"))
            return HTML;
        if (sVal.equals("PDF"))
            return PDF;
        if (sVal.equals("RecordToMSExcel"))
            return recordToMSExcel;
        if (sVal.equals("Text"))
            return text;
        if (sVal.equals("CharacterSeparatedValues"))
            return characterSeparatedValues;
        if (sVal.equals("TabSeparatedText"))
            return tabSeparatedText;
        if (sVal.equals("EditableRTF"))
            return editableRTF;
        if (sVal.equals("XML"))
            return XML;
        if (sVal.equals("ReportDefinition"))
            return reportDefinition;
        if (sVal.equals("PaginatedTxt"))
            return paginatedTxt;
        if (sVal.equals("PaginatedTtx"))
            return paginatedTtx;
        if (sVal.equals("MHTML"))
            return MHTML;
        if (sVal.equals("RecordToMSExcel2007"))
            return recordToMSExcel2007;
        if (sVal.equals("RPTR"))
            return RPTR;
        // An unknown name throws the same exception type as from_int, not an illegal-argument
        // exception.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002380");
    }

    public String toString() {
        // Each case returns the name that from_string accepts. The null at the end is never
        // reached, because the private constructor is called only with codes 0 to 17.
        switch (this._value) {
        case _priteRio:
            return "PriteRio";
        case _MSWord:
            return "MSWord";
        case _MSExcel:
            return "MSExcel";
        case _RTF:
            return "RTF";
        case _HTML:
            return "HTML";
        case _PDF:
            return "PDF";
        case _recordToMSExcel:
            return "RecordToMSExcel";
        case _text:
            return "Text";
        case _characterSeparatedValues:
            return "CharacterSeparatedValues";
        case _tabSeparatedText:
            return "TabSeparatedText";
        case _editableRTF:
            return "EditableRTF";
        case _XML:
            return "XML";
        case _reportDefinition:
            return "ReportDefinition";
        case _paginatedTxt:
            return "PaginatedTxt";
        case _paginatedTtx:
            return "PaginatedTtx";
        case _MHTML:
            return "MHTML";
        case _recordToMSExcel2007:
            return "RecordToMSExcel2007";
        case _RPTR:
            return "RPTR";
        }
        return null;
    }

    /**
     * Returns the stored code, so from_int(f.value()) gives back f.
     */
    public int value() {
        return this._value;
    }

    /**
     * Compares whole format ID strings ignoring case, so the RTFEditable ID can never be taken for
     * the RTF ID, whatever the order of the checks. ID suffixes need not match display names; for
     * example, the sepv ID maps to characterSeparatedValues and the excel97DataOnly ID maps to
     * recordToMSExcel.
     */
    public static final ReportExportFormat fromFormatID(String formatID) {
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.priteRio"))
            return priteRio;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.WORD"))
            return MSWord;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.sepv"))
            return characterSeparatedValues;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.text"))
            return text;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.tabbedtext"))
            return tabSeparatedText;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.PDF"))
            return PDF;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.RTFEditable"))
            return editableRTF;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.RTF"))
            return RTF;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.HTML"))
            return HTML;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.excel97"))
            return MSExcel;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.excel97DataOnly"))
            return recordToMSExcel;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.reportdefinition"))
            return reportDefinition;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.xml"))
            return XML;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.paged.text"))
            return paginatedTxt;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.paged.ttx"))
            return paginatedTtx;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.MHTML"))
            return MHTML;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.excel2007DataOnly"))
            return recordToMSExcel2007;
        if (formatID.equalsIgnoreCase("com.torvevia.priterio.exporter.RPTR"))
            return RPTR;
        // Unlike from_int and from_string, an unknown ID throws ReportSDKIllegalArgumentException.
        // A null ID throws NullPointerException at the first comparison.
        throw new ReportSDKIllegalArgumentException("CRSDK00002381");
    }

    /**
     * Returns false for priteRio, MSWord, RTF, tabSeparatedText and RPTR, and true for every
     * other format. Reference comparison works because each format has exactly one instance.
     */
    public final boolean supportsSavedExportOptions() {
        return (this != priteRio && this != MSWord && this != RTF && this != tabSeparatedText && this != RPTR);
    }
}
