package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Handles the view audit specific audit information.
 *
 */
public class ViewAuditInfo implements IViewAuditInfo {

	//The universe information associated with the resource.
	private Set<IViewUniverseInfo> universeInfos;
	
	public ViewAuditInfo() {
		//Start with an empty collection.
		universeInfos = new HashSet<IViewUniverseInfo>(1);
	}
	
	/**
	 * Rebuilds each entry from its cuid and name, so the copy keeps no reference to the source
	 * entries. A null set throws NullPointerException.
	 */
	public ViewAuditInfo(Set<IViewUniverseInfo> universeInfos) {
		//Save a copy of the infos given.
		this.universeInfos = new HashSet<IViewUniverseInfo>(universeInfos.size());
		// Deduplication depends on ViewUniverseInfo's equality, so entries with equal cuid and
		// name may collapse into one.
		for (IViewUniverseInfo info : universeInfos) {
			this.universeInfos.add(ViewUniverseInfo.create(info.getCuid(), info.getName()));
		}
	}
	
	public static ViewAuditInfo create(IViewAuditInfo info) {
		if (null == info) {
			return new ViewAuditInfo();
		}
		
		return new ViewAuditInfo(info.getUniverseInfos());
	}
	
	/**
	 * @return The resource universe infos stored.
	 */
	public Set<IViewUniverseInfo> getUniverseInfos() {
		// Read-only view; internal additions made during deserialization still show through it.
		return Collections.unmodifiableSet(universeInfos);
	}
	
	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("ViewAuditInfo=[");
		str.append("universeInfos=[");
		str.append(universeInfos);
		str.append("]");
		str.append("]");
		return str.toString();
	}
	
		
		/* begin Serializable impl */	
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
		 */
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded) {
			Object newObj = null;
			
			newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
			if (eleName.equals(XML_universeInfo)) {
				// Entries of other types are ignored. Entries are added to the existing set, so
				// loading into a non-empty instance merges the two.
				if (null != newObj && newObj instanceof IViewUniverseInfo) {
						universeInfos.add((IViewUniverseInfo)newObj);
				}
			} 
			return newObj;
		}
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
		 */
		public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs) {
			
		}
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(java.lang.String, java.util.Map)
		 */
		public void endElement(String eleName, Map<Object,Object> objState) {
			
		}
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
		 */
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState) {
			
		}
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
		 */
		public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
			 String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
			 Properties attrs = SerializationHelper.getHeaderAttributes(typeName);
			
			//  Save document root element
			writer.writeStartElement(typeName, attrs );
			saveContents(writer, ctxt);
			// Now save the end element
			writer.writeEndElement( typeName );
		}
		
		/**
		 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
		 */
		public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
			writer.writeStartObjectElement(sTag, "2", this, ctxt );
			saveContents(writer, ctxt);
			writer.writeEndElement(sTag);
		}
		
		/**
		 * saveContents
		 * 
		 * @param writer
		 * @throws IOException
		 */
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
			//Write out each child
			for (IViewUniverseInfo info : universeInfos) {
				// HashSet iteration order is unspecified, so the element order in the saved XML
				// can vary between runs.
				writer.writeObjectElement(info, XML_universeInfo, ctxt);
			}
		}
		
		/* end Serializable impl */
		
		//XML Constants
		private static final String XML_universeInfo = "universeInfo";
	}
