/*
 * Holds a prompt's numeric format, a decimal-place count and a thousands-separator flag, as plain
 * fields. save writes an opening element, then saveContents writes the two values as child
 * elements, then the element is closed. The two save overloads differ only in how the opening
 * element is named. clone builds a fresh instance and fills it through copyTo, and hasContent
 * compares the two values; the parsing callbacks are empty.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.renrotor.prompting.objectmodel.common.SerializationHelper;
import com.jalrolor.xml.serialization.XMLConverter;
import com.jalrolor.xml.serialization.XMLSerializationContext;
import com.jalrolor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class NumericPromptFormatProperties
    implements INumericPromptFormatProperties
{
    /**
     * Child element names under which saveContents writes the two fields.
     */
    private static final String decimalPointsTag = "NumDecimalPoints";
    private static final String displayThousandsSepTag = "DispThousandsSep";

    /**
     * No range check is applied, so any int, including zero or a negative count, is stored and
     * written as given.
     */
    private int decimalPoints;
    private boolean displayThousandsSep;

    public NumericPromptFormatProperties()
    {

    }

    public int getDecimalPoints()
    {
        return decimalPoints;
    }

    public void setDecimalPoints(int numDecimalPoints)
    {
        this.decimalPoints = numDecimalPoints;
    }

    public boolean isDisplayThousandsSep()
    {
        return displayThousandsSep;
    }

    public void setDisplayThousandsSep(boolean dispThousandsSep)
    {
        this.displayThousandsSep = dispThousandsSep;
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
        // This overload uses the caller's element name in place of the name derived from the
        // class.
        writer.writeStartObjectElement(elementName, "2", this, context);
        this.saveContents(writer, context);
        writer.writeEndElement(elementName);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext context)
        throws IOException
    {
        // write properties
        writer.writeIntElement(decimalPointsTag, decimalPoints, null);
        writer.writeBooleanElement(displayThousandsSepTag, displayThousandsSep, null);
    }

    public void startElement(String elementName, Map objectMap, Attributes attributes)
    {

    }

    // IClone
    public Object clone(boolean deep)
    {
        NumericPromptFormatProperties obj = new NumericPromptFormatProperties();
        copyTo(obj, deep);
        return obj;
    }

    /**
     * Both fields are primitives, so deep and shallow copies give the same result; the target must
     * be a NumericPromptFormatProperties or the cast throws ClassCastException.
     */
    public void copyTo(Object target, boolean deep)
    {
        NumericPromptFormatProperties o = (NumericPromptFormatProperties) target;
        o.decimalPoints = this.decimalPoints;
        o.displayThousandsSep = this.displayThousandsSep;
    }

    /**
     * Compares by value: for example, 2 decimals with the separator against 2 decimals without it
     * gives false, and null or another type also gives false.
     */
    public boolean hasContent(Object other)
    {
        if (other instanceof NumericPromptFormatProperties)
        {
            NumericPromptFormatProperties that = (NumericPromptFormatProperties) other;
            if (this.decimalPoints != that.decimalPoints)
            {
                return false;
            }
            if (this.displayThousandsSep != that.displayThousandsSep)
            {
                return false;
            }

            return true;
        }
        return false;
    }
}
