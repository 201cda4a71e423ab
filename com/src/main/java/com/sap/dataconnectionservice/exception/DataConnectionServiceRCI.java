package com.sap.dataconnectionservice.exception;

/**
 * RCI (Root Cause Identifier) class for DataConnectionService Java APIs.
 * 
 */
public final class DataConnectionServiceRCI {

	/**
	 * root cause identifier 16 char tracking string, where
	 * <ul>
	 * <li>RCI - 'RCI' (Root Cause Identifier) prefix</li>
	 * <li>CRTAS - product identifier</li>
	 * <li>X - 8 character identifier placeholder</li>
	 * </ul>
	 * Used as the default RCI of a DataConnectionServiceException.
	 */
	public static final String RCICRTAS_STRING = "RCICRTASXXXXXXXX";
	/**
	 * Each service failure point has its own code: 01 for listing, 02 for unmarshalling, and 03
	 * for other runtime failures while fetching one connection.
	 */
	public static final String RCICRTAS00000000 = "RCICRTAS00000000";
	public static final String RCICRTAS00000001 = "RCICRTAS00000001";
	public static final String RCICRTAS00000002 = "RCICRTAS00000002";
	public static final String RCICRTAS00000003 = "RCICRTAS00000003";

}
