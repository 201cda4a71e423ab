package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Modify a CrossTab Summary
 */
class ModifyCrossTabSummaryAction extends ModifyCrossTabObjectAction
{
  public ModifyCrossTabSummaryAction(ICrossTabObject oldCrossTabObject,
                                     ICrossTabObject newCrossTabObject,
                                     ICrossTabSummary summary, int index)
  {
    super(oldCrossTabObject, newCrossTabObject);
    m_RequestId = RequestID.modifyCrossTabSummaryRequest;

    // Make the PropertyBag for the summary being modified
    PropertyBag poNewPB = ModifyCrossTabObjectAction.MakePropertyBag(
      newCrossTabObject.getName(), summary.clone(true), index);

    // setup the params; the old state is an empty bag
    setParam(poNewPB, emptyBag);
  }

}
