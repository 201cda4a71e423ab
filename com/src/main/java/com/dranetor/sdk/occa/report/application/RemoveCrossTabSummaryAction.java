package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class RemoveCrossTabSummaryAction extends ModifyCrossTabObjectAction
{
    /**
     *
     * @param oldObj
     *            the ICrossTabObject before the change
     * @param newObj
     *            the ICrossTabObject after the change
     * @param position
     *            index of the summary to remove
     */
    public RemoveCrossTabSummaryAction(ICrossTabObject oldObj,
        ICrossTabObject newObj, int position)
    {
        super(oldObj, newObj);
        // The request ID is set after super() so it replaces whatever the parent constructor left
        // in m_RequestId.
        m_RequestId = RequestID.removeCrossTabSummaryRequest;

        // we will always need to send a bag.
        PropertyBag pbDefine = ModifyCrossTabObjectAction.MakePropertyBag(
            newObj.getName(), null, position);
        // The first bag carries newObj's name and the summary position, while the second is always
        // emptyBag.
        setParam(pbDefine, emptyBag);

    }
}
