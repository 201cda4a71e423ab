/*
 * Adds drill-down hiding, a per-page visible record count and page-footer clamping, each as a
 * getter and setter pair, to the section area format contract. Cloning comes through IClone.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IAreaFormat extends ISectionAreaFormat, IClone {
    boolean getEnableHideForDrillDown();

    void setEnableHideForDrillDown(boolean enable);

    int getVisibleRecordNumberPerPage();

    boolean getEnableClampPageFooter();

    void setVisibleRecordNumberPerPage(int recordNumber);

    void setEnableClampPageFooter(boolean enable);
}
