package com.dranetor.sdk.occa.report.application.internal;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.application.ClientDocumentChangeType;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.DoWithoutController;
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
 * This class is used to refresh report objects, custom functions, or tables
 * from the repository.
 *
 */
public class RepositoryService implements IRepositoryService
{

	/**
	 * Defaults to Locale.getDefault(); it is used only to localize failure messages from the
	 * remote agent.
	 */
	private Locale locale;
	private IRemoteAgent remoteAgent;
	
	/**
	 * The document argument is not kept.
	 */
	public RepositoryService(IReportClientDocument rptClientDoc)
	{
		this.locale = Locale.getDefault();
		// The agent must be set through setRemoteAgent before any refresh, because
		// invokeRemoteAgent uses it without a null check.
		this.remoteAgent = null;
	}

    /**
     * Set the locale for the document.
     */
	public void setLocale(Locale locale)
	{
			this.locale = locale;
	}
	
	/**
	 * @param remoteAgent The remoteAgent to set.
	 */
	public void setRemoteAgent(IRemoteAgent remoteAgent)
	{
		this.remoteAgent = remoteAgent;
	}
	
    /**
     * Refresh the input object with the latest repository representation.
     * 
     * @param repositoryObject IRepositoryObject to be refreshed 
     */
    public void refreshRepositoryObject(IRepositoryObject repositoryObject)
	{
		PropertyBag pBag = new PropertyBag();
		// For any other object type, the type stays unknown and a null name is added to the list.
		ClientDocumentChangeType objectType = ClientDocumentChangeType.unknown;
		Strings targetObjectNames = new Strings();
		String objectName = null;
		// check the instance type, get the object type and object name,
		// and put them into the property bag
    	if (repositoryObject instanceof IReportObject)
    	{
    	  objectType = ClientDocumentChangeType.reportObject;
    	  objectName = ((IReportObject)repositoryObject).getName();
    	}
    	else if (repositoryObject instanceof ICustomFunction)
    	{
      		objectType = ClientDocumentChangeType.customFunction;
      		objectName = ((ICustomFunction)repositoryObject).getName();
    	}
    	else if (repositoryObject instanceof ICommandTable)
    	{
      		objectType = ClientDocumentChangeType.table;
      		objectName = ((ICommandTable)repositoryObject).getName();
    	}
		targetObjectNames.add(objectName);
    
		// These property names form the request contract with the remote agent.
		pBag.put("RepositoryRefreshObjectType",objectType);
		pBag.put("RepositoryRefreshObjectNames",targetObjectNames);

		ResultInfo resultInfo = null;
		try
		{
			resultInfo = invokeRemoteAgent(pBag);
			
		}
		catch (ReportSDKException e)
		{
			// The checked failure is rethrown unchecked, so callers of this interface method do
			// not have to declare it.
			throw new ReportSDKRuntimeException(e.getMessage(), e.getCause());
		}
		
		if ( resultInfo != null )
		{
			// The result object is assumed to be a ReportSDKVector of IClone items; any other type
			// causes a ClassCastException.
			final ReportSDKVector results = (ReportSDKVector) resultInfo.getResultObj();

			for (Iterator iterator = results.iterator(); iterator.hasNext();)
			{
				final IClone item = (IClone) iterator.next();
				// keep the caller's name and position on the refreshed copy
				if (item instanceof IReportObject)
				{
					((IReportObject)item).setName(((IReportObject)repositoryObject).getName());
					((IReportObject)item).setTop(((IReportObject)repositoryObject).getTop());
					((IReportObject)item).setLeft(((IReportObject)repositoryObject).getLeft());
				}
				else if (item instanceof ICustomFunction)
				{
					((ICustomFunction)item).setName(((ICustomFunction)repositoryObject).getName());
				}
				else if (item instanceof ICommandTable)
				{
					// Tables have multiple names; nothing is carried over here
					final ClientDocumentChangeType type = ClientDocumentChangeType.table;
					((ICommandTable)repositoryObject).getName();
				}
				try
				{	
					// The copy runs through DoWithoutController so that writing into the caller's
					// object is not routed through a controller.
					new DoWithoutController(repositoryObject)
					  {
						protected void main()
						{
							// This is a deep copy of the refreshed item into the object that was
							// passed in, so the caller's reference is updated in place.
							item.copyTo(repositoryObject, true);
						}
					  }.run();
				}
				catch (ReportSDKException e)
				{
					// run() declares ReportSDKException; copying back is not
					// expected to fail, so it is ignored
				}
			}
		}
	}

	/**
	 * @param params the request data
	 * @return the result of the repository refresh request
	 * @throws ReportSDKException if the request failed
	 */
	private ResultInfo invokeRemoteAgent(IXMLSerializable params) throws ReportSDKException
	{
		remoteAgent.prepare();
		// The request runs at normal priority. The numeric request id must match what the server
		// expects.
		ResultInfo resultInfo = remoteAgent.sendRequest(347,0,params,RequestPriority.normal);
		// On a failed result code, the helper throws, so a failed ResultInfo is never returned.
		if ( ResultCode.FAILED(resultInfo.getResultCode()))
		{
			ExceptionHelper.throwResultInfoException(resultInfo, locale);
		}
		return resultInfo;
	}

}
