package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The Record class holds an array of object. 
 * 
 * <p>This collection is used as part of {@link RecordSet}. 
 */
public class Record
    extends ReportSDKVector<Object> implements IClone, IXMLSerializable
{
	
	public Record( Record src )
	{
		src.copyTo( this, true ); 
	}
	
    public Record( )
    {
        super();
    }
    
    /**
     * Null values go through addNullElement so a column slot is kept; the positions of later
     * columns stay unchanged.
     */
    public void addValue(int index, Object value) 
    {
    	if ( value == null )
    		super.addNullElement( index );
    	else 
    		super.add( index, value );
    }
    /**
     * Adds the specified column to the collection. 
     * <p/>If the value is <code>null</code>, then the column is populated with 
     * an SQL <code>NULL</code>. 
     * 
     * @param Value The Object value of the column to be added. 
     * @return Boolean success indicator
     */
    public boolean add( Object Value )
    {	
    	// A null still takes a slot at the end, so the column count grows by one either way and
    	// add always returns true.
    	if ( Value != null )
        	return super.add( Value );    		
		else
		{				 
            super.addNullElement( size() );
            return true;
		}  
    }
    
    /**
	 * Adds the specified column to the collection at the 
	 * specified position. 
	 * <p/>Other columns to the right are shifted to make room. 
	 *
	 * @param index Zero - based position in the <code>Record</code> at 
	 * which the column is to be added. 
	 * 
	 * @param Value The value of the column to add. 
	 */
    public void add(int index,
                    Object Value) 
    { 
    	addValue(index,Value);
    }

    public Object createMember(String eleName, Attributes attrs,
                                    XMLSerializationContext ctxt,
                                    Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
        // Only "Item" children become columns; a null result from the factory adds nothing, so
        // that column is skipped rather than kept as null.
        if ( eleName.equals( "Item" ) )
        {
            if ( newObj != null )
                add( newObj );
        }
        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
        return;
    }

    /**
     * we have to take a string representation of the property
     * and only write the bits we need to
     */
    private String formatPropertyValue( Object value )
    {
        if ( value == null )
        {
            return("");
        }
        else if (value instanceof Double)
        {
            // Double is checked before Number because any other Number is cut to an int; 2.5f
            // would be written as 2.
            return XMLConverter.getDoubleString( (Double)value );
        }
        else if (value instanceof Number )
        {
            return XMLConverter.getIntegerString(
                    ((Number)value ).intValue() );
        }
        else if (value instanceof Boolean )
        {
            return XMLConverter.getBooleanString((Boolean)value);
        }
        else if (value instanceof Date )
        {
            return ADOXMLSerializationHelper.formatDateTime( (Date)value);
        }
        else if ( value instanceof ByteArray )
        {
            return((ByteArray)value).toString();
        }
        else // string or any other
        {
            return value.toString( );
        }
    }

    protected int getColumnCount( )
    {
        return size();
    }
    
    /**
     * Returns the value of the column at the given index. 
     * 
     * @param index The index of the column. 
     * @return Object containing the value of the column. 
     * @throws ReportSDKIndexOutOfBoundsException Thrown if the index is out of bounds. 
     */
    public Object getValue( int index )
    {
        // Only the upper bound is checked here; a negative index is left to get.
        if ( index >= size() )
        {
            throw new 
                ReportSDKIndexOutOfBoundsException( "CRSDK00001970" );
        }
        return get( index );
    }

    
    /**
     * Builds attributes named "C" plus the column index, for example C0 and C2 when column 1 is
     * null.
     */
    Properties getXMLAttributes( )
    {
        Properties attrs = new Properties();
        int nValues = getColumnCount( );
        for ( int idx = 0; idx < nValues; idx++ )
        {
            Object obj = getValue( idx );            
            if ( obj == null )
            {
                // we don't write empty values
                // they're indicated by the absence of the attribute
                continue;
            }
            // take string representation of each object
            String propertyValue = formatPropertyValue( obj );
            attrs.setProperty( "C" + idx ,  propertyValue );
        }
        return attrs;
    }

    /**
     * Values read here go through add, so they are appended in document order; a null value still
     * takes a slot.
     */
    public void readElement(String eleName, String sVal,
                            Attributes attrs, Map objState)
    {
        if ( eleName.equals( "Item" ) )
        {
            add( XMLSerializationHelper.getVariantObject( sVal, attrs, objState ) );
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.
                    getXMLFromClassName( this.getClass().getName() );

        Properties attrs = XMLSerializationHelper.
                               getHeaderAttributes( sTypeName );
        writer.writeStartElement( "PriteRio.Record", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PriteRio.Record" );
    }

     public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
         throws IOException
    {
        writer.writeStartObjectElement( sTag,
                                         "2",
                                         this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

     /**
      * Every column is written as an "Item", nulls included, so column positions survive a save
      * and reload.
      */
     public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
         throws IOException
    {
        int nItems = size();
        for ( int itemN = 0; itemN < nItems; itemN++ )
        {
            Object theValue = getValue( itemN );
            XMLSerializationHelper.writeVariantObject( writer, "Item", theValue, ctxt );
        }
    }
    
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // do nothing
    }

}
