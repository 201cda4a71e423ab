/*
 * An XML-serializable list of IPromptMetaObject entries that can produce a deep copy of itself.
 */
package com.torvevia.reports.crprompting;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

public interface IPromptMetaObjects extends List<IPromptMetaObject>, IXMLSerializable {
	public IPromptMetaObjects deepClone();		
}
