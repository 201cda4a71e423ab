package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * An object whose texts can be translated: each text is named by a TranslatableStringId.
 */
public interface ITranslatable extends IClone {
    /**
     * Each id in this list can be passed to the getter and setter below.
     */
    List<TranslatableStringId> getTranslatableStringIds();

    String getTranslatableString(TranslatableStringId id);

    void setTranslatableString(TranslatableStringId id, String newText);

    /**
     * Gives a resource id for the label of a text, not the text itself.
     */
    String getTranslatableStringLabelResourceID(TranslatableStringId id);

    /**
     * The model object that a controller modifies to apply the translation.
     */
    IClone getTranslatableObject();
}
