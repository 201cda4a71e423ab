/*
 * Holds the result of a database check for one report: a report name, the missing table names, the
 * table change feedbacks and the updated variable values. The three collection getters create an
 * empty collection on first use, so callers never get null from them. copyTo and saveContents read
 * the fields directly, however, and so pass nulls through. hasContent compares through the
 * getters, so calling it fills any unset collections on both objects that use this class. XML
 * loading goes through createMember for the collections and readElement for the name, while both
 * save overloads write their wrapper element and then call saveContents.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.Strings;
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
 * The result of verifying the database of one (sub)report, as the server returns it.
 */
public class VerifyDatabaseFeedback implements IVerifyDatabaseFeedback, IClone, IXMLSerializable
{
    /**
     * The name starts as an empty string, and loading turns a missing value into "" rather than
     * null.
     */
    private String m_ReportName = "";
    private Strings m_MissingTables = null;
    private TableChangeFeedbacks m_TableChangeFeedbacks = null;
    private PropertyBag m_UpdatedVariableValues = null;

    private static final String XML_TAG = "PriteRio.VerifyDatabaseFeedback";
    private static final String XML_TAG_ReportName = "ReportName";
    private static final String XML_TAG_MissingTables = "MissingTables";
    private static final String XML_TAG_TableChangeFeedbacks = "TableChangeFeedbacks";
    private static final String XML_TAG_UpdatedVariableValues = "UpdatedVariableValues";

    public VerifyDatabaseFeedback()
    {
    }

    public String getReportName()
    {
        return m_ReportName;
    }

    public void setReportName(String reportName)
    {
        m_ReportName = reportName;
    }

    /**
     * Once this getter runs, the field stays non-null, so a later saveContents or shallow copy
     * sees an empty collection instead of null.
     */
    public Strings getMissingTables()
    {
        if (m_MissingTables == null)
        {
            m_MissingTables = new Strings();
        }
        return m_MissingTables;
    }

    public void setMissingTables(Strings missingTables)
    {
        m_MissingTables = missingTables;
    }

    public TableChangeFeedbacks getTableChangeFeedbacks()
    {
        if (m_TableChangeFeedbacks == null)
        {
            m_TableChangeFeedbacks = new TableChangeFeedbacks();
        }
        return m_TableChangeFeedbacks;
    }

    public void setTableChangeFeedbacks(TableChangeFeedbacks feedbacks)
    {
        m_TableChangeFeedbacks = feedbacks;
    }

    /**
     * Created on first use like the other two collections.
     */
    public PropertyBag getUpdatedVariableValues()
    {
        if (m_UpdatedVariableValues == null)
        {
            m_UpdatedVariableValues = new PropertyBag();
        }
        return m_UpdatedVariableValues;
    }

    public void setUpdatedVariableValues(PropertyBag values)
    {
        m_UpdatedVariableValues = values;
    }

    public Object clone(boolean deepClone)
    {
        VerifyDatabaseFeedback feedback = new VerifyDatabaseFeedback();
        copyTo(feedback, deepClone);
        return feedback;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002658");
        }
        if (!(destObject instanceof IVerifyDatabaseFeedback))
        {
            throw new ReportSDKClassCastException("CRSDK00002659");
        }
        IVerifyDatabaseFeedback dest = (IVerifyDatabaseFeedback) destObject;
        // The report name is assigned directly in both modes.
        dest.setReportName(m_ReportName);
        if (deepCopy)
        {
            // A null field stays null in the copy, because copyTo reads the fields rather than the
            // getters; only a non-null collection is cloned deeply.
            dest.setMissingTables(m_MissingTables == null ? null : (Strings) m_MissingTables.clone(true));
            dest.setTableChangeFeedbacks(m_TableChangeFeedbacks == null ? null : (TableChangeFeedbacks) m_TableChangeFeedbacks.clone(true));
            dest.setUpdatedVariableValues(m_UpdatedVariableValues == null ? null : (PropertyBag) m_UpdatedVariableValues.clone(true));
        }
        else
        {
            // A shallow copy shares the same three collection instances with the destination.
            dest.setMissingTables(m_MissingTables);
            dest.setTableChangeFeedbacks(m_TableChangeFeedbacks);
            dest.setUpdatedVariableValues(m_UpdatedVariableValues);
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IVerifyDatabaseFeedback))
        {
            return false;
        }
        IVerifyDatabaseFeedback other = (IVerifyDatabaseFeedback) obj;
        // Because the getters are used, an unset collection on either side is compared as a new
        // empty one, and this call leaves it set.
        return CloneUtil.equalStrings(m_ReportName, other.getReportName())
            && CloneUtil.hasContent(getMissingTables(), other.getMissingTables())
            && CloneUtil.hasContent(getTableChangeFeedbacks(), other.getTableChangeFeedbacks())
            && CloneUtil.hasContent(getUpdatedVariableValues(), other.getUpdatedVariableValues());
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // An object is created for every element before its name is checked; for a name other than
        // the three collections, it is returned without being kept.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_MissingTables))
            m_MissingTables = (Strings) newObj;
        else if (eleName.equals(XML_TAG_TableChangeFeedbacks))
            m_TableChangeFeedbacks = (TableChangeFeedbacks) newObj;
        else if (eleName.equals(XML_TAG_UpdatedVariableValues))
            m_UpdatedVariableValues = (PropertyBag) newObj;
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_ReportName))
        {
            // A null text value becomes "", so a report name loaded from XML is never null.
            m_ReportName = sVal == null ? "" : sVal;
        }
    }

    /**
     * Nothing needs doing when an element starts or ends, so both hooks are empty.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The root element carries header attributes built from the type name derived from the
        // runtime class.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Writes this object under the tag the caller gives, rather than the fixed root tag.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The fields are read directly, so an unset collection is passed to the writer as null and
        // is not created here.
        writer.writeTextElement(XML_TAG_ReportName, m_ReportName, null);
        writer.writeObjectElement(m_MissingTables, XML_TAG_MissingTables, ctxt);
        writer.writeObjectElement(m_TableChangeFeedbacks, XML_TAG_TableChangeFeedbacks, ctxt);
        writer.writeObjectElement(m_UpdatedVariableValues, XML_TAG_UpdatedVariableValues, ctxt);
    }
}
