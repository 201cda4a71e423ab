/*
 * Sends a request that removes one row or column group from a cross-tab object, using the shared
 * modify-cross-tab action.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class RemoveCrossTabGroupAction extends ModifyCrossTabObjectAction
{

   public RemoveCrossTabGroupAction(ICrossTabObject oldCrossTabObject, ICrossTabObject newCrossTabObject, boolean isRow, int index)
   {
      super(oldCrossTabObject, newCrossTabObject);
      m_RequestId = RequestID.removeCrossTabGroupRequest;

      PropertyBag params = MakePropertyBag(newCrossTabObject.getName(), null, index);
      // The group is chosen by the index together with this IsRow flag, which travels in the same
      // bag as the object's name.
      params.putBooleanValue("IsRow", isRow);
      setParam(params, ModifyCrossTabObjectAction.emptyBag);
   }
}
