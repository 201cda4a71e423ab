/*
 * Describes one paragraph of a text object as its elements, tab stops, alignment, reading order,
 * indentation and spacing, and a paragraph-wide font colour, each with a getter and a setter.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A paragraph of a text object: its elements, tab stops, alignment and spacing.
 */
public interface IParagraph extends IClone {
    /**
     * Horizontal alignment is read here; vertical alignment has its own pair below.
     */
    Alignment getAlignment();
    /**
     * Paragraph-level font colour; each IParagraphElement also carries its own font colour.
     */
    IFontColor getFontColor();
    /**
     * Returns the same IIndentAndSpacingFormat type that string fields use.
     */
    IIndentAndSpacingFormat getIndentAndSpacingFormat();
    ParagraphElements getParagraphElements();
    ReadingOrder getReadingOrder();
    TabStops getTabStops();
    void setAlignment(Alignment alignment);
    void setFontColor(IFontColor fontColor);
    void setIndentAndSpacingFormat(IIndentAndSpacingFormat indentAndSpacingFormat);
    void setParagraphElements(ParagraphElements paragraphElements);
    void setReadingOrder(ReadingOrder newReadingOrder);
    void setTabStops(TabStops tabStops);
    Alignment getVerticalAlignment();
    void setVerticalAlignment(Alignment alignment);
}
