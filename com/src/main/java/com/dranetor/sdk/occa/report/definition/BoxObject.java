package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class represents a box object on a report.
 */
public class BoxObject extends DrawingObject implements IBoxObject, IClone
{
    /**
     * This is the height of the ellipse that creates the rounded corner.
     */
    private int m_CornerEllipseHeight = 0;
    /**
     * This is the width of the ellipse that creates the rounded corner.
     */
    private int m_CornerEllipseWidth = 0;

    /**
     * This determines if the end points of the box's border are always 
     * closed, even after adjustments such as moving or resizing.
     */
    private boolean m_AlwaysCloseBorder = true;


    /**
     * Constructor to create an IBoxObject from another IBoxObject
     *
     * @param src is any object that implements the IBoxObject interface.
     */
    public BoxObject(IBoxObject src)
    {
        // Runs the default constructor first so the kind is set to box before the source's
        // properties are copied in.
        this();
        // Copies through the source's own copyTo, so any IBoxObject implementation can serve as
        // the source.
        src.copyTo(this, true); // performs deep copy
    }


    /**
    * Constructor - creates a BoxObject with all default properties.
    */
    public BoxObject()
    {
        // Marks this drawing object as a box; the default constructor and the copy constructor
        // both depend on this.
        this.setKind(ReportObjectKind.box);
    }

    //implementation of IClone

    /**
     * clone creates a new instance of this object and initializes
     * all its fields to the same values as this
     * object.
     *
     * @param deepClone if true then be sure to recursively deep copy
     *            any objects that have deep structure, such as Groups,
     *            Fields, etc.  If false then do a shallow copy.
     *            Object and String fields can just be copied as references
     *            if 'deepClone' is false.
     */
    public Object clone(boolean deepClone)
    {
        // A fresh default box is the target, so nothing from an earlier state leaks into the
        // clone.
        IBoxObject boxObject = new BoxObject();
        copyTo(boxObject, deepClone);
        return boxObject;
    }//clone

    /**
     * copyTo puts copies of all of its properties
     * into the object referenced by destObject.
     * <p>
     * @param destObject is a <CODE>BoxObject<CODE> object.
     *
     * @param deepCopy if true then be sure to recursively deep copy
     *            any objects that have deep structure, such as Groups,
     *            Fields, etc.  If false then do a shallow copy.
     *            Object and String fields can just be copied as references
     *            if <CODE>deepCopy<CODE> is false.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The superclass copies the shared drawing object state, including the border, before the
        // type check runs.
        super.copyTo(destObject, deepCopy);
        // This check comes after super.copyTo, so a wrong destination type can already have had
        // its base properties changed before the exception is thrown.
        if (! (destObject instanceof IBoxObject))
        {
            throw new ReportSDKClassCastException("CRSDK00002064"); //$NON-NLS-1$
        }

        IBoxObject destBoxObject = (IBoxObject) destObject;

        // The corner ellipse values are plain ints and are always copied by value, whatever
        // deepCopy says.
        destBoxObject.setCornerEllipseHeight(m_CornerEllipseHeight);
        destBoxObject.setCornerEllipseWidth(m_CornerEllipseWidth);

        destBoxObject.setAlwaysCloseBorder(m_AlwaysCloseBorder);
    }//copyTo

  //implementation of IXMLSerializable

    /**
     * BoxObject has no members of its own, so member creation is left to
     * the superclass.
     */
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // Only delegates; the box's own members are simple values that arrive through readElement.
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    /**
     * There is no processing to perform here.
     */
    public void endElement(String eleName, Map objState)
    {

    }


    /**
     * This is the height of the ellipse used to round the corners of
     * the box. If zero then the box will not have rounded corners.
     *
     *
     * @return int.
     */
    public int getCornerEllipseHeight()
    {
        return m_CornerEllipseHeight;
    }


    /**
     * This is the width of the ellipse used to round the corners of
     * the box. If zero then the box will not have rounded corners.
     *
     * @return int.
     */
    public int getCornerEllipseWidth()
    {
        return m_CornerEllipseWidth;
    }


