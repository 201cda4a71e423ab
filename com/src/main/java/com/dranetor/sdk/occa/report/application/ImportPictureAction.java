package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Imports a picture file into a section as a picture object. The server makes the picture
 * object from the bag's "PictureType", "ByteArray", "Left" and "Top" and answers with it; the
 * object is then added to the local section, and undo removes it again.
 */
class ImportPictureAction extends AddRemoveGenericElementAction
{
    ImportPictureAction()
    {
        m_Type = 5;
        m_AddRequestId = RequestID.importPicture;
        m_RemoveRequestId = RequestID.deleteReportObjectRequest;
    }

    void insertAt(PropertyBag param)
        throws ReportSDKException
    {
        ResultInfo resultInfo = sendRequest(!m_ForAdd);
        // The server's result replaces the bag entry only when it is an IReportObject; otherwise
        // whatever param already held is added.
        if (resultInfo != null && resultInfo.getResultObj() instanceof IReportObject)
        {
            param.put("InsDelGeneric_Object", resultInfo.getResultObj());
        }
        getReportDefController("CRSDK00000063").getReportObjectController().addObjectInternal(param);
    }

    void removeAt(PropertyBag param)
        throws ReportSDKException
    {
        // Remove sends with m_ForAdd and insert with !m_ForAdd, so each direction uses the
        // opposite flag.
        sendRequest(m_ForAdd);
        getReportDefController("CRSDK00000064").getReportObjectController().removeObjectInternal(param);
    }

    private ReportDefController getReportDefController(String code)
        throws ReportSDKException
    {
        // A null controller and one of another type both throw. Insert passes code 63 and remove
        // passes 64, so the error shows which step failed.
        if (m_Controller == null || !(m_Controller instanceof ReportDefController))
        {
            ReportSDKException.throwReportSDKException(code, -2147215357, "");
        }
        return (ReportDefController)m_Controller;
    }
}
