/*
 * Holds the paging and search settings of a report-part request (a bookmark, a search direction, a
 * page number and a page size) on top of the base context, and carries them through cloning,
 * content comparison and XML serialization. copyTo and hasContent both call the base first and
 * then handle the four values. Saving writes the base contents and then the four elements. Loading
 * parses the simple elements in readElement, while createMember keeps a nested Options object.
 * endElement copies that object's values over the fields when it is called with an empty element
 * name.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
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

public class ReportPartRequestContext
  extends ReportPartRequestContextBase
  implements IReportPartRequestContext, IClone, IXMLSerializable
{
      /**
       * These defaults (null bookmark, forward search, page 1, size 1) remain whenever a
       * constructor or a load does not set a value; no setter or reader checks the range.
       */
      private String sBookmark  = null;
      private boolean bIsSearchForward  = true;
      private int nPageNumber  = 1;
      private int nPageSize  = 1;

      /**
       * Set only by createMember for an Options element; its four values later replace the fields
       * in endElement, overriding any value read from the direct elements.
       */
      private IReportPartRequestContext m_Options = null;
      private static final String XML_TAG  = "PriteRio.ReportPartRequestContext"; //$NON-NLS-1$
      private static final String XML_TAG_Bookmark  = "Bookmark"; //$NON-NLS-1$
      private static final String XML_TAG_IsSearchForward  = "IsSearchForward"; //$NON-NLS-1$
      private static final String XML_TAG_PageNumber  = "PageNumber"; //$NON-NLS-1$
      private static final String XML_TAG_PageSize  = "PageSize";  //$NON-NLS-1$
      private static final String XML_TAG_Options  = "Options"; //$NON-NLS-1$
      
      /**
       * The source must implement IClone or the cast fails, and a null source throws on the copyTo
       * call; copyTo runs with deep copy, so the base chain and the four values are all copied.
       */
      public ReportPartRequestContext(IReportPartRequestContext src)
      {
         ((IClone) src).copyTo(this, true);
      }
      
      /**
       * Copies only the base state; the four fields here keep their defaults.
       */
      public ReportPartRequestContext(RequestContext src)
      {
         super(src);
      }

      public ReportPartRequestContext()
      {
      }


      /**
       * The null check guards only the four values here; super(src) also receives a null source
       * and handles it itself.
       */
      public ReportPartRequestContext(ReportPartRequestContext src)
      {
         super(src);
         if (src != null) {
            this.sBookmark = src.getBookmark();
            this.bIsSearchForward = src.getIsSearchForward();
            this.nPageNumber = src.getPageNumber();
            this.nPageSize =  src.getPageSize();
         }
      }
                  
      /**
       * As with the RequestContext form, only base state is copied and the four fields stay at
       * their defaults.
       */
      public ReportPartRequestContext(ReportPartRequestContextBase src)
      {
         super(src);
      }      
      
    /**
     * Clone the object.
     *
     * @return The cloned object, it is up the to caller to convert this to the correct type.
     */
    public Object clone(boolean deepClone)
    {
      // The clone is always a plain ReportPartRequestContext, even when this object is a subclass,
      // and copyTo fills in every value.
      IReportPartRequestContext req = new ReportPartRequestContext();
      this.copyTo(req, deepClone);
      return req;
    }

    /**
     * Copy the object contents to specified object.
     *
     * @param destObject   Object's contents are copied to the specified object. Should not be null.
     * @param deepCopy    If true then also copy child objects.
     *
     * @What It is for   The implementation of this method should copy all classes contents, including
     * any base classes, to the specified object.
     *
     * @Restrictions  The specified object's class type must match the class type being copied.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {

      if (destObject == null)
      {
        throw new ReportSDKNullPointerException("CRSDK00001459"); //$NON-NLS-1$
      }

      // The base copy runs before the type check below, so a target that passes the base checks
      // but is not an IReportPartRequestContext receives the base state and then the exception.
      super.copyTo(destObject, deepCopy);

      if (!(destObject instanceof IReportPartRequestContext))
      {
        throw new ReportSDKClassCastException("CRSDK00002417"); //$NON-NLS-1$
      }

      IReportPartRequestContext partReqContext = (IReportPartRequestContext) destObject;
      // These are primitives and a String, so deepCopy changes nothing for them; it matters only
      // in the base copy.
      partReqContext.setIsSearchForward(bIsSearchForward);
      partReqContext.setPageNumber(nPageNumber);
      partReqContext.setPageSize(nPageSize);
      partReqContext.setBookmark(sBookmark);

    }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#getBookmark()
   */
    public String getBookmark() {
       return sBookmark;
    }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#getIsSearchForward()
   */
  public boolean getIsSearchForward()
  {
    return bIsSearchForward;
  }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#getPageNumber()
   */
  public int getPageNumber()
  {
    return nPageNumber;
  }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#getPageSize()
   */
  public int getPageSize()
  {
    return nPageSize;
  }

  
    /**
     * Returns true only if the base content matches and all four values are equal; the bookmark is
     * compared with CloneUtil.equalStringsIgnoreCase, while the page number, page size and
     * direction must match exactly.
     */
    public boolean hasContent(Object obj)
    {
      if (obj == null)
      {
        return false;
      }
      if (!(obj instanceof IReportPartRequestContext))
      {
        return false;
      }
      IReportPartRequestContext partReqContext = (IReportPartRequestContext) obj;
      if (!super.hasContent(partReqContext))
      {
        return false; //let the base decide whether compatible
      }
      if (this.bIsSearchForward != partReqContext.getIsSearchForward())
      {
        return false;
      }
      if (this.nPageNumber != partReqContext.getPageNumber())
      {
        return false;
      }
      if (this.nPageSize != partReqContext.getPageSize())
      {
        return false;
      }
      if (!CloneUtil.equalStringsIgnoreCase(this.sBookmark, partReqContext.getBookmark()))
      {
        return false;
      }
      return true;
    }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#setBookmark(java.lang.String)
   */
  public void setBookmark(String bookmark)
  {
    this.sBookmark = bookmark;
  }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#setIsSearchForward(boolean)
   */
  public void setIsSearchForward(boolean forward)
  {
    this.bIsSearchForward = forward;
  }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#setPageNumber(int)
   */
  public void setPageNumber(int pageNumber)
  {
    this.nPageNumber = pageNumber;
  }
  
  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext#setPageSize(int)
   */
  public void setPageSize(int pageSize)
  {
    this.nPageSize = pageSize;
  }
  
  /**
   * The base creates the object for every child element; this class only keeps the one named
   * Options, and the cast throws ClassCastException if that object is not an
   * IReportPartRequestContext.
   */
  public Object createMember(java.lang.String eleName, 
  org.xml.sax.Attributes attrs,  
  XMLSerializationContext ctxt, 
  Map objState, 
  boolean[] bLoaded)  {
    Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    if( eleName.equals(XML_TAG_Options) )
    {
      // values are taken over from this nested object in endElement
      m_Options = (IReportPartRequestContext) newObject;
    }

    return newObject;
  }

  public void readElement(java.lang.String eleName, 
  java.lang.String sVal, 
  org.xml.sax.Attributes attrs, Map objState)  {
    // The base reads its own elements first; tags that match none of the four below are ignored
    // here.
    super.readElement(eleName, sVal, attrs, objState);

    if( eleName.equals(XML_TAG_PageNumber) )
    {
      nPageNumber = XMLConverter.getInt(sVal);
    }
    else if ( eleName.equals(XML_TAG_PageSize) )
    {
      nPageSize = XMLConverter.getInt(sVal);
    }
    else if ( eleName.equals(XML_TAG_Bookmark) )
    {
      sBookmark = sVal;
    }    
    else if ( eleName.equals(XML_TAG_IsSearchForward) )
    {
      bIsSearchForward = XMLConverter.getBooleanValue(sVal);
    }        
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException {
    // Top-level form: wraps the contents in the fixed XML_TAG with header attributes built from
    // the runtime class name.
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName()); //$NON-NLS-1$
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);  
    writer.writeStartElement(XML_TAG, attrs);       
    this.saveContents(writer, ctxt); 
    writer.writeEndElement(XML_TAG);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException {
    // Nested form: the caller chooses the element tag, and the writer adds the object header.
    writer.writeStartObjectElement(sTag, "2", this, ctxt); //$NON-NLS-1$
    this.saveContents(writer, ctxt); 
    writer.writeEndElement(sTag);
  }

  			
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException  {
    super.saveContents(writer, ctxt);
    // The written order is base contents, then PageNumber, PageSize, IsSearchForward and Bookmark;
    // readElement matches by name, so this order does not affect reading back these four values.
    writer.writeIntElement(XML_TAG_PageNumber, nPageNumber, null);
    writer.writeIntElement(XML_TAG_PageSize, nPageSize, null);
    writer.writeBooleanElement(XML_TAG_IsSearchForward, bIsSearchForward, null);
    writer.writeTextElement(XML_TAG_Bookmark, sBookmark, null);
  }

  public void endElement(java.lang.String eleName, Map objState)  {
    // Acts only for an empty element name and only once an Options object was captured; all four
    // fields are overwritten, and the bookmark becomes null if the Options bookmark is null.
    if( eleName != null && eleName.length() == 0 && m_Options != null)
    {
      sBookmark = m_Options.getBookmark();
      bIsSearchForward = m_Options.getIsSearchForward();
      nPageNumber = m_Options.getPageNumber();
      nPageSize = m_Options.getPageSize();
    }

  }

}
