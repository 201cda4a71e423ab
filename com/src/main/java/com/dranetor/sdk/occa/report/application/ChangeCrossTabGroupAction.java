package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * <!-- ChangeCrossTabGroupAction -->
 *
 *      This Action replaces a row or column group of a CrossTab object
 *      and puts the new group into the property bag.
 */
class ChangeCrossTabGroupAction extends ModifyCrossTabObjectAction {

    public ChangeCrossTabGroupAction(ICrossTabObject  crossTabObject, boolean isRow, int groupIndex, IGroup newGroup) {
        super(crossTabObject);
        m_RequestId = RequestID.modifyCrossTabGroupRequest;
        // The working copy comes from the base class's bag and is edited in place so that the new
        // object already holds the change.
        ICrossTabObject newCrossTabObject = (ICrossTabObject) newBag.get("ModifyGeneric_NewObject");
        Groups groups;
        if (isRow) {
            groups = newCrossTabObject.getCrossTabDefinition().getRowGroups();
        } else {
            groups = newCrossTabObject.getCrossTabDefinition().getColumnGroups();
        }
        // The slot is first filled with a clone; updateNewCrossTabObjectWithChange then reads that
        // slot as oldGroup and copies another clone onto it.
        groups.set(groupIndex, (IGroup)newGroup.clone(true));
        updateNewCrossTabObjectWithChange(isRow,groupIndex,(IGroup)newGroup.clone(true));
        // A third independent clone goes into the request bag, so later edits to newGroup by the
        // caller do not alter the request.
        PropertyBag bag = ModifyCrossTabObjectAction.MakePropertyBag(crossTabObject.getName(), newGroup.clone(true), groupIndex);
        bag.putBooleanValue("IsRow", isRow);
        setParam(bag, emptyBag);
    }

    private void updateNewCrossTabObjectWithChange(boolean isRow, int groupIndex, IGroup newGroup) {
        ICrossTabObject newCrossTabObject = (ICrossTabObject) newBag.get("ModifyGeneric_NewObject");
        Groups gridConditions;
        if (isRow) {
            gridConditions = newCrossTabObject.getCrossTabDefinition().getRowGroups();
        } else {
            gridConditions = newCrossTabObject.getCrossTabDefinition().getColumnGroups();
        }
        // This is the group currently at the index, which after the constructor's set is already
        // the clone, so the match below compares against that clone.
        IGroup oldGroup = gridConditions.getGroup(groupIndex);
        // Percentage summaries that refer to the old group are pointed to the new one
        CrossTabSummaries summaries = newCrossTabObject.getCrossTabDefinition().getSummaryFields();
        if (summaries != null) {
            for (int i = 0; i < summaries.size(); i++) {
                ICrossTabSummary summary = summaries.getSummary(i);
                if (summary.getSummaryField() != null) {
                    if (summary.getSummaryField() instanceof ISummaryField) {
                        ISummaryField summField = (ISummaryField)summary.getSummaryField();
                        if (summField.isPercentageSummary()) {
                            IGroup group2 = summField.getSecondGroupForPercentage();
                            if (group2 != null) {
                                // Groups are matched by value with the viewing locale, not by
                                // identity, since the summary holds its own group object.
                                if (DataDefinitionHelper.areEqualGroups(group2, oldGroup, getPreferredViewingLocale())) {
                                    summField.setSecondGroupForPercentage(newGroup);
                                }
                            }
                        }
                    }
                }
            }
        }
        ((Group)newGroup).setGroupIndex(groupIndex);
        Group fOwnGroup=(Group)gridConditions.getGroup(groupIndex);
        // The contents are copied onto the existing object rather than replacing it, so references
        // already held to that group see the change.
        newGroup.copyTo(fOwnGroup,true);
    }
}
