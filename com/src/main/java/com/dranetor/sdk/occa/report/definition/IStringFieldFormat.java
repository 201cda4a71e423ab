/*
 * Sets how a string field's text is laid out: character spacing, word wrap, a line limit, text
 * format, reading order, indentation and spacing, and condition formulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a string field.
 */
public interface IStringFieldFormat extends IClone {
    int getCharacterSpacing();
    boolean getEnableWordWrap();
    /**
     * Indentation and spacing come from a separate IIndentAndSpacingFormat object and can be
     * replaced as a whole.
     */
    IIndentAndSpacingFormat getIndentAndSpacingFormat();
    /**
     * The line limit is a plain int; the interface gives no range and no meaning for zero.
     */
    int getMaxNumberOfLines();
    /**
     * TextFormat and reading order are separate settings.
     */
    TextFormat getTextFormat();
    ReadingOrder getReadingOrder();
    void setCharacterSpacing(int characterSpacing);
    void setEnableWordWrap(boolean enableWordWrap);
    void setIndentAndSpacingFormat(IIndentAndSpacingFormat indentAndSpacingFormat);
    void setMaxNumberOfLines(int maxNumberOfLines);
    void setTextFormat(TextFormat textFormat);
    void setReadingOrder(ReadingOrder newReadingOrder);
    StringFieldFormatConditionFormulas getConditionFormulas();
    void setConditionFormulas(StringFieldFormatConditionFormulas conditionFormulas);
}
