/*
 * Once the server has added a chart, copies the chart style and graphic instance it returned onto
 * the chart object stored in the bag under "InsDelGeneric_Object". The caller's object thus
 * reflects the server's result. A result that is not an IChartObject changes nothing.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.IChartStyle;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class AddChartObjectWithSyncAction extends AddReportObjectAction
{

    AddChartObjectWithSyncAction()
    {
        super(true);
    }


    protected void handleResultInfo( final PropertyBag bag, final ResultInfo resultInfo)
    {
        if (resultInfo.getResultObj() instanceof IChartObject)
        {
            final IChartObject newChart = (IChartObject)resultInfo.getResultObj();
            final IChartObject oldChart = (IChartObject)bag.get("InsDelGeneric_Object");

            //update the chart style member
            if (CloneUtil.canCopyTo(newChart.getChartStyle(), oldChart.getChartStyle()) )
                newChart.getChartStyle().copyTo(oldChart.getChartStyle(),true);
            else
            {
                // Used when the style cannot be copied into the existing one. The old chart gets a
                // deep clone of the new style, or null if the new chart has none.
                IChartStyle style = newChart.getChartStyle();
                oldChart.setChartStyle(style != null ? (IChartStyle)style.clone(true) : null);
            }

            //update the chart graphic instance member
            if (newChart.getGraphicInstance() != null && oldChart.getGraphicInstance() != null)
                newChart.getGraphicInstance().copyTo(oldChart.getGraphicInstance());
            else
            {
                // Used when either chart lacks a graphic instance. The old chart gets a clone of
                // the new one, or null.
                GraphicInstance graphicInstance = newChart.getGraphicInstance();
                oldChart.setGraphicInstance((graphicInstance != null) ? graphicInstance.clone() : null);
            }

        }
    }

}
