package com.dranetor.sdk.occa.report.definition;

/**
 * The format of the page header or page footer area.
 */
public interface IPageAreaFormat extends IAreaFormat {
    /**
     * This flag is the only member this interface adds to IAreaFormat, as one getter and setter
     * pair.
     */
    boolean getEnableReserveMinimumPageFooter();
    void setEnableReserveMinimumPageFooter(boolean enableReserveMinimumPageFooter);
}
