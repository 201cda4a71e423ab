/*
 * Adds and removes parameter fields, overriding perform, undo, add and remove. The server is
 * contacted only on the JRC engine, and only when onClientSideOnly is false. add and remove first
 * change the local parameter collection and fire events, then send the request and refresh
 * parameter groups from the PropertyBag it returns. When a removal runs on JRC, perform first
 * saves the field's group, that group's index and the field's place in the group. Undoing the
 * removal can then put the field back in the same group, and a cascading group is also restored on
 * the server.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A request action for adding an item into the parameters collection.  
 *  
 */
class AddParameterFieldAction extends AddRemoveElementAction
{
	//JRC
	private int		paramFieldIndexInGroup = -1;
	/**
	 * Set only by saveParamGroupInfo during a JRC removal. For a plain add the group stays null
	 * and both indices stay -1 when passed to addParameterFieldInternal.
	 */
	private IParameterGroup	m_ParamGroup = null;
	private int 		m_ParamGroupIndex = -1;
	
	/**
	 * When true, only the client-side ParameterFields collection is modified and no request
	 * is sent to the server.
	 */
	private boolean onClientSideOnly = false;
	
	AddParameterFieldAction()
	{
		m_Type=6;
		m_AddRequestId=RequestID.addParameterFieldRequest;
		m_RemoveRequestId=RequestID.removeParameterFieldRequest;
	}

	Object getAt(int pos) throws ReportSDKException
	{
		return getParameterFieldController().getParameterField(pos);
	}

	int insertAt(int pos, Object t) throws ReportSDKException
	{
		// Passes the saved group details along with the field, so an undone removal reinserts the
		// field into its former group.
		return getParameterFieldController().addParameterFieldInternal(
									pos, (IParameterField)t, 
									m_ParamGroupIndex, m_ParamGroup, paramFieldIndexInGroup);
	}

	void removeAt(int pos) throws ReportSDKException
	{
		getParameterFieldController().removeParameterFieldInternal(pos);
	}

	public void undo() throws ReportSDKException
	{
		if(m_ForAdd)
		{
			remove(); // undo the add
		}
		else
		{
			add(); // undo the remove
		}
	}

	public void perform() throws ReportSDKException
	{
		if(m_ForAdd)
		{
			add();
		}
		else
		{
			//JRC params - saved before we remove the ParamField
			if (getParameterFieldController().getEngineType() == ReportEngineType.jrc)
			{
				// Runs before remove() so the group lookups still see the field in the collection.
				saveParamGroupInfo();
			}
			
			remove();
		}
	}

    private void saveParamGroupInfo() throws ReportSDKException
    {
        IParameterField oPF = (IParameterField)m_T;
        m_ParamGroup = getParameterFieldController().getParameterGroup( (IParameterField)m_T );

        if (m_ParamGroup!=null)
        {
            m_ParamGroupIndex = getParameterFieldController().getParameterGroupIndex(m_ParamGroup.getUUID());
            // Looks up the field by name in the controller and takes its position in the group's
            // parameter list.
            paramFieldIndexInGroup = m_ParamGroup.getParameters().indexOf(
                    getParameterFieldController().getParameterField(oPF.getName()));
        }
    }

	//add the parameter field
	public void add() throws ReportSDKException
	{
		fireOnAdding(m_Type, m_Index, m_T);
		m_Index = insertAt(m_Index, m_T);
		fireOnAdded(m_Type, m_Index, m_T);

		//JRC params - returned paramGroup props
		if (getParameterFieldController().getEngineType() == ReportEngineType.jrc
				&& !onClientSideOnly)
		{
			// The flag is true only when this add undoes a removal.
			ResultInfo oRawResultInfo = sendRequest(!m_ForAdd);
			ResultInfo oResult = oRawResultInfo;

			// m_ParamGroup is set only during a JRC removal, so this branch runs only while
			// undoing the removal of a field from a cascading group.
			if (m_ParamGroup != null && m_ParamGroup
					.getGroupType() == IParameterGroupBase.GroupType.Cascading) {
				//revive the cascading param group on the server

				PropertyBag spParameterInfo = new PropertyBag();
				//add the param name
				ParameterField oParamField = (ParameterField) m_T;
				spParameterInfo.putStringValue(
						"ParameterField",
						oParamField.getName());
				//add the param group and the index
				spParameterInfo.put("ParameterGroup",
						m_ParamGroup);
				spParameterInfo.put("ParameterIndex",
						paramFieldIndexInGroup);

				//send the PropertyBag to report server
				oResult = m_Controller.send(515,
						0, spParameterInfo);
			}
			
			getParameterFieldController().updateParameterGroupsFromPropertyBag(
											(PropertyBag)oResult.getResultObj(),
											proxy);
		}
	}
	
	//remove the parameter field
	public void remove() throws ReportSDKException
	{
		// Fetched before removal so the removing and removed events carry the field.
		Object t = getAt(m_Index);
		fireOnRemoving(m_Type, m_Index, t);
		removeAt(m_Index);
		fireOnRemoved(m_Type, m_Index, t);

		//JRC params - updated paramGroup props
		if (getParameterFieldController().getEngineType() == ReportEngineType.jrc
				&& !onClientSideOnly)
		{
			// The flag is true only when this remove undoes an add.
			ResultInfo oResult = sendRequest(m_ForAdd);
			getParameterFieldController().updateParameterGroupsFromPropertyBag(
											(PropertyBag)oResult.getResultObj(),
											proxy);
		}
	}
	
    /**
     * Shared by every accessor here. It raises a ReportSDKException when m_Controller is null or
     * is not a DataDefController.
     */
    ParameterFieldController getParameterFieldController() throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000060", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
		return(dataDefController.getParameterFieldController());
	}

	public void setOnClientSideOnly(boolean onClientSideOnly)
	{
		// Must be set before perform or undo to keep them from sending requests on the JRC engine.
		this.onClientSideOnly = onClientSideOnly;
	}

}
