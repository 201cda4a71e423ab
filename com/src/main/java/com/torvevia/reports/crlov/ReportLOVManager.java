/*
 * Lists the list-of-values sources found in the enterprise repository and loads a named one.
 * getAvailableLOVDataSourceNames logs on with the stored token, runs a repository query, keeps the
 * returned objects and collects their titles. getLOVDataSource then searches those kept objects by
 * title, so it depends on an earlier listing call. Connection details and the token are plain
 * fields set by the put methods.
 */
package com.torvevia.reports.crlov;

import com.torvevia.lov.ILOVDSManager;
import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.internal.PropertyBag;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.IInfoStore;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportLOVManager implements ILOVDSManager		
{
	
	private static final String lovTypeName = "Crystal Reports' LOV";

	List<String> dataSourceNames = new ArrayList<String>();
	/**
	 * Set only by getAvailableLOVDataSourceNames and read by getLOVDataSource.
	 */
	IInfoObjects infoObjects;
	IEnterpriseSession session;
	List<PropertyBag> connectionInfo;
	/**
	 * Used as the logon token; putEnterpriseToken must set it before listing.
	 */
	String enterpriseToken = "";
	

	/**
	 * @see com.torvevia.lov.ILOVDSManager#getLOVType()
	 */
	public String getLOVType() {
		return lovTypeName;
	}
	

	/**
	 * @see com.torvevia.lov.ILOVDSManager#getAvailableLOVDataSourceNames()
	 */
	public List<String> getAvailableLOVDataSourceNames() 
	{
		try
		{
			// A fresh list on each call, so titles from an earlier call are not carried over.
			dataSourceNames = new ArrayList<String>();
			session = CrystalEnterprise.getSessionMgr().logonWithToken(enterpriseToken);				
			// Gets the InfoStore service from the session just opened.
			IInfoStore infoStore = (IInfoStore) session.getService("","InfoStore");
			String query = "SELECT TOP 1 SI_FILES FROM CI_APPOBJECTS, CI_INFOOBJECTS WHERE SI_CUID='" + "'";
			infoObjects = infoStore.query( query );					
			
			for (int i=0;i<infoObjects.size();i++)
			{
				IInfoObject object = (IInfoObject) infoObjects.get(i);
				// Each title becomes one source name, in query result order.
				dataSourceNames.add(object.getTitle());	
			} 
		}
		catch (SDKException e)
		{			
			// Failures are only printed; the caller gets whatever titles were collected before the
			// error.
			e.printStackTrace();
		}
		return dataSourceNames;
	}

	
	public ILOVDataSource getLOVDataSource(String dsn) 
	{
		ReportLOVDataSource lov = null;
		// Uses the objects from the last listing call; before any such call the field is null and
		// this loop throws a NullPointerException.
		for (int i=0;i<infoObjects.size();i++)
		{
			// A null name never matches; matching is by exact title.
			if(dsn != null && dsn.equals(((IInfoObject) infoObjects.get(i)).getTitle())) 
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(null);
				XMLObjectSerializer serializer = new XMLObjectSerializer();
				
				try {
					lov = (ReportLOVDataSource) serializer.load(bais);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		} 

		// Null when no title matched or loading failed; if several titles match, the last load
		// wins.
		return lov; 
	}

	/**
	 * @return connectionInfo
	 */
	public List<PropertyBag> getConnectionInfo() 
	{
		return connectionInfo;
	}

	/**
	 * @param connectionInfo
	 */
	public void putConnectionInfo(List<PropertyBag> connectionInfo) {
		this.connectionInfo = connectionInfo;		
	}

	public void putEnterpriseToken(String enterpriseToken)
	{
		this.enterpriseToken = enterpriseToken; 
	}

}
