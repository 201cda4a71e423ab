package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Represents a flash object variable. FlashVar defines flash variable name and variable value, which can be custom text, 
 * a database field or a formula.
 */
public class FlashVar implements IXMLSerializable, IClone
{

    /** 
     * Constructs a new FlashVar object.
     *
     */
    public FlashVar()
    {
        // The field starts as null. The value type starts as NoValue, so a fresh variable carries
        // no data source.
        m_Name = "";
        
        m_Type = FlashVarValueType.NoValue;
        m_CustomText = "";
    }

    /**
     * Gets the name of the variable.
     * 
     * @return String 
     */
    public String getName()
    {
        return this.m_Name;
    }
    
    /**
     * Sets the name of the variable.
     * 
     * @param name 
     */
    public void setName(String name)
    {
        m_Name = name;
    }
    
    /**
     * Gets the custom text of the variable.
     * 
     * @return String 
     */
    public String getText()
    {
        return this.m_CustomText;
    }
    
    /**
     * Sets the custom text of the variable.
     * 
     * @param text 
     */
    public void setText(String text)
    {
        m_CustomText = text;
    }
    
    /**
     * Gets the variable value type that can be custom text, a database field or a formula.
     * @return FlashVarValueType
     */
    public FlashVarValueType getValueType()
    {
        return this.m_Type;
    }
    
    /**
     * Sets the variable value type, it is custom text, database field, or a formula.
     * 
     * @param type 
     */
    public void setValueType(FlashVarValueType type)
    {
        this.m_Type = type;
    }
    
    /**
     * Gets the database field associated with this variable.
     * 
     * @return com.dranetor.sdk.occa.report.data.IField
     */
    public IField getField()
    {
        return this.m_Field;
    }
    
    /**
     * Sets the database field associated with this variable.
     * 
     * @param field com.dranetor.sdk.occa.report.data.IField
     */
    public void setField(IField field)
    {
        this.m_Field = field;
    }
    
    /**
     * Returns null. This is a legacy method.
     * 
     * @return com.dranetor.sdk.occa.report.data.IFormula
     * @deprecated
     */
    @Deprecated
    public IFormula getFormula()
    {
        // This always returns null and setFormula ignores its argument, so formulas are neither
        // stored, copied nor serialized. Only the CustomFormula type value survives.
        return null;
    }
    
    /** This method is not supported.
     * 
     * @param formula com.dranetor.sdk.occa.report.data.IFormula
     * @deprecated
     */
    @Deprecated
    public void setFormula(IFormula formula)
    {
        // nop
    }

    public Object clone(boolean deepClone)
    {
        FlashVar newObj = new FlashVar();
        copyTo(newObj, deepClone);
        return newObj;
    }

