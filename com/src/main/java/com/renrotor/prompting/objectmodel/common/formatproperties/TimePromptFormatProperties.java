/*
 * Holds one prompt time setting, whether to use a 24-hour clock, following the same pattern as the
 * numeric format class. save writes an element named after the class or after the caller's name,
 * and saveContents writes the flag inside it as a child element. clone and copyTo copy the flag.
 * The parsing callbacks are empty and createMember returns null, so no child objects are created
 * when reading.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.jalrolor.xml.serialization.SerializationHelper;
import com.jalrolor.xml.serialization.XMLConverter;
import com.jalrolor.xml.serialization.XMLSerializationContext;
import com.jalrolor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class TimePromptFormatProperties
    implements ITimePromptFormatProperties
{

    /**
     * Child element name under which saveContents writes the flag.
     */
    private static final String use24HrClockTag = "Use24HrClock";

    /**
     * Defaults to false until it is set or copied.
     */
    private boolean use24HrClock;

    public TimePromptFormatProperties()
    {

    }

    public boolean isUse24HrClock()
    {
        return use24HrClock;
    }

    public void setUse24HrClock(boolean use24HRClock)
    {
        this.use24HrClock = use24HRClock;
    }

    // IXMLSerializable
    public Object createMember(
        String elementName,
        Attributes attributes,
        XMLSerializationContext context,
        Map objectMap,
        boolean[] isCreated)
    {
        return null;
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
        // The element name is derived from the runtime class, so a subclass is written under its
        // own name.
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
        writer.writeBooleanElement(use24HrClockTag, this.use24HrClock, null);
    }

    public void startElement(String elementName, Map objectMap, Attributes attributes)
    {

    }

    // IClone
    public Object clone(boolean deep)
    {
        TimePromptFormatProperties obj = new TimePromptFormatProperties();
        copyTo(obj, deep);
        return obj;
    }

    public void copyTo(Object target, boolean deep)
    {
        // The target must be a TimePromptFormatProperties or the cast throws; deep has no effect
        // because the only field is a primitive.
        TimePromptFormatProperties o = (TimePromptFormatProperties) target;
        o.use24HrClock = this.use24HrClock;
    }

    /**
     * True only when other is the same type with the same flag; null or any other type gives
     * false.
     */
    public boolean hasContent(Object other)
    {
        if (other instanceof TimePromptFormatProperties)
        {
            TimePromptFormatProperties that = (TimePromptFormatProperties) other;
            if (this.use24HrClock != that.use24HrClock)
            {
                return false;
            }
            return true;
        }
        return false;
    }

}
