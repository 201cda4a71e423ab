/*
 * Lists the format options shared by areas and sections: keep together, page breaks before and
 * after, printing at the page bottom, page number reset, suppression and background colour, with
 * their condition formulas. Unlike ISectionFormat it does not extend IClone.
 */
package com.dranetor.sdk.occa.report.definition;

import java.awt.Color;

/**
 * The format options shared by areas and sections.
 */
public interface ISectionAreaFormat {
    SectionAreaFormatConditionFormulas getConditionFormulas();
    boolean getEnableKeepTogether();
    boolean getEnableNewPageAfter();
    boolean getEnableNewPageBefore();
    boolean getEnablePrintAtBottomOfPage();
    boolean getEnableResetPageNumberAfter();
    boolean getEnableSuppress();
    /**
     * Only the AWT Color form is offered here; ISectionFormat also has an int form.
     */
    Color getBackgroundColor();
    /**
     * Page breaks, suppression and the other flags each have a setter taking a plain boolean.
     */
    void setConditionFormulas(SectionAreaFormatConditionFormulas conditionFormulas);
    void setEnableKeepTogether(boolean enableKeepTogether);
    void setEnableNewPageAfter(boolean enableNewPageAfter);
    void setEnableNewPageBefore(boolean enableNewPageBefore);
    void setEnablePrintAtBottomOfPage(boolean enablePrintAtBottomOfPage);
    void setEnableResetPageNumberAfter(boolean enableResetPageNumberAfter);
    void setEnableSuppress(boolean enableSuppress);
    void setBackgroundColor(Color backgroundColor);
}
