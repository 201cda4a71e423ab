/*
 * Holds the definition of one report prompt and reads and writes it as XML. The definition covers
 * its name, field id, value type, which kinds of values it accepts, min and max bounds, pick list,
 * current and default values, prompt texts per locale, and identifiers. Most setters pass their
 * assignment to the shared ControllableMixin as an IChange instead of writing the field directly;
 * setUUID, both setPromptText overloads, setMetadataProperty and setPromptWithDescriptionOnly
 * write directly. saveContents writes one element per field, and readElement and createMember read
 * them back. When a prompt holds a password, its first discrete value goes out encrypted in a
 * Password element, and endElement rebuilds the values from it on load. copyTo and clone copy the
 * fields, deep or shallow, and hasContent compares them field by field.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.PasswordEncryptHelper;
import com.torvevia.prompting.internal.PropertyBag;
import com.torvevia.prompting.objectmodel.common.formatproperties.IPromptFormatProperties;
import com.torvevia.prompting.objectmodel.common.formatproperties.PromptFormatProperties;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Implements IControllable through m_controllableMixin, and reports itself as not directly
 * controllable.
 */
public class Prompt implements IPrompt, IControllable
{
    /**
     * The XML_PROMPT_* constants are the element names that saveContents writes and that
     * readElement and createMember match on, so renaming one stops older saved XML from loading
     * that field.
     */
    private static final String XML_PROMPT_NAME = "Name";

    private static final String XML_PROMPT_FIELDID = "FieldID";

    private static final String XML_PROMPT_DESC = "Desc";

    private static final String XML_PROMPT_VALUETYPE = "ValueType";

    private static final String XML_PROMPT_NULLABLE = "Nullable";

    private static final String XML_PROMPT_ALLOWALLVALUE = "AllowAllValue";

    private static final String XML_PROMPT_ALLOWMULTIPLEVALUES = "AllowMultiValues";

    private static final String XML_PROMPT_ALLOWDISCRETEVALUE = "AllowDiscreteValue";

    private static final String XML_PROMPT_ALLOWRANGEVALUE = "AllowRangeValue";

    private static final String XML_PROMPT_ALLOWCUSTOMVALUE = "AllowCustomValue";

    /**
     * Only written, by saveContents from getHasRangeLimit(); readElement has no branch for it, so
     * it is recomputed from Min and Max after loading.
     */
    private static final String XML_PROMPT_HASRANGELIMIT = "HasRangeLimit";

    private static final String XML_PROMPT_MIN = "Min";

    private static final String XML_PROMPT_MAX = "Max";

    private static final String XML_PROMPT_EDITMASK = "EditMask";

    private static final String XML_PROMPT_PICKLIST = "PickList";

    private static final String XML_PROMPT_VALUES = "Values";

    private static final String XML_PROMPT_ISPASSWORD = "IsPassword";

    private static final String XML_PROMPT_PASSWORD = "Password";

    private static final String XML_PROMPT_VALUEREQUIRED = "ValueRequired";

    private static final String XML_PROMPT_TEXTS = "PromptTexts";

    private static final String XML_PROMPT_CUID = "CUID";

    private static final String XML_PROMPT_LOVCUID = "LOVCUID";

    private static final String XML_PROMPT_FORMATPROPERTIES = "FormatProperties";

    /**
     * Written once per required id, so a prompt with three ids produces three RequiredCUID
     * elements.
     */
    private static final String XML_PROMPT_REQUIREDPROMPTCUIDS = "RequiredCUID";

    private static final String XML_PROMPT_EXTENSIONMETADATA = "ExtensionMetaData";

    private static final String XML_PROMPT_DEFAULTVALUES = "DefaultValues";

    /**
     * Every change-routed setter passes its assignment through this mixin, and
     * getControllableMixin exposes it to callers.
     */
    private final ControllableMixin m_controllableMixin = new ControllableMixin(this);

    private String m_name = null;

    private String m_fieldID = null;

    private String m_defaultPromptText = null;

    /**
     * A new prompt is a string prompt that accepts null, one discrete value, and requires a value;
     * the flags below set those defaults.
     */
    private PromptValueType m_valueType = PromptValueType.string;

    private boolean m_nullable = true;

    private boolean m_allowAllValue = false;

    private boolean m_allowMultipleValues = false;

    private boolean m_allowDiscreteValue = true;

    private boolean m_allowRangeValue = false;

