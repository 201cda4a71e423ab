package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class ModifyCrossTabGroupAction extends ModifyCrossTabObjectAction
{
  /**
   *
   * @param crossTabObject  the old CrossTabObject
   * @param isRow  true if it is a row group; false for column group
   * @param newGroup  the new Group to set at the index
   * @param index  index of the group being replaced
   */
  public ModifyCrossTabGroupAction(ICrossTabObject crossTabObject,boolean isRow,
      IGroup newGroup, int index)
  {
    super(crossTabObject);
    m_RequestId = RequestID.modifyCrossTabGroupRequest;

    // The group is replaced inside the clone held in newBag, not in the caller's crosstab, so the
    // caller's object is left unchanged.
    ICrossTabObject newCrossTabObject = (ICrossTabObject)newBag.get("ModifyGeneric_NewObject");
    Groups groups =isRow ? newCrossTabObject.getCrossTabDefinition().getRowGroups()
                      : newCrossTabObject.getCrossTabDefinition().getColumnGroups();
    // The index must be valid for the chosen group collection, because set replaces the group at
    // that position.
    groups.set(index,newGroup);

    // Make the PropertyBag for the group being modified
    PropertyBag poNewPB = ModifyCrossTabObjectAction.MakePropertyBag(
        newCrossTabObject.getName(),  newGroup.clone(true), index);
    // Marks whether the index refers to row groups or column groups.
    poNewPB.putBooleanValue("IsRow",isRow);
    // setup the params; the old state is an empty bag
    setParam(poNewPB, emptyBag);
  }
}