    /**
     * This is the fill color of the box. The color is represented as Java awt.Color.
     *
     * Please note: that this property is obsolete, use getFillColorValue() instead.
     *              Is is not possible to set a transparent color using this
     *              property because of the nature of the awt.color value.
     *
     *
     * @return java.awt.Color
     */
    public Color getFillColor()
    {
        // The fill color is stored as the border's background RGBA value, so the box keeps no fill
        // field of its own.
        return ColorConverter.convertRgbaValueToAwtColor(
               this.getBorder().getBackgroundColorValue());
    }

    /**
     * This is the fill color of the box and is represented as an int value.
     *
     * @return int.
     */
    public int getFillColorValue()
    {
        return this.getBorder().getBackgroundColorValue();
    }

    /**
     * This is the style of the line used to draw the box.
     *
     *
     * @return LineStyle
     */
    public LineStyle getLineStyle()
    {
        // Only the left side is read, on the assumption that setLineStyle keeps all four sides
        // equal; a border edited side by side may differ.
        return this.getBorder().getLeftLineStyle();
    }


    /**
     * This determines if the end points of the box's border are always
     * closed, even after adjustments such as moving or resizing.
     *
     * @return boolean
     */
    public boolean getAlwaysCloseBorder()
    {
        return m_AlwaysCloseBorder;
    }


    /**
     * hasContent compares the content of this object to that
     * of another object and returns true if and only if
     * they have the same content.
     *
     * @param srcBoxObject is a BoxObject object
     *
     * @return <CODE>true<CODE> if this object has the same content as the
     * <CODE>srcBoxObject<CODE> object; otherwise returns <CODE>false<CODE>.
     */
    public boolean hasContent(Object srcBoxObject)
    {
        if (srcBoxObject == null)
        {
            return false;
        }
        if (! (srcBoxObject instanceof IBoxObject))
        {
            return false;
        }
        // The cast is safe here because the instanceof check above has already excluded other
        // types.
        IBoxObject boxObject = (IBoxObject)srcBoxObject;
        // Base content is compared first, so a difference in the shared drawing properties ends
        // the check early.
        if (!(super.hasContent(boxObject)))
            {
                return false;
            }

        if (m_CornerEllipseHeight != boxObject.getCornerEllipseHeight())
            {
                return false;
            }
        if (m_CornerEllipseWidth != boxObject.getCornerEllipseWidth())
            {
                return false;
            }

        if (m_AlwaysCloseBorder != boxObject.getAlwaysCloseBorder())
        {
            return false;
        }

        return true;
    }

