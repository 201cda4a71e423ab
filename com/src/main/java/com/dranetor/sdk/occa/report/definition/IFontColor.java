/*
 * Pairs a font with a colour and the condition formulas for both, giving the font as a
 * java.awt.Font or as the SDK's IFont and the colour as an AWT Color or as an int.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.awt.Color;

/**
 * A font with its colour and its condition formulas.
 */
public interface IFontColor extends IClone {
    Color getColor();
    FontColorConditionFormulas getConditionFormulas();
    /**
     * The only member declared to throw ReportSDKException; getIFont returns the SDK font with no
     * such declaration.
     */
    java.awt.Font getFont() throws ReportSDKException;
    IFont getIFont();
    void setColor(Color color);
    void setConditionFormulas(FontColorConditionFormulas conditionFormulas);
    void setFont(java.awt.Font font);
    void setIFont(IFont font);
    int getColorValue();
    /**
     * The parameter is named rgba; getColorValue returns the same int form.
     */
    void setColorValue(int rgba);
}
