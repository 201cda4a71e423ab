/*
 * Extends the area format with group settings, each as a getter and setter pair:
 * keep-group-together and repeat-group-header flags, and a visible group count per page.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IGroupAreaFormat extends IAreaFormat {
    boolean getEnableKeepGroupTogether();

    boolean getEnableRepeatGroupHeader();

    int getVisibleGroupNumberPerPage();

    void setEnableKeepGroupTogether(boolean enable);

    void setEnableRepeatGroupHeader(boolean enable);

    void setVisibleGroupNumberPerPage(int groupNumber);
}
