/*
 * Applies a change to a flash object on a report and builds both property bags itself from the old
 * and new objects. Each bag names an object under ModifyGeneric_OldName and carries a clone of the
 * object to apply. The forward bag pairs the old name with the new object, and the undo bag pairs
 * the new name with the old object.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.FlashObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyFlashObjectAction extends ModifyReportObjectAction
{
	private PropertyBag original = new PropertyBag();
	private PropertyBag newBag = new PropertyBag();
    static final PropertyBag emptyBag = new PropertyBag();
	
	public ModifyFlashObjectAction(IFlashObject oldFlashObj, IFlashObject newFlashObj)
	{
		original.put("ModifyGeneric_OldName", newFlashObj.getName());
		original.put("ModifyGeneric_NewObject", oldFlashObj.clone(true));
		
		newBag.put("ModifyGeneric_OldName", oldFlashObj.getName());
		newBag.put("ModifyGeneric_NewObject", newFlashObj.clone(true));
		
		// The bags are also handed to setParam, while perform and createUndoRequest read these
		// fields directly.
		this.setParam(newBag, original);
		
	}
	
	final void perform(boolean fUndoReq) throws ReportSDKException
	{
		fireOnChanging(m_Type, -1, fUndoReq ? original : newBag);
        ResultInfo resultInfo = sendRequest(fUndoReq);
        
        // On a forward change only, the server's returned object is copied into the clone held in
        // newBag with copyTo(…, true), so that modify then applies what the server returned; undo
        // skips this step.
        if(!fUndoReq && resultInfo.getResultObj() != null)
        {
        	FlashObject flashObject = (FlashObject)newBag.get("ModifyGeneric_NewObject");
        	IFlashObject newFlashObject = (IFlashObject)resultInfo.getResultObj();
        	
//          copy all of the results back to the flash object this prevents allocating a new object
        	newFlashObject.copyTo(flashObject, true);
        }
        
        modify(fUndoReq ? original : newBag);
        fireOnChanged(m_Type, -1, fUndoReq ? original : newBag);
	}

    /**
     * The undo request sends the original bag under the report-object request ID.
     */
    public RequestBase createUndoRequest()
    {
    	GenericRequest modifyObjectRequest = new GenericRequest();
        modifyObjectRequest.setID(RequestID.modifyReportObjectRequest);
        modifyObjectRequest.setObject(original);
        return modifyObjectRequest;
    }

}
