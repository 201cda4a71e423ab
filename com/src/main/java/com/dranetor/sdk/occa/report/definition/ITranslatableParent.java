package com.dranetor.sdk.occa.report.definition;

import java.util.List;

/**
 * An object of the translation tree whose translatable texts are held by children.
 */
public interface ITranslatableParent {
    /**
     * Because of the wildcard, callers cannot add any child except null through the returned list.
     */
    List<? extends ITranslatableChild> getTranslatableChildren();
}
