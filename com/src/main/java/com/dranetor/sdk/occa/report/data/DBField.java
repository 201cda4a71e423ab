package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class DBField extends Field implements IDBField
{

    // Constants that defines the XML elements for this class
    // that are specific to this class
    private static final String XML_TAG_TABLEALIAS = "TableAlias"; //$NON-NLS-1$
    private static final String XML_TAG_UNIQUEID = "UniqueID"; //$NON-NLS-1$
    private static final String XML_TAG_PRECISION = "Precision";//$NON-NLS-1$
    private static final String XML_TAG_ATTRIBUTES_INT = "AttributesInt";//$NON-NLS-1$

    private static final String XML_TAG_SERVERAGGREGATABLE = "ServerAggregatable"; //$NON-NLS-1$
    private static final String XML_TAG_DEFAULT_SUMMARY_METADATA_TYPE = "DefaultSummaryMetadataType"; //$NON-NLS-1$
    private static final String XML_TAG_DEFAULT_SUMMARYOPERATION = "DefaultSummaryOperation"; //$NON-NLS-1$

    /**
     * The constructor copy constructor.
     * 
     * @param src DBField
     */
    public DBField(IDBField src)
    {
        src.copyTo(this, true);
    }


    /**
     * The DBField constructor.
     */
    public DBField()
    {
    }

    // Instance member variables
    private String m_TableAlias = null;
    private String m_UniqueID = null;
    private boolean m_ServerAggregatable = false;
    private int m_Precision = 0;
    private int m_Attributes = 0;

    /**
     * Joins the alias and name in getLongName. For example, alias "T" and name "ID" give "T.ID".
     */
    private static final char m_Separator = '.';

    private SummaryMetadata m_DefaultSummaryMetadata = null;


    /**
     * The clone method.
     * 
     * @param deepClone boolean
     * @return Object
     */
    public Object clone(boolean deepClone)
    {
        IDBField field = new DBField();
        this.copyTo(field, deepClone);
        return field;
    }


    /**
     * The copyTo method.
     * 
     * @param destObject Object
     * @param deepCopy boolean
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            // Create destination object Field object
            destObject = new DBField();
        }

        if (!(destObject instanceof IDBField))
        {
            throw new ReportSDKClassCastException("CRSDK00001893");

        }
        else
        {
            // The superclass copy runs only once the type is confirmed, so a wrong destination
            // type is left untouched.
            super.copyTo(destObject, deepCopy);
            IDBField destField = (IDBField)destObject;
            destField.setTableAlias(m_TableAlias);
            destField.setUniqueID(m_UniqueID);
            destField.setServerAggregatable(m_ServerAggregatable);
            destField.setPrecision(m_Precision);
            destField.setAttributesInt(m_Attributes);
            // the default summary metadata is only copied to a DBField
            if (destField instanceof DBField)
            {
                ((DBField)destField).setDefaultSummaryMetadata(m_DefaultSummaryMetadata);
            }
        }
    }


    public boolean getIsRecurring()
    {
        return true;
    }


    /**
     * Returns the field kind
     * 
     * @return the field concrete class
     */
    public FieldKind getKind()
    {
        return FieldKind.DBField;
    }


    /**
     * Returns the long name of the field -- "Table Alias.FieldName", ie "MyOrders.ProductID"
     * 
     * @param locale Locale
     * @return java.lang.String
     */
    public String getLongName(Locale locale)
    {
        // An empty alias counts as no alias, so the result is just the name, with no leading dot.
        boolean hasTableAlias = m_TableAlias != null && m_TableAlias.length() > 0;
        String name = getName();

        // Presizes the buffer. For example, alias "MyOrders" (8 characters) plus 1 for the dot
        // plus "ProductID" (9) gives 18.
        int length = (hasTableAlias ? m_TableAlias.length() + 1 : 0) // Table+dot
                + (name != null ? name.length() : 0);
        StringBuilder longName = new StringBuilder(length);

        if (hasTableAlias)
        {
            longName.append(m_TableAlias);
            longName.append(m_Separator);
        }

        if (name != null)
        {
            longName.append(name);
        }

        return longName.toString();
    }


    /**
     * Returns the table alias corresponding to this field.
     * 
     * @return java.lang.String
     */
    public String getTableAlias()
    {
        return m_TableAlias;
    }


    /**
     * Returns the unique identifier for the field. The unique ID marks a field unique even the long
     * names match and reference different tables for the same table alias. This is needed to
     * correctly generate the Report Designer query when the SQL command has the same table alias
     * multiple times.
     * 
     * @return java.lang.String
     */
    public String getUniqueID()
    {
        return m_UniqueID;
    }


    /*
     * Returns true if the database field is aggregatable in the backend DB server. This implies
     * that the database provides special support for aggregating thru SQL queries. (eg. Group
     * By/Sub Total ops).
     * 
     * @return boolean
     */
    public boolean isServerAggregatable()
    {
        return m_ServerAggregatable;
    }


    /**
     * The hasContent method.
     * 
     * @param srcField Object
     * @return boolean
     */
    public boolean hasContent(Object srcField)
    {
        if (null == srcField)
        {
            return false;
        }

        if (!(srcField instanceof IDBField))
        {
            return false;
        }

        IDBField dbField = (IDBField)srcField;

        if (!super.hasContent(dbField))
        {
            return false;
        }

        // The alias and unique ID are compared without regard to case, while the other fields must
        // match exactly.
        if (!CloneUtil.equalStringsIgnoreCase(m_TableAlias, dbField.getTableAlias()))
        {
            return false;
        }

        if (!CloneUtil.equalStringsIgnoreCase(m_UniqueID, dbField.getUniqueID()))
        {
            return false;
        }

        if (m_ServerAggregatable != dbField.isServerAggregatable())
        {
            return false;
        }

        if (m_Precision != dbField.getPrecision())
        {
            return false;
        }

        if (m_Attributes != dbField.getAttributesInt())
        {
            return false;
        }

        // Compared with equalObjects, so two null metadata values count as equal.
        if (!CloneUtil.equalObjects(m_DefaultSummaryMetadata, dbField.getDefaultSummaryMetadata()))
        {
            return false;
        }

        return true;
    }


    /**
     * The readElement method.
     * 
     * @param eleName String
     * @param sVal String
     * @param attrs Attributes
     * @param objState Map
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals(XML_TAG_TABLEALIAS))
        {
            m_TableAlias = sVal;
        }
        else if (eleName.equals(XML_TAG_UNIQUEID))
        {
            m_UniqueID = sVal;
        }
        else if (eleName.equals(XML_TAG_SERVERAGGREGATABLE))
        {
            m_ServerAggregatable = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(XML_TAG_DEFAULT_SUMMARY_METADATA_TYPE))
        {
            SummaryMetadataType type = SummaryMetadataType.from_int(XMLConverter.getInt(sVal));
            // The metadata type element creates the object with no operation. It has to come
            // before the operation element, and saveContents writes them in that order.
            m_DefaultSummaryMetadata = new SummaryMetadata(type, SummaryOperation.noOperation);
        }
        else if (eleName.equals(XML_TAG_DEFAULT_SUMMARYOPERATION))
        {
            SummaryOperation operation = SummaryOperation.from_int(XMLConverter.getInt(sVal));
            // If this element arrives without a metadata type element before it, the metadata is
            // still null and this throws NullPointerException.
            m_DefaultSummaryMetadata.setSummaryOperation(operation);
        }
        else if (eleName.equals(XML_TAG_PRECISION))
        {
            m_Precision = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_ATTRIBUTES_INT))
        {
            m_Attributes = XMLConverter.getInt(sVal);
        }
    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.DBField", attrs); //$NON-NLS-1$
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.DBField"); //$NON-NLS-1$

    }


    /**
     * The save method.
     * 
     * @param writer XMLWriter
     * @param sTag String
     * @param ctxt XMLSerializationContext
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    /**
     * The saveContents method.
     * 
     * @param writer XMLWriter
     * @param ctxt XMLSerializationContext
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        //
        // Write our internal XML elements
        writer.writeTextElement(XML_TAG_TABLEALIAS, m_TableAlias, null);
        writer.writeTextElement(XML_TAG_UNIQUEID, m_UniqueID, null);
        writer.writeBooleanElement(XML_TAG_SERVERAGGREGATABLE, m_ServerAggregatable, null);
        if (m_DefaultSummaryMetadata != null)
        {
            writer.writeIntElement(XML_TAG_DEFAULT_SUMMARY_METADATA_TYPE,
                    m_DefaultSummaryMetadata.getMetadataType().value(), null);
            // An operation is written only when the type says there is summary metadata. Otherwise
            // the reader keeps noOperation.
            if (m_DefaultSummaryMetadata.getMetadataType() == SummaryMetadataType.HasSummaryMetadata)
            {
                writer.writeIntElement(XML_TAG_DEFAULT_SUMMARYOPERATION, m_DefaultSummaryMetadata
                        .getSummaryOperation().value(), null);
            }
        }
        writer.writeIntElement(XML_TAG_PRECISION, m_Precision, null);
        writer.writeIntElement(XML_TAG_ATTRIBUTES_INT, m_Attributes, null);
    }


    /**
     * Sets the table alias corresponding to this field. This should only be done on database
     * fields.
     * 
     * @param tableAlias java.lang.String
     */
    public void setTableAlias(String tableAlias)
    {
        m_TableAlias = tableAlias;
    }


    /**
     * Sets a unique identifier for the field. See getUniqueID() for details.
     * 
     * @param uniqueID java.lang.String
     */
    public void setUniqueID(String uniqueID)
    {
        m_UniqueID = uniqueID;
    }


    /**
     * Sets whether the database field is aggregatable in the backend DB server.
     * 
     * @param serverAggregatable boolean
     */
    public void setServerAggregatable(boolean serverAggregatable)
    {
        m_ServerAggregatable = serverAggregatable;
    }


    /**
     * Gets the recipe default summary metadata for this database field.
     * 
     * @return SummaryMetadata
     */
    public SummaryMetadata getDefaultSummaryMetadata()
    {
        return m_DefaultSummaryMetadata;
    }


    /**
     * Sets the recipe default summary metadata for this database field.
     * 
     * @param defaultSummaryMetadata SummaryMetadata
     */
    public void setDefaultSummaryMetadata(SummaryMetadata defaultSummaryMetadata)
    {
        m_DefaultSummaryMetadata = defaultSummaryMetadata;
    }


    /**
     * Returns the Display name of this data definition. The <i>FieldDisplayNameType </i> controls
     * the display name to be returned. For the display name type with value 1 the field name
     * after the last backslash is returned; all other types are handled by the parent class.
     * 
     * @param displayName - FieldDisplayNameType
     * @param locale Locale
     * @return java.lang.String
     */
    public String getDisplayName(FieldDisplayNameType displayName, Locale locale)
    {
        int value = displayName.value();
        // Only the value 1 is handled here, and it needs a non-null name, or lastIndexOf throws.
        if (value == 1)
        {
            String name = getName();
            // more than one proj in the path; get just the last node
            // 
            int index = name.lastIndexOf('\\');
            if (index != -1)
            {
                // Keeps the text after the last backslash. For example, "A\B\Field" becomes
                // "Field", and a name with no backslash is returned whole.
                name = name.substring(index + 1);
            }
            return name;
        }

        // use parent for all other cases
        return super.getDisplayName(displayName, locale);
    }


    public int getPrecision()
    {
        return m_Precision;
    }


    /**
     * Sets the precision of the field.
     */
    public void setPrecision(int precision)
    {
        m_Precision = precision;

    }


    /**
     * Gets the attributes for this field that describes the attribute of a field. (i.e. static
     * command-based, calculated-based)
     */
    public int getAttributesInt()
    {
        return m_Attributes;
    }


    /**
     * Sets the attributes for this field that describes the attribute of a field. (i.e. static
     * command-based, calculated-based)
     */
    public void setAttributesInt(int attributes)
    {
        m_Attributes = attributes;
    }

}
