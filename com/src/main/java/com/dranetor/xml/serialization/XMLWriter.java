package com.dranetor.xml.serialization;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Writes the elements of serialized objects as UTF-8 XML text.
 * <P>
 * Object elements carry their XML type name (xsi:type), the format version and an id. A null
 * value is written as an element marked xsi:nil, unless the save option excludes null objects.
 * When identical objects are skipped, an object met again is written as an empty element that
 * only names its id.
 * </P>
 */
public class XMLWriter {
    private static final String XSI_NIL = "xsi:nil";

    private final Writer m_writer;
    private final SaveOption m_saveOption;
    private boolean m_skipWritingIdenticalObject;
    /**
     * Depth of the open elements; the first element written gets the xsi namespace if it has none.
     */
    private int m_depth = 0;

    public XMLWriter(OutputStream out, SaveOption saveOption) {
        this(new OutputStreamWriter(out, StandardCharsets.UTF_8), saveOption);
    }

    public XMLWriter(Writer writer, SaveOption saveOption) {
        // Buffered, so the text reaches the stream only on flush.
        m_writer = new BufferedWriter(writer);
        m_saveOption = saveOption != null ? saveOption : new SaveOption();
        // Copied once, so setSkipWritingIdenticalObject changes this writer only, not the
        // SaveOption.
        m_skipWritingIdenticalObject = m_saveOption.isSkipWritingIdenticalObject();
    }

    public boolean isSaveAsLegacyCR() {
        return m_saveOption.isSaveAsLegacyCR();
    }

    public boolean isSkipWritingIdenticalObject() {
        return m_skipWritingIdenticalObject;
    }

    public void setSkipWritingIdenticalObject(boolean skip) {
        m_skipWritingIdenticalObject = skip;
    }

    /**
     * @return The time zone dates are written in, or null for the default one.
     */
    public TimeZone getSaveTimeZone() {
        return m_saveOption.getTimeZone();
    }

    public void flush() throws IOException {
        m_writer.flush();
    }

    /**
     * Writes a start tag with the given attributes, which may be null.
     */
    public void writeStartElement(String tag, Properties attrs) throws IOException {
        writeTag(tag, attrs, false);
        // writeStartEndElement does not change the depth, because its element closes at once.
        m_depth++;
    }

    public void writeEndElement(String tag) throws IOException {
        // Must pair with writeStartElement, since the depth decides which tag is treated as the
        // root.
        m_depth--;
        m_writer.write("</");
        m_writer.write(tag);
        m_writer.write('>');
    }

    /**
     * Writes an element with attributes only.
     */
    public void writeStartEndElement(String tag, Properties attrs) throws IOException {
        writeTag(tag, attrs, true);
    }

    /**
     * Writes the start tag of a member object: its XML type, the version and its id in the context.
     */
    public void writeStartObjectElement(String tag, String version, Object obj, XMLSerializationContext ctxt) throws IOException {
        writeStartElement(tag, getObjectAttributes(version, obj, ctxt));
    }

    /**
     * Writes a member object under the given tag. A null object is written as a nil element, or
     * not at all when null objects are excluded.
     */
    public void writeObjectElement(Object obj, String tag, XMLSerializationContext ctxt) throws IOException {
        if (obj == null) {
            // Passing false here lets excluded null objects be left out entirely.
            writeNullElement(tag, false);
            return;
        }
        // A reference is written only when skipping is on, the object already has an id, and the
        // object does not opt out through IXMLSerializationOptions.
        if (m_skipWritingIdenticalObject && ctxt != null && ctxt.hasObject(obj)
            && !(obj instanceof IXMLSerializationOptions && !((IXMLSerializationOptions) obj).skipWritingIdenticalObject())) {
            // Written before: the reader finds it again by id.
            writeTag(tag, getObjectAttributes(SerializationHelper.VERSION, obj, ctxt), true);
            return;
        }
        ((IXMLSerializable) obj).save(this, tag, ctxt);
    }

    public void writeTextElement(String tag, String val, Properties attrs) throws IOException {
        writeTextElement(tag, val, attrs, false);
    }

    /**
     * @param bWriteNull true writes a null value even when null objects are excluded, so that a
     *        reader that counts the elements finds every one.
     */
    public void writeTextElement(String tag, String val, Properties attrs, boolean bWriteNull) throws IOException {
        if (val == null) {
            writeNullElement(tag, bWriteNull);
            return;
        }
        writeStartElement(tag, attrs);
        writeText(val);
        writeEndElement(tag);
    }

