package com.dranetor.sdk.occa.report.exportoptions;

/**
 *
 * The IPaginatedTextExportFormatOptions interface is used to control export options when
 * exporting to a paginated text format.
 */
public interface IPaginatedTextExportFormatOptions
    extends IPageBasedExportFormatOptions
{
    /**
     * The <i>PageAreaExportType</i> property returns a value that indicates how to treat
     * paged report areas, such as page headers and footers, running totals, and
     * group headers and footers.
     *
     * @return a PageAreaExportType value indicating how to treat paged report areas
     */
    public PageAreaExportType getPageAreaExportType();

    /**
     * The <i>PageAreaExportType</i> property sets a value that indicates how to treat
     * paged report areas, such as page headers and footers, running totals, and
     * group headers and footers.
     *
     * @param pageAreaExportType a PageAreaExportType value indicating how to treat paged report areas
     */
    public void setPageAreaExportType(PageAreaExportType pageAreaExportType);

    /**
     * The <i>MinimumLinesPerPage</i> property returns the minimum number of lines
     * per page that must be generated.
     * @return the minimum number of lines per page that must be generated
     */
    public int getMinimumLinesPerPage();

    /**
     * The <i>MinimumLinesPerPage</i> property sets the minimum number of lines
     * per page that must be generated.
     *
     * @param minimumLinesPerPage the minimum number of lines per page that must be generated
     */
    public void setMinimumLinesPerPage(int minimumLinesPerPage);

    /**
     * The <i>CharactersPerInch</i> property returns the characters per inch
     * setting used to generate the paged text.
     *
     * @return the characters per inch setting used to generate the paged text
     */
    public int getCharactersPerInch();

    /**
     * The <i>CharactersPerInch</i> property sets the characters per inch setting
     * used to generate the paged text.
     *
     * @param charactersPerInch setting used to generate the paged text
     */
    public void setCharactersPerInch(int charactersPerInch);

    /**
     * The <i>ExportCharsetType</i> option returns a value that indicates character
     * set support for export.
     * @return a value that indicates character set support for export
     */
    public ExportCharsetType getExportCharsetType();

    /**
     * The <i>ExportCharsetType</i> property specifies the character set supported
     * for exports.
     * @param exportCharsetType specifies the character set supported for exports
     */
    public void setExportCharsetType(ExportCharsetType exportCharsetType);

    /**
     * The <i>InsertFormFeedCharacter</i> property indicates whether export should
     * write a form feed character after each page of the exported
     * document.
     * @return a boolean indication whether export should write a form feed character after each page of the exported document
     */
    public boolean isInsertFormFeedCharacter();

    /**
     * The <i>InsertFormFeedCharacter</i> property controls whether export should
     * write a form feed character after each page of the exported
     * document.
     * @param insertFormFeedCharacter indication whether export should write a form feed character after each page of the exported document
     */
    public void setInsertFormFeedCharacter(boolean insertFormFeedCharacter);
}
