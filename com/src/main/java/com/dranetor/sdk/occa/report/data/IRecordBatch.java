package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A record batch contains a number of records, all with the same set of fields. Internally a record batch stores all of its data as a
 * collection of columns where each column is a value array. Each value array contains the values for one field across all of the
 * records in the record batch.
 *
 * <p>
 * Instances of this class are returned in the IDataInterface.readRecords method.
 *
 */
public interface IRecordBatch extends IClone
{
    /**
     * Creates a cursor which can be used to retrieve the data from this record batch.
     *
     * <p>
     * Return Type: {@link ICursor}
     *
     * @param cursorType
     *            Specifies the type of the returned cursor
     * @param options
     *            Constant of the ReadRecordCursorOption enumeration
     * @return The cursor from which the data can be retrieved.
     *
     * @see IDataInterface#readRecords
     */
    public ICursor createCursor(CursorType cursorType, int options);

    /**
     * Ensures that the RecordBatch has space for at least the specified number of records.
     *
     * @param requiredRecordCount
     *            The minimum record count that this RecordBatch must support.
     */
    public void ensureCapacity(int requiredRecordCount);

    /**
     * Gets the record key for the first record in the RecordBatch.
     *
     * @return Int32  The record key for the first record in this RecordBatch.
     */
    public int getFirstRecordKey();

    /**
     * Gets the number of records contained in the RecordBatch
     *
     * @return The number of records in this RecordBatch.
     */
    public int getRecordCount();

    /**
     * Removes all the records from this RecordBatch. If there are no records, this is a no-op.
     */
    public void removeAll();

    /**
     * Sets the first record key of this record batch to the specified value.
     *
     * <p>
     * This is used by IDataInterface.readRecords to indicate that one record batch comes directly after the other.
     *
     *
     * @param firstRecordKey
     *            Record Key for the new first record.
     */
    public void setFirstRecordKey(int firstRecordKey);

    /**
     * This is an internal method not intended for public use. Removes all the field values for the specified record.
     */
    public boolean removeFieldValues(int recordKey);
}
