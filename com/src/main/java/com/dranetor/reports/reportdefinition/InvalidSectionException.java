/*
 * An exception raised for invalid sections in a report definition. Each of its five constructors
 * passes its arguments unchanged to the matching ReportDefinitionException constructor.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

public class InvalidSectionException extends ReportDefinitionException
{
    /**
     * Takes an error code, a message, and a resource factory with a translation key for the
     * localized text. The other overloads add an extra argument, a cause, or both.
     */
    public InvalidSectionException(final String errorCode, final String msg, final CrystalResourcesFactory resourceFactory, final String transKey) {
        super(errorCode, msg, resourceFactory, transKey);
    }
    
    public InvalidSectionException(final String errorCode, final String msg, final CrystalResourcesFactory resourceFactory, final String transKey, final Throwable cause) {
        super(errorCode, msg, resourceFactory, transKey, cause);
    }
    
    public InvalidSectionException(final String errorCode, final String msg, final CrystalResourcesFactory resourceFactory, final String transKey, final Object arg) {
        super(errorCode, msg, resourceFactory, transKey, arg);
    }
    
    public InvalidSectionException(final String errorCode, final String msg, final CrystalResourcesFactory resourceFactory, final String transKey, final Object arg, final Throwable cause) {
        super(errorCode, msg, resourceFactory, transKey, arg, cause);
    }
    
    /**
     * The only overload without a resource factory or translation key, and its cause must be a
     * CrystalException.
     */
    public InvalidSectionException(final String errorCode, final String msg, final CrystalException cause) {
        super(errorCode, msg, cause);
    }
}
