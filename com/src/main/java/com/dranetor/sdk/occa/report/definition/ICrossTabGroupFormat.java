/*
 * Formats one cross-tab group: its label object, subtotal label, summary labels, subtotal and
 * label suppression toggles, background colour and an alias string for formulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;

public interface ICrossTabGroupFormat extends IClone {
    IReportObject getGroupLabel();

    void setGroupLabel(IReportObject groupLabel);

    ITextObject getGroupSubTotalLabel();

    void setGroupSubTotalLabel(ITextObject subTotalLabel);

    /**
     * Summary labels are reachable one at a time by index, alongside getNumGroupSummaryLabels.
     * They are also reachable as a whole ReportObjects collection through getGroupSummaryLabels.
     */
    int getNumGroupSummaryLabels();

    ITextObject getGroupSummaryLabel(int index);

    void setGroupSummaryLabel(int index, ITextObject summaryLabel);

    void enableSuppressSubtotal(boolean enable);

    boolean isSuppressSubtotalEnabled();

    void enableSuppressLabel(boolean enable);

    boolean isSuppressLabelEnabled();

    Color getBackgroundColor();

    void setBackgroundColor(Color color);

    String getAliasForFormulas();

    void setAliasForFormulas(String alias);

    ReportObjects getGroupSummaryLabels();
}
