package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.Date;

/**
 * Defines the interface for representing report information.
 * <p/>
 * The report information consists of the page width and height, 
 * the report state information, and the data fetch time of the report.
 * <p/>
 * @see IPromptingRequestInfo
 * @see IReportStateInfo
 */
public interface IReportInfo extends IClone
{
    /**
     * Returns the page height where this report has performed
     * a <i>getPageByteStream</i> operation.
     * <p/>
     * For streaming reports, this value represents the page height for the last page on which a 
     * <i>getPageByteStream</i> operation was performed. Note that for streaming reports, the page height 
     * might be unknown and is then set to the default value of 1. 
     * For non-streaming reports, the page height is known and is returned. 
     * Note that the page height is expressed in twips.
     * 
     * @return the page height on which a <i>getPageByteStream</i> operation
     * <b>was performed, in twips</b>
     */
    int getPageHeight();
    
    /**
     * Returns the page width where this report has performed
     * a <i>getPageByteStream</i> operation.
     * <p/>
     * For streaming reports, this value represents the page width for the last page on which a 
     * <i>getPageByteStream</i> operation was performed. Note that, for streaming reports,
     * the page width might be unknown and is then set to the default value of 1. 
     * For non-streaming reports, the page width is known and is returned. 
     * Note that the page width is expresed in twips.
     * 
     * @return the page width on which a <i>getPageByteStream</i> operation
     * <b>was performed, in twips</b>
     */
    int getPageWidth();
    
    /**
     * Returns the state information for the report that this report info was created from.
     * @return the report state information for the report
     */
    IReportStateInfo getReportStateInfo();
    
    /**
     * Sets the height for the report page.
     * @param pageHeight the page height to set
     */
    void setPageHeight(final int pageHeight);
    
    /**
     * Sets the width for the report page.
     * @param pageWidth the page width to set
     */
    void setPageWidth(final int pageWidth);
    
    /**
     * Sets the state information for the report.
     * @param reportStateInfo the state of the report to set
     */
    void setReportStateInfo(final IReportStateInfo reportStateInfo);

    /**
     * Gets the time when this processed report was cached.
     * 
     * @return a Date, but null if the date information is not available.
     * 
     */
    public Date getDataFetchDateTime();

}
