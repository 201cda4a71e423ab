/*
 * Describes an XML-serializable, cloneable holder that pairs a URI, a name and a
 * CRPromptObjectType with one arbitrary payload object and a bag of named properties. Properties
 * can be read, set, removed, counted and copied into another holder, and getProperties exposes the
 * bag itself.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.internal.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;

public interface IPromptMetaObject extends IXMLSerializable, IClone {
		public String getURI();
		public void setURI(String uri);
		
		public String getName();
		public void setName(String name);
		
		public CRPromptObjectType getType();
		public void setType(CRPromptObjectType type);

		public Object getObject();
		public void setObject(Object obj);

		public Object getProperty(String name);
		public void setProperty(String name, Object value);
		public int getNumProperties();
		public void removeProperty(String name);
		public void removeAllProperties();
		
		public boolean hasProperty(String name);
        public void copyPropertiesTo(IPromptMetaObject metaObject);
        
        public PropertyBag getProperties();
}
