package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for working with rowsets.
 * 
 */
public final class RowsetUtil
{
    /**
     * Returns a set of distinct (unique) field values.
     * 
     * @param fieldValues  The set to find distinct from
     * @return The unique set
     * 
     */
    public static Values distinctFieldValues(Values fieldValues)
    {
        // Order of first occurrence is kept; despite the variable names, nothing is sorted.
        if(fieldValues == null)
            throw new ReportSDKNullPointerException("CRSDK00001208");

        Values spSortedFieldValues = new Values();

        // Iterate across the values; only constant values are considered.
        int nValues = fieldValues.size();
        // Dedup is a linear scan of collected values, so cost is quadratic in the number of
        // distinct values.
        for(int iValue=0; iValue<nValues; iValue++)
        {
            IValue spValue = fieldValues.getValue(iValue);
            // Values that are not ConstantValue are dropped from the result entirely.
            if (spValue instanceof ConstantValue) {
                ConstantValue spConstantValue = (ConstantValue)(spValue);
    
                // Look for an equal value among those already collected.
                boolean bAdded = false;
                int nSortedValues = spSortedFieldValues.size();
                for(int iSortedValue=0; iSortedValue<nSortedValues; iSortedValue++)
                {
                    Object spSortedValue = (Object)spSortedFieldValues.get(iSortedValue);
    
                    if (spSortedValue instanceof ConstantValue) {
                        ConstantValue spConstantSortedValue = (ConstantValue)(spSortedValue);
    
                        // Compare.
                        int iCompare = spConstantValue.compareValue(spConstantSortedValue);
                        // Equality is decided by compareValue returning 0, not by equals; the
                        // first of any equal run is kept.
                        if (iCompare == 0) {
                            // It's the same value so skip. 
                            bAdded = true;
                            break;
                        }
                    }
                }
    
                // We didn't find an equal value so add to end. 
                if (!bAdded) {
                    spSortedFieldValues.add(spConstantValue);
                }
            }
        }
        return spSortedFieldValues;
    }

    /**
     * Returns 0 based field index if the given field is contained
     * within the rowset. -1 otherwise.
     * 
     * @param rowset  the rowset to work with
     * @param field  the field to work with
     * @return the index of the field if present
     * 
     */
    public static int findField(IRowset rowset, IField field)
    {
        // A null field or rowset throws rather than returning -1.
        if(field == null || rowset == null)
            throw new ReportSDKNullPointerException("CRSDK00001209");

        IRowsetMetaData spMetaData = rowset.getMetaData();
        Fields fields = spMetaData.getDataFields();
        int cFields = fields.size();
        for(int iField=0; iField<cFields; iField++)
        {
            IField spField = (IField)fields.get(iField);
            // Matching is by content via hasContent, so a different field object with equal
            // content is found. The first match wins.
            if ( field.hasContent(spField))
            {
                return iField;
            }
        }
        return -1;
    }

    /**
     * Gather a new set of field values for the given field. The input to this
     * routine is an existing rowset, a field to gather, and a maximum count.
     * Duplicate values are not removed.
     * 
     * @param spRowset  the rowset to work with
     * @param iField  the 0 based reference to the field to gather
     * @param cLimits  the maximum number of items to gather
     * @return the newly gathered values
     * @exception ReportSDKException  if the gather fails
     * 
     */
    public static Values gatherFieldValues(IRowset spRowset, int iField, int cLimits) throws ReportSDKException {

        if (spRowset == null)
             throw new ReportSDKNullPointerException("CRSDK00001210");

        // Simple validation of parameters here. 
        if (iField < 0) {
            // ReportSDKIllegalArgumentException
            throw new ReportSDKIllegalArgumentException("CRSDK00001525");
        }
        // Both a negative field index and a non-positive limit report the same error code.
        if (cLimits <= 0) {
            // ReportSDKIllegalArgumentException
            throw new ReportSDKIllegalArgumentException("CRSDK00001525");
        }

        // Declare return instance. 
        Values spFieldValuesToReturn = new Values();

        // Get collection of record batches.
        RecordBatches spBrowseBatches = spRowset.getRecordBatches();

        if (spBrowseBatches.size() <= 0)
            return spFieldValuesToReturn;

        /*
         * Only the first batch is browsed, through a read-only cursor.
         */

        // Obtain the first record batch.
        IRecordBatch spBrowseBatch = spBrowseBatches.get(0);

        // Create an interface into the batch so we can walk it, getting the
        // values. 
        ICursor spBrowseCursor;
        // Only the first record batch is read; records in later batches are never gathered even
        // when the limit allows more.
        spBrowseCursor = spBrowseBatch.createCursor(CursorType.readOnly,0);
 
        // Reset to first.
        spBrowseCursor.moveFirst();

        /*
         * Get data.
         */
        
        // Get current data as record.
        Record spCurrentBrowseRecord = spBrowseCursor.getCurrentRecord();
        
        // Browse batch size, limited to cLimits.
        int cBrowseSize = spRowset.getBatchSize();
        // Example: limit 100 and batch size 20 read at most 20 records; limit 5 reads at most 5.
        cBrowseSize = Math.min(cLimits, cBrowseSize);

        // Now get data directly from record. NOTE:  We do NOT check for
        // duplicates.
        for (int iRecord = 0; iRecord < cBrowseSize; iRecord ++ ) 
        {
        	// If the field index is outside this record, the cursor is not advanced, so every
        	// remaining iteration re-checks the same record and adds nothing.
        	if(iField<spCurrentBrowseRecord.size())
            {            	
                // Null values are skipped, so the result can hold fewer entries than records read.
                Object varValues = spCurrentBrowseRecord.get(iField);           

                // Add to fields.
                if(varValues != null)
                {
                    IConstantValue spConstValue = new ConstantValue();
                    if(spConstValue != null)
                    {
                        spConstValue.setValue(varValues);                    
                    }
                    else
                    {
                        throw new OutOfMemoryError();
                    }
                    // Each value is wrapped in a new ConstantValue; duplicates are kept in record
                    // order.
                    spFieldValuesToReturn.add(spConstValue);                     
                }

                // Move to next record in browse batch.
                if (!spBrowseCursor.moveNext())
                {
                    // No more records.
                    break;
                }
           }
        }

        return spFieldValuesToReturn;
    }
    
