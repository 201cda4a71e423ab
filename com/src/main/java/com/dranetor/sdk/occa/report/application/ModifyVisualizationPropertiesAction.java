/*
 * Applies visualization properties to a chart. perform sends the request and gets a chart back in
 * the result, then copies that chart's graphic instance and chart style onto the chart already in
 * the report definition, found by name. Change events wrap the whole step and carry the bag chosen
 * by the undo flag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyVisualizationPropertiesAction extends ModifyReportObjectAction {

  ModifyVisualizationPropertiesAction() {
    m_Type = 5;
    m_RequestId = RequestID.modifyVisualizationProperties;
  }

  public void perform(boolean bUndoRequest) throws ReportSDKException {

    // resolve T based on bUndoRequest
    PropertyBag bag = (bUndoRequest) ? m_OldT : m_NewT;

    // notify to listeners
    fireOnChanging(6, -1, bag);

    // send request and handle return
    ResultInfo resultInfo = sendRequest(bUndoRequest);
    // The result object is cast to ChartObject, and only its graphic instance and chart style are
    // used.
    ChartObject dummyChart = (ChartObject) resultInfo.getResultObj();

    // copy new properties over to internal report object
    if (m_Controller == null || !(m_Controller instanceof ReportDefController)) {
      ReportSDKException.throwReportSDKException("CRSDK00002563", -2147215357, "Programming Error.");
    }
    ReportDefController controller = (ReportDefController) m_Controller;
    String oldName = (String) bag.get("ModifyGeneric_OldName");
    ChartObject oldChart = (ChartObject) controller.findObjectByName(oldName);

    dummyChart.getGraphicInstance().copyTo(oldChart.getGraphicInstance());
    dummyChart.getChartStyle().copyTo(oldChart.getChartStyle(), true);
    // This runs after both copies, so the synced style is built from the updated chart style.
    oldChart.updateSyncedChartStyle();

    // fire event to listeners
    fireOnChanged(6, -1, bag);
  }

}
