/*
 * Represents one node of a catalog tree, whose kind comes from CatalogType, with a name, a
 * qualified path, a property bag and a list of child nodes. Children are loaded lazily. The first
 * getChildren call asks the attached ConnectionExplorer for the children of the qualified path and
 * caches them, while getChildrenInternal only reads the field. copyTo and hasContent implement the
 * IClone copy and structural comparison. save, saveContents, createMember and readElement write
 * the item as XML and rebuild it, with the child list handled by CatalogItems.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.application.ConnectionExplorer;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CatalogItem implements IClone, IXMLSerializable
{
    /**
     * Starts as an empty string, so a fresh item reports "" rather than null; readElement
     * overwrites it from the Name element.
     */
    String m_Name = "";

    /**
     * Passed to the ConnectionExplorer as the key when children are fetched; null until it is set
     * or deserialized.
     */
    Strings m_QualifiedPath = null;

    CatalogType m_Type = null;

    PropertyBag m_Properties = null;

    /**
     * Null means the children have not been loaded or set yet; getChildren fills it on first use
     * when an explorer is attached.
     */
    CatalogItems m_Children = null;

    /**
     * Not written by saveContents and not compared by hasContent; copyTo hands the same reference
     * to the copy.
     */
    ConnectionExplorer m_ConnectionExplorer = null;

    public CatalogItem()
    {
    }

    public void setConnectionExplorer(ConnectionExplorer connectionexplorer)
    {
        m_ConnectionExplorer = connectionexplorer;
    }

    public ConnectionExplorer getConnectionExplorer()
    {
        return m_ConnectionExplorer;
    }

    /**
     * Reads the field without triggering a fetch, so copyTo and hasContent see only children that
     * are already loaded or set.
     */
    public CatalogItems getChildrenInternal()
    {
        return m_Children;
    }

    public CatalogItems getChildren()
    {
        // The fetch runs at most once per item. Without an explorer, the field is returned as it
        // stands, possibly null.
        if (m_Children == null && m_ConnectionExplorer != null)
        {
            try
            {
                CatalogItems cis = m_ConnectionExplorer.getCatalogItemChildren(m_QualifiedPath);
                if (cis != null)
                {
                    m_Children = cis;
                }
                else
                {
                    // A null answer is replaced by an empty list, so the field becomes non-null
                    // and later calls do not query the explorer again.
                    m_Children = new CatalogItems();
                }
            }
            catch (ReportSDKException e)
            {
                // getChildren declares no checked exceptions, so the failure is wrapped;
                // m_Children stays null, and the next call tries the fetch again.
                throw new ReportSDKRuntimeException(e);
            }
        }
        return m_Children;
    }

    public void setChildren(CatalogItems children)
    {
        m_Children = children;
    }

    public String getName()
    {
        return m_Name;
    }

    public void setName(String name)
    {
        m_Name = name;
    }

    public Strings getQualifiedPath()
    {
        return m_QualifiedPath;
    }

    public void setQualifiedPath(Strings strings)
    {
        m_QualifiedPath = strings;
    }

    public PropertyBag getProperties()
    {
        return m_Properties;
    }

    public void setProperties(PropertyBag properties)
    {
        m_Properties = properties;
    }

    public CatalogType getType()
    {
        return m_Type;
    }

    public void setType(CatalogType type)
    {
        m_Type = type;
    }

    ///////////////////////////////////////

    // IClone interface

    public Object clone(boolean deep)
    {
        // Starts from a blank item and lets copyTo fill every field, so clone and copyTo always
        // agree on what is copied.
        CatalogItem out = new CatalogItem();
        copyTo(out, deep);
        return out;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
     */
    public void copyTo(Object out, boolean deep)
    {
        // The target must be a non-null CatalogItem; anything else is rejected before any field is
        // touched.
        if (out == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001328");
        }
        else if (!(out instanceof CatalogItem))
        {
            throw new ReportSDKClassCastException("CRSDK00001859");

        }

        CatalogItem parsedOut = (CatalogItem) out;

        // A deep copy with loaded children either copies into the target's existing list, when
        // CloneUtil.canCopyTo allows it, or installs a fresh clone. A shallow copy, or a source
        // whose children are null, makes the target hold the same reference, null included.
        if (deep && getChildrenInternal() != null)
        {
            if (CloneUtil.canCopyTo(getChildrenInternal(), parsedOut.getChildrenInternal()))
            {
                getChildrenInternal().copyTo(parsedOut.getChildrenInternal(), deep);
            }
            else
            {
                parsedOut.setChildren((CatalogItems) getChildrenInternal().clone(deep));
            }
        }
        else
        {
            parsedOut.setChildren(getChildrenInternal());
        }

        // The property bag follows the same rule as the children: a deep copy reuses or clones it,
        // and otherwise both items share one PropertyBag.
        if (deep && getProperties() != null)
        {
            if (CloneUtil.canCopyTo(getProperties(), parsedOut.getProperties()))
            {
                getProperties().copyTo(parsedOut.getProperties(), deep);
            }
            else
            {
                parsedOut.setProperties((PropertyBag) getProperties().clone(deep));
            }
        }
        else
        {
            parsedOut.setProperties(getProperties());
        }

        // These four are shared by reference even on a deep copy, so the qualified path Strings
        // object is not duplicated.
        parsedOut.setName(m_Name);
        parsedOut.setQualifiedPath(m_QualifiedPath);
        parsedOut.setType(m_Type);
        parsedOut.setConnectionExplorer(m_ConnectionExplorer);

    }

    public boolean hasContent(Object oSrc)
    {
        if (oSrc == null)
        {
            return false;
        }

        if (!(oSrc instanceof CatalogItem))
        {
            return false;
        }

        CatalogItem rhs = (CatalogItem) oSrc;

        // Fields are checked in turn and the first mismatch returns false; the ConnectionExplorer
        // plays no part in the comparison.
        if (!CloneUtil.equalStrings(getName(), rhs.getName()))
        {
            return false;
        }

        if (!CloneUtil.hasContent(getQualifiedPath(), rhs.getQualifiedPath()))
        {
            return false;
        }

        // Identity comparison is enough here because CatalogType has a private constructor, so its
        // seven constants are its only instances.
        if (getType() != rhs.getType())
        {
            return false;
        }

        if (!CloneUtil.hasContent(getProperties(), rhs.getProperties()))
        {
            return false;
        }

        // Uses the internal field, so comparing two items never triggers a child fetch from the
        // explorer.
        if (!CloneUtil.hasContent(getChildrenInternal(), rhs.getChildrenInternal()))
        {
            return false;
        }

        return true;
    }

    // Fields for XML Serialization.

    private static final String XML_TAG_CATALOGITEM = "PriteRio.CatalogItem";

    private static final String XML_TAG_NAME = "Name";

    private static final String XML_TAG_QUALIFIEDPATH = "QualifiedPath";

    private static final String XML_TAG_TYPE = "Type";

    private static final String XML_TAG_CHILDREN = "Children";

    private static final String XML_TAG_PROPERTIES = "Properties";

    public Object createMember(String sName, Attributes attrs, XMLSerializationContext ctx, Map sharedObjectState,
            boolean enable[])
    {
        // The nested object is created from the element's attributes and stored in the field
        // matching its tag. An unrecognised tag still returns the object, but it is not kept.
        Object newVar = ClassFactory.createObject(attrs, ctx, enable);
        if (sName.equals(XML_TAG_CHILDREN))
        {
            m_Children = (CatalogItems) newVar;
        }
        else if (sName.equals(XML_TAG_PROPERTIES))
        {
            m_Properties = (PropertyBag) newVar;
        }
        else if (sName.equals(XML_TAG_QUALIFIEDPATH))
        {
            m_QualifiedPath = (Strings) newVar;
        }
        return newVar;
    }

    public void endElement(String sName, Map sharedObjectState)
    {
        ;
    }

    public void startElement(String sName, Map sharedObjectState, Attributes attrs)
    {
        ;
    }

    public void readElement(String sName, String value, Attributes attrs, Map sharedObjectState)
    {
        if (sName.equals(XML_TAG_NAME))
        {
            m_Name = value;
        }
        else if (sName.equals(XML_TAG_TYPE))
        {
            // from_string accepts only the seven exact names that CatalogType.toString produces
            // and throws ReportSDKIndexOutOfBoundsException for any other text.
            m_Type = CatalogType.from_string(value);
        }
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        // The header type name is derived from the runtime class, so a subclass is recorded under
        // its own class name.
        String typeNameXml = XMLConverter.getXMLFromClassName(getClass().getName());

        // get attribute list for header
        Properties hdrAttrs = XMLSerializationHelper.getHeaderAttributes(typeNameXml);
        // then open object start element
        xmlWriter.writeStartElement(XML_TAG_CATALOGITEM, hdrAttrs);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(XML_TAG_CATALOGITEM);
    }

    /**
     * Nested form used when the item is written inside another object, as
     * CatalogItems.saveContents does with the CatalogItem tag; the caller's tag takes the place of
     * PriteRio.CatalogItem.
     */
    public void save(XMLWriter xmlWriter, String sTag, XMLSerializationContext context) throws IOException
    {
        // Store object start element
        xmlWriter.writeStartObjectElement(sTag, "2", this, context);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        // Name and Type are written as text and read back by readElement, while the path,
        // properties and children are nested objects rebuilt through createMember.
        xmlWriter.writeTextElement(XML_TAG_NAME, m_Name, null);

        xmlWriter.writeEnumElement(XML_TAG_TYPE, m_Type, null);

        xmlWriter.writeObjectElement(m_QualifiedPath, XML_TAG_QUALIFIEDPATH, context);

        xmlWriter.writeObjectElement(m_Properties, XML_TAG_PROPERTIES, context);

        xmlWriter.writeObjectElement(m_Children, XML_TAG_CHILDREN, context);

    }

}
