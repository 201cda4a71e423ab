/*
 * Holds the format of one section: the options it shares with ISectionAreaFormat, plus suppress if
 * blank, underlaying, page orientation, relative positions and a CSS class. Each value comes with
 * a getter and a setter, and IClone lets the format be copied.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;

/**
 * The format of a section.
 */
public interface ISectionFormat extends IClone {
    /**
     * The background colour is offered both as an AWT Color and as an int, each with its own
     * setter.
     */
    Color getBackgroundColor();
    int getBackgroundColorValue();
    /**
     * Uses the same SectionAreaFormatConditionFormulas type as ISectionAreaFormat.
     */
    SectionAreaFormatConditionFormulas getConditionFormulas();
    String getCssClass();
    boolean getEnableKeepTogether();
    boolean getEnableNewPageAfter();
    boolean getEnableNewPageBefore();
    boolean getEnablePrintAtBottomOfPage();
    boolean getEnableResetPageNumberAfter();
    boolean getEnableSuppress();
    /**
     * The settings from here on are not in ISectionAreaFormat: suppress if blank, underlay, page
     * orientation and relative positions.
     */
    boolean getEnableSuppressIfBlank();
    boolean getEnableUnderlaySection();
    /**
     * Orientation uses the document package's PaperOrientation, so a section can carry its own
     * page orientation.
     */
    PaperOrientation getPageOrientation();
    boolean getEnableRelativePositions();
    void setBackgroundColor(Color awtColor);
    void setBackgroundColorValue(int color);
    void setConditionFormulas(SectionAreaFormatConditionFormulas value);
    void setCssClass(String sValue);
    void setEnableKeepTogether(boolean value);
    void setEnableNewPageAfter(boolean value);
    void setEnableNewPageBefore(boolean value);
    void setEnablePrintAtBottomOfPage(boolean value);
    void setEnableResetPageNumberAfter(boolean value);
    void setEnableSuppress(boolean value);
    void setEnableSuppressIfBlank(boolean value);
    void setEnableUnderlaySection(boolean value);
    void setPageOrientation(PaperOrientation value);
    void setEnableRelativePositions(boolean bEnableRelativePositions);
}
