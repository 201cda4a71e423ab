package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.ObjectState;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.CrystalProperties;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.FetchDirectoryItemChildrenRequest;
import com.dranetor.proxy.remoteagent.RemoteAgent;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.ConnectionDirectory;
import com.dranetor.sdk.occa.report.data.DirectoryItems;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionDirectory;
import com.dranetor.sdk.occa.report.data.IConnectionDirectoryItem;
import com.dranetor.sdk.occa.report.data.IDirectoryItem;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

/**
 * This class represents the AppService wrapped around the exposed functionality
 * of reading the connection directory trees.
 */

public class ConnectionDirManager implements IReportAppService
{
	/**
	 * Both locales start as the JVM default until initialize or a setter replaces them.
	 */
	private Locale        m_ProductLocale = Locale.getDefault();
	private Locale        m_PreferredViewingLocale = Locale.getDefault();
	private RemoteAgent   m_RemoteAgent = null;
	
	private int m_DirectoryItemTypes = 0;
	private IConnectionDirectory m_ConnectionDirectory = null;
	private String m_ConnDirRemoteID = null;

	private ObjectState m_State = null;

	/**
	 * This is the default constructor for the <code>ConnectionDirectory</code> application service.
	 */
	public ConnectionDirManager()
	{
		// Every state violation reports the same error code, and only the message key tells them
		// apart.
		m_State = new ObjectState(
			m_ProductLocale,
			m_PreferredViewingLocale,
			-2147213274,
			"Error_Conndirmgr_IsNotOpened",
			-2147213274,
			"Error_Conndirmgr_IsOpening",
			-2147213274,
			"Error_Conndirmgr_IsClosing",
			-2147213274,
			"Error_Conndirmgr_IsClosed",
			-2147213274,
			"Error_Conndirmgr_IsAlreadyOpened");
	}

	/**
	 * Closes the connection directory.
	 * It is recommended to close the connection directory when it is no longer needed.
	 * 
	 * @exception ReportSDKException
	 */
	public void close() throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		int eObjState = m_State.getObjectState();
		// States -1 and -4 are returned from early, which makes close idempotent and safe to call
		// again from finalize.
		if (eObjState == -1 || eObjState == -4)
			return;
		m_State.stopping();

		if (m_RemoteAgent != null) {
			// Release the connection directory on the server if one was retrieved.
			if (m_ConnectionDirectory != null) {
				// Only the remote ID is sent, so the server can release its directory without the
				// whole tree being serialised.
				ConnectionDirectory connDirCopy = new ConnectionDirectory();  // lightweight copy
				connDirCopy.setRemoteID(m_ConnDirRemoteID);
				m_RemoteAgent.send(136,0,connDirCopy,RequestPriority.normal);
				m_ConnectionDirectory = null;
			}
			// The agent is freed after the release request, because that request needs the live
			// agent.
			m_RemoteAgent.free(false);
			m_RemoteAgent = null;
		}

