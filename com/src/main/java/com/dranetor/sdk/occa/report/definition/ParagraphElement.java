package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;
import com.dranetor.sdk.occa.report.styles.StyleOverrides;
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
 * A single element of a paragraph, with its kind, font color, character spacing
 * and style.
 */
public class ParagraphElement implements IParagraphElement, IClone, IXMLSerializable
{

    /**
     * Internal definition of the font color of this element.
     * Initialized as null and created on demand.
     */
    private IFontColor m_FontColor = null;

    /**
     * Internal definition of the kind. The default kind is "invalid".
     */
    private ParagraphElementKind m_Kind = ParagraphElementKind.invalid;

    /**
     * Internal definition of the m_CharacterSpacing. The default Character spacing is 0.
     */
    protected int m_CharacterSpacing = 0;

    /**
     * Style for this Paragraph Element
     */
    private String m_styleId = "";

    /**
     * Style overrides for this paragraph element 
     */
    private IStyleOverrides m_StyleOverrides;

    /**
      * Clone method to create a copy of the current ParagraphElement.
      * @return Object - returned cloned object
      */
    public Object clone(boolean deepClone)
    {
        IParagraphElement cloned = new ParagraphElement();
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
            throw new ReportSDKNullPointerException("CRSDK00001403");
        }
        if (!(destObject instanceof IParagraphElement))
        {
            throw new ReportSDKClassCastException("CRSDK00002260");
        }

        // An IParagraphElement that is not a ParagraphElement passes the check above and then
        // fails here with a plain ClassCastException.
        ParagraphElement dest = (ParagraphElement) destObject;

        // set the member fields
        dest.setKind(m_Kind);

