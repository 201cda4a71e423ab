package com.dranetor.reports.datafoundation.exceptions;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.io.IOException;

/**
 * <p>The base exception class of the Data Foundation.</p>
 */
public class DFException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public DFException(String errorID, String defaultMessage, CrystalResourcesFactory fact, String resourcePathID)
    {
        super(errorID, defaultMessage, fact, resourcePathID);
    }

    public DFException(String errorID, String defaultMessage, CrystalResourcesFactory fact, String resourcePathID, Throwable cause)
    {
        super(errorID, defaultMessage, fact, resourcePathID, cause);
    }

    public DFException(String errorID, String defaultMessage, CrystalResourcesFactory fact, String resourcePathID, Object param)
    {
        super(errorID, defaultMessage, fact, resourcePathID, param);
    }

    public DFException(String errorID, String defaultMessage, CrystalResourcesFactory fact, String resourcePathID, Object param, Throwable cause)
    {
        super(errorID, defaultMessage, fact, resourcePathID, param, cause);
    }

    /**
     * Chains another CrystalException without a resource factory or key.
     */
    public DFException(String errorID, String defaultMessage, CrystalException chainedException)
    {
        super(errorID, defaultMessage, chainedException);
    }

    /**
     * The message parameter is the IOException's message, or its class name when the message is
     * null or empty, so the text never carries a blank reason. An IOException without a message
     * yields "java.io.IOException". This uses CrystalCommonResources and the key "IOError", not the Data
     * Foundation resources. A null ioCause throws NullPointerException.
     */
    public DFException(String errorID, String defaultMessage, IOException ioCause)
    {
        super(errorID, defaultMessage, CrystalCommonResources.getFactory(), "IOError", ((ioCause.getMessage() == null)
                || (ioCause.getMessage().length() == 0) ? ioCause.getClass().getName() : ioCause.getMessage()), ioCause);
    }

}
