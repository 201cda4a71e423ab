package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * An exception thrown by the JRC adapter layer
 *
 */
public class JRCAdapterException extends CrystalException
{
    /**
     * Stays 0 when a constructor without eroCode is used; toReportSDKException reads 0 as "no
     * specific code".
     */
    private int errorCode;

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey)
    {
        // No error code is taken here, so errorCode keeps its default of 0.
        super(stringID, detailString, errorResources, resourceKey);
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param cause the cause of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Throwable cause)
    {
        super(stringID, detailString, errorResources, resourceKey, cause);
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param substitutionTokens the substitution tokens for the resource
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Object substitutionTokens)
    {
        super(stringID, detailString, errorResources, resourceKey, substitutionTokens);
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param substitutionTokens the substitution tokens for the resource
     * @param cause the cause of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Object substitutionTokens,
                               Throwable cause)
    {
        super(stringID, detailString, errorResources, resourceKey, substitutionTokens, cause);
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param eroCode the error code of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               int eroCode)
    {
        // Only the eroCode constructors set errorCode. Passing 0 has the same effect as omitting
        // it, because toReportSDKException cannot tell the two apart.
        super(stringID, detailString, errorResources, resourceKey);
        errorCode = eroCode;
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param cause the cause of the exception
     * @param eroCode the error code of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Throwable cause,
                               int eroCode)
    {
        super(stringID, detailString, errorResources, resourceKey, cause);
        errorCode = eroCode;
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param substitutionTokens the substitution tokens for the resource
     * @param eroCode the error code of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Object substitutionTokens,
                               int eroCode)
    {
        super(stringID, detailString, errorResources, resourceKey, substitutionTokens);
        errorCode = eroCode;
    }

    /**
     * constructor
     * @param stringID the string ID of the exception
     * @param detailString the detail message of the exception
     * @param errorResources the associated resources with the resource key provided
     * @param resourceKey the resource key of the message
     * @param substitutionTokens the substitution tokens for the resource
     * @param cause the cause of the exception
     * @param eroCode the error code of the exception
     */
    public JRCAdapterException(
                               String stringID,
                               String detailString,
                               CrystalResourcesFactory errorResources,
                               String resourceKey,
                               Object substitutionTokens,
                               Throwable cause,
                               int eroCode)
    {
        super(stringID, detailString, errorResources, resourceKey, substitutionTokens, cause);
        errorCode = eroCode;
    }
    /**
     * (non-Javadoc)
     * @see com.dranetor.reports.common.CrystalException#CrystalException(String, String, CrystalException)
     */
    public JRCAdapterException(String stringID, String detailString, CrystalException e)
    {
        // Wraps an existing CrystalException. errorCode stays 0, so the conversion to
        // ReportSDKException falls back to the fixed code.
        super(stringID, detailString, e);
    }
    /**
     * (non-Javadoc)
     * @see com.dranetor.reports.common.CrystalException#CrystalException(String, String, CrystalException)
     */
    public JRCAdapterException(String stringID, String detailString, CrystalException e, int eroCode)
    {
        // Same wrapping as the constructor above, but the given error code is kept.
        super(stringID, detailString, e);
        errorCode = eroCode;
    }

    /**
     * Returns 0 when no error code was supplied.
     */
    public int getErrorCode()
    {
       return errorCode; 
    }

    /**
     * Builds the SDK exception with the message localized for the given locale, and attaches this
     * exception to it. Only a zero errorCode is replaced by the fixed code; any nonzero code,
     * negative ones included, is passed through unchanged.
     */
    public ReportSDKException toReportSDKException(Locale locale)
    {
        if (errorCode == 0)
        {
            // no specific error code: report a general failure
            return new ReportSDKException(ReportSDKError._failed, getLocalizedMessage(locale), this);
        }
        else
        {
            return new ReportSDKException(errorCode, getLocalizedMessage(locale), this);
        }
    }
}
