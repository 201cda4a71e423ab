/*
 * Modifies an LOV network on a DataDefController target. perform calls the base perform, sends the
 * request and, on success, rebuilds the LOVNetworkController from the Fields the server returns.
 * getItem and modifyItem read and replace a network by its ID through that controller, which is
 * fetched afresh on every call.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ModifyLOVNetworkAction extends ReportDefRequestAction
{

    public ModifyLOVNetworkAction()
    {
        this.requestCode = 15;
        this.requestId = RequestID.modifyLOVNetworkRequest;
    }

    private LOVNetworkController getLOVNetworkController() throws ReportSDKException
    {
        // The empty then-branch is the pass case; a null or non-DataDefController target goes to
        // throwReportSDKException before the cast.
        if(target != null && (target instanceof DataDefController))
            ;
        else
            ReportSDKException.throwReportSDKException(-2147215357, "");
        DataDefController dataDefController = (DataDefController)target;
        return dataDefController.getLOVNetworkController();
    }

    @Override
    void perform(boolean exec)
        throws ReportSDKException
    {
        super.perform(exec);
        ResultInfo resultInfo = sendRequest(exec);
        // On failure this throws with the target's name, so the cast to Fields below only runs on
        // a successful result.
        if(ResultCode.FAILED(resultInfo.getResultCode()))
            ExceptionHelper.throwResultInfoException(resultInfo, target.getName());
        // Here the server answers with Fields rather than the network itself; the controller
        // refreshes its networks from them.
        Fields lovFields = (Fields)resultInfo.getResultObj();
        LOVNetworkController controller = getLOVNetworkController();
        controller.updateFromFields(lovFields);
    }

    @Override
    Object getItem(int lovNetworkID)
        throws ReportSDKException
    {
        LOVNetworkController controller = getLOVNetworkController();
        return controller.getLOVNetwork(lovNetworkID);
    }

    @Override
    void modifyItem(int lovNetworkID, Object lovNetwork)
        throws ReportSDKException
    {
        LOVNetworkController controller = getLOVNetworkController();
        // The supplied object must be an ILOVNetwork or the cast throws a ClassCastException.
        controller.setLOVNetwork(lovNetworkID, (ILOVNetwork)lovNetwork);
    }
}
