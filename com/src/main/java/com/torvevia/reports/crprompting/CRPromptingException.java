/*
 * Defines the checked error type for the prompting code, carrying an RCI code, debug text and a
 * message resource key that is resolved through a CrystalResourcesFactory. Each of the first four
 * constructors passes its arguments unchanged to the matching CrystalException constructor, adding
 * substitution values, a cause or both.
 */
package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

public class CRPromptingException extends CrystalException {
    public CRPromptingException(java.lang.String RCI, java.lang.String debugInfo, CrystalResourcesFactory resourcesFactory, java.lang.String resourceKey) {
        super (RCI, debugInfo, resourcesFactory, resourceKey);
    }

    public CRPromptingException(java.lang.String RCI, java.lang.String debugInfo, CrystalResourcesFactory resourcesFactory, java.lang.String resourceKey, Throwable cause) {
        super (RCI, debugInfo, resourcesFactory, resourceKey, cause);
    }

    public CRPromptingException(java.lang.String RCI, java.lang.String debugInfo, CrystalResourcesFactory resourcesFactory, java.lang.String resourceKey, java.lang.Object substitutionStrings) {
        super (RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
    }

    public CRPromptingException(java.lang.String RCI, java.lang.String debugInfo, CrystalResourcesFactory resourcesFactory, java.lang.String resourceKey, java.lang.Object substitutionStrings, Throwable cause) {
        super (RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
    }

    /**
     * Wraps an existing CrystalException, adding only this debug text and keeping the other
     * exception's own details to describe the failure.
     */
    public CRPromptingException(java.lang.String debugInfo, CrystalException otherException) {
        super (debugInfo, otherException);
    }
}
