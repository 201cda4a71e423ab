/*
 * Holds the display options of one report object: suppression, growing, keep-together, close at
 * page break, alignment, text rotation, hyperlink, tooltip, CSS class and repetition on horizontal
 * pages, with condition formulas for them. Options come in getter and setter pairs, and IClone
 * lets the format be copied.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a report object: suppression, growing, alignment, hyperlink and its condition formulas.
 */
public interface IObjectFormat extends IClone {
    ObjectFormatConditionFormulas getConditionFormulas();
    String getCssClass();
    boolean getEnableCanGrow();
    boolean getEnableCloseAtPageBreak();
    boolean getEnableKeepTogether();
    boolean getEnableSuppress();
    /**
     * Horizontal and vertical alignment use the same Alignment type but are stored as two
     * settings.
     */
    Alignment getHorizontalAlignment();
    Alignment getVerticalAlignment();
    /**
     * Hyperlink text and hyperlink type are set separately.
     */
    String getHyperlinkText();
    HyperlinkType getHyperlinkType();
    TextRotationAngle getTextRotationAngle();
    String getToolTipText();
    boolean getEnableRepeatOnHorizontalPages();
    void setConditionFormulas(ObjectFormatConditionFormulas conditionFormulas);
    void setCssClass(String sValue);
    void setEnableCanGrow(boolean bEnableCanGrow);
    void setEnableCloseAtPageBreak(boolean bEnableCloseAtPageBreak);
    void setEnableKeepTogether(boolean bEnableKeepTogether);
    void setEnableSuppress(boolean bEnableSuppress);
    void setHorizontalAlignment(Alignment horizontalAlignment);
    void setVerticalAlignment(Alignment verticalAlignment);
    void setHyperlinkText(String sValue);
    void setHyperlinkType(HyperlinkType hyperlinkType);
    void setTextRotationAngle(TextRotationAngle textRotationAngle);
    void setToolTipText(String sValue);
    void setEnableRepeatOnHorizontalPages(boolean bEnableRepeatOnHorizontalPages);
    /**
     * The only query here not named with a get prefix; its setter keeps the usual set prefix.
     */
    boolean allowCustomizeInTemplate();
    void setAllowCustomizeInTemplate(boolean allowCustomizeInTemplate);
}
