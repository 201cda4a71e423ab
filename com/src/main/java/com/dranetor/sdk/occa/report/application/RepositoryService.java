package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IRepositoryObject;
import com.dranetor.sdk.occa.report.lib.IRepositoryService;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Iterator;
import java.util.Locale;

/**
 * This class provides methods used to retrieve an object from the Repository that will refresh
 * the object that is currently retrieved from the report definition.
 */
public class RepositoryService implements IRepositoryService
{
    private Locale m_Locale = Locale.getDefault();
    private IRemoteAgent m_RemoteAgent = null;

    /**
     * Creates a RepositoryService object to be used to retrieve objects in the
     * report definition from the Repository.
     */
    public RepositoryService(IReportClientDocument document)
    {
    }

    /**
     * Sets the locale to be used to retrieve any localized messages.
     */
    public void setLocale(Locale locale)
    {
        m_Locale = locale;
    }

    /**
     * Sets the object to be used to communicate with the server.
     */
    public void setRemoteAgent(IRemoteAgent agent)
    {
        m_RemoteAgent = agent;
    }

    /**
     * This method refreshes the properties of the object specified from the external data
     * source (e.g. the Repository).
     * @param obj the object to refresh.
     */
    public void refreshRepositoryObject(IRepositoryObject obj)
    {
        // Create the request object
        PropertyBag request = new PropertyBag();

        // Create a variable to store each of the information properties for the object
        ClientDocumentChangeType objAlias = ClientDocumentChangeType.unknown;
        Strings refreshObjName = new Strings();
        String name = null;

        // Determine the type of object that needs to be sent and obtain its properties
        if (obj instanceof IReportObject)
        {
            objAlias = ClientDocumentChangeType.reportObject;
            name = ((IReportObject)obj).getName();
        }
        else if (obj instanceof ICustomFunction)
        {
            objAlias = ClientDocumentChangeType.customFunction;
            name = ((ICustomFunction)obj).getName();
        }
        else if (obj instanceof ICommandTable)
        {
            objAlias = ClientDocumentChangeType.table;
            name = ((ICommandTable)obj).getName();
        }

        // For an object of none of the three types, a null name and the unknown type are still
        // sent.
        refreshObjName.add(name);

        request.put("RepositoryRefreshObjectType", objAlias);
        request.put("RepositoryRefreshObjectNames", refreshObjName);

        ResultInfo result = null;

        // send the request to the server
        try
        {
            result = sendSyncRequest(request);
        }
        catch (ReportSDKException ex)
        {
            // A server failure is rethrown unchecked, because this method declares no checked
            // exceptions.
            throw new ReportSDKRuntimeException(ex);
        }

        if (result != null)
        {
            ReportSDKVector colUpdatedObj =
                    (ReportSDKVector)result.getResultObj();
            // Assumes a non-null result carries a ReportSDKVector of IClone objects; any other
            // result object fails the cast.
            for (Iterator iter = colUpdatedObj.iterator(); iter.hasNext();)
            {
                IClone updatedObj = (IClone)iter.next();

                if (updatedObj instanceof IReportObject)
                {
                    ((IReportObject) updatedObj).setName(((IReportObject) obj).getName());
                    ((IReportObject) updatedObj).setTop(((IReportObject) obj).getTop());
                    ((IReportObject) updatedObj).setLeft(((IReportObject) obj).getLeft());
                }
                else if (updatedObj instanceof ICustomFunction)
                {
                    ((ICustomFunction) updatedObj).setName(((ICustomFunction) obj).getName());
                }
                else if (updatedObj instanceof ICommandTable)
                {
                    ((ICommandTable) updatedObj).setName(((ICommandTable) obj).getName());
                }

                // Copy the object to be retrieved to the current object
                updatedObj.copyTo(obj, true);
            }
        }
    }

    /**
     * Used to send a synchronous request and return the associated results.
     *
     */
    private ResultInfo sendSyncRequest(IXMLSerializable request)
            throws ReportSDKException
    {
        ResultInfo result = null;

        // Make sure we flush any previous messages
        m_RemoteAgent.flushSync();

        // Send the request to the remote agent.
        result = m_RemoteAgent.send(
                347,
                0,
                request, RequestPriority.normal);

        // Find out if the request was handled
        if (ResultCode.FAILED(result.getResultCode()))
        {
            // throw an exception if the result is a failed request
            ExceptionHelper.throwResultInfoException(result, m_Locale);
        }
        return result;
    }
}
