package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A link from a main report field to a subreport field.
 */
public interface ISubreportLink extends IClone {
    String getMainReportFieldName();
    String getSubreportFieldName();
    /**
     * Besides the two field names, a link can name a parameter.
     */
    String getLinkedParameterName();
    void setMainReportFieldName(String mainReportFieldName);
    void setSubreportFieldName(String subreportFieldName);
    void setLinkedParameterName(String linkedParameterName);
}
