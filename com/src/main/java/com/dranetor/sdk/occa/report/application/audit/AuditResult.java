package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Aggregates at most one view audit info and any number of refresh audit infos; XML round-trips
 * through the element names below.
 */
public class AuditResult implements IAuditResult {

	private IViewAuditInfo viewAuditInfo = null;
	private List<IRefreshAuditInfo> refreshAuditInfos = new ArrayList<IRefreshAuditInfo>();

	//XML constants
	private static final String XML_viewAuditInfo = "ViewReportAuditInfo";
	private static final String XML_refreshAuditInfo = "RefreshAuditInfo";

	/**
	 * Creates a copy of the given audit result.
	 * 
	 * @param result
	 * @return The copy, or an empty result if result is null
	 */
	public static AuditResult create(IAuditResult result) {
		// A null source yields an empty result rather than null, so callers can read it without a
		// null check.
		AuditResult newResult = new AuditResult();

		if (null == result) {
			return newResult;
		}

		//Create a new ViewAuditInfo
		IViewAuditInfo viewInfo = result.getViewAuditInfo();
		// Deep copy: children are rebuilt through their own create methods instead of sharing the
		// source objects.
		newResult.setViewAuditInfo(viewInfo == null ? null : ViewAuditInfo.create(viewInfo));

		//Create new refresh infos
		for (IRefreshAuditInfo refreshInfo : result.getRefreshAuditInfos()) {
			// Null refresh entries are dropped in the copy, so the copy can hold fewer entries
			// than the source.
			if (refreshInfo != null) {
				newResult.addRefreshAuditInfo(RefreshAuditInfo.create(refreshInfo));
			}
		}

		return newResult;
	}

	/**
	 * Retrieves the universe audit info that is stored.
	 * 
	 * @return Universe audit info that is stored
	 */
	public IViewAuditInfo getViewAuditInfo() {
		return viewAuditInfo;
	}

	/**
	 * Retrieves the refresh audit info if any.
	 * 
	 * @return Collection<IRefreshAuditInfo>
	 */
	public Collection<IRefreshAuditInfo> getRefreshAuditInfos() {
		// Returns the live list, so callers can change this result through it.
		return refreshAuditInfos;
	}

	/**
	 * Set the universe audit info stored.
	 * 
	 * @param auditInfo
	 */
	public void setViewAuditInfo(IViewAuditInfo auditInfo) {
		viewAuditInfo = auditInfo;
	}

	/**
	 * Adds a refresh info to collection of refresh infos stored.
	 * 
	 * @param auditInfo
	 */
	public void addRefreshAuditInfo(IRefreshAuditInfo auditInfo) {
		// Null and duplicate entries are accepted as given; only create filters nulls.
		refreshAuditInfos.add(auditInfo);
	}
	
	/**
	 * @return The string form of the the <code> AuditResult </code> object.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("AuditResult=[");
		str.append("viewAuditInfo=[");
		str.append(viewAuditInfo);
		str.append("] refreshAuditInfos=[");
		str.append(refreshAuditInfos);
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
		
		// The object is created before the element name is checked, so unrecognized elements still
		// yield an object that is returned but not stored.
		newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_viewAuditInfo)) {
			// A child of the wrong type is ignored. A repeated view element replaces the earlier
			// one, while repeated refresh elements accumulate.
			if (null != newObj && newObj instanceof IViewAuditInfo) {
					viewAuditInfo = (IViewAuditInfo)newObj;
			}
		} 
		else if (eleName.equals(XML_refreshAuditInfo))
		{
			if (null != newObj && newObj instanceof IRefreshAuditInfo)
			{
				refreshAuditInfos.add((IRefreshAuditInfo)newObj);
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
		 String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		 Properties attrs = SerializationHelper.getHeaderAttributes( sTypeName );
		
		//  Save document root element
		writer.writeStartElement( sTypeName, attrs );
		// Both save overloads share saveContents; only the wrapping element differs, a document
		// root here and a tagged object element in the other overload.
		saveContents(writer, ctxt);
	
		// Now save the end element
		writer.writeEndElement( sTypeName );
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
		
		//Write out each child
		writer.writeObjectElement(viewAuditInfo, XML_viewAuditInfo, ctxt);

		// Refresh entries are written in list order, which is the order they are read back in.
		for (IRefreshAuditInfo refreshInfo : refreshAuditInfos)
		{
			writer.writeObjectElement(refreshInfo, XML_refreshAuditInfo, ctxt);
		}
	}
	
	/* end Serializable impl */
}
