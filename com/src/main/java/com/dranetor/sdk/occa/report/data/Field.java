package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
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

import org.xml.sax.Attributes;

/**
 * This class contains common field members as well as APIs shared by subclasses. Please see the
 * derived classes for the available APIs.
 */
public abstract class Field implements IXMLSerializable, IField, IClone
{
    private static String ATTRIBUTES = "Attributes";

    /**
     * Stored as given and may be null; getShortName and getDisplayName turn null into "", but
     * getName returns null as is.
     */
    protected String m_Name = null; // Short name is the actual field name
    /**
     * Starts as unknownField; setType never lets it become null, though readElement assigns
     * whatever FieldValueType.from_string returns.
     */
    FieldValueType m_FieldValueType = FieldValueType.unknownField;
    int m_Length = 0;
    private String m_Description = null;
    private String m_HeadingText = null;

    /**
     * Created lazily by getAttributes, so a field that never asked for attributes keeps null here
     * and saveContents writes a null object element.
     */
    private PropertyBag m_attr = null;

    /**
     * Return a deep/shallow copy of the object. The base class returns <code>null</code>.
     * 
     * @param iDeep If .true., a deep copy will be made; if .false., a shallow copy will be made.
     * @return A copy of the interface object.
     */
    public Object clone(boolean iDeep)
    {
        // Subclasses are expected to override this; callers of the base version get null, not a
        // copy.
        return null;
    }

    /**
     * Copies internal members to <code>oDest</code>.
     * 
     * @param oDest The destination collection.
     * @param iDeep If true, a deep copy of the internal object is made, i.e., for a collection,
     *            items in the source collection will also be cloned; otherwise, a shallow copy of
     *            the internal object is made, i.e., for a collection, the items in the source
     *            collection will be shared with the destination collection.
     * @throws ReportSDKNullPointerException if <code>oDest</code> is <code>null</code>.
     * @throws ReportSDKClassCastException if <code>oDest</code> is not an <code>IField</code>.
     */
    public void copyTo(Object oDest, boolean iDeep)
    {
        // The checks run before any setter, so a rejected destination is left untouched.
        if (oDest == null)
            throw new ReportSDKNullPointerException("CRSDK00001348");

        if (!(oDest instanceof IField))
            throw new ReportSDKClassCastException("CRSDK00001899");

        IField spDestField = (IField) oDest;
        spDestField.setLength(m_Length);
        spDestField.setName(m_Name);
        spDestField.setDescription(m_Description);
        spDestField.setHeadingText(m_HeadingText);
        // Goes through getType rather than the field so that a subclass override of the type is
        // what gets copied.
        spDestField.setType(getType());
        // Attributes are only reachable on the concrete Field class, so an IField of another kind
        // receives every property except the attribute bag.
        if (spDestField instanceof Field)
        {
            // A shallow copy, or a null bag, shares the same PropertyBag reference, so later edits
            // through either field are seen by both.
            if (m_attr != null && iDeep)
            {
                ((Field) spDestField).setAttributes((PropertyBag) m_attr.clone(iDeep));
            }
            else
            {
                ((Field) spDestField).setAttributes(m_attr);
            }
        }
    }

