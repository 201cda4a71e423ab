package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ISpecialField;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.SpecialField;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;

import java.util.Locale;

/**
 * Fetches rowsets and rowset batches through a RowsetProcessorHost and
 * merges the rowsets returned in the ResultInfo into the cached ones.
 */
public class RowsetProcessor {
	
	// -----------------------------------------------------------
	private int m_MaxNumOfRecords = -1;
	private int m_RowsetbatchSize = 100;
	private RowsetProcessorHost host = null;
	/**
	 * Record key field appended to requests that need record keys.
	 */
	private ISpecialField m_RecordKeyField;
	/**
	 * A first record key of -1 marks this shared instance as a placeholder; processReturnedBatch
	 * pads gaps with this same object, so it must never be changed in place.
	 */
	private IRecordBatch m_EmptyRecordBatch;
	/**
	 * A fresh group path sent when a record key request has no group path; fetches that follow
	 * translateNullGroupPath still send null.
	 */
	final IGroupPath m_EmptyGroupPath = new GroupPath();
	
	/**
	 * Create a new RowsetProcessor instance.
	 * @param host
	 */
	public RowsetProcessor(RowsetProcessorHost host) {
		this.host = host;
		
		m_RecordKeyField = new SpecialField();
		m_RecordKeyField.setSpecialType(SpecialFieldType.recordKey);
		m_EmptyRecordBatch = new RecordBatch();
		m_EmptyRecordBatch.setFirstRecordKey(-1);
	}
	
	/**
	 * Get the product locale of the rowset processor, as given by its host.
	 * @return Locale
	 */
	public Locale getProductLocale()
	{
		return this.host.getProductLocale();
	}
	
	/**
	 * Returns the host the rowset processor is using.
	 * @return the host
	 */
	RowsetProcessorHost getHost() {
		return this.host;
	}
	
	/**
	 * @return the max number of records allowed being fetched
	 * from the database.
	 */
	public int getMaxNumOfRecords() {
		return m_MaxNumOfRecords;
	}
	
	/**
	 * @param max
	 */
	public void setMaxNumOfRecords(int max) {
		m_MaxNumOfRecords = max;
	};
	
	/**
	 * Sets row set batch size.
	 * @param newRowsetBatchSize
	 */
	public void setRowsetBatchSize(int newRowsetBatchSize) {
		m_RowsetbatchSize = newRowsetBatchSize;
	};
		
	/**
	 * @return rowset batch size
	 */
	public int  getRowsetBatchSize() {
		return m_RowsetbatchSize;
	};
	
	/**
	 * Checks the status of a batch from a rowset.
	 * @param rowset an instance of the rowset.
	 * @param batchNumber the nth batch of the rowset.
	 * @return the status of the batch.
	 * @throws ReportSDKException if the rowset has not been fetched
	 * before making this call.
	 */
	private BatchStatus checkBatchStatus(IRowset rowset, int batchNumber)
	throws ReportSDKException {
		if (rowset == null) {
			String errorString = SDKResourceManager.getString("Error_RowsetNotFetched", this.host.getProductLocale());
			ReportSDKServerException.throwReportSDKServerException("CRSDK00000659", -2147217387, errorString);
		}

        BatchStatus theStatus = BatchStatus.batchIsNull;

		// traverse the rowset to find the batch
		RecordBatches batches = rowset.getRecordBatches();
		int cBatches = batches.size();
		// A batchNumber past the end, or an empty batch list, leaves the status as batchIsNull, so
		// callers treat it as a batch still to be fetched.
		if (cBatches > 0 && batchNumber < cBatches) {
			IRecordBatch batch = batches.getRecordBatch(batchNumber);
			if (batch != null) {
				int cRecords = batch.getRecordCount();
				if (cRecords > 0) {
					// get number of fields
					IRowsetMetaData metaData = rowset.getMetaData();
					Fields fields = metaData.getDataFields();
					int cFields = fields.size();

					// get number of special fields
					int cSpecialFields = 0;
					for (int i = 0; i < cFields; i++) {
						IField field = fields.getField(i);
						if (field instanceof SpecialField)
							cSpecialFields++;
					}

					int nRecords = batch.getRecordCount();
					if (nRecords > 0)
					{
						ICursor cursor = batch.createCursor(CursorType.readOnly, 0);
						cursor.moveFirst();

						Record record = cursor.getCurrentRecord();

						// make sure that there is no missing value
						int cValues = record.size();
						// A first record with one value per metadata field means real row data;
						// fewer values means the batch holds record keys only, as filled by
						// emptyBatch or a key-only request.
						if (cValues == cFields)
                            theStatus = BatchStatus.batchHasData;
						else if (cSpecialFields == 1 && cRecords == 1)
                            theStatus = BatchStatus.batchHasLastRecordKeyOnly;
						else
                            theStatus = BatchStatus.batchHasAllRecordKeys;
					}
				}
			}
		}
        return theStatus;
	}

