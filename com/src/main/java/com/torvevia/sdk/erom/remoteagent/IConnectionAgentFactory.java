package com.torvevia.sdk.erom.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * Creates the agent that answers the connection requests of a connection manager: in process
 * (serverName null) or on the named server.
 */
public interface IConnectionAgentFactory
{
	/**
	 * A null serverName asks for an agent in the current process.
	 */
	public Agent createAgent(Locale productLocale, String serverName) throws ReportSDKException;
}
