/*
 * Holds group options on top of the inherited AreaFormat properties: two boolean flags and an int
 * count per page. Each operation handles the inherited part first through the matching super call,
 * then the three local fields. copyTo serves copying and cloning, hasContent tests equality,
 * readElement loads from XML and saveContents writes it. The element names that saveContents
 * writes are the ones readElement recognises, so a saved object reads back with the same values.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class GroupAreaFormat 
        extends AreaFormat
        implements IGroupAreaFormat, IClone
{
    /**
     * Constructor.
     */
    public GroupAreaFormat(IGroupAreaFormat src)
    {
        // Fills this new object through src's own copyTo with deepCopy true, so what gets copied
        // is decided by src's class; src must be non-null.
        src.copyTo(this, true);
    }

    /**
     * Constructor.
     */
    public GroupAreaFormat()
    {
    }

    // implementation for the IClone interface
    public Object clone(boolean deepClone) 
    {
        // Builds a default instance and fills it via copyTo, so clone copies exactly what copyTo
        // copies; deepClone is passed through to the superclass copy.
        IGroupAreaFormat groupAreaFormat = new GroupAreaFormat();
        
        this.copyTo(groupAreaFormat, deepClone);    

        return groupAreaFormat;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // copy the super class (AreaFormat) attributes
        super.copyTo(destObject, deepCopy);

        // cast the destObject to the correct subclass 
        //  throw an exception if this fails
        if (!(destObject instanceof IGroupAreaFormat ))
        {
            throw new ReportSDKClassCastException("CRSDK00002199");
        }

	    // cast the destObject to the correct subclass
        IGroupAreaFormat destGroupAreaFormat = (IGroupAreaFormat)destObject;

        // copy local (IGroupAreaFormat) attribute members
        destGroupAreaFormat.setEnableRepeatGroupHeader( m_EnableRepeatGroupHeader );
        // The three local fields are primitives, so deepCopy makes no difference to them; they are
        // copied by value either way.
        destGroupAreaFormat.setEnableKeepGroupTogether( m_EnableKeepGroupTogether );      
        destGroupAreaFormat.setVisibleGroupNumberPerPage( m_VisibleGroupNumberPerPage );      
    }

    /**
     * XMLSerializeable
     */    
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext context, Map objState, boolean[] bLoaded) 
    {
        // defer processing to super
        return super.createMember(eleName, attrs, context, objState, bLoaded );
    }

    // terminate Element Handler serializable.
    public void endElement(String eleName, Map objState) 
    {
    }

    public boolean getEnableKeepGroupTogether() 
    {
        return m_EnableKeepGroupTogether;
    }

    public boolean getEnableRepeatGroupHeader() 
    {
        return m_EnableRepeatGroupHeader;
    }

    public int getVisibleGroupNumberPerPage()
    {
        return m_VisibleGroupNumberPerPage;
    }

    /**
     * @see com.dranetor.sdk.occa.report.definition.IReportComponent#hasContent(java.lang.Object)
     */
    public boolean hasContent(Object srcGroupAreaFormat)
    {
        // Returns true only when src is an IGroupAreaFormat that matches this one in the inherited
        // properties and in all three local fields. For example, two formats that differ only in
        // VisibleGroupNumberPerPage, 1 versus 2, give false.
        if (srcGroupAreaFormat == null)
        {
            return false;
        }
        
        if ( !(srcGroupAreaFormat instanceof IGroupAreaFormat ))
        {
            return false;
        }
        
        IGroupAreaFormat groupAreaFormat = (IGroupAreaFormat) srcGroupAreaFormat;
        
        if ( !super.hasContent(groupAreaFormat))
        {
            return false;
        }
        
        // EnableRepeatGroupHeader
        if (m_EnableRepeatGroupHeader != groupAreaFormat.getEnableRepeatGroupHeader())
        {
            return false;
        }

        // EnableKeepGroupTogether
        if (m_EnableKeepGroupTogether != groupAreaFormat.getEnableKeepGroupTogether())
        {
            return false;
        }

        // VisibleGroupNumberPerPage
        if (m_VisibleGroupNumberPerPage != groupAreaFormat.getVisibleGroupNumberPerPage())
        {
            return false;
        }

        return true;
    }

    /**
     * super.readElement sees every element first, including the local ones. After that each local
     * name is matched and the method returns, and names it does not know are left to the
     * superclass alone.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) 
    {
        // super class
        super.readElement(eleName, sVal, attrs, objState );

        // <RepeatGroupHeader>
        if ( eleName.equals( "RepeatGroupHeader" )) 
        {
            // The XML element names drop the Enable prefix of the field names, matching what
            // saveContents writes.
            m_EnableRepeatGroupHeader = XMLConverter.getBooleanValue( sVal );
            return;
        }
        
        // <KeepGroupTogether>
        if ( eleName.equals( "KeepGroupTogether" )) 
        {
            m_EnableKeepGroupTogether = XMLConverter.getBooleanValue( sVal );
            return;
        }
        
        // <VisibleGroupNumberPerPage>
        if ( eleName.equals( "VisibleGroupNumberPerPage" )) 
        {
            // XMLConverter.getInt parses the text as an int; no range check is made here, so zero
            // or a negative count is stored as given.
            m_VisibleGroupNumberPerPage = XMLConverter.getInt( sVal );
            return;
        }
    }

    /**
     * Writes an element under the fixed tag, with header attributes derived from the runtime class
     * name, so a subclass is saved with its own type name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save as element with xsi:type attribute using full type name
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        final String tag = "PriteRio.GroupAreaFormat";
        writer.writeStartElement( tag, attrs );

        // save the object contents
        saveContents(writer,ctxt);
        
        writer.writeEndElement(tag);
    }

    /**
     * Used when the parent chooses the element name sTag; both save overloads write the same body
     * through saveContents and differ only in the start element.
     */
    public void save( XMLWriter writer, String sTag , XMLSerializationContext ctxt) throws IOException 
    { 
        // for named elements use the enforced type attribute
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // save the object contents
        saveContents(writer,ctxt);
        
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the inherited contents first, then the three local elements in a fixed order;
     * readElement matches local elements by name.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save main element contents
        super.saveContents(writer,ctxt);
        
        // RepeatGroupHeader
        writer.writeBooleanElement( "RepeatGroupHeader",m_EnableRepeatGroupHeader , null);

        // KeepGroupTogether
        writer.writeBooleanElement( "KeepGroupTogether", m_EnableKeepGroupTogether, null);
        
        // VisibleGroupNumberPerPage
        writer.writeIntElement( "VisibleGroupNumberPerPage",m_VisibleGroupNumberPerPage, null);
    }

    public void setEnableKeepGroupTogether( boolean enableKeepGroupTogether )
    {
        m_EnableKeepGroupTogether = enableKeepGroupTogether;
    }

    public void setEnableRepeatGroupHeader( boolean enableRepeatGroupHeader )
    {
        m_EnableRepeatGroupHeader = enableRepeatGroupHeader;
    }
    
    public void setVisibleGroupNumberPerPage( int visibleGroupNumberPerPage )
    {
        m_VisibleGroupNumberPerPage = visibleGroupNumberPerPage;
    }

    //
    // XMLSerializeable
    public void startElement( String eleName, Map objState, Attributes attrs ) 
    {
    }

    ////
    //// members
    ////

    private  boolean m_EnableRepeatGroupHeader = false;
    /**
     * With these defaults, an instance built by the no-argument constructor holds false, false and
     * 0 until it is read or set.
     */
    private  boolean m_EnableKeepGroupTogether = false;
    private  int m_VisibleGroupNumberPerPage = 0;
   
}
