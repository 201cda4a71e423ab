package com.jalrolor.reports.common.enums;

/**
 * The formats a report image can be fetched as.
 */
public enum ImageFormat
{
    /**
     * Declaration order fixes each constant's ordinal, so new formats belong at the end.
     */
    EMF,
    WMF,
    DIB,
    JPEG,
    PNG
}
