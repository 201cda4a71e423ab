package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * the ReportObjectAction class which edits ChartObjects
 */
public class ModifyGraphicInstanceAction extends ReportRequestAction
{
    /**
     * Create a new ModifyGraphicInstanceAction
     */
    public ModifyGraphicInstanceAction()
    {
        this.requestId = RequestID.modifyGraphicInstanceRequest;
        this.requestCode = 6;
    }

    /**
     * override of applyModification() for chart objects;
     * the modification is passed on to the ChartObjectController.
     * @exception ReportSDKException throw if something happen
     */
    @Override
    void applyModification(PropertyBag modification) throws ReportSDKException
    {
        // The old name identifies which chart object is replaced; the new object is passed through
        // as stored in the bag, without a type check here.
        String oldName = modification.getStringValue("ModifyGeneric_OldName");
        
        Object newObject = modification.get("ModifyGeneric_NewObject");
        
        // cast the target to a ReportDefController
        ReportDefController reportDefController = (ReportDefController)target;
        
        // get the Report Object Controller and set the object
        ReportObjectController roc = reportDefController.getReportObjectController();
        
        // The chart controller is reached through the report definition, so the target must be a
        // ReportDefController or the cast above throws ClassCastException.
        ChartObjectController coc = roc.getChartObjectController();
        
        coc.modifyChartObject(oldName, newObject);
    }
}
