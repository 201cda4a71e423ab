package com.jalrolor.reports.common;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.io.IOException;

/**
 * Thrown when an image cannot be retrieved.
 */
public class ImageRetrieverException extends CrystalException
{

    /**
     * Creates an exception with a message resource and a cause.
     * @param factory
     * @param mTexResourceName
     * @param chainedThrowable
     */
    public ImageRetrieverException(CrystalResourcesFactory factory, String mTexResourceName,
        Throwable chainedThrowable)
    {
        super(null, null, factory, mTexResourceName, chainedThrowable);
    }
    
    /**
     * Creates an exception with a message resource.
     * @param factory
     * @param mTexResourceName
     */
    public ImageRetrieverException(CrystalResourcesFactory factory, String mTexResourceName)
    {
        super(null, null, factory, mTexResourceName);
    }

    /**
     * Creates an exception with a message resource and a message argument.
     * @param factory
     * @param mTexResourceName
     * @param arg
     */
    public ImageRetrieverException(CrystalResourcesFactory factory, String mTexResourceName,
        Object arg)
    {
        super(null, null, factory, mTexResourceName, arg);
    }

    /**
     * Creates an exception with a message resource, a message argument and a cause.
     * @param factory
     * @param mTexResourceName
     * @param arg
     * @param chainedThrowable
     */
    public ImageRetrieverException(CrystalResourcesFactory factory, String mTexResourceName,
        Object arg, Throwable chainedThrowable)
    {
        super(null, null, factory, mTexResourceName, arg, chainedThrowable);
    }

    /**
     * Wraps another CrystalException.
     * @param chainedThrowable
     */
    public ImageRetrieverException(CrystalException chainedThrowable)
    {
        super(null, chainedThrowable);
    }

    /**
     * This is a delegating constructor that converts an IOException to an ImageRetrieverException.
     * @param ioe
     */
    public ImageRetrieverException (IOException ioe)
    {
        // The message argument is never empty. When the IOException carries no message, its class
        // name is used instead, for example "java.io.FileNotFoundException".
        super(null, null, CrystalCommonResources.getFactory(),
            "IOError",
            (ioe.getMessage() == null || ioe.getMessage().length() == 0) ? ioe.getClass().getName() : ioe.getMessage(),
            ioe);
    }

}
