package com.torvevia.sdk.erom.remoteagent;

/**
 * A command that an {@link Agent} executes: an identifier, a description, a status, the input
 * object and, once executed, the output object.
 */
public interface Command
{
	public int getID();

	public void setID(int id);

	public String getDescription();

	public void setDescription(String desc);

	public int getStatus();

	/**
	 * Status is a plain int; this interface defines no values for it.
	 */
	public void setStatus(int status);

	public Object getInput();

	public void setInput(Object obj);

	public Object getOutput();

	public void setOutput(Object obj);
}
