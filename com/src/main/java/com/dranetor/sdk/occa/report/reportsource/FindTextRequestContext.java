package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Page request context that also carries the search text and direction. Only m_Text and
 * m_SearchDirection are copied, compared and serialized here; all other state comes from the
 * PageRequestContext base.
 */
public class FindTextRequestContext extends PageRequestContext implements IFindTextRequestContext, IClone, IXMLSerializable
{
    private String m_Text = null;
    /**
     * Defaults to forward so that getSearchDirection and saveContents never see null on a new
     * object. The setter rejects null, which keeps this true.
     */
    private SearchMode m_SearchDirection = SearchMode.forward;
    /**
     * Holds only the nested PageRequestContext element read during XML parsing. endElement copies
     * its contents into this object; it is not copied, compared or saved.
     */
    private PageRequestContext m_PageRequestContext = null;
    private static final String XML_TAG = "PriteRio.FindTextRequestContext";
    private static final String XML_TAG_Text = "Text";
    private static final String XML_TAG_SearchDirection = "SearchDirection";

    /**
     * Constructs this object as a copy of the <code>FindTextRequestContext</code> interface object
     * that is passed in.
     * @param src the object to make a copy of
     */
    public FindTextRequestContext(IFindTextRequestContext src)
    {
        ( (IClone) src).copyTo(this, true /*deepCopy*/);
    }

    /**
     * Constructs this object with default values.
     */
    public FindTextRequestContext()
    {
        super();
    }

    /**
     * Constructs a <code>FindTextRequestContext</code> object by wrapping the contents of the
     * <code>PageRequestContext</code> source object that is passed in.
     * @param src the source object to wrap. The resultant <code>FindTextRequestContext</code>
     * object is an extension to this source object.
     */
    public FindTextRequestContext(PageRequestContext src)
    {
        super(src);
    }

    /**
     * Constructs a <code>FindTextRequestContext</code> object by wrapping the contents of the
     * <code>RequestContext</code> source object that is passed in.
     * @param src the source object to wrap. The resultant <code>FindTextRequestContext</code>
     * object is an extension to this source object.
     */
    public FindTextRequestContext(RequestContext src)
    {
        super(src);
    }

    /**
     * Creates a copy of this object, returning the copy as an Object. The deep copy option
     * indicates if a true deep copy of the object is to be made or if the resulting object copy is
     * to reference the original member objects if possible. This method is implemented internally
     * by the copy constructor.
     * @param deepCopy if true, creates a deep copy of the object
     * @return a copy of this object as an Object that should be cast to its object type
     * @see #FindTextRequestContext(RequestContext)
     */
    public Object clone(boolean deepCopy)
    {
        // The copy target is a default-constructed object, so the copy gets only what copyTo
        // writes into it.
        IFindTextRequestContext req = new FindTextRequestContext();
        copyTo(req, deepCopy);
        return req;
    }

