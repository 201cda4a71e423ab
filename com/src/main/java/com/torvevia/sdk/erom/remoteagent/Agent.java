package com.torvevia.sdk.erom.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * The agent interface is used to execute commands
 */
public interface Agent
{
	/**
	 * Executes an agent command. Once the execute method has been invoked the
	 * input object specified in the command will be used for the duration of the
	 * command processing. Multiple threads will not invoke methods on the agent
	 * simultaneously. 
	 * @param cmdObj object associated with the execution of the command. After
	 * the execute method completes; the input object, output object passed as
	 * part of the command contains the results of the command execution.   
	 * @throws ReportSDKException 
	 */
	public void execute(Command cmdObj) throws ReportSDKException;

	/**
	 * Gets current locale
	 * @return Current Locale
	 * @deprecated getProductLocale() or getPreferredViewingLocale()
	 * should be called instead
	 */ 
	@Deprecated
	public Locale getLocale();

	/**
	 * Gets the current product locale used internally by the SDK.  This should only
	 * be used when creating exceptions, when you want to get the error in the locale it was thrown in.
	 * This is the default locale for the install of the local machine.
	 * @return a Locale object
	 */
	public Locale getProductLocale();

	/**
	 * Gets the current locale requested by the client.
	 * to view or display anything to the client in thier locale.
	 * @return a Locale object
	 */
	public Locale getPreferredViewingLocale();

	/**
	 * Gets an internal object.
	 * @param classType The type of the internal object
	 * @return The internal object or null if the internal object is not supported
	 */
	public <T> T getInternal(Class<T> classType);
	
	/**
	 * Gets an internal object and cast it based on its class name 
	 * @param className The name of the internal class
	 * @param classType The type of the internal object
	 * @return The cast internal object or null if the internal object was not of the specified type
	 */
	public <T> T getInternal(String className, Class<T> classType);

	/**
	 * Returns true for agents running in-proc.
	 * Returns false or raises an exception for agents running out-of-proc.
	 * @return boolean
	 */
	public boolean isInProc();	
	
}
