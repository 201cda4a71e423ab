package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link ConnectionDirectoryItem}.
 */
public interface IConnectionDirectoryItem extends IDirectoryItem
{
	/**
	 * The connection this directory item stands for.
	 */
	public IConnection getConnection();

	public void setConnection(IConnection connection);
}
