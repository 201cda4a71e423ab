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

/**
 * A paragraph made up of paragraph elements, with its alignment, reading order,
 * indent and spacing format, tab stops and font color.
 */
public class Paragraph implements IParagraph, IClone, IXMLSerializable
{
    /**
     * Internal definition of the IIndentAndSpacingFormat. Initialized as null and created on demand.
     */
    private IIndentAndSpacingFormat m_IndentAndSpacingFormat = null;

    /**
     * Internal definition of the ParagraphElements. Initialized as null and created on demand.
     */
    private ParagraphElements m_ParagraphElements = null;

    /**
     * Internal definition of the TabStops. Initialized as null and created on demand.
     */
    private TabStops m_TabStops = null;

    /**
     * Internal definition of the Alignment. The default Alignment is "left".
     */
    private Alignment m_Alignment = Alignment.left;
    /**
     * Internal defintion of the vertical alignment of the para.  Default is top.
     */
    private Alignment m_VerticalAlignment = Alignment.top;

    /**
     * Internal definition of the ReadingOrder. The default ReadingOrder is "leftToRight".
     */
    private ReadingOrder m_ReadingOrder = ReadingOrder.leftToRight;

    /**
     * Internal definition of the FontColor. Initialized as null and created on demand.
     */
    private IFontColor m_FontColor = null;

    // XML tags
    private static final String tagAlignment = "Alignment";
    private static final String tagFontColor = "FontColor";
    private static final String tagIndentFormat = "IndentAndSpacingFormat";
    private static final String tagParagraphElements = "Elements";
    private static final String tagReadingOrder = "ReadingOrder";
    private static final String tagTabStops = "TabStops";
    private static final String tagVerticalAlignment = "VerticalAlignment";

    /**
     *  Copy constructor creating a Paragraph using a deep copy of an
     *  existing Paragraph.
     */
    public Paragraph(IParagraph src)
    {
        // Delegates to the source's copyTo with a deep copy, so the source must be non-null and
        // its copyTo must accept a Paragraph as the destination.
        src.copyTo(this, true);
    }

    /**
     *  Default constructor
     */
    public Paragraph()
    {}

    /**
     * Clone method to create a copy of the current Paragraph.
     * @return Object - returned cloned object
     */
    public Object clone(boolean deepClone)
    {
        IParagraph cloned = new Paragraph();
        copyTo(cloned, deepClone);
        return cloned;
    }