    public void writeBooleanElement(String tag, boolean val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getBooleanString(val), attrs);
    }

    public void writeIntElement(String tag, int val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getIntegerString(val), attrs);
    }

    public void writeLongElement(String tag, long val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getLongString(val), attrs);
    }

    public void writeDoubleElement(String tag, double val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getDoubleString(val), attrs);
    }

    /**
     * Writes an enumerated value by its text, which its class reads back by name.
     */
    public void writeEnumElement(String tag, Object val, Properties attrs) throws IOException {
        writeTextElement(tag, val != null ? val.toString() : null, attrs);
    }

    public void writeLocaleElement(String tag, Locale val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getLocaleString(val), attrs);
    }

    public void writeColorElement(String tag, Color val, Properties attrs) throws IOException {
        writeTextElement(tag, XMLConverter.getColorString(val), attrs);
    }

    /**
     * Writes a date as text in the save time zone; a null date writes nothing.
     */
    public void writeDate(Date val) throws IOException {
        if (val != null) {
            // Writes text only, so the caller writes the tags. A null save zone gives the JVM
            // default zone.
            writeText(XMLConverter.getDateString(val, getSaveTimeZone()));
        }
    }

    public void writeText(String val) throws IOException {
        if (val != null) {
            m_writer.write(encode(val));
        }
    }

    public void writeChars(char[] buf, int offset, int len) throws IOException {
        writeText(new String(buf, offset, len));
    }

    /**
     * @return The text with the characters that XML reserves replaced by entities.
     */
    public static String encode(String val) {
        // The builder is made only when needed, so text with nothing to replace is returned as the
        // same String.
        StringBuilder sb = null;
        for (int i = 0; i < val.length(); i++) {
            char c = val.charAt(i);
            String rep = null;
            switch (c) {
                case '&': rep = "&amp;"; break;
                case '<': rep = "&lt;"; break;
                case '>': rep = "&gt;"; break;
                case '"': rep = "&quot;"; break;
                case '\'': rep = "&apos;"; break;
                // CR, tab and newline become character references, so a parser does not turn them
                // into spaces in attribute values or fold CR into newline.
                case '\r': rep = "&#13;"; break;
                case '\t': rep = "&#9;"; break;
                case '\n': rep = "&#10;"; break;
                default:
                    break;
            }
            if (rep != null && sb == null) {
                sb = new StringBuilder(val.length() + 16);
                // Copies the unchanged text before the first reserved character, once.
                sb.append(val, 0, i);
            }
            if (sb != null) {
                if (rep != null) {
                    sb.append(rep);
                } else {
                    sb.append(c);
                }
            }
        }
        return sb != null ? sb.toString() : val;
    }

    private Properties getObjectAttributes(String version, Object obj, XMLSerializationContext ctxt) {
        Properties attrs = new Properties();
        // Throws MissingResourceException when the class has no XML name in the mapping bundles.
        attrs.setProperty("xsi:type", XMLConverter.getXMLFromClassName(obj.getClass().getName()));
        if (version != null) {
            attrs.setProperty("version", version);
        }
        if (ctxt != null) {
            // getObjectID gives the object a new id the first time it is seen, so writing this tag
            // is what registers the object.
            attrs.setProperty("id", String.valueOf(ctxt.getObjectID(obj)));
        }
        return attrs;
    }

    private void writeNullElement(String tag, boolean bWriteNull) throws IOException {
        // bWriteNull overrides the exclusion.
        if (m_saveOption.isExcludeNullObjects() && !bWriteNull) {
            return;
        }
        Properties attrs = new Properties();
        attrs.setProperty(XSI_NIL, "true");
        writeTag(tag, attrs, true);
    }

    private void writeTag(String tag, Properties attrs, boolean bEmpty) throws IOException {
        m_writer.write('<');
        m_writer.write(tag);
        // Sorted, so attributes come out in the same order every run whatever order the Properties
        // hold them in.
        TreeSet<String> names = new TreeSet<String>();
        if (attrs != null) {
            names.addAll(attrs.stringPropertyNames());
        }
        // Skipped when the caller already supplies xmlns:xsi, so it is not written twice.
        if (m_depth == 0 && !names.contains("xmlns:xsi")) {
            // The root declares the xsi prefix that type and nil attributes below it use.
            writeAttribute("xmlns:xsi", SerializationHelper.XMLSCHEMA_INSTANCE);
        }
        for (String name : names) {
            writeAttribute(name, attrs.getProperty(name));
        }
        m_writer.write(bEmpty ? "/>" : ">");
    }

    private void writeAttribute(String name, String val) throws IOException {
        m_writer.write(' ');
        m_writer.write(name);
        m_writer.write("=\"");
        // Values are escaped like text, so a quote inside cannot end the attribute.
        m_writer.write(encode(val));
        m_writer.write('"');
    }
}
