package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <p>
 * The <code>Table</code> class represents a table in the Crystal Reports
 * Report Definition model.
 * </p>
 * 
 * 
 * @see com.dranetor.sdk.occa.report.data.Field
 * @see com.dranetor.sdk.occa.report.data.Fields
 * @see com.dranetor.sdk.occa.report.data.Indexes
 * @see com.dranetor.sdk.occa.report.data.ConnectionInfo
 * @see com.dranetor.sdk.occa.report.data.ConnectionInfos
 * @see com.dranetor.sdk.occa.report.data.Tables
 */
public class Table implements IXMLSerializable, ITable,IClone 
{
    //--------------------------------------------------------------------------
    //	private data
    //--------------------------------------------------------------------------

    // Make sure to handle properly in method <code>copyTo(Object, boolean)</code> if
    //you add members here
    private String					m_Name;
    /**
     * Qualified name is copied and compared like the plain name, but it is never part of the alias
     * propagation done in setAlias.
     */
    private String                  m_QualifiedName;
    private String					m_Description;
    private String					m_Alias;
    /**
     * Created eagerly so getConnectionInfo, setConnectionInfo and saveContents can dereference it
     * on a fresh table; setConnection(null) or a null source in copyTo removes that guarantee.
     */
    private IConnection				m_Connection = new Connection();
    private Fields<IField>			m_Fields;
    private PropertyBag             m_attributes;
    private Indexes                 m_Indexes;
    /**
     * A new table is linkable by default; the flag and the table type are copied by copyTo but
     * never written by saveContents or read back by readElement, so they reset after an XML round
     * trip.
     */
    private boolean                 m_IsLinkable = true;
    private int                     m_TableType = 0;
    
    //--------------------------------------------------------------------------
    //	protected class constants
    //--------------------------------------------------------------------------
    protected static final String	XML_Fields		    = "Fields";
    protected static final String	XML_Connection	    = "Connection";
    protected static final String	XML_ConnectionInfo	= "ConnectionInfo";
    protected static final String	XML_Attributes	    = "Attributes";
    protected static final String   XML_Indexes         = "Indexes";
    
    //--------------------------------------------------------------------------
    //	Constructors
    //--------------------------------------------------------------------------

    /**
     * Creates a new <code>Table</code> object copy of the
     * <code>ITable</code> <code>src</code> passed into
     * <code>Table(ITable)</code> constructor.
     * 
     * @param src ITable to be copied into a new Table
     */
    public Table(ITable src) {
        // The source decides how it fills this object; with deepCopy true a Table source copies
        // into the connection already created by the field initializer when CloneUtil allows it.
        src.copyTo(this,true);
    }
    
    /**
     * Creates an empty <code>Table</code> object reference. The
     * <code>Table.m_Connection</code> member variable holds a new
     * <code>Connection</code> object reference, since
     * the <code>Connection.m_ConnectionInfo</code> is used to store the
     * actual table information, so even an empty table can potentially
     * be populated with values.
     */
    public Table() {
    }
 
    
    //--------------------------------------------------------------------------
    // Methods inherited from interface 'IClone'
    //--------------------------------------------------------------------------
    
    /**
     * Create a clone copy of the given ITable
     * @param deepClone Indicates to make either a top clone or deep clone
     * copy of the ITable object.
     * 
     * @return Object Returns the cloned ITable object.
     */
    public Object clone(boolean deepClone) {
        // A plain Table is always the target, so copyTo's instanceof Table branch for attributes
        // always applies here.
        ITable table = new Table();
        copyTo(table, deepClone);
        return table;
    }