	/**
	 * Check if the returned rowset has reached the end of the rowset and,
	 * if so, set its total record count.
	 * @param rowset this rowset may be what is currently fetched or may be
	 * a new rowset being fetched
	 * Algorithm:
	 * 1. If the server returned no more batches, the total number of rows
	 *    follows from the batches already held.
	 * 2. If the last batch has less than batch size rows and holds data or
	 *    all record keys, it is the end, and the total number of rows follows
	 *    from the batches held.
	 * 3. Otherwise the total is taken from the returned rowset, if it is known.
	 *
	 * @param bHitEndOfRowset
	 * @param newRowset this rowset is what is returned  
	 * @throws ReportSDKException
	 */
	private void checkEndOfRowset(
							IRowset rowset,
							boolean bHitEndOfRowset,
							IRowset newRowset)
	throws ReportSDKException {
		// traverse the rowset to find the batch
		RecordBatches batches = rowset.getRecordBatches();
		if (batches != null) {
			int cLastBatchRecords = 0;
			int lLastBatchNumber = -1;

			// get rowset batch size
			int cBatchSize = rowset.getBatchSize();
	
			// Get last batch
			int cBatches = batches.size();
			if (cBatches > 0) {
				lLastBatchNumber = cBatches - 1;
				IRecordBatch lastBatch = batches.getRecordBatch(lLastBatchNumber);
				if (lastBatch != null) {
					cLastBatchRecords = lastBatch.getRecordCount();
				}
			}
	
			// From the total expected batches and the last batch data
			// check if this batch is the end of the whole rowset
			if(bHitEndOfRowset) {
				// Integer arithmetic, e.g. 3 batches of size 100 with 40 rows in the last gives (3
				// - 1) * 100 + 40 = 240 rows; with no batches this is (0 - 1) * size + 0, a
				// negative value that Math.max clamps to 0.
				int cTotalRows = Math.max((cBatches - 1) * cBatchSize + cLastBatchRecords, 0);
				rowset.setTotalRecordCount(cTotalRows);
			}
			else if (cLastBatchRecords < cBatchSize && lLastBatchNumber >= 0) {
				// when we have a semi empty last batch, we do below check 
				// to see if it sets as the end or just an empty batch that should
				// be filtered out.
				BatchStatus eBatchStatus = checkBatchStatus(rowset, lLastBatchNumber);
				if(BatchStatus.batchHasData == eBatchStatus || BatchStatus.batchHasAllRecordKeys == eBatchStatus)
				{
					// total num of records are in the last batch, so the total
					// number among all batches is: rows in whole batches + partial of last batch
					int cTotalRows = Math.max((cBatches - 1) * cBatchSize + cLastBatchRecords, 0);
					rowset.setTotalRecordCount(cTotalRows);
				}
			}
			else {
				// we know the total number of records are the same as we just fetched from the server
				if(newRowset.getIsTotalRecordKnown())
					rowset.setTotalRecordCount(newRowset.getTotalRecordCount());
			}
				
		}
	}
	
	/**
	 * Empties the contents of a batch from a RecordBatches and keeps only 
	 * the first record key of the batch and a single record holding its
	 * last record key.
	 * @param rowset row set to search from
	 * @param batchNumber batch number from row set
	 * @throws ReportSDKException
	 */
	void emptyBatch(IRowset rowset, int batchNumber) throws ReportSDKException {
		RecordBatches batches = rowset.getRecordBatches();
		IRecordBatch batch = batches.getRecordBatch(batchNumber);
		
		int nRecordCount = batch.getRecordCount();
		
		if (nRecordCount>0)
		{
			// get the first record key in the batch, and retain it 
			IRecordBatch emptyBatch = new RecordBatch();
		
			emptyBatch.setFirstRecordKey(batch.getFirstRecordKey());

			ICursor cursor = batch.createCursor(CursorType.readOnly, 0);
			ICursor emptyCursor = emptyBatch.createCursor(CursorType.readAndWrite, 0);
		
			// go to last to get the last record key
			cursor.moveLast();
		
			// we'll add a record to the record batch!
			emptyCursor.addNew();
		
			Record record = cursor.getCurrentRecord();
			Record emptyRecord = emptyCursor.getCurrentRecord();
		
			// The retained record holds only the last record key; getLastRecordKeyInBatch still
			// reads it as the last value of the last record.
			int lRecordKey = getRecordKeyInRecord(record);
		
			emptyRecord.add(new Integer(lRecordKey));

			// The batch is replaced, not cleared, so the original batch object keeps its records
			// for anyone still holding it.
			batches.set(batchNumber, emptyBatch);
		}
	}

