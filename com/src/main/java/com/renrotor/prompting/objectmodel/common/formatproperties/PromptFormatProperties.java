/*
 * Combines a numeric and a time format object into one set of prompt format settings. The
 * constructor creates both parts, saveContents writes each as a named child element, and
 * createMember stores objects built during XML reading back into the matching field by those same
 * element names. clone makes a fresh instance whose parts copyTo then replaces or fills depending
 * on the deep flag, and hasContent compares both parts through CloneUtil.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.jalrolor.client.helper.CloneUtil;
import com.jalrolor.xml.serialization.ClassFactory;
import com.jalrolor.xml.serialization.SerializationHelper;
import com.jalrolor.xml.serialization.XMLConverter;
import com.jalrolor.xml.serialization.XMLSerializationContext;
import com.jalrolor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class PromptFormatProperties
    implements IPromptFormatProperties
{
    /**
     * These names link saving and reading: saveContents writes the parts under them and
     * createMember matches on them, so changing one side alone stops a saved part from being
     * restored into its field.
     */
    private static final String numericElementName = "PromptFormatPropertiesNumeric";
    private static final String timeElementName = "PromptFormatPropertiesTime";

    private INumericPromptFormatProperties numericFormat;
    private ITimePromptFormatProperties timeFormat;

    /**
     * Both parts start non-null with default values, so the getters return usable objects straight
     * after construction.
     */
    public PromptFormatProperties()
    {
        numericFormat = new NumericPromptFormatProperties();
        timeFormat = new TimePromptFormatProperties();
    }

    public INumericPromptFormatProperties getNumericFormat()
    {
        return numericFormat;
    }

    public ITimePromptFormatProperties getTimeFormat()
    {
        return timeFormat;
    }

    public Object createMember(
        String elementName,
        Attributes attributes,
        XMLSerializationContext context,
        Map objectMap,
        boolean[] isCreated)
    {
        // The object is built from the element's attributes whatever its name; an unrecognised
        // name still returns it but leaves both fields unchanged.
        Object obj = ClassFactory.createObject(attributes, context, isCreated);
        if (elementName.equals(numericElementName))
        {
            numericFormat = (INumericPromptFormatProperties) obj;
        }
        else if (elementName.equals(timeElementName))
        {
            timeFormat = (ITimePromptFormatProperties) obj;
        }
        return obj;
    }

    public void endElement(String elementName, Map objectMap)
    {

    }

    public void readElement(String elementName, String value, Attributes attributes, Map objectMap)
    {

    }

    public void save(XMLWriter writer, XMLSerializationContext context)
        throws IOException
    {
        String className =
            (String) XMLConverter.getXMLFromClassName(this.getClass().getName());
        writer.writeStartElement(className, SerializationHelper.a(className));
        this.saveContents(writer, context);
        writer.writeEndElement(className);
    }

    public void save(XMLWriter writer, String elementName, XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(elementName, "2", this, context);
        this.saveContents(writer, context);
        writer.writeEndElement(elementName);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext context)
        throws IOException
    {
        writer.writeObjectElement(numericFormat, numericElementName, context);
        writer.writeObjectElement(timeFormat, timeElementName, context);
    }

    public void startElement(String elementName, Map objectMap, Attributes attributes)
    {

    }

    public Object clone(boolean deep)
    {
        PromptFormatProperties obj = new PromptFormatProperties();
        copyTo(obj, deep);

        return obj;
    }

    public void copyTo(Object target, boolean deep)
    {
        PromptFormatProperties obj = (PromptFormatProperties) target;

        // A shallow copy, or a null part, makes the target hold the same reference, so later
        // changes through either object show in both.
        if ((numericFormat == null) || (deep == false))
        {
            obj.numericFormat = numericFormat;
        }
        else
        {
            // On a deep copy the source part is copied into the target's existing part when
            // CloneUtil.canCopyTo accepts the pair; otherwise the target gets a fresh clone of the
            // source part.
            if (CloneUtil.canCopyTo(numericFormat, obj.numericFormat))
            {
                this.numericFormat.copyTo(obj.numericFormat, deep);
            }
            else
            {
                obj.numericFormat =
                    (INumericPromptFormatProperties) this.numericFormat.clone(deep);
            }
        }

        // The same rule as for the numeric part, applied to the time part.
        if ((timeFormat == null) || (deep == false))
        {
            obj.timeFormat = timeFormat;
        }
        else
        {
            if (CloneUtil.canCopyTo(timeFormat, obj.timeFormat))
            {
                this.timeFormat.copyTo(obj.timeFormat, deep);
            }
            else
            {
                obj.timeFormat = (ITimePromptFormatProperties) this.timeFormat.clone(deep);
            }
        }
    }

    /**
     * Returns false for null or any other type, else true only when CloneUtil.hasContent accepts
     * both the numeric pair and the time pair.
     */
    public boolean hasContent(Object other)
    {
        if (!(other instanceof PromptFormatProperties))
        {
            return false;
        }
        PromptFormatProperties that = (PromptFormatProperties) other;

        if (!CloneUtil.hasContent(this.numericFormat, that.numericFormat))
        {
            return false;
        }

        if (!CloneUtil.hasContent(this.timeFormat, that.timeFormat))
        {
            return false;
        }
        return true;
    }
}
