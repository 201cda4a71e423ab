package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link CommandTable}.
 */
public interface ICommandTable extends IProcedure
{
	public String getCommandText();

	public void setCommandText(String commandText);

	public String getLinkedURI();

	public int getVersion();

	public void setLinkedURI(String URI);

	public void setVersion(int version);

	public boolean isConnected();

	public void disconnect();

	public void refresh();

	public void setUndoIdentifier(String s);

	public String getUndoIdentifier();
}
