/*
 * Holds the settings for character-separated-values export (a delimiter string, a separator
 * string, two formatting flags, an export mode and two section options) and moves them between
 * objects and XML. Both constructors start from the same defaults: a double-quote delimiter, a
 * comma separator, both flags true, standard mode and both section options set to export. The
 * copying constructor then overlays the source's values through the source's copyTo. saveContents
 * writes seven child elements whose names readElement matches one by one when reading back, and
 * the two save overloads differ only in how the enclosing element is opened.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Setters store their arguments unchanged with no checks, and checkValidity accepts any state, so
 * whatever a caller sets is later copied, compared and written as given.
 */
public class CharacterSeparatedValuesExportFormatOptions implements ICharacterSeparatedValuesExportFormatOptions, IXMLSerializable
{

    public CharacterSeparatedValuesExportFormatOptions()
    {
        m_Delimiter = "\"";
        m_Separator = ",";
        m_PreserveNumberFormatting = true;
        m_PreserveDateFormatting = true;
        m_exportMode = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode.standardMode;
        m_reportSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.export;
        m_groupSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.export;
    }

    /**
     * Assigns the same defaults as the no-argument constructor before calling src.copyTo(this,
     * true), so every field already holds a value when the source starts writing into it; a null
     * src fails with NullPointerException at that call.
     */
    public CharacterSeparatedValuesExportFormatOptions(ICharacterSeparatedValuesExportFormatOptions src)
    {
        m_Delimiter = "\"";
        m_Separator = ",";
        m_PreserveNumberFormatting = true;
        m_PreserveDateFormatting = true;
        m_exportMode = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode.standardMode;
        m_reportSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.export;
        m_groupSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.export;
        src.copyTo(this, true);
    }

    public void setDelimiter(String Delimiter)
    {
        m_Delimiter = Delimiter;
    }

    public String getDelimiter()
    {
        return m_Delimiter;
    }

    public void setSeparator(String Separator)
    {
        m_Separator = Separator;
    }

    public String getSeparator()
    {
        return m_Separator;
    }

    public void setPreserveNumberFormatting(boolean bPreserveNumberFormatting)
    {
        m_PreserveNumberFormatting = bPreserveNumberFormatting;
    }

    public boolean getPreserveNumberFormatting()
    {
        return m_PreserveNumberFormatting;
    }

    public void setPreserveDateFormatting(boolean bPreserveDateFormatting)
    {
        m_PreserveDateFormatting = bPreserveDateFormatting;
    }

    public boolean getPreserveDateFormatting()
    {
        return m_PreserveDateFormatting;
    }

    public com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode getExportMode()
    {
        return m_exportMode;
    }

    public void setExportMode(com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode exportMode)
    {
        m_exportMode = exportMode;
    }

    public com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption getReportSectionsOption()
    {
        return m_reportSectionsOption;
    }

    public void setReportSectionsOption(com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption exportSectionsOptions)
    {
        m_reportSectionsOption = exportSectionsOptions;
    }

    public com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption getGroupSectionsOption()
    {
        return m_groupSectionsOption;
    }

    public void setGroupSectionsOption(com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption exportSectionsOptions)
    {
        m_groupSectionsOption = exportSectionsOptions;
    }

    /**
     * Builds a fresh default instance and overwrites all seven fields from this one via copyTo;
     * deepClone is passed on, but copyTo never reads it, so both kinds of clone come out the same.
     */
    public Object clone(boolean deepClone)
    {
        ICharacterSeparatedValuesExportFormatOptions req = new CharacterSeparatedValuesExportFormatOptions();
        copyTo(req, deepClone);
        return req;
    }

    /**
     * Throws ReportSDKNullPointerException for a null target and ReportSDKClassCastException for a
     * target that does not implement the CSV options interface. Otherwise it pushes each of the
     * seven fields through the target's setters, handing over this object's own string and enum
     * references.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001426");
        if (!(destObject instanceof ICharacterSeparatedValuesExportFormatOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002356");
        } else
        {
            ICharacterSeparatedValuesExportFormatOptions destOptions = (ICharacterSeparatedValuesExportFormatOptions)destObject;
            destOptions.setDelimiter(m_Delimiter);
            destOptions.setSeparator(m_Separator);
            destOptions.setPreserveNumberFormatting(m_PreserveNumberFormatting);
            destOptions.setPreserveDateFormatting(m_PreserveDateFormatting);
            destOptions.setExportMode(m_exportMode);
            destOptions.setReportSectionsOption(m_reportSectionsOption);
            destOptions.setGroupSectionsOption(m_groupSectionsOption);
            return;
        }
    }

    /**
     * Performs no checks at all, so any combination of delimiter, separator, flags and enum values
     * is accepted.
     */
    public void checkValidity(Locale locale)
    {
    }

