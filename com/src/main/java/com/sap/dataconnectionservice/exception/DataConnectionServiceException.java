package com.sap.dataconnectionservice.exception;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception class to collate all connect exception errors related to Data ConnectionService java
 * API. The exception class is based on RCI (root cause identifier) strings and error ids providing
 * an accessor to the cause. The message string comes from the resource bundle but can be
 * overwritten <br>while exception creation.
 * 
 */
public class DataConnectionServiceException extends Exception {

	/**
	 * resource bundle for resource access.
	 */
	protected static ResourceBundle BUNDLE;

	static {
		// The bundle is loaded once for the class; if loading in the default locale fails, it
		// retries with English. If that also fails, class initialisation fails.
		BUNDLE = null;
		try {
			// Per default we set to default locale.
			BUNDLE = ResourceBundle
					.getBundle("com.sap.dataconnectionservice.resource.DataConnectionServiceResources");
		} catch (MissingResourceException mre) {
			// Even in case that the default Locale is wrong set, lets set the locale explicit to ENGLISH
			BUNDLE = ResourceBundle
					.getBundle("com.sap.dataconnectionservice.resource.DataConnectionServiceResources", Locale.ENGLISH);
		}
	}

	/**
	 * Root cause identifier needed to identify the cause of exception. RCI are 16 characters string
	 * based.
	 */
	protected String m_RCI = DataConnectionServiceRCI.RCICRTAS_STRING;
	/**
	 * Error code ID describes root cause of error.
	 */
	protected DataConnectionServiceError m_ErrorCode = DataConnectionServiceError.INTERNAL;

	/**
	 * Constructor of DataConnectionService exception class for internal error. The exception class
	 * requires RCI string and error code ID to identify error cause.<br>
	 * 
	 * @param RCI Root cause identifier
	 * @param errorCode error code describing error cause
	 * @param cause Exception that caused this error.
	 */
	public DataConnectionServiceException(String RCI, DataConnectionServiceError errorCode, Exception cause) {
		// The message is always the bundle's exception.internal text, whatever error code is
		// passed in.
		super(BUNDLE.getString("exception.internal"), cause);
		this.m_RCI = RCI;
		this.m_ErrorCode = errorCode;
	}

	/**
	 * Constructor of DataConnectionService exception class. The exception class requires RCI string
	 * and error code ID to identify error cause.<br>
	 * This constructor overwrites the message string with a client provided string.
	 * 
	 * @param RCI Root cause identifier
	 * @param errorCode error code describing error cause
	 * @param message message string describing the nature of exception.
	 */
	public DataConnectionServiceException(String RCI, DataConnectionServiceError errorCode, String message) {
		super(message);
		this.m_RCI = RCI;
		this.m_ErrorCode = errorCode;
	}

	/**
	 * Constructor of DataConnectionService exception class. The exception class requires RCI string
	 * and error code ID to identify error cause.<br>
	 * This constructor overwrites the message string with a client provided string and also wraps
	 * the exception that caused this error.
	 * 
	 * @param RCI Root cause identifier
	 * @param errorCode error code describing error cause
	 * @param message message string describing the nature of exception.
	 * @param cause Exception that caused this error.
	 */
	public DataConnectionServiceException(String RCI, DataConnectionServiceError errorCode, String message,
			Exception cause) {
		super(message, cause);
		this.m_RCI = RCI;
		this.m_ErrorCode = errorCode;
	}

	/**
	 * Defaults to INTERNAL unless a constructor sets another value.
	 */
	public DataConnectionServiceError getErrorCode() {
		return m_ErrorCode;
	}

	/**
	 * Defaults to RCICRTAS_STRING unless a constructor sets another value.
	 */
	public String getRootCauseIdentifier() {
		return m_RCI;
	}

}
