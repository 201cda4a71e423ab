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
 * Holds one mapping from a source field to a target field, plus an optional target connection, and
 * serializes it to and from XML. Report name starts as an empty string; every other reference
 * starts null.
 */
public class FieldMappingInfo implements IXMLSerializable, IFieldMappingInfo, IClone
{
    private String m_ReportName = "";
    private String m_SourceField = null;
    private boolean m_IsUnmapped = false;
    private boolean m_AllowConversion = false;
    private String m_TargetField = null;
    private IConnectionInfo m_TargetConnectionInfo = null;
    private static final String XML_TAG_FIELDMAPPINGINFO = "PriteRio.FieldMappingInfo";
    private static final String XML_TAG_REPORTNAME = "RptName";
    private static final String XML_TAG_SRCFIELD = "SourceField";
    private static final String XML_TAG_ISUNMAPPED = "IsUnmapped";
    private static final String XML_TAG_TARGETFIELD = "TargetField";
    private static final String XML_TAG_TARGETTABLE = "TargetTable";
    private static final String XML_TAG_ALLOWCONVERSION = "AllowConversion";

    public enum ALLOW_CONVERSION {
        ALLOW, DO_NOT_ALLOW
    }

    /**
     * Constructor
     * FieldMappingInfo constructor
     *
     *
     * @param src        - FieldMappingInfo to copy from
     */
    public FieldMappingInfo( IFieldMappingInfo src )
    {
        // Fills this object through the source's copyTo with a deep copy. A null source throws
        // before any field is set.
        src.copyTo( this, true );
    }

    /**
     * Constructor
     * FieldMappingInfo constructor
     *
     *
     * @param sourceField - source field name
     * @param targetField - target field name
     */
    public FieldMappingInfo( String sourceField, String targetField )
    {
        this( sourceField, targetField, false, ALLOW_CONVERSION.DO_NOT_ALLOW );
    }

    /**
     * Constructor
     * FieldMappingInfo constructor
     *
     *
     * @param sourceField       - source field name
     * @param targetField       - target field name
     * @param isUnmapped        - is this unmapped
     * @param allowConversion   - allow type conversion?
     */
    public FieldMappingInfo( String sourceField, String targetField, boolean isUnmapped, ALLOW_CONVERSION allowConversion )
    {
        m_SourceField = sourceField;
        m_TargetField = targetField;
        m_IsUnmapped = isUnmapped;
        // Only ALLOW turns conversion on; DO_NOT_ALLOW and a null argument both leave it off.
        m_AllowConversion = (allowConversion == ALLOW_CONVERSION.ALLOW) ;
    }

    /**
     * Constructor
     * FieldMappingInfo constructor
     */
    public FieldMappingInfo() {

    }


    /**
     * getSourceField
     *
     * @return String
     */
    @Override
	public String getSourceField()
    {
        return m_SourceField;
    }

    /**
     * setSourceField
     *
     * @param srcField        - source field name
     */
    @Override
	public void setSourceField( String srcField )
    {
        m_SourceField = srcField;
    }

    /**
     * getIsUnmapped
     *
     * @return boolean
     */
    @Override
	public boolean getIsUnmapped()
    {
        return m_IsUnmapped;
    }

    /**
     * setIsUnmapped
     *
     * @param isUnmapped     - is this unmapped
     */
    @Override
	public void setIsUnmapped( boolean isUnmapped )
    {
        m_IsUnmapped = isUnmapped;
    }

    /**
     * getTargetField
     *
     * @return String
     */
    @Override
	public String getTargetField()
    {
        return m_TargetField;
    }

    /**
     * setTargetField
     *
     * @param targetField     - target field name
     */
    @Override
	public void setTargetField( String targetField )
    {
        m_TargetField = targetField;
    }

    /**
     * getTargetConnectionInfo
     *
     * @return IConnectionInfo
     */
    @Override
	public IConnectionInfo getTargetConnectionInfo()
    {
        return m_TargetConnectionInfo;
    }

    /**
     * setTargetConnectionInfo
     *
     * @param table     - target table object
     */
    @Override
	public void setTargetConnectionInfo( IConnectionInfo table )
    {
        m_TargetConnectionInfo = table;
    }


    /**
     * clone
     *
     * @return Object
     */
    @Override
	public Object clone( boolean deepClone )
    {
        // Copying into a fresh instance lets clone reuse the same copy rules as copyTo.
        IFieldMappingInfo newMapInfo = new FieldMappingInfo();
        this.copyTo( newMapInfo, deepClone );
        return newMapInfo;
    }

    /**
     * copyTo
     *
     * @param destObject object to copy to
     * @param deepCopy   whether it should be a deep copy
     */
    @Override
	public void copyTo( Object destObject, boolean deepCopy )
    {
        // Rejects a null or wrong-typed destination before any setter runs, so a failed call
        // leaves the destination unchanged.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException( "CRSDK00001350" );
        }

        if( !(destObject instanceof IFieldMappingInfo ))
        {
            throw new ReportSDKClassCastException( "CRSDK00001908" );
        }

        IFieldMappingInfo realDestObject = (IFieldMappingInfo) destObject;

