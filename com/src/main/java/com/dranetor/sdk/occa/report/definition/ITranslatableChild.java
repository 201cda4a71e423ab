package com.dranetor.sdk.occa.report.definition;

/**
 * A node of the translation tree below a parent object.
 */
public interface ITranslatableChild {
    String getDisplayName();

    String getLabelResourceID();

    /**
     * The parent is typed as Object, so callers must cast it.
     */
    Object getParent();

    TranslatableStringId getUid();

    void setUid(TranslatableStringId uid);
}
