package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.Strings;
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
 * <p>
 * The <code>TableChangeFeedback</code> class is used to return
 * change information on the modification of a <code>Table</code>.
 * </p>
 * 
 */
public class TableChangeFeedback implements ITableChangeFeedback, IXMLSerializable
{


	/**
	 * Starts as an empty string, not null, while the mappings and target table start null.
	 */
	private String m_TableAlias = "";
	private ITable m_TargetTable = null;
	private FieldMappingInfos m_FieldMappingInfos = null;
    /**
     * These collections start non-null, but the constructor with arguments and the setters may
     * store null.
     */
    private Strings					m_MissingDataParams          = new Strings();
    private Fields <IParameterField>  m_NewAndExistingDataParams   = new Fields<IParameterField>();
				


	// xml tags
	private static final String	XML_TAG_TABLEALIAS			= "TableAlias";
	private static final String 	XML_TAG_FIELDMAPPINGINFOS = "FieldMappingInfos";
	private static final String	XML_TAG_TARGETTABLE		= "TargetTable";
    private static final String	XML_TAG_MISSINGPARAMS		= "MissingDataParams";
    private static final String	XML_TAG_NEWPARAMS		= "newAndExistingDataParams";

	//--------------------------------------------------------------------------
	// Construction
	//--------------------------------------------------------------------------

	public TableChangeFeedback()
	{
	}

	/**
	 * The arguments are stored as given, not copied, so the caller and this feedback share the
	 * collections and the table.
	 */
	public TableChangeFeedback(String oldTableAlias, FieldMappingInfos mappings, ITable targetTable, Strings missingDataParams, Fields<IParameterField> newAndExistingDataParams )
	{
		m_TableAlias = oldTableAlias;
		m_FieldMappingInfos = mappings;
		m_TargetTable = targetTable;
        m_MissingDataParams=missingDataParams;
	    m_NewAndExistingDataParams = newAndExistingDataParams;	
	}
	
	/**
	 * package level constructor that creates a new 
	 * <code>TableChangeFeedback</code> object copy of the
	 * passed in <code>ITableChangeFeedback</code> object.
	 * @param feedback ITableChangeFeedback object that is copied into the
	 * newly created <code>TableChangeFeedback</code> object.
	 */
	TableChangeFeedback(ITableChangeFeedback feedback) {
		// The argument must be a TableChangeFeedback in fact, since copyTo on that class rejects
		// any other target.
		feedback.copyTo(this, true);
	}

	//--------------------------------------------------------------------------
	// Methods inherited from interface ITableChangeFeedback
	//--------------------------------------------------------------------------

    /**
     * Returns the <code>TableAlias</code>.
     *
     * @return The <code>TableAlias</code>.
     */
	public String getTableAlias()
	{
		return m_TableAlias;
	}

    /**
     * sets the <code>TableAlias</code>.
     * 
     * @param tableAlias - the new table alias
     */
	public void setTableAlias(String tableAlias)
	{
		m_TableAlias = tableAlias;
	}

    /**
     * Returns the <code>TargetTable</code>.
     * 
     * @return The <code>TargetTable</code>.
     */
	public ITable getTargetTable()
	{
		return m_TargetTable;
	}

    /**
     * sets the <code>TargetTable</code>.
     * 
     * @param table - the new table
     */
	public void setTargetTable(ITable table)
	{
		m_TargetTable = table;
	}

    /**
     * Returns the <code>FieldMappingInfos</code> collection that contain
     * the field mappings.
     * 
     * @return The <code>FieldMappingInfos</code> collection that contain
     *         the field mappings.
     */

	public FieldMappingInfos getFieldMappingInfos()
	{
		return m_FieldMappingInfos;
	}

    /**
     * sets the <code>FieldMappingInfos</code> collection that contain
     * the field mappings.
     * 
     * @param mappingInfos - the new <code>FieldMappingInfos</code> collection that contain
     *        the field mappings.        
     */

	public void setFieldMappingInfos(FieldMappingInfos mappingInfos)
	{
		m_FieldMappingInfos = mappingInfos;
	}
	
    /**
     * sets the <code>MissingDataParams</code> collection, which contains
     * the names of all the data parameters that went missing after the table
     * replace.
     * 
     * @param missingDataParams
     */
	public void setMissingDataParams(Strings missingDataParams)
	{
		m_MissingDataParams = missingDataParams;
	}

    /**
     * Returns the <code>MissingDataParams</code> collection, which contains
     * the names of all the data parameters that went missing after the table
     * replace.
     * 
     * @return The <code>MissingDataParams</code> collection, which contains
     * the names of all the data parameters that went missing after the table
     * replace.
     */
	public Strings getMissingDataParams()
	{
		return m_MissingDataParams;
	}


