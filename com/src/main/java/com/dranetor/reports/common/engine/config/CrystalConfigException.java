/*
 * Reports failures in the configuration services as a CrystalException subtype, so callers can
 * catch configuration errors apart from others. Each constructor passes its arguments unchanged to
 * the matching CrystalException constructor and adds no state of its own.
 */
package com.dranetor.reports.common.engine.config;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Wrapper for CrystalException in the context of configuration services
 */
public class CrystalConfigException extends CrystalException
{
    public CrystalConfigException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey);
    }

    public CrystalConfigException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, cause);
    }

    public CrystalConfigException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
    }

    public CrystalConfigException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings, Throwable cause)
    {
        super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
    }

    /**
     * Lets an existing CrystalException leave a method declared to throw only
     * CrystalConfigException. The other exception and debugInfo go to the superclass as given.
     */
    public CrystalConfigException(String debugInfo, CrystalException otherException )
    {
        super(debugInfo, otherException);
    }

}
