/*
 * Exception type for the Sofa classes. Its constructors pass internal and external keys to
 * ReportDefinitionException, optionally with a resource factory and resource key, a message
 * parameter and a cause.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

public class SofaException extends ReportDefinitionException {
    
   public SofaException(String internalKey, String externalKey,
            CrystalResourcesFactory resourceFactory, String resourceKey) {
        super(internalKey, externalKey, resourceFactory, resourceKey);
    }

    public SofaException(String internalKey, String externalKey,
            CrystalResourcesFactory resourceFactory, String resourceKey,
            Throwable caught) {
        super(internalKey, externalKey, resourceFactory, resourceKey, caught);
    }

    public SofaException(String internalKey, String externalKey,
            CrystalResourcesFactory resourceFactory, String resourceKey,
            Object param) {
        super(internalKey, externalKey, resourceFactory, resourceKey, param);
    }

    public SofaException(String internalKey, String externalKey,
            CrystalResourcesFactory resourceFactory, String resourceKey,
            Object param, Throwable caught) {
        super(internalKey, externalKey, resourceFactory, resourceKey, param,
                caught);
    }

    /**
     * Wraps a CrystalException without a resource key.
     */
    public SofaException(String internalKey, String externalKey,
            CrystalException caught) {
        super(internalKey, externalKey, caught);
    }
    
    /**
     * Wraps any exception using the ReportDefinitionResources factory and the "COMException"
     * resource key; SofaMember.formatFor reports its failures through this constructor.
     */
    public SofaException(String internalKey, String externalKey, Exception exception) {
        this( internalKey,
              externalKey,
              ReportDefinitionResources.getFactory(),
              "COMException",
              exception);
    }
    
}
