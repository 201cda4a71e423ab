package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.IReportPartID;
import com.dranetor.sdk.occa.report.definition.ReportPartID;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Request context naming a report part and a subreport context, on top of the fields held in
 * RequestContextBase.
 */
public class ReportPartNavigationRequestContext extends RequestContextBase implements IReportPartNavigationRequestContext, IClone, IXMLSerializable
{
    private IReportPartID m_ReportPart = null;
    private ISubreportRequestContext m_SubreportRequestContext = null;

    public ReportPartNavigationRequestContext( IReportPartNavigationRequestContext other)
    {
        ((IClone)other).copyTo(this, true);
    }

    public ReportPartNavigationRequestContext( )
    {
    }

    public ReportPartNavigationRequestContext (RequestContextBase other)
    {
        super(other);
    }
    /**
    * Creates a copy of this object.
    * @param deepClone determines if all objects should be copied (true) or not (false)
    * @return Object
    */
    public Object clone(boolean deepClone)
    {
        IReportPartNavigationRequestContext newObj = new ReportPartNavigationRequestContext();
        copyTo(newObj, deepClone);
        return newObj;
    }

    /**
    * Copies this object to aCopy.
    * @param aCopy Object containing the destination copy
    * @param deepCopy determines if all objects should be copied (true) or not (false)
    */
    public void copyTo(Object aCopy, boolean deepCopy)
    {
        if ( aCopy == null )
        {
            throw new ReportSDKNullPointerException("CRSDK00001457");
        }
        // The base fields are copied before the type check, so a target of the wrong type has
        // already been partly written when the exception is thrown.
        super.copyTo(aCopy, deepCopy);

        if ( !(aCopy instanceof IReportPartNavigationRequestContext))
        {
            throw new ReportSDKClassCastException("CRSDK00002415");
        }

        IReportPartNavigationRequestContext reportPartNavigationRequestContext = (IReportPartNavigationRequestContext) aCopy;

        // A shallow copy, or a null part, shares the reference instead of cloning it.
        if ( m_ReportPart != null && deepCopy)
        {
            reportPartNavigationRequestContext.setReportPart( (IReportPartID)m_ReportPart.clone(deepCopy) );
        }
        else
        {
            reportPartNavigationRequestContext.setReportPart( m_ReportPart );
        }

        if ( m_SubreportRequestContext != null && deepCopy)
        {
            // The subreport context must also implement IClone to be deep-cloned.
            reportPartNavigationRequestContext.setSubreportRequestContext( (ISubreportRequestContext)((IClone)m_SubreportRequestContext).clone(deepCopy) );
        }
        else
        {
            reportPartNavigationRequestContext.setSubreportRequestContext( m_SubreportRequestContext );
        }

    }

    /**
    * Returns the report part, creating an empty one if none is set.
    * @return com.dranetor.sdk.occa.report.definition.IReportPartID
    */
    public IReportPartID getReportPart()
    {
        // Lazy creation: this getter never returns null, and calling it changes the object's
        // state.
        if ( m_ReportPart==null )
        {
            m_ReportPart = new ReportPartID();
        }
        return m_ReportPart;
    }

    /**
    * Returns the subreport request context, creating an empty one if none is set.
    * @return com.dranetor.sdk.occa.report.reportsource.ISubreportRequestContext
    */
    public ISubreportRequestContext getSubreportRequestContext()
    {
        if ( m_SubreportRequestContext == null )
        {
            m_SubreportRequestContext = new SubreportRequestContext();
        }

        return m_SubreportRequestContext;
    }

    public boolean hasContent(Object otherObject)
    {
        if ( otherObject == null)
        {
            return false;
        }

        if ( !(otherObject instanceof IReportPartNavigationRequestContext))
        {
            return false;
        }

        IReportPartNavigationRequestContext other = (IReportPartNavigationRequestContext)otherObject;

        if ( !super.hasContent(other) )
        {
            return false;
        }

        // The getters are used here, so comparing gives both sides empty members where they were
        // null; a null member and an empty one are therefore treated as equal.
        if ( !CloneUtil.hasContent(getReportPart(), other.getReportPart()) )
        {
            return false;
        }

        if ( !CloneUtil.hasContent(getSubreportRequestContext(), other.getSubreportRequestContext()) )
        {
            return false;
        }

        return true;
    }

    /**
    * @param newReportPart com.dranetor.sdk.occa.report.definition.IReportPartID
    */
    public void setReportPart(IReportPartID newReportPart)
    {
        this.m_ReportPart = newReportPart;
    }

    /**
    * @param newsubReportRequestContext com.dranetor.sdk.occa.report.reportsource.ISubreportRequestContext
    */
    public void setSubreportRequestContext(ISubreportRequestContext newsubReportRequestContext)
    {
        m_SubreportRequestContext = newsubReportRequestContext;
    }

    /**
    * Create an object of the appropriate class for a contained object
    * @param eleName XML element name
    * @param attrs attributes from the XML element
    * @param objState "Visitor Pattern" Map associating element names with containing objects
    * @param isReference flag set if this is a reference to a member
    * @return Object of appropriate type for the contained object
    * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] isReference)
   {
      // The base class builds the member object; this class only keeps the ones whose element
      // names it owns.
      Object o = super.createMember(eleName, attrs, ctxt, objState, isReference );

      if ( eleName.equals(XML_TAG_ReportPartID) )
      {
         m_ReportPart = (IReportPartID)o;
      }
      else if ( eleName.equals(XML_TAG_SubreportRequestContext) )
      {
         m_SubreportRequestContext = (ISubreportRequestContext)o;
      }

      return o;
   }

    /**
 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String, String, Attributes, Map)  */
    public void readElement(String eleName, String eleVal, Attributes attrs, Map objState)
    {
        // No elements of its own are read here; everything is delegated to the base class.
        super.readElement( eleName, eleVal, attrs, objState );
    }

    /**
    * Write attributes for the object to the XML header
    * @param writer
    * @param ctxt
    * @exception IOException
    * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      String typeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(typeName);
      writer.writeStartElement(XML_TAG, attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement(XML_TAG);
   }

   /**
    * Write the object and attributes to the XML using the indicated
    * XML Tag
    * @param writer
    * @param ctxt
    * @param tagName XML element tag used to wrap this object
    * @exception IOException
    * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
    */
   public void save(XMLWriter writer, String tagName, XMLSerializationContext ctxt) throws IOException {
       // Writes under the caller's tag with version "2"; the other save uses XML_TAG with header
       // attributes.
       writer.writeStartObjectElement(tagName, "2", this, ctxt);
       saveContents(writer, ctxt);
       writer.writeEndElement(tagName);
  }

    /**
   * Write contents of the object to the XML
   * @param writer
   * @param ctxt
   * @exception IOException
   */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base contents come first so the fields inherited from RequestContextBase appear ahead of
        // this class's own elements.
        super.saveContents(writer, ctxt);

        // Writes the raw fields, not the getters, so unset members are passed as null rather than
        // as empty objects.
        writer.writeObjectElement( (IXMLSerializable)m_ReportPart, XML_TAG_ReportPartID, ctxt);
        writer.writeObjectElement( (IXMLSerializable)m_SubreportRequestContext, XML_TAG_SubreportRequestContext, ctxt);
    }

    private static final String XML_TAG = "PriteRio.ReportPartNavigationRequestContext";

    private static final String XML_TAG_ReportPartID ="ReportPartID";
    private static final String XML_TAG_SubreportRequestContext ="SubreportRequestContext";
}
