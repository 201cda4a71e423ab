package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.FetchedRecordCountInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.SpecialField;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.LinkedList;

/*
Base cursor over a rowset that is fetched in batches through a RowsetProcessor.
Rows are addressed by a 0-based row number; each batch holds getRowsetBatchSize() rows,
so row n lies in batch n / batchSize at position n % batchSize.
Moving within the current batch only moves the batch cursor; otherwise the batch
holding the row is fetched.
*/
public abstract class AbstractRowsetCursor implements ICursor {

    // the group path of the rowset
    private GroupPath m_GroupPath = null;
    // points to the rowset controller...
    protected RowsetProcessor m_RowsetController;
    /**
     * Rowset fetched by refresh(); batches are filled into it by the controller and read back by
     * batch index.
     */
    private Rowset m_Rowset = null;
    // the metadata for all the fields
    private RowsetMetaData m_MetaData = null;
    // the metadata we're actually fetching with, created from metadata and then pruned for
    // porting specifics (ex: throwing out reportPath fields)
    private RowsetMetaData m_MetaDataToFetch = null;
    // this fields helps us to add special-fields to the recordset.	It caches (on-client) the one special Field (reportPath)
    private RowsetCursorRecord m_RowsetCursorRecord = new RowsetCursorRecord();

    // position of the current record within the current batch
    private int m_nPos = -1;
    // the 0-based row number, -1 before the first row
    private int m_nRowNumber = -1;

    /**
     * -1 (or 0) means no batch is loaded, which forces moveToRow to fetch rather than move within
     * the batch.
     */
    private int m_nBatchRecordCount = -1;       // record count of the current batch, for faster movements
    /**
     * While the total is unknown this holds batches fetched times batch size, so it grows as more
     * batches arrive.
     */
    private int m_nTotalRecordCount = -1;
    private boolean m_IsTotalKnown = false;
    /**
     * Starts true so the first access that needs data runs refresh(); setters set it again to
     * defer the refetch.
     */
    private boolean m_IsRefreshing = true;
    // safer to use an index and if out of range flush the cached-stuff that depended on it,
    // as opposed to counting on people not changing the metadata after a refresh.
    private int m_nMetaReportPathIndex = -1;

    // The number of batches that will be kept in the cache.
    // For example, if the dev knows a the rows he needs lie within 2 batches, he can set this to 3, get the rows w/o
    // re-fetching all the time.
    //
    // -1 (the default) indicates an infinite number of cached batches.
    private int m_nNumOfCachedBatches = -1;

    // when a batch is fetched, instead of keeping a mapping of batches to timestamp, or storing "last-accessed" in the batches
    // objects themselves, lets instead push the read batch-number onto this queue.
    // A batch can be moved more than one in the queue, but thats ok.	When the number of m_nNumOfCachedBatches is reached, then
    // the least recently retrieved batch will be pulled off the head of the list and emptied to free up capacity.
    private LinkedList m_ListRecentCachedBatches = new LinkedList();

    // cursor over the current batch
    private ICursor m_CurrentCursor = null;

    // reportPath is private data to the report (and our current rowset controller)
    private String m_ReportPath = null;

    // additional information required for fetching the rowset. When present it
    // will influence what rows shall be fetched.
    private Object m_additionalFetchRowsetInfo;

    /**
     * The extra fetch info is passed unchanged to every rowset and batch fetch.
     */
    public AbstractRowsetCursor(Object additionalFetchRowsetInfo) {
        m_additionalFetchRowsetInfo = additionalFetchRowsetInfo;
    }

    /**
     * Not implemented.
     */
    public void addNew() {
		throw new UnsupportedOperationException();
    }

    /**
     * Not implemented
     */
    public void delete() {
		throw new UnsupportedOperationException();
    }

	/**
	 * The same wrapper record is returned on every call; its content follows the batch cursor, so
	 * callers should not keep it across moves.
	 */
	public Record getCurrentRecord() {
		if (isEOF())
			return null;

		// wrapper object that deals with the reportPath special-field
		return m_RowsetCursorRecord;
	}

    /**
     * @return The current 0-based row number of the cursor.
     */
    public int getCurrentRecordNumber() throws ReportSDKException {
        // Accessors refresh lazily, so reading the row number may trigger a fetch and leave the
        // cursor on row 0.
        if (m_IsRefreshing)
            refresh();

        return m_nRowNumber;
    }

