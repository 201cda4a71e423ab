/*
 * Lets the generic add/remove element action work on custom functions. The constructor picks the
 * add and remove request IDs, and getAt, insertAt and removeAt reach the CustomFunctionController
 * held in m_Controller; the base class's add, remove and setParam methods call these three. Each
 * of them first checks that m_Controller is a CustomFunctionController and otherwise raises a
 * ReportSDKException with its own message code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * An action for adding/removing ICustomFunction objects before/after the server connection has been established. 
 * The AddRemoveElementAction base class already does most of the work, so this class simply provides the
 * implementation for the abstract methods of AddRemoveElementAction. 
 */
class AddCustomFunctionAction extends AddRemoveElementAction
{
    AddCustomFunctionAction()
    {
        // createRequest uses m_AddRequestId when m_ForAdd is true and createUndoRequest uses the
        // other ID, so one action needs both IDs to be undone.
        m_AddRequestId=RequestID.addCustomFunctionRequest;
        m_RemoveRequestId=RequestID.removeCustomFunctionRequest;
    }

    /**
     * Called by remove() to fetch the element it passes to the removal events, and by
     * setParam(int) to clone the element before it is removed.
     */
    Object getAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof CustomFunctionController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000048", -2147215357, "");
        }

        CustomFunctionController cfController = (CustomFunctionController)m_Controller;
        return cfController.getCustomFunction(pos);
    }

    int insertAt(int pos, Object t) throws ReportSDKException
    {
        // The argument type is checked before the controller, so a wrong element is reported as an
        // illegal argument even when no controller is set.
        if (!(t instanceof ICustomFunction))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001570");
        }
        if(null==m_Controller || !(m_Controller instanceof CustomFunctionController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000049", -2147215357, "");
        }

        CustomFunctionController cfController = (CustomFunctionController)m_Controller;
        // The returned position becomes m_Index in add(), so an undo removes the function from
        // where it was actually inserted.
        return cfController.addCustomFunctionInternal(pos, (ICustomFunction)t);
    }
    void removeAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof CustomFunctionController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000050", -2147215357, "");
        }

        CustomFunctionController cfController = (CustomFunctionController)m_Controller;
        cfController.removeCustomFunctionInternal(pos);
    }
}
