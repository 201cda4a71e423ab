/*
 * Carries four recording settings in public fields and serializes them to and from XML. Reading
 * fills each field from the element of the same name, parsing booleans with XMLConverter and
 * taking the output directory as raw text; other names are ignored. Both save overloads write the
 * same four elements through saveContents and differ only in the enclosing element: either a fixed
 * name with header attributes built from the class name, or the caller's tag.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
* Recording options
*/
public class RequestRecordingOptions implements IXMLSerializable {
	/**
	* Constructor
	*/
	public RequestRecordingOptions() {
		 // DO NOTHING
	}

	public Object createMember(
			String elementName,
			Attributes attrib,
			XMLSerializationContext context,
			Map objState,
			boolean[] foundUnknownElement)
				{
				// Returns null for every element, so no nested objects are created while reading.
				return null;
				}

	 public void endElement(String elementName, Map objState)
				{
				 // Do nothing
			}

	public void readElement(String elementName, String elementData, Attributes attrib, Map objState)
			{
				if(elementName.equals("RecordRequests"))
				{
					m_RecordRequests = XMLConverter.getBooleanValue(elementData);
				}
				else if (elementName.equals("RecordRequestsOutputDir"))
				{
					// Stored exactly as received, with no parsing or trimming here.
					m_RecordRequestsOutputDir = elementData;
				}
				else if(elementName.equals("RecordSecurityContext"))
				{
					m_RecordSecurityContext = XMLConverter.getBooleanValue(elementData);
				}
				else if(elementName.equals("RecordSucceededResultDetails"))
				{
					m_RecordSucceededResultDetails = XMLConverter.getBooleanValue(elementData);
				}
			}

	/*
	 * The regular 'save' - ensures that a start tag (with all the version info) is emitted.  Also calls saveContents to write each of
	 * the elements.
	 */
	public void save(XMLWriter writer, XMLSerializationContext context)
			throws IOException {
			String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
			Properties attribs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

			// The start and end element names must match, so changing this one needs the same
			// change to the writeEndElement call below.
			writer.writeStartElement("PriteRio.RequestRecordingOptions", attribs);
			saveContents(writer, context);
			writer.writeEndElement("PriteRio.RequestRecordingOptions");

			}

	public void save(XMLWriter writer, String tag, XMLSerializationContext context)
			throws IOException
			{
			// Unlike the untagged save, the element name comes from the caller and the object
			// start is written by writeStartObjectElement.
			writer.writeStartObjectElement(tag, "2", this, context);
			saveContents(writer, context);
			writer.writeEndElement(tag);
			}

	public void saveContents(XMLWriter writer, XMLSerializationContext context)
			throws IOException {
			// This order sets the order in the output; readElement matches by name, so reading
			// does not depend on it.
			writer.writeBooleanElement ("RecordRequests", m_RecordRequests, null);
			writer.writeTextElement("RecordRequestsOutputDir", m_RecordRequestsOutputDir, null);
			writer.writeBooleanElement("RecordSecurityContext", m_RecordSecurityContext, null);
			writer.writeBooleanElement("RecordSucceededResultDetails", m_RecordSucceededResultDetails, null);
			}

	public void startElement(String elementName, Map objState, Attributes attrib)
				{
				// Do nothing
			}

	// Recording options
	public boolean m_RecordRequests = false;
	public String m_RecordRequestsOutputDir = "";
	public boolean m_RecordSecurityContext = false;
	public boolean m_RecordSucceededResultDetails = false;

}
