/*
 * Action that clears parameter values through the clear-parameter-values request; it only runs
 * when no undo is asked for.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ClearParameterValueAction extends ModifyParameterFieldAction
{
	ClearParameterValueAction()
	{
		m_RequestId = RequestID.clearParameterValuesRequest;
	}
	
	/**
	 * undo capability Place holder 
	 */	
	@Override
	void perform(boolean fUndoReq) throws ReportSDKException 
	{
		// A call asking for undo throws an internal ReportSDKException; otherwise the inherited
		// perform runs.
		if (fUndoReq)
		{
			throw new ReportSDKException("00", 0, "Internal Error:  Undo not implemented");
		}
		else
		{
			super.perform(fUndoReq);
		}
	}

}
