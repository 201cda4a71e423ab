/*
 * Builds a cross-tab modification that moves one summary field from one position to another,
 * applies the move to the superclass's new copy of the object, and records both positions as
 * request parameters.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class MoveCrossTabSummaryAction extends ModifyCrossTabObjectAction
{
    MoveCrossTabSummaryAction(ICrossTabObject oldCrossTabObject, int indexFrom, int indexTo)
    {
        super(oldCrossTabObject);
        this.m_RequestId = RequestID.moveCrossTabSummaryRequest;
        ICrossTabObject newCrossTab = (ICrossTabObject)super.newBag.get("ModifyGeneric_NewObject");
        // The summary is removed and then reinserted, so indexTo counts positions in the list
        // after removal: moving 0 to 2 in [A,B,C,D] gives [B,C,D] and then [B,C,A,D].
        ICrossTabSummary summary = newCrossTab.getCrossTabDefinition().getSummaryFields().remove(indexFrom);
        newCrossTab.getCrossTabDefinition().getSummaryFields().insertElementAt(summary, indexTo);
        PropertyBag param = ModifyCrossTabObjectAction.MakePropertyBag(oldCrossTabObject.getName(), null, -1);
        param.putIntValue("ModifyGeneric_OldIndex", indexFrom);
        param.putIntValue("InsDelGeneric_Index", indexTo);
        this.setParam(param, super.emptyBag);
    }
}
