package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * This class implements ISection interface which represents band in the Design and Preview tab. All objects on the band
 * are being treated as a whole in the sense of formatting and performing other special actions on the band.
 */
public class Section implements ISection, IClone, IXMLSerializable, ITranslatableResource
{

   private int m_SectionCode = 0;
   private AreaSectionKind m_Kind = AreaSectionKind.invalid;
   private String m_Name = null;
   private int m_Height = 0;
   private ISectionFormat m_SectionFormat = null;
   private ReportObjects m_ReportObjects = null;
   private int m_Width = 0;
   private String m_AreaPairType = null;

   /**
    * Creates the default section
    */
   public Section( )
   {
      // This default height is in twips. copyTo overwrites it with the source height when cloning.
      m_Height = 600;
   }

   /**
    * Creates Section as a copy of passed parameter
    */
   public Section( ISection src )
   {
      // The source's deep copyTo overwrites every field here except the area pair type.
      src.copyTo( this, true);
   }

   /**
    * Clones this Section
    * @return is a copy of this object
    */
   public Object clone(boolean deep)
   {
      ISection section = new Section();
      copyTo(section, deep);
      return section;
   }

   /**
    * Copies this section to the passed section
    * @attention If a destination object contains sub-objects then they will be overwritten by their clones.
    */
   public void copyTo(Object destObject, boolean deep)
   {
      boolean copyContainedReportObjects = true;
      copyTo(destObject, deep, copyContainedReportObjects);
   }

   private void copyTo(Object destObject, boolean deep, boolean copyContainedReportObjects)
   {
      if( destObject == null )
      {
         throw new ReportSDKNullPointerException( "CRSDK00001412" );
      }

      if( !( destObject instanceof ISection) )
      {
         throw new ReportSDKClassCastException( "CRSDK00002293" );
      }

      ISection destSection = (ISection) destObject;
      // m_AreaPairType is not copied. It only holds state while an AreaType element is being read.
      destSection.setSectionCode(m_SectionCode);
      destSection.setHeight(m_Height);
      destSection.setWidth(m_Width);
      destSection.setName(m_Name);
      destSection.setKind(m_Kind);

      // A shallow copy, or a null source format, makes the destination share the same format
      // reference or receive null. A deep copy with a null source format also drops the
      // destination's existing one.
      if( m_SectionFormat != null && deep )
      {
         // getFormat on a Section destination creates an empty SectionFormat when absent, so there
         // is always something to test and copy into.
         if ( CloneUtil.canCopyTo(m_SectionFormat, destSection.getFormat()) )
         {
            m_SectionFormat.copyTo(destSection.getFormat(), deep);
         }
         else
         {
            destSection.setFormat( (ISectionFormat) m_SectionFormat.clone(deep) );
         }
      }
      else
      {
         destSection.setFormat( m_SectionFormat );
      }

      // When false, the destination's report objects are left as they were, not cleared.
      if (copyContainedReportObjects)
      {
         if( m_ReportObjects != null && deep )
         {
            if ( CloneUtil.canCopyTo(m_ReportObjects, destSection.getReportObjects()) )
            {
               m_ReportObjects.copyTo(destSection.getReportObjects(), deep);
            }
            else
            {
               destSection.setReportObjects( (ReportObjects) m_ReportObjects.clone(deep) );
            }
         }
         else
         {
            destSection.setReportObjects( m_ReportObjects );
         }
      }
   }


   /**
    * clonedSection will clone all the basic section properties
    * except the sub-objects contained inside the section.
    */
   public ISection cloneSectionWithouContainedReportObjects(boolean deepClone)
   {
      // The new section's report objects stay null until getReportObjects creates an empty
      // collection.
      ISection section = new Section();
      boolean copyReportObjects = false;
      copyTo(section, deepClone, copyReportObjects);
      return section;
   }

    public Object createMember( String sElementName,
                               Attributes attrs,
                               XMLSerializationContext context,
                               Map state,
                               boolean[] bUnknown )
    {
        // An object is created and returned for every child element. Only Format and Objects are
        // kept, and only when creation gave a non-null result.
        Object retObj = ClassFactory.createObject(attrs, context, bUnknown);
        if(sElementName.equals("Format"))
        {
            if(retObj!=null)
                m_SectionFormat = (ISectionFormat)retObj;
        }
        else if(sElementName.equals("Objects"))
        {
            if(retObj!=null)
                m_ReportObjects = (ReportObjects)retObj;
        }
        return retObj;
    }

    /**
     * Called when leaving the Section element.
     */
    public void endElement(String elem, Map state)
    {
	}

    /**
     * Gets the formatting information for this Section
     */
    public ISectionFormat getFormat( )
    {
        // getFormat never returns null. saveContents writes the field itself, so a format that was
        // never requested is not created by saving.
        if (m_SectionFormat == null)
        {
            m_SectionFormat = new SectionFormat();
        }
        return m_SectionFormat;
    }

    /**
     * Gets the height of the section in twips
     */
    public int getHeight()
    {
        return m_Height;
    }

    /**
     * Gets the image key of the section.
     */
    public String getImageKey( )
    {
        return "section.gif";
    }

    /**
     * Gets the type of the section.
     */
    public AreaSectionKind getKind()
    {
        return m_Kind;
    }

    /**
     * Gets the name of the section.
     */
    public String getName( )
    {
        return m_Name;
    }

    /**
     * Gets a collection of report objects placed within this section.
     */
    public ReportObjects getReportObjects( )
    {
        if (m_ReportObjects == null)
        {
            m_ReportObjects = new ReportObjects();
        }
        return m_ReportObjects;
    }