    /**
     * Copies current table members into the passed object.
     *
     * @param destObject is the ITable into which members of the current object
     *        need to be copied into.
     * @param deepCopy Determines whether to copy the members as same reference or
     *        create new object for deep copy.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        
        // Verify that the parameters aren't null
        if (destObject == null) {
            // Null target is rejected before any member is touched, so a failed call leaves
            // nothing half copied.
            throw new ReportSDKNullPointerException("CRSDK00001367");
        }
        
        if (!(destObject instanceof ITable)) {
            // Any ITable is accepted as target; only the attributes step further needs the target
            // to be a Table.
            throw new ReportSDKClassCastException("CRSDK00002010");
        }
        
        ITable destTable = (ITable)destObject;
        
        // Simply assign all the non-reference members
        destTable.setAlias(m_Alias);
        destTable.setDescription(m_Description);
        destTable.setName(m_Name);
        destTable.setQualifiedName(m_QualifiedName);
        destTable.setIsLinkable(m_IsLinkable);
        destTable.setTableType(m_TableType);
        
        //copy the Connection member
        if (m_Connection != null && deepCopy) {
            // Copying into the destination's existing connection keeps that object's identity; the
            // clone path is used only when CloneUtil says the types cannot receive a copy.
            if (CloneUtil.canCopyTo(m_Connection, destTable.getConnection())){
                m_Connection.copyTo(destTable.getConnection(), deepCopy);
            }else{
                destTable.setConnection( (IConnection)m_Connection.clone(deepCopy) );
            }
        }else{
            // Reached for a shallow copy or a null source connection, so both tables then share
            // one connection object, or the target loses its own.
            destTable.setConnection(m_Connection);     
        }
        
        //copy the Data Fields collection
        if (m_Fields != null && deepCopy) {
            // getDataFields creates an empty collection on the target when it has none, so the
            // in-place copy path can fill it.
            if (CloneUtil.canCopyTo(m_Fields, destTable.getDataFields())){
                m_Fields.copyTo(destTable.getDataFields(), deepCopy);
            }else{
                destTable.setDataFields( (Fields<IField>)m_Fields.clone(deepCopy) );
            }
        }else{
            // A shallow copy shares the fields collection; a later setAlias on either table
            // rewrites the table alias of fields both tables see.
            destTable.setDataFields(m_Fields);     
        }
        
        // copy the indexes
        if (m_Indexes != null && deepCopy) {
            // getIndexes on the target likewise creates an empty collection when none is set, so
            // the in-place copy has somewhere to go.
            if (CloneUtil.canCopyTo(m_Indexes, destTable.getIndexes())){
                m_Indexes.copyTo(destTable.getIndexes(), deepCopy);
            }else{
                destTable.setIndexes( (Indexes)m_Indexes.clone(deepCopy) );
            }
        }else{
            // A shallow copy shares the indexes collection between the two tables.
            destTable.setIndexes(m_Indexes);     
        }
    
        // copy the attributes
        if ( (destTable instanceof Table) && m_attributes != null && deepCopy ){
             ((Table)destTable).setAttributes( (PropertyBag)m_attributes.clone(deepCopy) );
        }
    }
	

	//--------------------------------------------------------------------------
	// Methods inherited from interface 'IXMLSerializable'
	//--------------------------------------------------------------------------
    
	/**
	 * Creates an object that SAX encountered in the XML file for IXMLSerializable
	 * object member
	 * @param eleName the element name used to get the object
	 * @param attrs SAX XML attributes element used to reconstruct the object
	 * @param ctxt Serialization context that needs to be passed to
	 *             ClassFactory.createObject through the createMember call,
	 *             internally ClassFactory will call createObject on the
	 *             IXMLSerialiable object
     * @param objState the state of the objects at each level
	 * @param bLoaded the boolean array returned by ClassFactory.createObject
	 * @return A new object that the member is set to.
	 */
	public Object createMember(
		String eleName, 
		Attributes attrs, 
		XMLSerializationContext ctxt, 
		Map objState,
		boolean [] bLoaded) 
	{ 
    	// The child is created before the name check, so an unrecognised element is still built
    	// and returned but not stored.
    	Object newObject =  ClassFactory.createObject(attrs, ctxt, bLoaded); 
    
		// Read in child objects
		if (eleName.equals(XML_Fields)) {
			m_Fields = (Fields<IField>)newObject;
		}
		else if(eleName.equals(XML_Connection)) {
			// A Connection element replaces the default connection wholesale, including any
			// connection info already set from an earlier ConnectionInfo element.
			m_Connection = (IConnection)newObject;
		}
        else if(eleName.equals(XML_Attributes)){
            m_attributes = (PropertyBag)newObject;
        }
        else if( eleName.equals( XML_ConnectionInfo ) ) {
            // Just handle by making sure old ConnectionInfo object
            //stored in m_Connection object.
            if(m_Connection == null) {
                // Guards a connection cleared by setConnection(null) so the info has a holder.
                m_Connection = new Connection();
            }
            // saveContents writes ConnectionInfo before Connection, so on reading the info is
            // placed in the current connection and a following Connection element replaces that
            // connection.
            ConnectionInfo connectionInfo = (ConnectionInfo)newObject;
            m_Connection.setConnectionInfo(connectionInfo);
        }
        else if(eleName.equals(XML_Indexes)){
            m_Indexes = (Indexes)newObject;
        }
		return newObject; 
	}
	
