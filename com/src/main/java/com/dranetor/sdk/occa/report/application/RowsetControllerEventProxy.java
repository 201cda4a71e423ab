/*
 * Listens to a report document's database and data definition controllers on behalf of a
 * RowsetController, with every callback left empty. addListener registers this one proxy with both
 * controllers and removeListener unregisters it, so both should get the same document. The
 * m_RowsetController field is package-visible and starts null.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class RowsetControllerEventProxy
	implements IDatabaseControllerEventListener, IDataDefControllerEventListener 
{
	RowsetController m_RowsetController = null;


	// empty IDatabaseControllerEventListener implementations:
	public void onAdded(DatabaseControllerEvent event) {}
	public void onAdding(DatabaseControllerEvent event) throws ReportSDKException {}
	public void onAliasChanged(DatabaseControllerEvent event) {}
	public void onChanged(DatabaseControllerEvent event) {}
	public void onChanging(DatabaseControllerEvent event) throws ReportSDKException {}
	public void onDataSourceChanged(DatabaseControllerEvent event) {}
	public void onDataSourceChanging(DatabaseControllerEvent event) {}
	public void onRemoved(DatabaseControllerEvent event) {}
	public void onRemoving(DatabaseControllerEvent event) throws ReportSDKException {}
	
	// empty IDataDefControllerEventListener implementations:
	public void onAdded(DataDefControllerEvent event) {}
	public void onAdding(DataDefControllerEvent event) throws ReportSDKException {}
	public void onChanged(DataDefControllerEvent event) {}
	public void onChanging(DataDefControllerEvent event) throws ReportSDKException {}
	public void onMoved(DataDefControllerEvent event) {}
	public void onMoving(DataDefControllerEvent event) throws ReportSDKException{}
	public void onRemoved(DataDefControllerEvent event) {}
	public void onRemoving(DataDefControllerEvent event) throws ReportSDKException {}

	/**
	 * A null document is ignored.
	 */
	void addListener(IReportClientDocument document)
	{
        if (document != null)
        {
			DatabaseController databaseC = null;
			DataDefController dataDefC = null;

			// ReportClientDocument offers internal getters that are called directly; other
			// implementations go through the public getters, which may throw.
			if (document instanceof ReportClientDocument) 
			{
				databaseC = ((ReportClientDocument)document).internalGetDatabaseController();
				dataDefC = ((ReportClientDocument)document).internalGetDataDefController();
			}
			else
			{
				// If a getter throws, the exception is dropped and any controller not yet fetched
				// stays null; a throw from getDataDefController still leaves the database
				// controller to be registered.
				try 
				{
					databaseC = document.getDatabaseController();
					dataDefC = document.getDataDefController();
				}
				catch (ReportSDKException ex)
				{}
			}
			
			// Each controller is checked on its own, so a missing one does not stop registration
			// with the other.
			if (databaseC != null)
			{
				databaseC.addControllerEventListener(this);
			}
			if (dataDefC != null)
			{
				dataDefC.addControllerEventListener(this);
			}
		}
	}


	void removeListener(IReportClientDocument document)
	{
        if (document != null)
        {
			DatabaseController databaseC = null;
			DataDefController dataDefC = null;

			// Same lookup as addListener, so the proxy is removed from the very controllers it was
			// added to.
			if (document instanceof ReportClientDocument) 
			{
				databaseC = ((ReportClientDocument)document).internalGetDatabaseController();
				dataDefC = ((ReportClientDocument)document).internalGetDataDefController();
			}
			else
			{
				try 
				{
					databaseC = document.getDatabaseController();
					dataDefC = document.getDataDefController();
				}
				catch (ReportSDKException ex)
				{}
			}

			if (databaseC != null)
			{
				databaseC.removeControllerEventListener(this);
			}
			if (dataDefC != null)
			{
				dataDefC.removeControllerEventListener(this);
			}
		}
	}
            
    /**
     * Registration happens only through addListener, not here.
     */
    public RowsetControllerEventProxy()
    {
    }
    
}
