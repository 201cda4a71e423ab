/*
 * Extends a chart definition to draw from a cross-tab named by a string, selecting one summary
 * field by index and a CrossTabChartOrientation. The interface is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface ICrossTabChartDefinition extends IChartDefinition, IClone {
    String getCrossTabObjectName();

    int getSummaryFieldIndex();

    CrossTabChartOrientation getChartOrientation();

    void setCrossTabObjectName(String crossTabObjectName);

    void setSummaryFieldIndex(int summaryFieldIndex);

    void setChartOrientation(CrossTabChartOrientation orientation);

    /**
     * Takes the cross-tab definition to align with, a ChartStyleType and a boolean flag. It
     * declares no return value, so any effect lands on this object or its arguments.
     */
    void syncDataWithCrossTabDefinition(ICrossTabDefinition crossTabDefinition, ChartStyleType chartStyleType, boolean flag);
}
