package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.RowsetUtil;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.FetchedRecordCountInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

/**
 * A class to store browsing values
 */
class BrowseValueStore
{
    // Rowset of browse's fields values
    private IRowset m_browseRowset      = null;
    // Map of browse's table rowsets
    private TableRowsetMap m_browseTableMap = new TableRowsetMap();

    //
    // Construction
    //

    // Initializes a new instance of the BrowseValueStore class.
    //
    public BrowseValueStore()
    {
        // Starts with one empty batch and a batch size of 100, so getBrowseSize returns 100 until
        // the size is changed.
        setBrowseSize(100);
    }

    //
    // Internal methods
    //

    // Add new fields' browse values
    //
    // <param name="fields"> The list of fields to browse.</param>
    // <param name="rowset"> The rowset containing browse values</param>
    void addBrowseFieldValues(Fields fields, IRowset rowset)
        throws ReportSDKException
    {
        // Both arguments are required. There is no partial add.
        if(fields == null || rowset == null)
            throw new ReportSDKNullPointerException("CRSDK00001236");

        IRowset spNewRowset = rowset;
        IField spNewField = null;

        long cNewFields = fields.size();
        IRowsetMetaData spMetaData ;
        // m_browseRowset is never null at this point, because the constructor and reset always
        // create one through setBrowseSize.
        spMetaData = m_browseRowset.getMetaData();
        Fields spExistingFields = spMetaData.getDataFields();

        for (int iField = 0; iField < cNewFields; iField++)
        {
            spNewField = (IField)fields.get(iField);
            spExistingFields.add(spNewField);
        }

        int i = 0;
         
        if(i == 0)
        {
            m_browseRowset = rowset;
            return;
        }

        long cExistingBatchSize = m_browseRowset.getBatchSize();

        // Update the existing values with the new values.
        RecordBatches spExistingBatches;
        spExistingBatches = m_browseRowset.getRecordBatches();

        RecordBatches spNewBatches;
        spNewBatches = spNewRowset.getRecordBatches();

        long cNewBatches = spNewBatches.size();

        IRecordBatch spNewBatch = null;
        IRecordBatch spExistingBatch = null;

        Object varValues = null;

        long cExistingRecords = 0,cNewRecords= 0,cNewValues = 0;

        for (int iBatch = 0; iBatch < cNewBatches; iBatch++)
        {
            spNewBatch =  spNewBatches.get(iBatch);
            cNewRecords = spNewBatch.getRecordCount();

            ICursor spNewCursor = spNewBatch.createCursor(CursorType.readOnly, 0);
            spNewCursor.moveFirst();

            Record spNewRecord = spNewCursor.getCurrentRecord();

            spExistingBatch = spExistingBatches.get(iBatch);
            cExistingRecords = spExistingBatch.getRecordCount();

            ICursor spExistingCursor = spExistingBatch.createCursor(CursorType.readOnly, 0);

            if (cExistingRecords > 0)
            {
                spExistingCursor.moveFirst();
            }

            for (long iRecord = 0; iRecord < cExistingBatchSize; iRecord++)
            {
                // Force-add more (empty) records if needed
                if (iRecord >= cExistingRecords)
                {
                    spExistingCursor.addNew();
                }
                Record spExistingRecord = spExistingCursor.getCurrentRecord();

                // Append the new record's field values onto the end of the rowset
                // record's collection of field values.
                if (iRecord < cNewRecords)
                {
                    cNewValues = spNewRecord.size();
                    for (int iValue = 0; iValue < cNewValues; iValue++)
                    {
                        varValues = spNewRecord.getValue(iValue);
                        spExistingRecord.add(varValues);
                    }
                }
                // Pad with NULLs to keep all existing data aligned
                else
                {
                    for (long i2 = 0; i2 < cNewValues; i2++)
                    {
                        spExistingRecord.add(null);
                    }
                }

                spNewCursor.moveNext();
                spExistingCursor.moveNext();
            }
        }
    }

