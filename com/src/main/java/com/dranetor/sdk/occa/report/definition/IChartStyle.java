/*
 * Groups chart appearance settings behind getter and setter pairs: style type and subtype, text
 * options, and legend, vertical, depth and marker flags. It also covers number formats for data
 * values and the data axis, grid line types for the group, series and data axes, and the data axis
 * range.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IChartStyle extends IClone {
    IChartTextOptions getTextOptions();

    ChartStyleType getType();

    void setTextOptions(IChartTextOptions textOptions);

    void setType(ChartStyleType type);

    ChartStyleSubtype getChartStyleSubtype();

    void setChartStyleSubtype(ChartStyleSubtype subtype);

    boolean getEnableShowLegend();

    void setEnableShowLegend(boolean enable);

    boolean getIsVertical();

    void setIsVertical(boolean isVertical);

    NumberFormat getDataValueNumberFormat();

    void setDataValueNumberFormat(NumberFormat numberFormat);

    GridType getGroupAxisGridLine();

    void setGroupAxisGridLine(GridType gridType);

    GridType getSeriesAxisGridLine();

    void setSeriesAxisGridLine(GridType gridType);

    GridType getDataAxisGridLine();

    void setDataAxisGridLine(GridType gridType);

    /**
     * The minimum, the maximum and the auto-range flag below are separate properties. The
     * interface declares no link between them and no ordering of minimum against maximum.
     */
    double getDataAxisMinValue();

    void setDataAxisMinValue(double minValue);

    double getDataAxisMaxValue();

    void setDataAxisMaxValue(double maxValue);

    boolean getEnableDataAxisAutoRange();

    void setEnableDataAxisAutoRange(boolean enable);

    NumberFormat getDataAxisNumberFormat();

    void setDataAxisNumberFormat(NumberFormat numberFormat);

    boolean getEnableDepthEffect();

    void setEnableDepthEffect(boolean enable);

    boolean getEnableShowMarkers();

    void setEnableShowMarkers(boolean enable);
}
