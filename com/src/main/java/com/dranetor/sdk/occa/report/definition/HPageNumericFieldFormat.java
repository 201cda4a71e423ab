/*
 * Extends a numeric field format with three local fields: the SuppressIfNoHPage flag and the
 * HPagePrefix and HPageSuffix texts. Each operation handles the inherited numeric settings first
 * through the super call, then the local fields. copyTo and clone copy them, hasContent compares
 * them, and readElement and saveContents load and write them as XML elements of matching names.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class HPageNumericFieldFormat extends NumericFieldFormat implements IHPageNumericFieldFormat, IClone,
        IXMLSerializable, IXMLSerializationOptions
{    
	public HPageNumericFieldFormat()
	{		
	}
	
	public HPageNumericFieldFormat(IHPageNumericFieldFormat src)
	{
		// src must be non-null; src's copyTo, with deepCopy true, fills this new object.
		src.copyTo( this, true );
	}

	// implementation for the IClone interface
	public void copyTo(Object destObject, boolean deepCopy)
	{
		// copy the super class (NumericFieldFormat) attributes
		super.copyTo(destObject, deepCopy);
        
		// cast the destObject to the correct reflect base class 
		if (!(destObject instanceof IHPageNumericFieldFormat ))
		{
			throw new ReportSDKClassCastException("CRSDK00002204");
		}
        
		IHPageNumericFieldFormat destHP = (IHPageNumericFieldFormat)destObject;
        
		// Prefix and suffix are String references, and sharing them with the destination is
		// harmless because Java strings are immutable, so deepCopy makes no difference here.
		destHP.setSuppressIfNoHPage( this.m_SuppressIfNoHPage );
		destHP.setHPagePrefix( this.m_HPagePrefix);
		destHP.setHPageSuffix( this.m_HPageSuffix);
	}

    public boolean getSuppressIfNoHPage() 
    {
        return m_SuppressIfNoHPage;
    }

    public String getHPagePrefix()
    {
        return m_HPagePrefix;
    }

    public String getHPageSuffix()
    {
        return m_HPageSuffix;
    }

	// implementation for the IClone interface
	public Object clone(boolean deepClone)
	{
        // Returns a new default instance filled by copyTo, so its contents are exactly what copyTo
        // sets.
        IHPageNumericFieldFormat newHP = new HPageNumericFieldFormat();
		
        this.copyTo(newHP, deepClone);
		
        return newHP;
	}

   public boolean hasContent(Object src)
    {
        // A null src is not an instance of any type, so it also returns false here without a
        // separate null check.
        if (!(src instanceof IHPageNumericFieldFormat))
        {
            return false;
        }
        
        // The inherited numeric settings must match before the local fields are compared; any
        // single difference, such as SuppressIfNoHPage true versus false, gives false.
        if (!super.hasContent(src))
        {
            return false;
        }
        
        IHPageNumericFieldFormat srcHP = (IHPageNumericFieldFormat)src;
        
        if (this.m_SuppressIfNoHPage != srcHP.getSuppressIfNoHPage())
        {
            return false;
        }
        
        // The strings go through CloneUtil.equalStrings. Calling equals on the field would throw
        // NullPointerException here while the prefix still holds its default of null.
        if (!CloneUtil.equalStrings(this.m_HPagePrefix, srcHP.getHPagePrefix()))
        {
            return false;
        }
        
        if (!CloneUtil.equalStrings(this.m_HPageSuffix, srcHP.getHPageSuffix()))
        {
            return false;
        }
        return true;
    }

    public void setSuppressIfNoHPage(boolean suppressIfNoHPage)
	{
		m_SuppressIfNoHPage = suppressIfNoHPage;
	}

	public void setHPagePrefix( String hPagePrefix )
	{
		this.m_HPagePrefix = hPagePrefix;
	}

    public void setHPageSuffix( String hPageSuffix)
	{
		this.m_HPageSuffix = hPageSuffix;
	}
    
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) 
	{
        super.readElement(eleName, sVal, attrs, objState);

        // After the superclass has read the element, the else-if chain stores at most one local
        // field per element; prefix and suffix keep the raw text without conversion.
        if ( eleName.equals( "SuppressIfNoHPage" ))
        {
            m_SuppressIfNoHPage = XMLConverter.getBooleanValue( sVal );
        }
        else if ( eleName.equals( "HPagePrefix" ))
        {
            m_HPagePrefix = sVal;
        }
        else if ( eleName.equals( "HPageSuffix" ))
        {
            m_HPageSuffix = sVal;
        }
    }


	public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
	{
        // save as element with xsi:type attribute using full type name
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName );
        
        
        // Writes an element under a fixed tag, with header attributes built from the runtime class
        // name.
        final String tag = "PriteRio.HPageNumericFieldFormat";
        writer.writeStartElement( tag, attrs );
        
        // save the object contents
        saveContents(writer, ctxt);
        
        writer.writeEndElement(tag);
	}


	/**
	 * Variant for an element name chosen by the caller; the body is the same as in the fixed-tag
	 * save.
	 */
	public void save( XMLWriter writer, 
					  String sTag , 
					  XMLSerializationContext ctxt 
					) throws IOException 
    {   
        // for named elements use the enforced type attribute
        writer.writeStartObjectElement( sTag, 
                                        "2", 
                                        this,
                                        ctxt
                                        );
        
        // save the object contents
        saveContents(writer, ctxt);
        
        writer.writeEndElement( sTag );
    }

	/**
	 * Save the contents of the object. Contents are written into a subelement.
	 * @param writer
	 * @param ctxt
	 * @throws IOException
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// save main element contents
		super.saveContents(writer, ctxt);

        //       SuppressIfNoHPage 
        writer.writeBooleanElement( "SuppressIfNoHPage" , m_SuppressIfNoHPage, null );
        // Prefix and suffix are written as text elements under the names readElement matches, so
        // they round-trip along with the flag.
        writer.writeTextElement( "HPagePrefix", m_HPagePrefix, null);
        writer.writeTextElement( "HPageSuffix", m_HPageSuffix, null);        
    }



    // local members
    private boolean m_SuppressIfNoHPage = false;
    /**
     * Both texts start as null, and that null is what an instance that never read or set them
     * copies, compares and saves.
     */
    private String m_HPagePrefix = null;
    private String m_HPageSuffix = null;
}
