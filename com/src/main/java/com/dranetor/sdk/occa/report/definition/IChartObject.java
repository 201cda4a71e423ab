/*
 * Extends a report object with chart data, each part exposed as a getter and setter pair. The
 * parts are the chart definition, a group index and an AreaSectionKind placing the chart, the
 * style, a GraphicInstance, highlight rules and label alias items.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;

public interface IChartObject extends IReportObject {
    IChartDefinition getChartDefinition();

    int getChartGroupIndex();

    AreaSectionKind getChartReportArea();

    IChartStyle getChartStyle();

    void setChartDefinition(IChartDefinition chartDefinition);

    void setChartGroupIndex(int groupIndex);

    void setChartReportArea(AreaSectionKind reportArea);

    void setChartStyle(IChartStyle chartStyle);

    void setGraphicInstance(GraphicInstance graphicInstance);

    GraphicInstance getGraphicInstance();

    ChartHighlights getHighlights();

    void setHighlights(ChartHighlights highlights);

    ChartLabelItems getLabelAliasItems();

    void setLabelAliasItems(ChartLabelItems labelAliasItems);
}
