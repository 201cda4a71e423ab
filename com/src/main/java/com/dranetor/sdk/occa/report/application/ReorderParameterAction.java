/*
 * Moves a parameter to a new position on a DataDefController target. createRequest sends the
 * parameter's name instead of the parameter object. getParameter and moveParameter route through
 * the target's ParameterController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameter;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ReorderParameterAction extends ReorderRequestAction
{

	ReorderParameterAction() 
	{
		this.requestCode = 6;
		this.requestId = RequestID.reorderParameterRequest;
	}

	@Override
	RequestBase createRequest( boolean forward )
	{
		// The cast relies on the base createRequest returning a ReorderObjectRequest whose request
		// object is an IParameter.
		ReorderObjectRequest request = (ReorderObjectRequest)super.createRequest(forward);
		// The name must be read before the object is cleared on the next line; in the reverse
		// order getName would be called on null.
		request.setReqObjectName (((IParameter)request.getReqObject()).getName());			
		// send only the parameter name; the request object is cleared
		request.setReqObject(null);
		return request;
	}
	
	@Override
	Object getParameter( int pos ) throws ReportSDKException
	{
		// getParameterController already throws for a wrong target; this check also covers a
		// DataDefController that returns no ParameterController.
		if (this.getParameterController() == null )      
			ReportSDKException.throwReportSDKException (-2147215357 , "");
	
     return this.getParameterController().getParameter (pos);
	}
	
	@Override
	int moveParameter(int oldPos, int newPos ) throws ReportSDKException
	{
			      
		// Repeats the target check that getParameterController also performs.
		if (target == null || !(target instanceof DataDefController))
			ReportSDKException.throwReportSDKException (-2147215357 , "");

		ParameterController pc =   getParameterController();
		
		
		
		// ParameterController removes the parameter at the old index, then inserts it at the new
		// one: for [A, B, C], moving 0 to 2 gives [B, C] and then [B, C, A], and 2 is returned.
		return pc.moveParameter (oldPos, newPos);
		
		
		
	}	
	
  /**
   * Every call re-reads the target, so the controller always belongs to the current
   * DataDefController.
   */
  private ParameterController getParameterController() throws ReportSDKException
  {
    // cast the target to a DataDefController
    if ((target == null) || !(target instanceof DataDefController))
      ReportSDKException.throwReportSDKException(-2147215357, "");

    DataDefController dataDefController = (DataDefController) target;

    return dataDefController.getParameterController();
   
  }	
}
