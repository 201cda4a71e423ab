package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A tab stop of a paragraph.
 */
public interface ITabStop extends IClone {
    /**
     * The stop's horizontal position, with an alignment of the shared Alignment type.
     */
    int getXOffset();
    Alignment getAlignment();
    void setXOffset(int xOffset);
    void setAlignment(Alignment alignment);
}
