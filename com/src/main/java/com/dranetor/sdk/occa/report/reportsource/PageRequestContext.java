/*
 * Describes a request for one page of a report by adding a page number and three page flags to the
 * base RequestContext, plus HTML render options kept only in memory. Copying, cloning and content
 * comparison each run the base step first and then handle the four page fields, leaving the render
 * options out. XML writing emits the base elements and then the page elements. Reading mirrors
 * that: readElement lets the base parse first, createMember keeps any nested RequestContext
 * element, and endElement pulls that element's data into this object.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.torvevia.report.htmlrender.ReportHTMLRendererOptions;

import java.util.Map;

import org.xml.sax.Attributes;

public class PageRequestContext extends RequestContext implements IPageRequestContext, com.dranetor.sdk.occa.report.lib.IClone, com.dranetor.xml.serialization.IXMLSerializable
{
    // constructors
    // -----------------------------------------------------------------------
    public PageRequestContext(IPageRequestContext src)
    {
        ((com.dranetor.sdk.occa.report.lib.IClone) src).copyTo(this, true);
    }
    /**
     * Fields keep their declared defaults: page 1, all three flags false, no render options and no
     * nested RequestContext.
     */
    public PageRequestContext()
    {
    }

    /**
     * Base fields come through super(src), then the four page fields when src is non-null; the
     * HTML render options are not taken over, so the new object starts without any.
     */
    public PageRequestContext(PageRequestContext src)
    {
        super(src);
        if (src != null)
        {
            m_PageNumber = src.getPageNumber();
            m_AllowIncompletePage = src.IsAllowIncompletePage();
            m_AllowIncompletePageCount = src.IsAllowIncompletePageCount();
            m_FetchPageAsHTML = src.IsFetchPageAsHTML();
        }
    }

    /**
     * Takes only the base fields, so the page fields keep their defaults; for example, a plain
     * base context becomes a request for page 1 with all flags false.
     */
    public PageRequestContext(RequestContext src)
    {
        super(src);
    }
    // IClone
    // -----------------------------------------------------------------------

    public Object clone(boolean deepClone)
    {
        // Built through copyTo, so the clone gets the base fields and the four page fields;
        // deepClone only affects the base copy, since the page fields are primitives.
        IPageRequestContext req = new PageRequestContext();
        this.copyTo(req, deepClone);
        return req;
    }
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A null destination is rejected before anything is written.
        if (destObject == null)
        {
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException("CRSDK00001454");
        }
        // The base fields are written before the type check below, so a destination that is not an
        // IPageRequestContext has already received them when that exception is thrown.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IPageRequestContext))
        {
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException("CRSDK00002410");
        }
        IPageRequestContext pageReqContext = (IPageRequestContext) destObject;
        // Page fields are copied by value; the HTML render options are not part of the copy.
        pageReqContext.setPageNumber(m_PageNumber);
        pageReqContext.setAllowIncompletePage(m_AllowIncompletePage);
        pageReqContext.setAllowIncompletePageCount(m_AllowIncompletePageCount);
        pageReqContext.setFetchPageAsHTML(m_FetchPageAsHTML);
    }

    // IPageRequestContext
    // ------------------------------------------------------------------------------


    public int getPageNumber()
    {
        return m_PageNumber;
    }
    /**
     * Compares by value rather than identity: it returns false for null or a non-page context, and
     * otherwise the base fields and all four page fields must match; the render options are not
     * compared.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof IPageRequestContext))
        {
            return false;
        }
        IPageRequestContext pageReqContext = (IPageRequestContext) obj;

        // The base comparison runs first, so a base difference ends the test before any page field
        // is read.
        if (!super.hasContent(pageReqContext))
            return false;

        // Now check members from PageRequestContext .
        if (m_PageNumber != pageReqContext.getPageNumber())
            return false;
        if (m_AllowIncompletePage != pageReqContext.IsAllowIncompletePage())
            return false;
        if (m_AllowIncompletePageCount != pageReqContext.IsAllowIncompletePageCount())
            return false;
        if (m_FetchPageAsHTML != pageReqContext.IsFetchPageAsHTML())
            return false;

        return true;
    }

    public void setPageNumber(int pageNumber)
    {
        m_PageNumber = pageNumber;
    }

    public void setAllowIncompletePage(boolean allowIncompletePage)
    {
        m_AllowIncompletePage = allowIncompletePage;
    }
    public boolean IsAllowIncompletePage()
    {
        return m_AllowIncompletePage;
    }

    public void setAllowIncompletePageCount(boolean allowIncompletePageCount)
    {
        m_AllowIncompletePageCount = allowIncompletePageCount;
    }
    public boolean IsAllowIncompletePageCount()
    {
        return m_AllowIncompletePageCount;
    }

    public void setFetchPageAsHTML(boolean fetchPageAsHTML)
    {
        m_FetchPageAsHTML = fetchPageAsHTML;
    }
    public boolean IsFetchPageAsHTML()
    {
        return m_FetchPageAsHTML;
    }

    public void setHTMLPageRenderOptions(ReportHTMLRendererOptions options)
    {
        m_HTMLPageRenderOptions = options;
    }
    public ReportHTMLRendererOptions getHTMLPageRenderOptions()
    {
        return m_HTMLPageRenderOptions;
    }

    // IXMLSerializable
    // -----------------------------------------------------------------------

    // Override createMember in RequestContext in case one of the elements
    // are defined by a java RequestContext.
    public Object createMember(String eleName, Attributes attrs, com.dranetor.xml.serialization.XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The base class builds the member; this override only keeps a reference when the element
        // is named RequestContext, so that endElement can later copy that object's data into this
        // one.
        Object newObject = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        if (eleName.equals("RequestContext"))
        {
            m_RequestContext = (RequestContext) newObject;
        }
        return newObject;
    }

    // readElement
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Read the elements defined in RequestContext.
        super.readElement(eleName, sVal, attrs, objState);

        // Now read elements in this class
        if (eleName.equals("PageNumber"))
        {
            // The element text is converted by XMLConverter, so the text 3 sets the page number to
            // 3.
            m_PageNumber = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("AllowIncompletePage"))
        {
            m_AllowIncompletePage = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("AllowIncompletePageCount"))
        {
            m_AllowIncompletePageCount = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("FetchPageAsHTML"))
        {
            m_FetchPageAsHTML = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(sVal);
        }
    }
    // Writes our own tag around the contents.
    public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // The type name is taken from the runtime class, so a subclass saved here records its own
        // class name in the header attributes while the element tag stays XML_TAG.
        String sTypeName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(getClass().getName());
        java.util.Properties attrs = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }
    
    public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // Writes under the caller's tag as an object element instead of XML_TAG; the contents are
        // the same as in the other save.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    // Output our elements here.
    public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws java.io.IOException
    {
        // Save the elements defined in RequestContext.
        super.saveContents(writer, ctxt);

        // Now our own elements.
        writer.writeIntElement(XML_TAG_PageNumber, m_PageNumber, null);
        // These tag constants equal the literals that readElement tests, so renaming one side
        // without the other stops the value from being read back.
        writer.writeBooleanElement(XML_TAG_AllowIncompletePage, m_AllowIncompletePage, null);
        writer.writeBooleanElement(XML_TAG_AllowIncompletePageCount, m_AllowIncompletePageCount, null);
        writer.writeBooleanElement(XML_TAG_FetchPageAsHTML, m_FetchPageAsHTML, null);
        // m_HTMLPageRenderOptions is not stored in the XML format.
    }

    // Possible that we have a RequestContext object created and need
    // to transfer its content to ourself.
    public void endElement(String eleName, Map objState)
    {
        // On an empty element name, copy any RequestContext read earlier into ourself.
        if ((eleName != null && eleName.length() == 0) && (m_RequestContext != null))
        {
            // Tranfer all of RequestContext data from m_RequestContext into ourself.
            m_RequestContext.copyTo(this, false);
        }
    }

    // Members
    // -----------------------------------------------------------------------
    private int m_PageNumber = 1;
    private boolean m_AllowIncompletePage = false;
    private boolean m_AllowIncompletePageCount = false;
    private boolean m_FetchPageAsHTML = false;
    /**
     * Set and read only through its accessors; it is never copied, compared or written to XML.
     */
    private ReportHTMLRendererOptions m_HTMLPageRenderOptions = null;
    /**
     * Holds the nested RequestContext created while reading XML; endElement copies its data into
     * this object with deepCopy false.
     */
    private RequestContext m_RequestContext = null;

    /**
     * Outer tag written by the save that takes no tag argument.
     */
    private static final String XML_TAG = "PriteRio.PageRequestContext";
    private static final String XML_TAG_PageNumber = "PageNumber";
    private static final String XML_TAG_AllowIncompletePage = "AllowIncompletePage";
    private static final String XML_TAG_AllowIncompletePageCount = "AllowIncompletePageCount";
    private static final String XML_TAG_FetchPageAsHTML = "FetchPageAsHTML";
    protected static final String XML_TAG_PageRequestContext = "PageRequestContext";
}
