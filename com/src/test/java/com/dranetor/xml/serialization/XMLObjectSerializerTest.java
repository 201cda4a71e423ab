/*
 * Checks that model objects are saved to XML and loaded back by XMLObjectSerializer and
 * XMLConverter with the same content. A connection info with escaping-sensitive text and a nested
 * property bag is saved and loaded back. A DOCTYPE must be refused on load. The Pair class is
 * registered through a resource bundle that maps it to an element name and back, so that one
 * object held twice is written once and loads as a single shared object. XMLConverter's text forms
 * for booleans, dates, locales and colours are checked both ways. A list of joins loads back with
 * each join.
 */
package com.dranetor.xml.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfo;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

/**
 * Model objects are kept across calls as XML: saved, loaded back with the same content, and an
 * object met twice comes back as one object.
 */
class XMLObjectSerializerTest
{
    /**
     * The user name holds &, <, > and both quote kinds, and the nested logon value holds a
     * newline, so saving must escape markup and keep the line break. The attributes mix string,
     * int, boolean and nested PropertyBag values.
     */
    private static ConnectionInfo connectionInfo()
    {
        ConnectionInfo info = new ConnectionInfo();
        info.setUserName("sa & <dba> \"x\" 'y'");
        info.setKind(ConnectionInfoKind.SQL);
        PropertyBag logon = new PropertyBag();
        logon.putStringValue("Database", "Xtreme\nSample");
        PropertyBag attributes = info.getAttributes();
        attributes.putStringValue("Server Name", "localhost");
        attributes.putIntValue("Port", 1527);
        attributes.putBooleanValue("Trusted", true);
        attributes.put("Logon", logon);
        return info;
    }

    @Test
    void savesAModelObjectAndLoadsItBackWithEqualContent() throws Exception
    {
        ConnectionInfo info = connectionInfo();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Saving and loading use separate serializer instances, so nothing carried inside one
        // serializer can make the load succeed.
        new XMLObjectSerializer().save(info, out);

        Object loaded = new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        assertTrue(loaded instanceof ConnectionInfo);
        assertNotSame(info, loaded);
        assertEquals(info.getUserName(), ((ConnectionInfo) loaded).getUserName());
        assertEquals("Xtreme\nSample", ((PropertyBag) ((ConnectionInfo) loaded).getAttributes().get("Logon")).getStringValue("Database"));
        assertTrue(info.hasContent(loaded));
        // the same document with a DOCTYPE is refused
        String withDoctype = "<!DOCTYPE x>" + out.toString("UTF-8");
        // The DOCTYPE case is read through a Reader, so the character path of load is checked as
        // well as the stream path above.
        assertThrows(SAXParseException.class, () -> new XMLObjectSerializer().load(new StringReader(withDoctype)));
    }

    /**
     * A test object holding two members, mapped by a bundle of its own.
     */
    public static class Pair extends AbstractXMLSerializeable
    {
        /**
         * Set directly by the test, or by createMember during a load.
         */
        Object first;
        Object second;

        /**
         * Called for each member element during a load. ClassFactory builds the object from the
         * element's attributes and the context. The element name picks the field: "First" goes to
         * first, and any other name goes to second. The built member is also returned to the
         * caller.
         */
        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
        {
            Object member = ClassFactory.createObject(attrs, ctxt, loaded);
            if (eleName.equals("First"))
                first = member;
            else
                second = member;
            return member;
        }

        /**
         * Left empty, since Pair has no simple-valued elements, only its two object members.
         */
        public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
        {
        }

        /**
         * Writes first and then second, under the element names that createMember tells apart when
         * loading.
         */
        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
        {
            writer.writeObjectElement(first, "First", ctxt);
            writer.writeObjectElement(second, "Second", ctxt);
        }
    }

