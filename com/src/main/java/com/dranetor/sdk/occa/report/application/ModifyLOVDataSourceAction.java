/*
 * Modifies an LOV data source held by a DataDefController target. perform calls the base perform,
 * sends the request and, on success, passes the returned ILOVNetworks to the
 * LOVDataSourceController. getItem and modifyItem read and replace the data source at an index
 * through that same controller, which is looked up again on every call.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.objectmodel.common.ILOVNetworks;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ModifyLOVDataSourceAction extends ReportDefRequestAction
{

    public ModifyLOVDataSourceAction()
    {
        this.requestCode = 16;
        this.requestId = RequestID.modifyLOVDataSourceRequest;
    }

    /**
     * Looks up the controller on each call instead of caching it, so it always follows the current
     * target.
     */
    private LOVDataSourceController getLOVDataSourceController() throws ReportSDKException
    {
        // The then-branch is empty on purpose: a null target or one that is not a
        // DataDefController goes to throwReportSDKException before the cast below is reached.
        if(target != null && (target instanceof DataDefController))
            ;
        else
            ReportSDKException.throwReportSDKException(-2147215357, "");
        DataDefController dataDefController = (DataDefController)target;
        return dataDefController.getLOVDataSourceController();
    }

    @Override
    void perform(boolean exec)
        throws ReportSDKException
    {
        super.perform(exec);
        ResultInfo resultInfo = sendRequest(exec);
        // A failed result code raises an exception carrying the target's name, so the result
        // object is never cast on failure.
        if(ResultCode.FAILED(resultInfo.getResultCode()))
            ExceptionHelper.throwResultInfoException(resultInfo, target.getName());
        // On success the result object is taken to be an ILOVNetworks; any other type fails here
        // with a ClassCastException.
        ILOVNetworks lovNetworks = (ILOVNetworks)resultInfo.getResultObj();
        LOVDataSourceController controller = getLOVDataSourceController();
        controller.updateAffectedLOVNetworks(lovNetworks);
    }

    @Override
    Object getItem(int index)
        throws ReportSDKException
    {
        LOVDataSourceController controller = getLOVDataSourceController();
        return controller.getLOVDataSource(index);
    }

    @Override
    void modifyItem(int index, Object dataSource)
        throws ReportSDKException
    {
        LOVDataSourceController controller = getLOVDataSourceController();
        // The incoming Object is cast to ILOVDataSource, so a caller passing another type gets a
        // ClassCastException.
        controller.modifyLOVDataSourceInternal(index, (ILOVDataSource)dataSource);
    }
}
