/*
 * Extends a report object with a subreport name, its links to main report fields, on-demand
 * showing and captions, blank suppression, font colour, condition formulas, and import and
 * reimport settings with their locations.
 */
package com.dranetor.sdk.occa.report.definition;

/**
 * A report object that shows a subreport, with its links to the main report.
 */
public interface ISubreportObject extends IReportObject {
    boolean getEnableOnDemand();
    /**
     * The links map main report fields to subreport fields through ISubreportLink entries.
     */
    SubreportLinks getSubreportLinks();
    String getSubreportName();
    void setEnableOnDemand(boolean enableOnDemand);
    void setSubreportLinks(SubreportLinks subreportLinks);
    void setSubreportName(String subreportName);
    boolean getSuppressBlankSubreport();
    void setSuppressBlankSubreport(boolean suppressBlankSubreport);
    IFontColor getFontColor();
    void setFontColor(IFontColor fontColor);
    SubreportObjectConditionFormulas getSubreportObjectConditionFormulas();
    void setSubreportObjectConditionFormulas(SubreportObjectConditionFormulas conditionFormulas);
    /**
     * Captions are used when on-demand showing is set; each has its own setter.
     */
    String getOnDemandCaption();
    String getPreviewTabCaption();
    void setOnDemandCaption(String caption);
    void setPreviewTabCaption(String caption);
    /**
     * The reimport location, the subreport location and the import flags are independent settings.
     */
    String getReimportLocation();
    void setReimportLocation(String reimportLocation);
    boolean getIsImported();
    boolean getEnableReimport();
    String getSubreportLocation();
    void setIsImported(boolean isImported);
    void setEnableReimport(boolean enableReimport);
    void setSubreportLocation(String subreportLocation);
}
