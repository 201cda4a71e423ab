package com.dranetor.proxy.remoteagent;

/**
 * 
 * App server properties.
 * getProperty(String PROPERTY) - always returns null
 */

public class ReportAppServerProperties
{

    public ReportAppServerProperties( ) 
	{
    }

    /**
     * Returns null for every property name, since no properties are held.
     */
    public String getProperty(final String PROPERTY)
    {
        return null;
    }
}
