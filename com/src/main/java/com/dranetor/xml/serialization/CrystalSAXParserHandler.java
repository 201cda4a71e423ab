package com.dranetor.xml.serialization;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Contains all methods needed for SAX parsing. Also provides the context.
 * Objects are created through <CODE>ClassFactory</CODE> for top-level elements and through
 * the parent object's <CODE>createMember()</CODE> for nested object elements.
 */
public class CrystalSAXParserHandler extends DefaultHandler {
    /**
     * static LOG
     */
	private static final ILogger LOG = LoggerManager.getLogger(CrystalSAXParserHandler.class.getName());


    /**
     * Local class used to hold the object currently being de-serialized.
     * This class contains the current element name and attributes.
     * Used to accumulate XML data from multiple SAX events
     */
    static class SerializableObject
    {
        /**
         * Per-object parse state. m_elementName is null while the parser is directly inside the
         * object element, and non-null while inside one of its property elements.
         */
        IXMLSerializable m_object = null;    	// The IXMLSerializable object currently being built.
        String m_elementName = null;         	// The last-encountered element name.
        Attributes m_attributes = null;      	// The last-encountered attributes for the element.
        /**
         * Each name stack stays in step with the attributes stack of the same depth: every push
         * and pop touches both.
         */
        Stack<String> m_elementNameStack = new Stack<String>(); // Stack and Vars used to track the element names.
        Stack<Attributes> m_attributesStack = new Stack<Attributes>();  // Stack and Vars used to track the element attributes.
        Properties m_objectState = new Properties(); 	// Temp data for the SAX parsing state of the object.
        /**
         * When true, child events are ignored, because the object came back from the context by id
         * or could not be created.
         */
        boolean m_objectAlreadyLoaded = false;     		// Used to denote if an object with the same ID has already been loaded.
    }

    private IXMLSerializable m_resultObject = null;         // The object constructed by the de-serialization.
    private SerializableObject m_currentObject = null;      // The current object being de-serialized.
    /**
     * Collects the text of only the current innermost element. It is cleared on every start and
     * after each readElement call.
     */
    private StringBuffer m_textBuffer = new StringBuffer();        // Persistent StringBuffer used for character string accumulation.
    /**
     * Holds the parents of the object being built. When it is empty, the object being built is the
     * top-level one.
     */
    private Stack<SerializableObject> m_objectStack = new Stack<SerializableObject>();       // Stack holding object de-serialization progress. Used for nested objects.
    protected XMLSerializationContext m_context = new XMLSerializationContext(); // XMLSerialization context information, used for object referencing
    private SaveOption m_saveOption = null;
	private ResourceBundle resClassMapping = null;

