package com.dranetor.MetafileRenderer;

/**
 * Each record is performed once per render, in file order, against a shared DeviceContext.
 */
interface MetafileRecord
{
    // Renders the record into the device context
    public boolean perform(DeviceContext dc, int recordNo);

    /**
     * Return a tag number identifying the record type.
     */
    public int getTag();
}
