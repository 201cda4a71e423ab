package com.dranetor.sdk.occa.report.definition;

import java.awt.Color;

/**
 * A line or box drawn on the report, which may span from one section to another.
 */
public interface IDrawingObject extends IReportObject {
    /**
     * Bottom and right give the far corner. The line or box may end in the section named by
     * getEndSectionName.
     */
    int getBottom();
    boolean getEnableExtendToBottomOfSection();
    String getEndSectionName();
    Color getLineColor();
    int getLineColorValue();
    LineStyle getLineStyle();
    int getLineThickness();
    int getRight();
    void setBottom(int bottom);
    void setEnableExtendToBottomOfSection(boolean enableExtendToBottomOfSection);
    void setEndSectionName(String endSectionName);
    void setLineColor(Color lineColor);
    void setLineColorValue(int lineColor);
    void setLineStyle(LineStyle lineStyle);
    void setLineThickness(int lineThickness);
    void setRight(int right);
}
