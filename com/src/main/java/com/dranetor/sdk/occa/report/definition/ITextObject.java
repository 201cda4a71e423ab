/*
 * Extends a report object with formatted text held in Paragraphs, plus a font colour, reading
 * order, line limit and duplicate suppression.
 */
package com.dranetor.sdk.occa.report.definition;

/**
 * A report object holding formatted text in paragraphs.
 */
public interface ITextObject extends IReportObject {
    ReadingOrder getReadingOrder();
    IFontColor getFontColor();
    int getMaxNumberOfLines();
    Paragraphs getParagraphs();
    /**
     * The text can be read but has no setter here, unlike the paragraphs, which setParagraphs
     * replaces.
     */
    String getText();
    boolean getEnableSuppressIfDuplicated();
    /**
     * Controls blank lines produced by fields embedded in the paragraphs.
     */
    boolean getSuppressEmbeddedFieldBlankLines();
    void setFontColor(IFontColor fontColor);
    void setMaxNumberOfLines(int maxNumberOfLines);
    void setReadingOrder(ReadingOrder newReadingOrder);
    void setParagraphs(Paragraphs paragraphs);
    void setEnableSuppressIfDuplicated(boolean bEnableSuppressIfDuplicated);
    void setSuppressEmbeddedFieldBlankLines(boolean bSuppressEmbeddedFieldBlankLines);
}
