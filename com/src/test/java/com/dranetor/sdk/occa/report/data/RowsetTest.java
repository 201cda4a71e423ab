/*
 * Builds a rowset with two fields and three rows split into record batches of two, filled through
 * write cursors. The tests check that it round-trips through getXMLData and setXMLData, that a
 * deep clone keeps its rows and has its own records, and that a batch cursor cannot leave its
 * batch. walk() reads every batch with a read-only cursor and flattens the rows into lists, so
 * they can be compared with ROWS.
 */
package com.dranetor.sdk.occa.report.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A rowset of pushed data, built the way DatabaseController pushes a result set, sent as ADO XML
 * and walked with record batch cursors.
 */
class RowsetTest
{
    /**
     * The third row's null quantity checks that a null survives XML loading and cloning.
     */
    private static final Object[][] ROWS = { { "Bikes", Integer.valueOf(3) }, { "Helmets", Integer.valueOf(12) }, { "Gloves", null } };

    private static Rowset pushedRowset()
    {
        Fields<IField> fields = new Fields<IField>();
        fields.add(field("Product", FieldValueType.stringField));
        fields.add(field("Quantity", FieldValueType.int32sField));
        Rowset rowset = new Rowset();
        rowset.setIsRecordKeyConsecutive(true);
        rowset.setBatchSize(2);
        IRowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        rowset.setMetaData(metaData);
        RecordBatch batch = null;
        ICursor cursor = null;
        for (int n = 0; n < ROWS.length; n++)
        {
            // A new batch opens whenever n is a multiple of the batch size. n=0 opens the first
            // batch with first key 0, and n=2 opens the second with first key 2, so three rows
            // give batches of two and one, as checked at the first test.
            if (n % rowset.getBatchSize() == 0)
            {
                batch = new RecordBatch();
                batch.setFirstRecordKey(n);
                rowset.getRecordBatches().add(batch);
                // Records are added through this readAndWrite cursor, which addNew is called on.
                cursor = batch.createCursor(CursorType.readAndWrite, 0);
            }
            cursor.addNew();
            // The newly added record is taken as the batch's last one, and it is filled value by
            // value in field order.
            Record record = batch.getRecord(batch.getRecordCount() - 1);
            for (Object value : ROWS[n])
            {
                record.add(value);
            }
        }
        // The total is set once all batches are filled.
        rowset.setTotalRecordCount(ROWS.length);
        return rowset;
    }

    private static DBField field(String name, FieldValueType type)
    {
        DBField field = new DBField();
        field.setName(name);
        field.setType(type);
        field.setLength(20);
        return field;
    }

    private static List<List<Object>> walk(IRowset rowset) throws Exception
    {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (IRecordBatch batch : rowset.getRecordBatches())
        {
            // Each batch gets its own cursor starting at 0, so rows come out batch by batch in
            // order.
            ICursor cursor = ((RecordBatch) batch).createCursor(CursorType.readOnly, 0);
            for (cursor.moveFirst(); !cursor.isEOF(); cursor.moveNext())
            {
                // The record is copied into an ArrayList, so equals against the Arrays.asList rows
                // is plain List equality.
                rows.add(new ArrayList<Object>(cursor.getCurrentRecord()));
            }
        }
        return rows;
    }

    @Test
    void aPushedRowsetGoesOutAsADOXMLAndIsWalkedWithItsCursors() throws Exception
    {
        Rowset rowset = pushedRowset();
        assertEquals(2, rowset.getRecordBatches().size());

        Rowset loaded = new Rowset();
        // The loaded rowset is filled only from the original's XML.
        loaded.setXMLData(rowset.getXMLData());

        List<List<Object>> expected = new ArrayList<List<Object>>();
        for (Object[] row : ROWS)
        {
            expected.add(Arrays.asList(row));
        }
        assertEquals(expected, walk(rowset));
        assertEquals(expected, walk(loaded));
    }

    @Test
    void aDeepCloneOfARowsetKeepsItsRowsAndComparesEqual() throws Exception
    {
        Rowset rowset = pushedRowset();
        Rowset copy = (Rowset) rowset.clone(true);

        List<List<Object>> expected = new ArrayList<List<Object>>();
        for (Object[] row : ROWS)
        {
            expected.add(Arrays.asList(row));
        }
        assertEquals(expected, walk(copy));
        RecordBatch batch = (RecordBatch) rowset.getRecordBatches().get(0);
        RecordBatch copied = (RecordBatch) copy.getRecordBatches().get(0);
        assertTrue(batch.hasContent(copied));

        // Changing the copy's first value makes the batches differ, which shows the clone's
        // records are not shared with the original.
        copied.getRecord(0).set(0, "Saddles");
        assertFalse(batch.hasContent(copied));
    }

    @Test
    void theRecordKeyFieldOfARowsetKeepsItsOwnName()
    {
        SpecialField recordKey = new SpecialField(SpecialFieldType.recordKey);
        assertEquals("RecordKey", recordKey.getName());
        // Setting the name back to itself still leaves the special type as recordKey.
        recordKey.setName(recordKey.getName());
        assertTrue(recordKey.getSpecialType() == SpecialFieldType.recordKey);
        assertEquals("RecordNumber", new SpecialField(SpecialFieldType.recordNumber).getName());
    }

    @Test
    void aBatchCursorStaysInsideItsBatch() throws Exception
    {
        RecordBatch batch = (RecordBatch) pushedRowset().getRecordBatches().get(0);
        ICursor cursor = batch.createCursor(CursorType.readAndWrite, 0);

        cursor.moveFirst();
        // From the first record, movePrevious fails and leaves the cursor at EOF.
        assertFalse(cursor.movePrevious());
        assertTrue(cursor.isEOF());

        // moveTo(5) is outside this two-record batch. It returns false, yet the cursor then sits
        // on record 1 (Helmets), the batch's last.
        assertFalse(cursor.moveTo(5));
        assertEquals(1, cursor.getCurrentRecordNumber());
        assertEquals("Helmets", cursor.getCurrentRecord().getValue(0));
        assertFalse(cursor.moveNext());
        assertTrue(cursor.isEOF());

        cursor.moveLast();
        // Deleting the last record moves the cursor back to record 0 and leaves the batch with a
        // count of 1.
        cursor.delete();
        assertEquals(0, cursor.getCurrentRecordNumber());
        assertEquals("Bikes", cursor.getCurrentRecord().getValue(0));
        assertEquals(1, cursor.getRecordCount(new FetchedRecordCountInfo()));
    }
}