    /**
     * Copies the contents of this object into the given object. 
     * @param destObject  object that is provided externaly.
     * @param deepCopy 
     * @throws ReportSDKClassCastException - throws when passing illegal object
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Only FlashVar or a subclass can receive the copy. Anything else throws before any field
        // is written.
        if (!(destObject instanceof FlashVar))
        {
            throw new ReportSDKClassCastException("CRSDK00002187");
        }

        FlashVar destFlashVar = (FlashVar) destObject;

        destFlashVar.setName(m_Name);
        destFlashVar.setText(m_CustomText);
        // Only the enum constant is copied, so the source and destination share the same immutable
        // value.
        destFlashVar.setValueType(m_Type);

        if (deepCopy)
        {
            // With a null field, a deep copy leaves the destination's existing field in place. A
            // shallow copy, by contrast, sets it to null.
            if (m_Field != null)
            {
                // Reuses the destination's field object when CloneUtil allows it. Otherwise it is
                // replaced with a clone.
                if (CloneUtil.canCopyTo(m_Field, destFlashVar.getField()))
                {
                    m_Field.copyTo(destFlashVar.getField(), deepCopy);
                }
                else
                {
                    destFlashVar.setField((IField) m_Field.clone(deepCopy));
                }
            }
        }
        else
        {
            // a shallow copy set value to those jet another objects and
            // discard old
            // ones
            destFlashVar.setField(m_Field);
        }
    }

    public boolean hasContent(Object srcObj)
    {
        if ((srcObj == null) || (srcObj instanceof FlashVar == false))
        {
            return false;
        }
        if (CloneUtil.equalStrings(m_Name, ((FlashVar)srcObj).getName()) == false)
        {
            return false;
        }
        if (CloneUtil.equalStrings(m_CustomText, ((FlashVar)srcObj).getText()) == false)
        {
            return false;
        }
        // The arguments are given source-first here, unlike the other comparisons, which put this
        // object first.
        if (CloneUtil.hasContent(((FlashVar)srcObj).getField(), m_Field) == false)
        {
            return false;
        }
        
        // Enum constants are singletons, so identity comparison is exact.
        if (((FlashVar)srcObj).getValueType() != m_Type)
        {
            return false;
        }

        return true;

    }

    /**
     * @exclude
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
                             boolean[] bLoaded)
    {
        // The created object is returned for any tag, but it is stored only when it is the field
        // element.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // if we hit an element, we need to see what it is
        //
        if (eleName.equalsIgnoreCase(FlashVar.XML_TAG_FLASHVAR_FIELD) && newObj != null)
        {
            m_Field = (IField) newObj;
        }
        
        return newObj;
    }

    /**
     * @exclude
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(FlashVar.XML_TAG_FLASHVAR_NAME))
            m_Name = sVal;

        else if (eleName.equals(FlashVar.XML_TAG_FLASHVAR_CUSTOM_TEXT))
            m_CustomText = sVal;
        
        else if (eleName.equals(FlashVar.XML_TAG_FLASHVAR_VALUE_TYPE))
        {
            // valueOf needs the exact constant name that writeEnumElement produced. Any other text
            // throws IllegalArgumentException, and null throws NullPointerException.
            m_Type = FlashVarValueType.valueOf(sVal);
        }

    }

    /**
     * @exclude
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(FlashVar.XML_TAG_FLASHVAR, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(FlashVar.XML_TAG_FLASHVAR);
    }
    
    /**
     * @exclude
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    /**
     * @exclude
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {   
        writer.writeTextElement(FlashVar.XML_TAG_FLASHVAR_NAME, this.m_Name, null);
        writer.writeTextElement(FlashVar.XML_TAG_FLASHVAR_CUSTOM_TEXT, this.m_CustomText, null);
        writer.writeObjectElement((IXMLSerializable) this.m_Field, FlashVar.XML_TAG_FLASHVAR_FIELD, ctxt);
        // The value type is written last. readElement does not depend on element order.
        writer.writeEnumElement(XML_TAG_FLASHVAR_VALUE_TYPE, m_Type, null);
    }

    /**
     * @exclude
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * @exclude
     */
    public void endElement(String eleName, Map objState)
    {
    }

    private String m_Name;
    private IField m_Field;
    private FlashVarValueType m_Type;
    private String m_CustomText;
    
    private static final String XML_TAG_FLASHVAR = "PriteRio.FlashVar";
    private static final String XML_TAG_FLASHVAR_NAME = "FlashVarName";
    private static final String XML_TAG_FLASHVAR_CUSTOM_TEXT = "FlashVarCustomText";
    private static final String XML_TAG_FLASHVAR_FIELD = "FlashVarField";
    private static final String XML_TAG_FLASHVAR_VALUE_TYPE = "FlashVarValueType";

    /**
     * Correspond to types of variables for flash objects.
     */
    public static enum FlashVarValueType
    {  
        /**
         * Defines that the variable's data source type is not applicable.
         */
        NoValue,
        /**
         * Defines that data source type is a custom text specified as a string value OF THE variable.
         */
        CustomText,
        /**
         * Defines that data source type is a formula.
         */
        CustomFormula, 
        /**
         * Defines that data source type is database field specified by property OF THE FlashVar.
         */
        ReportField
    }

}
