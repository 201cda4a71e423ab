package com.torvevia.enterprisetakeactionservice.exception;

/**
 * This is the exception class thrown for all exceptional conditions detected by
 * the CRTAS. 
 * <p>
 * DC Area : Take Action Service / Take Action Service Exception
 * 
 */
public class CRTakeActionServiceException extends Exception {
	
	/**
	 * Fixed so serialized instances stay compatible while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 2706441573279601034L;
	
	/**
	 * Defaults apply only when a constructor leaves them untouched; the three-argument constructor
	 * always overwrites both, even with null.
	 */
	protected CRTakeActionServiceError m_ErrorCode = CRTakeActionServiceError.INTERNAL;
    protected String m_RCI = CRTakeActionServiceRCI.RCICRTAS_STRING;

	/**
	 * Constructs a new CRTakeActionService Exception with a RCI (root cause identifier),
     * an error code and an error message
     * 
	 * @param RCI The RCI (root cause identifier) of this CR take action service exception
	 * @param errorCode The error code describing this CR take action service
	 *            exception
	 * @param errorMsg The error message describing this CR take action service
	 *            exception
	 */
	public CRTakeActionServiceException(String RCI, CRTakeActionServiceError errorCode, String errorMsg)
	{
		// The message becomes getMessage(); the RCI and error code are kept separately and are not
		// part of it.
		super(errorMsg);
		m_ErrorCode = errorCode;
		m_RCI = RCI;
	}

	/**
	 * Constructs a new CRTakeActionService Exception with a RCI (root cause identifier), 
     * an error code, an error message and a cause as Throwable.
     * @param RCI The RCI (root cause identifier) of this CR take action service exception
	 * @param errorCode The error code describing this CR take action service exception
	 * @param errorMsg The error message describing this CR take action service exception
	 * @param cause The cause of this CR take action service exception
	 */
	public CRTakeActionServiceException(String RCI, CRTakeActionServiceError errorCode, String errorMsg, Throwable cause)
	{
		super(errorMsg, cause);
		// A null error code keeps the INTERNAL default so toString() can still name a code.
		if (errorCode != null)
		{
			m_ErrorCode = errorCode;
		}
		m_RCI = RCI;
	}
	
	/**
	 * Gets the error code of this CR take action service exception
	 * @return The error code of this CR take action service exception
	 */
	public CRTakeActionServiceError getErrorCode()
	{
		return m_ErrorCode;
	}
	
    /**
     * Get Root Cause Identifier of this CRTakeActionServiceException
     * 
     * @return Root Cause Identifier for this CRTakeActionServiceException
     */
    public String getRootCauseIdentifier()
    {
        return m_RCI;
    }
	
	/**
	 * This is the helper function to throw out this exception 
	 * @param msg The error message, such as why the exception happens
	 * @param original The original CRTakeActionService Exception
	 * @throws CRTakeActionServiceException
	 */
	public static void throwCRTakeActionServiceException(String msg,
			CRTakeActionServiceException original)
			throws CRTakeActionServiceException {
		// Rewraps with a new message but copies the RCI and error code, so callers matching on
		// either still see the original values.
		CRTakeActionServiceException ex = new CRTakeActionServiceException(
                            original.getRootCauseIdentifier(),
                            original.getErrorCode(),
			    msg,
			    original);
		// Always throws; the method never returns normally.
		throw ex;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(" Error code name:");
		// Throws NullPointerException if the three-argument constructor was given a null error
		// code.
		buf.append(getErrorCode().toString());
		return buf.toString();
	}

}
