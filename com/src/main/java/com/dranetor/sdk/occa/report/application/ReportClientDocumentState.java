package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.PasswordEncryptHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.proxy.remoteagent.ICommunicationAdapter;
import com.dranetor.sdk.occa.report.document.IRepositoryLogonInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.xml.sax.Attributes;

/**
 * @hidden
 *
 * Serializable state of a ReportClientDocument
 */
public class ReportClientDocumentState implements IXMLSerializable
{
	/**
	 * Holds the client document state that is written to XML and read back; each field matches one
	 * serialized element.
	 */
	private boolean									m_bIsModified					= false;
	private String									m_sAgentID						= null;
	private String									m_sReportAppServer				= null;
	private ISecurityContext						m_SecurityContext				= null;
	private PropertyBag								m_UID							= null;
	private IRepositoryLogonInfo					m_RepositoryLogon				= null;
	private int										m_iDocumentOptions				= 0;
	private ICommunicationAdapter					m_commAdapter					= null;
	private TimeZone								m_TimeZone						= null;
	/**
	 * Defaults to jrc when the stream has no ReportEngineType element.
	 */
	private ReportEngineType						m_ReportEngineType				= ReportEngineType.jrc;

	// Document property xml element names
	private static final String						XML_TAG							= "PriteRio.ReportClientDocumentState";
	/**
	 * These element names form the serialized format, so renaming one stops values in existing
	 * saved state from being read back.
	 */
	private static final String						XML_TAG_MODIFIED				= "Modified";
	private static final String						XML_TAG_AGENT_ID				= "Cookie";
	private static final String						XML_TAG_SERVER_NAME				= "ReportAppServer";
	private static final String						XML_TAG_OPTIONS					= "DocumentOptions";
	private static final String						XML_TAG_SECURITY_CONTEXT		= "SecurityContext";
	private static final String						XML_TAG_UID						= "UID";
	private static final String						XML_TAG_REPOSITORY_INFO			= "RepositoryLogon";
	private static final String						XML_TAG_COMMUNICATION_ADAPTER	= "CommunicationAdapter";
	private static final String						XML_TAG_REPORT_ENGINE_TYPE		= "ReportEngineType";

	public ReportClientDocumentState()
	{
	}