	/**
	 * Called by SAX when the End element call is fired
	 * @param eleName The current element name that is being worked on
     * @param objState at the current level, might be useful when multiple
     * same type children are involved in a hierarchy level
	 */
	public void endElement(String eleName, Map objState) 
    { } 
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getAlias()
	 */
	public String getAlias() {
		return m_Alias;
	}
    

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getConnectionInfo()
	 */
	public IConnectionInfo getConnectionInfo() {
		// Throws NullPointerException when the connection has been set to null.
		return m_Connection.getConnectionInfo();
	}
    
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getDataFields()
	 */
	public Fields<IField> getDataFields() {
		// Created lazily, so this getter never returns null and callers such as hasContent and
		// copyTo can rely on a collection existing.
		if (m_Fields == null) {
			m_Fields = new Fields<IField>();
		}
		return m_Fields;
	}
    
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getDescription()
	 */
	public String getDescription() {
		return m_Description;
	}
    
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getName()
	 */
	public String getName() {
		return m_Name;
	}
    
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#getQualifiedName()
	 */
	public String getQualifiedName() {
		return m_QualifiedName;
	}

    /**
     * Returns the <code>PropertyBag</code> container for the custom attributes.
     * @see com.dranetor.sdk.occa.report.lib.PropertyBag
     * @return The <code>PropertyBag</code> container for the custom attributes.
     */
    protected PropertyBag getAttributes(){
        return m_attributes;
    }
    
	/**
	 * Gets the indexes collection container if one exists. If one doesn't
	 * exist, then a new Indexes object is created and returned reference made to it.
	 *
	 * @see com.dranetor.sdk.occa.report.data.Indexes
	 * @return The indexes collection container, contained in an Indexes object.
	 */
	public Indexes getIndexes() {
		// Created lazily like the fields, so hasContent and copyTo always receive a non-null
		// collection.
		if (m_Indexes == null) {
			m_Indexes = new Indexes();
		}
		return m_Indexes;
	}
	
	/**
	 * Returns a flag that indicates whether the given object has the same
	 * content as this object. This is useful when object's are stored in
	 * collections and one wants to do look up of an equivalent object.
	 * This is also helpful to recurse and compare sub objects.
	 *
	 * <p>Note: Typically you wouldn't want the equal compare the address
	 * references, so this implementation compares the deep content under
	 * the given object's address reference.
	 *
	 * @param srcTable the object to compare to
	 * @return true if the given object is "equal" to this object. False
	 * 			otherwise.
	 */
	public boolean hasContent(Object srcTable) 
    {
        // Do a deep compare
        
        if (srcTable == null) {
            // A null argument is never equal content, even to an empty table.
            return false;
        }
        
        // If the object isn't an Table object return false
        if ((srcTable instanceof ITable) == false) {
            return false;
        }
        
        ITable realSrcTable = (ITable)srcTable;
        
        // Compare all the local members
        if ( ! CloneUtil.equalStringsIgnoreCase(m_Alias, realSrcTable.getAlias())) {
            // Alias, name and qualified name compare without case, while the description compares
            // with case; "Orders" and "ORDERS" count as the same name.
            return false;
        }
        if ( ! CloneUtil.equalStrings(m_Description, realSrcTable.getDescription())) {
            return false;
        }
        if ( ! CloneUtil.equalStringsIgnoreCase(m_Name, realSrcTable.getName())) {
            return false;
        }
        if ( ! CloneUtil.equalStringsIgnoreCase(m_QualifiedName, realSrcTable.getQualifiedName())) {
            return false;
        }
        
        // Compares only the connection info, not the rest of the connection, and throws when this
        // table's connection is null.
        if ( ! CloneUtil.hasContent(getConnectionInfo(), realSrcTable.getConnectionInfo()) ) {
            return false;
        }
        
        // Calling the getters may create empty collections on either table as a side effect of
        // comparing.
        if ( ! CloneUtil.hasContent(getDataFields(), realSrcTable.getDataFields()) ) {
            return false;
        }
        
        // Attributes take part only when the other object is also a Table; another ITable is
        // compared without them.
        if ( (realSrcTable instanceof Table) 
             && (!CloneUtil.hasContent(getAttributes(), ((Table)realSrcTable).getAttributes()))){
            return false;
        }
        
        if ( ! CloneUtil.hasContent(getIndexes(), realSrcTable.getIndexes()) ) {
            return false;
        }

        // All the members are the same, return true
        return true;
	}

