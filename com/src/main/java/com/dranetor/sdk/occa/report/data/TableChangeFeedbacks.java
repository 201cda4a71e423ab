package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * <p>
 * The <code>TableChangeFeedbacks</code> class is a vector of TableChangeFeedback objects.
 * used to return feedback information for Table changes.
 * </p>
 * 
 */
public class TableChangeFeedbacks extends ReportSDKVector<ITableChangeFeedback> implements IXMLSerializable, IClone
{
	private static final String XML_TAG_TABLECHANGEFEEDBACK = "TableChangeFeedback";
	
	public TableChangeFeedbacks(TableChangeFeedbacks src) {
		// Deep copies from the source through the inherited copyTo of the vector base class.
		src.copyTo(this, true);
	}
	/**
	 * Creates an empty <code>TableChangeFeedbacks</code> object.
	 */
	public TableChangeFeedbacks() { }
	
	/**
	 * creates a member object.
	 * @param eleName Element name; only <code>TableChangeFeedback</code>
	 * elements are added to this collection.
	 * @param attrs The attribute list that contains properties about the
	 * of object being created. This might be useful in resurrecting the
	 * object.
	 * @param ctxt Context stack that might be helpful in resurrecting the
	 * object.
	 * @param objState the state of objects at a level
	 * list.
     * @param bLoaded boolean array of size 1, if the callee is the creater
     * of this object, he's responsible for initializing the object and needs
     * to set this value to false otherwise true by either default or some other
     * logic
	 */
	public Object createMember(
		String eleName, 
		Attributes attrs,
		XMLSerializationContext ctxt, 
		Map objState,
		boolean[] bLoaded) {
		
			// Every child element is created; only those named TableChangeFeedback and created
			// successfully are added, others are returned but dropped.
			Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
			// add if creation was successful
            if (eleName.equals(XML_TAG_TABLECHANGEFEEDBACK) && newObj != null) {
                // The cast throws if a TableChangeFeedback element produced an object of another
                // type.
                add((ITableChangeFeedback)newObj);	
            }
			return newObj;
	}
    
	/**
	 * End a specific element. 
	 *
     * @param eleName - the name of the element to end.
     * @param objState the current state of the element being read
	 * objects of the same type might be stored in same element name and a state of
	 * them might be useful.
	 */
	public void endElement(String eleName, Map objState) {		

	} 

	/**
	 * Returns the TableChangeFeedback at the given index
	 * @return The TableChangeFeedback
	 */
	public ITableChangeFeedback getTableChangeFeedback(int index)
	{
	    // Index rules are those of the underlying vector, so an index out of range throws.
	    return  get(index);
	}

	/**
	 * read a specific element
	 *
     * @param eleName - the name of the element to read.
     * @param sVal - the element's value to be read.
     * @param attrs the attributes of the element being read.
     * @param objState the state of the object being read.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	}

	/**
	 * Saves this object to the given writer. An element is created corresponding to the name
	 * of the class. This is the convenience method
     *
	 * @param writer XMLWriter object that receives the XML to be saved.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if the writer can't write to the stream.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

           String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
           Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

           writer.writeStartElement( sTypeName, attrs);
           saveContents( writer, ctxt);
           writer.writeEndElement(sTypeName);
     }
     
	/**
	 * Saves this object to the given writer with the given tag name.
	 * This ensures that the data of this object is written out even if this
	 * object has a super-class serialization support. The super-class saveToXML method would
	 * be ignored otherwise.
     *
	 * @param writer XMLWriter object that receives the XML to be saved.
	 * @param sTag the tag to be used for this object in the XML.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if writing fails.
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {

      writer.writeStartObjectElement( sTag, "2", this, ctxt);
      saveContents( writer, ctxt);
      writer.writeEndElement(sTag);
	}
	
	/**
	 * Saves the contents of this collection to the given writer. The element
	 * that serves as the root of this collection must have already been
	 * written. This allows classes that extend this one to use
	 * this method to save their contents. Classes like this one also save
	 * their contents, i.e. each object within collection must also be saved.
	 *
	 * @param writer XMLWriter object that receives the XML to be saved.
     * @param ctxt the XMLSerializationContext that helps writer with extra information.
	 * 
	 * @exception java.io.IOException if the writer cannot write to the stream.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

		// Items are written in list order under one fixed tag, which is the only name createMember
		// adds back on load.
		int nItems = size(); 
		for (int itemN=0; itemN<nItems; itemN++)
		{
			// Every item must be IXMLSerializable, or the cast throws mid-write and leaves a
			// partial element list.
			writer.writeObjectElement((IXMLSerializable)get(itemN), XML_TAG_TABLECHANGEFEEDBACK, ctxt);
		}
	}
    
	/**
	 * Called by SAX when the start element call is fired.
	 * 
     * @param eleName - the name of the element to start.
	 * @param objState the state of the element being read at a specific level.
     * @param attrs the attributes of the element being read.
	 */
	public void startElement(String eleName, Map objState, Attributes attrs){		
	} 
}
