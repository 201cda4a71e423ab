package com.dranetor.sdk.occa.report.template;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/** Public implementation class to hold template related information */
public class TemplateInfo implements IXMLSerializable, IClone
{

    private static final String XML_TEMPLATE_INFO_ATTR = "PriteRio.TemplateInfo";
    private static final String XML_DESCRIPTION_ATTR = "Description";
    private static final String XML_ISMAPPINGCOMPLETE_ATTR = "IsMappingComplete";
    private static final String XML_FIELD_INFO_ATTR = "FieldInfo";

    /** The fields */
    private String m_Description = "";
    private boolean m_IsMappingComplete = false;
    /**
     * The list starts empty, never null, so saveContents and hasContent can iterate it without a
     * check.
     */
    private List<FieldInfo> m_FieldList = new ClonableList<FieldInfo>();
    
    /** A dictionary of object descriptions: the key is the object name, and the value is its description */
    private static final String XML_OBJ_DESCRIPTIONS_ATTR = "ObjectDescriptions";
    private PropertyBag m_ObjDescriptions = new PropertyBag();
    
    
    /** Get the template description */
    public String getDescription()
    {
        return m_Description;
    }
    
    /** Set the template description */
    public void setDescription(String description)
    {
        m_Description = description;
    }
    
    /** Check if mapping is complete for this template-report pair */
    public boolean isMappingComplete()
    {
        return m_IsMappingComplete;
    }
    
    /** Set mapping status for this template-report pair */
    public void setMappingComplete(boolean mappingComplete)
    {
        m_IsMappingComplete = mappingComplete;
    }
    
    /** Get list of fields */
    public List<FieldInfo> getFieldList()
    {
        return m_FieldList;
    }
    
    /** Add field */
    public void addField(FieldInfo fieldInfo)
    {
        m_FieldList.add(fieldInfo);
    }

    /** Add an object description
      */
    public void addObjectDescription(String objectName, String objectDescription)
    {
        m_ObjDescriptions.putStringValue(objectName, objectDescription);
    }
    
    /** Get an object description
     */
    public String getObjectDescription(String objectName)
    {
        return m_ObjDescriptions.getStringValue(objectName);
    }
    
    /**
     * Makes a copy of this Object and returns it
     * {@inheritDoc}
     */
    public Object clone(boolean deepClone)
    {
        TemplateInfo templateInfo = new TemplateInfo();
        copyTo(templateInfo, deepClone);
        return templateInfo;
    }

