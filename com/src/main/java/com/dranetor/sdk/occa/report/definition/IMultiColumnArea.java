package com.dranetor.sdk.occa.report.definition;

/**
 * An area whose details print in several columns.
 */
public interface IMultiColumnArea extends IArea {
    /**
     * Height, width and gap size one column cell of the details.
     */
    int getDetailHeight();
    int getDetailWidth();
    int getHorizontalGap();
    void setDetailHeight(int newHeight);
    void setDetailWidth(int newWidth);
    void setHorizontalGap(int newGap);
}