    /**
     * Used before <code>readElement ()</code> is called. It creates the member object to be
     * deserialized from XML.
     * 
     * @param eleName Element name.
     * @param attrs SAX attributes.
     * @param ctxt Serialization context.
     * @param objState sub-object map
     * @param propAttr The bit set that contains the property attribute (if any) of the member.
     * @return Child object to be deserialized.
     */
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] propAttr)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, propAttr);
        // The object is returned to the deserializer either way; only an "Attributes" element is
        // kept, as the attribute bag.
        if (eleName.equals(ATTRIBUTES))
        {
            m_attr = (PropertyBag) newObject;
        }
        return newObject;
    }

    // Not used
    public void endElement(String tag, Map objState)
    {
    }

    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Gets the requested name of the field.
     * 
     * @param nType The formatting style: short, long, etc.
     * @param Locale Language-locale pair for localization. The current default language locale pair
     *            is used if <code>null</code> is passed.
     * @return The field name.
     */
    public String getDisplayName(FieldDisplayNameType nType, java.util.Locale Locale)
    {
        // Throws NullPointerException if nType is null; an unknown value falls to default and
        // yields null.
        switch (nType.value())
        {
            case FieldDisplayNameType._fieldName:
                return (m_Name == null ? "" : m_Name);
            case FieldDisplayNameType._shortName:
                return getShortName(Locale);
            case FieldDisplayNameType._longName:
                return getLongName(Locale);
            // Falls back to the short name when the description is null or empty, so this case
            // never returns null.
            case FieldDisplayNameType._description:
            {
                String res = getDescription();
                if (res == null || res.length() == 0)
                {
                    res = getShortName(Locale);
                }
                return res;
            }
            case FieldDisplayNameType._formulaName:
                return getFormulaForm();
            // Same fallback as the description case: null or empty heading text gives the short
            // name, for example "" heading and name "Sales" gives "Sales".
            case FieldDisplayNameType._headingText:
            {
                String str = getHeadingText();
                if (str == null || str.length() == 0)
                {
                    str = getShortName(Locale);
                }
                return str;
            }
            default:
                return null;
        }
    }

    /**
     * Gets the field name in formula form--e.g.,{GrandTotal}.
     * 
     * @return The field name in formula form.
     */
    public String getFormulaForm()
    {
        // Uses the default locale; getLongName never returns null in this class, so the builder is
        // safe to size from its length.
        String longName = getLongName(null);
        // Capacity is the name plus the two braces, for example "Total" gives "{Total}" of length
        // 7.
        StringBuilder sb = new StringBuilder(longName.length() + 2);
        sb.append('{');
        sb.append(longName);
        sb.append('}');
        return sb.toString();
    }

    public String getHeadingText()
    {
        return m_HeadingText;
    }

    // False by default
    public boolean getIsRecurring()
    {
        return false;
    }

    // False by default
    public boolean getIsPrintTime()
    {
        return false;
    }

    /**
     * Gets the length of the Field.
     * 
     * @return The length.
     */
    public int getLength()
    {
        return m_Length;
    }

    /**
     * Gets the long name of the field. For server models, <code>getLongName()</code> has the same
     * effect as <code>getShortName()</code>.
     * 
     * @param Locale Language-locale pair for localization. The current default language locale pair
     *            is used if <code>null</code> is passed.
     * @return The long name for the field.
     */
    public String getLongName(java.util.Locale Locale)
    {
        // It's simplest if we always impose
        // that short name must exist (and therefore can't be null)
        // and that if long name == null then shortname
        return getShortName(Locale);
    }

    /**
     * Gets the short name of the Field. Note that some derived classes may or may not actually
     * return short localized names.
     * 
     * @return The fully qualified short name.
     */
    public java.lang.String getName()
    {
        return m_Name;
    }

    /**
     * Gets the short name of the Field.
     * 
     * @param Locale Language-locale pair for localization. The current default language locale pair
     *            is used if <code>null</code> is passed.
     * @return The short name.
     */
    public String getShortName(java.util.Locale Locale)
    {
        // Never null, so getLongName, getFormulaForm and the display-name fallbacks can use the
        // result directly.
        return (m_Name == null ? "" : m_Name);
    }

    /**
     * Indicates the SAP® BusinessObjects™ Enterprise Field object value type.
     * 
     * @return The SAP® BusinessObjects™ Enterprise Field object value type.
     */
    public FieldValueType getType()
    {
        return m_FieldValueType;
    }

    /**
     * Gets the attributes for this Field.
     * 
     * @return The attributes for this Field.
     */
    public PropertyBag getAttributes()
    {
        // Calling this getter creates and stores an empty bag, so even hasContent changes a null
        // bag to an empty one on both fields.
        if (m_attr == null)
        {
            m_attr = new PropertyBag();
        }
        return m_attr;
    }

    /**
     * Determines whether the <code>IField</code> object passed-in has identical content. This
     * comparison does not compare any transient data members of the object, for instance, database
     * connection pointers and internal flags for optimization.
     * 
     * @param oSource The object to be compared.
     * @return .true. if the interface passed-in has identical content in all properties and links;
     *         .false. otherwise.
     */
    public boolean hasContent(Object oSource)
    {
        if (oSource == null)
            return false;

        if (!(oSource instanceof IField))
            return false;

        IField spSrcField = (IField) oSource;

        // Compared by reference, which works because value types are compared as shared constant
        // instances.
        if (m_FieldValueType != spSrcField.getType())
            return false;

        // Length is ignored when the other field is a formula field, so two fields that differ
        // only in length still match in that case.
        if ((spSrcField.getKind() != FieldKind.formulaField) && m_Length != spSrcField.getLength())
            return false;

        // Names match without regard to case, unlike the description and heading text below, which
        // must match exactly.
        if (!CloneUtil.equalStringsIgnoreCase(m_Name, spSrcField.getName())) // Name must be
            // compared without
            // case
            return false;

        if (!CloneUtil.equalStrings(m_Description, spSrcField.getDescription()))
            return false;

        if (!CloneUtil.equalStrings(m_HeadingText, spSrcField.getHeadingText()))
            return false;

        // A non-Field IField has no attribute bag to compare, so attributes are skipped and cannot
        // make the comparison fail.
        if (spSrcField instanceof Field)
        {
            if (!CloneUtil.hasContent(getAttributes(), ((Field) spSrcField).getAttributes()))
                return false;
        }

        return true;
    }

    /**
     * Used by <code>startElement ()</code> to deserialize simple data members from the XML stream.
     * 
     * @param eleName Element name.
     * @param val Value string.
     * @param attrs SAX attributes.
     * @param objState sub-object map
     */
    public void readElement(String eleName, String val, Attributes attrs, Map objState)
    {
        // Element names must match exactly and in case; any other element is ignored silently.
        if (eleName.equals("Name"))
            m_Name = val;
        else if (eleName.equals("Description"))
            m_Description = val;
        else if (eleName.equals("Type"))
        {
            // The parsed result replaces the type directly, without the null check that setType
            // applies.
            m_FieldValueType = FieldValueType.from_string(val);
        }
        else if (eleName.equals("Length"))
            m_Length = XMLConverter.getInt(val);
        else if (eleName.equals("HeadingText"))
            m_HeadingText = val;
    }

    /**
     * Serializes this object to an XML file.
     * 
     * @param w XML stream writer.
     * @param ctxt Serialization context.
     * @throws IOException an IO exception is thrown if one occurs writing to the stream.
     */
    public void save(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        saveContents(w, ctxt);
    }

    /**
     * Serializes this object to an XML file.
     * 
     * @param w XML stream writer.
     * @param tag Element name.
     * @param ctxt Serialization context.
     * @throws IOException an IO exception is thrown if one occurs writing to the stream.
     */
    public void save(XMLWriter w, String tag, XMLSerializationContext ctxt) throws IOException
    {
        // The tag argument is ignored; this writes only the member elements with no wrapping
        // element.
        saveContents(w, ctxt);
    }

    /**
     * Serializes members of this object into an XML file.
     * 
     * @param w XML stream writer.
     * @param ctxt Serialization context.
     * @throws IOException an IO exception is thrown if one occurs writing to the stream.
     */
    public void saveContents(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        // The element order here, Name, Description, Type, Length, HeadingText, then Attributes,
        // is the order written to XML.
        w.writeTextElement("Name", m_Name, null);
        w.writeTextElement("Description", m_Description, null);
        w.writeEnumElement("Type", m_FieldValueType, null);
        w.writeIntElement("Length", m_Length, null);
        w.writeTextElement("HeadingText", m_HeadingText, null);
        w.writeObjectElement(m_attr, ATTRIBUTES, ctxt);
    }

    public void setDescription(java.lang.String description)

    {
        m_Description = description;
    }

    public void setHeadingText(java.lang.String headingText)
    {
        m_HeadingText = headingText;
    }

    /**
     * Sets the length of the Field.
     */
    public void setLength(int length)
    {
        m_Length = length;
    }

    public void setName(java.lang.String name)
    {
        m_Name = name;
    }

    public void setType(FieldValueType valuetype)
    {
        // The value type must never be null, since hasContent and getValueTypeForFormatOption rely
        // on it.
        if (valuetype == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001900");
        m_FieldValueType = valuetype;
    }

    /**
     * Sets the attributes for this Field.
     */
    public void setAttributes(PropertyBag attr)
    {
        m_attr = attr;
    }

    /**
     * Notifies the start of an element. Unused.
     * 
     * @param tag Element name.
     * @param objState sub-object map
     */
    public void startElement(String tag, Map objState, Attributes attrs)
    {
    }

    /**
     * Gets the value type used for format options; this is the field's value type.
     */
    public FieldValueType getValueTypeForFormatOption()
    {
        return getType();
    }
}
