package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Imports a subreport into the main report (and, as RemoveSubreportAction, removes one). The
 * server answers the import with a bag holding the new subreport object ("InsDelGeneric_Object"),
 * its document ("Document") and, when asked with "QueryNames", the subreport names ("Names").
 */
class ImportSubreportAction extends AddRemoveGenericElementAction
{
    ImportSubreportAction()
    {
        m_Type = 5;
        m_AddRequestId = RequestID.importSubreport;
        m_RemoveRequestId = RequestID.deleteReportObjectRequest;
    }

    void insertAt(PropertyBag param)
        throws ReportSDKException
    {
        // !m_ForAdd here and m_ForAdd in removeAt, as in AddReportObjectAction.
        ResultInfo resultInfo = sendRequest(!m_ForAdd);
        if (resultInfo != null && resultInfo.getResultObj() instanceof PropertyBag)
        {
            // Every entry the server returned goes into param, so the add and import steps below
            // see the new object and its document.
            param.putAll((PropertyBag)resultInfo.getResultObj());
        }

        // The report object is added to the main report before the subreport is registered.
        // removeAt keeps the same order for removal.
        SubreportController controller = getSubreportController("CRSDK00000063");
        controller.getMainReport().getReportDefController().getReportObjectController().addObjectInternal(param);
        controller.importSubreportInternal(param);
    }

    void removeAt(PropertyBag param)
        throws ReportSDKException
    {
        // The server request is sent before any local state changes, for removal as well as
        // insert.
        sendRequest(m_ForAdd);

        SubreportController controller = getSubreportController("CRSDK00000064");
        controller.getMainReport().getReportDefController().getReportObjectController().removeObjectInternal(param);
        controller.removeSubreportInternal(param);
    }

    private SubreportController getSubreportController(String code)
        throws ReportSDKException
    {
        // A null controller and one of another type both throw; only a SubreportController passes.
        if (m_Controller == null || !(m_Controller instanceof SubreportController))
        {
            ReportSDKException.throwReportSDKException(code, -2147215357, "");
        }
        return (SubreportController)m_Controller;
    }
}