	/**
	 * Given the element name and its value extracted from the SAX call,
	 * assigns the value to the member matching the element name.
	 * @param eleName the element name used to find that value
	 * @param sVal the string element value
     * @param objState the state of the objects at each level
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
		// Only these four text elements are read; link flag and table type keep their defaults
		// when loading.
		if (eleName.equals("Name"))
			m_Name = sVal;
		else if (eleName.equals("QualifiedName"))
			m_QualifiedName = sVal;
		else if (eleName.equals("Alias"))
			m_Alias = sVal;
		else if (eleName.equals("Description"))
			m_Description = sVal;
	}


	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
	    // The header attributes come from the runtime class name, so a subclass writes its own
	    // type while keeping the fixed element name below.
	    String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
	    
	    writer.writeStartElement("PriteRio.Table", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.Table");
	}


	/**
	 * Saves this object to the given writer with the given tag name.
	 * This ensures that the data of this object is written out even if this
	 * object has a super-class serialization support. The super-class saveToXML method would
	 * be ignored otherwise.
	 * @param writer the IXMLWriter object that receives the XML to be saved
	 * @param sTag the tag to be used for this object in the XML.
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		// Version "2" is passed for the object element; the reading side depends on the writer for
		// its meaning.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents( writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * The order here decides load order: ConnectionInfo must precede Connection for createMember
	 * to behave as described there.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt )  throws IOException {
        
    	writer.writeTextElement("Name",m_Name,null);
		writer.writeTextElement("QualifiedName", m_QualifiedName, null);
		writer.writeTextElement("Description", m_Description, null);
		writer.writeTextElement("Alias", m_Alias, null);
        
		// the Fields collection
		writer.writeObjectElement(m_Fields,XML_Fields, ctxt);
		
		// Throws when the connection is null, and casts the info to IXMLSerializable, so an info
		// that is not serializable fails with ClassCastException.
		writer.writeObjectElement((IXMLSerializable)m_Connection.getConnectionInfo(), XML_ConnectionInfo, ctxt);
        writer.writeObjectElement((IXMLSerializable)m_Connection, XML_Connection, ctxt);
		
		// attributes
		writer.writeObjectElement(m_attributes, XML_Attributes, ctxt);
        
        // the Indexes object
        writer.writeObjectElement(m_Indexes, XML_Indexes, ctxt);
	}
    

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setAlias(java.lang.String)
	 */
	public void setAlias(String alias) {
		m_Alias = alias;
		
		//ensure fields alias stay consistent if/when the alias of this table changes
		if (m_Fields != null) {
			// Every field is cast to IDBField; a collection holding any other IField type throws
			// ClassCastException part way, leaving earlier fields updated.
			Iterator iter = m_Fields.iterator();
			while (iter.hasNext()) {
				IDBField dbField = (IDBField) iter.next();
				dbField.setTableAlias(alias);
			}		
		}
	}
    

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setConnectionInfo(com.dranetor.sdk.occa.report.data.IConnectionInfo)
	 */
	public void setConnectionInfo(IConnectionInfo connectionInfo) {
		// Writes into the shared connection object, so tables sharing a connection after a shallow
		// copy all see the new info.
		m_Connection.setConnectionInfo(connectionInfo);
	}
    

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setDataFields(com.dranetor.sdk.occa.report.data.Fields)
	 */
	public void setDataFields(Fields<IField> dataFields) {
		// Does not update the table alias on the new fields; call setAlias afterwards to align
		// them.
		m_Fields = dataFields;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {
		m_Description = description;
	}
	

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setName(java.lang.String)
	 */
	public void setName(String name) {
		m_Name = name;
	}
    
    
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ITable#setQualifiedName(java.lang.String)
	 */
	public void setQualifiedName(String qualifiedName) {
		m_QualifiedName = qualifiedName;
	}

    /**
     * Sets the <code>PropertyBag</code> container for the custom attributes.
     * @see com.dranetor.sdk.occa.report.lib.PropertyBag
     * @param attribs - The <code>PropertyBag</code> container for the custom attributes.
     */
    protected void setAttributes(PropertyBag attribs){
        m_attributes = attribs;
    }

	/**
	 * Called by SAX when the start element call is fired
	 * @param eleName The current element name that is being worked on
     * @param objState at the current level, might be useful when multiple
     * same type children are involved in a hierarchy level
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) 
    { } 
    
    /**
     * sets the Indexes collection container. if a
     * container had been previously been set, it will be replaced.
     * @see com.dranetor.sdk.occa.report.data.Indexes
     */
     public void setIndexes(Indexes indexes) {
         m_Indexes = indexes;
     }
    /**
     * returns the Connection
     * 
     * @return the Connection
     */
    public IConnection getConnection() 
    {
        return m_Connection;
    }

    /**
     * sets the Connection
     * 
     * @param connection
     */
    public void setConnection(IConnection connection) 
    {
        // Null is accepted but later makes getConnectionInfo, setConnectionInfo and saveContents
        // throw.
        m_Connection = connection;
    }

    /**
     * returns if the table#IsLinkable
     * @return boolean
     */
    public boolean getIsLinkable() 
    {
        return m_IsLinkable;
    }

    /**
     * sets if the table#IsLinkable
     * @param isLinkable 
     */
    public void setIsLinkable(boolean isLinkable) {
        m_IsLinkable =isLinkable;
        
    }

    /**
     * sets the type of Table
     * @param eTableType
     */
    public void setTableType(int  eTableType) {
        m_TableType = eTableType;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.data.ITable#getTableType()
     */
    public int getTableType() {
        return m_TableType;
    }
        
}
