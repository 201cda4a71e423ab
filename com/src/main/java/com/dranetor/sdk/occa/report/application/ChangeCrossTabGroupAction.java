package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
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
        // The slot is first filled with a clone; updateNewCrossTabObjectWithChange then takes oldGroup
        // from the untouched original and copies another clone onto the slot.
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
        // The slot at the index already holds the new group after the constructor's set, so the
        // group being replaced is read from the original bag's copy of the crosstab.
        ICrossTabDefinition oldDefinition = ((ICrossTabObject) original.get("ModifyGeneric_NewObject")).getCrossTabDefinition();
        IGroup oldGroup = (isRow ? oldDefinition.getRowGroups() : oldDefinition.getColumnGroups()).getGroup(groupIndex);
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
