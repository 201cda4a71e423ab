/*
 * Mutable holder of serialization settings; every flag starts false and the time zone null until a
 * setter changes it. While parsing, a non-null time zone is put by its ID into each new object's
 * state, so that object's date values can use it.
 */
package com.dranetor.xml.serialization;

import java.util.TimeZone;

public class SaveOption {
	private boolean m_excludeNullObjects;
	private boolean m_skipWritingIdenticalObject;
	/**
	 * Null means the parser adds no time zone property to object state.
	 */
	private TimeZone m_timeZone;
	
	private boolean m_SaveAsLegacyCR; 
	
	public SaveOption() {
		m_skipWritingIdenticalObject = false;
		m_excludeNullObjects = false;	
		m_timeZone = null;
		m_SaveAsLegacyCR = false;
	}
	
	public boolean isExcludeNullObjects() {
		return m_excludeNullObjects;
	}
	
	public boolean isSkipWritingIdenticalObject() {
		return m_skipWritingIdenticalObject;
	}

	public TimeZone getTimeZone() {
		return m_timeZone;
	}

	public boolean isSaveAsLegacyCR() {
		return m_SaveAsLegacyCR;
	}
	public void setExcludeNullObjects(boolean excludeNullObjects) {
		this.m_excludeNullObjects = excludeNullObjects;
	}

	public void setSkipWritingIdenticalObject(boolean skipWritingIdenticalObject) {
		this.m_skipWritingIdenticalObject = skipWritingIdenticalObject;
	}
	
	public void setTimeZone(TimeZone timeZone) {
		m_timeZone = timeZone;
	}
	
	public void setSaveAsLegacyCR(boolean bSaveAsLegacyCR) {
		m_SaveAsLegacyCR = bSaveAsLegacyCR;
	}

}
