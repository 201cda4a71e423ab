/*
 * Signals a failure to produce a barcode image as a runtime exception in the shared exception
 * hierarchy. Every constructor passes its arguments unchanged to the parent, which handles the
 * resource code and any substitutions.
 */
package com.dranetor.reports.common;

/**
 * Exception thrown when barcode fails to be generated.
 */
public class BarcodeGenerationException extends CrystalRuntimeException
{
    /**
     * Returns the inherited debugString field as is, not text looked up through the resources
     * factory.
     */
    @Override
    public String getLocalizedMessage()
    {
        // return just the formatted debugString.
        return this.debugString;
    }

    public BarcodeGenerationException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory)
    {
        // The cast to String picks the parent overload that takes a resource key and passes no
        // key.
        super(RCI, debugInfo, resourcesFactory, (String)null);
    }

    public BarcodeGenerationException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey);
    }

    public BarcodeGenerationException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, cause);
    }

    public BarcodeGenerationException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
    }

    public BarcodeGenerationException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings, Throwable cause)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
    }

    /**
     * Wraps another CrystalException together with extra debug text.
     */
    public BarcodeGenerationException(String debugInfo, CrystalException otherException)
    {
        super(debugInfo, otherException);
    }
}
