package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A ProcedureInfos contains the set of ProcedureInfo.
 */
public class ProcedureInfos extends ReportSDKVector<IProcedureInfo>
		implements IXMLSerializable, IClone {
	/**
	 * Each element is written and read under this one tag; createMember only adds members with
	 * this name.
	 */
	private final String XML_TAG_PROCEDUREINFO = "ProcedureInfo"; //$NON-NLS-1$

	/**
	 * Copy Constructor
	 */
	public ProcedureInfos(ProcedureInfos src) {
		// Fills this new vector with deep copies of the source's entries.
		src.copyTo(this, true);
	}

	/**
	 * Default Constructor
	 */
	public ProcedureInfos() {
	}

	/**
	 * Get a IProcedureInfo object.
	 * @param index the index to use when getting a IProcedureInfo object.
	 * @return The IProcedureInfo specified by <code>index</code>.
	 */
	public IProcedureInfo getProcedureInfo(int index) {
		return get(index);
	}

	public Object createMember(String memberName, Attributes attr,
			XMLSerializationContext context, Map resolverState,
			boolean[] extraAttributes) {
		Object newObject = ClassFactory.createObject(attr, context,
				extraAttributes);
		// Null objects and members under any other tag are not added, though the created object is
		// still returned to the deserializer.
		if (memberName.equals(XML_TAG_PROCEDUREINFO) && newObject != null) {
			add((IProcedureInfo) newObject);
		}
		return newObject;
	}

	/**
	 * The XML deserializer calls this method when an XML element named 'memberName' is
	 * being ended.
	 * @param memberName the name of the member being ended.
	 * @param resolverState the resolverState of the parent.
	 */
	public void endElement(String memberName, Map resolverState) {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
	 */
	public void readElement(String memberName, String memberData,
			Attributes attr, Map resolverState) {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter xmlWriter, XMLSerializationContext context)
			throws java.io.IOException {
		String xmlObjectName = XMLConverter.getXMLFromClassName(getClass()
				.getName());
		Properties attributes = XMLSerializationHelper
				.getHeaderAttributes(xmlObjectName);
		xmlWriter.writeStartElement(xmlObjectName, attributes);
		saveContents(xmlWriter, context);
		xmlWriter.writeEndElement(xmlObjectName);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter xmlWriter, String xmlObjectName,
			XMLSerializationContext context) throws java.io.IOException {
		xmlWriter.writeStartObjectElement(xmlObjectName,
				"2", this, context); //$NON-NLS-1$
		saveContents(xmlWriter, context);
		xmlWriter.writeEndElement(xmlObjectName);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void saveContents(XMLWriter xmlWriter,
			XMLSerializationContext context) throws java.io.IOException

	{
		int nProcedureInfos = this.size();
		// Elements are saved in vector order, and loading adds them back in document order, so the
		// order survives a round trip.
		for (int proceduresN = 0; proceduresN < nProcedureInfos; proceduresN++) {
			// Every element must also implement IXMLSerializable, or this cast throws a
			// ClassCastException during save.
			IXMLSerializable procedureInfo = (IXMLSerializable) this
					.get(proceduresN);
			procedureInfo.save(xmlWriter, XML_TAG_PROCEDUREINFO, context);
		}
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
	 */
	public void startElement(String memberName, Map resolverState,
			Attributes attr) {
	}
}