    /**
     * Copies the content of this object to the specified destination.
     * {@inheritDoc}
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Both checks run before any field is written, so a null or wrongly typed destination is
        // left untouched.
        if (destObject == null) throw new ReportSDKNullPointerException("CRSDK00002570");
        if (!(destObject instanceof TemplateInfo))
        {
            throw new ReportSDKClassCastException("CRSDK00002571");
        }
 
        TemplateInfo destTemplateInfo = (TemplateInfo)destObject;

        // copy primitives
        destTemplateInfo.setDescription(m_Description);
        destTemplateInfo.setMappingComplete(m_IsMappingComplete);
        
        // copy object
        // Field list
        if (deepCopy)
        {
            // The destination list is emptied first so a deep copy replaces its fields instead of
            // appending to the ones already there.
            destTemplateInfo.m_FieldList.clear();

            // clear the list and add all the clones to it
            for (FieldInfo fieldInfo : m_FieldList)
            {
                destTemplateInfo.addField((FieldInfo)fieldInfo.clone(deepCopy));
            }
        }
        else
        {
            // A shallow copy shares this list with the source, so fields added to either object
            // afterwards appear in both.
            destTemplateInfo.m_FieldList = m_FieldList;
        }
        
        // object descriptions        
        if ( deepCopy )
        {
            // If the existing bag of the destination can take the copy, it is filled in place;
            // otherwise it is replaced by a fresh deep clone of this bag.
            if (CloneUtil.canCopyTo(m_ObjDescriptions, destTemplateInfo.m_ObjDescriptions) )
    		{
                m_ObjDescriptions.copyTo(destTemplateInfo.m_ObjDescriptions, true);
            }
            else
            {
                destTemplateInfo.m_ObjDescriptions = (PropertyBag)m_ObjDescriptions.clone(deepCopy);
            }
        }
        else
        {
            // A shallow copy shares the description bag, so descriptions added through either
            // object are seen by both.
            destTemplateInfo.m_ObjDescriptions = m_ObjDescriptions;
        }
    }
    
    /**
     * Returns <CODE>true</CODE> if the specified object has the same
     * content as this <CODE>TemplateInfo</CODE> object.
     * {@inheritDoc}
     */
    public boolean hasContent(Object srcTemplateInfo)
    {
        if (srcTemplateInfo == null) return false;
        if (!(srcTemplateInfo instanceof TemplateInfo)) return false;

        TemplateInfo templateInfo = (TemplateInfo)srcTemplateInfo;

        if (!CloneUtil.equalStrings(m_Description, templateInfo.m_Description))
        {
           return false;
        }
        
        if (m_IsMappingComplete != templateInfo.m_IsMappingComplete)
        {
           return false;
        }
        
        if (!CloneUtil.hasContent(m_FieldList,templateInfo.m_FieldList))
        {
          return false;
        }
        
        // The description bag takes part in equality; unlike the field list, it is compared whole
        // through the helper.
        if (!CloneUtil.hasContent(m_ObjDescriptions, templateInfo.m_ObjDescriptions))
        {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Receive notification of the beginning of an XML element.
     * {@inheritDoc}
     */
    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }

    /**
     * Receive notification of XML document data. Sets data member corresponding to character data.
     * {@inheritDoc}
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals(XML_DESCRIPTION_ATTR))
        {
            m_Description = sVal;
        }
        else if (eleName.equals(XML_ISMAPPINGCOMPLETE_ATTR))
        {
            // Any text other than "true" (ignoring case) reads as false, including a missing or
            // malformed value.
            m_IsMappingComplete = Boolean.valueOf(sVal);
        }
    }

    /**
     * Receive notification of the beginning of an XML element.
     * {@inheritDoc}
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        // The object is created from the element attributes before the tag is checked, so unknown
        // tags still produce an object that is returned but not stored.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

        // assign the newObject to the correct data member
        if (eleName.equals(XML_FIELD_INFO_ATTR))
        {
            // Each FieldInfo element is appended, so loading into an object that already holds
            // fields keeps the old ones ahead of the new.
            m_FieldList.add((FieldInfo)newObject);
        }
        else if (eleName.equals(XML_OBJ_DESCRIPTIONS_ATTR))
        {
            // A loaded ObjectDescriptions element replaces the whole bag rather than merging into
            // the one created at construction.
            m_ObjDescriptions = (PropertyBag)newObject;
        }
        
        return newObject;

    }

    /**
     * Receive notification of the end of an XML element.
     * {@inheritDoc}
     */
    public void endElement(String eleName, Map<Object, Object> objState)
    {
        // nothing to do
    }

    /**
     * Writes this <CODE>TemplateInfo</CODE> object in XML to the specified stream.
     * {@inheritDoc}
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName((getClass()).getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The outer element name is fixed here, while the other save overload takes its tag from
        // the caller; both write the same contents.
        writer.writeStartElement(XML_TEMPLATE_INFO_ATTR, attrs);

        // Write all properties.
        saveContents(writer, ctxt);

        writer.writeEndElement(XML_TEMPLATE_INFO_ATTR);
    }

    /**
     * Writes this <CODE>TemplateInfo</CODE> object in XML to the specified stream with the
     * specified XML document tag name.
     * {@inheritDoc}
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // write all properties
        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
    * Writes the contents of this <CODE>TemplateInfo</CODE> object in XML to the specified
    * stream, without start and end tags.
    * {@inheritDoc}
    */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
       // save all properties
       writer.writeTextElement(XML_DESCRIPTION_ATTR, m_Description, null);
       writer.writeBooleanElement(XML_ISMAPPINGCOMPLETE_ATTR, m_IsMappingComplete, null);
       
       // write fields
       for (FieldInfo fieldInfo : m_FieldList)
       {
           // Fields are written in list order, one element each, which is the order createMember
           // appends them on load.
           writer.writeObjectElement(fieldInfo, XML_FIELD_INFO_ATTR, ctxt);
       }
       
       // write object descriptions
       writer.writeObjectElement(m_ObjDescriptions, XML_OBJ_DESCRIPTIONS_ATTR, ctxt);
    }
}
