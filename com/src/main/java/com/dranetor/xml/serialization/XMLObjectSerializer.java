package com.dranetor.xml.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Saves an <CODE>IXMLSerializable</CODE> object, with the objects it holds, as an XML document,
 * and loads such a document back into new objects.
 * <P>
 * Loading goes through a <CODE>CrystalSAXParserHandler</CODE>, which creates the objects from
 * their xsi:type through the class mapping. Object ids are kept until <CODE>reset</CODE>.
 * </P>
 */
public class XMLObjectSerializer {
    private CrystalSAXParserHandler m_handler = new CrystalSAXParserHandler();
    private SaveOption m_saveOption = new SaveOption();
    private XMLSerializationContext m_context = new XMLSerializationContext();

    public XMLObjectSerializer() {
    }

    /**
     * @return The options used for saving and loading; changes apply to the next call.
     */
    public SaveOption getSaveOption() {
        return m_saveOption;
    }

    /**
     * Sets the handler that builds the objects when loading.
     */
    public void setHandler(CrystalSAXParserHandler handler) {
        m_handler = handler;
    }

    /**
     * Forgets the objects of the previous document.
     */
    public void reset() {
        m_context.reset();
        m_handler.reset();
    }

    public Object load(InputStream in) throws IOException, SAXException {
        return load(new InputSource(in));
    }

    public Object load(Reader reader) throws IOException, SAXException {
        return load(new InputSource(reader));
    }

    private Object load(InputSource source) throws IOException, SAXException {
        m_handler.setSaveOption(m_saveOption);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // A document that declares a DOCTYPE is refused, so no external entity is resolved.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = factory.newSAXParser();
            parser.parse(source, m_handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return m_handler.getResultObject();
    }

    public void save(IXMLSerializable obj, OutputStream out) throws IOException {
        XMLWriter writer = new XMLWriter(out, m_saveOption);
        obj.save(writer, m_context);
        writer.flush();
    }

    public void save(IXMLSerializable obj, Writer out) throws IOException {
        XMLWriter writer = new XMLWriter(out, m_saveOption);
        obj.save(writer, m_context);
        writer.flush();
    }
}