    /**
     * Accumulates character data for the current element.
     * @param ch The characters read
     * @param start The starting position in the ch array.
     * @param length The number of characters read.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is dropped outside an object, and for objects that failed to create.
        if ((m_currentObject != null) && (m_currentObject.m_object != null))
        {
            // If the current object has already been loaded, do not process the child elements.
            if (!m_currentObject.m_objectAlreadyLoaded)
            {
                // If the object allows advanced processing try that.
                if (m_currentObject.m_object instanceof IAdvancedXMLSerializable)
                {
                    // The first call passes null data as a pre-processing probe. Only if both
                    // calls return true is the text withheld from the shared buffer.
                    IAdvancedXMLSerializable obj = (IAdvancedXMLSerializable)m_currentObject.m_object;
                    // First, time advanced processing method is called without any data. This is so the
                    // object can do any pre-processing.
                    if (obj.readElementCharacters(m_currentObject.m_elementName, null, m_currentObject.m_attributes, m_currentObject.m_objectState))
                    {
                        // If the object extracted the data before part of a tag is found, just return.
                        char[] newChar = new char[length];
                        // Copied because SAX may reuse the ch array after this callback returns.
                        System.arraycopy(ch, start,newChar,0,length);

                        if(obj.readElementCharacters(m_currentObject.m_elementName, newChar, m_currentObject.m_attributes, m_currentObject.m_objectState))
                        {
                            return;
                        }
                    }
                }
                // Nothing special done with characters, add them to the string buffer.
                m_textBuffer.append(ch,start,length);
            }
        }
    }

    /**
     * Called when a top-level, or nested, element has been completely read.
     * @param uri The Namespace URI.
     * @param localName The local name (without prefix).
     * @param qName The qualified name (with prefix).
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Elements outside any object, such as wrappers before the first typed element, are
        // ignored.
        if (m_currentObject == null)
            return;

        if ((m_currentObject != null) && (m_currentObject.m_object != null))
        {
            // If the currently-processed object has already been loaded then we don't process
            // the child elements.
            if (!m_currentObject.m_objectAlreadyLoaded)
            {
                // If we have a current element name, then we will perform the endTag
                // processing for this element.
                if (m_currentObject.m_elementName != null)
                {
                    // The text gathered for this element. Mixed content in a parent would have
                    // been cleared by the child's startElement.
                    String value = m_textBuffer.toString();

                    // m_attributes is non-null whenever m_elementName is, because both are always
                    // set together.
                    String nil = m_currentObject.m_attributes.getValue("xsi:nil");
                    if (nil != null && nil.equals("true"))
                    {
                        // A nil element is passed on as a null value.
                        value = null;
                    }

                    // Let the object read the value of the element that just ended.
                    m_currentObject.m_object.readElement(m_currentObject.m_elementName, value, m_currentObject.m_attributes, m_currentObject.m_objectState);

                    // Clear any character data for the current element.
                    m_textBuffer.setLength(0);
                }

                // An empty name tells the object that its own element has ended, as opposed to one
                // of its properties.
                if (m_currentObject.m_elementName == null) // reached the end of the object element itself
                    localName = "";

                m_currentObject.m_object.endElement(localName, m_currentObject.m_objectState);
            }
        }

        // If we have an object with no element name, we have the end of an object.
        if (m_currentObject.m_elementName == null)
        {
            // Finishing the outermost object gives the result, and a later top-level typed element
            // would start a new result.
            if (m_objectStack.empty())
            {
                // We have now completed reading objects only if there are no other objects on the
                // stack. An empty stack in this part of the logic means that the last level object
                // is being finished.
                m_resultObject = m_currentObject.m_object;
                m_currentObject = null;
                return;
            }
            // If there is an object on the stack we "pop" the stack and use that object.
            m_currentObject = m_objectStack.pop();
        }

        // Pop an element name off the stack, if there is one. Do not pop it if the name is null.
        if (m_currentObject.m_elementNameStack.size() > 0)
        {
            // Restores the enclosing property element of the parent, or of the same object after a
            // nested property ends.
            m_currentObject.m_elementName = m_currentObject.m_elementNameStack.pop();
            m_currentObject.m_attributes = m_currentObject.m_attributesStack.pop();
        }
        else
        {
            // Set the current name.
            m_currentObject.m_elementName = null;
            m_currentObject.m_attributes = null;
        }
    }

    /**
     * Logs the error to the LOG.
     * @param e The exception that occurred
     */
    public void error(SAXParseException e) throws SAXException {
    	// Recoverable errors are only logged, so parsing goes on.
    	if (LOG.isInfoEnabled()) {
    		LOG.info("SAX error: ", e);
    	}
    }

    /**
     * Logs the error to the LOG.
     * @param e The exception that occurred
     */
    public void fatalError(SAXParseException e) throws SAXException {
    	// Fatal errors are logged and not rethrown, so the parser decides whether to stop, and
    	// getResultObject may be null.
    	if (LOG.isErrorEnabled()) {
    		LOG.error("SAX fatal error: ", e);
    	}
    }

    /**
     * Get the object de-serialized from the XML.
     * @return Object The object from the XML or <CODE>null</CODE> if an object is not defined yet.
     */
    public Object getResultObject()
    {
        return (Object)m_resultObject;
    }

    /**
     * Verifies if the attributes specified indicate a tag represents an object. Objects in the XML de-serialization
     * are detected via the <B>xsi:type</B> attribute.
     * @param attrs Attributes to be checked.
     * @return boolean <CODE>True</CODE> if these attributes define an object, <CODE>False</CODE> otherwise.
     */
    protected boolean isObjectElement(Attributes attrs)
    {
         // Null attributes never start an object.
         if (attrs == null)
             return false;

        // "dateTime" is also carried as xsi:type but is a simple value, not a class to
        // instantiate.
        String sVal = attrs.getValue("xsi:type");

        // If the attribute does not have a null value and is not blank then we have a class created.
        return  sVal != null && sVal.length() > 0 && !sVal.equals("dateTime");
    }

    /**
     * Resets all transitory object state variables.
     * @see #startElement
     */
    public void reset() {
        // Clear any objects loaded since last reset call.
    	if (m_context != null) {
    		// Clears the id registry, so ids from a previous document cannot resolve to stale
    		// objects.
    		m_context.reset();
    	}
        m_currentObject = null;
        m_textBuffer = new StringBuffer();
        m_objectStack = new Stack<SerializableObject>();
    }

    /**
     * Called when a top-level, or nested, element is encountered by the parser.
     * @param uri The Namespace URI.
     * @param localName The local name. Generally the element name.
     * @param qName A qualified name. Generally the element name.
     * @param attrs Any attributes specified for this element.
     */
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // Every time the start element is received we always clear out any previous
        // character data.
        m_textBuffer.setLength(0);

