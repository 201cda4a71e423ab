/*
 * Inserts a cross-tab object and removes it with the delete-report-object request. Once the server
 * returns a cross-tab, its format, calculated members, width and height are copied onto the object
 * stored under "InsDelGeneric_Object". A result of any other type is ignored.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class AddCrossTabObjectAction extends AddReportObjectAction
{
    AddCrossTabObjectAction()
    {
        super(true);
        m_AddRequestId = RequestID.insertCrossTabObjectRequest;
        m_RemoveRequestId = RequestID.deleteReportObjectRequest;
    }

    protected void handleResultInfo(final PropertyBag bag, final ResultInfo resultInfo)
    {
        if (resultInfo.getResultObj() instanceof ICrossTabObject) {
            ICrossTabObject newCrossTab = (ICrossTabObject) resultInfo.getResultObj();
            ICrossTabObject oldCrossTab = (ICrossTabObject) bag.get("InsDelGeneric_Object");

            //Update formatting information.
            IClone newFormat = newCrossTab.getCrossTabFormat();
            // The returned format is copied into the original's existing format object, so the
            // original keeps its own instance.
            newFormat.copyTo(oldCrossTab.getCrossTabFormat(), true);

            //Update calculated member information
            newCrossTab.getCrossTabDefinition().getCalculatedMembers()
                    .copyTo(oldCrossTab.getCrossTabDefinition().getCalculatedMembers(), true);

            //Update height and width
            oldCrossTab.setWidth(newCrossTab.getWidth());
            // Only these size values are copied; other cross-tab properties on the original stay
            // as they were.
            oldCrossTab.setHeight(newCrossTab.getHeight());
        }
    }

}
