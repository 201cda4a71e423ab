package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Adds ReportPartIDs to RequestContextBase and passes copy, comparison and XML work up the chain
 * before handling its own field.
 */
public abstract class ReportPartRequestContextBase
  extends RequestContextBase
  implements IReportPartRequestContextBase, IClone, IXMLSerializable
{
      /**
       * null means no IDs are set. copyTo and the copy constructor pass null on as null.
       */
      private ReportPartIDs m_ReportPartIDs                  = null;
      private static final String XML_TAG_ReportPartIDs = "ReportPartIDs"; //$NON-NLS-1$
      
      public ReportPartRequestContextBase()
      {}
              
      /**
       * Always deep-clones the IDs, unlike copyTo, which clones them only when deepCopy is true.
       */
      public ReportPartRequestContextBase(ReportPartRequestContextBase src)
      {
        super(src);
        if (src != null) {
            if ( src.getReportPartIDs() != null )
            {
                m_ReportPartIDs = (ReportPartIDs) src.getReportPartIDs().clone(true);
            }
        }
      }            
      
      /**
       * The IDs stay null.
       */
      public ReportPartRequestContextBase(RequestContextBase src)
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
        return null;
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
        throw new ReportSDKNullPointerException("CRSDK00001460"); //$NON-NLS-1$
      }

      // The null check comes before super, so the error raised for a null destination is this
      // class's own.
      super.copyTo(destObject, deepCopy);

      if (!(destObject instanceof IReportPartRequestContextBase))
      {
        throw new ReportSDKClassCastException("CRSDK00002418"); //$NON-NLS-1$
      }

      IReportPartRequestContextBase destContextBase = (IReportPartRequestContextBase) destObject;

      // A shallow copy hands over the same ReportPartIDs instance, so changes made through either
      // object show in both.
      if (m_ReportPartIDs != null && deepCopy)
      {
        // clone requires casting
        destContextBase.setReportPartIDs((ReportPartIDs) m_ReportPartIDs.clone(deepCopy));
      } else
      {
        destContextBase.setReportPartIDs(m_ReportPartIDs);

      }

    }

      /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContextBase#getReportPartIDs()
   */
  public ReportPartIDs getReportPartIDs() {
    return m_ReportPartIDs;
  }

    public boolean hasContent(Object obj)
    {
      if (obj == null)
      {
        return false;
      }
      if (!(obj instanceof IReportPartRequestContextBase))
      {
        return false;
      }
      IReportPartRequestContextBase contextBase = (IReportPartRequestContextBase) obj;
      if (!super.hasContent(contextBase))
      {
        return false; //let the base decide whether compatible
      }
      if (!CloneUtil.hasContent(m_ReportPartIDs, contextBase.getReportPartIDs()))
      {
        return false;
      }
      return true;
    }

  /* (non-Javadoc)
   * @see com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContextBase#setReportPartIDs(com.dranetor.sdk.occa.report.definition.ReportPartIDs)
   */
  public void setReportPartIDs(ReportPartIDs ids) {
    m_ReportPartIDs = ids;
  }
  
  public java.lang.Object createMember(java.lang.String eleName, 
  org.xml.sax.Attributes attrs,  
  XMLSerializationContext ctxt, 
  Map objState, 
  boolean[] bLoaded)  {
    // Only the object created for a ReportPartIDs element is kept. It must be a ReportPartIDs, or
    // the cast throws.
    Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);

    if( eleName.equals(XML_TAG_ReportPartIDs) )
    {
      m_ReportPartIDs = (ReportPartIDs) newObject;
    }

    return newObject;
  }

  public void readElement(java.lang.String eleName, 
  java.lang.String sVal, 
  org.xml.sax.Attributes attrs, Map objState)  {
    super.readElement(eleName, sVal, attrs, objState);
   
  }
  
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException {

  }

  /**
   * Writes only the contents, with no enclosing element. ReportPartRequestContext overrides this
   * to add one.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException {
    this.saveContents(writer, ctxt);      
  }

  			
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException {
    // Base contents are written before the IDs, and subclasses append theirs after these.
    super.saveContents(writer, ctxt);
    writer.writeObjectElement(m_ReportPartIDs, XML_TAG_ReportPartIDs, ctxt);
  }
}
