package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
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

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The Object format defines formatting used by all types of report objects
 * (fields, sections, text objects, etc ...).
 */
public class ObjectFormat implements IObjectFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
    /**
     * These defaults are what a new ObjectFormat carries and what readElement leaves in place for
     * any element absent from the XML.
     */
    private boolean m_EnableSuppress = false;
    private boolean m_EnableKeepTogether = true;
    private boolean m_EnableCloseAtPageBreak = true;
    private Alignment m_HorizontalAlignment = Alignment.useDefault;
    private Alignment m_VerticalAlignment = Alignment.top;
    private boolean m_EnableCanGrow = false;
    private String m_ToolTipText = "";
    private String m_CssClass = "";
    private ObjectFormatConditionFormulas m_ConditionFormulas = null;
    private String m_HyperlinkText = "";
    private HyperlinkType m_HyperlinkType = HyperlinkType.undefined;
    private TextRotationAngle m_TextRotationAngle = TextRotationAngle.rotate0;
    private boolean m_EnableRepeatOnHorizontalPages = false;
    private boolean m_AllowCustomizeInTemplate = false;
    
    /**
     * Copies from src with the deep-copy flag set to true, so condition formulas are duplicated
     * rather than shared; a null src throws at this call.
     */
    public ObjectFormat(IObjectFormat src)
    {
        src.copyTo(this, true);
    }

    public ObjectFormat()
    {
    }

    /**
     * Create and copy this object.
     * @return The new object
     */
    public Object clone(boolean deepClone)
    {
        // The copy starts from the defaults above, and copyTo then overwrites every field it sets.
        ObjectFormat objectFormat = new ObjectFormat();
        this.copyTo(objectFormat, deepClone);
        return objectFormat;
    }

    /**
     * Copy this object to the dest object. <p>
     * 
     * @param destObject The destination object to receive this object copy.
     * @param deepCopy   Deep copy in case it has objects in it as well. It makes
     *                   a copy of the contained objects as well.
     */

    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001401");
            
        }

        // The type check comes before the cast so a wrong destination fails with the SDK's own
        // class-cast exception.
        if (!(destObject instanceof IObjectFormat))
        {
            throw new ReportSDKClassCastException("CRSDK00002246");
            
        }
        IObjectFormat destObjectFormat = (IObjectFormat) destObject;

        // Rotation is set first because setTextRotationAngle clears can-grow for any angle other
        // than rotate0; the setEnableCanGrow call below then restores this object's own can-grow
        // value.
        destObjectFormat.setTextRotationAngle(this.m_TextRotationAngle);

        destObjectFormat.setEnableSuppress(this.m_EnableSuppress);
        destObjectFormat.setEnableKeepTogether(this.m_EnableKeepTogether);
        destObjectFormat.setEnableCloseAtPageBreak(this.m_EnableCloseAtPageBreak);
        destObjectFormat.setEnableCanGrow(this.m_EnableCanGrow);
        destObjectFormat.setToolTipText(this.m_ToolTipText);
        destObjectFormat.setCssClass(this.m_CssClass);
        destObjectFormat.setHyperlinkText(this.m_HyperlinkText);
        destObjectFormat.setHyperlinkType(this.m_HyperlinkType);
        destObjectFormat.setHorizontalAlignment(this.m_HorizontalAlignment);
        destObjectFormat.setVerticalAlignment(this.m_VerticalAlignment);
        // Condition formulas are copied only for a deep copy of a non-null collection; in every
        // other case the destination gets the same reference, or null.
        if (m_ConditionFormulas != null && deepCopy)
        {
            // Prefers copying into the collection the destination already owns; the
            // getConditionFormulas calls may create an empty one on the destination.
            if (CloneUtil.canCopyTo(m_ConditionFormulas,
                    destObjectFormat.getConditionFormulas()))
            {
                m_ConditionFormulas.copyTo(destObjectFormat.getConditionFormulas(),
                        deepCopy);

            }
            else
            {
                // Falls back to replacing the destination's collection with a clone when the two
                // collections cannot be copied into each other.
                destObjectFormat
                        .setConditionFormulas((ObjectFormatConditionFormulas) m_ConditionFormulas
                                .clone(deepCopy));

            }
        }
        else
        {
            destObjectFormat.setConditionFormulas(m_ConditionFormulas);

        }

        destObjectFormat.setEnableRepeatOnHorizontalPages(this.m_EnableRepeatOnHorizontalPages);
        
        destObjectFormat.setAllowCustomizeInTemplate(this.m_AllowCustomizeInTemplate);

    }

    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt, Map objState,
                               boolean[] bLoaded)
    {
        Object newObj = null;
        // Only the "ConditionFormulas" element creates a child object; for any other name null is
        // returned and the element goes to readElement.
        if (eleName.equals("ConditionFormulas"))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                // The field is left unchanged when the factory returns null.
                m_ConditionFormulas = (ObjectFormatConditionFormulas) newObj;

            }
        }
        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Gets the condition formulas, creating an empty collection if none is
     * set.
     * @return The condition formulas.
     */
    public ObjectFormatConditionFormulas getConditionFormulas()
    {
        // Created on first access, so after this getter runs the field is never null; code that
        // must tell "none" from "empty" uses internalGetConditionFormulas instead.
        if (m_ConditionFormulas == null)
        {
            m_ConditionFormulas = new ObjectFormatConditionFormulas();
        }
        return m_ConditionFormulas;
    }

    /**
     * Gets a css class name which is used to apply formatting information to
     * the object.
     * 
     * @return The css class name.
     */
    public String getCssClass()
    {
        return this.m_CssClass;
    }

    /**
     * Indicates whether the object grows to enclose its contents.
     * @return Whether the object grow to enclose its contents.
     */
    public boolean getEnableCanGrow()
    {
        return this.m_EnableCanGrow;
    }

    /**
     * Indicates whether the object closes at a page break.
     * 
     * @return Whether the object closes at a page break.
     */
    public boolean getEnableCloseAtPageBreak()
    {
        return this.m_EnableCloseAtPageBreak;
    }

    /**
     * Indicates whether the entire object is kept together on one page.
     * 
     * @return Whether the object is kept together on one page.
     */
    public boolean getEnableKeepTogether()
    {
        return this.m_EnableKeepTogether;
    }

    /**
     * Indicates whether the object is suppressed in a report. If
     * EnableSuppress is true, the object will not appear.
     * @return Whether the object is suppressed in a report.
     */
    public boolean getEnableSuppress()
    {
        return this.m_EnableSuppress;
    }

    /**
     * Gets the horizontal alignment of the object.
     * 
     * @return The alignment of the object.
     */
    public Alignment getHorizontalAlignment()
    {
        return this.m_HorizontalAlignment;
    }

    /**
     * Gets a vertical text alignment for the object.
     * @return The text alignment for the object.
     */
    public Alignment getVerticalAlignment()
    {
        return this.m_VerticalAlignment;
    }

    /**
     * Gets the hyperlink with which the object is associated. Use
     * getHyperlinkType to get the type of the hyperlink.
     * 
     * @return The hyperlink that the object is associated with.
     */
    public String getHyperlinkText()
    {
        return this.m_HyperlinkText;
    }

    /**
     * Gets the type of the hyperlink with which object is associated.
     * @return The type of the hyperlink with which the object is associated.
     */
    public HyperlinkType getHyperlinkType()
    {
        return this.m_HyperlinkType;
    }

    /**
     * Gets text rotation for the object. <p>
     * 
     * @return The text rotation for the object.
     */
    public TextRotationAngle getTextRotationAngle()
    {
        return this.m_TextRotationAngle;
    }

    /**
     * Gets the static tool tip text associated with the object.
     * 
     * @return The tool tip text.
     */
    public String getToolTipText()
    {
        return this.m_ToolTipText;
    }

    /**
     * Indicates whether the object is repeated on horizontal pages.
     * 
     * @return Whether the object is repeated on horizontal pages.
     */
    public boolean getEnableRepeatOnHorizontalPages()
    {
        return this.m_EnableRepeatOnHorizontalPages;
    }

    /**
     * Returns whether the given object is an IObjectFormat whose properties
     * and condition formulas have the same content as this object.
     * 
     * @return Whether both objects have the same content.
     * @param srcObjectFormat
     */
    public boolean hasContent(Object srcObjectFormat)
    {
        if (srcObjectFormat == null)
        {
            return false;

        }

        if (!(srcObjectFormat instanceof IObjectFormat))
        {
            return false;
        }
        IObjectFormat objectFormat = (IObjectFormat) srcObjectFormat;

        // Strings are compared with CloneUtil.equalStrings, and the enum-like values by reference
        // or equals.
        if (!m_TextRotationAngle.equals(objectFormat.getTextRotationAngle()))
        {
            return false;

        }
        if (m_EnableSuppress != objectFormat.getEnableSuppress())
        {
            return false;

        }

        if (m_EnableKeepTogether != objectFormat.getEnableKeepTogether())
        {
            return false;
        }
        if (m_EnableCloseAtPageBreak != objectFormat.getEnableCloseAtPageBreak())
        {
            return false;
        }

        if (m_EnableCanGrow != objectFormat.getEnableCanGrow())
        {
            return false;
        }

        if (m_HorizontalAlignment != objectFormat.getHorizontalAlignment())
        {
            return false;
        }

        if (m_VerticalAlignment != objectFormat.getVerticalAlignment())
        {
            return false;
        }
        if (m_HyperlinkType != objectFormat.getHyperlinkType())
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_HyperlinkText, objectFormat.getHyperlinkText()))
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_ToolTipText, objectFormat.getToolTipText()))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_CssClass, objectFormat.getCssClass()))
        {
            return false;
        }

        // internalGetConditionFormulas may return null, while getConditionFormulas
        // creates an empty collection when none is set
        ObjectFormatConditionFormulas formulas = null;
        // For an ObjectFormat the raw field is read, which may be null, so that a lookup here does
        // not create an empty collection on the other object as a side effect.
        if (objectFormat instanceof ObjectFormat)
        {
            formulas = ((ObjectFormat) objectFormat).internalGetConditionFormulas();
        }
        else
        {
            formulas = objectFormat.getConditionFormulas();
        }

        if (!CloneUtil.hasContent(m_ConditionFormulas, formulas))
        {
            return false;

        }
        if (m_EnableRepeatOnHorizontalPages != objectFormat
                .getEnableRepeatOnHorizontalPages())
        {
            return false;

        }
        if (m_AllowCustomizeInTemplate != objectFormat
                .allowCustomizeInTemplate())
            
        {
            return false;
            
        }
        return true;

    }

    /**
     * Get the condition formulas used internally. This method is called
     * from hasContent().
     * 
     * @return                 The condition formulas
     */
    ObjectFormatConditionFormulas internalGetConditionFormulas()
    {
        // Unlike getConditionFormulas, this never creates a collection.
        return m_ConditionFormulas; // it may return null

    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Element names must match the ones written in saveContents; names that match none of them
        // are ignored.
        if (eleName.equals("Suppress"))
        {
            m_EnableSuppress = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("KeepTogether"))
        {
            m_EnableKeepTogether = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("CloseAtPageBreak"))
        {
            m_EnableCloseAtPageBreak = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("HorizontalAlignment"))
        {
            // from_string decides what happens with a value it does not recognise.
            m_HorizontalAlignment = Alignment.from_string(sVal);

        }
        else if (eleName.equals("VerticalAlignment"))
        {
            m_VerticalAlignment = Alignment.from_string(sVal);
        }
        else if (eleName.equals("CanGrow"))
        {

            m_EnableCanGrow = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ToolTipText"))
        {
            this.m_ToolTipText = sVal;
        }
        else if (eleName.equals("CssClass"))
        {
            this.m_CssClass = sVal;
        }
        else if (eleName.equals("HyperlinkText"))
        {
            this.m_HyperlinkText = sVal;
        }
        else if (eleName.equals("HyperlinkType"))
        {
            this.m_HyperlinkType = HyperlinkType.from_string(sVal);
        }
        else if (eleName.equals("TextRotationAngle"))
        {
            this.m_TextRotationAngle = TextRotationAngle.from_string(sVal);
        }
        else if (eleName.equals("EnableRepeatOnHorizontalPages"))
        {
            this.m_EnableRepeatOnHorizontalPages = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("AllowCustomizeInTemplate"))
        {
            this.m_AllowCustomizeInTemplate = XMLConverter.getBooleanValue(sVal);
        }
    }

   
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The type name written in the header is taken from the runtime class, so a subclass saved
        // through this method records its own name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.ObjectFormat", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ObjectFormat");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // The "2" passed here is written with the start element.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeBooleanElement("CanGrow", m_EnableCanGrow, null);
        writer.writeBooleanElement("Suppress", m_EnableSuppress, null);
        writer.writeBooleanElement("CloseAtPageBreak", m_EnableCloseAtPageBreak, null);
        writer.writeBooleanElement("KeepTogether", m_EnableKeepTogether, null);
        writer.writeTextElement("HorizontalAlignment", m_HorizontalAlignment.toString(),
                null);
        writer.writeTextElement("VerticalAlignment", m_VerticalAlignment.toString(), null);
        writer.writeTextElement("ToolTipText", getToolTipText(), null);
        writer.writeTextElement("CssClass", getCssClass(), null);
        // Writes null when the collection is null or empty, so an empty collection is never saved;
        // after a reload the field stays null.
        writer.writeObjectElement(
                m_ConditionFormulas != null && m_ConditionFormulas.count() > 0 ? m_ConditionFormulas
                        : null, "ConditionFormulas", ctxt);
        writer.writeTextElement("HyperlinkText", getHyperlinkText(), null);
        writer.writeTextElement("HyperlinkType", m_HyperlinkType.toString(), null);
        // TextRotationAngle is written as an enum element, while the alignment and hyperlink types
        // are written as text through toString.
        writer.writeEnumElement("TextRotationAngle", m_TextRotationAngle, null);
        writer.writeBooleanElement("EnableRepeatOnHorizontalPages",
                m_EnableRepeatOnHorizontalPages, null);
        writer.writeBooleanElement("AllowCustomizeInTemplate",
                m_AllowCustomizeInTemplate, null);
    }

    /**
     * Sets the collection of condition formulas used to define conditional
     * settings for the object.
     * @param conditionFormulas The current objects conditionFormulas.
     */
    public void setConditionFormulas(ObjectFormatConditionFormulas conditionFormulas)
    {
        m_ConditionFormulas = conditionFormulas;
    }

    /**
     * Sets a css class name which is used to apply formatting information to
     * the object.
     * 
     * @param sValue The css class name.
     */
    public void setCssClass(String sValue)
    {
        this.m_CssClass = sValue;
    }

    /**
     * Sets whether the object grows to enclose its contents.
     * @param bEnableCanGrow The current objects enableCanGrow.
     */
    public void setEnableCanGrow(boolean bEnableCanGrow)
    {
        this.m_EnableCanGrow = bEnableCanGrow;
    }

    /**
     * Sets whether the object closes at a page break.
     * 
     * @param bEnableCloseAtPageBreak The current objects
     * enableCloseAtPageBreak.
     */
    public void setEnableCloseAtPageBreak(boolean bEnableCloseAtPageBreak)
    {
        this.m_EnableCloseAtPageBreak = bEnableCloseAtPageBreak;
    }

    /**
     * Sets whether the entire object is kept together on one page.
     * 
     * @param bEnableKeepTogether The current objects enableKeepTogether.
     */
    public void setEnableKeepTogether(boolean bEnableKeepTogether)
    {
        this.m_EnableKeepTogether = bEnableKeepTogether;
    }
    
    /**
     * Indicates whether the object is suppressed in a report. If
     * EnableSuppress is true, the object will not appear.
     * @param bEnableSuppress The current objects enableSuppress.
     */
    public void setEnableSuppress(boolean bEnableSuppress)
    {
        this.m_EnableSuppress = bEnableSuppress;
    }

    /**
     * Sets the horizontal alignment of the object.
     * 
     * @param horizontalAlignment The current objects horizontal alignment.
     */
    public void setHorizontalAlignment(Alignment horizontalAlignment)
    {
        // Null alignments are rejected, because saveContents and hasContent rely on the field
        // being non-null.
        if (horizontalAlignment == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002247");
            
        }
        this.m_HorizontalAlignment = horizontalAlignment;
    }

    /**
     * Sets a vertical text alignment for the object.
     * @param verticalAlignment the current objects vertical alignment.
     */
    public void setVerticalAlignment(Alignment verticalAlignment)
    {
        if (verticalAlignment == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002247");
            
        }
        this.m_VerticalAlignment = verticalAlignment;
    }

    /**
     * Sets the hyperlink with which the object is associated. Use
     * setHyperlinkType to set the type of the hyperlink.
     * 
     * @param sValue The hyperlink that the object is associated with.
     */
    public void setHyperlinkText(String sValue)
    {
        this.m_HyperlinkText = sValue;
    }

    /**
     * Sets the type of the hyperlink with which object is associated.
     * @param hyperlinkType The current objects hypelinkType.
     */
    public void setHyperlinkType(HyperlinkType hyperlinkType)
    {
        // Null is rejected, because saveContents calls toString on this field.
        if (hyperlinkType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002248");
            
        }
        this.m_HyperlinkType = hyperlinkType;
    }

    /**
     * Sets text rotation for the object. <p>
     * 
     * @param textRotationAngle The current objects textRotationAngle.
     */
    public void setTextRotationAngle(TextRotationAngle textRotationAngle)
    {
        // Null is rejected, because hasContent and saveContents both use this field without a null
        // check.
        if (textRotationAngle == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002249");
            
        }
        // Any rotation other than rotate0 turns can-grow off; returning to rotate0 does not turn
        // it back on.
        if (!textRotationAngle.equals(TextRotationAngle.rotate0)) // rotated text objects
                                                                  // cannot grow
        {
            this.m_EnableCanGrow = false;

        }
        this.m_TextRotationAngle = textRotationAngle;
    }

    /**
     * Sets the static tool tip text associated with the object.
     * 
     * @param sValue The tool tip text.
     */
    public void setToolTipText(String sValue)
    {
        this.m_ToolTipText = sValue;
    }

    /**
     * Sets whether the object is repeated on horizontal pages.
     * 
     * @param bEnableRepeatOnHorizontalPages Whether to repeat on horizontal pages
     */
    public void setEnableRepeatOnHorizontalPages(boolean bEnableRepeatOnHorizontalPages)
    {
        this.m_EnableRepeatOnHorizontalPages = bEnableRepeatOnHorizontalPages;
    }

    public boolean allowCustomizeInTemplate()
    {
        return this.m_AllowCustomizeInTemplate;
    }
    
    public void setAllowCustomizeInTemplate(boolean allowCustomizeInTemplate)
    {
        this.m_AllowCustomizeInTemplate = allowCustomizeInTemplate;
    }

    /**
     * Always returns true, and the XML writer reads this option when saving.
     */
    public boolean skipWritingIdenticalObject()
    {
        return true;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
