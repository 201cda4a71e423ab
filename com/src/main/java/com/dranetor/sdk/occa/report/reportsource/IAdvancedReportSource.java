package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * What a report source offers beyond IReportSource: its state as a string, the page of a record,
 * and its document.
 */
public interface IAdvancedReportSource
{
    /** Restores a state returned by saveState. */
    public void loadState(String state);

    /** Returns the state of the report source, or null when it cannot be saved. */
    public String saveState();

    /**
     * Returns the page that shows the record with the given key in the given group, or a page
     * info with page and section -1 when there is none.
     */
    public DestinationPageInfo mapRecordToPage(IGroupPath groupPath, int recordKey, IGroupPath recordGroupPath, String formula) throws ReportSDKException;

    /** The client document the report source serves, or null. */
    public Object getDocument();
}
