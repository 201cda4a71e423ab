package com.dranetor.sdk.occa.report.lib;

/**
 * A byte array that can also be held as a string.
 */
public interface IByteArray 
{
	/**
	 * Rebuilds the byte contents from a string form.
	 */
	void fromString(String string);
	
    /**
     * @return byte array associated with the string representation
     */
    byte[] getBytes();
    
    String toString();	
}
