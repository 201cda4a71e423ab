package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class InsertCrossTabGroupAction extends ModifyCrossTabObjectAction
{
   /**
    * @param oldCrossTabObject  the crosstab before the group is inserted
    * @param newCrossTabObject  the crosstab with the group inserted
    * @param isRow  true for a row group; false for a column group
    * @param group  the inserted group
    * @param index  where the group is inserted
    */
   public InsertCrossTabGroupAction(ICrossTabObject oldCrossTabObject, ICrossTabObject newCrossTabObject, boolean isRow, IGroup group, int index)
   {
      super(oldCrossTabObject, newCrossTabObject);
      m_RequestId = RequestID.insertCrossTabGroupRequest;

      // The group is cloned, so later changes to the caller's group do not alter the request.
      PropertyBag params = MakePropertyBag(newCrossTabObject.getName(), group.clone(true), index);
      params.putBooleanValue("IsRow", isRow);
      // The undo side gets the shared empty bag; createUndoRequest sends the original bag instead.
      setParam(params, ModifyCrossTabObjectAction.emptyBag);
   }
}
