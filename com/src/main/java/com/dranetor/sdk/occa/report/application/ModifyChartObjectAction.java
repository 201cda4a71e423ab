package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyChartObjectAction extends ModifyReportObjectAction
{

  /**
   * Wraps the base perform in chart events (type 6, no index) and reports the old or new bag to
   * match the direction.
   */
  public void perform(boolean fUndoReq) throws ReportSDKException
  {
    // notify listeners before the request is sent
    fireOnChanging(6, -1, fUndoReq ? m_OldT : m_NewT);

    // continue the perform
    super.perform(fUndoReq);

    fireOnChanged(6, -1, fUndoReq ? m_OldT : m_NewT);
  }
}
