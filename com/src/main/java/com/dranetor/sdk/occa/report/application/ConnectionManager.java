/*
 * Client-side entry point for connection work: it builds or accepts an Agent, then turns each
 * public call into a PropertyBag request with a numeric id and passes it through send. send
 * executes the request on the agent and hands failed results to ExceptionHelper to be thrown. The
 * public methods check the type of the returned result object and wrap connections in
 * ConnectionExplorer instances that keep a reference back to this manager. Both constructors run
 * initRequestRecorder once the agent is settled, so optional request recording is set up once per
 * instance and then shared by every send call. The locale chosen at construction drives the error
 * messages built here.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.IConnectionAgentFactory;
import com.torvevia.sdk.erom.remoteagent.commands.CommandObject;
import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ITextWriter;
import com.dranetor.proxy.remoteagent.RecordingUtil;
import com.dranetor.proxy.remoteagent.RequestEntry;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.RequestRecorder;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.ConnectionType;
import com.dranetor.sdk.occa.report.data.ConnectionTypes;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.trace.ILogger;
import com.dranetor.sdk.occa.report.lib.trace.TraceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConnectionManager implements IConnectionFactory
{

    // Method to create the matching Logger instance.
    private static final ILogger s_logger = TraceManager.getLogger(ConnectionManager.class);

    /**
     * Stays at the JVM default when a constructor receives a null locale; send uses it to localize
     * result-code messages.
     */
    private Locale m_Locale = Locale.getDefault();

    // Agent that executes the connection requests
    private Agent m_Agent = null;

    /**
     * Non-null only when the client options enable request recording and the log file path could
     * be set; send records requests and results only while this is non-null.
     */
    private ITextWriter m_RequestRecorder = null;

    /**
     * A null or empty server becomes "localhost"; a server string starting with "inproc:jrc"
     * selects an in-process agent and any other string a remote agent, before recording is set up.
     */
    public ConnectionManager(String server, Locale locale) throws ReportSDKException
    {
        if (locale != null) m_Locale = locale;

        m_Agent = createConnectionAgent(m_Locale, server);
        initRequestRecorder();
    }

    /**
     * The locale is applied before the null check, but a null agent throws before
     * initRequestRecorder runs, so a rejected call starts no recorder and no recording session.
     */
    public ConnectionManager(Agent agent, Locale locale)
    {
        if (locale != null) m_Locale = locale;
        if (agent == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001611");
        }

        m_Agent = agent;
        initRequestRecorder();
    }

    /**
     * initClientSDKOptions must come first because it is what creates m_RequestRecorder; the
     * marker line is written only if a recorder exists, while RecordingUtil.start is called either
     * way.
     */
    private void initRequestRecorder()
    {
        initClientSDKOptions();

        if (m_RequestRecorder != null)
        {
            try
            {
                m_RequestRecorder.write("<Log>ConnectionManager::Contructor</Log>");
            }
            catch (IOException ex)
            {
                // A failed marker write is only printed; construction goes on with the recorder
                // still in place.
                ex.printStackTrace();
            }
        }

        RecordingUtil.start();
    }

    private void initClientSDKOptions()
    {
        // Options are read again for each new manager, so a changed recording setting applies to
        // managers built afterwards.
        ClientSDKOptions.readClientSDKOptions();

        // Recording stays off when no recording options exist or their record flag is false,
        // leaving m_RequestRecorder null.
        if (ClientSDKOptions.m_RequestRecordingOptions == null ||
                !ClientSDKOptions.m_RequestRecordingOptions.m_RecordRequests)
        {
            return;
        }

        m_RequestRecorder = new RequestRecorder();
        // The log file is named from the output directory, a slash and the recorder's hash code,
        // e.g. directory "/tmp/rec" with hash 12345 gives "/tmp/rec/12345.log", so recorders with
        // different hash codes write separate files in one directory.
        StringBuffer filePath = new StringBuffer(ClientSDKOptions.m_RequestRecordingOptions.m_RecordRequestsOutputDir);
        filePath.append("/");
        filePath.append(m_RequestRecorder.hashCode());
        filePath.append(".log");
        try
        {
            ((RequestRecorder)m_RequestRecorder).setFilePath(filePath.toString());
        }
        catch (IOException ex)
        {
            // Dropping the recorder turns recording off for this instance instead of failing
            // construction.
            m_RequestRecorder = null;
        }
    }

    public Locale getLocale()
    {
        return m_Locale;
    }

    // Package-private to prevent illegal calls to the agent from outside.
    ResultInfo send(int nRequestId, PropertyBag requestObject) throws ReportSDKException
    {
        try
        {
            if (m_RequestRecorder != null)
            {
                // The request is recorded before execution so it appears in the log even when
                // execution goes wrong.
                RequestEntry requestEntry = new RequestEntry(null, "", nRequestId, 0, requestObject, RequestPriority.normal);
                RecordingUtil.recordRequest(m_RequestRecorder, requestEntry);
            }

            CommandObject cmdObj;
            cmdObj = new CommandObject(nRequestId,
                requestObject);

            m_Agent.execute(cmdObj);
            ResultInfo resultInfo = (ResultInfo)cmdObj.getOutput();

            // Missing output is replaced by a synthesized ResultInfo with a fixed error code, its
            // localized message and no result object, so the recording and failure checks below
            // always have an object to work on.
            if (resultInfo == null)
            {
                // something is wrong in connection
                resultInfo = new ResultInfo();
                resultInfo.setResultCode(-2147217405);
                resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(-2147217405, m_Locale));
                resultInfo.setResultObj(null);
            }

            if (m_RequestRecorder != null)
            {
                // Full details are recorded for every non-zero code, and for code 0 only when the
                // option asks for succeeded details; e.g. with the option off, code 0 is recorded
                // without detail and code 5 with detail.
                boolean recordSucceededDetail =
                    ClientSDKOptions.m_RequestRecordingOptions.m_RecordSucceededResultDetails;
                boolean recordDetail = recordSucceededDetail ||
                    (resultInfo.getResultCode() != 0);

                RecordingUtil.recordResult(m_RequestRecorder, resultInfo, recordDetail);
            }

            int resultCode = resultInfo.getResultCode();
            if (ResultCode.FAILED(resultCode))
            {
                String errMsg = resultInfo.getErrorMsg(true);
                // An empty server message is filled with the locale's text for the code, so the
                // log line and the exception both carry readable text.
                if (errMsg.length() == 0)
                {
                    resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(resultCode, m_Locale));
                }

                s_logger.error("send(): " + resultInfo.getErrorMsg());
                ExceptionHelper.throwResultInfoException(resultInfo, m_Locale);
            }

            return resultInfo;
        }
        catch (IOException ioEx)
        {
        }
        catch (NullPointerException nullEx)
        {
        }

        return null;
    }

    /**
     * <b>remark:</b><br>This function is used to de-allocated all existing connections.
     * @throws ReportSDKException <font color="red">if error occors</font>
     * @see ReportSDKException
     */

    public void clearConnections() throws ReportSDKException
    {
        // clear existing connections
        send(701, null);
    }

    /**
     * <b>remark:</b><br>This function is used to retrieve a list of all available connection types.
     * @return A ConnectionTypes object that contains all available connection types.
     * @throws ReportSDKException <font color="red">if error occors</font>
     * @see ConnectionTypes
     * @see ConnectionType
     */
    public ConnectionTypes getAvailableConnectionTypes() throws ReportSDKException
    {
        // create argument object
        PropertyBag reqObject = new PropertyBag();

        // get results
        ResultInfo resultInfo = send(372, reqObject);
        s_logger.assertNotNull(resultInfo, "ResultInfo");

        // A result object of any other type, including null, ends in a server exception with this
        // overload's own message key.
        if ( !(resultInfo.getResultObj() instanceof ConnectionTypes))
        {
            s_logger.error("getAvailableConnectionTypes(): "
                + "The Result object is not an instance of ConnectionTypes!");
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000118", error, "");
        }

        // return results
        return (ConnectionTypes)resultInfo.getResultObj();
    }

    /**
     * Sends a request with no argument bag and returns the String keys of the resulting
     * PropertyBag as connection names; values and non-String keys are ignored, and the order
     * follows the bag's key iteration.
     */
    public List<String> getInUseConnectionNames() throws ReportSDKException
    {
        // get results
        ResultInfo resultInfo = send(603, null);
        PropertyBag resultObj = (PropertyBag)resultInfo.getResultObj();

        List<String> list = new ArrayList<String>();
        for (Object key : resultObj.keySet())
        {
            if (key instanceof String)
            {
                list.add((String)key);
            }
        }
        return list;
    }

    /**
     * Uses the same request id as the no-argument overload, but the bag carries the driver name
     * and server type under fixed keys.
     */
    public ConnectionTypes getAvailableConnectionTypes(String driverName, String serverType) throws ReportSDKException
    {
        // create argument object
        PropertyBag reqObject = new PropertyBag();
        reqObject.putStringValue("ConnectionTypeDriverName", driverName);
        reqObject.putStringValue("ConnectionTypeServerType", serverType);

        // get results
        ResultInfo resultInfo = send(372, reqObject);
        s_logger.assertNotNull(resultInfo, "ResultInfo");

        // Same type check as the other overload but with a different message key, so the two
        // failures can be told apart.
        if ( !(resultInfo.getResultObj() instanceof ConnectionTypes))
        {
            s_logger.error("getAvailableConnectionTypes(): "
                + "The Result object is not an instance of ConnectionTypes!");
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000119", error, "");
        }

        // return results
        return (ConnectionTypes)resultInfo.getResultObj();
    }

    /**
     * <b>remark:</b><br>This function is used to attach an existing connection and returns an explorer for it.
     * @param connection connection to attach
     * @return connections
     * @throws ReportSDKException <font color="red">if error occors</font>
     * @see ConnectionExplorer
     */
    public ConnectionExplorer attachConnection(IConnection connection) throws ReportSDKException
    {
        // check arguments
        if (connection == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001612");
        }

        // create argument object
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", connection);

        // get results
        ResultInfo resultInfo = send(374, reqObject);
        // The result object is not inspected beyond this non-null assertion; the explorer wraps
        // the caller's own connection, not anything the server returned.
        s_logger.assertNotNull(resultInfo, "ResultInfo");

        // return results
        return new ConnectionExplorer(connection, this);
    }

    /**
     * <b>remark:</b><br>This function is used to create a connection of the specified type. The connection object returned
     * is self-contained (it has all the properties necessary for the connection).
     * @param connectionName connection name
     * @param type connection type enumeration
     * @return connection the new connection
     * @throws ReportSDKException <font color="red">if error occors</font>
     * @see ConnectionType
     */
    public ConnectionExplorer newConnection(String connectionName, ConnectionType type) throws ReportSDKException
    {
        // check arguments
        if (type == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001613");
        }

        // create argument object
        PropertyBag reqObject = new PropertyBag();
        // A null name leaves the key out entirely, which is how the single-argument overload asks
        // for an unnamed connection.
        if (connectionName != null)
            reqObject.put("ConnectionName", connectionName);
        reqObject.put("ConnectionType", type);

        // get results
        ResultInfo resultInfo = send(373, reqObject);
        s_logger.assertNotNull(resultInfo, "ResultInfo");

        // Unlike attachConnection, the explorer here wraps the connection the server returned, so
        // a result of any other type is rejected first.
        if ( !(resultInfo.getResultObj() instanceof IConnection))
        {
            s_logger.error("newConnection(): "
                + "The Result object is not an instance of IConnection!");
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000120", error, "");
        }

        // return results
        IConnection conn = (IConnection)resultInfo.getResultObj();
        return new ConnectionExplorer(conn, this);
    }

    /**
     * <b>remark:</b><br>It creates an unnamed connection
     * @param type connection type
     * @return connections
     * @throws ReportSDKException <font color="red">if error occors</font>
     * @see ConnectionExplorer
     */
    public ConnectionExplorer newConnection(ConnectionType type) throws ReportSDKException
    {
        return newConnection(null, type);
    }

    private Agent createConnectionAgent(Locale lc, String svr) throws ReportSDKException
    {
        if (svr == null || svr.length() == 0)
            svr = "localhost";

        // The agent stays null until a factory call succeeds; each of the three reflective
        // failures below becomes a ReportSDKException with its own message key, a shared code and
        // the cause's localized message.
        Agent agent = null;
        // now, it' time to create remote agent.
        try
        {
            // Only this prefix picks the in-process factory: "inproc:jrc" goes in-process, while
            // "localhost" or any host name goes to createRemoteAgent with the string unchanged.
            if (svr.startsWith("inproc:jrc"))
            {
                agent = createInProcAgent(lc);
            }
            else
            {
                agent = createRemoteAgent(lc, svr);
            }
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // error!! failed to create the agent
            ReportSDKException.throwReportSDKException("CRSDK00000121",
                -2147215357,
                e.getLocalizedMessage());
        }
        catch (java.lang.InstantiationException e)
        {
            // error!! failed to create the agent
            ReportSDKException.throwReportSDKException("CRSDK00000122",
                -2147215357,
                e.getLocalizedMessage());
        }
        catch (java.lang.IllegalAccessException e)
        {
            // error!! failed to create the agent
            ReportSDKException.throwReportSDKException("CRSDK00000123",
                -2147215357,
                e.getLocalizedMessage());
        }

        return agent;
    }

    private static Agent createInProcAgent(Locale lc) throws java.lang.ClassNotFoundException,
        java.lang.InstantiationException,
        java.lang.IllegalAccessException,
        ReportSDKException
    {
        // The factory class is loaded by name at run time, so it is only needed on the classpath
        // when an in-process agent is asked for; it receives a null server.
        Class factoryClass = Class.forName(
            "com.torvevia.reports.sdk.ConnectionAgentFactory");
        IConnectionAgentFactory factory = (IConnectionAgentFactory)factoryClass.newInstance();
        return factory.createAgent(lc, null);
    }

    private static Agent createRemoteAgent(Locale lc, String svr) throws java.lang.ClassNotFoundException,
        java.lang.InstantiationException,
        java.lang.IllegalAccessException,
        ReportSDKException
    {
        // The remote factory is likewise loaded by name and receives the server string chosen by
        // createConnectionAgent.
        Class factoryClass = Class.forName(
            "com.torvevia.sdk.erom.ras21.internal.ConnectionServiceFactory");
        IConnectionAgentFactory factory = (IConnectionAgentFactory)factoryClass.newInstance();
        return factory.createAgent(lc, svr);
    }
}
