/*
 * Holds twelve export settings and copies, compares and serializes them: nine boolean flags, a
 * constant column width, a base area kind and a base area group number. Both constructors fill the
 * same defaults. These are column width 720, base area detail with group number 1, and page
 * header/footer export and simplified page headers on, with every other flag off. The copying
 * constructor then lets the source overwrite them through its copyTo. copyTo, clone and hasContent
 * all work through the twelve interface getters and setters, and saveContents writes twelve
 * elements that readElement maps back to fields by name.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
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
 * Setters store values unchanged: nothing limits the column width or group number to any range,
 * and checkValidity accepts everything, so any value set is passed on as given.
 */
public class DataOnlyExcelExportFormatOptions implements IDataOnlyExcelExportFormatOptions, IXMLSerializable
{

    /**
     * m_ConstantColWidth gets 720 even though m_UseConstantColWidth starts false, so a width is
     * always stored, copied and saved whether or not the flag is on.
     */
    public DataOnlyExcelExportFormatOptions()
    {
        m_ExportObjectFormatting = false;
        m_UseConstantColWidth = false;
        m_ConstantColWidth = 720;
        m_BaseAreaType = AreaSectionKind.detail;
        m_BaseAreaGroupNumber = 1;
        m_ExportPageHeaderAndFooter = true;
        m_ExportImages = false;
        m_MaintainRelativeObjectPosition = false;
        m_UseWorksheetFunctionsForSummaries = false;
        m_MaintainColumnAlignment = false;
        m_SimplifyPageHeaders = true;
        m_ShowGroupOutlines = false;
    }

    /**
     * Fills the same defaults as the no-argument constructor before src.copyTo(this, true), so
     * every field already holds a value when the source writes into it; a null src fails with
     * NullPointerException at that call.
     */
    public DataOnlyExcelExportFormatOptions(IDataOnlyExcelExportFormatOptions src)
    {
        m_ExportObjectFormatting = false;
        m_UseConstantColWidth = false;
        m_ConstantColWidth = 720;
        m_BaseAreaType = AreaSectionKind.detail;
        m_BaseAreaGroupNumber = 1;
        m_ExportPageHeaderAndFooter = true;
        m_ExportImages = false;
        m_MaintainRelativeObjectPosition = false;
        m_UseWorksheetFunctionsForSummaries = false;
        m_MaintainColumnAlignment = false;
        m_SimplifyPageHeaders = true;
        m_ShowGroupOutlines = false;
        src.copyTo(this, true);
    }

    public int getBaseAreaGroupNumber()
    {
        return m_BaseAreaGroupNumber;
    }

    public int getConstantColWidth()
    {
        return m_ConstantColWidth;
    }

    public AreaSectionKind getBaseAreaType()
    {
        return m_BaseAreaType;
    }

    public boolean getExportObjectFormatting()
    {
        return m_ExportObjectFormatting;
    }

    public boolean getUseConstantColWidth()
    {
        return m_UseConstantColWidth;
    }

    public boolean getExportPageHeaderAndFooter()
    {
        return m_ExportPageHeaderAndFooter;
    }

    public boolean getExportImages()
    {
        return m_ExportImages;
    }

    public boolean getMaintainRelativeObjectPosition()
    {
        return m_MaintainRelativeObjectPosition;
    }

    public boolean getUseWorksheetFunctionsForSummaries()
    {
        return m_UseWorksheetFunctionsForSummaries;
    }

    public boolean getMaintainColumnAlignment()
    {
        return m_MaintainColumnAlignment;
    }

    public boolean getSimplifyPageHeaders()
    {
        return m_SimplifyPageHeaders;
    }

    /**
     * Zero or negative group numbers are kept as given; no range is enforced here.
     */
    public void setBaseAreaGroupNumber(int groupNumber)
    {
        m_BaseAreaGroupNumber = groupNumber;
    }

    /**
     * The width is stored even while m_UseConstantColWidth is false, and it is still compared and
     * saved.
     */
    public void setConstantColWidth(int colWidth)
    {
        m_ConstantColWidth = colWidth;
    }

    public void setBaseAreaType(AreaSectionKind areaType)
    {
        m_BaseAreaType = areaType;
    }

    public void setExportObjectFormatting(boolean bExportObjectFormatting)
    {
        m_ExportObjectFormatting = bExportObjectFormatting;
    }

    public void setUseConstantColWidth(boolean bUseConstantColWidth)
    {
        m_UseConstantColWidth = bUseConstantColWidth;
    }

    public void setExportPageHeaderAndFooter(boolean bExportPageHeaderAndFooter)
    {
        m_ExportPageHeaderAndFooter = bExportPageHeaderAndFooter;
    }

    public void setExportImages(boolean bExportImages)
    {
        m_ExportImages = bExportImages;
    }

    public void setMaintainRelativeObjectPosition(boolean bMaintainRelativeObjectPosition)
    {
        m_MaintainRelativeObjectPosition = bMaintainRelativeObjectPosition;
    }

