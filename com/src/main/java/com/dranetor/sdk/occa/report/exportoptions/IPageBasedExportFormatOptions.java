package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The IPageBasedExportFormatOptions interface provide export options that
 * are required when working with paginated export formats.
 */
public interface IPageBasedExportFormatOptions
    extends IExportFormatOptions
{
    /**
     * The <i>EndPageNumber</i> property specifies which page is the last page to be
     * processed when exporting a report.
     * @return the page number of the last page to be processed when exporting the report.
     */
    public int getEndPageNumber();
    /**
     * The <i>StartPageNumber</i> property specifies which page is the first page to be
     * processed when exporting a report.
     * @return the page number of the first page to be processed when exporting the report.
     */
    public int getStartPageNumber();
    /**
     * The <i>PageRanges</i> property specifies which page ranges to be processed when
     * exporting a report.
     * @return the page ranges to be processed when exporting the report.
     */
    public String getPageRanges();
    /**
     * The <i>EndPageNumber</i> property sets the end page number on a report to be
     * processed for exporting.
     * @param pageNumber the end page number
     */
    public void setEndPageNumber(int pageNumber);
    /**
     * The <i>StartPageNumber</i> property sets the starting page number on a report to be
     * processed for exporting.
     * @param pageNumber the starting page number
     */
    public void setStartPageNumber(int pageNumber);
    /**
     * The <i>PageRanges</i> property sets the comma separated page ranges on a report to be
     * processed for exporting.
     * @param pageRanges the comma separated pages and page ranges
     */
    public void setPageRanges(String pageRanges);
}
