/*
 * Pairs each image format constant with its media type string, and fromMediaType maps a string
 * back to its constant by an exact, case-sensitive scan in declaration order.
 */
package com.dranetor.reports.common.enums;

/**
 * A list of official image MIME type strings.
 */
public enum ImageMIMEType
{
    BMP("image/bmp"),
    JPEG("image/jpeg"),
    WMF("image/x-wmf"),
    EMF("image/x-emf"),
    PNG("image/png"),
    GIF("image/gif"),
    TIFF("image/tiff"),
    UNKNOWN("application/octet-stream");

    private ImageMIMEType(String mediaType)
    {
        this.mediaType = mediaType;
    }

    private final String mediaType;

    public String getMediaType()
    {
        return mediaType;
    }

    public static ImageMIMEType fromMediaType(String mediaType)
    {
        for(ImageMIMEType mimeType : values()) {
            if(mimeType.getMediaType().equals(mediaType)) {
                return mimeType;
            }
        }
        // Reached for any unmatched or null string, so an unrecognised type gives null rather than
        // UNKNOWN.
        return null;
    }
}
