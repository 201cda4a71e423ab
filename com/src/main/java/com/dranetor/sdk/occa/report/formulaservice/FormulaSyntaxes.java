/*
 * Keeps an ordered list of formula syntax values and moves it to and from XML. On save,
 * `saveContents` writes each value as a Syntax enum text element inside the start and end elements
 * of the chosen `save` overload. On read, `readElement` parses each Syntax element's text with
 * `FormulaSyntax.from_string` and appends the result. `createMember` also appends any non-null
 * object that ClassFactory builds under a Syntax tag, so a value can arrive by either path.
 */
package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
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
 *
 *         Formula syntax collection class.
 *
 */
public class FormulaSyntaxes
    extends ReportSDKVector<FormulaSyntax>
    implements IClone, IXMLSerializable
{
// Constructors
    public FormulaSyntaxes (FormulaSyntaxes sourceFormulaSyntaxes)
    {
        // Fills this list through the source's deep `copyTo`; a null source throws before anything
        // is added.
        sourceFormulaSyntaxes.copyTo(this, true);
    }

    public FormulaSyntaxes ()
    {
    }

// Methods
/**
 * Returns the formula syntax for the integer index value.
 * @param index the index of the FormulaSyntax.
 * @return the FormulaSyntax for the integer index value.
 */
    public FormulaSyntax getSyntax (int index)
    {
        // Returns the element at that position in insertion order.
        return get(index);
    }

// IXMLSerializable implementation
    public Object createMember (
        String sTag,
        Attributes attrs,
        XMLSerializationContext xmlcontext,
        Map workStorageByObj,
        boolean[] pbStoreObject)
    {
        // The object is created before the tag is checked and is returned whether or not it is
        // added to the list.
        Object createdObject = ClassFactory.createObject(
                                            attrs,
                                            xmlcontext,
                                            pbStoreObject);
        // store it if appropriate
        if (sTag.equals(TAG_SYNTAX) && createdObject != null)
        {
            // Only a non-null object under the Syntax tag is appended; other tags are still
            // created and returned but not kept.
            add((FormulaSyntax) createdObject);
        }
        return createdObject;
    }

    public void endElement (String sTag, Map workStorageByObj) {
    }

    public void saveContents (XMLWriter xmlwriter, XMLSerializationContext xmlcontext)
        throws IOException
    {
        int nItems = this.size();
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each syntax is written as an enum text element under the same Syntax tag, one per
            // item, so a list of three yields three Syntax elements.
            xmlwriter.writeEnumElement( TAG_SYNTAX, get(itemN), null );
        }
    }

    public void readElement (
        String sTag,
        String sContent,
        Attributes attrs,
        Map workStorageByObj)
    {
        // Each Syntax element appends one entry and nothing is cleared first, so duplicates are
        // kept and reading into a non-empty list adds after the existing items.
        if (sTag.equals(TAG_SYNTAX))
        {
            // Parses the element text into a syntax value, which is then appended in document
            // order.
            FormulaSyntax syntax = FormulaSyntax.from_string(sContent);
            add(syntax);
        }
    }

    public void save (
        XMLWriter xmlwriter,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // The element name comes from the runtime class, so a subclass writes under its own name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        xmlwriter.writeStartElement(sTypeName, attrs);

        saveContents(xmlwriter, xmlcontext);

        xmlwriter.writeEndElement(sTypeName);
    }

    public void save (
        XMLWriter xmlwriter,
        String sTag,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // Writes the object start element for the caller's tag and then the same Syntax elements
        // as the other overload.
        xmlwriter.writeStartObjectElement(sTag,
                                          "2",  // DSObjectVersion
                                          this,
                                          xmlcontext);
        saveContents(xmlwriter, xmlcontext);
        xmlwriter.writeEndElement(sTag);
    }

    public void startElement (
        String sTag,
        Map workStorageByObj,
        Attributes attrs)
    {
    }

// Private attributes
    private static final String TAG_SYNTAX = "Syntax";
}
