/*
 * Declares how connections to data sources are listed, created, attached and cleared; each call
 * that makes or attaches a connection returns a ConnectionExplorer for it.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.ConnectionType;
import com.dranetor.sdk.occa.report.data.ConnectionTypes;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.List;
import java.util.Locale;

/**
 * Makes and lists data-source connections; ConnectionManager implements it.
 */
public interface IConnectionFactory
{
    public Locale getLocale();

    public void clearConnections() throws ReportSDKException;

    public ConnectionTypes getAvailableConnectionTypes() throws ReportSDKException;

    public ConnectionTypes getAvailableConnectionTypes(String driverName, String serverType) throws ReportSDKException;

    public List<String> getInUseConnectionNames() throws ReportSDKException;

    /**
     * Wraps a connection object that already exists, rather than making one from a type.
     */
    public ConnectionExplorer attachConnection(IConnection connection) throws ReportSDKException;

    public ConnectionExplorer newConnection(String connectionName, ConnectionType type) throws ReportSDKException;

    /**
     * Like the two-argument newConnection, but without a connection name.
     */
    public ConnectionExplorer newConnection(ConnectionType type) throws ReportSDKException;
}
