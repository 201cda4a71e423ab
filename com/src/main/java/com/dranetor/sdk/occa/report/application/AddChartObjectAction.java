/*
 * Builds an add-report-object request with the createChartObject ID that carries the chart given
 * to setParam; until setParam is called, the request carries null.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddReportObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IChartObject;

class AddChartObjectAction extends BaseRequestAction
{
    private IChartObject m_chartObject = null;

    public RequestBase createRequest()
    {
        AddReportObjectRequest spRequest = new AddReportObjectRequest();
        spRequest.setID(RequestID.createChartObject);
        spRequest.setReqObject(m_chartObject);
        return spRequest;
    }

    void setParam(IChartObject chartObject)
    {
        m_chartObject = chartObject;
    }
}