    /**
     * Gets the section code of this section.
     */
    public int getSectionCode()
    {
        return m_SectionCode;
    }

    /** Width of section in twips */
    public int getWidth()
    {
        return m_Width;
    }


    /**
     * Returns whether the passed object has the same content as this object.
     *
     * @return true if the given object has the same content as <code>this</code>
     */
    public boolean hasContent(Object obj)
    {
        // hasContent calls getFormat and getReportObjects, which create empty members on this
        // section as a side effect. A missing format therefore compares like a default
        // SectionFormat.
        if (obj == null)
        {
        	return false;
        }
	    if( !(obj instanceof ISection) )
	    {
	        return false;
	    }
	    ISection srcSection = (ISection) obj;

        // check all members

	    { // all primitive members
	        // The name is compared ignoring case. The kind is compared by identity.
	        if (m_SectionCode != srcSection.getSectionCode()
	    		|| m_Height != srcSection.getHeight()
		    	|| m_Width != srcSection.getWidth()
			    || m_Kind != srcSection.getKind()
		    	|| !CloneUtil.equalStringsIgnoreCase(m_Name, srcSection.getName())
			   )
        	{
	            return false;
	        }
	    }

        // non-primitive members
        if (!CloneUtil.hasContent(getFormat(), srcSection.getFormat())) { return false; }
        if (!CloneUtil.hasContent(getReportObjects(), srcSection.getReportObjects())) { return false; }

        return true;

    }

  /**
   * Called after reading the contents of an XML element.
   */
  public void readElement(String sElementName,
                           String sElementValue,
                           Attributes attrs,
                           Map state)
{
   if(sElementName.equals("SectionCode"))
       m_SectionCode = XMLConverter.getInt(sElementValue);
   else if(sElementName.equals("Name"))
       m_Name = sElementValue;
   else if(sElementName.equals("Height"))
       m_Height = XMLConverter.getInt(sElementValue);
   else if(sElementName.equals("Width"))
       m_Width = XMLConverter.getInt(sElementValue);
   else if(sElementName.equals("AreaPairType")) {
       // AreaPairType has to arrive before AreaType to be used. It is consumed and reset when
       // AreaType is read, so a later AreaType without its own pair type gets null.
       m_AreaPairType = sElementValue;
   }
   else if(sElementName.equals("AreaType"))
   {
       m_Kind = AreaSectionKind.readAreaSectionKind(m_AreaPairType, sElementValue, attrs);
       m_AreaPairType = null;
   }
}

 /**
   * Called to save the ISection to the passed in XMLWriter.
   */
    public void save(XMLWriter writer,
                 XMLSerializationContext context)
         throws IOException

	{
     String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
     Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
     // This form always writes the fixed PriteRio.Section tag with header attributes. The
     // other save writes the caller's tag with an id.
     writer.writeStartElement("PriteRio.Section",  attrs);
     saveContents(writer,context);
     writer.writeEndElement("PriteRio.Section");
	}

 /**
   * Called to save the ISection to the passed in XMLWriter.
   */
    public void save(XMLWriter writer, String sTagName,
                 XMLSerializationContext context)
         throws IOException

	{
        Properties attrs = new Properties();
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        attrs.setProperty("xsi:type",sTypeName);
        // The object is registered under its id in the context, and the same id is written as the
        // id attribute.
        int iID = context.getObjectID(this);
        context.setObject(iID,this);
        attrs.setProperty("id",String.valueOf(iID));
        attrs.setProperty("xmlns:crs","urn:crystal-reports:schemas");

        writer.writeStartElement(sTagName,attrs);
        saveContents(writer,context);
        writer.writeEndElement(sTagName);
	}

   /**
    * Called to save the contents of the ISection to the passed in XMLWriter.
   */
    public void saveContents(XMLWriter writer,
                       XMLSerializationContext context)
         throws IOException

	{
     writer.writeIntElement("SectionCode", m_SectionCode, null);
     AreaSectionKind.writeAreaSectionKind(writer,m_Kind,context);
     writer.writeTextElement("Name", m_Name, null);
        writer.writeIntElement("Width", m_Width, null);
        writer.writeIntElement("Height", m_Height, null);
        writer.writeObjectElement((IXMLSerializable)m_SectionFormat, "Format", context);
        writer.writeObjectElement(m_ReportObjects, "Objects", context);
    }


    /**
     * Sets the formatting information for this section
     */
    public void setFormat( ISectionFormat sectionFormat )
    {
        m_SectionFormat = sectionFormat;
    }

    /**
     * Sets the height for the section.
     */
    public void setHeight( int height )
    {
        m_Height = height;
    }

    /**
     * Sets the type of the section.
     */
    public void setKind( AreaSectionKind kind )
    {
        // Null is rejected, so copyTo fails if the source kind is null. m_Kind starts as
        // AreaSectionKind.invalid rather than null.
        if(kind == null) {
        	throw new ReportSDKIllegalArgumentException( "CRSDK00002294" );
        }
        m_Kind = kind;
    }

    /**
     * Sets the name of the section.
     */
    public void setName( String name )
    {
        m_Name = name;
    }

    /**
     * Sets a collection of report objects placed within this section.
     */
    public void setReportObjects( ReportObjects reportObjects )
    {
        m_ReportObjects = reportObjects;
    }

    /**
     * Sets the section code of this section.
     */
    public void setSectionCode( int sectionCode )
    {
        m_SectionCode = sectionCode;
    }

    /** Width of section in twips */
    public void setWidth(int width)
    {
        m_Width = width;
    }

   /**
    * Called when entering the start of the Section object.
    */
   public void startElement(String elem, Map state, Attributes attrs)
   {
   }
}
