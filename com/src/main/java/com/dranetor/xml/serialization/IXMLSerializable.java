package com.dranetor.xml.serialization;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An object that saves itself through an <CODE>XMLWriter</CODE> and is rebuilt, element by
 * element, by <CODE>CrystalSAXParserHandler</CODE>.
 * <P>
 * The Map passed to the reading methods is the per-object parse state that the handler keeps
 * while the object's element is open.
 * </P>
 */
public interface IXMLSerializable {

    /**
     * Creates the member object for a nested element that carries an xsi:type attribute.
     * @param eleName The element name, that is the member's tag.
     * @param attrs The attributes of the element.
     * @param ctxt The context that maps object ids to loaded objects.
     * @param objState The parse state of this object.
     * @param bObjectAlreadyLoaded Set to true in the first element when the member is an object
     *        loaded before (found by id), so that its contents are skipped.
     * @return The member object, or null to skip the element.
     */
    Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bObjectAlreadyLoaded);

    /**
     * Called when a member element has ended, with its text.
     * @param eleName The element name.
     * @param sVal The text of the element, or null when it is marked xsi:nil.
     * @param attrs The attributes of the element.
     * @param objState The parse state of this object.
     */
    void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState);

    /**
     * Called when an element starts; the name is empty for the object's own element.
     */
    void startElement(String eleName, Map<Object, Object> objState, Attributes attrs);

    /**
     * Called when an element ends; the name is empty for the object's own element.
     */
    void endElement(String eleName, Map<Object, Object> objState);

    /**
     * Saves this object as a top-level element.
     */
    void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException;

    /**
     * Saves this object as a member element with the given tag.
     */
    void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException;

    /**
     * Saves the member elements of this object.
     */
    void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException;
}