    /**
     * Sets all member fields to the destObject.
     * @param destObject the destination object.
     * @param deepCopy when from is also a container, from's child members are recursively set to dest's child memebers
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001402");
        }
        if (!(destObject instanceof IParagraph))
        {
            throw new ReportSDKClassCastException("CRSDK00002258");
        }

        // The check above only tests for IParagraph, so another IParagraph implementation that is
        // not a Paragraph passes it and then fails on this cast with a plain ClassCastException.
        Paragraph dest = (Paragraph) destObject;

        // set the member fields
        dest.setAlignment(m_Alignment);
        // The vertical alignment is copied along with the other enums; hasContent does not
        // compare it.
        dest.setVerticalAlignment(m_VerticalAlignment);
        dest.setReadingOrder(m_ReadingOrder);

        // On a deep copy, an existing destination format is reused when CloneUtil allows it,
        // otherwise a clone replaces it; on a shallow copy the same instance, possibly null,
        // becomes shared with the destination.
        if (m_IndentAndSpacingFormat != null && deepCopy)
        {
            // Calling the getter on dest creates an empty format there if none existed, so the
            // canCopyTo test always sees a non-null target.
            if (CloneUtil.canCopyTo(m_IndentAndSpacingFormat, dest.getIndentAndSpacingFormat()))
            {
                m_IndentAndSpacingFormat.copyTo(dest.getIndentAndSpacingFormat(), deepCopy);
            }
            else
            {
                dest.setIndentAndSpacingFormat(
                    (IIndentAndSpacingFormat) m_IndentAndSpacingFormat.clone(deepCopy));
            }
        }
        else
        {
            dest.setIndentAndSpacingFormat(m_IndentAndSpacingFormat);
        }

        if (m_TabStops != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_TabStops, dest.getTabStops()))
            {
                m_TabStops.copyTo(dest.getTabStops(), deepCopy);
            }
            else
            {
                dest.setTabStops((TabStops) m_TabStops.clone(deepCopy));
            }
        }
        else
        {
            dest.setTabStops(m_TabStops);
        }

        if (m_FontColor != null && deepCopy)
        {
            // The field is read directly rather than through getFontColor, because that getter may
            // return the first element's color instead of the paragraph's own cached one.
            if (CloneUtil.canCopyTo(m_FontColor, dest.m_FontColor))
            {
                m_FontColor.copyTo(dest.m_FontColor, deepCopy);
            }
            else
            {
                // setFontColor also pushes a separate clone of the color into every element dest
                // already holds, so a color copied here can overwrite per-element colors that dest
                // had before the elements are copied below.
                dest.setFontColor((IFontColor) m_FontColor.clone(deepCopy));
            }
        }
        else
        {
            // Assigned straight to the field to skip setFontColor's push into the elements; on a
            // shallow copy the color instance is shared.
            dest.m_FontColor = m_FontColor;
        }

        // The elements are copied after the font color, so on a clone-and-replace path the copied
        // elements keep their own colors and are not overwritten by the paragraph color.
        if (m_ParagraphElements != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_ParagraphElements, dest.getParagraphElements()))
            {
                m_ParagraphElements.copyTo(dest.getParagraphElements(), deepCopy);
            }
            else
            {
                dest.setParagraphElements((ParagraphElements) m_ParagraphElements.clone(deepCopy));
            }
        }
        else
        {
            dest.setParagraphElements(m_ParagraphElements);
        }
    }


    /***
     * createMember is called by recursive descent parser on XML stream
     * when a new element is encountered.
     *
     * @param eleName the name of the element encountered by the parser.
     * @param attrs the attributes from the current element.
     * @param ctxt the XMLSerializationContext.
     * @param objState the state object to be passed back with endElement and
     * the 'save' methods.
     * @param bLoaded used to indicate if this object is already fully loaded
     * i.e. it was referenced by an IRef, and therefore no need to fully
     * instantiate it. the value of the element will be put in the first
     * element of the array.
     *
     * @return the object based on the eleName and its associated attributes.
     */
    public Object createMember(String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded)
    {
        // The object is created before the tag name is checked, so any child element, known or
        // not, gets an object that is returned to the parser.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals(tagIndentFormat))
        {
            if (newObj != null)
            {
                m_IndentAndSpacingFormat = (IIndentAndSpacingFormat) newObj;
            }
        }
        else if (eleName.equals(tagParagraphElements))
        {
            if (newObj != null)
            {
                m_ParagraphElements = (ParagraphElements) newObj;
            }
        }
        else if (eleName.equals(tagTabStops))
        {
            if (newObj != null)
            {
                m_TabStops = (TabStops) newObj;
            }
        }
        else if (eleName.equals(tagFontColor))
        {
            // A second object is created for the FontColor tag, which replaces the one built
            // above.
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                // This casts to the concrete FontColor class, unlike the other branches, so a
                // serialized color of another IFontColor type fails here with a
                // ClassCastException.
                m_FontColor = (FontColor) newObj;
            }
        }

