package com.dranetor.sdk.occa.report.definition;

/**
 * A run of text in a paragraph.
 */
public interface IParagraphTextElement extends IParagraphElement {
    /**
     * Only the text lives here; colour, kind and style come from IParagraphElement.
     */
    String getText();
    void setText(String text);
}
