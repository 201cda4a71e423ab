/*
 * Serializable report area that groups a Sections collection with an IAreaFormat, a name and an
 * AreaSectionKind. Copying goes through copyTo, which the copy constructor and clone both use, and
 * it either shares or duplicates the sections and format; hasContent compares two areas by value.
 * While loading, the XML framework calls createMember for the Sections and Format child objects
 * and readElement for the text elements, and save or saveContents writes them back out. The
 * sections and format getters create empty defaults on first access, so callers of the getters
 * never see null.
 */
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

public class Area
        implements IArea, IClone, IXMLSerializable,
        ITranslatableResource
{
    private Sections m_Sections = null;
    private IAreaFormat m_AreaFormat = null;
    private String m_Name = null;
    private AreaSectionKind m_Kind = AreaSectionKind.invalid;
    /**
     * Holds the AreaPairType text until the AreaType element arrives. It must be read first to
     * reach readAreaSectionKind, and it is reset to null once used.
     */
    private String m_AreaPairType = null;

    /**
     * Deep-copies src into the new area; a null src throws NullPointerException.
     */
    public Area(final IArea src)
    {
        src.copyTo(this, true);
    }

    public Area()
    {
    }

    public Object clone(final boolean deepClone)
    {
        final IArea area = new Area();
        copyTo(area, deepClone);
        return area;
    }

    /**
     * Name and kind are always copied. A deep copy writes into the destination's existing sections
     * and format when CloneUtil.canCopyTo allows, and otherwise replaces them with clones; a
     * shallow copy makes both areas share the same objects.
     */
    public void copyTo(final Object destObject, final boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001377");
        }
        if (!(destObject instanceof IArea))
        {
            throw new ReportSDKClassCastException("CRSDK00002040");
        }
        final IArea destArea = (IArea) destObject;
        destArea.setName(m_Name);
        destArea.setKind(m_Kind);
        if (deepCopy)
        {
            if (CloneUtil.canCopyTo(m_Sections, destArea.getSections()))
            {
                m_Sections.copyTo(destArea.getSections(), deepCopy);
            }
            else
            {
                // getSections creates an empty collection when this area has none, so the clone is
                // always taken of a real Sections object.
                destArea.setSections((Sections) getSections().clone(deepCopy));
            }
            if (CloneUtil.canCopyTo(m_AreaFormat, destArea.getFormat()))
            {
                m_AreaFormat.copyTo(destArea.getFormat(), deepCopy);
            }
            else
            {
                destArea.setFormat((IAreaFormat) getFormat().clone(deepCopy));
            }
        }
        else
        {
            // Calling the getters instead of reading the fields creates any missing sections or
            // format first, so the destination receives this area's instances rather than null.
            destArea.setSections(getSections());
            destArea.setFormat(getFormat());
        }
    }

    /**
     * The factory builds an object from the attributes of every child element. The object is only
     * kept when the element is Sections or Format and the result is non-null, and it is returned
     * either way so the framework can go on filling it.
     */
    public Object createMember(
            final String eleName,
            final Attributes attrs,
            final XMLSerializationContext ctxt,
            final Map objState,
            final boolean[]bLoaded)
    {
        final Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("Sections"))
        {
            if (newObj != null)
            {
                m_Sections = (Sections) newObj;
            }
        }
        else if (eleName.equals("Format"))
        {
            if (newObj != null)
            {
                m_AreaFormat = (IAreaFormat) newObj;
            }
        }
        return newObj;
    }

    public void endElement(final String eleName, final Map objState)
    {
    }

    public IAreaFormat getFormat()
    {
        if (m_AreaFormat == null)
        {
            m_AreaFormat = new AreaFormat();
        }
        return m_AreaFormat;
    }

    public AreaSectionKind getKind()
    {
        return m_Kind;
    }

    public String getName()
    {
        return m_Name;
    }

    public Sections getSections()
    {
        if (m_Sections == null)
        {
            m_Sections = new Sections();
        }
        return m_Sections;
    }

    /**
     * Compares by value: the same kind instance, names equal ignoring case, and sections and
     * format matching through CloneUtil.hasContent. Both sides go through the getters, so an area
     * lacking sections or format gets empty ones created while it is being compared.
     */
    public boolean hasContent(final Object srcArea)
    {
        if (srcArea == null)
            return false;
        if (!(srcArea instanceof IArea))
            return false;
        final IArea area = (IArea) srcArea;
        if (m_Kind != area.getKind())
            return false;
        if (!CloneUtil.equalStringsIgnoreCase(m_Name, area.getName()))
            return false;
        if (!CloneUtil.hasContent(getSections(), area.getSections()))
            return false;
        if (!CloneUtil.hasContent(getFormat(), area.getFormat()))
            return false;
        return true;
    }

    public void readElement(
            final String eleName,
            final String sVal,
            final Attributes attrs,
            final Map objState)
    {
        if (eleName.equals("Name"))
        {
            m_Name = sVal;
        }
        else if (eleName.equals("AreaPairType"))
        {
            m_AreaPairType = sVal;
        }
        else if (eleName.equals("AreaType"))
        {
            // Uses the pair type read earlier in the same element stream, then clears it so it
            // cannot apply to a later AreaType.
            m_Kind = AreaSectionKind.readAreaSectionKind(m_AreaPairType, sVal, attrs);
            m_AreaPairType = null;
        }
    }

    public void save(final XMLWriter writer, final XMLSerializationContext ctxt)
            throws IOException
    {
        final String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Area", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Area");
    }

    /**
     * Registers this object under its context id before writing, and tags the element with its XML
     * type name, that id and the crs namespace.
     */
    public void save(final XMLWriter writer, final String sTag, final XMLSerializationContext ctxt)
            throws IOException
    {
        final Properties attrs = new Properties();
        final String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        attrs.setProperty("xsi:type", sTypeName);
        final int id = ctxt.getObjectID(this);
        ctxt.setObject(id, this);
        attrs.setProperty("id", String.valueOf(id));
        attrs.setProperty("xmlns:crs", "urn:crystal-reports:schemas");
        writer.writeStartElement(sTag, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the raw fields rather than calling the getters, so saving does not create default
     * sections or format.
     */
    public void saveContents(final XMLWriter writer, final XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeObjectElement(m_Sections, "Sections", ctxt);
        writer.writeTextElement("Name", m_Name, null);
        AreaSectionKind.writeAreaSectionKind(writer, m_Kind, ctxt);
        writer.writeObjectElement((IXMLSerializable) m_AreaFormat, "Format", ctxt);
    }

    public void setFormat(final IAreaFormat areaFormat)
    {
        m_AreaFormat = areaFormat;
    }

    /**
     * Rejecting null keeps any kind set through this method non-null; the field starts as
     * AreaSectionKind.invalid.
     */
    public void setKind(final AreaSectionKind kind)
    {
        if (kind == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002041");
        }
        m_Kind = kind;
    }

    public void setName(final String name)
    {
        m_Name = name;
    }

    public void setSections(final Sections sections)
    {
        this.m_Sections = sections;
    }

    public void startElement(final String eleName, final Map objState, final Attributes attrs)
    {
    }

    public String getImageKey()
    {
        return "area.gif";
    }
}
