package com.sap.dataconnectionservice.exception;

/**
 * Enumeration defining the Error codes for the DataConnectionService access.
 * 
 */
public enum DataConnectionServiceError {

	/**
	 * Exception for internal or runtime exceptions.
	 */
	INTERNAL;

}
