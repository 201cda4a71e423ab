/*
 * Holds a report document's parts on top of the data kept by DataDocument: report and print
 * options, XML export formats, summary info, style set, report definition, template info, history
 * infos and a major and minor version. Most getters create a default part on first access, so
 * callers rarely see null, while the fields stay null until set, copied, restored or read. copyTo
 * copies each part either by sharing the reference or, on a deep copy, by copying into the
 * destination's existing part or cloning it; clone and the copy constructor are both built on it.
 * XML writing goes through save and saveContents. Reading back goes through createMember for
 * nested objects and readElement for the two version numbers, matched by the same element names.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.styles.IStyleSet;
import com.dranetor.sdk.occa.report.styles.StyleSet;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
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
 * This class represent a ReportDocument
 * <p>
 */
public class ReportDocument extends DataDocument
                      implements IXMLSerializable, IReportDocument {
    
    /**
     * Constructs a ReportDocument object
     * @param ir is the IReportDocument whose contents are copied
     */
    public ReportDocument(IReportDocument ir)
    {
    	// The source's copyTo does a deep copy into this new instance, so this document gets its
    	// own parts rather than the source's; a null source fails here with a
    	// NullPointerException.
    	ir.copyTo(this, true);
    }
    /************************************************************************/
    /**
     * Default constructor.
     *
     */
    public ReportDocument() {
    }

    /************************************************************************/
    /**
     * Returns a clone with all its members copied.
     *
     * @param boolean bCopyContents
     * @return Object cloned object
     */
    public Object clone(boolean bCopyContents) {
        // The new document is filled by copyTo, so a shallow clone shares every part with this
        // document while a deep clone gets its own copies.
        IReportDocument rd = new ReportDocument();
        copyTo(rd, bCopyContents);
        return rd;
    }

    /************************************************************************/
    /**
     * Copy the content of the object into another object.
     *
     * @param Object destObject, boolean deepCopy
     * @return void
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // Null destinations and any destination that is not a ReportDocument are rejected before
        // anything is written, so a failed call leaves the destination unchanged.
        if(destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001422");
        }

        if(destObject instanceof ReportDocument == false) {
            throw new ReportSDKClassCastException("CRSDK00002350");
        }

        // The base class copies its own data first; the parts below belong only to ReportDocument.
        super.copyTo(destObject, deepCopy);

        ReportDocument castDest = (ReportDocument)destObject;


        // On a deep copy the destination's getter creates a default part if it had none, and
        // CloneUtil.canCopyTo decides whether this part can be copied into that existing object in
        // place; otherwise a fresh clone replaces it. When this part is null or the copy is
        // shallow, the destination receives the same reference, so a null part here also clears
        // the destination's part.
        if(m_ReportOptions != null && deepCopy == true) {
            if(CloneUtil.canCopyTo(m_ReportOptions, castDest.getReportOptions())) {
                m_ReportOptions.copyTo(castDest.getReportOptions(), true);
            }
            else {
                castDest.setReportOptions((IReportOptions) m_ReportOptions.clone(deepCopy));
            }
        }
        else {
            castDest.setReportOptions(m_ReportOptions);
        }

        // Print options, export formats and template info are always cloned on a deep copy,
        // without trying to reuse the destination's existing object.
        if(m_PrintOptions != null && deepCopy == true ) {
            castDest.setPrintOptions((IPrintOptions) m_PrintOptions.clone(deepCopy));
        }
        else {
           castDest.setPrintOptions(m_PrintOptions);
        }

        if(m_XMLExportFormats != null
           && deepCopy == true) {
            castDest.setXMLExportFormats((XMLExportFormats) m_XMLExportFormats.clone(deepCopy));
        }
        else {
            castDest.setXMLExportFormats(m_XMLExportFormats);
        }

        if(m_SummaryInfo != null && deepCopy == true) {
            if(CloneUtil.canCopyTo(m_SummaryInfo, castDest.getSummaryInfo())) {
                m_SummaryInfo.copyTo(castDest.getSummaryInfo(), true);
            }
            else {
                castDest.setSummaryInfo((ISummaryInfo)m_SummaryInfo.clone(deepCopy));
            }
        }
        else {
            castDest.setSummaryInfo(m_SummaryInfo);
        }

        if(m_StyleSet != null && deepCopy == true) {
            if(CloneUtil.canCopyTo(m_StyleSet, castDest.getStyleSet())) {
                m_StyleSet.copyTo(castDest.getStyleSet(), true);
            }
            else {
                castDest.setStyleSet(m_StyleSet.clone(deepCopy));
            }
        }
        else {
            castDest.setStyleSet(m_StyleSet);
        }

        if(m_ReportDefinition != null && deepCopy == true) {
            if(CloneUtil.canCopyTo(m_ReportDefinition, castDest.getReportDefinition())) {
                m_ReportDefinition.copyTo(castDest.getReportDefinition(), true);
            }
            else {
                castDest.setReportDefinition((IReportDefinition)m_ReportDefinition.clone(deepCopy));
            }
        }
        else {
            castDest.setReportDefinition(m_ReportDefinition);
        }

        // The version numbers are plain ints and are copied the same way for deep and shallow
        // copies.
        castDest.setMajorVersion(m_MajorVersion);
        castDest.setMinorVersion(m_MinorVersion);

        if(m_TemplateInfo != null && deepCopy == true) {
            castDest.setTemplateInfo((TemplateInfo)m_TemplateInfo.clone(deepCopy));
        }
        else {
            castDest.setTemplateInfo(m_TemplateInfo);
        }
        // History infos follow the same in-place-or-clone rule as report options, so on a deep
        // copy the destination's existing HistoryInfos object may be updated rather than replaced.
        if(m_HistoryInfos != null && deepCopy == true) {
            if(CloneUtil.canCopyTo(m_HistoryInfos, castDest.getHistoryInfos())) {
                m_HistoryInfos.copyTo(castDest.getHistoryInfos(), true);
            }
            else {
                castDest.setHistoryInfos((HistoryInfos)m_HistoryInfos.clone(deepCopy));
            }
        }
        else {
            castDest.setHistoryInfos(m_HistoryInfos);
        }
    }

    /************************************************************************/
    /**
     * method used when restoring object on XMLSerialization.
     *
     * <p>
     * The framework will invoke this method whenever it encounters an elment
     * that is not part of its base object members. One usage of this method will
     * be to read properties with attributes.
     * </p>
     */
    public Object createMember(String sElementName, Attributes attrs,
        XMLSerializationContext objState, Map objMap, boolean[] objBool) {

        // The factory builds the nested object from the attributes before the element name is
        // checked, so an element whose name matches none of the branches below still yields an
        // object that is returned but not kept on this document.
        Object obj = ClassFactory.createObject(attrs, objState,
                                               objBool);

        // UID, Database and DataDefinition go through the inherited setters while the other parts
        // are stored straight into the fields; a restored object of the wrong type fails with a
        // ClassCastException at its cast.
        if (sElementName.equals("UID")) {
          setUID((PropertyBag) obj);
        }
        else if (sElementName.equals("SummaryInfo")) {
            this.m_SummaryInfo = (ISummaryInfo) obj;
         }
        else if (sElementName.equals("StyleSet")) {
            this.m_StyleSet = (IStyleSet) obj;
         }
        else if (sElementName.equals("Database")) {
            setDatabase((IDatabase) obj);
        }
        else if ( sElementName.equals("DataDefinition")) {
            setDataDefinition((IDataDefinition) obj);
       }
       else if (sElementName.equals("ReportDefinition")) {
            // The field has the concrete ReportDefinition type, so only that class can be restored
            // for this element.
            this.m_ReportDefinition = (ReportDefinition) obj;
       }
       else if (sElementName.equals("ReportOptions")) {
            this.m_ReportOptions = (IReportOptions)obj;
       }
       else if (sElementName.equals("PrintOptions")) {
            this.m_PrintOptions = (IPrintOptions)obj;
       }
       else if (sElementName.equals("XMLExportFormats")) {
          this.m_XMLExportFormats = (XMLExportFormats)obj;
       }
       else if (sElementName.equals("TemplateInfo")) {
           this.m_TemplateInfo = (TemplateInfo)obj;
       }
       else if (sElementName.equals("HistoryInfos")) {
           this.m_HistoryInfos = (HistoryInfos)obj;
       }


       // The created object is handed back to the caller whether or not one of the branches kept
       // it.
       return obj;

    }

    /************************************************************************/
    /**
     * Method used by XMLSerialization.
     *
     */
    public void endElement(String sElementName, Map objState) {

    }

    /************************************************************************/
    /**
     * Returns The major version number.
     *
     * @return int The major version number.
     */
    public int getMajorVersion() {
        return m_MajorVersion;
    }

    /************************************************************************/
    /**
     * Returns The minor version number.
     *
     * @return int The minor version number.
     */
    public int getMinorVersion() {
        return m_MinorVersion;
    }

    /************************************************************************/
    /**
     * Returns The report definition.
     *
     * @return ReportDefinition The report definition.
     */
    public ReportDefinition getReportDefinition() {
        // The first call stores a new empty ReportDefinition, so this getter never returns null
        // and later calls see the same instance; the getters below follow the same pattern.
        if (this.m_ReportDefinition == null) {
            this.m_ReportDefinition = new ReportDefinition();
        }
        return this.m_ReportDefinition;
    }

    /************************************************************************/
    /**
     * Returns The report options.
     *
     * @return IReportOptions The report options.
     */
    public IReportOptions getReportOptions() {
        if (this.m_ReportOptions == null) {
            this.m_ReportOptions = new ReportOptions();
        }
        return this.m_ReportOptions;
    }

    /************************************************************************/
    /**
     * Returns The print options.
     *
     * @return IPrintOptions The print options.
     */
    public IPrintOptions getPrintOptions() {
        if (this.m_PrintOptions == null) {
            this.m_PrintOptions = new PrintOptions();
        }
        return this.m_PrintOptions;
    }

    /************************************************************************/
    /**
     * Returns The XML export formats.
     *
     * @return XMLExportFormats
     */
    public XMLExportFormats getXMLExportFormats() {
        if (this.m_XMLExportFormats == null) {
            this.m_XMLExportFormats = new XMLExportFormats();
        }
        return this.m_XMLExportFormats;
    }
    /************************************************************************/
    /**
     * Returns the StyleSet for this report document.
     *
     * @return IStyleSet
     */
    public IStyleSet getStyleSet() {
        // A document read from XML without a StyleSet element gets an empty StyleSet here on first
        // access.
        if (m_StyleSet == null) {
            m_StyleSet = new StyleSet();
        }
        return m_StyleSet;
    }
    /************************************************************************/
    /**
     * Returns The summary info.
     *
     * @return ISummaryInfo The summary info.
     */
    public ISummaryInfo getSummaryInfo() {
        if (m_SummaryInfo == null) {
            m_SummaryInfo = new SummaryInfo();
        }
        return m_SummaryInfo;
    }

    /**
     * Unlike the other parts, template info is not created on demand, so this may return null.
     */
    public TemplateInfo getTemplateInfo()
    {
        return this.m_TemplateInfo;
    }
    public HistoryInfos getHistoryInfos()
    {
        if (this.m_HistoryInfos == null)
            this.m_HistoryInfos = new HistoryInfos();
        return this.m_HistoryInfos;
    }

    /************************************************************************/
    /**
     * Compare members with an object.
     *
     * @param obj compare object
     * @return Boolean true, if members and obj has same member values.
     */
    public boolean hasContent(Object obj) {

        // A null argument also returns false here, since instanceof is false for null.
        if (obj instanceof IReportDocument == false) {
            return false;
        }

        // Base-class data is compared first, so a mismatch there returns before any part below is
        // read or created.
        if(super.hasContent(obj) == false)
        {
            return false;
        }

        IReportDocument compare = (IReportDocument) obj;

        if (m_MajorVersion != compare.getMajorVersion()) {
            return false;
        }

        if (m_MinorVersion != compare.getMinorVersion()) {
            return false;
        }

        // Both sides are read through their getters, which create default parts where a field was
        // null; comparing can therefore fill empty fields on this document and, when compare is a
        // ReportDocument, on it too, and a missing part compares like a default one.
        if (! CloneUtil.hasContent(this.getReportDefinition(), compare.getReportDefinition())) {
            return false;
        }

        if (! CloneUtil.hasContent(this.getReportOptions(), compare.getReportOptions())) {
            return false;
        }

        if (! CloneUtil.hasContent(this.getSummaryInfo(), compare.getSummaryInfo())) {
            return false;
        }

        if (! CloneUtil.hasContent(this.getStyleSet(), compare.getStyleSet())) {
            return false;
        }
        if (!CloneUtil.hasContent(this.getHistoryInfos(), compare.getHistoryInfos()))
        {
            return false;
        }
        return true;
    }

    /************************************************************************/
    /**
     * method used when restoring object on XMLSerialization.
     *
     * <p>
     * The framework will invoke this method whenever it encounters an elment
     * that is not part of its base object members. One usage of this method will
     * be to read properties with attributes.
     * </p>
     */
    public void readElement(String sElementName, String sElementContent,
        Attributes attrs, Map objMap) {

        // The base class reads its own elements first; MajorVersion and MinorVersion are the only
        // simple elements read here, while the other parts arrive as objects through createMember.
        super.readElement(sElementName, sElementContent, attrs, objMap);

        if (sElementName.equals("MajorVersion")) {
            // XMLConverter.getInt turns the element text into the int; the name matches the one
            // written by saveContents.
            m_MajorVersion = XMLConverter.getInt(sElementContent);
        }

        if (sElementName.equals("MinorVersion")) {
            m_MinorVersion = XMLConverter.getInt(sElementContent);
        }


    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void save(XMLWriter writer, XMLSerializationContext objState) throws
        IOException {


        // The header attributes are derived from the runtime class name, so a subclass writes its
        // own type while keeping the PriteRio.ReportDocument element name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().
            getName());
        Properties objProp = XMLSerializationHelper.getHeaderAttributes(
            sTypeName);

        writer.writeStartElement("PriteRio.ReportDocument", objProp);
        saveContents(writer, objState);
        writer.writeEndElement("PriteRio.ReportDocument");
    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void save(XMLWriter writer, String sElementPath,
                     XMLSerializationContext objState) throws IOException {

        // Used when this document is nested inside another object: the element takes the caller's
        // path as its name and holds the same contents as the root form.
        writer.writeStartObjectElement(sElementPath,
                                       "2",
                                       this, objState);
        saveContents(writer, objState);
        writer.writeEndElement(sElementPath);
    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext objState) throws
        IOException {

        // Base data is written first, then each part, under the names that createMember and
        // readElement look for, so the output can be read back. Fields are passed directly rather
        // than through the getters, so parts that were never created are not created here.
        // Interface-typed fields are cast to IXMLSerializable, so a part whose class does not
        // implement it fails with a ClassCastException.
        super.saveContents(writer, objState);

        writer.writeObjectElement((IXMLSerializable) m_SummaryInfo, "SummaryInfo", objState);
        writer.writeObjectElement((IXMLSerializable) m_StyleSet, "StyleSet", objState);
        writer.writeObjectElement(m_ReportDefinition,
                                  "ReportDefinition", objState);
        writer.writeObjectElement((IXMLSerializable) m_ReportOptions, "ReportOptions",
                                  objState);
        writer.writeObjectElement((IXMLSerializable) m_PrintOptions, "PrintOptions", objState);
        writer.writeObjectElement(m_XMLExportFormats,
                                  "XMLExportFormats",objState);
        writer.writeIntElement("MajorVersion", m_MajorVersion, null);
        writer.writeIntElement("MinorVersion", m_MinorVersion, null);
        writer.writeObjectElement( m_TemplateInfo, "TemplateInfo", objState);
        writer.writeObjectElement( m_HistoryInfos, "HistoryInfos", objState);

    }

    /************************************************************************/
    /**
     * Sets The major version number.
     *
     * @param int The major version number.
     */
    public void setMajorVersion(int MajorVersion) {
        // No range check is made; any int is kept and written back unchanged.
        m_MajorVersion = MajorVersion;
    }

    /************************************************************************/
    /**
     * Sets The minor version number.
     *
     * @param int The minor version number.
     */
    public void setMinorVersion(int MinorVersion) {
        m_MinorVersion = MinorVersion;
    }

    /************************************************************************/
    /**
     * Sets The report definition.
     *
     * @param IReportDefinition The report definition.
     */
    public void setReportDefinition(IReportDefinition ReportDefinition) {
        // The cast rejects an IReportDefinition that is not a ReportDefinition with a
        // ClassCastException; null passes, and the next getReportDefinition call then creates a
        // new empty definition.
        this.m_ReportDefinition = (ReportDefinition)ReportDefinition;
    }

    /************************************************************************/
    /**
     * Sets The report option.
     *
     * @param IReportOptions The report options.
     */
    public void setReportOptions(IReportOptions ReportOptions) {
        // Null is accepted and makes the next getReportOptions call create a default
        // ReportOptions.
        this.m_ReportOptions = ReportOptions;
    }

    /************************************************************************/
    /**
     * Sets The print option.
     *
     * @param IPrintOptions The print options.
     */
    public void setPrintOptions(IPrintOptions PrintOptions) {
        this.m_PrintOptions = PrintOptions;
    }

    /************************************************************************/
    /**
     * Sets The XML export formats.
     *
     * @param XMLExportFormats The XMLExport information.
     */
    public void setXMLExportFormats(XMLExportFormats XMLExportFormats) {
        this.m_XMLExportFormats = XMLExportFormats;
    }

    /************************************************************************/
    /**
     * Sets The summary info.
     *
     * @param ISummaryInfo ->The summary info.
     */
    public void setSummaryInfo(ISummaryInfo SummaryInfo) {
        m_SummaryInfo = SummaryInfo;
    }
    /************************************************************************/
    /**
     * Sets The IStyleSet that this report document will be using.
     *
     * @param IStyleSet
     */
     public void setStyleSet(IStyleSet iStyleSet) {
        m_StyleSet = iStyleSet;
    }

    /**
     * Null is kept as it is, since getTemplateInfo does not create a default.
     */
    public void setTemplateInfo( TemplateInfo info )
    {
        this.m_TemplateInfo = info;
    }
    /**
     * Passing null makes getHistoryInfos create an empty HistoryInfos on its next call.
     */
    public void setHistoryInfos( HistoryInfos infos )
    {
        this.m_HistoryInfos = infos;
    }
    /************************************************************************/
    /**
     * Method used by XMLSerialization.
     *
     */
    public void startElement(String sElementName, Map objState,
                             Attributes attrs) {
    }

    /************************************************************************/
    //Data members
    /************************************************************************/
    private IReportOptions m_ReportOptions = null;
    /**
     * Null until set, copied, restored or first read through its getter; the other part fields
     * follow the same rule, except m_TemplateInfo, which no getter fills.
     */
    private ISummaryInfo m_SummaryInfo = null;
    private IStyleSet m_StyleSet;
    /**
     * Both version numbers start at 0 and travel through XML as the MajorVersion and MinorVersion
     * elements.
     */
    private int m_MajorVersion = 0;
    private int m_MinorVersion = 0;
    /**
     * The concrete type is why setReportDefinition and createMember cast to ReportDefinition.
     */
    private ReportDefinition m_ReportDefinition = null;
    private IPrintOptions m_PrintOptions = null;
    private XMLExportFormats m_XMLExportFormats = null;
    private TemplateInfo m_TemplateInfo = null;
    private HistoryInfos m_HistoryInfos = null;
}
