/*
 * Options for the page-based spreadsheet export, each a getter and setter pair. They name the
 * report area the export is based on by kind and group number, give a column width with a flag for
 * using it, and hold flags for column headings, gridlines, page breaks, relative object positions
 * and converting dates to strings.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.definition.AreaSectionKind;

/**
 * The interface of {@link ExcelExportFormatOptions}.
 */
public interface IExcelExportFormatOptions extends IPageBasedExportFormatOptions
{
	public int getBaseAreaGroupNumber();

	public AreaSectionKind getBaseAreaType();

	public int getConstantColWidth();

	public boolean getExcelTabHasColumnHeadings();

	public boolean getUseConstantColWidth();

	public void setBaseAreaGroupNumber(int groupNumber);

	public void setBaseAreaType(AreaSectionKind areaType);

	public void setConstantColWidth(int colWidth);

	public void setExcelTabHasColumnHeadings(boolean hasColumnHeadings);

	public void setUseConstantColWidth(boolean useContantColWidth);

	/**
	 * The page area pair setting is an ExportPageAreaPairKind value rather than a flag.
	 */
	public ExportPageAreaPairKind getExportPageAreaPairType();

	public boolean getShowGridlines();

	public boolean getMaintainRelativeObjectPosition();

	public void setExportPageAreaPairType(ExportPageAreaPairKind exportPageAreaType);

	public void setShowGridlines(boolean showGridlines);

	public void setMaintainRelativeObjectPosition(boolean maintainRelativeObjectPosition);

	public boolean getConvertDatesToStrings();

	public boolean getExportPageBreaks();

	public void setConvertDatesToStrings(boolean bConvertDatesToStrings);

	public void setExportPageBreaks(boolean bExportPageBreaks);
}
