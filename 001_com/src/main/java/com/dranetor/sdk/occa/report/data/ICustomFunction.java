package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link CustomFunction}.
 */
public interface ICustomFunction extends IFormula
{
	public String getName();

	public void setName(String name);

	public String getLinkedURI();

	public int getVersion();

	public void setLinkedURI(String URI);

	public void setVersion(int version);

	public void disconnect();

	public boolean isConnected();

	public void refresh();
}
