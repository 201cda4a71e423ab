package com.dranetor.reports.common.archive;

/**
 * Reads the primitive values of a saved report, in the order they were stored.
 */
public interface IInputArchive
{
	/**
	 * Values must be read with the load method that matches the store method that wrote them, in
	 * the same order.
	 */
	public boolean loadBoolean() throws ArchiveException;

	/**
	 * The 8- and 16-bit kinds, signed or not, all come back widened to int.
	 */
	public int loadInt8u() throws ArchiveException;

	public int loadInt8s() throws ArchiveException;

	public int loadInt16u() throws ArchiveException;

	public int loadInt16s() throws ArchiveException;

	public int loadInt32() throws ArchiveException;

	public long loadInt64() throws ArchiveException;

	public double loadDouble() throws ArchiveException;

	public int loadEnum() throws ArchiveException;

	public String loadString() throws ArchiveException;

	/**
	 * @param size the number of bytes
	 * @return the next size bytes
	 */
	public byte[] loadBlock(int size) throws ArchiveException;
}
