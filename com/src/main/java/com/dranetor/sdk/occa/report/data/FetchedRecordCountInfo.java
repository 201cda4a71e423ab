package com.dranetor.sdk.occa.report.data;

/**
 * Holds information about the number of records
 * returned when calling ICursor.getRecordCount
 * 
 */
public class FetchedRecordCountInfo
{
    /**
     * Defaults to true, so a cursor that never sets it reports a complete count.
     */
    private boolean m_IsTotalRecordsKnown = true;

    /**
     * OUTPUT: This value indicates whether the row datasource was fully enumerated (i.e. the actual number of records is known).
     */
    public boolean isTotalRecordsKnown()
    {
        return m_IsTotalRecordsKnown;
    }

    /**
     * 
     * @param newIsTotalRecordsKnown
     */
    public void setIsTotalRecordsKnown(boolean newIsTotalRecordsKnown)
    {
        this.m_IsTotalRecordsKnown = newIsTotalRecordsKnown;
    }
}
