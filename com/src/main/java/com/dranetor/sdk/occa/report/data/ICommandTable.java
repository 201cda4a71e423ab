/*
 * A procedure-like table defined by command text, with an undo identifier string carried alongside
 * it.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link CommandTable}.
 */
public interface ICommandTable extends IProcedure
{
	public String getCommandText();

	public void setCommandText(String commandText);

	public void setUndoIdentifier(String s);

	public String getUndoIdentifier();
}
