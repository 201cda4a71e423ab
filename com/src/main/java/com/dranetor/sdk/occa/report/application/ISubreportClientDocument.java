/*
 * Adds what only a subreport has: its name, report URL, on-demand flag and designer properties.
 * getName and getReportURL declare no exception; the other three may throw ReportSDKException.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A subreport of a report, opened through SubreportController.getSubreport.
 */
public interface ISubreportClientDocument extends IReportClientDocument
{
    String getName();

    String getReportURL();

    boolean getEnableOnDemand() throws ReportSDKException;

    void setEnableOnDemand(boolean enableOnDemand) throws ReportSDKException;

    PropertyBag getDesignerProperties() throws ReportSDKException;
}
