package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * A ProcedureInfo defines information about the parameter values and the record
 * set from a Stored Procedure.
 */
class ProcedureInfo implements IXMLSerializable, IProcedureInfo, IClone {
	// private data members
	private String m_Name = "";// $NON-NLS-1$  
	/**
	 * Null until getParameters() or setParameters is called; saveContents writes this field as it
	 * stands.
	 */
	private Fields m_Parameters = null;

	private final String XML_Parameters = "Parameters"; //$NON-NLS-1$
	private final String XML_Name = "Name"; //$NON-NLS-1$

	/**
	 * Copy Constructor
	 */
	public ProcedureInfo(IProcedureInfo src) {
		// Copy constructor performs a deep copy of the source.
		src.copyTo(this, true);
	}

	/**
	 * Default Constructor
	 */
	public ProcedureInfo() {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
	 */
	public Object clone(boolean bDeepCopy) {
		IProcedureInfo destObject = new ProcedureInfo();

		copyTo(destObject, bDeepCopy);

		return (Object) destObject;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
	 */
	public void copyTo(Object destObject, boolean bDeepCopy) {
		// A null destination throws a null pointer exception before the type check, unlike
		// Procedure.copyTo.
		if (destObject == null)
			throw new ReportSDKNullPointerException("CRSDK00001357");// $NON-NLS-1$  

		if (!(destObject instanceof IProcedureInfo)) {
			throw new ReportSDKClassCastException("CRSDK00001965");// $NON-NLS-1$  
		}

		IProcedureInfo destProcedureInfo = (IProcedureInfo) destObject;

		// The name string is shared; strings are immutable so sharing is harmless.
		destProcedureInfo.setName(m_Name);

		// A shallow copy, or a null list, hands the same Fields reference to the destination, so
		// later edits to it show through both objects.
		if (m_Parameters != null && bDeepCopy)
			destProcedureInfo
					.setParameters((Fields) m_Parameters.clone(bDeepCopy));
		else
			destProcedureInfo.setParameters(m_Parameters);

	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
	 */
	public boolean hasContent(Object srcObject) {
		if (srcObject == null)
			return false;
		if (!(srcObject instanceof IProcedureInfo))
			return false;

		IProcedureInfo srcProcedureInfo = (IProcedureInfo) srcObject;

		// Name
		if (!CloneUtil.equalStringsIgnoreCase(m_Name, srcProcedureInfo
				.getName()))
			return false;

		// Parameters
		if (!CloneUtil.hasContent(getParameters(), srcProcedureInfo
				.getParameters()))
			return false;

		return true;
	}

	/**
	 * Get the value of Name.
	 * @return value of Name.
	 */
	public String getName() {
		return m_Name;
	}

	/**
	 * Get the associated parameters.
	 * @return the parameters associated to this Procedure Information.
	 */
	public Fields getParameters() {
		if (m_Parameters == null) {
			m_Parameters = new Fields();
		}
		return m_Parameters;
	}

	/**
	 * Set the value of Parameters.
	 * @param parameters The new value of Parameters.
	 */
	public void setParameters(Fields parameters) {
		m_Parameters = parameters;
	}

	/**
	 * Set the value of Name.
	 * @param name The new value of Name.
	 */
	public void setName(String name) {
		m_Name = name;
	}

	public Object createMember(String memberName, Attributes attr,
			XMLSerializationContext context, Map resolverState,
			boolean[] extraAttributes) {
		Object newObject = ClassFactory.createObject(attr, context,
				extraAttributes);
		// Any member named Parameters replaces the list, even when the factory returned null.
		if (memberName.equals(XML_Parameters)) {
			m_Parameters = (Fields) newObject;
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
		// Only the Name element is read; other text elements are ignored.
		if (memberName.equals(XML_Name))
			m_Name = memberData;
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
		// Name is written before Parameters; the reader handles each element by name, so order
		// does not affect loading.
		xmlWriter.writeTextElement(XML_Name, m_Name, null);

		xmlWriter.writeObjectElement(m_Parameters, XML_Parameters, context);
	}

	/**
	 * The XML deserializer calls this method when an XML element named 'memberName' is
	 * being started.
	 * @param memberName the name of the member being started.
	 * @param resolverState the resolver state of the parent.
	 * @param attr the attributes of the current XML element.
	 */
	public void startElement(String memberName, Map resolverState,
			Attributes attr) {
	}
}
