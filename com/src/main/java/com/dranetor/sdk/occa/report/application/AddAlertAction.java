/*
 * Plugs alerts into the generic add/remove element action. The constructor sets type code 17 and
 * the add and remove alert request IDs. Each element accessor reaches the alert controller through
 * m_Controller, which must be a DataDefController; otherwise it throws before any alert is
 * touched.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class AddAlertAction extends AddRemoveElementAction
{
    AddAlertAction()
    {
        m_Type = 17;
        m_AddRequestId = RequestID.addAlertRequest;
        m_RemoveRequestId = RequestID.removeAlertRequest;
    }

    /**
     * Reads the alert at index from the alert controller. It throws with CRSDK00000045 when the
     * controller is null or not a DataDefController.
     */
    Object getAt(int index)
        throws ReportSDKException
    {
        if((m_Controller == null) || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000045", -2147215357, "");

        DataDefController controller = (DataDefController)m_Controller;

        return controller.getAlertController().getAlertInternal(index);
    }

    /**
     * The argument is checked in this order: a non-IAlert argument is rejected first, then the
     * controller type. The int from addAlertInternal is returned unchanged.
     */
    int insertAt(int index, Object alert)
        throws ReportSDKException
    {
        if (!(alert instanceof IAlert))
            throw new ReportSDKIllegalArgumentException ("CRSDK00001569");
        if((m_Controller == null) || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000046", -2147215357, "");

        DataDefController controller = (DataDefController)m_Controller;

        return controller.getAlertController().addAlertInternal(index, (IAlert)alert);
    }

    void removeAt(int index)
        throws ReportSDKException
    {
        if((m_Controller == null) || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000047", -2147215357, "");

        DataDefController controller = (DataDefController)m_Controller;

        controller.getAlertController().removeAlertInternal(index);
    }
}
