package com.dranetor.sdk.occa.report.definition;

/**
 * A report object holding a cross-tab: its definition and format.
 */
public interface ICrossTabObject extends IReportObject {
    ICrossTabDefinition getCrossTabDefinition();
    void setCrossTabDefinition(ICrossTabDefinition crossTabDefinition);
    ICrossTabFormat getCrossTabFormat();
    /**
     * Looks up an object within the cross-tab by its name.
     */
    IReportObject findObjectByName(String name);
}
