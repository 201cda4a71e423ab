/*
 * The write side of IInputArchive: each store method pairs with the load method of the same name,
 * so a report reads back correctly only when its load calls come in the same order and with the
 * same types as these store calls.
 */
package com.dranetor.reports.common.archive;

/**
 * Writes the primitive values of a saved report, in order.
 */
public interface IOutputArchive
{
	public void storeBoolean(boolean value) throws ArchiveException;

	public void storeInt8u(int value) throws ArchiveException;

	public void storeInt8s(int value) throws ArchiveException;

	public void storeInt16u(int value) throws ArchiveException;

	public void storeInt16s(int value) throws ArchiveException;

	public void storeInt32(int value) throws ArchiveException;

	public void storeInt64(long value) throws ArchiveException;

	public void storeDouble(double value) throws ArchiveException;

	public void storeEnum(int value) throws ArchiveException;

	public void storeString(String value) throws ArchiveException;

	public void storeBlock(byte[] value) throws ArchiveException;
}
