/*
 * Holds the settings of a prompting request: several boolean flags, a report name, report state
 * and a property bag of request options. copyTo is the single copy path, used by both the copying
 * constructor and clone; with deep copying it clones the state and the options, and otherwise the
 * destination shares them. hasContent compares every field by value. The XML methods write and
 * read the same elements, with createMember building the two nested objects and readElement
 * parsing the text values.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.Map;

import org.xml.sax.Attributes;

public class PromptingRequestInfo implements IPromptingRequestInfo, com.dranetor.sdk.occa.report.lib.IClone, com.dranetor.xml.serialization.IXMLSerializable
{
    // constructors
    // -----------------------------------------------------------------------
    public PromptingRequestInfo(IPromptingRequestInfo src)
    {
        // Copies deeply from the source, so its state info and request options are cloned rather
        // than shared; a null src throws NullPointerException.
        src.copyTo(this, true);
    }
    public PromptingRequestInfo()
    {
    }

    // IClone
    // -----------------------------------------------------------------------
    public Object clone(boolean deepClone)
    {
        // Built through copyTo, so deepClone decides whether the nested objects are cloned or
        // shared.
        IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();
        this.copyTo(promptingRequestInfo, deepClone);
        return promptingRequestInfo;
    }
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Null and wrong-type destinations are rejected before any field is written.
        if (destObject == null)
        {
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException("CRSDK00001455");
        }
        if (!(destObject instanceof IPromptingRequestInfo))
        {
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException("CRSDK00002413");
        }
        IPromptingRequestInfo destpromptingRequestInfo = (IPromptingRequestInfo) destObject;
        destpromptingRequestInfo.setAll(m_All);
        destpromptingRequestInfo.setIncludeOndemandSubreport(m_IncludeOndemandSubreport);
        destpromptingRequestInfo.setReportName(m_ReportName);
        // When deepCopy is true and state is present, the destination gets its own clone;
        // otherwise, including when the state is null, it receives the same reference, so a
        // shallow copy sees later changes to that object.
        if (m_ReportStateInfo != null && (deepCopy == true))
        {
            destpromptingRequestInfo.setReportStateInfo((IReportStateInfo) m_ReportStateInfo.clone(deepCopy));
        }
        else
        {
            destpromptingRequestInfo.setReportStateInfo(m_ReportStateInfo);
        }

        // The request options follow the same rule: they are cloned only when present and deepCopy
        // is true.
        if (m_RequestOptions != null && (deepCopy == true))
        {
            destpromptingRequestInfo.setRequestOptions( (com.dranetor.sdk.occa.report.lib.PropertyBag) m_RequestOptions.clone(deepCopy));
        }
        else
        {
        	destpromptingRequestInfo.setRequestOptions(m_RequestOptions);
        }

        destpromptingRequestInfo.setShowOnPanelOnly(m_ShowOnPanelOnly);
        destpromptingRequestInfo.setWithoutCurrentValueOnly(m_WithoutCurrentValueOnly);
        destpromptingRequestInfo.setFetchFromServer(m_FetchFromServer);
    }

    // IPromptingRequestInfo
    // -----------------------------------------------------------------------
    public boolean getAll()
    {
        return m_All;
    }

    public boolean getIncludeOndemandSubreport()
    {
        return m_IncludeOndemandSubreport;
    }

    public boolean getShowOnPanelOnly()
    {
        return m_ShowOnPanelOnly;
    }

    public boolean getWithoutCurrentValueOnly()
    {
        return m_WithoutCurrentValueOnly;
    }

    public String getReportName()
    {
        return m_ReportName;
    }
    public IReportStateInfo getReportStateInfo()
    {
        return m_ReportStateInfo;
    }

    /**
     * Returns false for null or for an object that is not an IPromptingRequestInfo. The report
     * name and the two nested objects are compared through CloneUtil and the flags directly, and
     * the first difference ends the test.
     */
    public boolean hasContent(Object srcpromptingRequestInfo)
    {
        if (srcpromptingRequestInfo == null)
        {
            return false;
        }
        if (!(srcpromptingRequestInfo instanceof IPromptingRequestInfo))
        {
            return false;
        }
        IPromptingRequestInfo promptingRequestInfo = (IPromptingRequestInfo) srcpromptingRequestInfo;

        if (m_All != promptingRequestInfo.getAll())
            return false;
        if (m_IncludeOndemandSubreport != promptingRequestInfo.getIncludeOndemandSubreport())
            return false;
        if (!com.dranetor.client.helper.CloneUtil.equalStrings(m_ReportName, promptingRequestInfo.getReportName()))
            return false;
        if (!com.dranetor.client.helper.CloneUtil.hasContent(m_ReportStateInfo, promptingRequestInfo.getReportStateInfo()))
            return false;
        if (!com.dranetor.client.helper.CloneUtil.hasContent(m_RequestOptions, promptingRequestInfo.getRequestOptions()))
            return false;
        if (m_ShowOnPanelOnly != promptingRequestInfo.getShowOnPanelOnly())
            return false;
        if (m_WithoutCurrentValueOnly != promptingRequestInfo.getWithoutCurrentValueOnly())
            return false;
        if (m_FetchFromServer != promptingRequestInfo.getFetchFromServer())
            return false;

        return true;
    }

    public void setAll(boolean all)
    {
        m_All = all;
    }
    public void setIncludeOndemandSubreport(boolean includeOndemandSubreport)
    {
        m_IncludeOndemandSubreport = includeOndemandSubreport;
    }

    public void setShowOnPanelOnly(boolean bShowOnPanelOnly)
    {
        m_ShowOnPanelOnly = bShowOnPanelOnly;
    }

    public void setWithoutCurrentValueOnly(boolean bWithoutCurrentValueOnly)
    {
        m_WithoutCurrentValueOnly = bWithoutCurrentValueOnly;
    }

    public void setReportName(String reportName)
    {
        m_ReportName = reportName;
    }
    public void setReportStateInfo(IReportStateInfo reportStateInfo)
    {
        m_ReportStateInfo = reportStateInfo;
    }

    // IXMLSerializable
    // -----------------------------------------------------------------------
    public Object createMember(String name, Attributes attrs, com.dranetor.xml.serialization.XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // ClassFactory builds the nested object from the element's attributes; it is stored only
        // for the state info and request options tags, and objects for any other tag are returned
        // without being kept.
        Object newObject = com.dranetor.xml.serialization.ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (name.equals(XML_TAG_ReportStateInfo))
        {
            m_ReportStateInfo = (IReportStateInfo) newObject;
        }
        else if (name.equals(XML_TAG_RequestOptions))
	    {
	        m_RequestOptions = (com.dranetor.sdk.occa.report.lib.PropertyBag) newObject;
	    }

        return newObject;
    }
    public void readElement(String name, String value, Attributes attrs, Map objState)
    {
        // Only text elements are handled here, because the two nested objects arrive through
        // createMember; unrecognised names are ignored.
        if (name.equals(XML_TAG_ReportName))
        {
            m_ReportName = value;
        }
        else if (name.equals(XML_TAG_IncludeOndemandSubreport))
        {
            m_IncludeOndemandSubreport = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(value);
        }
        else if (name.equals(XML_TAG_All))
        {
            m_All = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(value);
        }
        else if (name.equals(XML_TAG_ShowOnPanelOnly))
        {
            m_ShowOnPanelOnly = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(value);
        }
        else if (name.equals(XML_TAG_WithoutCurrentValueOnly))
        {
            m_WithoutCurrentValueOnly = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(value);
        }
        else if (name.equals(XML_TAG_FetchFromServer))
        {
            // If this element is absent, the field keeps its default of true.
            m_FetchFromServer = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(value);
        }
    }
    public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // The header attributes are built from the runtime class name, while the outer tag is
        // XML_TAG.
        String sTypeName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(getClass().getName());
        java.util.Properties attrs = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // The caller supplies the tag; the contents are the same as in the other save.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // Reading matches elements by name, so the order here does not matter to readElement, but
        // each name written must be one that readElement or createMember recognises for the value
        // to survive a round trip.
        writer.writeBooleanElement(XML_TAG_All, m_All, null);
        writer.writeBooleanElement(XML_TAG_IncludeOndemandSubreport, m_IncludeOndemandSubreport, null);
        writer.writeTextElement(XML_TAG_ReportName, m_ReportName, null);
        // The cast is needed because the field is declared as IReportStateInfo, while the writer
        // takes an IXMLSerializable.
        writer.writeObjectElement( (com.dranetor.xml.serialization.IXMLSerializable) m_ReportStateInfo, XML_TAG_ReportStateInfo, ctxt);
        writer.writeObjectElement(m_RequestOptions, XML_TAG_RequestOptions, ctxt);
        writer.writeBooleanElement(XML_TAG_ShowOnPanelOnly, m_ShowOnPanelOnly, null);
        writer.writeBooleanElement(XML_TAG_WithoutCurrentValueOnly, m_WithoutCurrentValueOnly, null);
        writer.writeBooleanElement(XML_TAG_FetchFromServer, m_FetchFromServer, null);
    }

    /**
     * All state is set in createMember and readElement, so element boundaries need no handling.
     */
    public void startElement(String elementName, Map objState, Attributes attrs)
    {
        // Don't need to do anything
    }
    public void endElement(String elementName, Map objState)
    {
        // Don't need to do anything
    }

    // Members
    // -----------------------------------------------------------------------
    private boolean m_All = false;
    private boolean m_IncludeOndemandSubreport = false;
    /**
     * Null by default; hasContent compares it through CloneUtil.equalStrings.
     */
    private String m_ReportName = null;
    private IReportStateInfo m_ReportStateInfo = null;
    private com.dranetor.sdk.occa.report.lib.PropertyBag m_RequestOptions = null;
    private boolean m_ShowOnPanelOnly = false;
    private boolean m_WithoutCurrentValueOnly = false;
    /**
     * Defaults to true, unlike the other flags, so a new instance, or one read from XML without a
     * FetchFromServer element, reports true.
     */
    private boolean m_FetchFromServer = true;

    private static final String XML_TAG = "PriteRio.PromptingRequestInfo";

    private static final String XML_TAG_All = "All";
    private static final String XML_TAG_IncludeOndemandSubreport = "IncludeOndemandSubreport";
    private static final String XML_TAG_ReportName = "ReportName";
    private static final String XML_TAG_ReportStateInfo = "ReportStateInfo";
    private static final String XML_TAG_RequestOptions = "RequestOptions";
    /**
     * These two tag names differ from the field and accessor names; readElement and saveContents
     * both use the constants, which keeps them in step.
     */
    private static final String XML_TAG_ShowOnPanelOnly = "ShowOnPanelParametersOnly";
    private static final String XML_TAG_WithoutCurrentValueOnly = "ParametersWithoutCurrentValueOnly";
    private static final String XML_TAG_FetchFromServer = "FetchFromServer";

    /**
     * Returns the request options for server.
     */
	public PropertyBag getRequestOptions() {
		return m_RequestOptions;
	}

	/**
     * Sets the request options for server.
     */
	public void setRequestOptions(PropertyBag options) {
		// Stores the reference as given; copies share it unless copyTo runs with deepCopy true.
		m_RequestOptions = options;
	}

	public boolean getFetchFromServer() {
		return m_FetchFromServer;
	}

	public void setFetchFromServer(boolean fetch) {
		this.m_FetchFromServer = fetch;
	}
}