	/**
	 * IXMLSerializable's method. Creates a member of the class from a sub-tree
	 * of the serialized form. Implementations of this method should look at the
	 * memberName parameter in order to determine which member to create, and
	 * delegate to the appropriate object factory, such as the ClassFactory.
	 *
	 * @param memberName
	 *            the XML tag name to process
	 * @param attributes
	 *            The XML attributes associated with the XML tag.
	 * @param context
	 *            context
	 * @param objectState
	 *            user-defined object.
	 * @param loadedObjectCache
	 *            user-defined boolean array. The current object should be set
	 *            to true if it is fully loaded.
	 * @return Object object that was created.
	 */
	public Object createMember(String memberName, Attributes attributes, XMLSerializationContext context,
			Map objectState, boolean loadedObjectCache[])
	{
		// Every child object is built through ClassFactory; a member name that matches no field is
		// still returned to the framework but not kept.
		Object ret = ClassFactory.createObject(attributes, context, loadedObjectCache);

		if (memberName.equals(ReportClientDocumentState.XML_TAG_SECURITY_CONTEXT))
		{
			m_SecurityContext = (ISecurityContext) ret;
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_UID))
		{
			m_UID = (PropertyBag) ret;
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_REPOSITORY_INFO))
		{
			m_RepositoryLogon = (IRepositoryLogonInfo) ret;
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_COMMUNICATION_ADAPTER))
		{
			m_commAdapter = (ICommunicationAdapter) ret;
		}

		return ret;
	}

	/**
	 * Called by the XML framework when the end element has been encountered. At
	 * this point, the object should finish any post-load actions that it needs
	 * to do.
	 *
	 * This callback is invoked bottom-up (i.e. endElement will first be called
	 * on children objects, and then called on the parent.)
	 *
	 * @param memberName
	 * @param context
	 */
	public void endElement(String memberName, Map context)
	{
	}

	/**
	 * Gets AgentID of a report instance on the server
	 *
	 * @return AgentID of a report in string
	 */
	String getAgentID()
	{
		return m_sAgentID;
	}

	/**
	 * Gets the user specific time zone
	 *
	 * @return Time zone in TimeZone
	 */
	TimeZone getTimeZone()
	{
		return m_TimeZone;
	}

	/**
	 * Gets the communication layer between this client document and a report
	 * agent on the server
	 *
	 * @return the communication layer in CommunicationAdapter
	 */
	ICommunicationAdapter getCommunicationAdapter()
	{
		return m_commAdapter;
	}

	/**
	 * Gets the DocumentOptions of the ReportClientDocument
	 *
	 * @return the Document Options
	 */
	int getDocumentOptions()
	{
		return m_iDocumentOptions;
	}

	/**
	 * Gets the IsModified status of the ReportClientDocument
	 *
	 * @return the status of the ReportClientDocument
	 */
	boolean getIsModified()
	{
		return m_bIsModified;
	}

	/**
	 * Gets the name of the report app server
	 *
	 * @return name of application server
	 */
	String getReportAppServer()
	{
		return m_sReportAppServer;
	}

	/**
	 * Gets RepositoryLogonInfo used in serialization
	 *
	 * @return The RepositoryLogonInfo used in serialization
	 */
	IRepositoryLogonInfo getRepositoryLogonInfo()
	{
		return m_RepositoryLogon;
	}

	/**
	 * Gets SecurityContext used in serialization
	 *
	 * @return The SecurityContext used in serialization
	 */
	ISecurityContext getSecurityContext()
	{
		return m_SecurityContext;
	}

	/**
	 * Gets UID used in serialization
	 *
	 * @return The UID used in serialization
	 */
	PropertyBag getUID()
	{
		return m_UID;
	}

	/**
	 * Gets the Report Engine Type
	 *
	 * @return The Report Engine Type
	 */
	ReportEngineType getReportEngineType()
	{
		return m_ReportEngineType;
	}

	/**
	 * Called by the XML framework when the element's character data needs to be
	 * set.
	 *
	 * @param memberName
	 *            the XML tag name to process
	 * @param typeValue
	 *            The character value of the XML tag.
	 * @param attributes
	 *            The XML attributes associated with the XML tag.
	 */
	public void readElement(String memberName, String typeValue, Attributes attributes, Map context)
	{
		if (memberName.equals(ReportClientDocumentState.XML_TAG_MODIFIED))
		{
			m_bIsModified = XMLConverter.getBooleanValue(typeValue);
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_AGENT_ID))
		{
			// The agent ID is stored encrypted in the "Cookie" element and decrypted here;
			// saveContents encrypts it when writing.
			m_sAgentID = PasswordEncryptHelper.decryptPassword(typeValue);
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_SERVER_NAME))
		{
			m_sReportAppServer = typeValue;
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_OPTIONS))
		{
			// Document options are stored as a plain int bit set.
			m_iDocumentOptions = XMLConverter.getInt(typeValue);
		}
		else if (memberName.equals("CLIENT_TIMEZONE_DESP"))
		{
			// The time zone is stored by ID; TimeZone.getTimeZone returns GMT for an ID it does
			// not recognise rather than failing.
			m_TimeZone = TimeZone.getTimeZone(typeValue);
		}
		else if (memberName.equals(ReportClientDocumentState.XML_TAG_REPORT_ENGINE_TYPE))
		{
			// An engine type value that from_int does not recognise may throw at this point and
			// stop the load.
			m_ReportEngineType = ReportEngineType.from_int(XMLConverter.getInt(typeValue));
		}
	}

	/**
	 * Write the document to the XML writer
	 *
	 * @param writer
	 *            XMLWriter
	 * @param context
	 *            XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
	{
		// determine element and type names
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		// The header attributes record the class's XML type name so that ClassFactory can create
		// this class again when loading.
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		// start the document element
		writer.writeStartElement(ReportClientDocumentState.XML_TAG, attrs);

		// contents
		saveContents(writer, context);

		// end the document element
		writer.writeEndElement(ReportClientDocumentState.XML_TAG);
	}

	/**
	 * Save the document to XMLWriter
	 *
	 * @param xmlWriter
	 *            XMLWriter
	 * @param elementName
	 *            String
	 * @param context
	 *            XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter xmlWriter, String elementName, XMLSerializationContext context) throws IOException
	{
		// write the document as an object element (object header)
		xmlWriter.writeStartObjectElement(elementName, "2", this, context);

		// document members
		saveContents(xmlWriter, context);

		// end the document element
		xmlWriter.writeEndElement(elementName);
	}

	/**
	 * Saves the contents of the document state to XML
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
	{
		// The write order here is the element order in the stream; the reader matches elements by
		// name, not by position.
		writer.writeBooleanElement(ReportClientDocumentState.XML_TAG_MODIFIED, m_bIsModified, null);

		// The agent ID is never written in plain text; readElement reverses this encryption.
		String encryptedID = PasswordEncryptHelper.encryptPassword(m_sAgentID);
		writer.writeTextElement(ReportClientDocumentState.XML_TAG_AGENT_ID, encryptedID, null);
		writer.writeTextElement(ReportClientDocumentState.XML_TAG_SERVER_NAME, m_sReportAppServer, null);
		writer.writeIntElement(ReportClientDocumentState.XML_TAG_OPTIONS, m_iDocumentOptions, null);
		// These casts assume the implementations also implement IXMLSerializable; a field that
		// does not will throw ClassCastException when saved.
		writer.writeObjectElement((IXMLSerializable) m_SecurityContext, ReportClientDocumentState.XML_TAG_SECURITY_CONTEXT, context);
		writer.writeObjectElement(m_UID, ReportClientDocumentState.XML_TAG_UID, context);
		writer.writeObjectElement((IXMLSerializable) m_RepositoryLogon, ReportClientDocumentState.XML_TAG_REPOSITORY_INFO, context);
		writer.writeObjectElement((IXMLSerializable) m_commAdapter, ReportClientDocumentState.XML_TAG_COMMUNICATION_ADAPTER, context);

		// Client time zone.
		if (m_TimeZone != null)
		{
			// The element is written only when a time zone is set, so a null time zone reads back
			// as null.
			writer.writeTextElement("CLIENT_TIMEZONE_DESP", m_TimeZone.getID(), null);
		}

		// report engine type
		writer.writeIntElement(ReportClientDocumentState.XML_TAG_REPORT_ENGINE_TYPE, m_ReportEngineType.value(), null);
	}

	/**
	 * Sets AgentID of a report instance on the server
	 *
	 * @param agentID
	 *            AgentID of a report in string
	 */
	void setAgentID(String agentID)
	{
		m_sAgentID = agentID;
	}

	/**
	 * Sets the DocumentOptions of the ReportClientDocument
	 *
	 * @param options
	 *            the Document Options
	 */
	void setDocumentOptions(int options)
	{
		m_iDocumentOptions = options;
	}

	/**
	 * Sets the IsModified status of the ReportClientDocument
	 *
	 * @param isModified
	 *            the status of the ReportClientDocument
	 */
	void setIsModified(boolean isModified)
	{
		m_bIsModified = isModified;
	}

	/**
	 * Sets the name of the report app server
	 *
	 * @param appServer
	 *            The name of the report application server
	 */
	void setReportAppServer(String appServer)
	{
		m_sReportAppServer = appServer;
	}

	/**
	 * Sets RepositoryLogonInfo used in serialization
	 *
	 * @param logon
	 *            The RepositoryLogonInfo used in serialization
	 */
	void setRepositoryLogonInfo(IRepositoryLogonInfo logon)
	{
		m_RepositoryLogon = logon;
	}

	/**
	 * Sets SecurityContext used in serialization
	 *
	 * @param context
	 *            The SecurityContext used in serialization
	 */
	void setSecurityContext(ISecurityContext context)
	{
		m_SecurityContext = context;
	}

	/**
	 * Sets UID used in serialization
	 *
	 * @param uid
	 *            The UID used in serialization
	 */
	void setUID(PropertyBag uid)
	{
		m_UID = uid;
	}

	/**
	 * Sets the communication layer between Client Document and Server Document
	 *
	 * @param value
	 *            The communication layer between Client Document and Server
	 *            Document
	 */
	void setCommunicationAdapter(ICommunicationAdapter value)
	{
		m_commAdapter = value;
	}

	/**
	 * Sets the user specific time zone.
	 *
	 * @param value
	 *            null is allowed.
	 */
	void setTimeZone(TimeZone value)
	{
		m_TimeZone = value;
	}

	/**
	 * Sets the Report Engine Type.
	 *
	 * @param reportEngineType
	 *            the Report Engine Type
	 */
	void setReportEngineType(ReportEngineType reportEngineType)
	{
		m_ReportEngineType = reportEngineType;
	}

	/**
	 * IXMLSerializable's method. Notification that the given element has been
	 * begun. This will receive all property attributes associated with the XML
	 * node.
	 *
	 * @param memberName
	 * @param context
	 * @param attributes
	 */
	public void startElement(String memberName, Map context, Attributes attributes)
	{
	}
}