    /**
     * Returns the <code>newAndExistingDataParams</code> collection of
     * parameter fields.
     * 
     * @return The <code>newAndExistingDataParams</code> collection of
     * parameter fields.
     */
	public Fields<IParameterField> getNewAndExistingDataParams()
	{
		return m_NewAndExistingDataParams;
	}


	/**
	 * sets the <code>newAndExistingDataParams</code> collection of
	 * parameter fields.
	 * 
	 * @param newAndExistingDataParams
	 */
	private void setNewAndExistingDataParams(Fields<IParameterField> newAndExistingDataParams)
	{
		m_NewAndExistingDataParams = newAndExistingDataParams;
	}
	

	//--------------------------------------------------------------------------
	// Methods inherited from interface IClone
	//--------------------------------------------------------------------------
	
	/**
	 * Perform a copy of this <code>ITableChangeFeedback</code>
	 * @param deepClone - if true, a deep copy. If false, a shallow copy if possible.
	 * @return The newly create <code>ITableChangeFeedback</code> that is a duplicate
	 *         of this object
	 */
	public Object clone(boolean deepClone)
	{	
		ITableChangeFeedback newTableFeedback = new TableChangeFeedback();
		copyTo(newTableFeedback, deepClone);
		return newTableFeedback;
	}

	/**
	 *copies the object to another object.
	 * 
	 * @param destObject copy member variables to this object's instance. The object has the
	 *            same class as this object.
	 * @param deepCopy Performs either deep cloning if true or basic shallow copy if false.
	 */
	
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Verify that the parameters aren't null
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001368");
		}
		
		// Requires the concrete class rather than the interface, unlike Table.copyTo.
		if (!(destObject instanceof TableChangeFeedback)) {
			throw new ReportSDKClassCastException("CRSDK00002011");
		}
		
		TableChangeFeedback realDestObject = (TableChangeFeedback)destObject;
	
		realDestObject.setTableAlias( m_TableAlias );
	
		//copy over member variables.
		if(m_FieldMappingInfos != null && deepCopy){
			// A deep copy always clones into a new collection rather than filling the
			// destination's existing one.
			realDestObject.setFieldMappingInfos( (FieldMappingInfos)m_FieldMappingInfos.clone(deepCopy) );	
		}
		else{
			realDestObject.setFieldMappingInfos( m_FieldMappingInfos );	
		}
	
		//copy over member variables.
		if(m_TargetTable != null && deepCopy){
			// The target table is cloned through its own clone, so a Table target gets a fresh
			// Table with its own connection.
			realDestObject.setTargetTable( (ITable)m_TargetTable.clone(deepCopy) );
		}
		else{
			realDestObject.setTargetTable( m_TargetTable );
		}
		    
        //copy over member variables.
        if(m_MissingDataParams != null && deepCopy){
            realDestObject.setMissingDataParams((Strings)m_MissingDataParams.clone(deepCopy));
        }
        else{
            realDestObject.setMissingDataParams(m_MissingDataParams);
        }
        
        //copy over member variables.
        if(m_NewAndExistingDataParams != null && deepCopy){
            // The raw Fields cast drops the element type; the clone is assumed to hold parameter
            // fields only.
            realDestObject.setNewAndExistingDataParams( (Fields)m_NewAndExistingDataParams.clone(deepCopy) );
        }
        else{
            realDestObject.setNewAndExistingDataParams( m_NewAndExistingDataParams );
        }
            


	}

	/**
	 * Creates a temporary object to store various transient information for the class in addition 
	 * to the object to be returned.
	 * 
	 * @param eleName the element name used to get the object
	 * @param attrs SAX XML attributes element used to reconstruct the object
	 * @param ctxt Serialization context that needs to be passed to
	 *             ClassFactory.createObject through the createMember call, internally ClassFactory
	 *             will call createObject on the IXMLSerialiable object
	 * @param objState The state of the objects at each level. It might be useful when multiple same 
	 * type children are involved in a hierarchy level.
	 * @param bLoaded The boolean array returned by ClassFactory.createObject.
	 * 
	 * @return A new object that the member is set to.
	 */
	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded) 
	{ 
		// Unrecognised child elements are created and returned but not stored.
		Object newObject =  ClassFactory.createObject(attrs, ctxt, bLoaded); 
		 
		// read in child objects
		if (eleName.equals(XML_TAG_TARGETTABLE))
		{
			m_TargetTable = (ITable)newObject;
		}
		else if (eleName.equals(XML_TAG_FIELDMAPPINGINFOS))
		{
			m_FieldMappingInfos = (FieldMappingInfos)newObject;	
		}
        else if ( eleName.equals(XML_TAG_MISSINGPARAMS) )
        {
            m_MissingDataParams = (Strings)newObject;
        }
        else if ( eleName.equals(XML_TAG_NEWPARAMS) )
        {
            // The tag read here is "newAndExistingDataParams" with a lower-case first letter, and
            // it must match the tag saveContents writes.
            m_NewAndExistingDataParams = (Fields)newObject;
        }
        
		// return the object
		return newObject; 
	}
	
	/**
	 * Called by SAX when the termination tag is reached.
	 * 
	 * @param eleName The current element name that is being worked on.
	 * @param objState at the current level, might be useful when multiple
     * same type children are involved in a hierarchy level
	 */
	public void endElement(String eleName, Map objState) {		
	} 
    
	/**
	 * Indicates whether or not this instance has the same contents as another
	 * instance of the class.
	 * 
	 * @param obj TableChangeFeedback instance to compare with.
	 * 
	 * @return Whether or not the two instances have matching content.
	 */
	public boolean hasContent(Object obj) {
		// if the given reference is null, return false.
		if (obj == null) {
			return false;
		}

		//if not right type of object, return false,
		if (!(obj instanceof TableChangeFeedback)){
			// Only the concrete class matches, so another ITableChangeFeedback never has equal
			// content.
			return false;
		}
		
		TableChangeFeedback tableChangeFeedback = (TableChangeFeedback)obj;
		
		// Compare member variables.
		if (!CloneUtil.equalStrings(getTableAlias(), tableChangeFeedback.getTableAlias())) {
			return false;
		}
		if (!CloneUtil.hasContent(getFieldMappingInfos(), tableChangeFeedback.getFieldMappingInfos())) {
			return false;
		}
		if (!CloneUtil.hasContent(getTargetTable(), tableChangeFeedback.getTargetTable())) {
			return false;
		}
        if (!CloneUtil.hasContent(getMissingDataParams(), tableChangeFeedback.getMissingDataParams())) {
            return false;
        }
        if (!CloneUtil.hasContent(getNewAndExistingDataParams(), tableChangeFeedback.getNewAndExistingDataParams())) {
            return false;
        }

		return true;
	}

	/**
	 * Reads a value from the XML stream and assigns it to an object member.
	 * 
     * @param eleName - the element name used to get the value
     * @param sVal - the element's value to be read.
     * @param attrs the attributes of the element being read.
     * @param objState the state of the object being read.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
		// The alias is the only text element; every other member arrives through createMember.
		if (eleName.equals(XML_TAG_TABLEALIAS)) {
			m_TableAlias= sVal;
		}
	}
    
	/**
	 * Saves this object to the given writer. An element is created corresponding to the name
	 * of the class. This is the convenience method
	 *
	 * @param writer IXMLWriter object that receives the XML to be saved.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if the writer can't write to the stream.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
		Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
		
		// Unlike Table.save, the element name is the XML type name derived from the class, not a
		// fixed tag.
		writer.writeStartElement(sTypeName, attrs);
		saveContents( writer, ctxt);
		writer.writeEndElement(sTypeName);
	}

	/**
	 * Saves this object to the given writer with the given tag name.
	 * This ensures that the data of this object is written out even if this
	 * object has a super class serialization support. The super-class saveToXML method would
	 * be ignored otherwise.
     *
	 * @param writer the IXMLWriter object that receives the XML to be saved.
	 * @param sTag the tag to be used for this object in the XML.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if writing fails.
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents( writer, ctxt);
		writer.writeEndElement(sTag);
	}
	
	/**
	 * Saves the contents of this object to the given writer. The element
	 * that serves as the root of this object must have already been
	 * written. This allows classes that extend this one to use
	 * this method to save their contents.
	 *
	 * @param writer IXMLWriter object that receives the XML to be saved.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if the writer can't write to the stream.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// Save all the text elements
		writer.writeTextElement(XML_TAG_TABLEALIAS, m_TableAlias, null);

		// then the child objects.
		writer.writeObjectElement(m_FieldMappingInfos, XML_TAG_FIELDMAPPINGINFOS, ctxt);
		// The cast fails with ClassCastException if the target table is an ITable that is not
		// IXMLSerializable.
		writer.writeObjectElement((IXMLSerializable)m_TargetTable, XML_TAG_TARGETTABLE, ctxt);
        writer.writeObjectElement(m_MissingDataParams,XML_TAG_MISSINGPARAMS,ctxt);
        writer.writeObjectElement(m_NewAndExistingDataParams,XML_TAG_NEWPARAMS,ctxt);
	}

	/**
	 * Called by SAX when the start element call is fired.
	 * 
	 * @param eleName the element name in the XML file.
     * @param objState the state of the object being read.
	 * @param attrs the attributes of the element being read.
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) {	
	}     
}