    /**
     * The subgroup/subrowset being represented by this cursor.
     * Returned reference should not be modified!
     *
     * @return m_GroupPath
     */
    public IGroupPath getGroupPath() {
        return m_GroupPath;
    }

    /**
     * @return Whether the total record count of the rowset is known.
     */
    public boolean getIsTotalRecordKnown() {
        return m_IsTotalKnown;
    }

    /**
     * @return The metadata definition of the rowset being represented by the cursor.
     */
    public RowsetMetaData getMetaData() {
        return m_MetaData;
    }

    /**
     * Only applies when NumberOfCachedBatches >0.
     *
     * @return The number of batches that this cursor is holding on to.
     */
    public int getNumOfCachedBatches() {
        return m_nNumOfCachedBatches;
    }

    /**
     * A failed refresh is swallowed here, so the count may be -1 with the known flag false.
     */
    public int getRecordCount(FetchedRecordCountInfo outInfo) {
        // must grab this info.	If already refreshed, no harm done
        try {
            if (m_IsRefreshing)
                refresh();
        }
        catch (ReportSDKException e) {
            // the count is reported as unknown
            m_IsTotalKnown = false;
            m_nTotalRecordCount = -1;
        }

        outInfo.setIsTotalRecordsKnown(m_IsTotalKnown);
        return m_nTotalRecordCount;
    }

    /**
     * @return A reference to the Rowset that contains the data of this cursor.
     */
    public Rowset getRowset() throws ReportSDKException {
        if (m_IsRefreshing)
            refresh();
        return m_Rowset;
    }

    /**
     * @return Whether we've reached the end of the abstract-recordset.
     */
    public boolean isEOF() {
        // eof if there absolutely is no record
        if (m_nRowNumber >= 0 && (!m_IsTotalKnown || m_nRowNumber < m_nTotalRecordCount))
            return false;
        else
            return true;
    }

    /**
     * Moves to the first record.
     * @throws ReportSDKException if fetching the rowset fails.
     */
    public void moveFirst() throws ReportSDKException {
        // refresh() already ends on row 0, so moving again would be redundant.
        if (m_IsRefreshing)
            refresh();
        else
            moveToRow(0);        // first row
    }

    /**
     * Moves to the last record.
     * @throws ReportSDKException if fetching the rowset fails.
     */
    public void moveLast() throws ReportSDKException {
        if (m_IsRefreshing)
            refresh();

        // last row depends if we know total or not!
        if (m_IsTotalKnown) {
            // we know total
            if (m_nTotalRecordCount > 0)        // nothing to do with no records
                moveToRow(m_nTotalRecordCount - 1);
        }
        else {
            // we do NOT know total
            moveToRow(Integer.MAX_VALUE);        // max int asking for last, so we'll get it.
        }
    }

    /**
     * @return Whether we there's still more data.
     */
    public boolean moveNext() throws ReportSDKException {
        boolean retval = true;

        if (m_IsRefreshing)
            refresh();

        // With an unknown total, moving forward is always attempted; moveToRow learns from the
        // fetch whether the row exists.
        if (m_nRowNumber >= 0 && (!m_IsTotalKnown || m_nRowNumber < m_nTotalRecordCount - 1)) {
            // proceed
            int theRow = m_nRowNumber + 1;
            retval = moveToRow(theRow);        // we may have still ended-up at EOF if we didn't know total and on last row (case: [report with 5 rows] no group sort, batch fetch size=3)
        }
        else {
            // we're at EOF, so return false
            retval = false;

            // this could have put us at m_nTotalRecordCount+1,
            // (or more if moved past), so put us back at EOF.
            m_nRowNumber = m_nTotalRecordCount;
        }

        return retval;
    }

    /**
     * Moves the current record to be the previous one.
     * @return Whether we are still at or after the first row (false once past the BOF).
     */
    public boolean movePrevious() throws ReportSDKException {

        if (m_IsRefreshing)
            refresh();

        // Any position at or before row 0 collapses to -1, so repeated calls stay at BOF.
        if (m_nRowNumber <= 0) {
            // we must be at 0 or less (0 based).
            m_nRowNumber = -1;
            return false;            // definitely at BOF
        }
        // else continue

        int theRow = m_nRowNumber - 1;
        moveToRow(theRow);
        return true;
    }

