/*
 * Procedure is a Table that also holds a collection of parameter fields, created on first access.
 * Cloning and copying pass through Table's copy first, then copy the parameters into the
 * destination's own collection. XML saving writes the Table contents followed by a Parameters
 * element. Loading lets Table build each member and keeps the one named Parameters as this
 * procedure's collection.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Procedure extends Table implements IProcedure, IClone {
	private Fields<IParameterField>m_Parameters = null;

	/**
	 * Overloaded constructor
	 * @param srcProcedure
	 */
	public Procedure(IProcedure srcProcedure) {
		// The source fills this new instance through its own copyTo, always as a deep copy.
		srcProcedure.copyTo(this, true);
	}

	/**
	 * Default Constructor
	 */
	public Procedure() {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
	 */
	public Object clone(boolean hasVisualChanges) {
		IProcedure destObject = new Procedure();
		// The flag is passed on as the deep-copy switch, so clone(false) gives a shallower copy
		// than the copy constructor.
		copyTo(destObject, hasVisualChanges);
		return destObject;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
	 */
	public void copyTo(Object destObject, boolean isDeepCopy) {
		super.copyTo(destObject, isDeepCopy);
		if (!(destObject instanceof IProcedure))
			throw new ReportSDKClassCastException("CRSDK00001964");// $NON-NLS-1$

		IProcedure destProcedure = (IProcedure) destObject;

		// Parameters are copied into the collection the destination returns from getParameters,
		// with the destination procedure as their ancestor link; if this side has none, the
		// destination's collection is cleared to null.
		if (m_Parameters != null)
			m_Parameters.copyTo(destProcedure.getParameters(), isDeepCopy,
					new AncestorLink(destProcedure));
		else
			destProcedure.setParameters(null);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
	 */
	public boolean hasContent(Object srcObject) {
		if (srcObject == null)
			return false;
		if (!(srcObject instanceof IProcedure))
			return false;
		IProcedure srcProcedure = (IProcedure) srcObject;

		// Table-level content must match before the parameters are compared.
		if (!super.hasContent(srcProcedure))
			return false;
		// Calling getParameters here creates an empty collection on this object if it had none, so
		// comparing has that side effect.
		if (!getParameters().hasContent(srcProcedure.getParameters()))
			return false;

		return true;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IProcedure#getParameters()
	 */
	public Fields<IParameterField> getParameters() {
		// Because of this lazy creation getParameters never returns null, even after
		// setParameters(null); the next call then starts a fresh empty collection.
		if (m_Parameters == null)
			m_Parameters = new Fields<IParameterField>();
		return m_Parameters;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.IProcedure#setParameters(com.dranetor.sdk.occa.report.data.Fields)
	 */
	public void setParameters(Fields<IParameterField> parameters) {
		m_Parameters = parameters;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
	 */
	public Object createMember(String memberName, Attributes attr,
			XMLSerializationContext context, Map resolverState,
			boolean[] extraAttributes) {
		// Table creates the member object for every element name; this override only watches for
		// the parameters.
		Object newItem = super.createMember(memberName, attr, context,
				resolverState, extraAttributes);
		// The object is kept only when the element is Parameters and Table returned something, and
		// it is assumed to be a Fields collection.
		if (memberName.equals("Parameters") && newItem != null) //$NON-NLS-1$
			m_Parameters = (Fields<IParameterField>) newItem;
		return newItem;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(java.lang.String, java.util.Map)
	 */
	public void endElement(String memberName, Map resolverState) {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
	 */
	public void readElement(String memberName, String memberData,
			Attributes attr, Map resolverState) {
		super.readElement(memberName, memberData, attr, resolverState);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter xmlWriter, XMLSerializationContext context)
			throws IOException {
		String tag = "PriteRio.Procedure"; //$NON-NLS-1$
		// The header attributes come from the runtime class name, so a subclass is written with
		// its own class name in the header while the tag stays fixed.
		String crClassName = XMLConverter.getXMLFromClassName(getClass()
				.getName());
		Properties attributes = XMLSerializationHelper
				.getHeaderAttributes(crClassName);
		xmlWriter.writeStartElement(tag, attributes);
		saveContents(xmlWriter, context);
		xmlWriter.writeEndElement(tag);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter xmlWriter, String memberName,
			XMLSerializationContext context) throws IOException {
		xmlWriter.writeStartObjectElement(memberName,
				"2", this, context); //$NON-NLS-1$
		saveContents(xmlWriter, context);
		xmlWriter.writeEndElement(memberName);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void saveContents(XMLWriter xmlWriter,
			XMLSerializationContext context) throws IOException {
		// Table contents are written first, then the parameters, which is the order the reader
		// sees them in.
		super.saveContents(xmlWriter, context);
		xmlWriter.writeObjectElement(m_Parameters,
				"Parameters", context); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
	 */
	public void startElement(String memberName, Map resolverState,
			Attributes attr) {
	}
}