    public void setUseWorksheetFunctionsForSummaries(boolean bUseWorksheetFunctionsForSummaries)
    {
        m_UseWorksheetFunctionsForSummaries = bUseWorksheetFunctionsForSummaries;
    }

    public void setMaintainColumnAlignment(boolean bMaintainColumnAlignment)
    {
        m_MaintainColumnAlignment = bMaintainColumnAlignment;
    }

    public void setSimplifyPageHeaders(boolean bSimplifyPageHeaders)
    {
        m_SimplifyPageHeaders = bSimplifyPageHeaders;
    }

    /**
     * Creates a default instance and overwrites all twelve values from this one via copyTo;
     * deepClone is passed along, but copyTo does not read it.
     */
    public Object clone(boolean deepClone)
    {
        IDataOnlyExcelExportFormatOptions options = new DataOnlyExcelExportFormatOptions();
        copyTo(options, deepClone);
        return options;
    }

    /**
     * Throws ReportSDKNullPointerException for a null target and ReportSDKClassCastException for a
     * target not implementing the options interface. Otherwise it hands all twelve values to the
     * target's setters, including ShowGroupOutlines, which is set last. The base area kind
     * reference is shared with the target.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001427");
        if (!(destObject instanceof IDataOnlyExcelExportFormatOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002357");
        } else
        {
            IDataOnlyExcelExportFormatOptions excelOptions = (IDataOnlyExcelExportFormatOptions)destObject;
            excelOptions.setBaseAreaGroupNumber(m_BaseAreaGroupNumber);
            excelOptions.setBaseAreaType(m_BaseAreaType);
            excelOptions.setConstantColWidth(m_ConstantColWidth);
            excelOptions.setExportObjectFormatting(m_ExportObjectFormatting);
            excelOptions.setUseConstantColWidth(m_UseConstantColWidth);
            excelOptions.setExportPageHeaderAndFooter(m_ExportPageHeaderAndFooter);
            excelOptions.setExportImages(m_ExportImages);
            excelOptions.setMaintainRelativeObjectPosition(m_MaintainRelativeObjectPosition);
            excelOptions.setUseWorksheetFunctionsForSummaries(m_UseWorksheetFunctionsForSummaries);
            excelOptions.setMaintainColumnAlignment(m_MaintainColumnAlignment);
            excelOptions.setSimplifyPageHeaders(m_SimplifyPageHeaders);
            excelOptions.setShowGroupOutlines(m_ShowGroupOutlines);
            return;
        }
    }

    /**
     * Compares the twelve values with obj and returns false for null, another type, or the first
     * mismatch; it returns true only when all twelve agree. Unlike the ints and booleans,
     * m_BaseAreaType is compared with != by reference. For example, two default instances that
     * differ only in column width (720 against 900) pass the first three checks and return false
     * at the width check.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
            return false;
        if (!(obj instanceof IDataOnlyExcelExportFormatOptions))
            return false;
        IDataOnlyExcelExportFormatOptions excelOptions = (IDataOnlyExcelExportFormatOptions)obj;
        if (m_ExportObjectFormatting != excelOptions.getExportObjectFormatting())
            return false;
        if (m_BaseAreaGroupNumber != excelOptions.getBaseAreaGroupNumber())
            return false;
        if (m_BaseAreaType != excelOptions.getBaseAreaType())
            return false;
        if (m_ConstantColWidth != excelOptions.getConstantColWidth())
            return false;
        if (m_UseConstantColWidth != excelOptions.getUseConstantColWidth())
            return false;
        if (m_ExportPageHeaderAndFooter != excelOptions.getExportPageHeaderAndFooter())
            return false;
        if (m_ExportImages != excelOptions.getExportImages())
            return false;
        if (m_MaintainRelativeObjectPosition != excelOptions.getMaintainRelativeObjectPosition())
            return false;
        if (m_UseWorksheetFunctionsForSummaries != excelOptions.getUseWorksheetFunctionsForSummaries())
            return false;
        if (m_MaintainColumnAlignment != excelOptions.getMaintainColumnAlignment())
            return false;
        if (m_SimplifyPageHeaders != excelOptions.getSimplifyPageHeaders())
            return false;
        if (m_ShowGroupOutlines != excelOptions.getShowGroupOutlines())
            return false;
        else
            return true;
    }

    /**
     * No validation is done, so any stored combination is accepted.
     */
    public void checkValidity(Locale locale)
    {
    }

