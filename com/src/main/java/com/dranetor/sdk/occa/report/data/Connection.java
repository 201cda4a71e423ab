/*
 * Holds one data connection: its connection info, parameters, name, description, location, a
 * tables-fetched flag, tables, table links and navigation hierarchy nodes. The object getters
 * create empty members on first read, so they never return null, while the setters may store null.
 * copyTo serves both clone and the copy constructor and copies each member either deeply or by
 * sharing the reference; hasContent compares the same members. XML loading fills child objects
 * through createMember and text values through readElement, and saveContents writes them back.
 * Tables and table links are copied, compared and saved only when tablesHaveEmptyConnection finds
 * no nesting in the table graph.
 */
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

public class Connection implements com.dranetor.sdk.occa.report.data.IConnection, IClone, IXMLSerializable {

	/**
	 * Creates a deep copy of the given connection.
	 * 
	 */
	public Connection(IConnection src)
	{
		// use the copyTo method to perform the copy
		src.copyTo(this, true);
	}
	
	/**
	 * Name and description start as empty strings and every other member starts as null or false,
	 * so the lazy getters create defaults when they are first read.
	 */
	public Connection()
	{
	}					   
			
	/**
	 * Stays null until it is set, read from XML, or created by the first getConnectionInfo call.
	 */
	private IConnectionInfo m_ConnectionInfo = null;

	private Fields m_Parameters = null;

	private String m_Name = "";
	private String m_Description = "";
	/**
	 * The root tag is used only by the one-argument save. The other tags are shared by
	 * readElement, createMember and saveContents, so reading and writing must use the same
	 * constants.
	 */
	private static final String XML_TAG_CONNECTION = "PriteRio.Connection";
	private static final String XML_TAG_NAME = "Name";
	private static final String XML_TAG_DESCRIPTION = "Description";
	private static final String XML_TAG_CONNECTIONINFO = "ConnectionInfo";
	private static final String XML_TAG_PARAMETERS = "Parameters";
	private static final String XML_TAG_NAVHIERARCHYNODES = "NavigationHierarchyNodes";
	private static final String XML_TAG_TABELSFETCHED = "TablesFetched";	
	private static final String XML_TAG_LOCATION = "Location";
	private static final String XML_TAG_TABLES = "Tables";
	private static final String XML_TAG_TABLELINKS = "TableLinks";
    
	 /**
	  * The three object fields below are created lazily by their getters. The location and the
	  * flag are plain values that copyTo copies directly.
	  */
	 private String m_Location= null;
	 private boolean m_TablesFetched= false;
	 private Tables m_Tables = null;
	 private TableLinks m_TableLinks = null;
	 private NavigationHierarchyNodes m_NavigationHierarchyNodes = null;


	 /**
     * @see com.dranetor.sdk.occa.report.data.IConnection#getConnectionInfo()
     */
    public IConnectionInfo getConnectionInfo() {
        // Lazy creation means that calling this getter, even only to compare or copy, leaves a
        // default ConnectionInfo in this object.
        if(m_ConnectionInfo == null) {
            m_ConnectionInfo = new ConnectionInfo();
        }
    	return m_ConnectionInfo;
    }
    
	/**
     * @see com.dranetor.sdk.occa.report.data.IConnection#setConnectionInfo(com.dranetor.sdk.occa.report.data.IConnectionInfo)
     */
    public void setConnectionInfo(IConnectionInfo connectionInfo) {
        m_ConnectionInfo = connectionInfo;
    }

    /**
     * This is a User defined description of this connection.
     * 
     * @see com.dranetor.sdk.occa.report.data.IConnection#getDescription()
     */
    public String getDescription() {
    	return m_Description;
    }
    
	/**
     * This is a User defined description of this connection.
     * 
     * @see com.dranetor.sdk.occa.report.data.IConnection#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        m_Description = description;
    }

    /**
     * @see com.dranetor.sdk.occa.report.data.IConnection#getName()
     */
    public String getName() {
    	return m_Name;
    }
    
	/**
     * @see com.dranetor.sdk.occa.report.data.IConnection#setName(java.lang.String)
     */
    public void setName(String name) {
        m_Name = name;
    }

    /**
     * Parameters, if any, for the Connection.
     * 
     * @see com.dranetor.sdk.occa.report.data.IConnection#getParameters()
     */
    public Fields getParameters() {
        if (m_Parameters == null)
        {
            m_Parameters = new Fields<>();
        }
    	return m_Parameters;
    }
    
