/*
 * Gives each piece of a paragraph a kind, a font colour, character spacing and a style id with
 * style overrides.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;

/**
 * An element of a paragraph.
 */
public interface IParagraphElement extends IClone {
    IFontColor getFontColor();
    /**
     * The kind is settable, so the element's kind can be changed after construction.
     */
    ParagraphElementKind getKind();
    void setFontColor(IFontColor fontColor);
    void setKind(ParagraphElementKind kind);
    void setCharacterSpacing(int characterSpacing);
    int getCharacterSpacing();
    /**
     * The style id and the overrides sit beside the font colour as separate settings.
     */
    void setStyleId(String styleId);
    String getStyleId();
    void setStyleOverrides(IStyleOverrides overrides);
    IStyleOverrides getStyleOverrides();
}
