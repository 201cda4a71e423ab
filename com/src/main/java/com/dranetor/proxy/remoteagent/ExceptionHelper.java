/*
 * Turns numeric result codes into localized messages, and turns a failed result record into a
 * thrown SDK exception. loadResultCodeMsg maps each listed code to a resource key through
 * SDKResourceManager and, for any other code, falls back on ResultCode's failure and success
 * tests. throwResultInfoException first rethrows an exception already stored on the result.
 * Otherwise it builds an error id, a message and a code, picks a specialized exception for logon
 * and parameter codes, and raises a server exception for the rest.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ReportSDKEnterpriseLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 *  Exposes helper methods for manipulating exceptions.
 */
public final class ExceptionHelper
{
	/**
	 * Loads an error message that corresponds to the input result code.
	 *
	 * @param resultCode  The result code.
	 * @param locale      The requested locale
	 * @return
	 *         The corresponding error message.
	 * @throws MissingResourceException
	 *          Raised if no resource bundle for the specified locale was found.
	 */
	public static String loadResultCodeMsg(int resultCode, Locale locale) throws MissingResourceException
	{
		String errMsg = null;

		// Only the exact values listed get their own key; every other value goes through default.
		switch(resultCode)
		{
			case 0:
				errMsg = SDKResourceManager.getString("Error_Succeeded", locale);
				break;

			case 266241:
				errMsg = SDKResourceManager.getString("Error_Warning", locale);
				break;

			case 266242:
				errMsg = SDKResourceManager.getString("Error_LinkWarning", locale);
				break;

			case 266245:
				errMsg = SDKResourceManager.getString("Error_OlderVersion", locale);
				break;

			case 266246:
				errMsg = SDKResourceManager.getString("Error_NewerVersion", locale);
				break;

			case 266247:
				errMsg = SDKResourceManager.getString("Error_ExceedLicenseLimit", locale);
				break;

			case -2147467231:
				errMsg = SDKResourceManager.getString("Error_NotSupported", locale);
				break;

			case -2147467259:
				errMsg = SDKResourceManager.getString("Error_Failed", locale);
				break;

			case -2147217406:
				errMsg = SDKResourceManager.getString("Error_Cancelled", locale);
				break;

			case -2147217383:
				errMsg = SDKResourceManager.getString("Error_FormulaParseError", locale);
				break;

			case -2147217399:
				errMsg = SDKResourceManager.getString("Error_VersionTooOld", locale);
				break;

			case -2147217400:
				errMsg = SDKResourceManager.getString("Error_VersionTooNew", locale);
				break;

			case -2147217397:
				errMsg = SDKResourceManager.getString("Error_VerifyLogonFailed", locale);
				break;

			case -2147217395:
				errMsg = SDKResourceManager.getString("Error_ServerProgrammingError", locale);
				break;

			case -2147217398:
				errMsg = SDKResourceManager.getString("Error_InvalidChartType", locale);
				break;

			case -2147217384:
				errMsg = SDKResourceManager.getString("Error_ExceedLicenceLimit", locale);
				break;

			case -2147217392:
				errMsg = SDKResourceManager.getString("Error_FileExists", locale);
				break;

			case -2147217405:
				errMsg = SDKResourceManager.getString("Error_NullResultInfo", locale);
				break;

			case -2147352565:
				errMsg = SDKResourceManager.getString("Error_InvalidIndex", locale);
				break;

			case -2147217385:
				errMsg = SDKResourceManager.getString("Error_RequestTimeout", locale);
				break;

			case -2147217393:
				errMsg = SDKResourceManager.getString("Error_LogOnFailed", locale);
				break;

			// Both codes share one directory-item logon message.
			case -2147217402:
			case -2147217391:
				errMsg = SDKResourceManager.getString("Error_DirectoryItemLogOnFailed", locale);
				break;

			case -2147217380:
				errMsg = SDKResourceManager.getString("Error_OldVersionReport", locale);
				break;

			case -2147217394:
				errMsg = SDKResourceManager.getString("Error_MissingParameterValueError", locale);
				break;

			case -2147217403:
				errMsg = SDKResourceManager.getString("Error_ServerConfigError", locale);
				break;

			case -2147217386:
				errMsg = SDKResourceManager.getString("Error_ExceedAgentLimit", locale);
				break;

			case -2147217404:
				errMsg = SDKResourceManager.getString("Error_ServerOutOfMemory", locale);
				break;

			case -2147217401:
				errMsg = SDKResourceManager.getString("Error_AgentTimeOut", locale);
				break;

			case -2147217407:
				errMsg = SDKResourceManager.getString("Error_ServerUnavailable", locale);
				break;

			default:
			{
				// FAILED is tested first, so a code accepted by both tests gets Error_Failed; if
				// neither test accepts the code, errMsg stays null and null is returned.
				if (ResultCode.FAILED(resultCode))
				{
					errMsg = SDKResourceManager.getString("Error_Failed", locale);
				}
				else if (ResultCode.SUCCEEDED(resultCode))
				{
					errMsg = SDKResourceManager.getString("Error_Warning", locale);
				}
			}
			break;
        }

		return errMsg;
    }

	/**
	 * Throws an exception corresponding to a non-successful
	 * <code>ResultInfo</code> object.
	 *
	 * @param resultInfo     The result info object.
	 * @param locale         The locale.
	 * @throws ReportSDKException
	 *          Throws a specific version of <code>ReportSDKException</code>.
	 */
	public static void throwResultInfoException(ResultInfo resultInfo, Locale locale)
		throws ReportSDKException
	{
		// Read once and used both for the fallback message and to choose the exception type below.
		int error = resultInfo.getResultCode();

		// A stored exception is rethrown as is, so none of the code-based mapping applies to it.
		ReportSDKException ex = resultInfo.getErrorException();
		if(ex != null)
		{
			throw ex;
		}

		String errorRCI;
		// A null or empty id falls back to "CRSDK00000000", so every exception built below carries
		// some id.
		if (resultInfo.getErrorRCI() == null || resultInfo.getErrorRCI().equals(""))
		{
			errorRCI = "CRSDK00000000";
		}
		else
		{
			errorRCI = resultInfo.getErrorRCI();
		}
		String errorString;

		try
		{
			// Asked with recursion on, so a result that has a previous result info takes its
			// message from that chain.
			errorString = resultInfo.getErrorMsg(true);

			// Only an empty message is replaced by the code's resource text; a non-empty message
			// from the result is kept.
			if(errorString.length() == 0)
			{
				errorString = loadResultCodeMsg(error, locale);
			}

			// The logon cases return right after their helper, so they never reach the server
			// exception below; the parameter case breaks and reaches it if its helper returns.
			switch (error)
			{
				case -2147217402:
				case -2147217393:
				case -2147217391:
					ReportSDKLogonException.throwReportSDKLogonException(errorRCI,error,errorString);
					return;
				case -2147217397:
					ReportSDKEnterpriseLogonException.throwReportSDKEnterpriseLogonException(errorRCI,error,errorString);
					return;
				case -2147217394:
					ReportSDKParameterFieldException.throwReportSDKParameterFieldException(errorRCI, error, errorString);
					break;
				default:
					break;
			}
			// Every code not handled by a return above ends here.
			ReportSDKServerException.throwReportSDKServerException(errorRCI, error, errorString);
		}
		catch(IndexOutOfBoundsException e)
		{
			// fall back to a generic failure
			ReportSDKServerError err = ReportSDKServerError.failed;
			error = err.value();
			errorString = resultInfo.getErrorMsg();
			ReportSDKServerException.throwReportSDKServerException(errorRCI,error,errorString);
		}
	}
}
