package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The layout of a cross-tab: its group formats, summary cells and style.
 */
public interface ICrossTabFormat extends IClone {
    ICrossTabGroupFormat getRowFormat(int index);
    ICrossTabGroupFormat getColumnFormat(int index);
    /**
     * A summary cell is addressed by row, column and summary index together.
     */
    IFieldObject getSummaryCell(int row, int column, int summary);
    ICrossTabStyle getCrossTabStyle();
    void setCrossTabStyle(ICrossTabStyle crossTabStyle);
}
