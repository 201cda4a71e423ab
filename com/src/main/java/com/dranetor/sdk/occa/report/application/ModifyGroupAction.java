/*
 * Changes a report group as an undoable action through the group controller. Each request carries
 * two groups: the one being left comes first and the one to apply comes second, and undo swaps
 * them. After the base perform, the old and new groups are compared, and at most one extra changed
 * event is fired to say what differed.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDateGroupOptions;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyGroupAction extends ModifyElementAction
{

    ModifyGroupAction()
    {
        m_Type = 2;
        m_RequestId = RequestID.modifyGroupRequest;
    }

    /**
     * Throws unless the controller is a DataDefController, then reads the group at index.
     */
    Object getAt(int index)
        throws ReportSDKException
    {
        if(m_Controller == null || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000294", -2147215357, "");
        DataDefController controller = (DataDefController)m_Controller;
        return controller.getGroupController().getGroup(index);
    }

    void modify(int index, Object newGroup)
        throws ReportSDKException
    {
        // The argument is checked before the controller, so a non-group value fails with an
        // illegal-argument exception even when the controller is missing.
        if(!(newGroup instanceof IGroup))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001736");
        } else
        {
            if(m_Controller == null || !(m_Controller instanceof DataDefController))
                ReportSDKException.throwReportSDKException("CRSDK00000295", -2147215357, "");
            DataDefController controller = (DataDefController)m_Controller;
            controller.getGroupController().modifyGroupInternal(index, (IGroup)newGroup);
            return;
        }
    }

    RequestBase createRequest(boolean fUndoReq)
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(m_RequestId);
        // On a forward change the request holds the old group and then the new one; on undo it
        // holds the new group and then the old one. Both entries are new Group objects built from
        // the stored states.
        Group oldGroup = new Group(fUndoReq ? (Group)m_NewT : (Group)m_OldT);
        Group newGroup = new Group(fUndoReq ? (Group)m_OldT : (Group)m_NewT);
        Groups reqGroups = new Groups();
        reqGroups.add(oldGroup);
        reqGroups.add(newGroup);
        request.setReqObject(reqGroups);
        return request;
    }

    void perform(boolean fUndoReq)
        throws ReportSDKException
    {
        super.perform(fUndoReq);
        // The comparison uses m_OldT and m_NewT whatever fUndoReq is, and each check gives the
        // same result either way round, so undo fires the same extra event as the forward change
        // and passes the old group with it.
        IGroup oldGroup = (IGroup)m_OldT;
        IGroup newGroup = (IGroup)m_NewT;
        // The checks run in order and stop at the first difference: condition field first (event
        // 9), then group identifier (18), then date condition (12), and the date check runs only
        // when both option sets are date options. For example, the same field and identifier with
        // a different date condition fires only event 12.
        if(!oldGroup.getConditionField().hasContent(newGroup.getConditionField()))
            fireOnChanged(9, 0, oldGroup);
        else
        if(!oldGroup.getGroupIdentifier().equals(newGroup.getGroupIdentifier()))
        {
            fireOnChanged(18, 0, oldGroup);
        } else
        {
            IGroupOptions oldGroupOptions = oldGroup.getOptions();
            IGroupOptions newGroupOptions = newGroup.getOptions();
            if(oldGroupOptions instanceof IDateGroupOptions && newGroupOptions instanceof IDateGroupOptions && ((IDateGroupOptions)oldGroupOptions).getDateCondition() != ((IDateGroupOptions)newGroupOptions).getDateCondition())
                fireOnChanged(12, 0, oldGroup);
        }
    }
}
