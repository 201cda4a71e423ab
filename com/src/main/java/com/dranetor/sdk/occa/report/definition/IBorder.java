/*
 * Describes a report object's border as replaceable parts: a line style for each of the four
 * sides, border and background colours, a drop-shadow flag, a tight-horizontal flag and the
 * condition formulas for them. Each part has a getter and a setter, and because the border is an
 * IClone, it can be copied as a whole.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;

/**
 * The border of a report object: line styles, colours, drop shadow and its condition formulas.
 */
public interface IBorder extends IClone {
    Color getBackgroundColor();
    Color getBorderColor();
    LineStyle getBottomLineStyle();
    BorderConditionFormulas getConditionFormulas();
    boolean getEnableTightHorizontal();
    boolean getHasDropShadow();
    LineStyle getLeftLineStyle();
    LineStyle getRightLineStyle();
    LineStyle getTopLineStyle();
    void setBackgroundColor(Color backgroundColor);
    void setBorderColor(Color borderColor);
    void setBottomLineStyle(LineStyle bottomLineStyle);
    void setConditionFormulas(BorderConditionFormulas conditionFormulas);
    void setEnableTightHorizontal(boolean enableTightHorizontal);
    void setHasDropShadow(boolean hasDropShadow);
    void setLeftLineStyle(LineStyle leftLineStyle);
    void setRightLineStyle(LineStyle rightLineStyle);
    void setTopLineStyle(LineStyle topLineStyle);
    /**
     * The border and background colours as int values, next to the Color accessors above.
     */
    int getBackgroundColorValue();
    int getBorderColorValue();
    void setBackgroundColorValue(int backgroundColor);
    void setBorderColorValue(int borderColor);
}
