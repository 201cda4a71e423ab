/*
 * A drawing object for a box, with corner ellipse width and height, a fill colour as a Color or an
 * int, and whether its border is always closed.
 */
package com.dranetor.sdk.occa.report.definition;

import java.awt.Color;

/**
 * A box drawn on the report, with optionally rounded corners.
 */
public interface IBoxObject extends IDrawingObject {
    int getCornerEllipseHeight();
    int getCornerEllipseWidth();
    Color getFillColor();
    int getFillColorValue();
    boolean getAlwaysCloseBorder();
    void setCornerEllipseHeight(int arg);
    void setCornerEllipseWidth(int arg);
    void setFillColor(Color fillColor);
    void setFillColorValue(int fillColor);
    void setAlwaysCloseBorder(boolean arg);
}