	/**
     * Parameters, if any, for the Connection.
     * 
     * @see com.dranetor.sdk.occa.report.data.IConnection#setParameters(com.dranetor.sdk.occa.report.data.Fields)
     */
    public void setParameters(Fields parameters) {
        m_Parameters = parameters;
    }

	/**
	 * The names must match exactly (case-sensitive). Parameters must hold each other's content.
	 * Connection info, tables and location are not looked at here, unlike hasContent.
	 */
	public boolean isMatch(IConnection other, boolean completeMatching) {

		IConnection connection = other;

		if (!this.getName().equals(connection.getName()))
		{
			return false;
		}
		else
		{
			// Checking both directions means each side must contain what the other has, so an
			// extra parameter on either side gives false.
			if (CloneUtil.hasContent(getParameters(), connection.getParameters()) &&
				CloneUtil.hasContent(connection.getParameters(), getParameters()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * Returns a copy of this Connection, deep or shallow as requested.
	 */
	public Object clone(boolean deepClone)
	{
		// The new object starts with defaults, and copyTo then overwrites each member.
		Connection newObject = new Connection( );
		// use copyTo(...) method to perform the copy
		copyTo(newObject, deepClone);
			
		return newObject;
	}
	
	/**
	 * Internal method to facilitate cloning of a Connection.
	 * 
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Only Connection targets are accepted, because the copy writes through
		// Connection-specific setters such as setTables.
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001333");
		}
		else if (! (destObject instanceof Connection))
		{
			throw new ReportSDKClassCastException("CRSDK00001866");
		}

		Connection realDestObject = (Connection) destObject;

		// For a deep copy, the source is copied into the destination's existing object when
		// CloneUtil.canCopyTo allows it; otherwise a clone replaces it. Calling the getters on
		// both sides creates default members if they were null. A shallow copy shares the same
		// instance.
		if (deepCopy)
		{
			if (CloneUtil.canCopyTo(this.getConnectionInfo(),
					realDestObject.getConnectionInfo()))
			{
				getConnectionInfo().copyTo(realDestObject.getConnectionInfo(),
						deepCopy);
			}
			else
			{
				realDestObject.setConnectionInfo((IConnectionInfo) getConnectionInfo()
						.clone(deepCopy));
			}
		}
		else
		{
			realDestObject.setConnectionInfo(getConnectionInfo());
		}

		if (deepCopy)
		{
			if (CloneUtil.canCopyTo(this.getParameters(), realDestObject.getParameters()))
			{
				getParameters().copyTo(realDestObject.getParameters(), deepCopy);
			}
			else
			{
				realDestObject.setParameters((Fields) getParameters().clone(deepCopy));
			}
		}
		else
		{
			realDestObject.setParameters(getParameters());
		}

		realDestObject.setName(m_Name);
		realDestObject.setDescription(m_Description);

		// If the nesting check fails, the destination keeps its own tables and links untouched. In
		// the deep branch the fallback assigns the source's own Tables and TableLinks objects
		// rather than clones.
		if(tablesHaveEmptyConnection())
		{
			if (deepCopy)
			{
				if (CloneUtil.canCopyTo(this.getTables(), realDestObject.getTables()))
				{
					getTables().copyTo(realDestObject.getTables(), deepCopy);
				}
				else
				{
					realDestObject.setTables(getTables());
				}
					
				if (CloneUtil.canCopyTo(this.getTableLinks(), realDestObject.getTableLinks()))
				{
					getTableLinks().copyTo(realDestObject.getTableLinks(), deepCopy);
				}
				else
				{
					realDestObject.setTableLinks(getTableLinks());
				}
			}
			else
			{
				realDestObject.setTables(getTables());
				realDestObject.setTableLinks(getTableLinks());
			}
		}

		realDestObject.setLocation(m_Location);
		realDestObject.setTablesFetched(m_TablesFetched);
		
		// The canCopyTo call goes through getNavigationHierarchyNodes, which creates the field if
		// it is null. So m_NavigationHierarchyNodes is non-null when it is used directly on the
		// next lines; this order must stay.
		if (deepCopy)
		{
			if (CloneUtil.canCopyTo(this.getNavigationHierarchyNodes(), realDestObject.getNavigationHierarchyNodes()))
			{
				m_NavigationHierarchyNodes.copyTo(realDestObject.getNavigationHierarchyNodes(), deepCopy);
			}
			else
			{
				realDestObject.setNavigationHierarchyNodes((NavigationHierarchyNodes) m_NavigationHierarchyNodes.clone(deepCopy));
			}
		}
		else
		{
			// The shallow branch reads the field without the getter, so a null here is passed on
			// as null.
			realDestObject.setNavigationHierarchyNodes(m_NavigationHierarchyNodes);
		}

	}
    
	// False as soon as a table's connection holds a table whose own
	// connection has tables, i.e. the table graph is nested.
	private boolean tablesHaveEmptyConnection()
	{
		// Reads m_Tables directly, so a connection with no tables returns true without creating a
		// Tables object. Example: this → table A → connection C1 → table B → connection C2. If C2
		// has one table, the result is false; if C2 has no tables or null tables, it is true.
		boolean conNodesHaveTablesWithItems = true;

		if (m_Tables == null)
			return conNodesHaveTablesWithItems;

		for (ITable table : m_Tables)
		{
			IConnection connection = table.getConnection();

			if (connection == null)
				continue;
			
			Tables tables = connection.getTables();

			if (tables == null)
				continue;
			for (ITable t : tables)
			{				
				IConnection con = t.getConnection();
				
				if (con == null)
					continue;
				
				Tables ts = con.getTables();

				// Only the third level is checked for a non-empty table list; null connections or
				// tables at any level are skipped.
				if (ts != null && ts.size() > 0)
				{
					return false;
				}
			}
		}

		return (conNodesHaveTablesWithItems);

	}
	
	/**
     * Test to see if another Connection has the same information.
     * 
     * @param srcCon The connection info to compare to.
     */
    public boolean hasContent(Object srcCon) {
        // Quick pre-check
        if (srcCon == null) {
            return false;
        }
        // Any IConnection is accepted, not only Connection, because the rest of the checks use
        // interface getters.
        if (!(srcCon instanceof IConnection)) {
            return false;
        }

        IConnection dir = (IConnection) srcCon;

        // handle connection information
        if (!CloneUtil.hasContent(getConnectionInfo(), dir.getConnectionInfo())) {
            return false;
        }
        if (m_TablesFetched != dir.getTablesFetched()){
        	return false;
        }
        if (!CloneUtil.equalStrings(m_Location, dir.getLocation())){
        	return false;
        }
        
        if (!CloneUtil.hasContent(getParameters(), dir.getParameters())) {
            return false;
        }
		// The nesting check is made only on this object, not on the connection being compared.
		if (tablesHaveEmptyConnection())
		{
	        if (!CloneUtil.hasContent(getTables(), dir.getTables())) {
	            return false;
	        }
	        if (!CloneUtil.hasContent(getTableLinks(), dir.getTableLinks())) {
	            return false;
	        }
        }
        if (!CloneUtil.equalStrings(m_Name, dir.getName())) {
            return false;
        }
         
        if (!CloneUtil.equalStrings(m_Description, dir.getDescription())) {
            return false;
        }
        
        if (!CloneUtil.hasContent(m_NavigationHierarchyNodes, dir.getNavigationHierarchyNodes())) {
            return false;
        }

        // if all previous passed, then all tests passed, so it has content.
        return true;
    }

    /**
     * ClassFactory builds the child from the element's attributes, and the element name decides
     * which field receives it. A child under any other name is returned without being stored. A
     * known tag that holds an object of the wrong type fails the cast.
     */
    public Object createMember(String name, Attributes attributes, XMLSerializationContext context, Map childObjState, boolean[] retping) {
    	
    	Object newObject = ClassFactory.createObject(attributes, context, retping);
    	
        if (name.equals(XML_TAG_TABLELINKS))
        {
        	m_TableLinks = (TableLinks)newObject;
        }
        else if (name.equals(XML_TAG_TABLES))
        {
        	m_Tables = (Tables)newObject;
        }
        else if (name.equals(XML_TAG_CONNECTIONINFO))
        {
	        m_ConnectionInfo = (IConnectionInfo)newObject;
		} 
		else if (name.equals(XML_TAG_PARAMETERS))
		{
		    m_Parameters = (Fields)newObject;
		} 
        else if (name.equals(XML_TAG_NAVHIERARCHYNODES))
        {
        	m_NavigationHierarchyNodes = (NavigationHierarchyNodes)newObject;
        }
		return newObject;
    }

    public void endElement(String name, Map objectState) {
    }

    public void startElement(String name, Map objectState, Attributes attributes) {
    }

    /**
     * Name and description go through the setters. The flag text is parsed by
     * XMLConverter.getBooleanValue. Elements with other names are ignored.
     */
    public void readElement(String eleName, String content, Attributes attribute, Map valueState) {
        if (eleName.equals(XML_TAG_NAME)) {
            setName(content);
        } else if (eleName.equals(XML_TAG_DESCRIPTION)) {
            setDescription(content);
        }
        else if (eleName.equals(XML_TAG_LOCATION))
        {
        	m_Location= content;
        }
        else if (eleName.equals(XML_TAG_TABELSFETCHED))
        {
        	m_TablesFetched= XMLConverter.getBooleanValue(content);
        }
        
    }

    /**
     * Writes a standalone root element whose header attributes come from this object's XML class
     * name.
     */
    public void save(XMLWriter writer, XMLSerializationContext xmlCtx) throws IOException {
        String className = getClass().getName();
        String xmlClassName = XMLConverter.getXMLFromClassName(className);
        Properties attributes = XMLSerializationHelper.getHeaderAttributes(xmlClassName);
        writer.writeStartElement(XML_TAG_CONNECTION, attributes);
        saveContents(writer, xmlCtx);
        writer.writeEndElement(XML_TAG_CONNECTION);
    }
    
    public void save(XMLWriter xmlw, String eleTag, XMLSerializationContext context) throws IOException {
        // Used when this connection is nested under a tag chosen by its parent; the contents are
        // the same as for save.
        xmlw.writeStartObjectElement(eleTag, "2", this, context); 
        saveContents(xmlw, context);
        xmlw.writeEndElement(eleTag);
        
    }

    /**
     * Tables and links are written only in legacy mode and when the nesting check passes.
     * Otherwise a reload leaves m_Tables null until getTables creates an empty one.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext xmlCtx) throws IOException {

        writer.writeTextElement(XML_TAG_NAME, m_Name, null,true);
        writer.writeTextElement(XML_TAG_DESCRIPTION, m_Description, null,true);
        writer.writeObjectElement(m_Parameters, XML_TAG_PARAMETERS, xmlCtx);
        writer.writeObjectElement((IXMLSerializable)m_ConnectionInfo, XML_TAG_CONNECTIONINFO, xmlCtx);
   		
        // The legacy-mode check comes first, so the table graph is walked only for legacy saves.
        if(writer.isSaveAsLegacyCR() && tablesHaveEmptyConnection())
		{
	        writer.writeObjectElement(m_TableLinks, XML_TAG_TABLELINKS, xmlCtx);
	        writer.writeObjectElement(m_Tables, XML_TAG_TABLES, xmlCtx);
		}
        
        writer.writeTextElement(XML_TAG_LOCATION, m_Location, null);
        writer.writeBooleanElement(XML_TAG_TABELSFETCHED, m_TablesFetched, null);
        // Writes the field directly, so an object that was never read or set writes a null member
        // rather than a default one.
        writer.writeObjectElement(m_NavigationHierarchyNodes, XML_TAG_NAVHIERARCHYNODES, xmlCtx);
        
    }
    

    public String getLocation()
    {
    	return m_Location;
    }
    
    /**
     * Lazy creation here means a later shallow copyTo passes this new empty object on instead of
     * null.
     */
    public TableLinks getTableLinks()
    {
    	if(m_TableLinks == null)
    		m_TableLinks = new TableLinks();

    	return m_TableLinks;
    }
    
    public Tables getTables()
    {
    	if(m_Tables== null)
    		m_Tables = new Tables();

    	return m_Tables;
    }
    
    public boolean getTablesFetched()
    {
    	return m_TablesFetched;
    }
    
    public void setLocation(String location)
    {
    	m_Location= location;
    }
    
    public void setTableLinks(TableLinks tableLinks)
    {
    	m_TableLinks = tableLinks;
    }

    public void setTables(Tables tables)
    {
    	m_Tables = tables;
    }
    
    public void setTablesFetched(boolean tablesFetched)
    {
    	m_TablesFetched = tablesFetched;
    }

	/**
	 * copyTo depends on this getter creating the field before it calls copyTo or clone on it
	 * directly.
	 */
	public NavigationHierarchyNodes getNavigationHierarchyNodes() {
		if(m_NavigationHierarchyNodes == null)
			m_NavigationHierarchyNodes = new NavigationHierarchyNodes();
		 return m_NavigationHierarchyNodes;
	}

	public void setNavigationHierarchyNodes(
			NavigationHierarchyNodes navigationHierarchyNodes) {
		  m_NavigationHierarchyNodes = navigationHierarchyNodes;
		
	}
    
}
