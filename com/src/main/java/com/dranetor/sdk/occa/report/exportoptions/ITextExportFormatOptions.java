/*
 * Text export options: lines per page and characters per inch, each an int getter and setter pair.
 */
package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The interface of {@link TextExportFormatOptions}.
 */
public interface ITextExportFormatOptions extends IExportFormatOptions
{
	public void setLinesPerPage(int LinesPerPage);

	public int getLinesPerPage();

	public int getCharactersPerInch();

	public void setCharactersPerInch(int CharactersPerInch);
}
