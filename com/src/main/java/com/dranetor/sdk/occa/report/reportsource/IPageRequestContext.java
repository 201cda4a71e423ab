package com.dranetor.sdk.occa.report.reportsource;

import com.torvevia.report.htmlrender.ReportHTMLRendererOptions;

/**
 * Details the request information for fetching a report page or for performing find group operations.
 * <p/>
 * Valid for both streaming and non-streaming reports.
 * <p/>
 * Dependencies:
 * <ul><li><code>RequestContext</code> is a base interface.</li>
 * <li><code>IPageRequestContext</code>'s copy constructor can accept <code>IRequestContext / IPageRequestContext</code>.</li>
 * </ul>
 */
public interface IPageRequestContext extends IPageRequestContextBase
{
    
    /**
     * Setts/ResetsLITPage.The option "AllowIncompletePage" enables ReportAgent 
     * to return a result even if pageCount method returns -1,
     * if this Option is not set, ReportAgent will return false, if pageCount method
     * returns -1, if AllowIncompletePage = TRUE, ReportAgent will return result according
     * to pageCount method
     *
     * @param sValue a flag for setting or resetting LITPage.
     */
    void setAllowIncompletePage(boolean sValue);
    
    /** 
     * Gets the representative value of the option AllowIncompletePage.
     * @return true if the option "AllowIncompletePage" is true. false if the 
     * option is not set.
     */
    boolean IsAllowIncompletePage();
    
    /**
     * Setts/ResetsIncompleteCount.The option "AllowIncompletePageCount" enables ReportAgent 
     * to return a result even if the expected page count is not reached,
     * if this Option is not set, ReportAgent will return ( -1 ) if the expected page count
     * is not reached, if AllowIncompletePageCount = TRUE, ReportAgent will return current page count
     *
     * @param sValue a flag for setting or resetting LITPageCount
     */
    void setAllowIncompletePageCount(boolean sValue);
    
    /**
     * Gets the representative value of the option AllowIncompletePageCount.
     * @return true if the option "AllowIncompletePageCount" is true. false if 
     * the option is not set.
     */
    boolean IsAllowIncompletePageCount();
    
    /**
     * Sets/Resets HTMLPage.The option "HTMLPage" enables ReportAgent to return 
     * an HTML Page , if this Option is not set, ReportAgent will return a GIF Page.
     * 
     * @param fetchPageAsHTML  Page as HTML or not
     *
     */
    void setFetchPageAsHTML(boolean fetchPageAsHTML);
                            
    /**
     * Gets the representative value of the option FetchPageAsHTML.
     * @return true if the option "FetchPageAsHTML" is true. false if the 
     * option is not set.
     */
    boolean IsFetchPageAsHTML();
    
    /**
     * Sets the ReportHTMLRendererOptions for this fetch page request.
     * @param pageRenderOptions the value for the options for the html page rendering
     */
    public void setHTMLPageRenderOptions(ReportHTMLRendererOptions pageRenderOptions);
        
    /**
     * Gets the ReportHTMLRendererOptions for this fetch page request.
     * @return the ReportHTMLRendererOptions for the Getpage request
     */
    ReportHTMLRendererOptions getHTMLPageRenderOptions();
}