    private boolean m_allowCustomValue = false;

    private boolean m_valueRequired = true;

    private boolean m_promptWithDescriptionOnly = false;

    private String m_min = null;

    private String m_max = null;

    private String m_editMask = null;

    private IPromptPickList m_pickList = null;

    /**
     * Starts as an empty Values so a new prompt returns a non-null list from getValues;
     * setValues(null) or createMember can replace it.
     */
    private IValues m_values = new Values();

    private boolean m_isPassword = false;

    /**
     * Holds plain password text only while loading or saving: readElement fills it, endElement
     * moves it into m_values and clears it, and saveContents resets and refills it from m_values.
     */
    private String m_password = null;

    /**
     * Keyed by Locale.toString(), for example "en_US", so getPromptText and the Locale overload of
     * setPromptText agree on the key.
     */
    private PropertyBag<String, String> m_promptTexts = new PropertyBag<String, String>();

    /**
     * Set to a random id by the constructor, replaced by the CUID element when reading, and copied
     * unchanged by copyTo.
     */
    private UUID m_cuid;

    private UUID m_lovCuid;

    private IPromptFormatProperties m_formatProperties;

    /**
     * readElement appends one id per RequiredCUID element, so this list must exist before reading,
     * which the constructor ensures.
     */
    private ClonableList<UUID> m_requiredCuids;

    private PropertyBag<String, String> m_extensionPropertyBag = new PropertyBag<String, String>();

    /**
     * Null until set or loaded; saveContents passes it to writeObjectElement even when null.
     */
    private IValues m_defaultValues = null;

    private int m_finishingLevel = 0;

