package com.dranetor.xml.serialization;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An <CODE>IXMLSerializable</CODE> that may take the character data of its elements chunk by
 * chunk, as the parser delivers it, instead of as one string.
 */
public interface IAdvancedXMLSerializable extends IXMLSerializable {

    /**
     * Called first with null characters, then with each chunk of text.
     * @param eleName The current element name.
     * @param ch A copy of the chunk, or null for the first call.
     * @param attrs The attributes of the current element.
     * @param objState The parse state of this object.
     * @return true when the object takes the text itself; false lets the text go to readElement.
     */
    boolean readElementCharacters(String eleName, char[] ch, Attributes attrs, Map<Object, Object> objState);
}
