package com.dranetor.reports.common.filemanagement;

/**
 * A fixed-size buffer of binary data that can be read and written as data,
 * in either byte order.
 */
public interface IDataBuffer extends ExtendedDataInput, ExtendedDataOutput {

    /**
     * @return the underlying byte array.
     */
    byte[] getByteArray ();

} // interface IDataBuffer