	/**
	 * Fetches the row set batch that contains the row number
	 * @param groupPath the group path or null for fetching the details
	 * @param rowset the current rowset
	 * @param rowNumber the target row number
	 * @param additionalFetchRowsetInfo (optional)object that is passed through
	 * @throws ReportSDKException
	 */
	void fetchRowsetBatchByRowN
					  (IGroupPath groupPath, 
					   IRowset rowset, 
					   int rowNumber,
					   Object additionalFetchRowsetInfo)
	throws ReportSDKException {

        groupPath = this.translateNullGroupPath(groupPath);

		// make sure the rowset has been fetched
        IRowset targetRowset = rowset;
		if (targetRowset == null) {
			String errorString = SDKResourceManager.getString("Error_RowsetNotFetched", this.host.getProductLocale());
			ReportSDKServerException.throwReportSDKServerException("CRSDK00000660", -2147217387, errorString);
		}
		
		// initialization
		int lBatchSize = targetRowset.getBatchSize();
		IRowsetMetaData metaData = targetRowset.getMetaData();
        boolean bConsecutiveRecord = targetRowset.getIsRecordKeyConsecutive(); 
		boolean bTotalRecordKnown = targetRowset.getIsTotalRecordKnown();
        
        // if total record count is known, change the target row to be the last row, if needed
        if (bTotalRecordKnown)
        {
            int nTotalRecordCount = targetRowset.getTotalRecordCount();

            // A row past a known end is clamped to the last row, or to 0 for an empty rowset.
            if (rowNumber > nTotalRecordCount)
                rowNumber = (nTotalRecordCount > 0) ? nTotalRecordCount -1 : 0;
        }
		int lBatchNumber=0;
		int lPreviousBM=0;

		// if the jump to end is requested
		boolean bJumpToLast = (rowNumber == Integer.MAX_VALUE);
		boolean bTopLevelConsecutiveRowset = (bConsecutiveRecord && groupPath == null);

		// check if the total num of records was set. 
		//   if so, we can calculate which batch the row is in. 
		//   if not, we don't know which batch till the record key is fetched.
		if (bJumpToLast) {
			// the total number of records is only requested for the
			// top level consecutive rowset.
			if (!bTotalRecordKnown && bTopLevelConsecutiveRowset) {
				// try to get the total number of records first - so we can 
				// compute the batch position 
				requestTotalRecordCount(groupPath, targetRowset, additionalFetchRowsetInfo);
				bTotalRecordKnown = targetRowset.getIsTotalRecordKnown();
			}
			
			if (bTotalRecordKnown) {
				int nTotalRecordCount = targetRowset.getTotalRecordCount();
				rowNumber = (nTotalRecordCount > 0) ? nTotalRecordCount - 1 : 0;
				// E.g. 250 rows with batch size 100 gives row 249, batch 2, and previous bookmark
				// first record key + 2 * 100 - 1, i.e. 199 when the first record key is 0.
				lBatchNumber = rowNumber / lBatchSize;
				lPreviousBM = targetRowset.getFirstRecordKey() + lBatchNumber*lBatchSize - 1;
			}
			else
			{
				// can't get the batch number, but we'll have to do it after a bunch of rows
				// are fetched
				lBatchNumber = Integer.MAX_VALUE;
				// Both stay at MAX_VALUE as a marker; updateBatchNumber sees a MAX_VALUE batch
				// number as a jump to the end.
				lPreviousBM = Integer.MAX_VALUE;
			}
		}
		else {
			// determine the first record key in the rowset.  Note that
			// this is not necessarily the same as the 'first row' as the
			// a retrieved set of records for a group is not necessarily
			// retrieved 1 through N.
			int lFirstRecordKey = rowset.getFirstRecordKey();

			// get the batch number we're at
			lBatchNumber = rowNumber / lBatchSize;

			// use this to set the previous bookmark
			lPreviousBM = lFirstRecordKey + lBatchNumber * lBatchSize - 1;
		}

		// get the batch number this rows belongs to
		if(!bConsecutiveRecord || 
				(!bTotalRecordKnown && bJumpToLast))
		{
			// lastly, we have to handle the not-consecutive recrods at the start.
			lBatchNumber = updateBatchNumber(groupPath, targetRowset, lBatchNumber, 
					additionalFetchRowsetInfo);

			if(lBatchNumber < 0) 
			{
				// wasn't able to get the total row number - unexpectedly failed
				// or row number not exist!
				if(lBatchNumber < 0)
				{
					Object[] param = { String.valueOf(rowNumber) };

					ReportSDKException.throwReportSDKException(
						"CRSDK00000661", 
						-2147213295, 
						SDKResourceManager.getStringWithParams("Error_RowNumberNotExist", 
                                                               this.host.getProductLocale(), 
                                                               param));
				}
			}
			
			// the previous bookmark is the last record key of the batch before,
			// or -1 for the first batch
			lPreviousBM = (lBatchNumber == 0) ? -1 : getLastRecordKeyInBatches(targetRowset, lBatchNumber - 1);
		}

		BatchStatus eBatchStatus = checkBatchStatus(targetRowset, lBatchNumber);

		// Key-only or missing batches are refetched with full row data starting after the previous
		// bookmark.
		if(eBatchStatus != BatchStatus.batchHasData)
		{
			// going to make request with the appropriate settings for this fetch.
			RowsetRequest rowsetRequest = null;

			rowsetRequest = getPooledRowsetRequestObject(
                                    groupPath, 
						            metaData, 
						            false,
						            lPreviousBM,
						            lBatchSize);
                            
            // request option: 1 without a group path, 3 with one
            int lReqOption = (groupPath == null) ? 1 : 3;
            ResultInfo resultInfo = host.performFetchRowsetRequest(rowsetRequest, lReqOption, additionalFetchRowsetInfo);
	
			processReturnedBatch( resultInfo,
					              targetRowset, 
					              lBatchNumber);
					
			// Listeners are told only when a fetch actually happened; a batch that already has
			// data is left untouched.
			this.host.fireOnRowsetMoreBatchChanged(targetRowset,
					lBatchNumber);
		}
	}