    /**
     * @return Whether we were able to seek to the given 0-based index and more rows may follow it
     * @param index-a valid index not greater than the total records in the cursor
     * @throws ReportSDKException If fetching the rowset fails.
     */
    public boolean moveTo(int index) throws ReportSDKException {
        if (m_IsRefreshing)
            refresh();

        if (index < 0)
        {
            // asked to go before Bof!
            return false;
        }
        moveToRow(index);

        // moveToRow clamps a row past the end down to the last row, so a smaller row number means
        // the index was beyond the data; the state is reset to "before first" and no batch is
        // kept.
        if (m_nRowNumber < index) {
            // the requested row doesn't exist
            m_nRowNumber = -1;
            m_nPos = -1;
            m_nBatchRecordCount = -1;
            return false;
        }
        else {
            // True when more rows may follow: always when the total is unknown, otherwise only
            // before the last row.
            return (!m_IsTotalKnown || m_nRowNumber < m_nTotalRecordCount - 1);
        }
    }

    /**
     * This does all the fetching work for moveTo().
     * @param nRow the row to fetch.  Set it to Int.MaxValue if you want the last row.
     */
    private boolean moveToRow(int nRow) throws ReportSDKException {

        boolean bFoundBatch = false;
        boolean bSameBatch = false;

        // positions within the buffer
        int pos = 0;

        // Moving within the loaded batch works only if a batch is loaded and the cursor is not at
        // EOF; the "last row" request always refetches, since the last batch is unknown.
        if (m_nBatchRecordCount > 0)        // indicates a batch is fetched
        {
            if (nRow == Integer.MAX_VALUE) {
                // this means last!
                pos = Integer.MAX_VALUE;
                bSameBatch = false;
            }
            else if (!isEOF()) {
                // The target's offset from the current position; e.g. batch size 3, row 4 at pos
                // 1, target row 5 gives pos 2, still in this batch.
                pos = m_nPos + nRow - m_nRowNumber;
                bSameBatch = ((pos >= 0) && (pos < m_nBatchRecordCount));
            }
        }

        if (bSameBatch) {
            // pos must have been set by now
            m_nPos = pos;
            m_CurrentCursor.moveTo(m_nPos);
            m_nRowNumber = nRow;
            bFoundBatch = true;
        }
        else {
            // supply to rowset-controller that it may allow fetching with the rowset if it wants
            m_RowsetController.fetchRowsetBatchByRowN(m_GroupPath, m_Rowset, nRow, m_additionalFetchRowsetInfo);
            int batchSize = m_RowsetController.getRowsetBatchSize();

            // A zero batch size would divide by zero below, so it is rejected before the division.
            if (batchSize <= 0) {
                Object[] param = {String.valueOf(batchSize)};
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidBatchSize",
                        m_RowsetController.getProductLocale(), param);
                ReportSDKException.throwReportSDKException("CRSDK00000042", -2147467259, errorString);
            }

            RecordBatches batches = m_Rowset.getRecordBatches();
            int cBatches = batches.size();

            // set the total-count if it hasn't yet been set
            if (!m_IsTotalKnown) {
                boolean bTotalKnown = m_Rowset.getIsTotalRecordKnown();

                if (bTotalKnown) {
                    m_nTotalRecordCount = m_Rowset.getTotalRecordCount();
                    m_IsTotalKnown = true;
                }
                else
                    m_nTotalRecordCount = cBatches * batchSize;
            }

            // give up if there are no records
            if (m_nTotalRecordCount == 0)
                return false;

            // Includes the Integer.MAX_VALUE "last row" request: it is clamped to the last row
            // known so far and reported as not found.
            if (nRow >= m_nTotalRecordCount) {
                // the case of new-grouping, who knows the row count until have the right batch!
                bFoundBatch = false;
                nRow = m_nTotalRecordCount - 1;        // force it to the last valid row because its beyond that
            }
            else {
                bFoundBatch = true;
            }

            // nBatch is a 0-based index
            int nBatch = nRow / batchSize;
            // E.g. batch size 3, row 7 is batch 2, position 1.
            pos = nRow % batchSize;

            int recordCount = 0;
            // The batch list may not reach nBatch yet, in which case the batch record count stays
            // 0.
            if (cBatches > nBatch) {
                RecordBatch batch = (RecordBatch) batches.get(nBatch);
                recordCount = batch.getRecordCount();
            }

            m_nRowNumber = nRow;
            m_nPos = pos;
            m_nBatchRecordCount = recordCount;

            m_CurrentCursor = null;

            if ((nBatch >= 0) && (m_nTotalRecordCount > 0)) {
                IRecordBatch currentBatch = batches.getRecordBatch(nBatch);

                if (currentBatch != null) {
                    m_CurrentCursor = currentBatch.createCursor(CursorType.readOnly, 0);

                    if (m_CurrentCursor != null) {
                        // update the cursor record
                        // (reportPath is in a cache, so lets put the reportPath back now that we know the Record is definitely not-null)
                        m_RowsetCursorRecord.setRecord(m_CurrentCursor.getCurrentRecord());
                        m_CurrentCursor.moveTo(m_nPos);
                    }
                }

                // Recorded for cache trimming even if no cursor could be created on the batch.
                onNthBatchFetched(nBatch);
            }
        }
        return bFoundBatch;
    }

    private void onNthBatchFetched(int nBatch) throws ReportSDKException {
        // if cacheing used, add it to the list of recently-fetched
        if (m_nNumOfCachedBatches > 0) {
            // ok, a new batch has been fetched.  Push it on our list of retrieved batches.
            m_ListRecentCachedBatches.add(new Integer(nBatch));
            // trim off the batches not most-recently fetched, and empty them
            trimBatches();
        }
    }

    /**
     * Gets the rowset back in the proper condition.	When
     * we are refreshing, that means our rowcount must be determined, meaning we must start
     * at the first row.
     *
     * @throws ReportSDKException if fetching the rowset fails.
     */
    void refresh() throws ReportSDKException {
        // Cleared first because moveToRow below does not look at this flag, and a failed fetch
        // still leaves the refresh as done.
        m_IsRefreshing = false;
        // Known-and-zero makes isEOF true while the rowset is being replaced.
        m_IsTotalKnown = true;
        m_nTotalRecordCount = 0;

        // clear all the evidence that the previous rowset fulfilled the requests:
        m_Rowset = null;

        // lets grab the batch-Data for a rowset.
        // Note that it can fail still, but let it!
        m_Rowset = (Rowset) m_RowsetController.getRowset(m_GroupPath, m_MetaDataToFetch, m_additionalFetchRowsetInfo);

        m_nRowNumber = -1;
        m_nPos = -1;
        m_nBatchRecordCount = -1;

        // The total is rediscovered by the moveToRow(0) fetch.
        m_IsTotalKnown = false;
        m_nTotalRecordCount = -1;

        // now that its all initialized, move to the first row (0-based)
        moveToRow(0);
    }

    /**
     * Setting the group path refreshes the cursor on next access.
     */
    public void setGroupPath(IGroupPath newVal) {
        m_GroupPath = (GroupPath) newVal;
        m_IsRefreshing = true;
    }

    /**
     * @param newMetaData Setting this refreshes the dataset.
     */
    public void setMetaData(IRowsetMetaData newMetaData) {
        // Metadata is held by reference; only the fetch copy is cloned.
        m_MetaData = (RowsetMetaData) newMetaData;
        m_MetaDataToFetch = null;
        m_nMetaReportPathIndex = -1;

        // usually there's metadata (but not always, like fields-unavailable, records with no display fields  (=oxymoron))
        if (m_MetaData != null) {
            Fields fields = m_MetaData.getDataFields();
            // we need to a) make copy of all fields b) find the index of the reportpath if it exists
            Fields fieldsToFetch = (Fields) fields.clone(false);
            // send the QE a clone of the metadata, just with some fields missing (that we define internally)
            m_MetaDataToFetch = (RowsetMetaData) m_MetaData.clone(false);
            // The clone gets its own field list so removing the reportPath field does not touch
            // the caller's metadata.
            m_MetaDataToFetch.setDataFields(fieldsToFetch);

            int cFields = fields.size();
            IField field = null;

            for (int iField = 0; iField < cFields; iField++) {
                field = fields.getField(iField);

                if (field instanceof SpecialField) {
                    SpecialField specialField = (SpecialField) field;

                    if (specialField.getSpecialType() == SpecialFieldType.reportPath) {
                        m_nMetaReportPathIndex = iField;

                        // we set the cache-value of this field, although will overwrite it whenever they set the controller.
                        // this is an acceptable behavior
                        m_RowsetCursorRecord.setReportPath(m_nMetaReportPathIndex, m_ReportPath);

                        // remove it from what we will request, as we know we will never get it.
                        fieldsToFetch.remove(iField);
                        // Only the first reportPath field is handled; removing it shifts later
                        // indexes, so the loop must stop here.
                        break;
                    }
                }
            }
        }
        // The new metadata takes effect on the next access, which refreshes.
        m_IsRefreshing = true;
    }

    /**
     * Sets the number of batches to cache.
     * A value of 0 or less means that batches are never flushed.
     */
    public void setNumOfCachedBatches(int val) throws ReportSDKException {
        // any value of 0 or less is stored as -1
        if (val <= 0)
            val = -1;

        // don't make a move if change has not occured
        if (m_nNumOfCachedBatches == val)
            return;

        // The old value decides whether the recent list must be rebuilt (coming from unlimited) or
        // only trimmed.
        int nOldVal = m_nNumOfCachedBatches;
        // now set it...
        m_nNumOfCachedBatches = val;

        // With no rowset fetched yet, only the limit is stored; there is nothing to empty.
        if (m_RowsetController != null && m_Rowset != null) {
            if (nOldVal <= 0) {
                m_ListRecentCachedBatches.clear();

                // if we changed from -1 (or 0), to something valid, then we will want to load up the batch list,
                // and purge the batches that don't fit in the cache
                RecordBatches recordBatches = m_Rowset.getRecordBatches();

                if (recordBatches != null) {
                    int nCount = recordBatches.size();
                    // The last N batches are kept as the most recent; e.g. 5 batches with a cache
                    // of 2 empties 0 to 2 and keeps 3 and 4.
                    int nFromBatchIndex = Math.max(0, nCount - m_nNumOfCachedBatches);

                    // empty the batches that don't fit in the cache
                    for (int i = 0; i < nFromBatchIndex; i++) {
                        m_RowsetController.emptyBatch(m_Rowset, i);
                    }

                    // retain the ones in the list
                    for (int j = nFromBatchIndex; j < nCount; j++)
                        m_ListRecentCachedBatches.add(new Integer(j));
                }
            }
            else {
                // once you change the caching from things previously valid, then we clear the list and then start again.
                if (m_nNumOfCachedBatches < 0)
                    m_ListRecentCachedBatches.clear();
                else {
                    // we are changing from one valid number to another one, must flush right here right now
                    trimBatches();
                }
            }
        }
    }

    /**
     * Provides the cursor with the controller that supplies its rowset.
     */
    public void setRowsetControllerInternal(RowsetProcessor newVal) {
        m_RowsetController = newVal;
        m_IsRefreshing = true;

        // get the reportpath from the rowsetcontroller
        if (m_RowsetController != null) {
            // cache the name for later to put into the cursor
            RowsetProcessorHost host = m_RowsetController.getHost();

            // Only a RowsetController host supplies the report path; any other host gets an empty
            // string.
            if (host instanceof RowsetController) {
                m_ReportPath = (String) ((RowsetController) host).getSpecialFieldValue(SpecialFieldType.reportPath);

                // only set it in the record if we're having it specified in the metadata
                if (m_nMetaReportPathIndex >= 0) {
                    // we may be at a position below 0, but it may still be valid to set a value
                    m_RowsetCursorRecord.setReportPath(m_nMetaReportPathIndex, m_ReportPath);
                }
            }
            else
                m_ReportPath = "";
        }
    }

    /**
     * Empties the least recently fetched batches until the list fits the cache size.
     */
    private void trimBatches() throws ReportSDKException {
        if (m_nNumOfCachedBatches > 0) {
            // it'll be nice to know which was the most-recently moved-to batch.
            // We would not want to purge that one, even if they did not have a large enough cache
            int nMostRecentBatch = ((Integer) m_ListRecentCachedBatches.getLast()).intValue();
            int nLeastUsedBatch = 0;

            // The most recent batch is never emptied, even if it also appears earlier in the list,
            // because a batch can be listed more than once.
            while (m_ListRecentCachedBatches.size() > m_nNumOfCachedBatches) {
                // clear off the least-recently used batch, one by one
                nLeastUsedBatch = ((Integer) m_ListRecentCachedBatches.getFirst()).intValue();

                // don't empty the most recent batch
                if (nLeastUsedBatch != nMostRecentBatch)
                    m_RowsetController.emptyBatch(m_Rowset, nLeastUsedBatch);

                m_ListRecentCachedBatches.removeFirst();
            }
        }
    }

    /**
     * @return The additional fetch info object.
     */
    public Object getAdditionalFetchRowsetInfo() {
        return m_additionalFetchRowsetInfo;
    }
}