        realDestObject.setReportName( m_ReportName );
        realDestObject.setSourceField( m_SourceField );
        realDestObject.setIsUnmapped( m_IsUnmapped );
        realDestObject.setAllowConversion( m_AllowConversion );
        realDestObject.setTargetField( m_TargetField );
        // A shallow copy, or a null connection, hands over the same connection reference, so both
        // objects then share it.
        if( m_TargetConnectionInfo != null && deepCopy )
        {
            realDestObject.setTargetConnectionInfo( (IConnectionInfo) m_TargetConnectionInfo.clone( deepCopy ) );
        }
        else
        {
            realDestObject.setTargetConnectionInfo( m_TargetConnectionInfo );
        }
    }


    @Override
	public Object createMember( String eleName, Attributes atts, XMLSerializationContext ctxt, Map objState, boolean nsAsPrefix[] )
    {
        // Builds the child from its type attributes. Only the TargetTable element is kept here;
        // any other child is created and returned but not stored.
        Object newObject = ClassFactory.createObject(atts,ctxt, nsAsPrefix);
        // Now, if this is a table item, you need to set it up
        if( eleName.equals( XML_TAG_TARGETTABLE ) )
        {
            // The cast assumes a TargetTable element always deserializes to an IConnectionInfo.
            m_TargetConnectionInfo = (IConnectionInfo) newObject;
        }
        return newObject;
    }

    @Override
	public void endElement(String eleName, Map objState)
    {
    }

    /**
    * Determine if obj has content
    * This also determines whether obj calling is equal to obj passed in
    * equals() methods can call hasContent() for every class in their tree, but
    * hasContent() has to call equals() only for classes that actually define their
    * own equals(), not their parent classes.
    *
    * @param obj         - object to check for content
    *
    * @return boolean    - true if it contains content
    */
    @Override
	public boolean hasContent(Object obj )
    {
        if( obj == null )
        {
            return false;
        }

        if( !( obj instanceof IFieldMappingInfo ) )
        {
            return false;
        }

        IFieldMappingInfo fieldMapInfo = (IFieldMappingInfo) obj;

        if( !(CloneUtil.equalStrings( m_ReportName, fieldMapInfo.getReportName() )))
        {
            return false;
        }

        if( !CloneUtil.equalStrings( m_SourceField, fieldMapInfo.getSourceField() ))
        {
            return false;
        }

        if( m_IsUnmapped != fieldMapInfo.getIsUnmapped() )
        {
            return false;
        }

        if( m_AllowConversion != fieldMapInfo.isAllowConversion() )
        {
            return false;
        }

        if( !CloneUtil.equalStrings( m_TargetField, fieldMapInfo.getTargetField() ))
        {
            return false;
        }

        // The connection is compared by content, not by reference, so a deep-cloned copy still
        // matches.
        if( !CloneUtil.hasContent( this.getTargetConnectionInfo(), fieldMapInfo.getTargetConnectionInfo() ) )
        {
            return false;
        }

        return true;
    }

    @Override
	public void readElement(String eleName, String value, Attributes atts, Map objState)
    {
        // Unknown element names are ignored. TargetTable arrives through createMember, not here.
        if( eleName.equals( XML_TAG_SRCFIELD ) )
        {
            m_SourceField = value;
        }
        else if( eleName.equals( XML_TAG_ISUNMAPPED ) )
        {
            m_IsUnmapped = XMLConverter.getBooleanValue( value );
        }
        else if( eleName.equals( XML_TAG_ALLOWCONVERSION ))
        {
            m_AllowConversion = XMLConverter.getBooleanValue( value );
        }
        else if( eleName.equals( XML_TAG_TARGETFIELD ) )
        {
            m_TargetField = value;
        }
        else if( eleName.equals( XML_TAG_REPORTNAME ) )
        {
            m_ReportName = value;
        }
    }

    /**
     * save
     *
     * default save of the streamer
     *
     * @param writer - streamer interface
     * @throws java.io.IOException
     */
    @Override
	public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
    {
        // The type name goes into the header attributes, while the element itself always uses the
        // fixed FieldMappingInfo tag.
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

        writer.writeStartElement( XML_TAG_FIELDMAPPINGINFO ,attrs);
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_TAG_FIELDMAPPINGINFO );

    }

    /**
     * save
     * Save with a different root tag
     *
     * @param writer - streamer interface
     * @param tag - xml tag to use
     * @throws java.io.IOException
     */
    @Override
	public void save( XMLWriter writer, String tag, XMLSerializationContext ctxt ) throws IOException
    {
        writer.writeStartObjectElement( tag, "2", this, ctxt );

        // save the contents
        saveContents( writer, ctxt );

        // unwind
        writer.writeEndElement( tag );
    }

    /**
     * saveContents
     *
     * save the contents
     *
     * @param writer - streamer interface
     * @throws java.io.IOException
     */
    @Override
	public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )throws IOException
    {
        // The write order here is the element order in saved XML; readElement matches by name, so
        // reading does not depend on it.
        writer.writeTextElement( XML_TAG_REPORTNAME, m_ReportName, null );
        writer.writeTextElement( XML_TAG_SRCFIELD, m_SourceField, null );
        writer.writeBooleanElement( XML_TAG_ISUNMAPPED, m_IsUnmapped, null );
        writer.writeBooleanElement( XML_TAG_ALLOWCONVERSION, m_AllowConversion, null );
        writer.writeTextElement( XML_TAG_TARGETFIELD, m_TargetField, null );
        // The cast assumes any connection set on this object also implements IXMLSerializable.
        writer.writeObjectElement((IXMLSerializable) m_TargetConnectionInfo, XML_TAG_TARGETTABLE, ctxt );
    }

    @Override
	public void startElement(String eleName, Map objState, Attributes atts)
    {
    }

    /**
     * Gets the reportName property () value.
     */
    @Override
	public String getReportName() {
        return m_ReportName;
    }

    /**
     * Sets the reportName property () value.
     */
    @Override
	public void setReportName(String reportName) {
        this.m_ReportName = reportName;
    }

    /**
     * Gets the allowConversion property () value.
     */
    @Override
	public boolean isAllowConversion() {
        return m_AllowConversion;
    }

    /**
     * Sets the allowConversion property () value.
     */
    @Override
	public void setAllowConversion(boolean allowConversion) {
        this.m_AllowConversion = allowConversion;
    }
}
