/*
 * Marks Data Foundation failures during save or load and adds no state to DFException; one
 * constructor builds the message from a resource factory and key, the other wraps an earlier
 * exception.
 */
package com.dranetor.reports.datafoundation.exceptions;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * <p>The Base Exception class for the Data Foundation Save/Load operations.</p>
 */
public class DFSaveLoadException extends DFException
{
    static final long serialVersionUID = 0L;

    public DFSaveLoadException(String errorID, String defaultMessage,
            CrystalResourcesFactory fact, String resourcePathID)
    {
        super(errorID, defaultMessage, fact, resourcePathID);
    }

    public DFSaveLoadException(String errorID, String defaultMessage, CrystalException chainedException)
    {
        super(errorID, defaultMessage, chainedException);
    }
}