    @Test
    void anObjectHeldTwiceIsWrittenOnceAndLoadsAsOneObject() throws Exception
    {
        // Maps the class name to the element name Test.Pair and back; this is registered before
        // save so that both the writer and the loader can resolve Pair.
        XMLConverter.addResourceBundle(new ListResourceBundle()
        {
            protected Object[][] getContents()
            {
                return new Object[][] { { Pair.class.getName(), "Test.Pair" }, { "Test.Pair", Pair.class.getName() } };
            }
        });
        Pair pair = new Pair();
        pair.first = connectionInfo();
        pair.second = pair.first;
        XMLObjectSerializer serializer = new XMLObjectSerializer();
        // With identical-object skipping on, the second reference to the same ConnectionInfo is
        // not written out in full. "<UserName>" therefore appears once, and both fields load as
        // one object.
        serializer.getSaveOption().setSkipWritingIdenticalObject(true);
        java.io.StringWriter xml = new java.io.StringWriter();
        serializer.save(pair, xml);

        assertEquals(xml.toString().indexOf("<UserName>"), xml.toString().lastIndexOf("<UserName>"));
        Pair loaded = (Pair) serializer.load(new StringReader(xml.toString()));
        assertTrue(((ConnectionInfo) pair.first).hasContent(loaded.first));
        assertSame(loaded.first, loaded.second);
    }

    @Test
    void convertsValuesToTextAndBack()
    {
        // Empty text is no Boolean, yet a true primitive; only "0" and "false" are false.
        assertNull(XMLConverter.getBoolean(""));
        assertTrue(XMLConverter.getBooleanValue(""));
        // Case is ignored: "FALSE" gives Boolean.FALSE.
        assertEquals(Boolean.FALSE, XMLConverter.getBoolean("FALSE"));

        // The same zone writes and reads the text, so the exact instant returns, including its 123
        // milliseconds.
        TimeZone zone = TimeZone.getTimeZone("America/Vancouver");
        Date date = new Date(1099999999123L);
        assertEquals(date, XMLConverter.getDate(XMLConverter.getDateString(date, zone), zone));
        // the milliseconds are written as a count (40, not 040) and read back as 40 ms
        Date fortyMillis = new Date(1099999999040L);
        assertEquals(fortyMillis.getTime(), XMLConverter.getTimestamp(XMLConverter.getDateString(fortyMillis)).getTime());

        // A locale with language, country and a variant containing an underscore must come back
        // equal. A null locale gives text that reads back as null.
        Locale locale = new Locale("de", "CH", "x_y");
        assertEquals(locale, XMLConverter.getLocaleValue(XMLConverter.getLocaleString(locale)));
        assertNull(XMLConverter.getLocaleValue(XMLConverter.getLocaleString(null)));

        // Alpha 4 must survive along with red 1, green 2 and blue 3, because Color.equals compares
        // the full ARGB value.
        Color color = new Color(1, 2, 3, 4);
        assertEquals(color, XMLConverter.getColor(XMLConverter.getColorString(color)));
        assertNull(XMLConverter.getColor(XMLConverter.getColorString(null)));
    }

    @Test
    void aListOfJoinsLoadsBackWithEachJoin() throws Exception
    {
        // Saves a single join, with a primary key table and a left outer operator, as the root
        // list. Loading must give exactly one join with the table name and operator kept.
        ForeignKeyInfo join = new ForeignKeyInfo();
        Table customer = new Table();
        customer.setName("APP.CUSTOMER");
        join.setPrimaryKeyTable(customer);
        join.setTableJoinOperator(TableJoinOperator.leftOuterJoin);
        ForeignKeyInfos joins = new ForeignKeyInfos();
        joins.add(join);
        java.io.StringWriter xml = new java.io.StringWriter();
        new XMLObjectSerializer().save(joins, xml);

        ForeignKeyInfos loaded = (ForeignKeyInfos) new XMLObjectSerializer().load(new StringReader(xml.toString()));
        assertEquals(1, loaded.size());
        assertEquals("APP.CUSTOMER", loaded.get(0).getPrimaryKeyTable().getName());
        assertSame(TableJoinOperator.leftOuterJoin, loaded.get(0).getJoinOperator());
    }
}
