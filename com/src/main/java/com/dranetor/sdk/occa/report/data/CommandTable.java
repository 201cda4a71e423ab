/*
 * Extends Procedure with raw SQL command text for a table, plus a linked URI, a version number and
 * an undo identifier. The IClone and XML methods first call the Procedure version and then handle
 * the command's own fields, so copies, comparisons and saved XML carry both the inherited and the
 * command state. The table counts as connected while its linked URI is non-empty, and disconnect
 * clears the URI.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IRepositoryObjectInternal;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CommandTable extends Procedure implements ICommandTable, IRepositoryObjectInternal
{

    private String m_CommandText = "";

    /**
     * Null or empty means not linked; isConnected reports true only for a non-empty value.
     */
    private String m_LinkedURI = null;

    /**
     * Stays -1 until it is set or read from the Version element.
     */
    private int m_Version = -1;

    private String undoIdentifier = null;

    /**
     * @param source to clone.
     */
    public CommandTable(ICommandTable source)
    {
        // The source copies itself into this new object with deep set to true, inherited fields
        // included.
        source.copyTo(this, true);
    }

    public CommandTable()
    {
    }

    public Object clone(boolean deep)
    {
        // Creates a blank command table and lets copyTo carry over both the Procedure fields and
        // the command fields.
        ICommandTable out = new CommandTable();
        copyTo(out, deep);
        return out;
    }

    public void copyTo(Object out, boolean deep)
    {
        // Special for the bases object copyTo
        super.copyTo(out, deep);

        if (!(out instanceof ICommandTable))
        {
            throw new ReportSDKClassCastException("CRSDK00001865");
        }

        // After the inherited fields are copied, the four command fields are copied; deep makes no
        // difference to them since they are Strings and an int.
        ICommandTable outCommand = (ICommandTable) out;

        outCommand.setCommandText(m_CommandText);
        ((CommandTable) out).setUndoIdentifier(undoIdentifier);
        ((CommandTable) out).setLinkedURI(m_LinkedURI);
        ((CommandTable) out).setVersion(m_Version);

    }

    // Fields for XML Serialization.

    private static final String XML_TAG_COMMANDTABLE = "PriteRio.CommandTable";

    private static final String XML_TAG_COMMANDTEXT = "CommandText";

    private static final String XML_TAG_LINKEDURI = "LinkedURI";

    private static final String XML_TAG_VERSION = "Version";

    private static final String XML_TAG_UNDOID = "UndoID";

    public Object createMember(String sName, Attributes attrs, XMLSerializationContext ctx, Map sharedObjectState,
            boolean enable[])
    {
        Object newVar = null;

        // Every command field is plain text handled by readElement, so nested objects are left
        // entirely to Procedure.
        newVar = super.createMember(sName, attrs, ctx, sharedObjectState, enable);

        return newVar;
    }

    public void endElement(String sName, Map sharedObjectState)
    {
        ;
    }

    /**
     * Gets the raw SQL text associated with the table.
     * <p/>
     * 
     * <B>Remarks</B>
     * <p>
     * The raw SQL text associated with the table is returned through this property.
     * <p/>
     * 
     * @return the SQL command text
     */
    public String getCommandText()
    {
        return m_CommandText;
    }

    public boolean hasContent(Object oSrc)
    {
        if (oSrc == null)
        {
            return false;
        }

        if (!(oSrc instanceof ICommandTable))
        {
            return false;
        }

        ICommandTable rhs = (ICommandTable) oSrc;

        // The inherited state is compared first, then command text, linked URI and version; the
        // undo identifier takes no part in the comparison.
        if (!super.hasContent(rhs))
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_CommandText, rhs.getCommandText()))
        {
            return false;
        }

        // rhs must also implement IRepositoryObjectInternal; otherwise this cast throws
        // ClassCastException.
        if (!CloneUtil.equalStrings(m_LinkedURI, ((IRepositoryObjectInternal) rhs).getLinkedURI()))
        {
            return false;
        }

        if (m_Version != ((IRepositoryObjectInternal) rhs).getVersion())
        {
            return false;
        }
        return true;

    }

    public void readElement(String sName, String value, Attributes attrs, Map sharedObjectState)
    {
        // Procedure reads its own elements first; a name neither level knows is ignored.
        super.readElement(sName, value, attrs, sharedObjectState);

        if (sName.equals(CommandTable.XML_TAG_COMMANDTEXT))
        {
            m_CommandText = value;
        }
        else if (sName.equals(CommandTable.XML_TAG_LINKEDURI))
        {
            m_LinkedURI = value;
        }
        else if (sName.equals(CommandTable.XML_TAG_VERSION))
        {
            // The Version element is parsed as an int by XMLConverter.getInt.
            m_Version = XMLConverter.getInt(value);
        }
        else if (sName.equals(CommandTable.XML_TAG_UNDOID))
        {
            undoIdentifier = value;
        }
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        String typeNameXml = XMLConverter.getXMLFromClassName(getClass().getName());

        // get attribute list for header
        Properties hdrAttrs = XMLSerializationHelper.getHeaderAttributes(typeNameXml);
        // then open object start element
        xmlWriter.writeStartElement(XML_TAG_COMMANDTABLE, hdrAttrs);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(XML_TAG_COMMANDTABLE);
    }

    public void save(XMLWriter xmlWriter, String sTag, XMLSerializationContext context) throws IOException
    {
        // Store object start element
        xmlWriter.writeStartObjectElement(sTag, "2", this, context);

        saveContents(xmlWriter, context);

        xmlWriter.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        // Inherited elements are written first, then CommandText, LinkedURI, Version and UndoID;
        // readElement finds each one again by its name.
        super.saveContents(xmlWriter, context);

        xmlWriter.writeTextElement(XML_TAG_COMMANDTEXT, m_CommandText, null);
        xmlWriter.writeTextElement(XML_TAG_LINKEDURI, getLinkedURI(), null);
        xmlWriter.writeIntElement(XML_TAG_VERSION, getVersion(), null);

        xmlWriter.writeTextElement(XML_TAG_UNDOID, undoIdentifier, null);

    }

    /**
     * Sets the raw SQL text to be associated with the table.
     * <p/>
     * 
     * <B>Remarks</B>
     * <p>
     * The raw SQL text to be associated with the table is set through this property.
     * <p/>
     * 
     * @param commandText the SQL command text
     */
    public void setCommandText(String commandText)
    {
        m_CommandText = commandText;
    }

    public void startElement(String sName, Map sharedObjectState, Attributes attrs)
    {
        ;
    }

    public String getLinkedURI()
    {
        return m_LinkedURI;
    }

    public int getVersion()
    {
        return m_Version;
    }

    public void setLinkedURI(String URI)
    {
        m_LinkedURI = URI;
    }

    public void setVersion(int version)
    {
        m_Version = version;
    }

    /**
     * For example, a null or "" URI gives false, while any non-empty string gives true.
     */
    public boolean isConnected()
    {
        String uri = getLinkedURI();
        return (uri != null && uri.length() > 0);
    }

    public void disconnect()
    {
        // Afterwards isConnected returns false; the version and the command text are left
        // unchanged.
        setLinkedURI(null);
    }

    public void refresh()
    {

    }

    public void setUndoIdentifier(String s)
    {
        undoIdentifier = s;

    }

    public String getUndoIdentifier()
    {
        return undoIdentifier;
    }
}