    // Add new tables' browse values
    //
    // <param name="table"> The table to browse.</param>
    // <param name="rowset"> The rowset containing browse values.</param>
    void addBrowseTableValues(ITable table, IRowset rowset)
    {
        // Table rowsets are stored under the table's alias.
        if(table == null || rowset == null)
            throw new ReportSDKNullPointerException("CRSDK00001237");

        // add the new rowset (the table alias is the key)
        String strTableName = table.getAlias();
        m_browseTableMap.put(strTableName, rowset);
    }

    // Returns the browse size.
    //
    // <returns>The browse size.</returns>
    int getBrowseSize()
    {
        // Reports 0 when there is no rowset.
        int c = 0;
        if (m_browseRowset != null)
        {
            c = m_browseRowset.getBatchSize();
        }
        return c;
    }

    // Gets the browsing values of a field.
    //
    // <param name="field"> The Field that the value is based upon.</param>
    // <param name="unique">Indicates whether the values must be unique or not.</param>
    // <param name="limit"> The number of values to retrieve.</param>
    // <returns>The array of browsing values.</returns>
    Values getFieldBrowseValues(IField field, boolean unique, int limit)
        throws ReportSDKException
    {
        if(field == null)
            throw new ReportSDKNullPointerException("CRSDK00001238");

        // get the rowset field index
        int iField = RowsetUtil.findField(m_browseRowset, field);

        // A field that is not in the store yields null rather than an empty Values, so callers
        // must check for null.
        if (iField < 0)
        {
            return null;    // no array to deal with
        }

        // we have an array to fill up in the correct size
        Values fieldValues = null;

        // The limit applies before duplicates are removed. If 10 values are gathered and only 4
        // are distinct, 4 values are returned, not 10.
        if (!unique)
        {
            fieldValues = RowsetUtil.gatherFieldValues(m_browseRowset, iField, limit);


        } // unique values required
        else
        {
            // get the values in the correct size
            Values nonDistinctValues = RowsetUtil.gatherFieldValues(m_browseRowset, iField, limit);

            // filter out the duplicates
            fieldValues = RowsetUtil.distinctFieldValues(nonDistinctValues);

        }

        return fieldValues;
    }


    // Gets the browsing values of the requested list of field.
    //
    // <param name="browseFields"> The list of fields </param>
    // <param name="nLimit"> The number of values to retrieve.</param>
    // <returns>The array of field of browsing values of the requested list.</returns>
    Records getFieldsBrowseValues(Fields browseFields, int nLimit)
        throws ReportSDKException
    {
        // get the values in the correct size
        return RowsetUtil.gatherFieldsValues(m_browseRowset, browseFields, nLimit);

    }

    // Gets the browsing values of a table.
    //
    // <param name="table"> The table.</param>
    // <param name="nLimit"> The number of values to retrieve.</param>
    // <returns>The object array of browsing values.</returns>
    Records getTableBrowseValues(ITable table, int nLimit)
        throws ReportSDKException
    {
        if(table == null)
            throw new ReportSDKNullPointerException("CRSDK00001239");

        // we have an array to fill up in the correct size
        Records spRecords = new Records();

        // Get the rowset from the map
        IRowset spRowset = m_browseTableMap.get(table);

        // An unknown table gives an empty Records, not null.
        if (spRowset != null)
        {
            // access the first batch
            RecordBatches spBatches;
            spBatches = spRowset.getRecordBatches();

            long cBatches = spBatches.size();

            // Only the first batch is read.
            if (cBatches > 0)
            {
                IRecordBatch spBatch = spBatches.get(0);

                ICursor spCursor = spBatch.createCursor(CursorType.readOnly, 0);
                spCursor.moveFirst();

                Record spBrowseRecord = spCursor.getCurrentRecord();

                int cValues = spBrowseRecord.size();
                Object varValue;

                // loop again upto whichever is smaller, the limit or the number of records
                FetchedRecordCountInfo pFetchInfo = new FetchedRecordCountInfo();
                // Copying stops at the smallest of the caller's limit, the browse size and the
                // records fetched. For example, a limit of 500, a size of 100 and 40 records yield
                // 40.
                int cRecords = spCursor.getRecordCount(pFetchInfo);

                // Only return the number of requested values
                nLimit = Math.min(nLimit, getBrowseSize());

                // Process the values that have been read so far
                for (int iRecord = 0; iRecord < nLimit; iRecord++)
                {

                    if (iRecord >= cRecords)
                        break;

                    spBrowseRecord = spCursor.getCurrentRecord();

                    Record spRecord;
                    spRecord = new Record();

                    // copy the values into a new record.
                    for (int iValue = 0; iValue < cValues; iValue++)
                    {
                        varValue = spBrowseRecord.get(iValue);

                        spRecord.add(varValue);
                        varValue = null;
                    }
                    // add in the collection
                    spRecords.add(spRecord);


                    // The loop also ends early when the cursor cannot advance.
                    if (!spCursor.moveNext())
                        break; // Leave the loop if no more records available
                }
            }
        }
        return spRecords;
    }

