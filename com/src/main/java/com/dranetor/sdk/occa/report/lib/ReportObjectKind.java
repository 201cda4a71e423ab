/*
 * Enumerates the kinds of object a report can contain as a class-based enumeration of fourteen
 * shared instances, each paired with an int constant from 0 to 13 that switch statements can use.
 * The private constructor keeps other code from making more instances. Because from_int and
 * from_string always hand back one of these shared ones, instances can be compared with ==.
 * toString gives the same names that from_string accepts, so a kind written out as text reads back
 * as the same instance.
 */
package com.dranetor.sdk.occa.report.lib;

public final class ReportObjectKind {
    public static final int _invalid = 0;

    public static final int _field = 1;

    public static final int _text = 2;

    public static final int _line = 3;

    public static final int _box = 4;

    public static final int _subreport = 5;

    public static final int _picture = 6;

    public static final int _chart = 7;

    public static final int _crosstab = 8;

    public static final int _blobField = 9;

    public static final int _map = 10;

    public static final int _olapGrid = 11;

    public static final int _fieldHeading = 12;

    public static final int _flash = 13;

    /**
     * Each instance is built with the value of its matching int constant, and from_int and
     * toString rely on that pairing. Adding a kind means adding the constant, the instance, and a
     * case in all three conversion methods.
     */
    public static final ReportObjectKind invalid = new ReportObjectKind(0);

    public static final ReportObjectKind field = new ReportObjectKind(1);

    public static final ReportObjectKind text = new ReportObjectKind(2);

    public static final ReportObjectKind line = new ReportObjectKind(3);

    public static final ReportObjectKind box = new ReportObjectKind(4);

    public static final ReportObjectKind subreport = new ReportObjectKind(5);

    public static final ReportObjectKind picture = new ReportObjectKind(6);

    public static final ReportObjectKind chart = new ReportObjectKind(7);

    public static final ReportObjectKind crosstab = new ReportObjectKind(8);

    public static final ReportObjectKind blobField = new ReportObjectKind(9);

    public static final ReportObjectKind map = new ReportObjectKind(10);

    public static final ReportObjectKind olapGrid = new ReportObjectKind(11);

    public static final ReportObjectKind fieldHeading = new ReportObjectKind(12);

    public static final ReportObjectKind flash = new ReportObjectKind(13);

    private int _value = 0;

    private ReportObjectKind(int i) {
        this._value = i;
    }

    /**
     * Maps an int to its shared instance, for example 7 to chart; a value outside 0 to 13, such as
     * 14 or -1, falls through to ReportSDKIndexOutOfBoundsException.
     */
    public static final ReportObjectKind from_int(int i) {
        switch (i) {
        case _invalid:
            return invalid;
        case _field:
            return field;
        case _text:
            return text;
        case _line:
            return line;
        case _box:
            return box;
        case _subreport:
            return subreport;
        case _picture:
            return picture;
        case _chart:
            return chart;
        case _crosstab:
            return crosstab;
        case _blobField:
            return blobField;
        case _map:
            return map;
        case _olapGrid:
            return olapGrid;
        case _fieldHeading:
            return fieldHeading;
        case _flash:
            return flash;
        }
        throw new ReportSDKIndexOutOfBoundsException(
                "CRSDK00002398");
    }

    public static final ReportObjectKind from_string(String str) {
        // Matching is exact and case-sensitive, so "Chart" gives chart while "chart" or " Chart"
        // falls through to the exception below. A null argument throws NullPointerException at
        // this first comparison.
        if (str.equals("Invalid")) {
            return invalid;
        }
        if (str.equals("Field")) {
            return field;
        }
        if (str.equals("Text")) {
            return text;
        }
        if (str.equals("Line")) {
            return line;
        }
        if (str.equals("Box")) {
            return box;
        }
        if (str.equals("Subreport")) {
            return subreport;
        }
        if (str.equals("Picture")) {
            return picture;
        }
        if (str.equals("Chart")) {
            return chart;
        }
        if (str.equals("Crosstab")) {
            return crosstab;
        }
        if (str.equals("BlobField")) {
            return blobField;
        }
        if (str.equals("Map")) {
            return map;
        }
        if (str.equals("OlapGrid")) {
            return olapGrid;
        }
        if (str.equals("FieldHeading")) {
            return fieldHeading;
        }
        if (str.equals("Flash")) {
            return flash;
        }
        throw new ReportSDKIndexOutOfBoundsException(
                "CRSDK00002399");
    }

    /**
     * The null return after the switch is not reached by any of the fourteen instances, since the
     * private constructor is only called with values from 0 to 13.
     */
    public String toString() {
        switch (this._value) {
        case _invalid:
            return "Invalid";
        case _field:
            return "Field";
        case _text:
            return "Text";
        case _line:
            return "Line";
        case _box:
            return "Box";
        case _subreport:
            return "Subreport";
        case _picture:
            return "Picture";
        case _chart:
            return "Chart";
        case _crosstab:
            return "Crosstab";
        case _blobField:
            return "BlobField";
        case _map:
            return "Map";
        case _olapGrid:
            return "OlapGrid";
        case _fieldHeading:
            return "FieldHeading";
        case _flash:
            return "Flash";
        }
        return null;
    }

    /**
     * The returned int equals the matching underscore-prefixed constant, so callers can switch on
     * it.
     */
    public int value() {
        return this._value;
    }
}
