/*
 * Stands in as a cursor over zero records: every move reports failure, it is at EOF from the
 * start, and there is never a current record.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * <p>This cursor corresponds to an empty set of data.</p>
 * 
 */
class EmptyCursor implements ICursor
{

    /**
     * Known because the set is empty.
     */
    public boolean getIsTotalRecordKnown()
    {
        return true;
    }

    /**
     * fInfo is left untouched, so its flag keeps whatever the caller set, true by default.
     */
    public int getRecordCount(FetchedRecordCountInfo fInfo)
    {
        // The set is empty, so the known total is zero.
        return 0;
    }

    public void moveFirst() throws ReportSDKException
    {
    }

    public void moveLast() throws ReportSDKException
    {
    }

    public boolean moveNext() throws ReportSDKException
    {
        // Callers looping on moveNext stop at once.
        return false;
    }

    public boolean movePrevious() throws ReportSDKException
    {
        return false;
    }

    public boolean isEOF() throws ReportSDKException
    {
        return true;
    }

    public boolean moveTo(int index) throws ReportSDKException
    {
        return false;
    }

    public Record getCurrentRecord()
    {
        return null;
    }

    public int getCurrentRecordNumber() throws ReportSDKException
    {
        // -1 because no record is ever current, matching the null from getCurrentRecord.
        return -1;
    }

    /**
     * Adding and deleting silently do nothing, so the cursor stays empty.
     */
    public void addNew()
    {
    }

    public void delete()
    {
    }
}
