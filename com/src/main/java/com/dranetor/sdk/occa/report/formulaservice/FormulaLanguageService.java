package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.FormulaLanguageRequest;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

/**
 * FormulaLanguageService retrieves formula language objects.
 *
 */

public class FormulaLanguageService
{
// methods

/**
 * Sets the Locale for this FormulaLanguageService object
 * @param locale
 */
    public void setLocale(Locale locale)
    {
        m_Locale = locale;
    }

/**
 * Sets the remote messaging agent for this object
 * @param remoteAgent the remote agent through which this object communicates.
 */
    public void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        // Must be set before getFunctions or getKeywords, since sendSyncRequest dereferences it.
        m_RemoteAgent = remoteAgent;
    }

/**
 * Returns a collection of formula functions that match the filter parameter.
 * @param filter the filter for which functions are returned
 * @return FormulaLanguageObjects
 * @throws ReportSDKException
 */
    public FormulaLanguageObjects getFunctions(IFormulaLanguageFunctionFilter filter) throws ReportSDKException
    {
        FormulaLanguageRequest getFuncsReq = new FormulaLanguageRequest();
        // Unlike getKeywords, this request does not set the locale.
        getFuncsReq.setFormulaLanguageObjectType(FormulaLanguageRequestType.functions);
        getFuncsReq.setFunctionFilter(filter);

        // A failed result code throws from sendSyncRequest, so a null return below means only that
        // the result was missing or of another type.
        ResultInfo resultInfo = sendSyncRequest(getFuncsReq);
        if (resultInfo != null)
        {
            Object obj = resultInfo.getResultObj();
            if (obj instanceof FormulaLanguageObjects)
            {
                return (FormulaLanguageObjects) obj;
            }
        }
        return null;
    }

/**
 * Returns a collection of keywords based on the supplied syntax parameter.
 * @param formulaSyntax the formula syntax for which keywords are returned
 * @return FormulaLanguageObjects
 * @throws ReportSDKException
 */
    public FormulaLanguageObjects getKeywords(FormulaSyntax formulaSyntax) throws ReportSDKException
    {
        FormulaLanguageRequest getKeywordsReq = new FormulaLanguageRequest();
        // The locale defaults to Locale.getDefault() unless setLocale is called.
        getKeywordsReq.setLocale(m_Locale);
        getKeywordsReq.setSyntax(formulaSyntax);
        getKeywordsReq.setFormulaLanguageObjectType(FormulaLanguageRequestType.keywords);

        ResultInfo resultInfo = sendSyncRequest(getKeywordsReq);
        if (resultInfo != null)
        {
            Object obj = resultInfo.getResultObj();
            if (obj instanceof FormulaLanguageObjects)
            {
                return (FormulaLanguageObjects) obj;
            }
        }
        return null;
    }


    /**
     * Flushes queued requests first so this request is answered after them, in order.
     */
    private ResultInfo sendSyncRequest(IXMLSerializable requestObject) throws ReportSDKException
    {
		// Flush all the outstanding requests
		m_RemoteAgent.flushSync();
		ResultInfo resultInfo =
		    m_RemoteAgent.send(
		        302,
		        0,
		        requestObject,
		        RequestPriority.normal);

		// Failure becomes an exception; a result that succeeds is returned even when it carries no
		// object.
		if (ResultCode.FAILED(resultInfo.getResultCode()))
		{
		    // The locale is passed along so the exception text matches the caller's locale.
		    ExceptionHelper.throwResultInfoException(resultInfo, m_Locale);
		}
		return resultInfo;
	}       


// Private attributes
    private Locale m_Locale = Locale.getDefault();
    private IRemoteAgent m_RemoteAgent = null;
}
