package com.dranetor.sdk.occa.report.exportoptions;

/**
 *
 * The IHTMLExportFormatOptions interface is used to setup export options
 * for HTML exports.
 */
public interface IHTMLExportFormatOptions
    extends IPageBasedExportFormatOptions
{
    /**
     * The HTMLFolderPath controls where HTML exports are written.
     *
     * @return the current HTML folder path
     */
    public String getHTMLFolderPath();

    /**
     * The <i>HTMLFolderName</i> property gets the output folder name for the
     * exported HTML.
     * @return the name of the folder to which HTML files will be written
     */
    public String getHTMLFolderName();

    /**
     * The <i>HTMLBaseFileName</i> property returns the base file name used for
     * individual pages of an exported paginated report.
     * @return the base file name used for individual pages of an exported paginated report
     */
    public String getHTMLBaseFileName();

    /**
     * The <i>HasNavigatorBar</i> property indicates whether the exported
     * data contains the HTML report navigator bar.
     * @return a boolean indication of whether the export data contains the HTML report navigator bar
     */
    public boolean hasNavigatorBar();

    /**
     * The <i>SeparatePages</i> property controls how the HTML report is
     * generated.
     * If <i>SeparatePages</i> is true, then each page is
     * generated individually as a separate HTML file. If
     * <i>SeparatePages</i> is false, the entire report is
     * generated as a single HTML file.
     * @return a boolean indication of whether each page is exported as a separate HTML file
     */
    public boolean getSeparatePages();

    /**
     * the <i>HTMLFolderPath</i> property controls where HTML exports are written.
     *
     * @param strPath	location of the folder to where HTML files will written.
     */
    public void setHTMLFolderPath(String strPath);

    /**
     * The <i>HTMLFolderName</i> property sets the output folder name for the
     * exported HTML.
     *
     * @param strFolderName  the name of the folder to which HTML files will be written
     */
    public void setHTMLFolderName(String strFolderName);

    /**
     * The <i>HTMLBaseFileName</i> property sets the base file name used for
     * individual pages of an exported paginated report.
     *
     * @param strBaseFileName the base file name used for individual pages of an exported paginated report
     */
    public void setHTMLBaseFileName(String strBaseFileName);

    /**
     * The <i>HasNavigatorBar</i> property indicates whether the exported
     * data contains the HTML report navigator bar.
     *
     * @param bNavigatorBar set to true, the HTML report is export with the navigator bar
     */
    public void setHasNavigatorBar(boolean bNavigatorBar);

    /**
     * The <i>SeparatePages</i> property controls how the HTML report is
     * generated.
     *
     * If <i>SeparatePages</i> is true, then each page is
     * generated individually as a separate HTML file. If
     * <i>SeparatePages</i> is false, the entire report is
     * generated as a single HTML file.
     *
     * @param bSeparatePages whether each page is exported as a separate HTML file
     */
    public void setSeparatePages(boolean bSeparatePages);

}