	/**
	 * Get the row number of the record with the given key
	 * for a consecutive rowset, simple compute that record number by subtract 
	 * the first record key from the given key 
	 * for a non-consecutive rowset,  
	 *      compute what batch the record key falls into and fetch 
	 *      the record key for the group vector to locate
	 *      the record key. Within the batch, the row number is calculated by
	 *      use number of rows in a batch * batch number + k, where k is the number
	 *      of records moved.  
	 * @param cursor row set cursor
	 * @param recordKey integer representing the record key
	 * @param additionalFetchRowsetInfo (optional) this parameter is optional. It can be any 
	 *                     			    object. It is not interpreted here and is only
	 *                                    passed through on all the callbacks.
	 * @return row number or -1 if something went wrong
	 */
	int findRowNByRecordKey(RowsetCursor cursor, int recordKey, Object additionalFetchRowsetInfo)
	throws ReportSDKException {
		int lRowNumber = -1;
		IGroupPath groupPath = cursor.getGroupPath();
		IRowset targetRowset = cursor.getRowset();

        groupPath = this.translateNullGroupPath(groupPath);

		if (targetRowset == null) {
			String errorString = SDKResourceManager.getString("Error_RowsetNotFetched", this.host.getProductLocale());
			ReportSDKServerException.throwReportSDKServerException("CRSDK00000662", -2147217387, errorString);
		}

		boolean bConsecutiveRecord = targetRowset.getIsRecordKeyConsecutive();

		// if it is consecutive rowset, we can directly calculate the row number
		// we don't have to worry about whether we have the rows in the cache
		// or not
		if (bConsecutiveRecord) {
			int nFirstRecordKey = targetRowset.getFirstRecordKey();
		
			boolean bIsTotalRecordKnown = targetRowset.getIsTotalRecordKnown();
			int nTotalRecordCount = Integer.MAX_VALUE;

			// if we know the total number of records, we can check if the
			// record key lies within the rowset.
			if (bIsTotalRecordKnown) {
				nTotalRecordCount = targetRowset.getTotalRecordCount();
                // With a known total, a key outside [first key, first key + total) gives -1; with
                // an unknown total any key gives a row number, which may be negative when the key
                // is below the first key.
                if(nFirstRecordKey <= recordKey &&
                        recordKey < nFirstRecordKey + nTotalRecordCount)
                {
                    // row number calculated from record key
                    lRowNumber = recordKey - nFirstRecordKey;
                }
            }
			else
            {
                // since we're using consecutive, we can directly calculate this
                lRowNumber = recordKey - nFirstRecordKey;
            }
            
            return lRowNumber;
		}

		// if we're not consecutive, we're going to have to deal with this wacked out  
		// record key number
		// First, check if we have the row
		int cBatchSize = targetRowset.getBatchSize();
		int lBatchN = getBatchNumByRecKey(groupPath, targetRowset, recordKey, additionalFetchRowsetInfo);

		if(lBatchN < 0)
		{
            return lRowNumber; // these rows just aren't in -- record key incorrect
		}
		else
		{
            BatchStatus eBatchStatus = checkBatchStatus(targetRowset, lBatchN);

            // Placeholder or missing batches are fetched as record keys bounded by the previous
            // batch's last key and the target key, so the scan below can find the target.
            if(eBatchStatus == BatchStatus.batchIsNull || eBatchStatus == BatchStatus.batchHasLastRecordKeyOnly)
            {
                // need to go get this batch
                RecordBatches batches = targetRowset.getRecordBatches();
                int lPreviousBM = -1;
                if(lBatchN > 0) 
                {
                    IRecordBatch prevBatch = batches.getRecordBatch(lBatchN - 1);
                    
                    lPreviousBM = getLastRecordKeyInBatch(prevBatch);
                }

                // going to call get rowset by bookmark
                RowsetRequest rowsetRequest = new RowsetRequest();
                
                int lReqOption = getRecNumRequestObject(groupPath, lPreviousBM, recordKey, rowsetRequest);

                ResultInfo resultInfo = this.host.performFetchRowsetRequest(rowsetRequest, lReqOption, additionalFetchRowsetInfo);

                targetRowset = processReturnedBatch(resultInfo, targetRowset, lBatchN);
            }
            
            // okay this time around the batch should be there.
            RecordBatches batches = targetRowset.getRecordBatches();
            int nCount = batches.size();

            if(nCount > lBatchN && lBatchN >= 0)
            {
                IRecordBatch batch = batches.getRecordBatch(lBatchN);
                int cRecords = batch.getRecordCount();
                ICursor aCursor = batch.createCursor(CursorType.readOnly,0);

                // now step through the records until the record key is reached
                aCursor.moveFirst();
                for(int i = 0; i < cRecords; i++)
                {
                    Record record = aCursor.getCurrentRecord();
                    int nRecordKeyFound = getRecordKeyInRecord(record);

                    if(nRecordKeyFound == recordKey) {
                        // Row number is batch offset plus position, e.g. batch 3, size 100,
                        // seventh record gives 306.
                        return lBatchN * cBatchSize + i;
                    }
                    else if (nRecordKeyFound > recordKey)
                    {
                        // passed the record key without a match
                        return lRowNumber;
                    }
                    
                    aCursor.moveNext();
                }
            }
        }
        return lRowNumber;
    }

	private int getBatchNumByRecKey(IGroupPath groupPath, IRowset rowset, int targetRecN, Object additionalFetchRowsetInfo)
	throws ReportSDKException
	{
		boolean bRecNFound = false;
		RecordBatches batches = rowset.getRecordBatches();
		int cBatches = batches.size();
		int lBatchNumber = -1;

		for (int i = 0; i < cBatches; i++) 
		{
			IRecordBatch batch = batches.getRecordBatch(i);
			int lBatchFirstRecord = batch.getFirstRecordKey();

			// Batches are taken to be in ascending record key order: the first batch starting past
			// the target means the target, if held, lies in the batch before it. With i == 0 this
			// gives -1, which callers treat as not found.
			if(lBatchFirstRecord > targetRecN)
			{
				bRecNFound = true;
				lBatchNumber = i - 1;
				break;
			}
			else if(i == cBatches - 1)
			{
				// For the last batch the target is held only if it does not go beyond the last key
				// already fetched.
				int lLastRecKeyIHave = getLastRecordKeyInBatches(rowset, -1);
				if(lLastRecKeyIHave >= targetRecN)
				{
					bRecNFound = true;
					lBatchNumber = i;
				}
				
				// if neither of the above is true, need to fetch rows
			}
		}
				
		if(!bRecNFound)
		{
			int lLastRecKeyIHave = getLastRecordKeyInBatches(rowset);

			// going to call get rowset by bookmark
			RowsetRequest rowsetRequest = new RowsetRequest();

			int lReqOption = getRecNumRequestObject(groupPath, lLastRecKeyIHave, targetRecN, rowsetRequest);

			ResultInfo resultInfo = this.host.performFetchRowsetRequest(rowsetRequest, lReqOption, additionalFetchRowsetInfo);
				
			// Key batches are appended after the existing ones, and the target is assumed to be in
			// the last batch afterwards; batches.size() is read again because processReturnedBatch
			// grows the same list.
			processReturnedBatch(resultInfo, rowset, cBatches);

			// If the server returned nothing, this is still cBatches - 1 (or -1 when there were no
			// batches).
			lBatchNumber = batches.size() - 1;
		}
		
		return lBatchNumber;
	}
	
	
	private int getLastRecordKeyInBatch(IRecordBatch recordBatch)
	throws ReportSDKException
	{
		int cRecords = recordBatch.getRecordCount();
		if(cRecords <= 0) return -1;
		
		ICursor cursor = recordBatch.createCursor(CursorType.readOnly, 0);
		cursor.moveLast();
		Record record = cursor.getCurrentRecord();

		return getRecordKeyInRecord(record);
	}
	
	private int getLastRecordKeyInBatches(IRowset rowset)
	throws ReportSDKException
	{
		return getLastRecordKeyInBatches(rowset, -1);
	}
	
