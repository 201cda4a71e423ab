package com.dranetor.sdk.occa.report.exportoptions;

/**
 *
 * The IRPTExportFormatOptions interface is used to control export options when exporting 
 * to the RPT export format.
 */
public interface IRPTExportFormatOptions
    extends IExportFormatOptions
{
    /**
     * This method sets whether records that are discarded or unselected
     * are discarded from the export.
     *
     * @param bDiscardUnselectedRecords a boolean indication of whether unselected records are discarded
     */
    public void setDiscardUnselectedRecords(boolean bDiscardUnselectedRecords);

    /**
     * This method checks whether records that are discarded or unselected
     * are discarded from the export.
     */
    public boolean getDiscardUnselectedRecords();

}
