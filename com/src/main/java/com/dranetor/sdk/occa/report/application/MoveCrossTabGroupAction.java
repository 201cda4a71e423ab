package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Class MoveCrossTabGroupAction implements a cross tab group move action.
 * The old property bag holds the cross tab object name together with the move
 * details (WasRow, IsRow, Swap, From, To); the new property bag is empty.
 */
class MoveCrossTabGroupAction extends ModifyCrossTabObjectAction
{
   MoveCrossTabGroupAction(ICrossTabObject oldCrossTabObject,
                           ICrossTabObject newCrossTabObject,
                           boolean wasRow,
                           int fromIndex,
                           boolean isRow,
                           int toIndex,
                           boolean swap)
   {
   // The superclass constructor runs first, so the move request id set next replaces any id it
   // assigned.
   super(oldCrossTabObject,newCrossTabObject);

      m_RequestId = RequestID.moveCrossTabGroupRequest;

      // The bag is keyed by the old cross tab object's name; newCrossTabObject is passed only to
      // the superclass.
      PropertyBag bag = MakePropertyBag(oldCrossTabObject.getName(), null, -1);
      bag.putBooleanValue("WasRow", wasRow );
      bag.putBooleanValue("IsRow", isRow );
      bag.putBooleanValue("Swap", swap );
      bag.putIntValue("From", fromIndex);
      bag.putIntValue("To", toIndex);

      setParam(bag, emptyBag);
   }
}
