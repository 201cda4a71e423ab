package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds the refresh audit info stored in the result.
 *
 */

public class RefreshAuditInfo implements IRefreshAuditInfo {

	//The query text refresh has used. Only for RDB, null otherwise.
	private String queryText;
	//The query text objects refreshed.
	private Strings queryObjects;
	//The timestamp for the refresh. Only for RDB.
	private long queryTimestamp;
	//The value of the parameters passed by the user.
	private ParameterInfo parameters;
	//The universe name for a business view resource. Null, otherwise
	private String universeName;
	//The Universe cuid for a business view resource. Null, otherwise
	private String universeCuid;
	//The Universe timestamp for a business view resource. Null, otherwise
	private String universeTimestamp;
	//Total records read during refresh.
	private int totalRecordsRead;
	
	/**
	 * queryObjects is never null after construction, so getQueryObjects can always wrap it. Other
	 * fields keep their Java defaults: null, 0 for the long and the int.
	 */
	public RefreshAuditInfo() {
		queryObjects = new Strings();
	}
	
	public RefreshAuditInfo(String queryText, Collection<String> queryObjects, long queryTimestamp,
			ParameterInfo parameterInfo, String universeName, String universeCuid, String universeTimestamp,
			int totalRecordsRead) {
		this.queryText = queryText;
		this.queryObjects = new Strings();
		// A null collection is stored as an empty one.
		if (null != queryObjects)
		{
			for (String oneString : queryObjects)
			{
				this.queryObjects.add(oneString);
			}
		}
		this.queryTimestamp = queryTimestamp;
		this.parameters = parameterInfo;
		this.universeName = universeName;
		this.universeCuid = universeCuid;
		this.universeTimestamp = universeTimestamp;
		this.totalRecordsRead = totalRecordsRead;
	}
	
	public static RefreshAuditInfo create(IRefreshAuditInfo internalInfo) {
		if (null == internalInfo) {
			return new RefreshAuditInfo();
		}
		// Numeric fields copy as is. Parameters are deep copied, while the strings are shared,
		// which is harmless because strings are immutable.
		return new RefreshAuditInfo(internalInfo.getQueryText(),
      			internalInfo.getQueryObjects(),
				internalInfo.getQueryTimestamp(),
				internalInfo.getParameters() == null ? null : ParameterInfo.create(internalInfo.getParameters()),
      			internalInfo.getUniverseName(),
      			internalInfo.getUniverseCuid(),
      			internalInfo.getUniverseTimestamp(),
      			internalInfo.getTotalRecordsRead());
	}
	
	/**
	 * To get the query text used by the engine for RDB.
	 * 
	 * @return Query text, null if not RDB.
	 */
	public String getQueryText() {
		return queryText;
	}
	
	/**
	 * To get the query objects for RDB, if any.
	 * 
	 * @return Unmodifiable view of all query objects.
	 */
	public Collection<String> getQueryObjects() {
		// Read-only view that tracks later replacement of the backing list's contents, for example
		// during deserialization.
		return Collections.unmodifiableCollection(queryObjects);
		
	}
	
	/**
	 * Returns the time stamp of query text execution for RDB, if any.
	 * 
	 * @return Timestamp in milli seconds.
	 */
	public long getQueryTimestamp() {
		return queryTimestamp;
	}
	
	/**
	 * Returns the parameter info that was used to refresh, if any.
	 * 
	 * @return Parameter info, null if not persisted.
	 */
	public IParameterInfo getParameters() {
		return parameters;
	}
	
	/**
	 * Returns the BusinessView ( EE) or Universe(Xi) name, if any.
	 * 
	 * @return Universe name used for OLAP query, null if not OLAP (or not persisted)
	 */
	public String getUniverseName() {
		return universeName;
	}
	
	/**
	 * Returns the BusinessView (EE) or Universe (Xi) Cuid, if any.
	 * 
	 * @return universe Cuid, null if not persisted or not OLAP
	 */
	public String getUniverseCuid() {
		return universeCuid;
	}
	
	/**
	 * Returns the timestamp of the BusinessView (EE) Universe(Xi), if any.
	 * 
	 * @return Timestamp for the universe, null if not OLAP (or not persisted)
	 */
	public String getUniverseTimestamp() {
		return universeTimestamp;
	}
	
	/**
	 * Returns the total number of records read during refresh, if any.
	 * 
	 * @return number of records read
	 */
	public int getTotalRecordsRead() {
		return totalRecordsRead;
	}
	
	/**
	 * The string form of the refresh info object.
	 * 
	 * @return The string form of the refresh audit info.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("RefreshAuditInfo=[");
		str.append("queryText=[");
		str.append(queryText);
		str.append("] queryObjects=[");
		str.append(queryObjects);
		str.append("] queryTimestamp=[");
		str.append(queryTimestamp);
		str.append("] parameters=[");
		str.append(parameters);
		str.append("] universeName=[");
		str.append(universeName);
		str.append("] universeCuid=[");
		str.append(universeCuid);
		str.append("] universeTimestamp=[");
		str.append(universeTimestamp);
		str.append("] totalRecordsRead=[");
		str.append(totalRecordsRead);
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
		if (eleName.equals(XML_parameters)) {
				// Casts are unchecked, so a mismatched element type throws ClassCastException. A
				// null object from the factory would leave queryObjects null and break
				// getQueryObjects.
				parameters = (ParameterInfo)newObj;
		} 
		else if (eleName.equals(XML_queryObject))
		{
				queryObjects = (Strings)newObj;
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
		if (eleName.equals(XML_queryText)) {
			queryText = sVal;
		}
		else if (eleName.equals(XML_queryTimestamp)) {
			// Element names must match the constants written in saveContents; a renamed constant
			// silently stops its field from loading.
			queryTimestamp = XMLConverter.getLong(sVal);
		}
		else if (eleName.equals(XML_universeName)) {
			universeName = sVal;
		}
		else if (eleName.equals(XML_universeCuid)) {
			universeCuid = sVal;
		}
		else if (eleName.equals(XML_universeTimestamp)) {
			universeTimestamp = sVal;
		}
		else if (eleName.equals(XML_totalRecordsRead)) {
			totalRecordsRead = XMLConverter.getInt(sVal);
		}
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
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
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
		
		//Write out each primitive field
		writer.writeTextElement(XML_queryText, queryText, null);
		// The numeric fields are always written, even when unset, so a reload gives back 0 rather
		// than -1.
		writer.writeLongElement(XML_queryTimestamp, queryTimestamp, null);
		writer.writeTextElement(XML_universeName, universeName, null);
		writer.writeTextElement(XML_universeCuid, universeCuid, null);
		writer.writeTextElement(XML_universeTimestamp, universeTimestamp, null);
		writer.writeIntElement(XML_totalRecordsRead, totalRecordsRead, null);
		//write out each child
		writer.writeObjectElement(queryObjects, XML_queryObject, ctxt);
		// Children are written last and are read back through createMember rather than
		// readElement.
		writer.writeObjectElement(parameters, XML_parameters, ctxt);
	}

	/* end Serializable impl */

	//XML Constants
	private static final String XML_queryText = "QueryText";
	private static final String XML_queryTimestamp = "QueryTimestamp";
	private static final String XML_universeName = "UniverseName";
	private static final String XML_universeCuid = "UniverseCuid";
	private static final String XML_universeTimestamp = "UniverseTimeStamp";
	private static final String XML_totalRecordsRead = "TotalRecordsRead";
	private static final String XML_queryObject = "QueryObject";
	private static final String XML_parameters = "Parameters";
}
