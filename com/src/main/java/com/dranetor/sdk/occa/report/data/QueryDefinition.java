/*
 * Holds a report query's tables, table joins, data definition, SQL text, property bag, saved
 * result set name and options, and moves that state between instances and XML. copyTo is the
 * single copy path, used by both the copy constructor and clone, and it either shares or clones
 * each member object according to the deep flag. Saving writes every member through saveContents
 * in a fixed order. Loading goes the other way: readElement takes the two text elements, and
 * createMember builds and stores the object elements. hasContent compares two definitions field by
 * field and stops at the first difference.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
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

public class QueryDefinition implements IQueryDefinition
{

	/**
	 * Tables and table joins stay null until a getter is called, and getTables and getTableJoins
	 * then create empty collections. copyTo and saveContents read these fields directly, so they
	 * pass a null through unchanged.
	 */
	private Tables m_Tables                                     = null;
	private TableJoins m_TableJoins                             = null;
	private IDataDefinition m_DataDefinition                    = null;
	private String m_SQL                                        = null;
	private PropertyBag m_Attributes                            = null;
	private String m_SavedResultSet                             = null;
	private IQueryDefinitionOptions m_QueryDefinitionOptions    = null;

	private static final String tagTables                       = "Tables";
	private static final String tagTableJoins                   = "TableJoins";
	private static final String tagDataDefinition               = "DataDefinition";
	private static final String tagSQL                          = "SQL";
	private static final String tagAttributes                   = "Attributes";
	private static final String tagSavedResultSet               = "SavedResultSet";
	private static final String tagQueryDefinitionOptions       = "Options";
	/**
	 * This element name is used only by the one-argument save, which writes this object as a root
	 * element with header attributes.
	 */
	private static final String tagQueryDefinition              = "PriteRio.QueryDefinition";

    public QueryDefinition( )
    {
        super();
    }
    
    /**
     * Builds this object as a deep copy of src by delegating to src.copyTo, so the result follows
     * the source's copy logic; a null src fails with a NullPointerException on the call.
     */
    public QueryDefinition( IQueryDefinition src )
    {
        src.copyTo( this, true );
    }

	public PropertyBag getAttributes()
    {
		return m_Attributes;
    }

	public void setAttributes(PropertyBag attributes)
    {
		m_Attributes = attributes;
    }

	public IDataDefinition getDataDefinition()
    {
		return m_DataDefinition;
    }

	public void setDataDefinition(IDataDefinition dataDefinition)
    {
		m_DataDefinition = dataDefinition;
    }

	public IQueryDefinitionOptions getQueryDefinitionOptions()
    {
    	return m_QueryDefinitionOptions;
    }

	public void setQueryDefinitionOptions(
        IQueryDefinitionOptions queryDefinitionOptions
        )
    {
		m_QueryDefinitionOptions = queryDefinitionOptions;
    }

	public String getSavedResultSet()
    {
		return m_SavedResultSet;
    }

	public void setSavedResultSet(String savedResultSet)
    {
		m_SavedResultSet = savedResultSet;
    }

	public String getSQL()
    {
		return m_SQL;
    }

	public void setSQL(String sql)
    {
		m_SQL = sql;
    }

	/**
	 * Never returns null: a missing joins collection is created and stored, so later calls and
	 * saveContents see the same empty instance.
	 */
	public TableJoins getTableJoins()
    {
        if ( m_TableJoins == null )
        {
            m_TableJoins = new TableJoins( );
        }
		return m_TableJoins;
    }

	public void setTableJoins(TableJoins tableJoins)
    {
		m_TableJoins = tableJoins;
    }

	public Tables getTables()
    {
        if ( m_Tables == null )
        {
		    m_Tables = new Tables( );
        }
		return m_Tables;
    }

	public void setTables(Tables tables)
    {
		m_Tables = tables;
    }

    /**
     * Creates a fresh QueryDefinition and fills it through copyTo, so clone and copyTo always
     * agree on which members are shared and which are cloned.
     */
    public Object clone( boolean deepClone )
    {
        IQueryDefinition queryDef = new QueryDefinition();
        copyTo( queryDef, deepClone );
        return queryDef;
    }

    /**
     * Copies every field onto any IQueryDefinition, not only this class. The SQL and saved result
     * set strings are assigned as they are. Each member object is cloned only when deepCopy is
     * true and the member is non-null; otherwise the destination receives the same reference, or
     * null. With deepCopy false, for example, source and destination share one Tables instance, so
     * a change made to it affects both definitions.
     */
    public void copyTo( Object destObject, boolean deepCopy )
    {
        // A null destination is rejected before the type check, so it gets a null-pointer error
        // rather than the class-cast error that instanceof would otherwise lead to.
        if ( destObject == null )
        {
            throw new ReportSDKNullPointerException(
                "CRSDK00001358" );
        }
        if ( !(destObject instanceof IQueryDefinition) )
        {
            throw new ReportSDKClassCastException(
                "CRSDK00001966" );
        }
        IQueryDefinition destQueryDefinition =
            (IQueryDefinition) destObject;

        destQueryDefinition.setSQL( m_SQL );
        destQueryDefinition.setSavedResultSet( m_SavedResultSet );
        if ( m_Attributes!= null && deepCopy )
        {
            destQueryDefinition.setAttributes(
                (PropertyBag)m_Attributes.clone( deepCopy ) );
        }
        else
        {
            destQueryDefinition.setAttributes( m_Attributes );
        }
        if ( m_DataDefinition!= null && deepCopy )
        {
            destQueryDefinition.setDataDefinition(
                (IDataDefinition)m_DataDefinition.clone( deepCopy ) );
        }
        else
        {
            destQueryDefinition.setDataDefinition( m_DataDefinition );
        }
        if ( m_QueryDefinitionOptions!= null && deepCopy )
        {
            destQueryDefinition.setQueryDefinitionOptions(
                (IQueryDefinitionOptions)m_QueryDefinitionOptions.clone( deepCopy ) );
        }
        else
        {
            destQueryDefinition.setQueryDefinitionOptions(
                m_QueryDefinitionOptions );
        }
        // Reads m_Tables directly rather than through getTables, so if the source's tables were
        // never created, the destination's tables are set to null instead of an empty collection.
        if ( m_Tables!= null && deepCopy )
        {
            destQueryDefinition.setTables(
                (Tables)m_Tables.clone( deepCopy ) );
        }
        else
        {
            destQueryDefinition.setTables( m_Tables );
        }
        if ( m_TableJoins!= null && deepCopy )
        {
            destQueryDefinition.setTableJoins(
                (TableJoins)m_TableJoins.clone( deepCopy ) );
        }
        else
        {
            destQueryDefinition.setTableJoins( m_TableJoins );
        }


    }

    /**
     * Handles element text during XML loading. Only the SQL and SavedResultSet elements set
     * fields; any other name is ignored here, because object members arrive through createMember.
     */
    public void readElement(String eleName, String sVal,
                            Attributes attrs, Map objState)
    {
        if ( eleName.equals( tagSQL ) )
        {
            m_SQL = sVal;
        }
        else if ( eleName.equals( tagSavedResultSet ) )
        {
            m_SavedResultSet = sVal;
        }
    }

   /**
    * Called for each object-valued child element while loading. ClassFactory builds the object
    * from the element attributes and context, and the element name picks the field that receives
    * it. The created object is returned for every name, but an unmatched name leaves all fields
    * unchanged.
    */
   public Object createMember(String eleName, Attributes attrs,
                                    XMLSerializationContext ctxt,
                                    Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
        if ( eleName.equals( tagAttributes ) )
        {
            m_Attributes = (PropertyBag) newObj;
        }
        else if ( eleName.equals( tagDataDefinition ) )
        {
            m_DataDefinition = (IDataDefinition) newObj;
        }
        else if ( eleName.equals( tagTables ) )
        {
            m_Tables = (Tables) newObj;
        }
        else if ( eleName.equals( tagTableJoins ) )
        {
            m_TableJoins = (TableJoins) newObj;
        }
        else if ( eleName.equals( tagQueryDefinitionOptions ) )
        {
            m_QueryDefinitionOptions =  (IQueryDefinitionOptions)newObj;
        }
        return newObj;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // nothing to be done
    }

    public void endElement(String eleName, Map objState)
    {
        return;
    }
	
	/**
	 * Returns true only when the argument is an IQueryDefinition whose strings and member objects
	 * all match this one. A null argument or another type gives false rather than an exception.
	 * The checks run in order and return at the first mismatch.
	 */
	public boolean hasContent( Object srcQueryDefinition )
	{
        if ( srcQueryDefinition == null )
        {
            return false;
        }
        if ( !(srcQueryDefinition instanceof IQueryDefinition) )
        {
             return false;
        }
		// The two strings are compared first, so a different SQL text returns false without
		// comparing any member object.
		IQueryDefinition queryDef = (IQueryDefinition)srcQueryDefinition;
        
        // Compare the SQL
        if ( !CloneUtil.equalStringsIgnoreCase( m_SQL, queryDef.getSQL() ) )
            return false;
        // Compare the saved result set
        if ( !CloneUtil.equalStringsIgnoreCase(
            m_SavedResultSet, queryDef.getSavedResultSet() ) )
            return false;

		//first the objects we get/set directly
		if ( !( CloneUtil.hasContent( getAttributes(), queryDef.getAttributes() ) ) )
		{
			return false;
		}
		if ( !( CloneUtil.hasContent( getDataDefinition(), 
                                      queryDef.getDataDefinition() ) ) )
		{
			return false;
		}
		if ( !( CloneUtil.hasContent( getQueryDefinitionOptions(), 
                                      queryDef.getQueryDefinitionOptions() ) ) )
		{
			return false;
		}

		//now the lazily created collections
		if ( !( CloneUtil.hasContent( getTableJoins(), 
                                      queryDef.getTableJoins() ) ) )
		{
			return false;
		}
		// getTableJoins above and getTables here create empty collections on this object when the
		// fields are null. Calling hasContent can therefore change this object's state, and
		// saveContents will then write those empty collections.
		if ( !( CloneUtil.hasContent( getTables(), queryDef.getTables() ) ) )
		{
			return false;
		}
		
		
		return true;		
	}


    /**
     * Writes this definition as a root element. The type name derived from the runtime class goes
     * into the header attributes, then saveContents fills the body. Because getClass is used, a
     * subclass is saved under its own type name.
     */
    public void save( XMLWriter writer, XMLSerializationContext ctxt )
                      throws IOException
    {
        String sTypeName = XMLConverter.
                    getXMLFromClassName( this.getClass().getName() );

        Properties attrs = XMLSerializationHelper.
                               getHeaderAttributes( sTypeName );
        writer.writeStartElement( tagQueryDefinition, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( tagQueryDefinition );
    }

    /**
     * Writes this definition under a tag chosen by the caller instead of the fixed root name; the
     * body is the same as in the root form.
     */
    public void save( XMLWriter writer, String sTag, 
                      XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag,
                                         "2",
                                         this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    /**
     * Writes the members in a fixed order: tables, joins, data definition, SQL, attributes, saved
     * result set, options. Object members go through writeObjectElement and are rebuilt by
     * createMember on load; the two strings are text elements that readElement reads back. The
     * data definition and options are cast to IXMLSerializable, so their implementations must
     * support that interface.
     */
    public void saveContents( XMLWriter writer,
                              XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement( m_Tables, tagTables, ctxt );
        writer.writeObjectElement( m_TableJoins, tagTableJoins, ctxt );
        writer.writeObjectElement( 
            (IXMLSerializable)m_DataDefinition, tagDataDefinition, ctxt );
        writer.writeTextElement( tagSQL, m_SQL, null );
        writer.writeObjectElement( m_Attributes, tagAttributes, ctxt );
        writer.writeTextElement( tagSavedResultSet, m_SavedResultSet, null );
        writer.writeObjectElement( 
            (IXMLSerializable)m_QueryDefinitionOptions, 
            tagQueryDefinitionOptions, 
            ctxt );
    }

}
