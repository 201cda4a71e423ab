/*
 * Holds the settings of a report-viewing request (page number, offsets, search text and direction,
 * group paths, subreport, parameter fields and export settings) and converts them to and from XML.
 * On reading, the parser calls createMember for each nested object element and readElement for
 * each scalar element. Each method matches the element name to one field. On writing, both save
 * overloads delegate to saveContents, which writes the base request fields first and then this
 * class's fields in a fixed order. Several getters replace a null field with a default and store
 * it, so calling a getter can change what a later save writes. The export id, export options bag,
 * output stream, HTML flags and rendering options are never written or read as XML.
 */
package com.dranetor.proxy.remoteagent;

import com.torvevia.report.htmlrender.ReportHTMLRendererOptions;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.exportoptions.IExportFormatOptions;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Each readElement and saveContents override here calls the RequestBase version first, so the
 * shared request fields are handled before this class's own.
 */
public class FetchReportViewingRequest extends RequestBase
{
    private IGroupPath m_GroupPath = null;

    private int m_PageN = 0;

    private String m_SearchString = null;

    private IGroupPath m_SearchPath = null;

    private int m_XOffset = 0;

    private int m_YOffset = 0;

    private int m_ExportFormat = 0;

    private IGroupPath m_TotallerBranch = null;

    /**
     * Starts as TSLV. If the field is set to null, getFetchPageNumberFormat turns it into RAW and
     * stores it, but saveContents writes a null text element if no getter call happened first.
     */
    private FetchPageNumberFormat m_FetchPageNumberFormat = FetchPageNumberFormat.TSLV;

    private String m_SubreportName = null;

    /**
     * Starts at -1 rather than 0. It is written and read back as a plain int, so -1 survives a
     * round trip unchanged.
     */
    private int m_SubreportPrintRecordNumber = -1;

    private String m_ContainingGroupName = null;

    private IGroupPath m_ContainingGroupPath = null;

    private int m_ContainingPageN = 0;

    private int m_ContainingXOffset = 0;

    private int m_ContainingYOffset = 0;

    private IExportFormatOptions m_ExportFormatOptions = null;

    private IGroupPath m_MaxNodes = null;

    private int m_NumberOfLevelPastRoot = 0;

    private int m_StartChildNumber = 0;

    private Fields m_spParameterFields = null;

    private PropertyBag m_spClientCapability = null;

    /**
     * Both flags start true. readElement only overwrites them when UseDefaultExportOptions or
     * SearchForward elements are present, so a document without them keeps true.
     */
    private boolean m_UseDefaultExportOptions = true;

    private boolean m_SearchForward = true;

    private String m_ExportFormatName = null;

    private String m_ExportInfoType = null;
    
    /**
     * This field and every field below it are kept only in memory. Neither saveContents nor
     * readElement touches them, so their values are lost when the request passes through XML.
     */
    private boolean m_fetchPageAsHTML = false;

    private ReportHTMLRendererOptions m_HTMLRenderingOptions = null;
    
    private boolean m_isAllowIncompletePageCount = false;
    
    private String m_exportFormatId = null;
    
    private PropertyBag m_exportOptionsPropertyBag = null;
    
    private OutputStream m_exportOutputStream = null;


