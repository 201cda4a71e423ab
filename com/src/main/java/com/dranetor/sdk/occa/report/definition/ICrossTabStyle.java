/*
 * Collects cross-tab layout options: summarized field direction, row and column label indents,
 * gridlines and their formatting info, and cell margins. It also covers repeated row labels,
 * keeping columns together, total placement, suppression of empty rows, empty columns and grand
 * totals, summary label display, and grand total colours. Each option has a writer and a reader,
 * and the interface is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;

public interface ICrossTabStyle extends IClone {
    SummarizedFieldDirection getSummarizedFieldDirection();

    void setSummarizedFieldDirection(SummarizedFieldDirection direction);

    /**
     * Each flag's writer is named either enableX or setX, and its reader is isXEnabled or isX.
     * Match pairs by the shared name part rather than by a common prefix.
     */
    void enableIndentRowLabels(boolean enable);

    boolean isIndentRowLabelsEnabled();

    /**
     * Indent width and height are plain ints; no unit or range is declared here.
     */
    void setRowLabelIndentWidth(int width);

    int getRowLabelIndentWidth();

    void enableIndentColumnLabels(boolean enable);

    boolean isIndentColumnLabelsEnabled();

    void setColumnLabelIndentHeight(int height);

    int getColumnLabelIndentHeight();

    boolean isShowGridlines();

    void setShowGridlines(boolean show);

    void enableShowCellMargins(boolean enable);

    boolean isShowCellMarginsEnabled();

    void setRepeatRowLabels(boolean enable);

    boolean isRepeatRowLabelsEnabled();

    void setKeepColumnsTogether(boolean enable);

    boolean isKeepColumnsTogetherEnabled();

    void setColumnTotalsOnTop(boolean enable);

    boolean isColumnTotalsOnTopEnabled();

    void setRowTotalsOnLeft(boolean enable);

    boolean isRowTotalsOnLeftEnabled();

    void setSuppressEmptyRows(boolean enable);

    boolean isSuppressEmptyRowsEnabled();

    void setSuppressEmptyColumns(boolean enable);

    boolean isSuppressEmptyColumnsEnabled();

    void setSuppressRowGrandTotals(boolean enable);

    boolean isSuppressRowGrandTotalsEnabled();

    void setSuppressColumnGrandTotals(boolean enable);

    boolean isSuppressColumnGrandTotalsEnabled();

    void setShowSummaryLabels(boolean show);

    boolean isShowSummaryLabels();

    ICrossTabGridLineFormattingInfo getGridLineFormattingInfo();

    void setGridLineFormattingInfo(ICrossTabGridLineFormattingInfo formattingInfo);

    Color getRowGrandTotalColor();

    void setRowGrandTotalColor(Color color);

    Color getColumnGrandTotalColor();

    void setColumnGrandTotalColor(Color color);
}
