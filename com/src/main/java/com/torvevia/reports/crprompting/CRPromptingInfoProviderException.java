/*
 * Checked exception that either wraps another exception as its cause or is thrown with no cause at
 * all.
 */
package com.torvevia.reports.crprompting;

public class CRPromptingInfoProviderException extends Exception {
    
    public CRPromptingInfoProviderException(Exception e) {
        super(e);
    }
    
    public CRPromptingInfoProviderException() {
        super();
    }
}