        // No object is open yet, so only a typed element can start the top-level object.
        if (m_currentObject == null)
        {
        	// If the attributes don't specify an object, we need to exit here.
            if (!isObjectElement(attrs))
            {
                return;
            }
            // Create the top-level object.
            m_currentObject = new SerializableObject();
            // If a time zone was specified, pass it to the object as a property so that dates use it.
            if (m_saveOption != null && m_saveOption.getTimeZone() != null) {
            	// Passes the save option's zone id under XML_TAG_TIMEZONE, so the object can read
            	// its dates in that zone.
            	m_currentObject.m_objectState.setProperty(XMLConverter.XML_TAG_TIMEZONE, m_saveOption.getTimeZone().getID() );
            }

            // Out-parameter through which ClassFactory reports whether the id was already loaded.
            boolean[] bLoaded = new boolean[1];
            bLoaded[0] = false;
            // the type attribute of this element is used to determine what class to instantiate
            m_currentObject.m_object = (IXMLSerializable) ClassFactory.createObject(attrs, m_context,bLoaded,resClassMapping);
            m_currentObject.m_objectAlreadyLoaded = bLoaded[0] || m_currentObject.m_object == null;

            // the object element itself is reported with an empty name
            localName = "";
        }
        else
        {
            // Always set the current element name and attributes if actually gathering XML
            // for one object's properties. In other words map this element to object's property
            if (m_currentObject.m_elementName != null){
                // The parent element's name and attributes are saved before being replaced, so
                // endElement can restore them.
                m_currentObject.m_attributesStack.push(m_currentObject.m_attributes);
                m_currentObject.m_elementNameStack.push(m_currentObject.m_elementName);
            }
            m_currentObject.m_elementName = localName;
            

            // The attributes are wrapped because SAX may reuse the Attributes instance after this
            // call.
            m_currentObject.m_attributes = new CrystalSAXAttributes(attrs);

           
            // If the current object has already been loaded, do not process the child elements.
            if (m_currentObject.m_objectAlreadyLoaded)
                return;

            // A typed child becomes its own object, with the property name recorded above in the
            // parent's state.
            if (isObjectElement(attrs))
            {
                boolean[]bLoaded = new boolean[1];
                bLoaded[0] = false;
                /*
                 *  For example, for the xml sample where in startElement, to deserialize invoice_item property, to decide where the element is object or not
                 *
                 * <invoice_items xsi:type="DSRS_VectorOfDSRS_InvoiceItem">
                 *    <invoice-item xsi:type="DSRS_InvoiceItem">
                 *        <name xsi:type="DSRS_Name">Unbreakable Bat</name>
                 *        <price xsi:type="DSRS_Price">45.00</price>
                 *        <quantity>2</quantity>
                 *   </invoice-item>
                 * </invoice_items>
                 *
                 * each element carrying an xsi:type attribute is an object element, created by its parent object.
                 */
                // call its parent to create the member object for this element
                Object newObjectProperty = m_currentObject.m_object.createMember(localName, attrs, m_context,m_currentObject.m_objectState,bLoaded);
                // it is a new object , need to push previous object to the stack for last tag use
                m_objectStack.push(m_currentObject);
                // The parent's m_elementName stays as the property name, so when the child ends,
                // the parent's readElement runs for it with an empty value.
                m_currentObject = new SerializableObject();
                // If a time zone was specified, pass it to the object as a property so that dates use it.
                if (m_saveOption != null && m_saveOption.getTimeZone() != null) {
                	m_currentObject.m_objectState.setProperty(XMLConverter.XML_TAG_TIMEZONE, m_saveOption.getTimeZone().getID() );
                }
                m_currentObject.m_object = (IXMLSerializable)newObjectProperty;

                // A null member is treated like an already loaded one, so its whole subtree is
                // skipped.
                m_currentObject.m_objectAlreadyLoaded = bLoaded[0] || newObjectProperty == null;

                // the new object element itself is reported with an empty name
                localName = "";
            }
        }

        // If the current object has already been loaded, do not process the child elements.
        if (m_currentObject.m_objectAlreadyLoaded)
            return;

        // Reached both for a new object (empty name) and for a plain property element.
        if (m_currentObject.m_object != null)
            m_currentObject.m_object.startElement(localName,m_currentObject.m_objectState,attrs);
    }

    /**
     * Logs the warning to the LOG.
     * @param e The exception.
     */
    public void warning(SAXParseException e) throws SAXException {
    	if (LOG.isDebugEnabled()) {
    		LOG.debug("SAX warning: ", e);
    	}
    }

    /**
     * Get the top object which is now being de-serialized.
     * @return Object The object from the XML or <CODE>null</CODE> if an object is not defined yet.
     */
    protected Object getCurrentObject()
    {
        if ((m_currentObject != null) && (m_currentObject.m_object != null))
            return m_currentObject.m_object;

        return null;
    }

	void setSaveOption(SaveOption option) {
		m_saveOption = option;
	}

	void setClassMapping(ResourceBundle resClassMapping){
		this.resClassMapping = resClassMapping;
	}
}
