/*
 * Serializable formatting settings for a report area: a set of boolean page and visibility
 * switches, a background color kept as an int, a visible-record count and an optional
 * SectionAreaFormatConditionFormulas collection. copyTo, which the copy constructor and clone both
 * use, transfers every setting, and hasContent compares every setting by value. During loading the
 * XML framework sends text elements to readElement and the ConditionFormulas child to
 * createMember, and save and saveContents write the same settings back. The color crosses the
 * public API as a java.awt.Color, and ColorConverter turns it to and from the int form at each
 * boundary.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class AreaFormat
        implements IAreaFormat, IClone, IXMLSerializable,
        IXMLSerializationOptions
{
    private boolean m_EnableHideForDrillDown = false;
    private boolean m_EnableSuppress = false;
    private boolean m_EnableNewPageAfter = false;
    private boolean m_EnableNewPageBefore = false;
    private boolean m_EnableKeepTogether = false;
    private boolean m_EnablePrintAtBottomOfPage = false;
    private boolean m_EnableResetPageNumberAfter = false;
    /**
     * Stored as the int produced by ColorConverter, which is also the form read and written in
     * XML; the Color getter converts it on each call.
     */
    private int m_BackgroundColor = -1;
    /**
     * Null until it is set, loaded from XML, or created empty by getConditionFormulas; hasContent,
     * copyTo and saveContents read the raw field and do not create it.
     */
    private SectionAreaFormatConditionFormulas m_ConditionFormulas = null;
    /**
     * Starts at zero and is copied, compared, read and written as a plain int.
     */
    private int m_VisibleRecordNumberPerPage = 0;
    private boolean m_EnableClampPageFooter = false;
    private static final String tagBackgroundColor = "BackgroundColor";

    /**
     * Deep-copies src into the new instance; a null src throws NullPointerException.
     */
    public AreaFormat(final IAreaFormat src)
    {
        src.copyTo(this, true);
    }

    public AreaFormat()
    {
    }

    public Object clone(final boolean deepClone)
    {
        final IAreaFormat areaFormat = new AreaFormat();
        copyTo(areaFormat, deepClone);
        return areaFormat;
    }

    /**
     * Goes only through the IAreaFormat setters, so any implementation can be the destination.
     */
    public void copyTo(final Object destObject, final boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001378");
        }
        if (!(destObject instanceof IAreaFormat))
        {
            throw new ReportSDKClassCastException("CRSDK00002042");
        }
        final IAreaFormat destAreaFormat = (IAreaFormat) destObject;
        destAreaFormat.setEnableHideForDrillDown(m_EnableHideForDrillDown);
        destAreaFormat.setEnableSuppress(m_EnableSuppress);
        destAreaFormat.setEnableNewPageAfter(m_EnableNewPageAfter);
        destAreaFormat.setEnableNewPageBefore(m_EnableNewPageBefore);
        destAreaFormat.setEnableKeepTogether(m_EnableKeepTogether);
        destAreaFormat.setEnablePrintAtBottomOfPage(m_EnablePrintAtBottomOfPage);
        destAreaFormat.setEnableResetPageNumberAfter(m_EnableResetPageNumberAfter);
        // The color is turned back into a Color because the setter takes one, and the
        // destination's setter then converts it again.
        destAreaFormat.setBackgroundColor(ColorConverter.convertRgbaValueToAwtColor(m_BackgroundColor));
        // Only a deep copy of an existing collection duplicates the formulas. It writes into the
        // destination's collection when CloneUtil.canCopyTo allows, and otherwise installs a
        // clone.
        if (m_ConditionFormulas != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_ConditionFormulas, destAreaFormat.getConditionFormulas()))
            {
                m_ConditionFormulas.copyTo(destAreaFormat.getConditionFormulas(), deepCopy);
            }
            else
            {
                destAreaFormat.setConditionFormulas((SectionAreaFormatConditionFormulas) m_ConditionFormulas.clone(deepCopy));
            }
        }
        else
        {
            // A shallow copy makes both objects share the same collection, and a null source
            // collection sets the destination's to null as well.
            destAreaFormat.setConditionFormulas(m_ConditionFormulas);
        }
        destAreaFormat.setVisibleRecordNumberPerPage(m_VisibleRecordNumberPerPage);
        destAreaFormat.setEnableClampPageFooter(m_EnableClampPageFooter);
    }

    /**
     * Only a ConditionFormulas child gets an object built from its attributes; for any other
     * element name nothing is created and null is returned. A null result from the factory leaves
     * the current collection in place.
     */
    public Object createMember(
            final String eleName,
            final Attributes attrs,
            final XMLSerializationContext ctxt,
            final Map objState,
            final boolean[]bLoaded)
    {
        Object newObj = null;
        if (eleName.equals("ConditionFormulas"))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                m_ConditionFormulas = (SectionAreaFormatConditionFormulas) newObj;
            }
        }
        return newObj;
    }

    public void endElement(final String eleName, final Map objState)
    {
    }

    /**
     * Creates an empty collection on first use, so this getter never returns null, and calling it
     * gives the object a collection.
     */
    public SectionAreaFormatConditionFormulas getConditionFormulas()
    {
        if (m_ConditionFormulas == null)
        {
            m_ConditionFormulas = new SectionAreaFormatConditionFormulas();
        }
        return m_ConditionFormulas;
    }

    public boolean getEnableHideForDrillDown()
    {
        return m_EnableHideForDrillDown;
    }

    public boolean getEnableKeepTogether()
    {
        return m_EnableKeepTogether;
    }

    public boolean getEnableNewPageAfter()
    {
        return m_EnableNewPageAfter;
    }

    public boolean getEnableNewPageBefore()
    {
        return m_EnableNewPageBefore;
    }

    public boolean getEnablePrintAtBottomOfPage()
    {
        return m_EnablePrintAtBottomOfPage;
    }

    public boolean getEnableResetPageNumberAfter()
    {
        return m_EnableResetPageNumberAfter;
    }

    public boolean getEnableSuppress()
    {
        return m_EnableSuppress;
    }

    /**
     * Converts the stored int on every call.
     */
    public Color getBackgroundColor()
    {
        return ColorConverter.convertRgbaValueToAwtColor(m_BackgroundColor);
    }

    public int getVisibleRecordNumberPerPage()
    {
        return m_VisibleRecordNumberPerPage;
    }

    public boolean getEnableClampPageFooter()
    {
        return m_EnableClampPageFooter;
    }

    /**
     * Equal content means every flag, the color, the formulas, the visible-record count and the
     * clamp flag all match. The color is compared as an int after converting the other side's
     * Color.
     */
    public boolean hasContent(final Object srcAreaFormat)
    {
        if (srcAreaFormat == null)
            return false;
        if (!(srcAreaFormat instanceof IAreaFormat))
            return false;
        final IAreaFormat areaFormat = (IAreaFormat) srcAreaFormat;
        if (m_EnableHideForDrillDown != areaFormat.getEnableHideForDrillDown())
            return false;
        if (m_EnableSuppress != areaFormat.getEnableSuppress())
            return false;
        if (m_EnableNewPageAfter != areaFormat.getEnableNewPageAfter())
            return false;
        if (m_EnableNewPageBefore != areaFormat.getEnableNewPageBefore())
            return false;
        if (m_EnableKeepTogether != areaFormat.getEnableKeepTogether())
            return false;
        if (m_EnablePrintAtBottomOfPage != areaFormat.getEnablePrintAtBottomOfPage())
            return false;
        if (m_EnableResetPageNumberAfter != areaFormat.getEnableResetPageNumberAfter())
            return false;
        if (m_BackgroundColor != ColorConverter.convertAwtColorToRgbaValue(areaFormat.getBackgroundColor()))
            return false;
        SectionAreaFormatConditionFormulas formulas = null;
        // For an AreaFormat the raw field is read, so comparing does not create an empty
        // collection on the other object; other IAreaFormat implementations can only be reached
        // through the public getter.
        if(areaFormat instanceof AreaFormat)
        {
            formulas = ((AreaFormat)areaFormat).internalGetConditionFormulas();
        }
        else
        {
            formulas = areaFormat.getConditionFormulas();
        }
        if (!CloneUtil.hasContent(m_ConditionFormulas, formulas))
            return false;
        if (m_VisibleRecordNumberPerPage != areaFormat.getVisibleRecordNumberPerPage())
            return false;
        if (m_EnableClampPageFooter != areaFormat.getEnableClampPageFooter())
            return false;
        return true;
    }

    /**
     * Package-private raw access to the formulas; unlike getConditionFormulas it may return null
     * and never creates a collection.
     */
    SectionAreaFormatConditionFormulas internalGetConditionFormulas()
    {
        return m_ConditionFormulas;
    }

    /**
     * Matches element names exactly and ignores unknown ones, so the order of elements in the XML
     * does not matter here. The XML name Hide sets the hide-for-drill-down flag, and XMLConverter
     * parses the text.
     */
    public void readElement(
            final String eleName,
            final String sVal,
            final Attributes attrs,
            final Map objState)
    {
        if (eleName.equals("Hide"))
        {
            m_EnableHideForDrillDown = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("Suppress"))
        {
            m_EnableSuppress = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("NewPageAfter"))
        {
            m_EnableNewPageAfter = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("NewPageBefore"))
        {
            m_EnableNewPageBefore = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("KeepTogether"))
        {
            m_EnableKeepTogether = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("PrintAtBottomOfPage"))
        {
            m_EnablePrintAtBottomOfPage = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ResetPageNumberAfter"))
        {
            m_EnableResetPageNumberAfter = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("BackgroundColor"))
        {
            m_BackgroundColor = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("VisibleRecordNumberPerPage"))
        {
            m_VisibleRecordNumberPerPage = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("EnableClampPageFooter"))
        {
            m_EnableClampPageFooter = XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * Writes a standalone PriteRio.AreaFormat element with header attributes for the class's XML
     * type name.
     */
    public void save(final XMLWriter writer, final XMLSerializationContext ctxt)
            throws IOException
    {
        final String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.AreaFormat", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.AreaFormat");
    }

    public void save(final XMLWriter writer, final String sTag, final XMLSerializationContext ctxt)
            throws IOException
    {
        // writeStartObjectElement writes the object header and attributes, instead of building
        // them here as Area does.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the elements in a fixed order that differs from readElement's checks; because
     * readElement matches by name, the two need not line up. Each element name that readElement
     * handles is written here, and ConditionFormulas matches createMember.
     */
    public void saveContents(final XMLWriter writer, final XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeBooleanElement("Suppress", m_EnableSuppress, null);
        writer.writeBooleanElement("NewPageAfter", m_EnableNewPageAfter, null);
        writer.writeBooleanElement("NewPageBefore", m_EnableNewPageBefore, null);
        writer.writeBooleanElement("KeepTogether", m_EnableKeepTogether, null);
        writer.writeBooleanElement("ResetPageNumberAfter", m_EnableResetPageNumberAfter, null);
        writer.writeBooleanElement("PrintAtBottomOfPage", m_EnablePrintAtBottomOfPage, null);
        writer.writeBooleanElement("Hide", m_EnableHideForDrillDown, null);
        writer.writeIntElement("BackgroundColor", m_BackgroundColor, null);
        // An empty or missing collection is passed to the writer as null, so formulas are only
        // saved as an object when count() is above zero.
        writer.writeObjectElement(
            (m_ConditionFormulas != null && m_ConditionFormulas.count() > 0 ? m_ConditionFormulas: null),
            "ConditionFormulas", ctxt);
        writer.writeIntElement("VisibleRecordNumberPerPage", m_VisibleRecordNumberPerPage, null);
        writer.writeBooleanElement("EnableClampPageFooter", m_EnableClampPageFooter, null);
    }

    /**
     * Stores the reference as given, null included; a later getConditionFormulas then creates an
     * empty one.
     */
    public void setConditionFormulas(final SectionAreaFormatConditionFormulas conditionFormulas)
    {
        m_ConditionFormulas = conditionFormulas;
    }

    public void setEnableHideForDrillDown(final boolean enableHideForDrillDown)
    {
        this.m_EnableHideForDrillDown = enableHideForDrillDown;
    }

    public void setEnableKeepTogether(final boolean enableKeepTogether)
    {
        this.m_EnableKeepTogether = enableKeepTogether;
    }

    public void setEnableNewPageAfter(final boolean enableNewPageAfter)
    {
        this.m_EnableNewPageAfter = enableNewPageAfter;
    }

    public void setEnableNewPageBefore(final boolean enableNewPageBefore)
    {
        this.m_EnableNewPageBefore = enableNewPageBefore;
    }

    public void setEnablePrintAtBottomOfPage(final boolean enablePrintAtBottomOfPage)
    {
        this.m_EnablePrintAtBottomOfPage = enablePrintAtBottomOfPage;
    }

    public void setEnableResetPageNumberAfter(final boolean enableResetPageNumberAfter)
    {
        this.m_EnableResetPageNumberAfter = enableResetPageNumberAfter;
    }

    public void setEnableSuppress(final boolean enableSuppress)
    {
        this.m_EnableSuppress = enableSuppress;
    }

    /**
     * Stored without checks: zero is the initial value, and any int, negative values included, is
     * accepted.
     */
    public void setVisibleRecordNumberPerPage(final int visibleRecordNumberPerPage)
    {
        this.m_VisibleRecordNumberPerPage = visibleRecordNumberPerPage;
    }

    public void setEnableClampPageFooter(final boolean enableClampPageFooter)
    {
        this.m_EnableClampPageFooter = enableClampPageFooter;
    }

    /**
     * Null is rejected before conversion, and the int form is what gets stored, compared in
     * hasContent and saved.
     */
    public void setBackgroundColor(final Color backgroundColor)
    {
        if (backgroundColor == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002043");
        }
        m_BackgroundColor = ColorConverter.convertAwtColorToRgbaValue(backgroundColor);
    }

    /**
     * Answers true to the IXMLSerializationOptions query for the writer.
     */
    public boolean skipWritingIdenticalObject()
    {
        return true;
    }

    public void startElement(final String eleName, final Map objState, final Attributes attrs)
    {
    }
}
