/*
 * Options for the data-only spreadsheet export, each a getter and setter pair. The report area the
 * export is based on is given by its kind and a group number. A constant column width sits beside
 * a flag for whether to use it, and further flags choose whether object formatting, images, the
 * page header and footer, group outlines and worksheet summary functions are carried into the
 * output.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.definition.AreaSectionKind;

/**
 * The interface of {@link DataOnlyExcelExportFormatOptions}.
 */
public interface IDataOnlyExcelExportFormatOptions extends IExportFormatOptions
{
	/**
	 * Read together with getBaseAreaType, this number picks which group's area the export is based
	 * on.
	 */
	public int getBaseAreaGroupNumber();

	public int getConstantColWidth();

	public AreaSectionKind getBaseAreaType();

	public boolean getExportObjectFormatting();

	public boolean getUseConstantColWidth();

	public boolean getExportPageHeaderAndFooter();

	public boolean getExportImages();

	public boolean getMaintainRelativeObjectPosition();

	public boolean getUseWorksheetFunctionsForSummaries();

	public boolean getMaintainColumnAlignment();

	public boolean getSimplifyPageHeaders();

	/**
	 * The setters below match the getters above one for one, in the same order.
	 */
	public void setBaseAreaGroupNumber(int groupNumber);

	public void setConstantColWidth(int colWidth);

	public void setBaseAreaType(AreaSectionKind areaType);

	public void setExportObjectFormatting(boolean bExportObjectFormatting);

	public void setUseConstantColWidth(boolean bUseConstantColWidth);

	public void setExportPageHeaderAndFooter(boolean bExportPageHeaderAndFooter);

	public void setExportImages(boolean bExportImages);

	public void setMaintainRelativeObjectPosition(boolean bMaintainRelativeObjectPosition);

	public void setUseWorksheetFunctionsForSummaries(boolean bUseWorksheetFunctionsForSummaries);

	public void setMaintainColumnAlignment(boolean bMaintainColumnAlignment);

	public void setSimplifyPageHeaders(boolean bSimplifyPageHeaders);

	public boolean getShowGroupOutlines();

	public void setShowGroupOutlines(boolean showGroupOutlines);
}
