/*
 * Forwards each INDC call to Log4j's static NDC, whose context stack is kept per thread, so pushes
 * and pops affect only the calling thread.
 */
package com.dranetor.sdk.occa.report.lib.trace;

import org.apache.log4j.NDC;

/**
 * Adapter for NDC to hide Log4j specific implementation.
 */
public class ReportSDKNDC implements INDC {
    
    public String get() {
        return NDC.get();
    }
    
    public String pop() {
        return NDC.pop();
    }
    
    public void push(String message) {
        NDC.push(message);
    }
    
    public void remove() {
        NDC.remove();        
    }

}
