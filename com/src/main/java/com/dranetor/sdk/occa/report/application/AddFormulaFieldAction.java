/*
 * Adds and removes formula fields, and sends the server request inside add and remove instead of
 * leaving it to the base class. Each method sends first and raises any failure from the result.
 * Only then does it change the local formula collection through the base add or remove, so a
 * failed request leaves the collection unchanged. On the JRC engine the result object is read as a
 * PropertyBag to refresh parameter groups. Parameter field usage is synced afterward on every
 * engine.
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

/**
 * An action for adding/removing IFormulaFields objects before/after the server connection has been established. 
 * The AddRemoveElementAction base class already does most of the work, so this class simply provides the
 * implementation for the abstract methods of AddRemoveElementAction. 
 */
class AddFormulaFieldAction extends AddRemoveElementAction
{
    AddFormulaFieldAction()
    {
        m_Type=7;
        m_AddRequestId=RequestID.addFormulaFieldRequest;
        m_RemoveRequestId=RequestID.removeFormulaFieldRequest;
    }

    void add() throws ReportSDKException 
    {
		// True only when add() runs as the undo of a remove action. remove() passes m_ForAdd,
		// which is likewise true only when it undoes an add.
		boolean bDelayedSend = !m_ForAdd;
		ResultInfo oResult = sendRequest(bDelayedSend);

		// handle the error
		if (ResultCode.FAILED(oResult.getResultCode()))
			ExceptionHelper.throwResultInfoException(oResult, m_Controller.getLocale());

		// Fires the adding and added events and stores the index returned by insertAt in m_Index.
		super.add();

		//JRC params - returned paramGroup props
		DataDefController ctrl = getDataDefController();
		// Only the JRC engine treats the result object as parameter group properties.
		if (ctrl.getEngineType() == ReportEngineType.jrc)
		{
			ctrl.getParameterFieldController().updateParameterGroupsFromPropertyBag(
											(PropertyBag)oResult.getResultObj(),
											proxy);
		}
        // Runs for every engine type, after the local collection has changed.
        ctrl.getParameterFieldController().syncParameterFieldUsage();
    }

    void remove() throws ReportSDKException
    {
		ResultInfo oResult = sendRequest(m_ForAdd);

		// handle the error
		if (ResultCode.FAILED(oResult.getResultCode()))
			ExceptionHelper.throwResultInfoException(oResult, m_Controller.getLocale());

    	// Reached only when the request did not fail. It reads the formula at m_Index for the
    	// removal events before deleting it.
    	super.remove();

		//JRC params - returned paramGroup props
		DataDefController ctrl = getDataDefController();
		if (ctrl.getEngineType() == ReportEngineType.jrc)
		{
			ctrl.getParameterFieldController().updateParameterGroupsFromPropertyBag(
											(PropertyBag)oResult.getResultObj(),
											proxy);
		}
        ctrl.getParameterFieldController().syncParameterFieldUsage();
    }

    Object getAt(int pos) throws ReportSDKException
    {
		return(getDataDefController().getFormulaFieldController().getFormulaFieldInternal(pos));
    }

    int insertAt(int pos, Object t) throws ReportSDKException
    {
        // Rejecting a non-formula element comes before controller validation, so this error does
        // not depend on m_Controller.
        if (!(t instanceof IFormulaField))
			throw new ReportSDKIllegalArgumentException("CRSDK00001572");

        return(getDataDefController().getFormulaFieldController().addFormulaFieldInternal(pos, (IFormulaField)t));
    }

    void removeAt(int pos) throws ReportSDKException
    {
        getDataDefController().getFormulaFieldController().removeFormulaFieldInternal(pos);
    }

    /**
     * Shared guard for getAt, insertAt and removeAt. It raises a ReportSDKException when
     * m_Controller is null or is not a DataDefController.
     */
    private DataDefController getDataDefController()
        throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000054", -2147215357, "");
        }
        return((DataDefController)m_Controller);
    }

}
