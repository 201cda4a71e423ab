/*
 * Describes one chart highlighting rule through getter and setter pairs: a field name supplying
 * the value, a colour, a HighlightingRangeCondition, and left and right IConstantValue endpoints.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IConstantValue;

import java.awt.Color;

public interface IChartHighlightingItem {
    String getFieldSupplyingValue();

    void setFieldSupplyingValue(String fieldName);

    Color getChartColor();

    void setChartColor(Color color);

    HighlightingRangeCondition getRangeCondition();

    void setRangeCondition(HighlightingRangeCondition condition);

    IConstantValue getLeftEndpoint();

    void setLeftEndpoint(IConstantValue endpoint);

    IConstantValue getRightEndpoint();

    void setRightEndpoint(IConstantValue endpoint);
}
