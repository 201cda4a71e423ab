package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The layout of a report: its areas, from the report header to the report footer.
 */
public interface IReportDefinition extends IClone {
    Areas getAreas();
    ReportStyle getReportStyle();
    void setAreas(Areas areas);
    void setReportStyle(ReportStyle reportStyle);
    /**
     * These lookups go by name. Areas can also be fetched by role below.
     */
    IReportObject findObjectByName(String name);
    ISection findSectionByName(String name);
    IArea findAreaByName(String name);
    IArea getDetailArea();
    /**
     * Group areas are fetched by group index; every other area has a getter of its own.
     */
    IArea getGroupFooterArea(int grpIndex);
    IArea getGroupHeaderArea(int grpIndex);
    IArea getPageFooterArea();
    IArea getPageHeaderArea();
    IArea getReportFooterArea();
    IArea getReportHeaderArea();
    void setRptrReportFlag(boolean flag);
    boolean getRptrReportFlag();
}