    /**
     * Copies this object to the destination object that is passed in.
     * @param destObject destination object of type
     * <code>IFindTextRequestContext / IPageRequestContext /
     * IRequestContext</code> to copy this object to
     * @param deepCopy if true, creates a deep copy of the object
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001452" /*destObject*/);
        }

        // The base class copies its own fields first, before the type check below. If destObject
        // does not implement IFindTextRequestContext, the exception is thrown after those base
        // fields have already been written.
        super.copyTo(destObject, deepCopy);

        if (!(destObject instanceof IFindTextRequestContext))
        {
            throw new ReportSDKClassCastException("CRSDK00002407" /*destObject does not support IFindTextRequestContext*/);
        }

        IFindTextRequestContext textReqContext = (IFindTextRequestContext) destObject;
        // The text is passed by reference. A String is immutable, so deepCopy makes no difference
        // for this field.
        textReqContext.setText(this.m_Text);
        // Uses the setter, so a null direction here would throw. This cannot happen, because this
        // object's direction is never null.
        textReqContext.setSearchDirection(this.m_SearchDirection);
    }

    /**
     * Gets the enumeration value indicating the direction to perform the text search
     * for this text request.
     * @return the direction to perform the text search; one of the <code>SearchMode</code> values
     */
    public SearchMode getSearchDirection()
    {
        return m_SearchDirection;
    }

    /**
     * Gets the text to search for.
     * @return the string of text to search for
     */
    public String getText()
    {
        return m_Text;
    }

    /**
     * Checks if this object and the object that is passed in have the same contents.
     * @param obj the object to check against
     * @return true if this object and <code>obj</code> have the same contents
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof IFindTextRequestContext))
        {
            return false;
        }

        IFindTextRequestContext textReqContext = (IFindTextRequestContext) obj;
        // The base-class contents must match as well. The direction and text checks below only
        // apply once the base fields are equal.
        if (!super.hasContent(textReqContext))
        {
            return false;
        }

        // SearchMode values are compared by identity, which works because each is a shared
        // constant returned by SearchMode.
        if (this.m_SearchDirection != textReqContext.getSearchDirection())
        {
            return false;
        }

        // Texts are compared ignoring case, so "Total" and "total" count as the same content. The
        // helper decides how two null texts compare.
        if (!CloneUtil.equalStringsIgnoreCase(this.m_Text, textReqContext.getText()))
        {
            return false;
        }

        return true;
    }

    /**
     * Sets the enumeration value indicating the direction to perform the text search
     * for this text request.
     * @param searchDirection the direction to perform the text search; one of the <code>SearchMode</code> values
     */
    public void setSearchDirection(SearchMode searchDirection)
    {
        if (searchDirection == null)
        {
            // Rejects null so that saveContents can call toString() on the direction without a
            // null check.
            throw new ReportSDKIllegalArgumentException("CRSDK00002408" /*Invalide searchDirection property */);
        }
        m_SearchDirection = searchDirection;
    }

    /**
     * Sets the text to search for.
     * @param text the string of text to search for
     */
    public void setText(String text)
    {
        m_Text = text;
    }

    /**
    * Constructs the member subobject and returns it to the parent Reportfactory object.
    * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined
    * serialization capability so that the user can declare which members to serialize.
    * @param eleName the XML element to create
    * @param attrList the list of attributes for the XML element <code>eleName</code>
    * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
    * @param objState the map containing object states to pass back
    * @param bLoaded an array of boolean flags, with the first element indicating whether the child object was actually loaded or not
    * @return the constructed child object
    */
    public Object createMember(String eleName, Attributes attrList, XMLSerializationContext ctxt,
                               Map objState, boolean[] bLoaded)
    {
        // The base class builds the child object. This class only keeps a reference to it when the
        // element is the nested PageRequestContext.
        Object newObject = super.createMember(eleName, attrList, ctxt, objState, bLoaded);

        // The element name is compared directly as a string literal, not through an XML_TAG
        // constant.
        if (eleName.equals("PageRequestContext"))
        {
            m_PageRequestContext = (PageRequestContext) newObject;
        }

        return newObject;
    }

    /**
    * Stores the values of this object to pass back to the parent Reportfactory object.
    * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined serialization
    * capability so that the user can declare which members to serialize.
    * @param eleName the XML element name
    * @param sVal the value for <code>eleName</code>
    * @param attrList the list of attributes for the XML element <code>eleName</code>
    * @param objState the map containing object states to pass back
    */
    public void readElement(String eleName, String sVal, Attributes attrList, Map objState)
    {
        // The base class gets the first chance at every element. Both the base and this class may
        // act on the same name.
        super.readElement(eleName, sVal, attrList, objState);

        if (eleName.equals(XML_TAG_Text))
        {
            m_Text = sVal;
        }
        else if (eleName.equals(XML_TAG_SearchDirection))
        {
            // Unlike setSearchDirection, no null check is made here, so whatever from_string
            // returns is stored as it is.
            m_SearchDirection = SearchMode.from_string(sVal);
        }

    }

    /**
    * Drives the process of saving this object and its members to an XML stream.
    * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined serialization
    * capability so that the user can declare which members to serialize.
    * @param writer the <code>XMLWriter</code> object to save to the stream
    * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
    * @exception java.io.IOException indicates that an I/O exception has occurred
    */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The type name written in the header attributes comes from the runtime class. A subclass
        // is therefore written with its own name under the same XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(XML_TAG);
    }

    /**
     * Drives the process of saving this object and its members to an XML stream.
     * @param writer the <code>XMLWriter</code> object to save to the stream
     * @param sTag the name of the XML element to write out as
     * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
     * @exception java.io.IOException indicates that an I/O exception has occurred
     */
    public void save(XMLWriter writer, String sTag,
                     XMLSerializationContext ctxt) throws IOException
    {
        // The "2" argument is passed through to the writer unchanged.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * The base-class fields are written first, followed by Text and then SearchDirection.
     * readElement matches elements by name, not by position.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);

        writer.writeTextElement(XML_TAG_Text, m_Text, null);
        // Depends on m_SearchDirection never being null; see setSearchDirection.
        writer.writeTextElement(XML_TAG_SearchDirection, m_SearchDirection.toString(), null);
    }

    public void endElement(String eleName, Map objState)
    {
        // Runs when the nested PageRequestContext element ends, and also when the element name is
        // empty. Other element names are ignored.
        if (eleName != null && (eleName.length() == 0 || eleName.equals("PageRequestContext")))
        {
            if (m_PageRequestContext != null)
            {
                // A shallow copy from the parsed child into this object. It overwrites the
                // base-class fields with the values read into the child.
                m_PageRequestContext.copyTo(this, false);
            }
        }
    }
}
