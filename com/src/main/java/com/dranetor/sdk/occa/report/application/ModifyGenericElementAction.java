/*
 * Base for actions whose before and after states are property bags. setParam stores both bags.
 * perform applies the new bag and undo applies the old one, each wrapped in changing and changed
 * events, and the request sent carries the matching bag. Subclasses supply modify, which applies a
 * bag locally.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

abstract class ModifyGenericElementAction extends DelayedEventFiringRequestAction
{

    PropertyBag m_NewT;
    PropertyBag m_OldT;
    RequestID m_RequestId;
    private boolean m_ClientAction;

    ModifyGenericElementAction()
    {
        m_NewT = null;
        m_OldT = null;
        m_RequestId = RequestID.lastID;
        m_ClientAction = false;
    }

    public RequestBase createRequest()
    {
        return createRequest(false);
    }

    RequestBase createRequest(boolean fUndoReq)
    {
        GenericRequest request = new GenericRequest();
        // A client action sends nullServerAction in place of the subclass's request ID, and the
        // bag is still attached.
        request.setID(m_ClientAction ? RequestID.nullServerAction : m_RequestId);
        PropertyBag T = fUndoReq ? m_OldT : m_NewT;
        request.setObject(T);
        return request;
    }

    public RequestBase createUndoRequest()
    {
        return createRequest(true);
    }

    boolean isClientAction()
    {
        return m_ClientAction;
    }

    abstract void modify(PropertyBag propertybag)
        throws ReportSDKException;

    public void perform()
        throws ReportSDKException
    {
        perform(false);
    }

    void perform(boolean fUndoReq)
        throws ReportSDKException
    {
        PropertyBag T = fUndoReq ? m_OldT : m_NewT;
        // The changing event gets the bag being left and the changed event gets the bag being
        // applied; on undo the two roles swap.
        PropertyBag oriT = fUndoReq ? m_NewT : m_OldT;
        fireOnChanging(m_Type, -1, oriT);
        modify(T);
        fireOnChanged(m_Type, -1, T);
    }

    void setClientAction(boolean clientAction)
    {
        m_ClientAction = clientAction;
    }

    void setParam(PropertyBag newT, PropertyBag oldT)
    {
        // Both bags are required. If either is null the call throws before anything is stored, so
        // the earlier bags stay in place.
        if(newT == null || oldT == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001735");
        } else
        {
            m_OldT = (PropertyBag)oldT.clone(true);
            m_NewT = (PropertyBag)newT.clone(true);
            return;
        }
    }

    public void undo()
        throws ReportSDKException
    {
        perform(true);
    }
}
