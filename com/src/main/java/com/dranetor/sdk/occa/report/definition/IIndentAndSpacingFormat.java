/*
 * Sets the first-line, left and right indents and the line spacing of a paragraph or string field;
 * IndentAndSpacingFormat implements it.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The indentation and line spacing of a paragraph or string field.
 */
public interface IIndentAndSpacingFormat extends IClone {
    int getFirstLineIndent();
    void setFirstLineIndent(int firstLineIndent);
    int getLeftIndent();
    void setLeftIndent(int leftIndent);
    int getRightIndent();
    void setRightIndent(int rightIndent);
    /**
     * The spacing type decides how the getLineSpacing number is read; IndentAndSpacingFormat
     * rejects a null type.
     */
    LineSpacingType getLineSpacingType();
    void setLineSpacingType(LineSpacingType lineSpacingType);
    double getLineSpacing();
    void setLineSpacing(double lineSpacing);
}
