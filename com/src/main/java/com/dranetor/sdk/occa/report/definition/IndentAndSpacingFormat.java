/*
 * Stores the indents and line spacing of a paragraph or string field, copies them between
 * IIndentAndSpacingFormat objects, compares them by value and reads and writes them as XML. copyTo
 * is the single copy path, and both the copy constructor and clone use it. saveContents writes one
 * element per field, and readElement maps those element names back onto the fields, so the two
 * must keep the same names.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Indentation (in twips) and line spacing of a paragraph or of a string field. The line spacing is
 * a multiple of the font height for multipleSpacing, and a height in points for exactSpacing.
 */
public class IndentAndSpacingFormat implements IIndentAndSpacingFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
    /**
     * Defaults give a fresh instance zero indents and a spacing of 1.0 under multipleSpacing, one
     * font height per line.
     */
    private int m_FirstLineIndent = 0;
    private int m_LeftIndent = 0;
    private int m_RightIndent = 0;
    private LineSpacingType m_LineSpacingType = LineSpacingType.multipleSpacing;
    private double m_LineSpacing = 1.0;

    /**
     * Fills this new instance through the source's copyTo, which calls this object's setters; a
     * null source throws NullPointerException.
     */
    public IndentAndSpacingFormat(IIndentAndSpacingFormat src)
    {
        src.copyTo(this, true);
    }

    public IndentAndSpacingFormat()
    {
    }

    /**
     * Builds a default instance and overwrites every field through copyTo; deepCopy makes no
     * difference, since copyTo never reads it.
     */
    public Object clone(boolean deepCopy)
    {
        IndentAndSpacingFormat format = new IndentAndSpacingFormat();
        copyTo(format, deepCopy);
        return format;
    }

    /**
     * A null or foreign destination fails the instanceof test and throws
     * ReportSDKClassCastException. Values go through the destination's setters, so its checks run,
     * including the null check on the spacing type.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (!(destObject instanceof IIndentAndSpacingFormat))
        {
            throw new ReportSDKClassCastException("CRSDK00002064");
        }
        IIndentAndSpacingFormat dest = (IIndentAndSpacingFormat)destObject;
        dest.setFirstLineIndent(m_FirstLineIndent);
        dest.setLeftIndent(m_LeftIndent);
        dest.setRightIndent(m_RightIndent);
        dest.setLineSpacingType(m_LineSpacingType);
        dest.setLineSpacing(m_LineSpacing);
    }

    /**
     * Value comparison of all five fields; for a null or foreign object it returns false instead
     * of throwing. Example: two default instances match, but a left indent of 720 against 0 does
     * not.
     */
    public boolean hasContent(Object otherObject)
    {
        if (!(otherObject instanceof IIndentAndSpacingFormat))
        {
            return false;
        }
        IIndentAndSpacingFormat other = (IIndentAndSpacingFormat)otherObject;
        return m_FirstLineIndent == other.getFirstLineIndent()
            && m_LeftIndent == other.getLeftIndent()
            && m_RightIndent == other.getRightIndent()
            && m_LineSpacingType == other.getLineSpacingType()
            && m_LineSpacing == other.getLineSpacing();
    }

    public int getFirstLineIndent()
    {
        return m_FirstLineIndent;
    }

    public void setFirstLineIndent(int firstLineIndent)
    {
        m_FirstLineIndent = firstLineIndent;
    }

    public int getLeftIndent()
    {
        return m_LeftIndent;
    }

    public void setLeftIndent(int leftIndent)
    {
        m_LeftIndent = leftIndent;
    }

    public int getRightIndent()
    {
        return m_RightIndent;
    }

    public void setRightIndent(int rightIndent)
    {
        m_RightIndent = rightIndent;
    }

    public LineSpacingType getLineSpacingType()
    {
        return m_LineSpacingType;
    }

    /**
     * Rejecting null here keeps the spacing type set whenever it comes through this setter or
     * copyTo.
     */
    public void setLineSpacingType(LineSpacingType lineSpacingType)
    {
        if (lineSpacingType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002220");
        }
        m_LineSpacingType = lineSpacingType;
    }

    public double getLineSpacing()
    {
        return m_LineSpacing;
    }

    /**
     * No range check; any double is stored as given.
     */
    public void setLineSpacing(double lineSpacing)
    {
        m_LineSpacing = lineSpacing;
    }

    /**
     * Answers true to the serializer's query of this name from IXMLSerializationOptions.
     */
    public boolean skipWritingIdenticalObject()
    {
        return true;
    }

    /**
     * Returns null because every field is a simple element that readElement handles.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        return null;
    }

    /**
     * Each name must match the element saveContents writes. Unknown names are ignored, and fields
     * whose elements are absent keep their current values, which are the defaults on a new
     * instance.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("FirstLineIndent"))          m_FirstLineIndent = XMLConverter.getInt(sVal);
        else if (eleName.equals("LeftIndent"))          m_LeftIndent = XMLConverter.getInt(sVal);
        else if (eleName.equals("RightIndent"))         m_RightIndent = XMLConverter.getInt(sVal);
        else if (eleName.equals("LineSpacingType"))     m_LineSpacingType = LineSpacingType.from_string(sVal);
        else if (eleName.equals("LineSpacing"))         m_LineSpacing = XMLConverter.getDoubleValue(sVal);
    }

    /**
     * No per-element setup is needed; readElement does all the work.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Writes the object as a standalone element named from its class, with header attributes, then
     * the field elements.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * Writes the object under the tag the caller chooses, for use as a member of an enclosing
     * object.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the five fields in a fixed order under the names readElement expects; a new field
     * needs an entry here and there.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeIntElement("FirstLineIndent", m_FirstLineIndent, null);
        writer.writeIntElement("LeftIndent", m_LeftIndent, null);
        writer.writeIntElement("RightIndent", m_RightIndent, null);
        writer.writeEnumElement("LineSpacingType", m_LineSpacingType, null);
        writer.writeDoubleElement("LineSpacing", m_LineSpacing, null);
    }
}