        if (m_FontColor != null && deepCopy)
        {
            // dest.getFontColor creates the 10 pt default on dest first, and canCopyTo then
            // decides whether that default is overwritten in place or replaced by a clone.
            if (CloneUtil.canCopyTo(m_FontColor, dest.getFontColor()))
            {
                m_FontColor.copyTo(dest.getFontColor(), deepCopy);
            }
            else
            {
                dest.setFontColor((IFontColor) m_FontColor.clone(deepCopy));
            }
        }
        else
        {
            // On a shallow copy, or when the source has no color, the field is assigned directly
            // so dest does not get a default color; the instance, or null, is then shared.
            dest.m_FontColor = m_FontColor;
        }
        dest.setCharacterSpacing(m_CharacterSpacing);
        // setStyleId clears dest's overrides, so the overrides have to be set after the style id
        // or they would be lost.
        dest.setStyleId(m_styleId);
        // The overrides are shared by reference whatever deepCopy says, and only the raw field is
        // copied, which may be null.
        dest.setStyleOverrides(m_StyleOverrides);
    }


    /**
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
        // An object is created for every child element; only one tagged FontColor is kept, but all
        // of them are returned to the parser.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("FontColor"))
        {
            if (newObj != null)
            {
                m_FontColor = (IFontColor) newObj;
            }
        }

        return newObj;
    }

    /**
      * endElement is called by recursive descent parser on XML stream
      * when the end tag of this element is encountered.
      * @param eleName the name of the element this object was created from.
      * @param objState the state object used by createMember.
      */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
      * Return a IFontColor that is used by this element.
      *
      * @return the IFontColor.
      */
    public IFontColor getFontColor()
    {
        if (m_FontColor == null)
        {
            m_FontColor = new FontColor();

            // Default font to 10 pt bold
            IFont internalFont = m_FontColor.getIFont();
            // Bold is set to false but the weight is set to 700, the bold weight. The result
            // depends on which of the two the font honors.
            internalFont.setBold(false);
            internalFont.setWeight(700); // = bold
            internalFont.setSize(10f);
        }
        return m_FontColor;
    }

    /**
      * Gets the kind.
      *
      * @return the kind.
      */
    public ParagraphElementKind getKind()
    {
        return m_Kind;
    }

    /**
      * Check if this ParagraphElement has the same content as the srcParagraphElement
      *
      * @param srcParagraphElement the ParagraphElement to check against.
      *
      * @return true if the srcParagraphElement has the same content as the current
      * ParagraphElement.
      *
      */
    public boolean hasContent(Object srcParagraphElement)
    {
        if (srcParagraphElement == null)
        {
            return false;
        }

        if (!(srcParagraphElement instanceof IParagraphElement))
        {
            return false;
        }

        IParagraphElement param = (IParagraphElement) srcParagraphElement;

        // kind
        if (m_Kind.value() != param.getKind().value())
        {
            return false;
        }

        // font color
        if (CloneUtil.hasContent(getFontColor(), param.getFontColor()) == false)
        {
            return false;
        }

        return true;
    }

    /**
      * readElement is called by recursive descent parser on XML stream
      * when a singular element is encounted.
      * @param eleName the name of the element encountered by the parser.
      * @param sVal the text value associated element encountered by the parser.
      * @param attrs the attributes from the current element.
      * @param objState the state object used by createMember.
      */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("Kind"))
        {
            m_Kind = ParagraphElementKind.from_string(sVal);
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
        writer.writeStartElement("PriteRio.ParagraphElement", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ParagraphElement");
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
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
      * Saves the contents of this object to the given XMLWriters.
      * <p><b>Note</b>: You need to setup appropriate start and end elements.
      *
      * @param writer The XMLWriter that contains the information for
      *               this class
      * @param ctxt   The XMLSerializationContext for writing
      *
      * @throws java.io.IOException If there is an error in writing
      *                the information to the Stream
      */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // Only the kind and font color are written; the character spacing, style id and overrides
        // are not saved and come back as their defaults after loading.
        writer.writeEnumElement("Kind", m_Kind, null);
        // This saves the raw field, so a color never accessed is passed to the writer as null,
        // even though getFontColor would return a default.
        writer.writeObjectElement((IXMLSerializable) m_FontColor, "FontColor", ctxt);
    }


    /**
      * Set a IFontColor that is used by this element.
      *
      * @param fontColor the IFontColor.
      */
    public void setFontColor(IFontColor fontColor)
    {
        m_FontColor = fontColor;
    }

    /**
      * Sets the kind.
      *
      * @param kind The kind to set. Must be one of the predefined set.
      */
    public void setKind(ParagraphElementKind kind)
    {
        if (kind == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002261");
        }

        m_Kind = kind;
    }

    /**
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

    

    /**
     * Sets the characterSpacing.
     * @param characterSpacing The characterSpacing to set
     */
    public void setCharacterSpacing(int characterSpacing)
    {
        m_CharacterSpacing = characterSpacing;
    }

    /**
     * Gets the characterSpacing.
     */
    public int getCharacterSpacing()
    {
        return m_CharacterSpacing;
    }

    /**
     * @see com.dranetor.sdk.occa.report.definition.IParagraphElement#setStyleId(java.lang.String)
     */
    public void setStyleId(String styleId)
    {
        m_styleId = styleId;
        
        // Changing the style may invalidate the overrides, just kill them
        m_StyleOverrides = null;
    }

    /**
     * @see com.dranetor.sdk.occa.report.definition.IParagraphElement#getStyleId()
     */
    public String getStyleId()
    {
        return m_styleId;
    }


	/**
	 * @see com.dranetor.sdk.occa.report.definition.IParagraphElement#setStyleOverrides(com.dranetor.sdk.occa.report.styles.IStyleOverrides)
	 */
	public void setStyleOverrides(IStyleOverrides overrides) {
		m_StyleOverrides = overrides;
	}

    /**
     * @see com.dranetor.sdk.occa.report.definition.IParagraphElement#getStyleOverrides()
     */
    public IStyleOverrides getStyleOverrides()
    {
        // Creates empty overrides on first read, so a copy taken from the field before this can
        // still carry null.
        if (m_StyleOverrides == null)
            m_StyleOverrides = new StyleOverrides();
        return m_StyleOverrides;
    }

    		
}
