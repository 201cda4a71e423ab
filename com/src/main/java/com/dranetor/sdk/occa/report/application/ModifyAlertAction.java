/*
 * Reads and replaces an alert, by index, through the alert controller of the DataDefController
 * held in the inherited m_Controller field. The constructor sets the inherited type code and the
 * modify-alert request ID. Both getAt and modify first check that m_Controller is a
 * DataDefController and, if not, raise a ReportSDKException, each with its own message code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Modifies an alert through the alert controller of a DataDefController.
 */
class ModifyAlertAction extends ModifyElementAction
{
    ModifyAlertAction()
    {
        m_Type = 17;
        m_RequestId = RequestID.modifyAlertRequest;
    }

    Object getAt(int index)
        throws ReportSDKException
    {
        if((m_Controller == null) || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000045", -2147215357, "");

        DataDefController controller = (DataDefController)m_Controller;

        return controller.getAlertController().getAlertInternal(index);
    }

    void modify(int index, Object newAlert)
        throws ReportSDKException
    {
        if((m_Controller == null) || !(m_Controller instanceof DataDefController))
            ReportSDKException.throwReportSDKException("CRSDK00000046", -2147215357, "");

        DataDefController controller = (DataDefController)m_Controller;

        // The new value is cast to IAlert, so a value of any other type fails with
        // ClassCastException before the controller is reached.
        controller.getAlertController().modifyAlertInternal(index, (IAlert)newAlert);
    }
}