    /**
     * This routine sets the content of a tag found by the parser
     *
     * @param eleName is the element whose content we will read
     * @param sVal is the string containing the content of eleName
     * @param attrs are any attributes of the element <CODE>eleName</CODE>.
     * @param objState is the map of objects that are "in scope" during the parsing
     */
    public void readElement(String eleName, String sVal, Attributes attrs,
                            Map objState)
    {
        // The superclass gets every element first; the box then picks out only its own three tags.
        super.readElement(eleName, sVal, attrs, objState);

        //m_CornerEllipseHeight
        if (eleName.equals("CornerEllipseHeight"))
        {
            m_CornerEllipseHeight = XMLConverter.getInt(sVal);
        }
        //m_CornerEllipseWidth
        else if (eleName.equals("CornerEllipseWidth"))
        {
            m_CornerEllipseWidth = XMLConverter.getInt(sVal);
        }

        //m_AlwaysCloseBorder
        else if (eleName.equals("AlwaysCloseBorder"))
        {
            m_AlwaysCloseBorder = XMLConverter.getBooleanValue(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws
        IOException
    {
        // The type name comes from the runtime class, so a subclass writes its own header type and
        // not BoxObject's.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().
            getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The element name is fixed as PriteRio.BoxObject even when a subclass is being
        // saved.
        writer.writeStartElement("PriteRio.BoxObject", attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement("PriteRio.BoxObject");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws
        IOException
    {
        // Writes an object element for the given tag, passing "2" as shown, for use when the box
        // is nested inside another object.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws
        IOException
    {
        // Base contents are written before the box's own elements; readElement accepts either
        // order because it dispatches by name.
        super.saveContents(writer, ctxt);


        //m_CornerEllipseHeight
        writer.writeIntElement("CornerEllipseHeight", m_CornerEllipseHeight, null);

        //m_CornerEllipseWidth
        writer.writeIntElement("CornerEllipseWidth", m_CornerEllipseWidth, null);

        //m_AlwaysCloseBorder
        writer.writeBooleanElement("AlwaysCloseBorder", m_AlwaysCloseBorder, null);
    }


    /**
     * This is the height of the ellipse used to round the corners of
     * the box. If zero then the box will not have rounded corners.
     *
     *
     * @param arg the new value of CornerEllipseHeight.
     */
    public void setCornerEllipseHeight(int arg)
    {
        // No range check is made; zero means square corners, and negative values are stored as
        // given.
        m_CornerEllipseHeight = arg;
    }


    /**
     * This is the width of the ellipse used to round the corners of
     * the box. If zero then the box will not have rounded corners.
     *
     *
     * @param arg the new value of CornerEllipseWidth.
     */
    public void setCornerEllipseWidth(int arg)
    {
        m_CornerEllipseWidth = arg;
    }


    /**
     * This is the fill color of the box. The color is represented as Java awt.Color.
     *
     * Please note: that this property is obsolete, use setFillColorValue() instead.
     *              Is is not possible to set a transparent color using this
     *              property because of the nature of the awt.color value.
     *
     * @param fillColor the new value of FillColor.
     */
    public void setFillColor(Color fillColor)
    {
        // A null color is rejected; setFillColorValue has no such check because an int cannot be
        // null.
        if (fillColor == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002065"); //$NON-NLS-1$
        }

        // Converts to the RGBA int form that the border stores, so the two setters write the same
        // field.
        int bColor = ColorConverter.convertAwtColorToRgbaValue(fillColor);

        this.getBorder().setBackgroundColorValue(bColor);
    }

    /**
     * This is the fill color of the box.
     *
     * @param fillColor the new int value of FillColor.
     */
    public void setFillColorValue(int fillColor)
    {
        this.getBorder().setBackgroundColorValue(fillColor);
    }


    /**
     * This is the style of the line used to draw the box.
     *
     *
     * @param lineStyle the new value of LineStyle.
     */
    public void setLineStyle(LineStyle lineStyle)
    {
        if (lineStyle == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002066"); //$NON-NLS-1$
        }
        // The same style is applied to all four sides so the box is drawn with one uniform
        // outline.
        IBorder border = this.getBorder();
        border.setLeftLineStyle(lineStyle);
        border.setRightLineStyle(lineStyle);
        border.setTopLineStyle(lineStyle);
        border.setBottomLineStyle(lineStyle);
    }


    /**
     * This determines if the end points of the box's border are always
     * closed, even after adjustments such as moving or resizing.
     *
     * @param arg the new value of AlwaysCloseBorder.
     */
    public void setAlwaysCloseBorder(boolean arg)
    {
        m_AlwaysCloseBorder = arg;
    }


    /**
     * There is no processing to perform at the start of this element.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }//startElement

    public BorderMargins getBorderMargins()
    {
      IBorder border = this.getBorder();
      // Only the drop shadow affects the margins; the corner ellipse sizes play no part here.
      boolean dropShadow = border.getHasDropShadow();

      if(dropShadow)
      {
            // With a drop shadow, 60 units of margin are reserved on the last two sides in
            // BorderMargins order, and 0 on the first two.
            return new BorderMargins(0, 0, 60, 60);
      }
      else
      {
            return new BorderMargins(0, 0, 0, 0);
      }
    }//getBorderMargins
}
