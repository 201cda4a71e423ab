/*
 * Holds two query flags, asynchronous query and select-distinct records, both false by default,
 * and carries them through copying, comparison and XML. clone and the copy constructor both go
 * through copyTo, which sets the flags on any IQueryDefinitionOptions. Saving writes the two flags
 * as boolean elements, and readElement parses them back by element name. There are no child
 * objects, so createMember returns null.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class QueryDefinitionOptions implements
											IQueryDefinitionOptions,
                                            IClone,
                                            IXMLSerializable
{
    /**
     * Both fields are primitives, so a shallow copy and a deep copy are the same, and a new
     * instance starts with both flags false.
     */
    private boolean m_EnableSelectDistinctRecords       = false;
    private boolean m_EnableAsyncQuery                  = false;
    
    private static final String tagEnableAsyncQuery         
            = "EnableAsyncQuery";

    private static final String tagEnableSelectDistinctRecords
            = "EnableSelectDistinctRecords";

    private static final String tagQueryDefinitionOptions    
            = "PriteRio.QueryDefinitionOptions"; 

    public QueryDefinitionOptions( )
    {
        super();
    }

    /**
     * Initialises this object from src through src.copyTo with a deep copy requested; a null src
     * fails with a NullPointerException on the call.
     */
    public QueryDefinitionOptions( IQueryDefinitionOptions src )
    {
        src.copyTo( this, true );
    }

	public boolean getEnableAsyncQuery()
	{
		return m_EnableAsyncQuery;
	}

	public void setEnableAsyncQuery(boolean enableAsyncQuery)
	{
		m_EnableAsyncQuery = enableAsyncQuery;
	}

	public boolean getEnableSelectDistinctRecords()
	{
		return m_EnableSelectDistinctRecords;
	}

	public void setEnableSelectDistinctRecords(
											boolean enableSelectDistinctRecords
											)
	{
		m_EnableSelectDistinctRecords = enableSelectDistinctRecords;
	}

    /**
     * Creates a default instance and copies the flags into it. deepClone is passed through but
     * changes nothing, because no field holds an object.
     */
    public Object clone( boolean deepClone )
    {
        IQueryDefinitionOptions queryDefOptions =
            new QueryDefinitionOptions( );
        copyTo( queryDefOptions, deepClone );
        return queryDefOptions;
    }

    /**
     * Copies both flags onto any IQueryDefinitionOptions; deepCopy is not read, since only
     * booleans are copied.
     */
    public void copyTo( Object destObject, boolean deepCopy )
    {
        // There is no separate null check: a null destination fails the instanceof test and raises
        // the same class-cast exception as a wrong type.
        if ( !(destObject instanceof IQueryDefinitionOptions) )
        {
            throw new ReportSDKClassCastException(
                "CRSDK00001967" );
        }
        IQueryDefinitionOptions destQueryDefOptions =
            (IQueryDefinitionOptions) destObject;
            
        destQueryDefOptions.setEnableAsyncQuery( m_EnableAsyncQuery );
        destQueryDefOptions.setEnableSelectDistinctRecords( 
            m_EnableSelectDistinctRecords );
    }
    
    /**
     * Returns true only when the argument is an IQueryDefinitionOptions whose two flags both equal
     * this object's; a null argument or another type returns false. For example, async true with
     * distinct false matches only another object with async true and distinct false.
     */
    public boolean hasContent( Object srcQueryDefOptions )
    {
        if ( srcQueryDefOptions == null )
            return false;
            
        if ( !(srcQueryDefOptions instanceof IQueryDefinitionOptions) )
        {
            return false;
        }
        IQueryDefinitionOptions queryDefOptions =
            (IQueryDefinitionOptions) srcQueryDefOptions;

        if ( m_EnableAsyncQuery != queryDefOptions.getEnableAsyncQuery() )
            return false;
        if ( m_EnableSelectDistinctRecords != 
                queryDefOptions.getEnableSelectDistinctRecords()  )
            return false;                
        return true;
    }
    
    /**********************************************************************
     *                                                                    *
     *      IXMLSerializable                                              *
     *                                                                    *
     **********************************************************************/
    public void startElement( String eleName, Map objState, Attributes attrs )
    {
    	// all parsing is done in readElement
		// nothing to be done
    }

    /**
     * Returns null for every element, since these options have no object-valued children; the two
     * flags arrive as text through readElement.
     */
    public Object createMember( String eleName, 
                                Attributes attrs, 
                                XMLSerializationContext ctxt, 
                                Map objState, 
                                boolean[] bLoaded )
    {
        // no sub elements
        return null;
    }

    public void endElement( String eleName, Map objState )
    {
		// nothing to be done
        return;
    }

    /**
     * Dispatches on element name, so the two flags can be read in any order. Unknown names are
     * ignored and leave the current values, which stay false on a freshly created object.
     */
    public void readElement(String eleName, 
                            String sVal, 
                            Attributes attrs,
                            Map objState)
    {
        if ( eleName.equals(tagEnableAsyncQuery) )
		{
			m_EnableAsyncQuery = XMLConverter.getBooleanValue(sVal);
		}
		else if ( eleName.equals(tagEnableSelectDistinctRecords) )
		{
			m_EnableSelectDistinctRecords = 
					XMLConverter.getBooleanValue(sVal);
		}
    }


    /**
     * Root form: writes under the fixed root tag, with header attributes naming the runtime class,
     * then the two flag elements.
     */
    public void save( XMLWriter writer, XMLSerializationContext ctxt )
                      throws IOException
    {
        String sTypeName = XMLConverter.
                    getXMLFromClassName( this.getClass().getName() );

        Properties attrs = XMLSerializationHelper.
                               getHeaderAttributes( sTypeName );

        writer.writeStartElement( tagQueryDefinitionOptions , attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( tagQueryDefinitionOptions );
    }

    /**
     * Writes under the caller's tag rather than the root tag; the body is the same two flag
     * elements.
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
     * Writes async first and distinct second. readElement matches by name, so changing this order
     * does not break loading by this class.
     */
    public void saveContents( XMLWriter writer,
                              XMLSerializationContext ctxt) throws IOException
    {
        writer.writeBooleanElement( tagEnableAsyncQuery, 
            m_EnableAsyncQuery, null );
        writer.writeBooleanElement( tagEnableSelectDistinctRecords, 
            m_EnableSelectDistinctRecords, null );
    }
}
