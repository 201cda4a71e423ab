/*
 * Changes a formula field as an undoable action. The request is sent and checked first, and the
 * local change and its events run only after a successful result. Afterwards, for the jrc engine,
 * parameter groups are refreshed from the property bag the server returned. Parameter field usage
 * is then synced for every engine.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyFormulaFieldAction extends ModifyElementAction
{

    ModifyFormulaFieldAction()
    {
        m_Type = 7;
        m_RequestId = RequestID.modifyFormulaFieldRequest;
    }

    void perform(boolean fUndoReq)
        throws ReportSDKException
    {
        ResultInfo resultInfo = sendRequest(fUndoReq);
        // A failed result code throws here, before super.perform, so the local formula list is
        // left unchanged.
        if(ResultCode.FAILED(resultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(resultInfo, m_Controller.getLocale());
        }
        super.perform(fUndoReq);
        DataDefController controller = getDataDefController();
        if(controller.getEngineType() == ReportEngineType.jrc)
        {
            // The result object is read as a PropertyBag only for the jrc engine.
            PropertyBag respt = (PropertyBag)resultInfo.getResultObj();
            controller.getParameterFieldController().updateParameterGroupsFromPropertyBag(respt, proxy);
        }
        controller.getParameterFieldController().syncParameterFieldUsage();
    }

    Object getAt(int index)
        throws ReportSDKException
    {
        return getDataDefController().getFormulaFieldController().getFormulaFieldInternal(index);
    }

    void modify(int index, Object newFormulaField)
        throws ReportSDKException
    {
        // A non-formula value is refused with an illegal-argument exception; index is passed
        // through unchecked to the formula controller.
        if(newFormulaField instanceof IFormulaField)
        {
            getDataDefController().getFormulaFieldController().modifyFormulaFieldInternal(index, (IFormulaField)newFormulaField);
        } else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001734");
        }
    }

    /**
     * Returns the controller as a DataDefController and throws a ReportSDKException when it is
     * null or of another type.
     */
    private DataDefController getDataDefController()
        throws ReportSDKException
    {
        if(m_Controller == null || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000293", -2147215357, "");
        }
        return (DataDefController)m_Controller;
    }
}
