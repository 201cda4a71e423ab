/*
 * Sends a pivot request for a cross-tab object by reusing the modify-cross-tab action, with the
 * pivot request ID and the new object's name.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class PivotCrossTabAction extends ModifyCrossTabObjectAction
{

   public PivotCrossTabAction(ICrossTabObject oldCrossTabObject, ICrossTabObject newCrossTabObject)
   {
      super(oldCrossTabObject, newCrossTabObject);
      m_RequestId = RequestID.pivotRequest;

      // Unlike group removal, this bag carries no extra value and an index of -1.
      PropertyBag params = MakePropertyBag(newCrossTabObject.getName(), null, -1);
      setParam(params, ModifyCrossTabObjectAction.emptyBag);
   }
}