    /**
     * This method is called by the parser when a child member is encountered. This method
     * returns the created object and the parser will proceed to parse the child.
     *
     * @param eleName
     *            Name of element
     * @param attrs
     *            The element's attributes
     * @param ctxt
     *            The XMLSerializationContext
     * @param objState
     *            The object state
     * @return The child object to be parsed.
     */
    @Override
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
            Map objState, boolean[] bLoaded)
    {
        // The object is built from the element's attributes before the name is checked, and it is
        // returned even when no field matches, so the parser still descends into unknown children.
        // A null result is stored as is and clears a field set earlier. A result of the wrong type
        // throws ClassCastException at the cast.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // These names must match the tags used in saveContents. Note that the ExportOptions
        // element fills m_ExportFormatOptions.
        if (eleName.equals("SearchPath"))
            m_SearchPath = (IGroupPath)newObject;
        else if (eleName.equals("GroupPath"))
            m_GroupPath = (IGroupPath)newObject;
        else if (eleName.equals("TotallerBranch"))
            m_TotallerBranch = (IGroupPath)newObject;
        else if (eleName.equals("ContainingGroupPath"))
            m_ContainingGroupPath = (IGroupPath)newObject;
        else if (eleName.equals("ExportOptions"))
            m_ExportFormatOptions = (IExportFormatOptions)newObject;
        else if (eleName.equals("MaxNodes"))
            m_MaxNodes = (IGroupPath)newObject;
        else if (eleName.equals("ParameterFields"))
            m_spParameterFields = (Fields)newObject;
        else if (eleName.equals("ClientCapability"))
            m_spClientCapability =(PropertyBag) newObject;
        return newObject;
    }

    public String getContainingGroupName()
    {
        // Null is replaced by "" and stored. After this call, saveContents writes an empty
        // SearchString-style text element instead of a null one. The same pattern is used by the
        // other string getters below.
        if (m_ContainingGroupName == null)
            m_ContainingGroupName = "";
        return m_ContainingGroupName;
    }

    public IGroupPath getContainingGroupPath()
    {
        return m_ContainingGroupPath;
    }

    public int getContainingPageN()
    {
        return m_ContainingPageN;
    }

    public int getContainingXOffset()
    {
        return m_ContainingXOffset;
    }

    public int getContainingYOffset()
    {
        return m_ContainingYOffset;
    }

    public int getExportFormat()
    {
        return m_ExportFormat;
    }

    public IExportFormatOptions getExportFormatOptions()
    {
        return m_ExportFormatOptions;
    }

    public String getExportFormatId(){
    	return m_exportFormatId;
    }
    
    public PropertyBag getExportOptionsPropertyBag() {
        return m_exportOptionsPropertyBag;
    }
    
    public OutputStream getExportOutputStream() {
        return m_exportOutputStream;
    }
    
    public FetchPageNumberFormat getFetchPageNumberFormat()
    {
        // A null format becomes RAW here, not the field's initial TSLV.
        if (m_FetchPageNumberFormat == null)
            m_FetchPageNumberFormat = FetchPageNumberFormat.RAW;
        return m_FetchPageNumberFormat;
    }

    public IGroupPath getGroupPath()
    {
        return m_GroupPath;
    }

    public IGroupPath getMaxNodes()
    {
        return m_MaxNodes;
    }

    public int getNumberOfLevelPastRoot()
    {
        return m_NumberOfLevelPastRoot;
    }

    public int getPageN()
    {
        return m_PageN;
    }

    public Fields getParameterFields()
    {
        // An empty Fields is created on first call and kept. From then on, saveContents writes an
        // empty ParameterFields object instead of a null one.
        if (m_spParameterFields == null)
            m_spParameterFields = new Fields();
        return m_spParameterFields;
    }

    public IGroupPath getSearchPath()
    {
        return m_SearchPath;
    }

    public String getSearchString()
    {
        if (m_SearchString == null)
            m_SearchString = "";
        return m_SearchString;
    }

    public int getStartChildNumber()
    {
        return m_StartChildNumber;
    }

    public String getSubreportName()
    {
        if (m_SubreportName == null)
            m_SubreportName = "";
        return m_SubreportName;
    }

    public IGroupPath getTotallerBranch()
    {
        return m_TotallerBranch;
    }

    public int getXOffset()
    {
        return m_XOffset;
    }

    public int getYOffset()
    {
        return m_YOffset;
    }

    public String getExportFormatName()
    {
        if (m_ExportFormatName == null)
            m_ExportFormatName = "";
        return m_ExportFormatName;
    }

    public String getExportInfoType()
    {
        if (m_ExportInfoType == null)
            m_ExportInfoType = "";
        return m_ExportInfoType;
    }

    public int getSubreportPrintRecordNumber()
    {
        return m_SubreportPrintRecordNumber;
    }

    @Override
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Element names that match no branch below are ignored without error, after the base class
        // has had its chance to handle them.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("ExportFormat"))
            m_ExportFormat = XMLConverter.getInt(sVal);
        else if (eleName.equals("FetchPageNumFormat"))
            m_FetchPageNumberFormat = FetchPageNumberFormat.from_string(sVal);
        else if (eleName.equals("XOffset"))
            m_XOffset = XMLConverter.getInt(sVal);
        else if (eleName.equals("YOffset"))
            m_YOffset = XMLConverter.getInt(sVal);
        else if (eleName.equals("SearchString"))
            m_SearchString = sVal;
        else if (eleName.equals("PageN"))
            m_PageN = XMLConverter.getInt(sVal);
        else if (eleName.equals("SubreportName"))
            m_SubreportName = sVal;
        else if (eleName.equals("ContainingGroupName"))
            m_ContainingGroupName = sVal;
        else if (eleName.equals("ContainingPageN"))
            m_ContainingPageN = XMLConverter.getInt(sVal);
        else if (eleName.equals("ContainingXOffset"))
            m_ContainingXOffset = XMLConverter.getInt(sVal);
        else if (eleName.equals("ContainingYOffset"))
            m_ContainingYOffset = XMLConverter.getInt(sVal);
        else if (eleName.equals("NumberOfLevelPastRoot"))
            m_NumberOfLevelPastRoot = XMLConverter.getInt(sVal);
        else if (eleName.equals("StartChildNumber"))
            m_StartChildNumber = XMLConverter.getInt(sVal);
        else if (eleName.equals("UseDefaultExportOptions"))
            m_UseDefaultExportOptions = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("SearchForward"))
            m_SearchForward = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("ExportFormatName"))
            m_ExportFormatName = sVal;
        else if (eleName.equals("ExportInfoType"))
            m_ExportInfoType = sVal;
        else if (eleName.equals("SubreportPrintRecordNumber"))
            m_SubreportPrintRecordNumber = XMLConverter.getInt(sVal);
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The class-derived type name feeds only the header attributes. The element tags
        // themselves use a fixed name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        // The start and end tags use a fixed name rather than the class-derived type name.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The start and end tags must carry the same name. Changing one without the other produces
        // unbalanced XML.
        writer.writeStartElement("CrystalAnalysis.FetchReportViewingRequest", attrs);
        // 1. write the content
        saveContents(writer, ctxt);
        // 2. write the end element
        writer.writeEndElement("CrystalAnalysis.FetchReportViewingRequest");
    }

    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // Writes under the tag the caller chooses, passing this object to the writer for the start
        // element. The contents are identical to the other overload's, because both call
        // saveContents.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Serializes the members of this request.
     *
     * @param writer
     * @param ctxt
     */
    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base fields come first. The order of the writes below is the order of the child elements
        // in the output.
        super.saveContents(writer, ctxt);
        writer.writeIntElement("ExportFormat", m_ExportFormat, null);

        String strFetchPageNumberFormat = null;
        // Without this check, a null format would throw on toString. With it, a null text element
        // is written, which readElement later passes to from_string.
        if (m_FetchPageNumberFormat != null)
        {
            strFetchPageNumberFormat = m_FetchPageNumberFormat.toString();
        }
        writer.writeTextElement("FetchPageNumFormat", strFetchPageNumberFormat, null);

        writer.writeIntElement("XOffset", m_XOffset, null);
        writer.writeIntElement("YOffset", m_YOffset, null);
        // A null path casts without error, so every object field is handed to writeObjectElement
        // even when unset.
        writer
                .writeObjectElement((IXMLSerializable)m_SearchPath, "SearchPath", ctxt);
        writer.writeTextElement("SearchString", m_SearchString, null);
        writer.writeIntElement("PageN", m_PageN, null);
        writer.writeObjectElement((IXMLSerializable)m_GroupPath, "GroupPath", ctxt);
        writer.writeObjectElement((IXMLSerializable)m_TotallerBranch, "TotallerBranch",
                ctxt);
        writer.writeTextElement("SubreportName", m_SubreportName, null);
        writer.writeTextElement("ContainingGroupName", m_ContainingGroupName, null);
        writer.writeObjectElement((IXMLSerializable)m_ContainingGroupPath,
                "ContainingGroupPath", ctxt);
        writer.writeIntElement("ContainingPageN", m_ContainingPageN, null);
        writer.writeIntElement("ContainingXOffset", m_ContainingXOffset, null);
        writer.writeIntElement("ContainingYOffset", m_ContainingYOffset, null);
        writer.writeObjectElement((IXMLSerializable)m_ExportFormatOptions, "ExportOptions",
                ctxt);
        writer.writeObjectElement((IXMLSerializable)m_MaxNodes, "MaxNodes", ctxt);
        writer.writeIntElement("NumberOfLevelPastRoot", m_NumberOfLevelPastRoot, null);
        writer.writeIntElement("StartChildNumber", m_StartChildNumber, null);
        // The raw field is written, not getParameterFields(), so no empty Fields is created here.
        writer.writeObjectElement(m_spParameterFields, "ParameterFields",
                ctxt);
        writer.writeObjectElement(m_spClientCapability, "ClientCapability",
                ctxt);

        writer.writeBooleanElement("UseDefaultExportOptions", m_UseDefaultExportOptions,
                null);
        writer.writeBooleanElement("SearchForward", m_SearchForward, null);
        // String fields are written as stored. Null stays null unless the matching getter has
        // already replaced it with "".
        writer.writeTextElement("ExportFormatName", m_ExportFormatName, null);
        writer.writeTextElement("ExportInfoType", m_ExportInfoType, null);
        // Written last. A value of -1 is written when the field was never set.
        writer.writeIntElement("SubreportPrintRecordNumber",
                m_SubreportPrintRecordNumber, null);
    }

    public void setContainingGroupName(String containingGroupName)
    {
        m_ContainingGroupName = containingGroupName;
    }

    public void setContainingGroupPath(IGroupPath containingGroupPath)
    {
        m_ContainingGroupPath = containingGroupPath;
    }

    public void setContainingPageN(int containingPageN)
    {
        m_ContainingPageN = containingPageN;
    }

    public void setContainingXOffset(int containingXOffset)
    {
        m_ContainingXOffset = containingXOffset;
    }

    public void setContainingYOffset(int containingYOffset)
    {
        m_ContainingYOffset = containingYOffset;
    }

    public void setExportFormat(int exportFormat)
    {
        m_ExportFormat = exportFormat;
    }

    public void setExportFormatOptions(IExportFormatOptions options)
    {
        m_ExportFormatOptions = options;
    }

    public void setExportFormatId(String exportFormatId){
    	m_exportFormatId = exportFormatId;
    }

    /**
     * The stream is held by reference only. This class neither writes to it nor closes it, and it
     * is not serialized.
     */
    public void setExportOutputStream(OutputStream os) {
        m_exportOutputStream = os;
    }
    
    public void setExportOptionsPropertyBag(PropertyBag exportOptions) {
    	// The caller's bag is copied, not kept. The first call creates a private bag, and later
    	// calls clear it and refill it. Example: setting {a=1} and then {b=2} leaves only b, and
    	// changes to the caller's bag after the call are not seen.
    	if (null == m_exportOptionsPropertyBag) {
    		m_exportOptionsPropertyBag = new PropertyBag();
    	} else {
    		m_exportOptionsPropertyBag.clear();
    	}
    	m_exportOptionsPropertyBag.putAll(exportOptions);
    }
    
    public void setFetchPageNumberFormat(FetchPageNumberFormat fetchPageNumberFormat)
    {
        // Null is accepted here. getFetchPageNumberFormat later reports it as RAW.
        m_FetchPageNumberFormat = fetchPageNumberFormat;
    }

    public void setGroupPath(IGroupPath groupPath)
    {
        m_GroupPath = groupPath;
    }

    public void setMaxNodes(IGroupPath maxNodes)
    {
        m_MaxNodes = maxNodes;
    }

    public void setNumberOfLevelPastRoot(int levelPastRoot)
    {
        m_NumberOfLevelPastRoot = levelPastRoot;
    }

    public void setPageN(int pageN)
    {
        m_PageN = pageN;
    }

    public void setParameterFields(Fields parameterFields)
    {
        // A null argument is stored. getParameterFields will then create and keep a fresh empty
        // Fields on its next call.
        m_spParameterFields = parameterFields;
    }

    public void setSearchPath(IGroupPath searchPath)
    {
        m_SearchPath = searchPath;
    }

    public void setSearchString(String searchString)
    {
        m_SearchString = searchString;
    }

    public void setStartChildNumber(int childNumber)
    {
        m_StartChildNumber = childNumber;
    }

    public void setSubreportName(String subreportName)
    {
        m_SubreportName = subreportName;
    }

    public void setTotallerBranch(IGroupPath totallerBranch)
    {
        m_TotallerBranch = totallerBranch;
    }

    public void setXOffset(int xOffset)
    {
        m_XOffset = xOffset;
    }

    public void setYOffset(int yOffset)
    {
        m_YOffset = yOffset;
    }

    public void setClientCapability(PropertyBag clientCapability)
    {
        m_spClientCapability = clientCapability;
    }

    public PropertyBag getClientCapability()
    {
        return m_spClientCapability;
    }

    /**
     * Controls no logic in this class. It is only carried to and from XML as
     * UseDefaultExportOptions.
     */
    public boolean getUseDefaultExportOptions()
    {
        return m_UseDefaultExportOptions;
    }

    public void setUseDefaultExportOptions(boolean useDefault)
    {
        m_UseDefaultExportOptions = useDefault;
    }

    /**
     * Reads the SearchForward flag, which defaults to true and round-trips through XML.
     */
    public boolean IsSearchForward()
    {
        return m_SearchForward;
    }

    public void setSearchForward(boolean searchForward)
    {
        m_SearchForward = searchForward;
    }

    public void setExportFormatName(String exportFormatName)
    {
        m_ExportFormatName = exportFormatName;
    }

    public void setExportInfoType(String exportInfoType)
    {
        m_ExportInfoType = exportInfoType;
    }

    public void setSubreportPrintRecordNumber(int subreportPrintRecordNumber)
    {
        m_SubreportPrintRecordNumber = subreportPrintRecordNumber;
    }
    
    /**
     * Memory-only flag, false by default. It is reset to false on any request rebuilt from XML.
     */
    public boolean isFetchPageAsHTML()
    {
        return m_fetchPageAsHTML;
    }
    
    public void setFetchPageAsHTML(boolean pageAsHTML)
    {
        this.m_fetchPageAsHTML = pageAsHTML;
    }
    
    /**
     * Memory-only, like the HTML flag. The value is not written by saveContents.
     */
    public void setAllowIncompletePageCount(boolean isAllowIncompletePageCount) {
        this.m_isAllowIncompletePageCount = isAllowIncompletePageCount;
    }
    
    public boolean IsAllowIncompletePageCount() {
        return m_isAllowIncompletePageCount;
    }

	/**
	 * @return the m_HTMLRenderingOptions
	 */
	public ReportHTMLRendererOptions getHTMLRenderingOptions() {
		// Returns the stored options without a default, so this is null until
		// setHTMLRenderingOptions is called. It is never filled from XML.
		return m_HTMLRenderingOptions;
	}

	/**
	 * @param renderingOptions the m_HTMLRenderingOptions to set
	 */
	public void setHTMLRenderingOptions(ReportHTMLRendererOptions renderingOptions) {
		// The reference is stored as given, and null is allowed.
		m_HTMLRenderingOptions = renderingOptions;
	}
}