	private int getLastRecordKeyInBatches(IRowset rowset, int batchNumber)
	throws ReportSDKException 
	{
		IRowsetMetaData metaData = rowset.getMetaData();
		Fields fields = metaData.getDataFields();
		int cFields = fields.size();

		// A record key can only be read when the last metadata field is a special field of type
		// value 0; a cast failure on any other field type is turned into -1 rather than thrown.
		if(cFields <= 0) return -1;
		
		IField field = fields.getField(cFields - 1);
		ISpecialField specialField = null;
		try 
		{
			specialField = (ISpecialField)field;
		} 
		catch (Exception ex) 
		{
			return -1;
		}

		// the last field must be a special field of type value 0
		SpecialFieldType eFieldType = specialField.getSpecialType();
		if(eFieldType.value() != SpecialFieldType._recordKey)
			return -1;

		// get the last batch
		RecordBatches batches = rowset.getRecordBatches();
		if(batches == null) return -1;

		int cBatches = batches.size();
		if(cBatches <= 0) return -1;
					
		// Any out-of-range batch number, including -1, selects the last batch.
		if(batchNumber < 0 || batchNumber >= cBatches)
			batchNumber = cBatches - 1;
		
		IRecordBatch batch = batches.getRecordBatch(batchNumber);
		if(batch == null) 
			return -1;

		return getLastRecordKeyInBatch(batch);
	}
	
	/**
	 * This method returns a rowset request object, with the record key field
	 * attached if asked for.
	 *
	 * @param groupPath the group path or null for fetching the details
	 * @param metaData the required meta data
	 * @param bAddRecordKey boolean - when true, the record key is added 
	 * @param previousBookMark the bookmark to start from
	 * @param lBatchSize the batch size
	 * @return the rowset request
	 */
	private RowsetRequest getPooledRowsetRequestObject(IGroupPath groupPath,
											   IRowsetMetaData metaData,
											   boolean bAddRecordKey,
											   int previousBookMark,
											   int lBatchSize) {
                                      
		RowsetRequest rowsetRequest = new RowsetRequest();

		// set up the metadata to filter the record keys
		IRowsetMetaData pMetaData = null;
		Fields pFields = null;
		Fields pData = null;

		// get the fields we need
		pData = metaData.getDataFields();
		
		if (bAddRecordKey) 
		{
		
			// create a new metadata
			pMetaData = new RowsetMetaData();
		
			// clone this fields instance to avoid hurting original
			pFields = (Fields) pData.clone(false);

			// reference to meta data
			pMetaData.setDataFields(pFields);

			// now add the record key field
			pFields.add(m_RecordKeyField);
		}
		else
		{
			// must not touch the original meta data
			pMetaData = metaData;
		}
		
		// add records
		rowsetRequest.setMetaData(pMetaData);
			
		// sets the group path 
		rowsetRequest.setGroupPath(groupPath);
		// sets max number of records
		rowsetRequest.setRowsetMaxRecords(m_MaxNumOfRecords);
		// Both the rowset limit and the record limit are set from the same value; -1 is the
		// default.
		rowsetRequest.setMaxNumOfRecords(m_MaxNumOfRecords);
		rowsetRequest.setBatchSize(lBatchSize);
		rowsetRequest.setPreviousBookmark(previousBookMark);
		
		// set up parameter fields
		this.host.applyParameterFields(rowsetRequest);

		return rowsetRequest;
	}

	/**
	 * This method fills a rowset request object that asks for the record keys only.
	 *
	 * @param groupPath the group path or null for fetching the details
	 * @param lPrevBookmark previous bookmark
	 * @param lNextBookmark next bookmark, if -1 then no upper bound.
	 * @param rowsetRequest the RowsetRequest to be filled
	 * @return the request option
	 */
	private int getRecNumRequestObject(IGroupPath groupPath, 
											   int lPrevBookmark,
											   int lNextBookmark,
											   RowsetRequest rowsetRequest) {
		// metadata requested is always the record key
		IRowsetMetaData metaData = new RowsetMetaData();
		Fields fields = metaData.getDataFields();
		fields.add(m_RecordKeyField);
		
		// sets the group path 
		if (groupPath == null)
			rowsetRequest.setGroupPath(m_EmptyGroupPath);
		else
			rowsetRequest.setGroupPath(groupPath);

		// make the request
		rowsetRequest.setMetaData(metaData);
		rowsetRequest.setRowsetMaxRecords(m_MaxNumOfRecords);
		rowsetRequest.setMaxNumOfRecords(m_MaxNumOfRecords);
		rowsetRequest.setBatchSize(m_RowsetbatchSize);
		rowsetRequest.setPreviousBookmark(lPrevBookmark);
		rowsetRequest.setNextBookmark(lNextBookmark);

		// set up parameter fields
		this.host.applyParameterFields(rowsetRequest);

		// request option: 0 without a group path, 2 with one
		return (groupPath == null) ? 0 : 2;
    }