    /**
     * Each new Prompt gets a fresh random UUID. Two prompts built separately therefore fail
     * hasContent even with equal settings, unless one id is copied or set.
     */
    public Prompt()
    {
        this.m_cuid = UUID.randomUUID();
        this.m_requiredCuids = new ClonableList<UUID>();
        this.m_formatProperties = new PromptFormatProperties();
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Hands the assignment to the mixin as an IChange instead of writing the field, the same
     * pattern as the other change-routed setters in this class.
     */
    public void setName(final String name)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_name = name;
            }
        });
    }

    /**
     * Always returns null; this class keeps no URI field.
     */
    public String getPromptURI()
    {
        return null;
    }

    public String getFieldID()
    {
        return m_fieldID;
    }

    public void setFieldID(final String fieldID)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_fieldID = fieldID;
            }
        });
    }

    public UUID getUUID()
    {
        return m_cuid;
    }

    /**
     * Writes the field directly, not through makeChange. A null id later makes saveContents throw
     * NullPointerException at m_cuid.toString().
     */
    public void setUUID(UUID id)
    {
        m_cuid = id;
    }

    public String getDefaultPromptText()
    {
        return m_defaultPromptText;
    }

    public void setDefaultPromptText(final String description)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_defaultPromptText = description;
            }
        });
    }

    /**
     * Uses the exact Locale.toString() form as the key, with no fallback to the language alone. A
     * text stored for "fr" is not found for Locale("fr","CA"), whose key is "fr_CA", and the
     * default text is returned. A null locale throws NullPointerException.
     */
    public String getPromptText(Locale locale)
    {
        // searching for the prompt text related to the requested locale
        String promptText = m_promptTexts.get(locale.toString());
        // A stored null text is treated the same as a missing one and also falls back to
        // m_defaultPromptText.
        if (promptText == null)
        {
            // defaulting to the default prompt text, if no prompt text related
            // to the requested locale is found
            return m_defaultPromptText;
        }

        return promptText;
    }

    /**
     * Stores under locale.toString(), the same key form getPromptText looks up, without going
     * through the mixin.
     */
    public void setPromptText(Locale locale, String promptText)
    {
        m_promptTexts.put(locale.toString(), promptText);
    }

    @Override
    public void setPromptText(String locale, String promptText)
    {
        // The string is used as the key as given, so getPromptText finds it only if it matches
        // Locale.toString(), for example "en_US" rather than "en-US".
        m_promptTexts.put(locale, promptText);
    }

    public PromptValueType getValueType()
    {
        return m_valueType;
    }

    public void setValueType(final PromptValueType valueType)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_valueType = valueType;
            }
        });
    }

    public boolean getNullable()
    {
        return m_nullable;
    }

    public void setNullable(final boolean nullable)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_nullable = nullable;
            }
        });
    }

    public boolean getAllowAllValue()
    {
        return m_allowAllValue;
    }

    public void setAllowAllValue(final boolean allowAllValue)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_allowAllValue = allowAllValue;
            }
        });
    }

    public boolean getAllowMultipleValues()
    {
        return m_allowMultipleValues;
    }

    public void setAllowMultipleValues(final boolean allowMultipleValues)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_allowMultipleValues = allowMultipleValues;
            }
        });
    }

    public boolean getAllowDiscreteValue()
    {
        return m_allowDiscreteValue;
    }

    public void setAllowDiscreteValue(final boolean allowDiscreteValue)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_allowDiscreteValue = allowDiscreteValue;
            }
        });
    }

    public boolean getAllowRangeValue()
    {
        return m_allowRangeValue;
    }

    public void setAllowRangeValue(final boolean allowRangeValue)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_allowRangeValue = allowRangeValue;
            }
        });
    }

    public boolean getAllowCustomValue()
    {
        return m_allowCustomValue;
    }

    public void setAllowCustomValue(final boolean allowCustomValue)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_allowCustomValue = allowCustomValue;
            }
        });
    }

    /**
     * Derived rather than stored: true when either bound has any non-whitespace text. min "  "
     * with max null gives lengths 0 and 0 and returns false; min "5" with max null returns true.
     */
    public boolean getHasRangeLimit()
    {
        int minLen = m_min == null ? 0 : m_min.trim().length();
        int maxLen = m_max == null ? 0 : m_max.trim().length();

        if (minLen == 0 && maxLen == 0)
            return false;
        else
            return true;
    }

    public String getMin()
    {
        return m_min;
    }

    /**
     * Bounds are kept as raw strings; nothing here parses them against m_valueType or checks that
     * min is not above max.
     */
    public void setMin(final String min)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_min = min;
            }
        });
    }

    public String getMax()
    {
        return m_max;
    }

    public void setMax(final String max)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_max = max;
            }
        });
    }

    public String getEditMask()
    {
        return m_editMask;
    }

    public void setEditMask(final String editMask)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_editMask = editMask;
            }
        });
    }

    public IPromptPickList getPickList()
    {
        return m_pickList;
    }

    public void setPickList(final IPromptPickList rowSet)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_pickList = rowSet;
            }
        });
    }

    public IValues getValues()
    {
        return m_values;
    }

    /**
     * Accepts null; saveContents guards m_values with a null check before reading the password
     * from it.
     */
    public void setValues(final IValues values)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_values = values;
            }
        });
    }

    public IValues getDefaultValues()
    {
        return m_defaultValues;
    }

    public void setDefaultValues(final IValues defaultValues)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_defaultValues = defaultValues;
            }
        });
    }

    public boolean getValueRequired()
    {
        return m_valueRequired;
    }

    public void setValueRequired(final boolean valueRequired)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_valueRequired = valueRequired;
            }
        });
    }

    @Override
    public int getFinishingLevel()
    {
        return m_finishingLevel;
    }

    @Override
    public void setFinishingLevel(final int finishingLevel)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_finishingLevel = finishingLevel;
            }
        });
    }

    @Override
    public IPromptFormatProperties getFormatProperties()
    {
        return m_formatProperties;

    }

    @Override
    public void setFormatProperties(final IPromptFormatProperties formatProperties)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_formatProperties = formatProperties;
            }
        });
    }

    @Override
    public UUID getLOVUUID()
    {
        return m_lovCuid;
    }

    @Override
    public void setLOVUUID(final UUID uuid)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_lovCuid = uuid;
            }
        });
    }

    @Override
    public ClonableList<UUID> getRequiredPromptCUIDs()
    {
        return m_requiredCuids;
    }

    @Override
    public void setRequiredPromptCUIDs(final ClonableList<UUID> cuids)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_requiredCuids = cuids;
            }
        });
    }

    @Override
    public String getMetadataProperty(String key)
    {
        return m_extensionPropertyBag.getStringValue(key);
    }

    /**
     * Writes straight into the extension bag without going through the mixin; saveContents stores
     * the bag under ExtensionMetaData.
     */
    @Override
    public void setMetadataProperty(String key, String value)
    {
        m_extensionPropertyBag.put(key, value);
    }

    public boolean getPromptWithDescriptionOnly()
    {
        return m_promptWithDescriptionOnly;
    }

    /**
     * Assigned directly without the mixin. copyTo copies this field, but saveContents writes no
     * element for it and hasContent does not compare it.
     */
    public void setPromptWithDescriptionOnly(boolean value)
    {
        m_promptWithDescriptionOnly = value;
    }

    /**
     * ClassFactory builds the child object from the element's attributes. The element name then
     * picks which field receives it, and the object is returned so the reader can fill its
     * contents. An element name not listed here yields an object that is returned but not stored.
     * The casts throw ClassCastException if the factory builds a different type.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals(XML_PROMPT_PICKLIST))
            m_pickList = (IPromptPickList) newObject;
        else if (eleName.equals(XML_PROMPT_VALUES))
            m_values = (IValues) newObject;
        else if (eleName.equals(XML_PROMPT_FORMATPROPERTIES))
            m_formatProperties = (IPromptFormatProperties) newObject;
        else if (eleName.equals(XML_PROMPT_EXTENSIONMETADATA))
            m_extensionPropertyBag = (PropertyBag<String, String>) newObject;
        else if (eleName.equals(XML_PROMPT_TEXTS))
            m_promptTexts = (PropertyBag<String, String>) newObject;
        else if (eleName.equals(XML_PROMPT_DEFAULTVALUES))
            m_defaultValues = (IValues) newObject;
        return newObject;
    }

    /**
     * Acts only when the element name is empty, which this code treats as the close of the
     * prompt's own element. By then IsPassword and Password have been read. Because saveContents
     * writes Values before IsPassword and Password, this replacement overrides whatever Values
     * createMember loaded, leaving exactly one discrete value. If no Password element was read,
     * the discrete value is built from null.
     */
    public void endElement(String eleName, Map objState)
    {
        // if password field, need to add to values as a discrete value.
        if (eleName.length() <= 0)
        {
            if (m_isPassword)
            {
                m_values = new Values();
                IDiscreteValue discreteValue = new DiscreteValue(m_password);
                m_password = null;
                m_values.add(discreteValue);
            }
        }
    }

    /**
     * Handles text-only elements; object-valued elements go through createMember instead. Booleans
     * are parsed by XMLConverter, and the Password text is decrypted as soon as it is read. A
     * malformed CUID, LOVCUID or RequiredCUID string makes UUID.fromString throw
     * IllegalArgumentException.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_PROMPT_NAME))
            m_name = sVal;
        else if (eleName.equals(XML_PROMPT_FIELDID))
            m_fieldID = sVal;
        else if (eleName.equals(XML_PROMPT_DESC))
            m_defaultPromptText = sVal;
        else if (eleName.equals(XML_PROMPT_VALUETYPE))
            m_valueType = PromptValueType.from_string(sVal);
        else if (eleName.equals(XML_PROMPT_NULLABLE))
            m_nullable = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_ALLOWALLVALUE))
            m_allowAllValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_ALLOWMULTIPLEVALUES))
            m_allowMultipleValues = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_ALLOWDISCRETEVALUE))
            m_allowDiscreteValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_ALLOWRANGEVALUE))
            m_allowRangeValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_ALLOWCUSTOMVALUE))
            m_allowCustomValue = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_MIN))
            m_min = sVal;
        else if (eleName.equals(XML_PROMPT_MAX))
            m_max = sVal;
        else if (eleName.equals(XML_PROMPT_EDITMASK))
            m_editMask = sVal;
        else if (eleName.equals(XML_PROMPT_ISPASSWORD))
            m_isPassword = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_PASSWORD))
            m_password = PasswordEncryptHelper.decryptPassword(sVal);
        else if (eleName.equals(XML_PROMPT_VALUEREQUIRED))
            m_valueRequired = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_PROMPT_CUID))
            m_cuid = UUID.fromString(sVal);
        else if (eleName.equals(XML_PROMPT_LOVCUID))
            m_lovCuid = UUID.fromString(sVal);
        else if (eleName.equals(XML_PROMPT_REQUIREDPROMPTCUIDS))
            m_requiredCuids.add(UUID.fromString(sVal));
    }

    /**
     * Uses an element name derived from the class name plus the serializer's header attributes,
     * then writes the fields between start and end tags.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * Writes the caller's tag through writeStartObjectElement instead of a class-derived name; the
     * body is the same as the other save overload.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * The write order matters to the password handling in endElement: Values is written before
     * IsPassword and Password, so on load the rebuilt password value replaces the loaded Values.
     * HasRangeLimit is written from the derived getter, not from a field.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_PROMPT_NAME, m_name, null);
        writer.writeTextElement(XML_PROMPT_FIELDID, m_fieldID, null);
        writer.writeTextElement(XML_PROMPT_DESC, m_defaultPromptText, null);
        writer.writeEnumElement(XML_PROMPT_VALUETYPE, m_valueType, null);
        writer.writeBooleanElement(XML_PROMPT_NULLABLE, m_nullable, null);
        writer.writeBooleanElement(XML_PROMPT_ALLOWALLVALUE, m_allowAllValue, null);
        writer.writeBooleanElement(XML_PROMPT_ALLOWMULTIPLEVALUES, m_allowMultipleValues, null);
        writer.writeBooleanElement(XML_PROMPT_ALLOWDISCRETEVALUE, m_allowDiscreteValue, null);
        writer.writeBooleanElement(XML_PROMPT_ALLOWRANGEVALUE, m_allowRangeValue, null);
        writer.writeBooleanElement(XML_PROMPT_ALLOWCUSTOMVALUE, m_allowCustomValue, null);
        writer.writeBooleanElement(XML_PROMPT_HASRANGELIMIT, getHasRangeLimit(), null);
        writer.writeTextElement(XML_PROMPT_MIN, m_min, null);
        writer.writeTextElement(XML_PROMPT_MAX, m_max, null);
        writer.writeTextElement(XML_PROMPT_EDITMASK, m_editMask, null);
        writer.writeObjectElement(m_pickList, XML_PROMPT_PICKLIST, ctxt);
        // Clears any leftover password before taking it from the values, so it reflects only the
        // current first value. Example: a password prompt whose values are [DiscreteValue("x")]
        // sets m_password to "x"; if the first value is not an IDiscreteValue, or there are no
        // values, m_password stays null.
        m_password = null;
        if (m_isPassword && m_values != null)
        {
            int nCount = m_values.size();
            if (nCount > 0)
            {
                Object value = m_values.get(0);
                if (value instanceof IDiscreteValue)
                    m_password = ((IDiscreteValue) value).getValue();
            }
        }
        writer.writeObjectElement(m_values, XML_PROMPT_VALUES, ctxt);
        writer.writeBooleanElement(XML_PROMPT_ISPASSWORD, m_isPassword, null);
        // encryptPassword is called even when this is not a password prompt, in which case
        // m_password is null at this point.
        String encodedPassword = PasswordEncryptHelper.encryptPassword(m_password);
        writer.writeTextElement(XML_PROMPT_PASSWORD, encodedPassword, null);
        writer.writeBooleanElement(XML_PROMPT_VALUEREQUIRED, m_valueRequired, null);
        writer.writeObjectElement(m_promptTexts, XML_PROMPT_TEXTS, ctxt);
        // m_cuid must be non-null here; the constructor and copyTo guarantee it unless
        // setUUID(null) was called.
        writer.writeTextElement(XML_PROMPT_CUID, m_cuid.toString(), null);
        // Written only when set, so an absent LOVCUID element leaves m_lovCuid null on reading.
        if (m_lovCuid != null)
            writer.writeTextElement(XML_PROMPT_LOVCUID, m_lovCuid.toString(), null);
        // Always write format properties.
        writer.writeObjectElement(m_formatProperties, XML_PROMPT_FORMATPROPERTIES, ctxt);
        // One element per id, matching readElement, which appends one id per element. A null list
        // from setRequiredPromptCUIDs makes this loop throw NullPointerException.
        for (UUID uuid : m_requiredCuids)
        {
            writer.writeTextElement(XML_PROMPT_REQUIREDPROMPTCUIDS, uuid.toString(), null);
        }
        writer.writeObjectElement(m_extensionPropertyBag, XML_PROMPT_EXTENSIONMETADATA, ctxt);
        writer.writeObjectElement(m_defaultValues, XML_PROMPT_DEFAULTVALUES, ctxt);
    }

    // interface unimplemented
    public void startElement(String eleName, Map objState, Attributes attrs)
    {

    }

    public boolean getIsPassword()
    {
        return m_isPassword;
    }

    public void setIsPassword(final boolean b)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                Prompt.this.m_isPassword = b;
            }
        });
    }

    // --------------------------------------------------
    // IClonable

    public Object clone(boolean deepClone)
    {
        // The fresh Prompt's random UUID is overwritten by copyTo, so a clone shares the source's
        // CUID and compares equal under hasContent.
        Prompt copy = new Prompt();
        copyTo(copy, deepClone);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The cast throws ClassCastException if the target is not a Prompt.
        Prompt destPrompt = (Prompt) destObject;

        destPrompt.m_name = m_name;
        destPrompt.m_fieldID = m_fieldID;
        destPrompt.m_defaultPromptText = m_defaultPromptText;
        destPrompt.m_valueType = m_valueType;
        destPrompt.m_nullable = m_nullable;
        destPrompt.m_allowAllValue = m_allowAllValue;
        destPrompt.m_allowMultipleValues = m_allowMultipleValues;
        destPrompt.m_allowDiscreteValue = m_allowDiscreteValue;
        destPrompt.m_allowRangeValue = m_allowRangeValue;
        destPrompt.m_allowCustomValue = m_allowCustomValue;
        destPrompt.m_valueRequired = m_valueRequired;
        destPrompt.m_min = m_min;
        destPrompt.m_max = m_max;
        destPrompt.m_editMask = m_editMask;
        destPrompt.m_promptWithDescriptionOnly = m_promptWithDescriptionOnly;
        destPrompt.m_finishingLevel = m_finishingLevel;

        // For a deep copy of a child, the source is copied into the target's existing object when
        // CloneUtil.canCopyTo allows it; otherwise the target gets a new clone. A shallow copy
        // shares the reference. A null source falls to the else branch, so the target ends up null
        // too, not keeping its own object.
        if ((m_pickList != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_pickList, destPrompt.m_pickList))
                m_pickList.copyTo(destPrompt.m_pickList, deepCopy);
            else
                destPrompt.m_pickList = (IPromptPickList) m_pickList.clone(deepCopy);
        }
        else
        {
            destPrompt.m_pickList = m_pickList;
        }

        // Same deep-or-share rule as the pick list. A target built by clone starts with its own
        // empty Values, which is the object canCopyTo is asked about.
        if ((m_values != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_values, destPrompt.m_values))
                m_values.copyTo(destPrompt.m_values, deepCopy);
            else
                destPrompt.m_values = (IValues) m_values.clone(deepCopy);
        }
        else
        {
            destPrompt.m_values = m_values;
        }

        destPrompt.m_isPassword = m_isPassword;
        // The transient password text is copied as is, so a copy taken between readElement and
        // endElement still carries it.
        destPrompt.m_password = m_password;

        if ((m_promptTexts != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_promptTexts, destPrompt.m_promptTexts))
                m_promptTexts.copyTo(destPrompt.m_promptTexts, deepCopy);
            else
                destPrompt.m_promptTexts = (PropertyBag<String, String>) m_promptTexts.clone(deepCopy);
        }
        else
        {
            destPrompt.m_promptTexts = m_promptTexts;
        }
        // Identifiers are copied, not regenerated, so a copy stands for the same prompt by CUID
        // and LOVCUID.
        destPrompt.m_cuid = m_cuid;
        destPrompt.m_lovCuid = m_lovCuid;
        if ((m_formatProperties != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_formatProperties, destPrompt.m_formatProperties))
                m_formatProperties.copyTo(destPrompt.m_formatProperties, deepCopy);
            else
                destPrompt.m_formatProperties = (IPromptFormatProperties) m_formatProperties.clone(deepCopy);
        }
        else
        {
            destPrompt.m_formatProperties = m_formatProperties;
        }

        // The required-id list follows the same deep-or-share rule. A shallow copy shares one
        // list, so readElement appends on either prompt show up in both.
        if ((m_requiredCuids != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_requiredCuids, destPrompt.m_requiredCuids))
                m_requiredCuids.copyTo(destPrompt.m_requiredCuids, deepCopy);
            else
                destPrompt.m_requiredCuids = (ClonableList<UUID>) m_requiredCuids.clone(deepCopy);
        }
        else
        {
            destPrompt.m_requiredCuids = m_requiredCuids;
        }

        if ((m_extensionPropertyBag != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_extensionPropertyBag, destPrompt.m_extensionPropertyBag))
                m_extensionPropertyBag.copyTo(destPrompt.m_extensionPropertyBag, deepCopy);
            else
                destPrompt.m_extensionPropertyBag = (PropertyBag<String, String>) m_extensionPropertyBag.clone(deepCopy);
        }
        else
        {
            destPrompt.m_extensionPropertyBag = m_extensionPropertyBag;
        }

        if ((m_defaultValues != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_defaultValues, destPrompt.m_defaultValues))
                m_defaultValues.copyTo(destPrompt.m_defaultValues, deepCopy);
            else
                destPrompt.m_defaultValues = (IValues) m_defaultValues.clone(deepCopy);
        }
        else
        {
            destPrompt.m_defaultValues = m_defaultValues;
        }
    }

    // --------------------------------------------------
    // IHasContent

    public boolean hasContent(Object obj)
    {
        // is this the same type?
        if (!(obj instanceof Prompt))
            return false;

        // Compares every field that saveContents writes, plus m_password.
        // m_promptWithDescriptionOnly and m_finishingLevel are not compared. Strings and ids use
        // CloneUtil equality helpers, which the code uses so that two null values compare equal;
        // child objects are compared with CloneUtil.hasContent.
        Prompt other = (Prompt) obj;

        if (!CloneUtil.equalStrings(m_name, other.m_name))
            return false;

        if (!CloneUtil.equalStrings(m_fieldID, other.m_fieldID))
            return false;

        if (!CloneUtil.equalStrings(m_defaultPromptText, other.m_defaultPromptText))
            return false;

        // PromptValueType is an enum, so reference comparison is enough here.
        if (m_valueType != other.m_valueType)
            return false;

        if (m_nullable != other.m_nullable)
            return false;

        if (m_allowAllValue != other.m_allowAllValue)
            return false;

        if (m_allowMultipleValues != other.m_allowMultipleValues)
            return false;

        if (m_allowDiscreteValue != other.m_allowDiscreteValue)
            return false;

        if (m_allowRangeValue != other.m_allowRangeValue)
            return false;

        if (m_allowCustomValue != other.m_allowCustomValue)
            return false;

        if (m_valueRequired != other.m_valueRequired)
            return false;

        if (!CloneUtil.equalStrings(m_min, other.m_min))
            return false;

        if (!CloneUtil.equalStrings(m_max, other.m_max))
            return false;

        if (!CloneUtil.equalStrings(m_editMask, other.m_editMask))
            return false;

        if (!CloneUtil.hasContent(m_pickList, other.m_pickList))
            return false;

        if (!CloneUtil.hasContent(m_values, other.m_values))
            return false;

        if (m_isPassword != other.m_isPassword)
            return false;

        if (!CloneUtil.equalStrings(m_password, other.m_password))
            return false;

        if (!CloneUtil.hasContent(m_promptTexts, other.m_promptTexts))
            return false;

        // Because ids are compared, two prompts alike in every setting but created separately
        // return false here.
        if (!CloneUtil.equalObjects(m_cuid, other.m_cuid))
            return false;

        if (!CloneUtil.equalObjects(m_lovCuid, other.m_lovCuid))
            return false;

        if (!CloneUtil.hasContent(m_formatProperties, other.m_formatProperties))
            return false;

        if (!CloneUtil.hasContent(m_requiredCuids, other.m_requiredCuids))
            return false;

        if (!CloneUtil.hasContent(m_extensionPropertyBag, other.m_extensionPropertyBag))
            return false;

        if (!CloneUtil.hasContent(m_defaultValues, other.m_defaultValues))
            return false;

        return true;
    }

    /**
     * isDirectlyControllable always returns false, so this assert throws AssertionError when
     * assertions are enabled and does nothing when they are off.
     */
    public void doControllerModification(Object newObject) throws ReportSDKException
    {
        assert (isDirectlyControllable());
    }

    /**
     * Each child is visited in this order and the visitor's result is stored back, so a visitor
     * can swap in a replacement object for any of these fields. The UUID fields and plain values
     * are not visited.
     */
    public void enumerateMembers(IMemberVisitor visitor)
    {
        m_pickList = visitor.visit(m_pickList, true);
        m_values = visitor.visit(m_values, true);
        m_promptTexts = visitor.visit(m_promptTexts, true);
        m_formatProperties = visitor.visit(m_formatProperties, true);
        m_requiredCuids = visitor.visit(m_requiredCuids, true);
        m_extensionPropertyBag = visitor.visit(m_extensionPropertyBag, true);
        m_defaultValues = visitor.visit(m_defaultValues, true);
    }

    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }

    /**
     * Always false, so changes are applied through the mixin rather than by direct control of this
     * object.
     */
    public boolean isDirectlyControllable()
    {
        return false;
    }
}
