/*
 * Adds and removes report groups by implementing the base action's element accessors on the
 * GroupController of a DataDefController, with event type 2 and the group add and remove request
 * IDs. getAt, insertAt and removeAt each check the controller type first. When it is not a
 * DataDefController, they raise a ReportSDKException, each with a distinct message code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * An action for adding/removing IGroup objects before/after the server connection has been established. 
 * The AddRemoveElementAction base class already does most of the work, so this class simply provides the
 * implementation for the abstract methods of AddRemoveElementAction. 
 */
class AddGroupAction extends AddRemoveElementAction
{
    AddGroupAction()
    {
        // m_Type is the event type passed to the adding, added, removing and removed events fired
        // by the base add and remove.
        m_Type=2;
        m_AddRequestId=RequestID.addGroupRequest;
        m_RemoveRequestId=RequestID.removeGroupRequest;
    }

    Object getAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000057", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        return dataDefController.getGroupController().getGroup(pos);
    }

    int insertAt(int pos, Object t) throws ReportSDKException
    {
        // Only IGroup elements are accepted; anything else fails before the controller is touched.
        if (!(t instanceof IGroup))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001573");
        }
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000058", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        // The index returned here replaces m_Index, which a later undo passes to removeAt.
        return dataDefController.getGroupController().addGroupInternal(pos, (IGroup)t);
    }
    void removeAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000059", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        dataDefController.getGroupController().removeGroupInternal(pos);
    }

}