 		m_State.stopped();
	}

	private DirectoryItems fetchDirectoryItemChildren(IDirectoryItem parent) throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		if (m_RemoteAgent == null)
		{
			String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", m_ProductLocale);
			ReportSDKServerException.throwReportSDKServerException("CRSDK00000105", -2147217387,errorString);
		}

		// The item is sent as a shallow clone with its connection removed. This keeps connection
		// data out of the request and leaves the caller's item untouched.
		IDirectoryItem copyParent = (IDirectoryItem)parent.clone(false);
		if (copyParent instanceof IConnectionDirectoryItem)
        {
			IConnectionDirectoryItem connectionItem = (IConnectionDirectoryItem)copyParent;
            connectionItem.setConnection(null);
        }
		FetchDirectoryItemChildrenRequest request = new FetchDirectoryItemChildrenRequest();
		request.setID(RequestID.fetchDirectoryItemChildrenRequest);
		request.setParent(copyParent);
		request.setConnectionDirectoryRemoteID(m_ConnDirRemoteID);
		ResultInfo resultInfo = send(135,0,request);
		if (ResultCode.FAILED(resultInfo.getResultCode()))
			ExceptionHelper.throwResultInfoException(resultInfo,m_ProductLocale);
		IDirectoryItem result = (IDirectoryItem)resultInfo.getResultObj();
		
		//
		// Now, update the IDirectoryItem 
		//
		DirectoryItems children = result.getChildren();
		// The fetched children are stored on the caller's parent and marked as fetched, so later
		// getChildren calls skip the server.
		parent.setChildren(children);
		parent.setChildrenFetched(true);

		return children;
	}
	
	/**
	 * close is a safety net that releases server resources when the caller forgot to, and
	 * super.finalize runs even if close throws.
	 */
	protected void finalize() throws Throwable
	{
		try {
			close();
		} finally {
			super.finalize();
		}
	}
     
	/**
	 * Use this method when you travers through a directory tree hierarchically and not necessarily 
	 * have access to the root of the connection directory.
	 * The method returns the list of children of a node of a connection directory.
	 * If you already have the list of children, this method simply returns them. If the children 
	 * have not beeen fetched, the method sends a request to the server to retrieve them.  
	 * 
	 * @param parent the <code>IDirectoryItem</code> whose children need to be determined
	 * @return the <code>DirectoryItems</code> object reprsenting the children of the parameter
	 * @exception ReportSDKException
	 */
	public DirectoryItems getChildren(IDirectoryItem parent) throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
		
		if (parent == null)
			throw new ReportSDKNullPointerException("CRSDK00001240");
		
		m_State.enter();
		// The directory is fetched lazily on first use. Any of getRoots, getChildren, getTables or
		// getItemProperties can trigger that server round trip.
		if (m_ConnectionDirectory == null)
			retrieveConnectionDirectory();

		DirectoryItems items = null; 
		
		//
		// Check to see if we have fetched the children for this IDirectory item
		// If not, send a request to the RAS to fetch the children
		//
		
		boolean bFetched = parent.getChildrenFetched();
		boolean bIsLeaf = parent.getIsLeaf();

		// Leaves and already-fetched nodes never contact the server. In every case the result is
		// read back from the parent, so it may be null.
		if (!bFetched && !bIsLeaf) { 
			items = fetchDirectoryItemChildren(parent);
		}
		items = parent.getChildren();
		// leave is skipped when an exception is thrown above, so the enter/leave pairing only
		// holds on success.
		m_State.leave();
		return items;
	}
	
	Object[] getItemProperties(IDirectoryItem directoryItem,String[] propertiesList)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		if(directoryItem == null || propertiesList == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001241");
		}
		m_State.enter();
		if(m_ConnectionDirectory == null)
		{
			retrieveConnectionDirectory();
		}
		CrystalProperties properties = new CrystalProperties();
		properties.init(directoryItem,propertiesList);

		Object[] res = properties.getValues();
		m_State.leave();
		return res;
	}
		
	/*
	 * Method to get the current locale for communication between the client and the request processor.
	 * 
	 * @return Returns the current locale.
	 */
	public Locale getLocale()
	{
 		return m_ProductLocale;
	}
	
	/**
	 * @return Returns the Product Locale.
	 */ 
	public Locale getProductLocale()
	{
		return m_ProductLocale;
	}

	/**
	 * @return Returns the Preferred Viewing Locale.
	 */ 
	public Locale getPreferredViewingLocale()
	{
		return m_PreferredViewingLocale;
	}

	/**
	 * Return the remote agent connected to the RAS
	 * @return the remote agent object
	 */
	RemoteAgent getRemoteAgent()
	{
		return m_RemoteAgent;
	}

	/**
	 * This method is called to get the list of Roots of the connection directory.
	 * It lists the node names of the first top level directories in the directory tree.
	 * 
	 * @return the <code>DirectoryItems</code> object containing the roots, empty if there are none.
	 * @exception ReportSDKException
	 */
	public DirectoryItems getRoots()
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException 
	{
		m_State.enter();
		if (m_ConnectionDirectory == null)
			retrieveConnectionDirectory();
			
		DirectoryItems items=null;
			
		if (m_ConnectionDirectory != null)
			items = m_ConnectionDirectory.getRoots();
				
		// An empty collection is returned instead of null so callers can iterate without a check.
		if (items == null) //no roots found 
			items =  new DirectoryItems();
	
		m_State.leave();
			
		return items;	
	}

	/**
	 * Retrive the <code>Tables</code> object of the connection.
	 *
	 * @param connItem the database connection directory item whose tables need to be read
	 * @return the <code>Tables</code> object representing the list of all the table objects for the connection.
	 * @exception ReportSDKException
	 */
	public Tables getTables(IConnectionDirectoryItem connItem)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		m_State.enter();

		if (m_ConnectionDirectory == null)
			retrieveConnectionDirectory();

		boolean bFetched = false;
		// connItem must not be null. When it has no connection, its tables are treated as not yet
		// fetched.
		IConnection connection = connItem.getConnection();
		if (connection!=null)
		{
			bFetched = connection.getTablesFetched();
		}
		// If the table names have not been fetched, fetch them
		if (!bFetched)
		{
			// A deep clone with its children stripped keeps the request small. The children are
			// saved, the server result is copied onto connItem, and then they are put back, so
			// copyTo does not replace the existing subtree.
			IConnectionDirectoryItem connItemToSent = (IConnectionDirectoryItem)connItem.clone(true);
			connItemToSent.setChildren(null);
			FetchDirectoryItemChildrenRequest request = new FetchDirectoryItemChildrenRequest();
			request.setID(RequestID.fetchConnectionTablesRequest);
			request.setParent(connItemToSent);
			request.setConnectionDirectoryRemoteID(m_ConnDirRemoteID);
			ResultInfo resultInfo = send(176,0,request);
			if (ResultCode.FAILED(resultInfo.getResultCode()))
				ExceptionHelper.throwResultInfoException(resultInfo,m_ProductLocale);

			IDirectoryItem updatedItem = (IDirectoryItem)resultInfo.getResultObj();
			DirectoryItems children = connItem.getChildren();
			connItem.setChildren(null);
			updatedItem.copyTo(connItem,true);
			connItem.setChildren(children);
		}
		connection = connItem.getConnection();
		// This assumes the refreshed item now has a connection, and a null one throws
		// NullPointerException.
		Tables tables = connection.getTables();

		m_State.leave();

		return tables;
	}

	/**
	 * This method is called to initialize the Connection Directory application service.
	 * 
	 * @param appSession The application <code>ReportAppSession</code> object
	 */
	public void initialize(ReportAppSession appSession)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException {
		// initialize must run before open and any fetch. Otherwise m_RemoteAgent is null and send
		// throws NullPointerException.
		m_RemoteAgent = appSession.createRemoteAgent();
		setProductLocale(appSession.getProductLocale());
		setPreferredViewingLocale(appSession.getPreferredViewingLocale());
	}



	/**
	 * Opens the Connection Directory for browsing.
	 * 
	 * This method should be called to open the connection directory.  The connection directory is a 
	 * tree structure that depicts database connections.
	 * All the methods in this class return data only after this method is called.
	 *
	 * @param directoryItemTypes the types of directory items to browse
	 * @param options not used 
	 */
	
	public void open(int directoryItemTypes, int options)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		m_State.starting();
		// open only records the item type filter. The directory itself is fetched lazily with this
		// filter on first use.
		m_DirectoryItemTypes = directoryItemTypes;
		m_State.started();
               
	}

	/**
	 * This method can be used to refresh a branch of the connection directory.
	 *
	 * @param parent the connection directory item whose children need to be refreshed. If this is 'null', 
	 * the entire connection directory tree is refreshed.
	 * @exception ReportSDKException
	 */
	public void refresh(IDirectoryItem parent)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException 
	{
		m_State.enter();
		if (parent != null)
		{
			// The cache flag and children are reset before getChildren so that it is forced to
			// fetch again.
			parent.setChildrenFetched(false);
			parent.setChildren(null);
			getChildren(parent);
		}
		else
		{
			// Clearing the cached directory makes getRoots fetch the whole tree again. The old
			// remote ID is overwritten without being released.
			m_ConnectionDirectory = null;
			getRoots();
		}
		m_State.leave();
			
	}

	/*
	 * This method is used to retrieve the connection directory from the server.
	 */
	private void retrieveConnectionDirectory()
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException 
	{
		ResultInfo resultInfo = send(101,m_DirectoryItemTypes,null);
		if (ResultCode.FAILED(resultInfo.getResultCode()))
			ExceptionHelper.throwResultInfoException(resultInfo,m_ProductLocale);
		m_ConnectionDirectory = (IConnectionDirectory)resultInfo.getResultObj();
		// The remote ID is kept separately so that close and child fetches can refer to the
		// server-side directory.
		m_ConnDirRemoteID = m_ConnectionDirectory.getRemoteID();
	}

	private ResultInfo send(int requestID,int options,IXMLSerializable requestDetail)
	throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	{
		return m_RemoteAgent.send(requestID,options,requestDetail,RequestPriority.normal);
	}
	/**
	 * Method to set the current locale (both product and preferredviewing) for communication between the client and the request processor.
	 */
	public void setLocale(Locale locale)
	{
		m_ProductLocale = locale;
		m_PreferredViewingLocale = locale;
	}

	/**
	 * Method to set the current product locale to be used as the locale in calling request processor.
	 */
	public void setProductLocale(Locale productLocale)
	{
		m_ProductLocale = productLocale;
	}

	/**
	 * Method to set the current preferred viewing locale to be used as the locale in calling request processor.
	 */
	public void setPreferredViewingLocale(Locale preferredViewingLocale)
	{
		m_PreferredViewingLocale = preferredViewingLocale;
	}

	/*
	 * Set the remote agent to use to connect to the RAS
	 * @param agent the new remote agent object
	 */
	void setRemoteAgent(RemoteAgent agent)
	{
		m_RemoteAgent = agent;
	}


}
