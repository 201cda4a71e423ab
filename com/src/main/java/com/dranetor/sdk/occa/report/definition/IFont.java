/*
 * Describes a report font by name, size, style flags, weight, character set and FontStyle, each
 * read and written through a getter and setter pair, and copyable through IClone.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A font of a report.
 */
public interface IFont extends IClone {
    boolean getBold();
    boolean getItalic();
    String getName();
    /**
     * Size is a float, so fractional sizes can be stored.
     */
    float getSize();
    boolean getStrikethrough();
    boolean getUnderline();
    int getWeight();
    /**
     * Bold, weight and FontStyle are separate settings; the interface states no rule that keeps
     * them consistent.
     */
    void setBold(boolean bold);
    void setItalic(boolean italic);
    void setName(String name);
    void setSize(float size);
    void setStrikethrough(boolean strikethrough);
    void setUnderline(boolean underline);
    void setWeight(int weight);
    short getCharset();
    void setCharset(short charset);
    FontStyle getFontStyle();
    void setFontStyle(FontStyle fontStyle);
}
