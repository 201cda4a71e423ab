/*
 * Holds detail-area formatting on top of what AreaFormat keeps: two multi-column switches, detail
 * width and height, horizontal and vertical gaps, and a print direction. Values move between
 * instances through copyTo, which both the copying constructor and clone call. hasContent compares
 * two instances field by field. Loading goes through readElement, which lets AreaFormat take its
 * tags first. Saving goes through saveContents, which writes the AreaFormat contents first and
 * then one element per field, wrapped by either save overload.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class DetailAreaFormat extends AreaFormat
    implements IDetailAreaFormat, IXMLSerializable, IClone
{

    private boolean m_EnableMultipleColumnFormatting;
    private boolean m_EnableFormatGroupWithMultipleColumn;
    private int m_DetailWidth;
    private int m_DetailHeight;
    private int m_HorizontalGap;
    private int m_VerticalGap;
    private DetailPrintDirection m_DetailPrintDirection;
    /**
     * readElement and saveContents spell these element names inline rather than using these
     * constants, so renaming a tag means changing those literals too.
     */
    private static final String tagEnableMultipleColumnFormatting = "EnableMultipleColumnFormatting";
    private static final String tagEnableFormatGroupWithMultipleColumn = "EnableFormatGroupWithMultipleColumn";
    private static final String tagDetailWidth = "DetailWidth";
    private static final String tagDetailHeight = "DetailHeight";
    private static final String tagHorizontalGap = "HorizontalGap";
    private static final String tagVerticalGap = "VerticalGap";
    private static final String tagDetailPrintDirection = "DetailPrintDirection";

    /**
     * Sets the same defaults as the no-argument constructor, then has src overwrite them through a
     * deep copyTo. The result therefore follows src's own copyTo; a null src raises
     * NullPointerException.
     */
    public DetailAreaFormat(IDetailAreaFormat src)
    {
        m_EnableMultipleColumnFormatting = false;
        m_EnableFormatGroupWithMultipleColumn = false;
        m_DetailWidth = 0;
        m_DetailHeight = 0;
        m_HorizontalGap = 0;
        m_VerticalGap = 0;
        m_DetailPrintDirection = DetailPrintDirection.downThenAcross;
        src.copyTo(this, true);
    }

    public DetailAreaFormat()
    {
        m_EnableMultipleColumnFormatting = false;
        m_EnableFormatGroupWithMultipleColumn = false;
        m_DetailWidth = 0;
        m_DetailHeight = 0;
        m_HorizontalGap = 0;
        m_VerticalGap = 0;
        m_DetailPrintDirection = DetailPrintDirection.downThenAcross;
    }

    /**
     * Builds a default instance and fills it through copyTo. deepClone is passed on as the
     * deep-copy flag.
     */
    public Object clone(boolean deepClone)
    {
        IDetailAreaFormat detailAreaFormat = new DetailAreaFormat();
        copyTo(detailAreaFormat, deepClone);
        return detailAreaFormat;
    }

    /**
     * AreaFormat's part is copied before the type check, so a destination that is not an
     * IDetailAreaFormat still receives the base fields before the exception is thrown. Detail
     * height is set only on a DetailAreaFormat destination, because its setter is package-private
     * and not on the interface. For example, another IDetailAreaFormat implementation receives
     * width, gaps and direction but keeps its own height.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if(!(destObject instanceof IDetailAreaFormat))
            throw new ReportSDKClassCastException("CRSDK00002169");
        IDetailAreaFormat destDetailAreaFormat = (IDetailAreaFormat)destObject;
        destDetailAreaFormat.setEnableMultipleColumnFormatting(m_EnableMultipleColumnFormatting);
        destDetailAreaFormat.setEnableFormatGroupWithMultipleColumn(m_EnableFormatGroupWithMultipleColumn);
        destDetailAreaFormat.setDetailWidth(m_DetailWidth);
        destDetailAreaFormat.setHorizontalGap(m_HorizontalGap);
        destDetailAreaFormat.setVerticalGap(m_VerticalGap);
        destDetailAreaFormat.setDetailPrintDirection(m_DetailPrintDirection);
        if(destDetailAreaFormat instanceof DetailAreaFormat)
            ((DetailAreaFormat)destDetailAreaFormat).setDetailHeight(m_DetailHeight);
    }

    /**
     * Returns true only when the argument is an IDetailAreaFormat, AreaFormat's hasContent accepts
     * it, and every field below matches; null or any other type gives false. Direction is compared
     * by identity, which works because DetailPrintDirection has just two shared instances.
     */
    public boolean hasContent(Object srcDetailFormatAreaFormat)
    {
        if(srcDetailFormatAreaFormat == null)
            return false;
        if(!(srcDetailFormatAreaFormat instanceof IDetailAreaFormat))
            return false;
        IDetailAreaFormat detailAreaFormat = (IDetailAreaFormat)srcDetailFormatAreaFormat;
        if(!super.hasContent(detailAreaFormat))
            return false;
        if(m_EnableMultipleColumnFormatting != detailAreaFormat.getEnableMultipleColumnFormatting())
            return false;
        if(m_EnableFormatGroupWithMultipleColumn != detailAreaFormat.getEnableFormatGroupWithMultipleColumn())
            return false;
        if(m_DetailWidth != detailAreaFormat.getDetailWidth())
            return false;
        // Height can only be read through the package-private getter, so it is compared only
        // against a DetailAreaFormat and skipped for other implementations.
        if(detailAreaFormat instanceof DetailAreaFormat)
        {
            if(m_DetailHeight != ((DetailAreaFormat)detailAreaFormat).getDetailHeight())
                return false;
        }
        if(m_HorizontalGap != detailAreaFormat.getHorizontalGap())
            return false;
        if(m_VerticalGap != detailAreaFormat.getVerticalGap())
            return false;
        return m_DetailPrintDirection == detailAreaFormat.getDetailPrintDirection();
    }

    public boolean getEnableMultipleColumnFormatting()
    {
        return m_EnableMultipleColumnFormatting;
    }

    public void setEnableMultipleColumnFormatting(boolean enableMultipleColumnFormatting)
    {
        m_EnableMultipleColumnFormatting = enableMultipleColumnFormatting;
    }

    public boolean getEnableFormatGroupWithMultipleColumn()
    {
        return m_EnableFormatGroupWithMultipleColumn;
    }

    public void setEnableFormatGroupWithMultipleColumn(boolean enableFormatGroupWithMultipleColumn)
    {
        m_EnableFormatGroupWithMultipleColumn = enableFormatGroupWithMultipleColumn;
    }

    public int getDetailWidth()
    {
        return m_DetailWidth;
    }

    public void setDetailWidth(int detailWidth)
    {
        m_DetailWidth = detailWidth;
    }

    /**
     * Package-private and absent from IDetailAreaFormat, so height is reachable only from this
     * package; copyTo and hasContent check the concrete type before touching it.
     */
    int getDetailHeight()
    {
        return m_DetailHeight;
    }

    void setDetailHeight(int detailHeight)
    {
        m_DetailHeight = detailHeight;
    }

    public int getHorizontalGap()
    {
        return m_HorizontalGap;
    }

    public void setHorizontalGap(int horizontalGap)
    {
        m_HorizontalGap = horizontalGap;
    }

    public int getVerticalGap()
    {
        return m_VerticalGap;
    }

    public void setVerticalGap(int verticalGap)
    {
        m_VerticalGap = verticalGap;
    }

    public DetailPrintDirection getDetailPrintDirection()
    {
        return m_DetailPrintDirection;
    }

    public void setDetailPrintDirection(DetailPrintDirection detailPrintDirection)
    {
        m_DetailPrintDirection = detailPrintDirection;
    }

    /**
     * All fields here are scalars read as text, so any child object is created by the superclass.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext context, Map objState, boolean bLoaded[])
    {
        return super.createMember(eleName, attrs, context, objState, bLoaded);
    }

    /**
     * Nothing to finish at element end; each value is stored as soon as readElement sees it.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * The superclass handles its own tags first; names matched here are case-sensitive and unknown
     * names are ignored. An unrecognised direction text makes DetailPrintDirection.from_string
     * throw, and the field keeps its previous value.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        if(eleName.equals("EnableMultipleColumnFormatting"))
            m_EnableMultipleColumnFormatting = XMLConverter.getBooleanValue(sVal);
        else
        if(eleName.equals("EnableFormatGroupWithMultipleColumn"))
            m_EnableFormatGroupWithMultipleColumn = XMLConverter.getBooleanValue(sVal);
        else
        if(eleName.equals("DetailWidth"))
            m_DetailWidth = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("DetailHeight"))
            m_DetailHeight = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("HorizontalGap"))
            m_HorizontalGap = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("VerticalGap"))
            m_VerticalGap = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("DetailPrintDirection"))
            m_DetailPrintDirection = DetailPrintDirection.from_string(sVal);
    }

    /**
     * Top-level form: the element name comes from the runtime class name via XMLConverter, so a
     * subclass saves under its own name. Header attributes come from XMLSerializationHelper.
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
     * Nested form: the object is written under the caller's tag through writeStartObjectElement.
     * The contents are the same as in the top-level form.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        super.saveContents(writer, ctxt);
        // The write order differs from field order; readElement matches by name, so the order does
        // not matter when this class reads the values back.
        writer.writeBooleanElement("EnableFormatGroupWithMultipleColumn", m_EnableFormatGroupWithMultipleColumn, null);
        writer.writeBooleanElement("EnableMultipleColumnFormatting", m_EnableMultipleColumnFormatting, null);
        writer.writeIntElement("DetailWidth", m_DetailWidth, null);
        writer.writeIntElement("DetailHeight", m_DetailHeight, null);
        writer.writeIntElement("HorizontalGap", m_HorizontalGap, null);
        writer.writeIntElement("VerticalGap", m_VerticalGap, null);
        // Written through writeEnumElement; readElement later turns the text back with
        // from_string, which accepts only AcrossThenDown and DownThenAcross.
        writer.writeEnumElement("DetailPrintDirection", m_DetailPrintDirection, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