	/**
	 * Returns the record key from a record, which is held in its last value.
	 * @param record a data record object
	 * @return int the record key, or -1 if the record has no values or the
	 * last value is not a number
	 */
	private int getRecordKeyInRecord(Record record)
	{
		// make sure that there is no missing value
		int cValues = record.size();

		if(cValues <= 0) return -1;

		Object value = record.getValue(cValues-1);

		if (value instanceof Number)
		{
			return ((Number) value).intValue();
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Fetches a rowset for a group path (or null if not applicable) and a meta data object.
	 * @param groupPath (optional) this parameter is optional. If we are fetching a rowset for a 
	 *             group, then the group path is given here.  If we are not requesting a 
	 *             group rowset, this parameter should be set to null
	 * @param metaData the rowset meta data, or null for the host's default meta data
	 * @param additionalFetchRowsetInfo (optional) this parameter is optional. It can be any 
	 *                     			    object. It is not interpreted here and is only
	 *                                    passed through on all the callbacks.
	 * @return the fetched rowset
	 */
	public IRowset getRowset(
						  IGroupPath groupPath,
						  IRowsetMetaData metaData, 
						  Object additionalFetchRowsetInfo) 
	throws ReportSDKException {
		IRowset rowset = null;
        groupPath = this.translateNullGroupPath(groupPath);

		// set meta data
		if(metaData == null) {
			metaData = this.host.getDefaultMetaData(groupPath);		
		}
		
		// request option: 1 without a group path, 3 with one
		int lReqOption = (groupPath == null) ? 1 : 3;
												
		// Record keys are always added to the initial fetch so later lookups by key and bookmarks
		// have a key to read.
		RowsetRequest rowsetRequest = getPooledRowsetRequestObject(groupPath, 
                                                                   metaData, 
                                                                   true,
                                                                   -1,
                                                                   m_RowsetbatchSize);
		
        ResultInfo resultInfo = this.host.performFetchRowsetRequest(rowsetRequest, 
                                                          lReqOption,
                                                          additionalFetchRowsetInfo);
		 
        // get the updated meta data
		IRowsetMetaData updatedMetaData = rowsetRequest.getMetaData();
		
		// process returned row set
		rowset = processReturnedRowset(resultInfo, 
										groupPath, 
										updatedMetaData);
        RecordBatches batches = rowset.getRecordBatches();
        if (batches != null && batches.size() > 0)
        {
            IRecordBatch recordBatch = batches.getRecordBatch(0);
            // The rowset's first record key is taken from its first batch; consecutive row
            // arithmetic elsewhere depends on it.
            rowset.setFirstRecordKey(recordBatch.getFirstRecordKey());
        }
		
		// notify listeners
		this.host.fireOnRowsetBatchChanged(groupPath, rowset);

		return rowset;
	}

	/**
	 * Gets additional search results and appends them to the Search Object.
	 * @param searchHandle  The Search Handle object passed to the 
	 *                      OnSearchResultChanged event.
	 * @param additionalFetchInfo optional  This optional field can be any vender specific object 
	 * 							that assists in row set fetching. It is not interpreted here
	 * 							and is just passed on with each call.
	 * @return boolean representing if there are more records within the total record key set.
	 * @throws ReportSDKException   Exception if the call fails.
	 *
	 */
	boolean getSearchResult(RowsetSearchResult searchHandle, Object additionalFetchInfo) 
			throws ReportSDKException
	{
		boolean moreRecords = false;
		RowsetRequest searchRequest = searchHandle.getRequestObject();
		int repOption = searchHandle.getRequestOptions();
		IRowset searchResult = searchHandle.getRowset();
		int cExistingBatches = 0;
		
		// we must check: if the search rowset is null, we set up a new search
		//				  otherwise, it's same as getRowset, with the bookmark set.
		
        boolean needCopy = false;
		if(searchResult == null) {
			searchResult = new Rowset();
			
			searchResult.setBatchSize(searchRequest.getBatchSize());
			searchRequest.setPreviousBookmark(-1);
			needCopy = true;
		}
		else
		{
			// A follow-up search page continues after the last record key already held; new
			// batches are put after the existing ones.
			int lastRecKey = getLastRecordKeyInBatches(searchResult, -1);
			searchRequest.setPreviousBookmark(lastRecKey);
		
			RecordBatches batches = searchResult.getRecordBatches();
			cExistingBatches = batches.size();
		}		
		
		// now go fetch that search result
		ResultInfo resultInfo = this.host.performFetchSearchResultRequest(searchRequest, repOption, additionalFetchInfo);
		
		searchResult = processReturnedBatch(resultInfo, searchResult, cExistingBatches);

        if (needCopy)
        {
			IRowset newRowset = (IRowset)resultInfo.getResultObj();

            // we must copy the metadata, batch size, record keys and number of records
            searchResult.setMetaData(searchHandle.getRequestObject().getMetaData());

            if (newRowset != null)
            {
                searchResult.setBatchSize(newRowset.getBatchSize());

                // A total of -1 is read as unknown, and only then is it copied from the reply.
                if (searchResult.getTotalRecordCount() == -1)
                {
                    searchResult.setTotalRecordCount(newRowset.getTotalRecordCount());
                }
                searchResult.setIsRecordKeyConsecutive(newRowset.getIsRecordKeyConsecutive());
            }
        }
		int cBatchSize = searchResult.getBatchSize();

		RecordBatches batches = searchResult.getRecordBatches();
	
		// try to see if more records are returned 
		int cNewBatches = batches.size();
		IRecordBatch batch = null;
		int cLastBatchRecords = 0;

		if(cNewBatches > 0)
		{
			batch = batches.getRecordBatch(cNewBatches - 1);
			cLastBatchRecords = batch.getRecordCount();
            
			if (needCopy)
            {
                IRecordBatch firstBatch = null;
                firstBatch = batches.getRecordBatch(0);
                searchResult.setFirstRecordKey(firstBatch.getFirstRecordKey());
            }
                
		}
					
		// tells if we have more data
		moreRecords = (cNewBatches != cExistingBatches && cLastBatchRecords >= cBatchSize);

		searchHandle.setRowset(searchResult);
		
		// notify listeners
		this.host.fireOnSearchResultChanged(searchHandle, moreRecords);
		
		return moreRecords;
	}
	     
	/**
	 * Returns the Search Result Object.
     *
	 * @param  groupPath  An optional specification for the group that the search result is to be performed in.
	 * @param  filter     A filter to use for the Search.
	 * @param  metadata   The Filed Columns Capabilities to Return.
	 * @param  lBatchSize The Batch Size of the Search.
	 * @param  recursiveGroupSearch If a group path was specified, search this group and all descendent groups
	 * @param additionalFetchInfo optional  This optional field can be any vender specific object 
	 * 							that assists in row set fetching. It is not interpreted here
	 * 							and is just passed on with each call.
     * @return Search Result Object.
	 */
	public RowsetSearchResult getSearchResult(IGroupPath groupPath, IFilter filter, IRowsetMetaData metadata, 
				int lBatchSize, boolean recursiveGroupSearch, Object additionalFetchInfo) throws ReportSDKException
	{
  		Fields selectedFields = prepareFieldsForGetSearchResult(metadata);
		groupPath = this.translateNullGroupPath(groupPath);

        if (groupPath == null)
        {
            groupPath = m_EmptyGroupPath;
        }

        int cSelectedFields = selectedFields.size();	    

		// Metadata with no fields is rejected before the request is built.
		if(cSelectedFields == 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001817");
        }

        RowsetRequest rowsetRequest = new RowsetRequest();
		IRowsetMetaData metaData = new RowsetMetaData();
		metaData.setDataFields(selectedFields);
		
		// get filter to apply
		String strFilter = "";
		
		if (filter != null)
        {
            strFilter = filter.computeText();
        }
        
        // request option: 1 for a recursive group search, 3 otherwise
        int reqOption = recursiveGroupSearch ? 1 : 3;
    
		rowsetRequest.setGroupPath(groupPath);
		rowsetRequest.setBatchSize(lBatchSize);
		rowsetRequest.setMetaData(metaData);
		rowsetRequest.setFilter(strFilter);

		// set up parameter fields
		this.host.applyParameterFields(rowsetRequest);

        RowsetSearchResult search = new RowsetSearchResult(this, additionalFetchInfo);

		// set up the search information to fully fill the handle
		search.setRequestObject(rowsetRequest);
		search.setRequestOptions(reqOption);

		// return the search
		return search;	
	}

	/**
	 * Adds the group path and record key special fields to the selected fields.
	 * @param	selectedFields	meta data containing the current Field 
	 *							Values.
	 * @return	The prepared Fields instance.
	 * @throws	ReportSDKIllegalArgumentException if selectedFields is null
	 */
	private Fields prepareFieldsForGetSearchResult(IRowsetMetaData selectedFields)
	{
    	if(selectedFields==null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001818");
        }

    	Fields fields = (Fields) selectedFields.getDataFields().clone(false);
    	
    	// add the group path field
        ISpecialField groupPathField = new SpecialField();
		groupPathField.setSpecialType(SpecialFieldType.recordGroupPath);
        // The caller's field list is copied, and a group path field and a record key field are
        // appended to the copy, so the caller's metadata is left as it was.
        fields.add(groupPathField);

        // add the record key field
        ISpecialField recordKeyField = new SpecialField();
		recordKeyField.setSpecialType(SpecialFieldType.recordKey);        
		fields.add(recordKeyField);
    	
		return fields;
	}
	
	/**
	 * This method is for processing the row set data into the existing row set
	 * @param resultInfo containts the returned row set and other errors
	 * @param rowset the row set we're processing
	 * @param iFirstBatch the first batch counting from 0
	 * @return the given row set
	 * @throws ReportSDKException
	 */
	private IRowset processReturnedBatch(ResultInfo resultInfo, IRowset rowset, int iFirstBatch) throws ReportSDKException
	{
		// check result info for errors
		int resultCode = resultInfo.getResultCode();
		
		// A failing code throws here, so a rowset in a failed result is never merged.
		if (!ResultCode.SUCCEEDED(resultCode)) 
		{
		 	// throws an exception if there are errors
			ExceptionHelper.throwResultInfoException(resultInfo, this.host.getProductLocale());
		} 
		 
		// get data from the result
		IRowset newRowset = (IRowset)resultInfo.getResultObj();
		
		if (newRowset != null)
		{
			IRowset existingRowset = rowset;
			RecordBatches existingBatches = existingRowset.getRecordBatches();
			int cExistingBatches = existingBatches.size();
			IRecordBatch batch = null;
		
			// only need to retrieve new set of data
			// prepare to fill in data from the first batches.
			RecordBatches newBatches = newRowset.getRecordBatches();
			int cNewBatches = newBatches.size();
			
			// need to make sure that the vector size remains within bounds
			if(cNewBatches > 0 && 
				iFirstBatch + cNewBatches > cExistingBatches)
			{
				// Gaps between the current end and iFirstBatch are filled with the one shared
				// m_EmptyRecordBatch instance, so that set() below never indexes past the end;
				// these slots are only ever replaced with set(), never written through.
				for(int i = cExistingBatches; i < iFirstBatch + cNewBatches; i++)
					existingBatches.add(m_EmptyRecordBatch);
			}

			// copy all new batches to the new location in the existing row set
			for (int i = 0; i < cNewBatches; i++) 
			{
				// get the batch from the new rowset
				batch = newBatches.getRecordBatch(i);
				
				// Existing batches at these positions are overwritten, not merged, so a refetched
				// batch fully replaces a key-only placeholder.
				existingBatches.set(iFirstBatch + i, batch);
			}
			
			// check if the returning row set reach the end of rowset
			checkEndOfRowset(existingRowset, cNewBatches==0, newRowset);
		}
	
		return rowset;
	}
	
	/**
	 * This method is for processing the returned record keys into the existing row set
	 * @param resultInfo containts the returned row set and other errors
	 * @param groupPath the group path
	 * @param rowset the row set we are building
	 * @param cRecNumRequested the number of records requested
	 * @param bSingleLastRecord tells if we ask for a single record
	 * @throws ReportSDKException
	 */
	private void processReturnedRecordKeys(
				ResultInfo resultInfo,
				IGroupPath groupPath,
				IRowset rowset,
				int cRecNumRequested,
				boolean bSingleLastRecord)
	throws ReportSDKException 
	{
		// init
		if (resultInfo != null) {
			// check result info for errors
			if(ResultCode.FAILED(resultInfo.getResultCode())) {
				// throws an exception if there are errors	
				ExceptionHelper.throwResultInfoException(resultInfo, this.host.getProductLocale());
			} 
			
			// get data from the result info
			IRowset newRowset = (IRowset)resultInfo.getResultObj();
			
			if (newRowset != null)
			{
				IRowset existingRowset = rowset;
				
				RecordBatches existingBatches = existingRowset.getRecordBatches();
			
				// append each returned batch to the previous rowset
				RecordBatches newBatches = newRowset.getRecordBatches();
				IRecordBatch newBatch = null;
				int cNewBatches = newBatches.size();			// number of added batches
				for (int i = 0; i < cNewBatches; i++) {
					// get the new record key field
					newBatch = newBatches.getRecordBatch(i);
					
					// Record key batches are always appended at the end, never placed by position.
					existingBatches.add(newBatch);
				}
				
				// check if the returning row set reach the end of rowset. depending on
				// if we have fetched all the keys, the total row number may be set.
				checkEndOfRowset(existingRowset, cNewBatches==0, newRowset);			// total rows
			}
		}
	}
	
	/**
	 * This method is for processing a newly returned row set
	 * @param resultInfo containts the returned row set and other errors
	 * @param groupPath the group path
	 * @param metaData the required meta data
	 * @return a row set or null
	 * @throws ReportSDKException
	 */
	private IRowset processReturnedRowset(
					ResultInfo resultInfo,
					IGroupPath groupPath,
					IRowsetMetaData metaData) 
	throws ReportSDKException {
		// init
		if (resultInfo != null) {
			// check result info for errors
			int resultCode = resultInfo.getResultCode();
			
			// Any nonzero code is treated as failure here, while other paths go through
			// ResultCode.SUCCEEDED and FAILED.
			if (resultCode != 0) {
				// throws an exception if there are errors	
				ExceptionHelper.throwResultInfoException(resultInfo, this.host.getProductLocale());
			}
			
			// get data from the result info
			IRowset newRowset = (IRowset)resultInfo.getResultObj();
			
			if (newRowset != null) {
				int cNewBatches = newRowset.getRecordBatches().size();
				
				checkEndOfRowset(newRowset, cNewBatches==0, newRowset);		// total rows

				return newRowset;
			}
		}
		
		// Null comes back when there is no result info or no rowset in it; getRowset calls methods
		// on the return value without checking it.
		return null;
	}

	/**
	 * This method requests the total record count rather than fetching the rows to 
	 * determine the number of rows.
	 *
	 * @param groupPath group path or null if it's top level
	 * @param rowset the row set that the total record count is requesting for
     * @param additionalFetchRowsetInfo Additional Fetch Rowset Info
     * @throws ReportSDKException if an error occurs
	 */
	private void requestTotalRecordCount(IGroupPath groupPath, IRowset rowset,
        Object additionalFetchRowsetInfo)
	throws ReportSDKException 
	{
		if(rowset == null) throw new ReportSDKNullPointerException("CRSDK00001307");
		
		if(rowset.getIsTotalRecordKnown()) return;

		RowsetRequest rowsetRequest = new RowsetRequest();
		
        // Integer.MAX_VALUE as previous bookmark with no upper bound (-1) asks only for the count,
        // not for rows.
        int lReqOption = getRecNumRequestObject(groupPath, Integer.MAX_VALUE, -1, rowsetRequest);

        ResultInfo resultInfo = this.host.performFetchRowsetRequest(rowsetRequest, lReqOption, additionalFetchRowsetInfo);
        
		if (resultInfo != null) 
        {
            if(ResultCode.FAILED((resultInfo.getResultCode())))
            {
                // throws an exception if there are errors	
                ExceptionHelper.throwResultInfoException(resultInfo, this.host.getProductLocale());
            }
			
            // get data from the result info
            IRowset newRowset = (IRowset)resultInfo.getResultObj();
			
            if(newRowset != null)
            {
                // set the total number of records into the rowset
                rowset.setTotalRecordCount(newRowset.getTotalRecordCount());
            }
        }
    }

	/**
	 * Translates a group path with a negative size into null.
	 *
	 * @param groupPath
	 * @return The group path, or null if its size is negative.
	 */
	IGroupPath translateNullGroupPath(IGroupPath groupPath)
	{
		// A negative size marks a group path that stands for no group; it becomes null, which
		// selects the top-level request options.
		if(groupPath != null && groupPath.size() < 0)
			groupPath = null;

        return groupPath;
    }

	/**
	 * Updates the batch number, fetching record keys if the batch is not held yet.
	 * @param groupPath the rowset group path
	 * @param rowset the rowset without the returned rows updated into
	 * @param batchNumberWanted the number of the batch
	 * @param additionalFetchRowsetInfo optional - additional fetch rowset parameters
	 * @return the batch number to use
	 * @throws ReportSDKException if the request could not be completed.
	 */
	private int updateBatchNumber( 
                    IGroupPath groupPath, 	
                    IRowset rowset, 
                    int batchNumberWanted,
                    Object additionalFetchRowsetInfo) throws ReportSDKException
	{
        int lBatchNumberReturned = -1;
        boolean bJumpToEnd = (batchNumberWanted == Integer.MAX_VALUE) ? true : false;
		int cBatchSize = rowset.getBatchSize();    
        RecordBatches batches = rowset.getRecordBatches();
        int cBatches = (batches == null) ? 0 : batches.size();
        // For a jump to the end, m_MaxNumOfRecords (default -1) is passed as the record limit;
        // otherwise only the missing whole batches are asked for, e.g. wanting batch 5 with 2 held
        // and size 100 asks for (5 - 2) * 100 = 300 keys.
        int cRecNumNeeded = (bJumpToEnd) ? this.m_MaxNumOfRecords
                                         : (batchNumberWanted - cBatches) * cBatchSize;
        if(bJumpToEnd || cRecNumNeeded > 0)
        {
            int lLastRecKeyIHave = getLastRecordKeyInBatches(rowset);

            RowsetRequest rowsetRequest = new RowsetRequest();
            
            // going to make request with the appropriate settings for this fetch.
            int lReqOption = getRecNumRequestObject(groupPath, lLastRecKeyIHave, -1, rowsetRequest);
            
            rowsetRequest.setRowsetMaxRecords(cRecNumNeeded);

            ResultInfo resultInfo = this.host.performFetchRowsetRequest(rowsetRequest, lReqOption, additionalFetchRowsetInfo);
                
			// add the returned record keys to the rowset
			processReturnedRecordKeys(resultInfo, groupPath, rowset, cRecNumNeeded, false);
            
            // now we're going to count the number of batches returned and the record 
            // keys for easy access
            batches = rowset.getRecordBatches();
            cBatches = batches.size();

            // this is the current batch number
            if(!bJumpToEnd && cBatches >= batchNumberWanted) // batches counted from zero!
                lBatchNumberReturned = batchNumberWanted;
            else
                lBatchNumberReturned = cBatches - 1;
                                
        }
        else // in the case that we were looking for a batch we already have
            lBatchNumberReturned = batchNumberWanted;

        return lBatchNumberReturned;
    }
}
