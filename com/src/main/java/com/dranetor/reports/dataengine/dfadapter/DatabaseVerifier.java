/*
 * Verifier whose queries all report nothing: isValid and isModified return false, and the three
 * list getters return the immutable shared empty list, so callers cannot add to them.
 */
package com.dranetor.reports.dataengine.dfadapter;

import java.util.Collections;
import java.util.List;

/**
 * 占位实现：始终返回 false 和空列表
 */
public class DatabaseVerifier {
	
    public boolean isValid() {
    	return false;
    }
    
    public boolean isModified() {
    	return false;
    }
    
    public List getErrors() {
        return Collections.EMPTY_LIST;
    }

    public List getWarnings() {
        return Collections.EMPTY_LIST;
    }

    public List getUnverifiedItems() {
        return Collections.EMPTY_LIST;
    }
}
