package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * List of possible values for PropertyDefVisibility.
 * UI can show the property in Read Write mode, in Read Only mode or may not show
 * the property at all.
 */
public enum PropertyDefVisibilityType
{
    /**
     * Read only property.
     */
    READONLY,

    /**
     * Read-write property -- this property can be read and modified by the UI.
     */
    READWRITE,

    /**
     *  Not-available property (property can't be accessed by the UI).
     *  Used to hide an inherited property.
     */
    NOT_AVAILABLE;


    /**
     * Convert from a CVOM PropertyDefVisibilityType to an EROMI PropertyDefVisibilityType.
     * @param visibilityType the CVOM type.
     * @return the EROMI type.
     */
    static PropertyDefVisibilityType convertFromCVOM(com.torvevia.visualization.graphic.PropertyDefVisibilityType visibilityType)
    {
        // A null argument throws NullPointerException here, because switching on a null enum does
        // that.
        switch (visibilityType)
        {
            case READONLY:
                return READONLY;

            // PRIMARY and SECONDARY have no EROMI value of their own; they become READWRITE, so
            // that distinction is lost.
            case PRIMARY:
            case SECONDARY:
            case READWRITE:
                return READWRITE;

            // Any CVOM value not listed above is hidden from the UI rather than shown.
            case NOT_AVAILABLE:
            default:
                return NOT_AVAILABLE;
        }
    }

}