        return newObj;
    }

    /****
     * endElement is called by recursive descent parser on XML stream
     * when the end tag of this element is encountered.
     * @param eleName the name of the element this object was created from.
     * @param objState the state object used by createMember.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Gets the Alignment.
     *
     * @return the Alignment.
     */
    public Alignment getAlignment()
    {
        return m_Alignment;
    }

    /**
     * Return a IFontColor of the first element
     *
     * @return the IFontColor (in the first ParagraphElement).
     */
    public IFontColor getFontColor()
    {
        // Creates the cached color on first use, even when the element branch below returns
        // another object.
        if (m_FontColor == null)
        {
            m_FontColor = new FontColor();
        }

        // if we have elements, just forward request to the first one
        if ((m_ParagraphElements == null) || (m_ParagraphElements.size() == 0))
        {
            // no elements, just output the font data we've cached
            return m_FontColor;
        }

        return m_ParagraphElements.getParagraphElement(0).getFontColor();
    }

    /**
     * Gets the IIndentAndSpacingFormat.
     *
     * @return the IIndentAndSpacingFormat.
     */
    public IIndentAndSpacingFormat getIndentAndSpacingFormat()
    {
        if (m_IndentAndSpacingFormat == null)
        {
            m_IndentAndSpacingFormat = new IndentAndSpacingFormat();
        }

        return m_IndentAndSpacingFormat;
    }

    /**
     * Gets the ParagraphElements.
     *
     * @return the ParagraphElements.
     */
    public ParagraphElements getParagraphElements()
    {
        if (m_ParagraphElements == null)
        {
            m_ParagraphElements = new ParagraphElements();
        }

        return m_ParagraphElements;
    }

    /**
     * Gets the ReadingOrder.
     *
     * @return the ReadingOrder.
     */
    public ReadingOrder getReadingOrder()
    {
        return m_ReadingOrder;
    }

    /**
     * Gets the TabStops.
     *
     * @return the TabStops.
     */
    public TabStops getTabStops()
    {
        if (m_TabStops == null)
        {
            m_TabStops = new TabStops();
        }

        return m_TabStops;
    }

    /**
     * Check if this Paragraph has the same content as the srcParagraph
     *
     * @param srcParagraph the Paragraph to check against.
     *
     * @return true if the srcParagraph has the same content as the current
     * Paragraph.
     *
     */
    public boolean hasContent(Object srcParagraph)
    {
        if (srcParagraph == null)
        {
            return false;
        }

        if (!(srcParagraph instanceof IParagraph))
        {
            return false;
        }

        IParagraph param = (IParagraph) srcParagraph;

        // alignment
        if (!(m_Alignment == param.getAlignment()))
        {
            return false;
        }

        // reading order
        if (!(m_ReadingOrder == param.getReadingOrder()))
        {
            return false;
        }

        // The getters used here create empty members on both sides, so a null member and a freshly
        // created default one compare as equal; calling hasContent can also allocate those members
        // on this object.
        if (!CloneUtil.hasContent(
                getIndentAndSpacingFormat(),
                param.getIndentAndSpacingFormat()))
        {
            return false;
        }

        if (!CloneUtil.hasContent(getParagraphElements(), param.getParagraphElements()))
        {
            return false;
        }

        if (!CloneUtil.hasContent(getTabStops(), param.getTabStops()))
        {
            return false;
        }

        // getFontColor compares the first elements' colors when elements exist, so the paragraph's
        // own cached colors are compared only when a side has no elements.
        if (!CloneUtil.hasContent(getFontColor(), param.getFontColor()))
        {
            return false;
        }

        return true;
    }

    /***
     * readElement is called by recursive descent parser on XML stream
     * when a singular element is encounted.
     * @param eleName the name of the element encountered by the parser.
     * @param sVal the text value associated element encountered by the parser.
     * @param attrs the attributes from the current element.
     * @param objState the state object used by createMember.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(tagAlignment))
        {
            // The enum's from_string decides what happens with an unknown value; the field is
            // replaced with whatever it returns.
            m_Alignment = Alignment.from_string(sVal);
        }
        else if (eleName.equals(tagReadingOrder))
        {
            m_ReadingOrder = ReadingOrder.from_string(sVal);
        }
        else if (eleName.equals(tagVerticalAlignment) && sVal != null)
        {
            // A null vertical alignment is saved as a nil element, which leaves the default.
            m_VerticalAlignment = Alignment.from_string(sVal);
        }
    }

    /**
     * Used to serialize member variables.
     *
     * @param writer the XMLWriter to serialize to.
     * @param ctxt the XMLSerializationContext.
     *
     * @throws IOException escalated from XMLWriter.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Paragraph", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Paragraph");
    }

    /**
     * Used to serialize member variables
     *
     * @param writer the XMLWriter to serialize to.
     * @param sTag  the name of tag for this this object to be serialized as
     * @param ctxt the XMLSerializationContext.
     *
     * @throws IOException escalated from XMLWriter.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // The "2" passed here is handed to the writer unchanged; the same value is used by the
        // other classes in this package.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    /**
     * Writes the member fields as child elements.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // Null members are handed to the writer as they are, because this code never creates them
        // before saving; the order of elements here is the order they are written in the XML.
        writer.writeObjectElement(m_TabStops, tagTabStops, ctxt);
        writer.writeObjectElement(m_ParagraphElements, tagParagraphElements, ctxt);
        writer.writeObjectElement(
            (IXMLSerializable) m_IndentAndSpacingFormat,
            tagIndentFormat,
            ctxt);
        writer.writeEnumElement(tagAlignment, m_Alignment, null);
        writer.writeEnumElement(tagVerticalAlignment, m_VerticalAlignment, null);
        writer.writeEnumElement(tagReadingOrder, m_ReadingOrder, null);
        writer.writeObjectElement((IXMLSerializable) m_FontColor, tagFontColor, ctxt);
    }

    /**
     * Sets the Alignment.
     *
     * @param alignment The Alignment to set.
     */
    public void setAlignment(Alignment alignment)
    {
        if (alignment == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002259");
        }

        m_Alignment = alignment;
    }

    /**
     * Sets the IFontColor and gives each paragraph element its own copy of it.
     *
     * @param fontColor The IFontColor to set.
     */
    public void setFontColor(IFontColor fontColor)
    {
        // A null color is stored, and each element then also gets null, clearing its own color.
        m_FontColor = fontColor;

        int n = 0;
        if (m_ParagraphElements != null)
        {
            n = m_ParagraphElements.size();
            IFontColor fc = null;
            for (int i = 0; i < n; i++)
            {
                fc = null;
                if (fontColor != null)
                {
                    // Each element gets its own deep clone, so later edits to one element's color,
                    // or to the argument itself, do not spread to the other elements.
                    fc = (IFontColor) fontColor.clone(true);
                }
                m_ParagraphElements.getParagraphElement(i).setFontColor(fc);
            }
        }
    }

    /**
     * Sets the IIndentAndSpacingFormat.
     *
     * @param indentAndSpacingFormat The IIndentAndSpacingFormat to set.
     */
    public void setIndentAndSpacingFormat(IIndentAndSpacingFormat indentAndSpacingFormat)
    {
        m_IndentAndSpacingFormat = indentAndSpacingFormat;
    }

    /**
     * Sets the ParagraphElements.
     *
     * @param paragraphElements The ParagraphElements to set.
     */
    public void setParagraphElements(ParagraphElements paragraphElements)
    {
        m_ParagraphElements = paragraphElements;
    }

    /**
     * Sets the ReadingOrder.
     *
     * @param newReadingOrder The ReadingOrder to set.
     */
    public void setReadingOrder(ReadingOrder newReadingOrder)
    {
        // There is no null check here, unlike setAlignment, so null can be stored and later passed
        // to the writer.
        m_ReadingOrder = newReadingOrder;
    }

    /**
     * Sets the TabStops.
     *
     * @param tabStops The TabStops to set.
     */
    public void setTabStops(TabStops tabStops)
    {
        m_TabStops = tabStops;
    }

    /****
     * startElement is called by recursive descent parser on XML stream
     * when a new begin tag is encountered.
     * @param eleName the name of the element encountered by the parser.
     * @param attrs the attributes from the current element.
     * @param objState the state object to be passed back with endElement and
     * the 'save' methods.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IParagraph#getVerticalAlignment()
     */
    public Alignment getVerticalAlignment()
    {
        return m_VerticalAlignment;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IParagraph#setVerticalAlignment(com.dranetor.sdk.occa.report.definition.Alignment)
     */
    public void setVerticalAlignment(Alignment alignment)
    {
        // A null value is accepted here, unlike setAlignment.
        this.m_VerticalAlignment = alignment;
    }

    
}