    /**
     * Always returns null: every setting is a simple value handled in readElement, so no child
     * object is created during loading.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        return null;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Picks the field by exact element name. The two ints go through XMLConverter.getInt, the area
     * kind through AreaSectionKind.from_string, and the nine flags through
     * XMLConverter.getBooleanValue. Unknown names are ignored, and a setting absent from the XML
     * keeps its earlier value, which is the default on a fresh object.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("BaseAreaGroupNumber"))
            m_BaseAreaGroupNumber = XMLConverter.getInt(sVal);
        else
        if (eleName.equals("BaseAreaType"))
            m_BaseAreaType = AreaSectionKind.from_string(sVal);
        else
        if (eleName.equals("ConstantColWidth"))
            m_ConstantColWidth = XMLConverter.getInt(sVal);
        else
        if (eleName.equals("ExportObjectFormatting"))
            m_ExportObjectFormatting = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("UseConstantColWidth"))
            m_UseConstantColWidth = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("ExportPageHeaderAndFooter"))
            m_ExportPageHeaderAndFooter = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("ExportImages"))
            m_ExportImages = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("MaintainRelativeObjectPosition"))
            m_MaintainRelativeObjectPosition = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("UseWorksheetFunctionsForSummaries"))
            m_UseWorksheetFunctionsForSummaries = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("MaintainColumnAlignment"))
            m_MaintainColumnAlignment = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("SimplifyPageHeaders"))
            m_SimplifyPageHeaders = XMLConverter.getBooleanValue(sVal);
        else
        if (eleName.equals("ShowGroupOutlines"))
            m_ShowGroupOutlines = XMLConverter.getBooleanValue(sVal);
    }

    /**
     * Writes a standalone element named from this class's converted class name with the helper's
     * header attributes, wraps the twelve setting elements and closes with the same name.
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
     * and the end tag uses the same sTag.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the two ints with writeIntElement, the area kind with writeEnumElement and the nine
     * flags with writeBooleanElement. Each name must match the one readElement tests, or that
     * value is not restored on load.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeIntElement("BaseAreaGroupNumber", m_BaseAreaGroupNumber, null);
        writer.writeEnumElement("BaseAreaType", m_BaseAreaType, null);
        writer.writeIntElement("ConstantColWidth", m_ConstantColWidth, null);
        writer.writeBooleanElement("ExportObjectFormatting", m_ExportObjectFormatting, null);
        writer.writeBooleanElement("UseConstantColWidth", m_UseConstantColWidth, null);
        writer.writeBooleanElement("ExportPageHeaderAndFooter", m_ExportPageHeaderAndFooter, null);
        writer.writeBooleanElement("ExportImages", m_ExportImages, null);
        writer.writeBooleanElement("MaintainRelativeObjectPosition", m_MaintainRelativeObjectPosition, null);
        writer.writeBooleanElement("UseWorksheetFunctionsForSummaries", m_UseWorksheetFunctionsForSummaries, null);
        writer.writeBooleanElement("MaintainColumnAlignment", m_MaintainColumnAlignment, null);
        writer.writeBooleanElement("SimplifyPageHeaders", m_SimplifyPageHeaders, null);
        writer.writeBooleanElement("ShowGroupOutlines", m_ShowGroupOutlines, null);
    }

    /**
     * Nothing needs preparing before child elements arrive, since readElement assigns fields
     * directly.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Although declared after the serialization methods, this value is one of the twelve that
     * copyTo, hasContent, saveContents and readElement all handle.
     */
    public boolean getShowGroupOutlines()
    {
        return m_ShowGroupOutlines;
    }

    public void setShowGroupOutlines(boolean showGroupOutlines)
    {
        m_ShowGroupOutlines = showGroupOutlines;
    }

    /**
     * No locking guards these fields, so an instance changed while shared between threads needs
     * outside synchronization.
     */
    private boolean m_ExportObjectFormatting;
    private boolean m_UseConstantColWidth;
    private int m_ConstantColWidth;
    private AreaSectionKind m_BaseAreaType;
    private int m_BaseAreaGroupNumber;
    private boolean m_ExportPageHeaderAndFooter;
    private boolean m_ExportImages;
    private boolean m_MaintainRelativeObjectPosition;
    private boolean m_UseWorksheetFunctionsForSummaries;
    private boolean m_MaintainColumnAlignment;
    private boolean m_SimplifyPageHeaders;
    private boolean m_ShowGroupOutlines;
    /**
     * These constants repeat the element names that readElement and saveContents spell out as
     * literals, so a rename has to change every place.
     */
    private static final String XML_TAG_OBJECTFORMAT = "ExportObjectFormatting";
    private static final String XML_TAG_USECOLWIDTH = "UseConstantColWidth";
    private static final String XML_TAG_CONSTANTCOLWIDTH = "ConstantColWidth";
    private static final String XML_TAG_AREATYPE = "BaseAreaType";
    private static final String XML_TAG_GROUPNUMBER = "BaseAreaGroupNumber";
    private static final String XML_TAG_PAGEHEADERANDFOOTER = "ExportPageHeaderAndFooter";
    private static final String XML_TAG_IMAGE = "ExportImages";
    private static final String XML_TAG_POSITION = "MaintainRelativeObjectPosition";
    private static final String XML_TAG_SUMMARY = "UseWorksheetFunctionsForSummaries";
    private static final String XML_TAG_COLALIGNMENT = "MaintainColumnAlignment";
    private static final String XML_TAG_HEADER = "SimplifyPageHeaders";
    private static final String XML_TAG_SHOWGROUPOUTLINES = "ShowGroupOutlines";
}