    /**
     * Returns null for every element name, since all settings are plain text values read in
     * readElement and no nested member object is built.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        return null;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Acts as a field-by-field comparison with obj. It returns false for null, for an object of
     * another type, or at the first differing field, and returns true only when all seven match.
     * Enum fields are compared by their value() numbers, not by identity. For example, if obj
     * differs only in having separator ";" where this has ",", the check passes the delimiter,
     * stops at the separator and returns false.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
            return false;
        if (!(obj instanceof ICharacterSeparatedValuesExportFormatOptions))
            return false;
        ICharacterSeparatedValuesExportFormatOptions options = (ICharacterSeparatedValuesExportFormatOptions)obj;
        if (!m_Delimiter.equals(options.getDelimiter()))
            return false;
        if (!m_Separator.equals(options.getSeparator()))
            return false;
        if (m_PreserveDateFormatting != options.getPreserveDateFormatting())
            return false;
        if (m_PreserveNumberFormatting != options.getPreserveNumberFormatting())
            return false;
        if (m_exportMode.value() != options.getExportMode().value())
            return false;
        if (m_reportSectionsOption.value() != options.getReportSectionsOption().value())
            return false;
        if (m_groupSectionsOption.value() != options.getGroupSectionsOption().value())
            return false;
        else
            return true;
    }

    /**
     * Assigns the field whose element name equals eleName, turning booleans through XMLConverter
     * and enums through their from_string. Any other name is ignored, so a setting missing from
     * the XML keeps its earlier value, which is the default for a fresh object.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("Delimiter"))
            m_Delimiter = sVal;
        else
        if (eleName.equals("Separator"))
            m_Separator = sVal;
        else
        if (eleName.equals("PreserveNumberFormatting"))
            m_PreserveNumberFormatting = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("PreserveDateFormatting"))
            m_PreserveDateFormatting = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("ExportMode"))
            m_exportMode = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode.from_string(sVal);
        else
        if (eleName.equals("ReportSectionsOption"))
            m_reportSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.from_string(sVal);
        else
        if (eleName.equals("GroupSectionsOption"))
            m_groupSectionsOption = com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption.from_string(sVal);
    }

    /**
     * Writes a standalone element named from this class's converted class name with the helper's
     * header attributes, then the seven setting elements, then the matching end tag.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * For nesting under a caller-chosen tag: writeStartObjectElement opens sTag for this object,
     * and the end tag is written with the same sTag.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Element names here must stay in step with those tested in readElement; renaming only one
     * side makes that setting silently keep its previous value on load.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeTextElement("Delimiter", m_Delimiter, null);
        writer.writeTextElement("Separator", m_Separator, null);
        writer.writeBooleanElement("PreserveNumberFormatting", m_PreserveNumberFormatting, null);
        writer.writeBooleanElement("PreserveDateFormatting", m_PreserveDateFormatting, null);
        writer.writeEnumElement("ExportMode", m_exportMode, null);
        writer.writeEnumElement("ReportSectionsOption", m_reportSectionsOption, null);
        writer.writeEnumElement("GroupSectionsOption", m_groupSectionsOption, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * No locking guards these fields, so an instance shared between threads needs outside
     * synchronization while it is being changed.
     */
    private String m_Delimiter;
    private String m_Separator;
    private boolean m_PreserveNumberFormatting;
    private boolean m_PreserveDateFormatting;
    private com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportMode m_exportMode;
    private com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption m_reportSectionsOption;
    private com.dranetor.sdk.occa.report.exportoptions.ICharacterSeparatedValuesExportFormatOptions.ExportSectionsOption m_groupSectionsOption;
    /**
     * These constants repeat the element names that readElement and saveContents spell out as
     * literals, so a rename has to change every place.
     */
    private static final String XML_TAG_DEL = "Delimiter";
    private static final String XML_TAG_SEP = "Separator";
    private static final String XML_TAG_NUMBERFORMAT = "PreserveNumberFormatting";
    private static final String XML_TAG_DATEFORMAT = "PreserveDateFormatting";
    private static final String XML_TAG_EXPORTMODE = "ExportMode";
    private static final String XML_TAG_REPORTSECTIONSOPTION = "ReportSectionsOption";
    private static final String XML_TAG_GROUPSECTIONSOPTION = "GroupSectionsOption";
}
