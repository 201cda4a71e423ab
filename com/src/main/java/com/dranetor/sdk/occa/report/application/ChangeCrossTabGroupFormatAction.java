/*
 * Builds an action that sends a new format for one row or column group of a crosstab under the
 * modify-crosstab-group-format request. Its parameter bag holds the crosstab name, a clone of the
 * format, the group index and an IsRow flag, with an empty second bag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabGroupFormat;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * <!-- ChangeCrossTabGroupFormatAction -->
 *
 *      This Action changes the format of a row or column group
 *      of a CrossTab object.
 */
class ChangeCrossTabGroupFormatAction extends ModifyCrossTabObjectAction {

    public ChangeCrossTabGroupFormatAction(ICrossTabObject  crossTabObject, ICrossTabGroupFormat newGroupFormat, boolean isRow, int groupIndex) {
        super(crossTabObject);
        m_RequestId = RequestID.modifyCrossTabGroupFormatRequest;
        ICrossTabObject newCrossTabObject = (ICrossTabObject) newBag.get("ModifyGeneric_NewObject");
        // The name is read from the crosstab copy held in newBag. The format is cloned, so later
        // edits by the caller do not change what the bag carries.
        PropertyBag bag = ModifyCrossTabObjectAction.MakePropertyBag(newCrossTabObject.getName(), newGroupFormat.clone(true), groupIndex);
        bag.putBooleanValue("IsRow", isRow);
        setParam(bag, emptyBag);
    }
}
