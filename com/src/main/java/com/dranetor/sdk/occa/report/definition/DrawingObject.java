/*
 * Abstract base for drawn report objects, adding an end section name, an extend-to-bottom switch,
 * line thickness and bottom and right coordinates to ReportObject. Line colour is not stored here;
 * it is read from and written to the border object that getBorder returns. copyTo, hasContent,
 * readElement and saveContents each run the ReportObject step first, then handle these five
 * fields.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public abstract class DrawingObject extends ReportObject
    implements IDrawingObject, IClone, IXMLSerializable
{

    /**
     * Stays null unless set or loaded.
     */
    private String m_endSectionName;
    private boolean m_extendToBottom;
    private int m_lineThickness;
    private int m_bottom;
    private int m_right;

    public DrawingObject()
    {
        m_endSectionName = null;
        m_extendToBottom = false;
        // Default thickness of 20 applies until a setter, copyTo or the LineThickness element
        // changes it.
        m_lineThickness = 20;
        m_bottom = 0;
        m_right = 0;
    }

    public Object clone(boolean deepClone)
    {
        return null;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        if(!(destObject instanceof IDrawingObject))
            throw new ReportSDKClassCastException("CRSDK00002174");
        IDrawingObject drawingObject = (IDrawingObject)destObject;
        drawingObject.setEndSectionName(m_endSectionName);
        drawingObject.setEnableExtendToBottomOfSection(m_extendToBottom);
        drawingObject.setLineThickness(m_lineThickness);
        drawingObject.setBottom(m_bottom);
        drawingObject.setRight(m_right);
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * This class never asks for content padding.
     */
    boolean mustPadContentRect()
    {
        return false;
    }

    public int getBottom()
    {
        return m_bottom;
    }

    public boolean getEnableExtendToBottomOfSection()
    {
        return m_extendToBottom;
    }

    public String getEndSectionName()
    {
        return m_endSectionName;
    }

    /**
     * Converts the border's RGBA integer into an AWT Color through ColorConverter. The border
     * object itself holds the value.
     */
    public Color getLineColor()
    {
        int rgbLineColor = getBorder().getBorderColorValue();
        return ColorConverter.convertRgbaValueToAwtColor(rgbLineColor);
    }

    public int getLineColorValue()
    {
        return getBorder().getBorderColorValue();
    }

    /**
     * Line style is not held here: this getter returns noLine and setLineStyle keeps nothing.
     */
    public LineStyle getLineStyle()
    {
        return LineStyle.noLine;
    }

    public int getLineThickness()
    {
        return m_lineThickness;
    }

    public int getRight()
    {
        return m_right;
    }

    /**
     * True only when the argument is an IDrawingObject, ReportObject's hasContent accepts it, and
     * bottom, right, thickness and extend flag are equal. Null or another type gives false.
     */
    public boolean hasContent(Object reportObject)
    {
        if(reportObject == null)
            return false;
        if(!(reportObject instanceof IDrawingObject))
            return false;
        IDrawingObject drawingObject = (IDrawingObject)reportObject;
        if(!super.hasContent(drawingObject))
            return false;
        if(m_bottom != drawingObject.getBottom())
            return false;
        if(m_right != drawingObject.getRight())
            return false;
        if(m_lineThickness != drawingObject.getLineThickness())
            return false;
        if(m_extendToBottom != drawingObject.getEnableExtendToBottomOfSection())
            return false;
        // Section names compare case-insensitively, so "Details" and "details" count as the same.
        return CloneUtil.equalStringsIgnoreCase(m_endSectionName, drawingObject.getEndSectionName());
    }

    /**
     * After the superclass step, tags are matched case-sensitively and unknown ones are ignored.
     * Bottom is converted with getInt and the other integers with getInteger.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        if(eleName.equals("Bottom"))
            m_bottom = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("EndSectionName"))
            m_endSectionName = sVal;
        else
        if(eleName.equals("LineThickness"))
            m_lineThickness = XMLConverter.getInteger(sVal);
        else
        if(eleName.equals("Right"))
            m_right = XMLConverter.getInteger(sVal);
        else
        if(eleName.equals("ExtendToBottomOfSection"))
            m_extendToBottom = XMLConverter.getBooleanValue(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
    }

    /**
     * Appends the five fields after the ReportObject contents, in alphabetical order of tag name;
     * readElement matches by name, so order is not needed to read them back.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeIntElement("Bottom", m_bottom, null);
        writer.writeTextElement("EndSectionName", m_endSectionName, null);
        writer.writeBooleanElement("ExtendToBottomOfSection", m_extendToBottom, null);
        writer.writeIntElement("LineThickness", m_lineThickness, null);
        writer.writeIntElement("Right", m_right, null);
    }

    public void setBottom(int bottom)
    {
        m_bottom = bottom;
    }

    public void setEnableExtendToBottomOfSection(boolean enableExtendToBottomOfSection)
    {
        m_extendToBottom = enableExtendToBottomOfSection;
    }

    public void setEndSectionName(String endSectionName)
    {
        m_endSectionName = endSectionName;
    }

    /**
     * Null is rejected with ReportSDKIllegalArgumentException before any change. Otherwise the
     * colour is stored on the border as an RGBA integer, so getLineColor returns the converted
     * value, not this Color object.
     */
    public void setLineColor(Color lineColor)
    {
        if(lineColor == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00002175");
        int rgbLineColor = ColorConverter.convertAwtColorToRgbaValue(lineColor);
        getBorder().setBorderColorValue(rgbLineColor);
    }

    /**
     * Writes the raw integer to the border unchanged; getLineColorValue reads it back as it is.
     */
    public void setLineColorValue(int lineColor)
    {
        getBorder().setBorderColorValue(lineColor);
    }

    public void setLineStyle(LineStyle lineStyle)
    {
    }

    public void setLineThickness(int lineThickness)
    {
        m_lineThickness = lineThickness;
    }

    public void setRight(int right)
    {
        m_right = right;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
