package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameter;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ModifyParameterAction extends ReportRequestAction 
{

	/**
	 * Deep clones of both parameters are stored, so later edits by the caller to either object do
	 * not change what this action records.
	 */
	ModifyParameterAction ( IParameter oldParam, IParameter newParam)
	{
		this.requestId = RequestID.modifyParameterRequest;
		
		PropertyBag oldModification = new PropertyBag();
		oldModification.put("ModifyGeneric_NewObject", oldParam.clone(true));
		
		PropertyBag newModification = new PropertyBag();
		newModification.put("ModifyGeneric_NewObject", newParam.clone(true));		

		this.setModifications(oldModification, newModification);
	}

	/**
	 * Left empty because the change is carried out on the server in processResult.
	 */
	@Override
	void applyModification(PropertyBag oldModification)
    throws ReportSDKException
	{
		// nothing to apply locally for ModifyParameterAction
	}	
	
	/**
	 * This is a special processResult because it has to send a request to the server to change the parameter 
	 * and get back a fields object to update the LOVNetworkController which belongs to the DataDefController
	 */
	@Override
	void processResult(boolean exec)
		throws ReportSDKException
	{
		// The request goes out before any local update; a failed result throws and leaves the LOV
		// networks unchanged.
		ResultInfo result = sendRequest(exec);		
		
		if ( ResultCode.FAILED(result.getResultCode()))
		{
			ExceptionHelper.throwResultInfoException( result, target.getName() );
		}

		Fields fields = (Fields)result.getResultObj();

		// cast the target to a DataDefController		
		DataDefController dataDefController = (DataDefController)target;				
		
		// The target must be a DataDefController; the returned fields refresh the LOV networks
		// that depend on the parameter.
		dataDefController.getLOVNetworkController().updateFromFields( fields );
	}	
}
