package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;

/**
 * The options of one kind of cross-tab grid line.
 */
public interface ICrossTabGridLineOptions extends IClone {
    LineStyle getLineStyle();
    void setLineStyle(LineStyle lineStyle);
    Color getColor();
    void setColor(Color color);
    int getWidth();
    void setWidth(int width);
    /**
     * Says whether the line is drawn at all, independent of its style, colour and width.
     */
    boolean getIsDraw();
    void setIsDraw(boolean isDraw);
}
