package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A summary shown in the cells of a cross-tab.
 */
public interface ICrossTabSummary extends IClone {
    ISummaryFieldBase getSummaryField();
    void setSummaryField(ISummaryFieldBase summaryField);
    /**
     * The direction the summary's percentage is taken from.
     */
    SummarizedFieldDirection getPercentageFrom();
    void setPercentageFrom(SummarizedFieldDirection percentageFrom);
}
