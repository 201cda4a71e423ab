package com.dranetor.sdk.occa.report.definition;

/**
 * An object whose content may be embedded in another form (e.g. HTML or RTF text).
 */
public interface IHasEmbeddedContentType {
    /**
     * The only method, which reports which kind of content is embedded.
     */
    EmbeddedContentType getEmbeddedContentType();
}
