package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Strings is a list of strings, like a vector.
 *
 *
 */
public class Strings extends ReportSDKVector<String> implements IXMLSerializable, IStrings
{

    /**
     * Constructor
     *
     *
     *
     */
    public Strings()
    {
    }

    /**
     * Creates a copy of the given Strings object.
     *
     * @param strings
     *            the Strings object to make copy of.
     */
    public Strings(Strings strings)
    {
        // A null argument throws NullPointerException from this call itself.
        strings.copyTo(this, true);
    }

    /**
     * Copies to the specified object.
     *
     * @param dest
     *            The object to copy to as an <code>Object</code>.
     * @param bDeepCopy
     *            not used; the strings are always copied by reference.
     */
    @Override
    public void copyTo(Object dest, boolean bDeepCopy)
    {
        if (null == dest)
        {
            throw new ReportSDKNullPointerException("CRSDK00001448");
        }
        if (!(dest instanceof IStrings))
        {
            throw new ReportSDKClassCastException("CRSDK00002403");
        }

        // The destination is emptied from the end so that removals never shift the indexes still
        // to be visited.
        IStrings destStrings = (IStrings)dest;

        // first empty the new object
        for (int i = destStrings.size() - 1; i >= 0; i--)
        {
            destStrings.remove(i);
        }

        // now copy all the entries
        int count = size();
        for (int i = 0; i < count; i++)
        {
            // Element references are copied whatever bDeepCopy says, which is harmless because
            // strings are immutable.
            String inString = this.get(i);
            destStrings.add(inString);
        }
    }

    /**
     * Helper method for {@link IXMLSerializable}.
     *
     */
    @Override
        public Object createMember(String eleName, Attributes attrs,
                XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // There are no child objects to create. Name elements are handled as text in readElement.
        return null;
    }

    /**
     * Helper method for {@link IXMLSerializable}.
     *
     */
    @Override
        public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Returns true if this object has the same strings as input in exactly same
     * order. String compares are case insensitive.
     *
     * @param strings
     *            the strings to compare against.
     * @return <code>true</code> if has the same strings as input in exactly
     *         same order.
     */
    public boolean equalsIgnoreCase(IStrings strings)
    {
        if (null == strings)
        {
            return false;
        }

        int inCount = this.size();
        int outCount = strings.size();

        if (inCount != outCount)
        {
            return false;
        }

        for (int i = 0; i < inCount; i++)
        {
            String inString = this.get(i);
            String outString = strings.getString(i);
            // A null entry in this list throws NullPointerException. A null entry only in the
            // other list makes the result false.
            if (!inString.equalsIgnoreCase(outString))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Gets the n-th string in the collection list.
     *
     * @param iIndex
     *            the index of the string to get
     * @return the String at specified index or <code>null</code> if there is
     *         no string at specified index.
     */
    public String getString(int iIndex)
    {
        return this.get(iIndex);
    }

    /**
     * Returns <code>true</code> if the object passed in is a IStrings and has
     * the same values as this does.
     *
     * @param obj
     *            the object to compare to.
     * @return <code>true</code> if obj is a IStrings with same values.
     */
    @Override
    public boolean hasContent(Object obj)
    {
        if (null == obj)
        {
            return false;
        }

        // We can compare this set with another set.
        if (!(obj instanceof IStrings))
            return false;
        else
        {
            IStrings stringsObject = (IStrings)obj;
            // The comparison is case-insensitive, so "A" and "a" count as the same content.
            return this.equalsIgnoreCase(stringsObject);
        }
    }

    /**
     * Helper method for {@link IXMLSerializable}.
     *
     */
    @Override
        public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // read the name and put it in the array list
        if (eleName.equals("Name"))
        {
            String newString = sVal;
            // Each Name element is appended in document order, matching the order saveContents
            // writes them.
            add(newString);
        }
    }

    /**
     * Helper method for {@link IXMLSerializable}. Save the strings to a
     * IXMLSerialization context.
     *
     */
    @Override
        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("Strings", attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement("Strings");
    }

    /**
     * Helper method for {@link IXMLSerializable}. Save the strings to a
     * IXMLSerialization context.
     *
     */
    @Override
        public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2",
            this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Helper method for {@link IXMLSerializable}. Save the strings to a
     * IXMLSerialization context.
     *
     */
    @Override
        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        int itemN = 0;
        int nItems = size();
        for (itemN = 0; itemN < nItems; itemN++)
        {
            String nextString = this.get(itemN);
            // One Name element per entry, in list order, which is what readElement reads back.
            writer.writeTextElement("Name", nextString, null);
        }
    }

    /**
     * Helper method for {@link IXMLSerializable}.
     *
     */
    @Override
        public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Converts a Strings object to a String Array.
     *
     * @return a string array conversion of this object; <code>null</code> if
     *         there are no members - a new array is created on each and every
     *         call, so changing the result will have no effect on the Strings
     *         collection object
     *
     *
     */
    public String[] toStringArray()
    {
        int nItems = this.size();
        if (nItems == 0)
        {
            // An empty collection gives null, not an empty array, so callers must check for null.
            return null;
        }
        else
        {
            String[] sarrayResult = new String[nItems];
            for (int itemN = 0; itemN < nItems; itemN++)
            {
                String nextString = this.get(itemN);
                sarrayResult[itemN] = nextString;
            }
            return sarrayResult;
        }
    }
}
