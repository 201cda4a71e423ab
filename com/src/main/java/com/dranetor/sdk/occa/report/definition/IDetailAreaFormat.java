/*
 * Extends the area format with multi-column printing of details: a detail width, horizontal and
 * vertical gaps and a print direction, each with a getter and a matching setter.
 */
package com.dranetor.sdk.occa.report.definition;

/**
 * The format of the details area, with its multi-column options.
 */
public interface IDetailAreaFormat extends IAreaFormat {
    /**
     * Two separate switches: one for multi-column layout itself, one for letting groups take part
     * in it; the interface ties neither to the other.
     */
    boolean getEnableMultipleColumnFormatting();
    void setEnableMultipleColumnFormatting(boolean enableMultipleColumnFormatting);
    boolean getEnableFormatGroupWithMultipleColumn();
    void setEnableFormatGroupWithMultipleColumn(boolean enableFormatGroupWithMultipleColumn);
    int getDetailWidth();
    void setDetailWidth(int detailWidth);
    int getHorizontalGap();
    void setHorizontalGap(int horizontalGap);
    int getVerticalGap();
    void setVerticalGap(int verticalGap);
    DetailPrintDirection getDetailPrintDirection();
    void setDetailPrintDirection(DetailPrintDirection detailPrintDirection);
}
