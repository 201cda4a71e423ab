/*
 * Builds an action that sends a new style for a whole crosstab under the modify-crosstab-format
 * request.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabStyle;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class ChangeCrossTabStyleAction extends ModifyCrossTabObjectAction {
    public ChangeCrossTabStyleAction(ICrossTabObject  crossTabObject, ICrossTabStyle crossTabStyle) {
        super(crossTabObject);
        m_RequestId = RequestID.modifyCrossTabFormatRequest;
        // The style goes into the bag without a clone and with index -1, while the group format
        // action passes a clone and a real group index.
        PropertyBag bag = ModifyCrossTabObjectAction.MakePropertyBag(crossTabObject.getName(), crossTabStyle, -1);
        setParam(bag, emptyBag);
    }
}
