/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the in-process agent factory that RemoteAgent loads by name for the server "inproc:jrc".
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.AgentFactory;

import java.util.Locale;

/**
 * Makes one agent per report: the report named by the URL (a file of the SDK's own XML of a
 * report document), the report in the bytes, or a new report when the URL is null.
 */
public class ReportAgentFactory implements AgentFactory
{
    public Agent createAgent(Locale userLocale, Locale productLocale, String url, String password)
        throws ReportSDKException
    {
        return new ReportAgent(userLocale, productLocale, url == null ? EngineReport.newReport() : EngineReport.open(url), false);
    }

    public Agent createAgent(Locale userLocale, Locale productLocale, IByteArray byteArray)
        throws ReportSDKException
    {
        return new ReportAgent(userLocale, productLocale, EngineReport.read(byteArray.getBytes(), null), false);
    }

    @Deprecated
    public Agent createAgent(Locale userLocale, String userName, String password) throws ReportSDKException
    {
        return createAgent(userLocale, userLocale, (String)null, password);
    }
}