    /* Gather a set of object for multiple fields value.
     * 
     * @param rowset  the rowset to work with
     * @param browseFields  set of fields to gather
     * @param cLimit  the maximum number of records to get
     * @return a set of record values for specified fields.
     * @exception ReportSDKException  if the method fails
     * 
     */
    public static Records gatherFieldsValues(IRowset rowset, Fields browseFields, int cLimit) throws ReportSDKException
    {
        // Simple validation of parameters. 
        if(rowset == null || 
                browseFields == null ||
                browseFields.size() == 0 ||
                cLimit <=0)
        {
            // ReportSDKIllegalArgumentException
            throw new ReportSDKIllegalArgumentException("CRSDK00001526");
        }

        // Declare return instance. 
        Records recordsToReturn = new Records();

        // Get the collection of record batches.
        RecordBatches browseBatches = rowset.getRecordBatches();
        int nBrowseBatches = browseBatches.size();
        if(nBrowseBatches <= 0)
            return recordsToReturn;

        // A field missing from the rowset gives index -1; such fields are skipped when reading
        // records.
        List<Integer> fieldIndexArray = new ArrayList<Integer>();
        for(Object field : browseFields) {
            int index = findField(rowset,(IField) field);
            fieldIndexArray.add(index);
        }

        /*
         * Only the first batch is browsed, through a read-only cursor.
         */

        // Obtain the first record batch.
        IRecordBatch browseBatch = browseBatches.get(0);

        // Create an interface into the batch so we can walk it, getting the
        // values. 
        ICursor browseCursor;
        browseCursor = browseBatch.createCursor(CursorType.readOnly, 0);

        // Reset to first.
        browseCursor.moveFirst();

        /*
         * Get data.
         */

        // Get current data as record.
        Record currentBrowseRecord;
        // The record is fetched once before the loop and never refreshed after moveNext, so each
        // iteration reads this same record object unless the cursor updates it in place.
        currentBrowseRecord = browseCursor.getCurrentRecord();

        // Browse batch size.
        int cBrowseSize = rowset.getBatchSize();
        int nRecordsToReadInTheBatch = Math.min(cLimit, cBrowseSize);

        for(int iRecord=0; iRecord < nRecordsToReadInTheBatch; iRecord++)
        {
            // One output record per input record, holding values in the order of browseFields;
            // out-of-range fields are left out, so positions may shift.
            Record recordToReturn = new Record();
            for (Integer index: fieldIndexArray)
            {
                // Skip fields this record has no value for.
                if(index.intValue()<0 || index.intValue()>=currentBrowseRecord.size())
                    continue;

                // Get value for this field.
                Object fieldValue = currentBrowseRecord.get(index);
                recordToReturn.add(fieldValue);
            }
        
            // Records are added even when no field value was taken, giving empty records.
            recordsToReturn.add(recordToReturn);

            // Move to next record in browse batch.
            if(!browseCursor.moveNext())
                break; // No more records.
        }

        return recordsToReturn;
    }

    /**
     * Remove the given field values from the rowset.
     *
     * @param rowset  the rowset to work with
     * @param field  the field to remove from the rowset
     * @returns True  if after remove the field values empty is rowset.
     * @exception ReportSDKException  if the method fails
     * 
     * 
     */
    public static boolean removeFieldValues(IRowset rowset, IField field) throws ReportSDKException
    {
        if(rowset == null || field==null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001527");

        int fieldIndex = findField(rowset, field);
        // A field not in the rowset leaves everything unchanged and returns false.
        if(fieldIndex==-1)
            return false;
 
        RecordBatches browseBatches = rowset.getRecordBatches();
        int nBatches = browseBatches.size();
        // Go from the end so removals don't shift the remaining indices.
        for(int i=nBatches-1; i>=0; i--)
        {
            IRecordBatch recordBatch = browseBatches.getRecordBatch(i);           
            // remove single field value from the record batch.
            boolean bRemoveBatch = recordBatch.removeFieldValues(fieldIndex);
            // Delete the record batch from the container of the record
            // batches when the batch reports so.
            if(bRemoveBatch)
                browseBatches.remove(i);
        }

        IRowsetMetaData spMetaData = rowset.getMetaData();
        Fields fields = spMetaData.getDataFields();
        // Metadata is removed after the batches, so fieldIndex stays valid for every batch's
        // removeFieldValues.
        fields.remove(fieldIndex);
      
        // True means no data fields remain, not that the batches are empty.
        boolean bRowsetEmpty = (fields.size() == 0);
        return bRowsetEmpty;
    }
}
