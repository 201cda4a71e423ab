package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The SaveAsDataDocument Request object.
 * @see RequestBase
 */
public class SaveAsDataDocumentRequest extends RequestBase
{
    /**
     * Element names matched here ("DisplayName", "Overwrite", "ParentFolderUID", "SummaryInfo")
     * must stay identical to the ones written in saveContents, or a round trip silently drops the
     * value.
     */
    private String m_DisplayName;
    private PropertyBag m_ParentFolderUID;
    private boolean m_Overwrite;
    private ISummaryInfo m_SummaryInfo;

    /**
     * Create Member callback, used by the XML deserialization to create new objects
     * @see IXMLSerializable#createMember
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        // Objects created for any other element are still returned to the deserializer but not
        // kept by this request.
        if (eleName.equals("ParentFolderUID"))
        {
            // A null result from the factory leaves the previous value in place rather than
            // clearing it.
            if (newObj != null)
            {
                m_ParentFolderUID = ((PropertyBag)newObj);
            }
        }
        else if (eleName.equals("SummaryInfo"))
        {
            if (newObj != null)
            {
                m_SummaryInfo = ((ISummaryInfo)newObj);
            }
        }

        return newObj;
    }

    /**
     * Constructor
     */
    public SaveAsDataDocumentRequest()
    {
        m_DisplayName = null;
        m_Overwrite = false;
        m_ParentFolderUID = null;
        m_SummaryInfo = null;
    }

    /**
     * @return the document name
     */
    public String getDisplayName()
    {
        // Null is turned into an empty string on first read, so callers never see null, but the
        // field itself is changed by this getter.
        if (m_DisplayName == null)
        {
            m_DisplayName = "";
        }
        return m_DisplayName;
    }

    /**
     * @return whether the report will be overwritten if it alread exists
     */
    public boolean getOverwrite()
    {
        return m_Overwrite;
    }

    /**
     * @return the parent folder ID of the report in this request object.
     */
    public PropertyBag getParentFolderUID()
    {
        // A fresh empty bag is created and stored on first read, so a later save writes that empty
        // bag instead of nothing.
        if (m_ParentFolderUID == null)
        {
            m_ParentFolderUID = new PropertyBag();
        }
        return m_ParentFolderUID;
    }

    /**
     * @return the summary info for the report in this request object.
     */
    public ISummaryInfo getSummaryInfo()
    {
        return m_SummaryInfo;
    }

    /**
     * @see IXMLSerializable#readElement
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The base class reads its own elements first; names it also handles would be applied by
        // both.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("DisplayName"))
        {
            m_DisplayName = sVal;
        }
        else if( eleName.equals("Overwrite"))
        {
            m_Overwrite = XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * @see IXMLSerializable#save
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        // The root tag is fixed text, while the header attributes carry the XML form of the
        // runtime class name, so a subclass keeps this tag but reports its own type.
        writer.writeStartElement("CrystalAnalysis.SaveAsDataDocumentRequest", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("CrystalAnalysis.SaveAsDataDocumentRequest");
    }

    /**
     * @see IXMLSerializable#save
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws java.io.IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * @see IXMLSerializable#saveContents
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
    {
        // Base fields are written before this class's fields; readers match by element name, so
        // only the tags, not the order, must stay in step with readElement and createMember.
        super.saveContents(writer, ctxt);

        writer.writeBooleanElement("Overwrite", m_Overwrite, null);

        writer.writeObjectElement(m_ParentFolderUID, "ParentFolderUID", ctxt);
        // The display name is written from the field directly, so a name never set or read through
        // the getter is passed on as null rather than as an empty string.
        writer.writeTextElement("DisplayName", m_DisplayName, null);
        // The cast assumes any summary info set here also implements IXMLSerializable; otherwise
        // saving throws ClassCastException.
        writer.writeObjectElement((IXMLSerializable)m_SummaryInfo, "SummaryInfo", ctxt);
    }

    /**
     * set the name of the document
     * @param displayName Document Name
     */
    public void setDisplayName( String displayName )
    {
        m_DisplayName = displayName;
    }

    /**
     * set whether the report will be overwritten if it already exists
     * @param overwrite whether to overwrite or not.
     */
    public void setOverwrite( boolean overwrite )
    {
        m_Overwrite = overwrite;
    }

    /**
     * Set the parent folder UID for the report in the request object.
     * @param parentFolderUID to be saved in the request object.
     */
    public void setParentFolderUID(PropertyBag parentFolderUID)
    {
        m_ParentFolderUID = parentFolderUID;
    }


   /**
    * Set the summary info for the report in the request object.
    * @param summaryInfo for the report to be saved in the request object.
    */
   public void setSummaryInfo(ISummaryInfo summaryInfo)
   {
       m_SummaryInfo = summaryInfo;
   }
}