    // Return true if the specified field is in the list of browsing data
    // <param name="field">the field to search for</param>
    // <returns>returns true if the field is in the list</returns>
    public boolean hasField(IField field)
    {
        return RowsetUtil.findField(m_browseRowset, field) >= 0;
    }

    // Return true if the specified list of fields is in the list of browsing data
    // <param name="browseFields">the list of fields to search for</param>
    // <returns>returns true if all the fields are in the list</returns>
    public boolean hasFields(Fields browseFields)
    {
        // A null or empty list is an argument error, not a vacuous true.
        if(browseFields == null || browseFields.size() == 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001595");

        // With no rowset or a batch size of 0, nothing counts as browsed.
        if(m_browseRowset == null || m_browseRowset.getBatchSize() == 0)
            return false;

        for (Object o : browseFields)
        {
            IField field = (IField) o;
            if (RowsetUtil.findField(m_browseRowset, field) < 0)
            {
                return false; // at least one field isn't found
            }
        }
        return true;
    }

    // Return true if the specified table is in the list of browsing tables
    // <param name="table">the table to search for</param>
    // <returns>returns true if the table is in the list</returns>
    public boolean hasTable(ITable table)
    {
        if (m_browseTableMap == null)
        {
            return false;
        }
        return m_browseTableMap.containsKey(table);
    }

    // Clear
    public void reset()
    {
        // Keeps the current browse size but drops every stored field value and every table rowset.
        setBrowseSize(getBrowseSize());

        if (m_browseTableMap != null)
            m_browseTableMap.clear();
    }

    // Sets the browse size.
    //
    // <param name="cLimit"> The browse size.</param>
    void setBrowseSize(int cLimit)
    {
        // reset the fields
        m_browseRowset = new Rowset();
        // Changing the size is not a resize. All stored field values are discarded, and the store
        // restarts with one empty batch.
        RecordBatch spBatch = new RecordBatch();

        m_browseRowset.setBatchSize(cLimit);

        RecordBatches spBatches;
        spBatches = m_browseRowset.getRecordBatches();
        spBatches.add(spBatch);


    }

    // Remove the specified field from the browse values
    // <param name="field"> The field to remove.</param>
    void removeFieldValues(IField field)
        throws ReportSDKException
    {
        if (!hasField(field))
            return;

        // RowsetUtil returns true when the last field has been removed.
        boolean bEmptyRowset = RowsetUtil.removeFieldValues(m_browseRowset, field);

        // With no fields left the browse rowset is useless; start again.
        if (bEmptyRowset)
        {
            // remove all the values on the existing browse Rowset and all the rowsets in the table map.
            reset();
        }
    }

    // Determines whether or not to use browsed values.
    //
    // <param name="table"> The table to browse.</param>
    // <returns> true if the browsed values must not be used.</returns>
    //
    // <remark>
    // Tables using parameterized queries never use the browse table store.
    // </remark>
    //
    public boolean shouldNotUseBrowseValueStore(ITable table)
    {
        // A procedure with no parameters is treated like any other table.
        if (table instanceof IProcedure)
        {
            IProcedure procedure = (IProcedure)table;
            // if the report use parameter query, we should never use the browse value
            return (procedure.getParameters().size() > 0 );
        }

        return false;
    }


}
