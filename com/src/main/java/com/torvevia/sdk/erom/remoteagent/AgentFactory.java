package com.torvevia.sdk.erom.remoteagent;

import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * Both non-deprecated overloads take the user and product locales separately, so messages raised
 * inside the SDK can use a different locale from what the client sees. The deprecated overload
 * takes only one locale. All three overloads report failure by throwing ReportSDKException rather
 * than returning null.
 */
public interface AgentFactory
{
	/**
	 * Creates an agent
	 * @param userLocale The user's preferred default locale
	 * @param productLocale The product locale for messages, etc, that are raised internally to the SDK
	 * @param userName
	 * @param password
	 * @return an Agent object
	 * @throws ReportSDKException
	 */
	public Agent createAgent(Locale userLocale, Locale productLocale, String userName, String password) throws ReportSDKException;

	/**
	 * Creates an agent
	 * @param userLocale The user's preferred default locale
	 * @param productLocale The product locale for messages, etc, that are raised internally to the SDK
	 * @param byteArray
	 * @return an Agent object
	 * @throws ReportSDKException
	 */
	public Agent createAgent(Locale userLocale, Locale productLocale, IByteArray byteArray) throws ReportSDKException;

	/** 
	 * Creating an agent for the legacy locale
	 * @param userLocale
	 * @param userName
	 * @param password
	 * @return an Agent object
	 * @throws ReportSDKException
	 * @deprecated Use
	 * Agent createAgent(Locale userLocale, Locale productLocale, String userName, String password)
	 */
	@Deprecated
	public Agent createAgent(Locale userLocale, String userName, String password) throws ReportSDKException;
	
}
