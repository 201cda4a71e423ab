package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The CrossTabChartOrientation indicates how chart is formed based on the crosstab definition.
 * <br /><br />
 * Chart orientation is set primarily by the client; however,
 * when Row or Column Groups change in Crosstab, Chart might automatically
 * change its orientation.
 *   <br />CrossTabChartOrientation.firstRow  --set first group's field from row as category.
 *   <br />CrossTabChartOrientation.bothRows  --set first group's field from row as category, and the field of second group as series.
 *   <br />CrossTabChartOrientation.firstColumn -- set first group's field from column as category.
 *   <br />CrossTabChartOrientation.bothColumns -- set first group's field from column as category, and the field of second group as series.
 *   <br />CrossTabChartOrientation.mixedColumnRow -- set group's field from column as category, and set field in first group on the row as series
 *   <br />CrossTabChartOrientation.mixedRowColumn -- set group's field from row as category, and set field in first group from column as series
 *  
 */
public final class CrossTabChartOrientation {

    /**
     * Constructor.
     *  
     */
    private CrossTabChartOrientation(int val) {
        // The constructor is private, so the seven static fields are the only instances and
        // orientations can be compared with ==.
        _value = val;
    }

    public int value() {

        return _value;
    }

    /**
     * The returned tags are the exact strings that from_string accepts, so each value round-trips
     * through its text form.
     */
    public String toString() {
        switch (_value) {
        case _firstRow:
            return tagFirstRow;

        case _bothRows:
            return tagBothRows;

        case _firstColumn:
            return tagFirstColumn;

        case _bothColumns:
            return tagBothColumns;

        case _mixedRowColumn:
            return tagMixedRowColumn;

        case _mixedColumnRow:
            return tagMixedColumnRow;

        case _noData:
            return tagNoData;

        default:
            throw new ReportSDKIndexOutOfBoundsException(
                    "CRSDK00002116");
        }
    }

    public static CrossTabChartOrientation from_string(String sVal) {
        // The match is case-sensitive, and a null string throws from equals before any comparison
        // succeeds.
        if (sVal.equals(tagFirstRow)) {
            return firstRow;
        }
        if (sVal.equals(tagBothRows)) {
            return bothRows;
        }
        if (sVal.equals(tagFirstColumn)) {
            return firstColumn;
        }
        if (sVal.equals(tagBothColumns)) {
            return bothColumns;
        }
        if (sVal.equals(tagMixedRowColumn)) {
            return mixedRowColumn;
        }
        if (sVal.equals(tagMixedColumnRow)) {
            return mixedColumnRow;
        }
        if (sVal.equals(tagNoData)) {
            return noData;
        }
        // Any text that is not one of the seven tags is rejected rather than mapped to noData.
        throw new ReportSDKIndexOutOfBoundsException(
                "CRSDK00002117");

    }

    /**
     * This is the inverse of value(): it maps 0–6 back to the shared instances and rejects every
     * other number.
     */
    public static CrossTabChartOrientation from_int(int iVal) {
        switch (iVal) {
        case _firstRow:
            return firstRow;

        case _bothRows:
            return bothRows;

        case _firstColumn:
            return firstColumn;

        case _bothColumns:
            return bothColumns;

        case _mixedRowColumn:
            return mixedRowColumn;

        case _mixedColumnRow:
            return mixedColumnRow;

        case _noData:
            return noData;

        default:
            throw new ReportSDKIndexOutOfBoundsException(
                    "CRSDK00002118");
        }
    }

    /**
     * The constructor always overwrites this initial 0, so it never holds anything but the value
     * of its own instance.
     */
    private int _value = 0;

    // int values
    public final static int _firstRow = 0;

    /**
     * These numbers are the switch labels used across the chart code and the input to from_int, so
     * changing one changes which instance a stored number maps to.
     */
    public final static int _bothRows = 1;

    public final static int _firstColumn = 2;

    public final static int _bothColumns = 3;

    public final static int _mixedRowColumn = 4;

    public final static int _mixedColumnRow = 5;

    public final static int _noData = 6;

    // objects
    public static final CrossTabChartOrientation firstRow = new CrossTabChartOrientation(
            _firstRow);

    public static final CrossTabChartOrientation bothRows = new CrossTabChartOrientation(
            _bothRows);

    public static final CrossTabChartOrientation firstColumn = new CrossTabChartOrientation(
            _firstColumn);

    public static final CrossTabChartOrientation bothColumns = new CrossTabChartOrientation(
            _bothColumns);

    public static final CrossTabChartOrientation mixedRowColumn = new CrossTabChartOrientation(
            _mixedRowColumn);

    public static final CrossTabChartOrientation mixedColumnRow = new CrossTabChartOrientation(
            _mixedColumnRow);

    public static final CrossTabChartOrientation noData = new CrossTabChartOrientation(
            _noData);

    // stringized values
    private static final String tagFirstRow = "FirstRow";

    /**
     * These tags are matched exactly by from_string, so renaming one breaks reading text written
     * with the old tag.
     */
    private static final String tagBothRows = "BothRows";

    private static final String tagFirstColumn = "FirstColumn";

    private static final String tagBothColumns = "BothColumns";

    private static final String tagMixedRowColumn = "MixedRowColumn";

    private static final String tagMixedColumnRow = "MixedColumnRow";

    private static final String tagNoData = "NoData";

}
