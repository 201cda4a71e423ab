package com.dranetor.sdk.occa.report.definition;

/**
 * An object of the translation tree that has an image for display.
 */
public interface ITranslatableResource {
    /**
     * A key that names the image, not the image data.
     */
    String getImageKey();
}
