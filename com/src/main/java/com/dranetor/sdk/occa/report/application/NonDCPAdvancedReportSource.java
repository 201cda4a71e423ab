/*
 * Wraps one AdvancedReportSource and hands almost every report source, XML serialization and
 * Externalizable call straight to it. The delegate is created by either constructor and replaced
 * when the object is read back by readExternal. The wrapper does its own work in only a few
 * places: save puts its own element around the delegate's contents, and getParamPromptingInfo and
 * resolveParamPromptingResult throw without calling the delegate. dispose releases the delegate,
 * and finalize calls dispose when the wrapper is garbage-collected.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.reportsource.DestinationPageInfo;
import com.dranetor.sdk.occa.report.reportsource.IAdvancedReportSource;
import com.dranetor.sdk.occa.report.reportsource.IDrillDownRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IDrillReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindGroupRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindTextRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationResult;
import com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IRequestContextBase;
import com.dranetor.sdk.occa.report.reportsource.ITotallerNodeID;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ReportInfo;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An Advanced Report Source which can be used to view non-DCP reports.
 * This class is only here for convenience, everything is done by AdvancedReportSource.
 */
public class NonDCPAdvancedReportSource implements IReportSource,
    IAdvancedReportSource,
    IXMLSerializable,
    Externalizable
{
    /**
     * Every constructor and readExternal set this field, but only writeExternal and dispose check
     * it for null; every other method dereferences it directly.
     */
    private AdvancedReportSource reportSource = null;
    /**
     * Tag name that save(XMLWriter, XMLSerializationContext) writes for both the start and the end
     * element, so the two always match.
     */
    private static final String CLASS_NAME = "PriteRio.NonDCPAdvancedReportSource";

    /**
     * Externalizable requires a public no-argument constructor; it creates an unbound delegate,
     * and readExternal later replaces it.
     */
    public NonDCPAdvancedReportSource()
    {
        this.reportSource = new AdvancedReportSource();
    }

    /**
     * Package-private; binds the delegate to the given client document.
     */
    NonDCPAdvancedReportSource(ReportClientDocument inClientDoc)
    {
        this.reportSource = new AdvancedReportSource(inClientDoc);
    }

    /**
     * Discards whatever delegate the constructor made and lets a fresh one read the stream, so the
     * stream layout is exactly what AdvancedReportSource.writeExternal produces.
     */
    public void readExternal(ObjectInput inStream) throws IOException, ClassNotFoundException
    {
        // construct a report source for it to delegate to
        this.reportSource = new AdvancedReportSource();
        this.reportSource.readExternal(inStream);
    }

    /**
     * With a null delegate nothing is written to the stream at all.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        if(this.reportSource != null)
        {
            this.reportSource.writeExternal(out);
        }
    }

    public void dispose()
    {
        if(this.reportSource != null)
        {
            this.reportSource.dispose();
        }
    }

    public ITotallerNodeID drillGraph(IDrillDownRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.drillGraph(reqctx);
    }

    public ITotallerNodeID drillReportPart(IDrillReportPartRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.drillReportPart(reqctx);
    }

    /**
     * Returns the exported content as a stream, while the overload below writes it into a
     * caller-supplied stream.
     */
    public InputStream export(IExportOptions exportoptions, IRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.export(exportoptions, reqctx);
    }

    public void export(IExportOptions options, IRequestContext context, OutputStream outStream) throws ReportSDKExceptionBase {
        this.reportSource.export(options, context, outStream);
    }

    public int findGroup(IFindGroupRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.findGroup(reqctx);
    }

    public int findText(IFindTextRequestContext reqctx) throws ReportSDKExceptionBase
    {
        return this.reportSource.findText(reqctx);
    }

    public String getClassFactoryName()
    {
        return this.reportSource.getClassFactoryName();
    }

    public Object getDocument()
    {
        return this.reportSource.getDocument();
    }

    public ReportPartIDs getInitialReportPart()
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getInitialReportPart();
    }

    public ReportPartIDs getInitialReportPartEx(IRequestContextBase reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getInitialReportPartEx(reqctx);
    }

    public int getLastPageNumber(IRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getLastPageNumber(reqctx);
    }

    public InputStream getPage(IPageRequestContext requestContext)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getPage(requestContext);
    }

    public ConnectionInfos getPromptDatabaseLogOnInfos(IPromptingRequestInfo info)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getPromptDatabaseLogOnInfos(info);
    }

    public Fields getPromptParameterFields(IPromptingRequestInfo info)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getPromptParameterFields(info);
    }

    public ReportInfo getReportInfo(IRequestContextBase reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getReportInfo(reqctx);
    }

    public InputStream getReportParts(IReportPartRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getReportParts(reqctx);
    }

    public InputStream getTotaller(ITotallerRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getTotaller(reqctx);
    }

    public Alerts getTriggeredAlerts(IRequestContext reqctx)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.getTriggeredAlerts(reqctx);
    }

    public IReportPartNavigationResult navigateToReportPart(
        IReportPartNavigationRequestContext requestContext)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.navigateToReportPart(requestContext);
    }

    public void refresh()
    throws ReportSDKExceptionBase
    {
        this.reportSource.refresh();
    }

    /**
     * Pairs with saveState below; the state string is whatever the delegate produces and accepts,
     * passed through unchanged.
     */
    public void loadState(String state)
    {
        this.reportSource.loadState(state);
    }

    public String saveState()
    {
        return this.reportSource.saveState();
    }

    public DestinationPageInfo mapRecordToPage(IGroupPath groupPath,
        int rowCountInGroup,
        IGroupPath groupIdentifier,
        String recordIdentifier)
    throws ReportSDKException
    {
        return this.reportSource.mapRecordToPage(groupPath,rowCountInGroup,groupIdentifier,recordIdentifier);
    }

    public Object newReportSource(Object doc, Locale locale)
    throws ReportSDKExceptionBase
    {
        return this.reportSource.newReportSource(doc, locale);
    }

    public void setReportSourceFactory(Object factory)
    {
        this.reportSource.setReportSourceFactory(factory);
    }

    /**
     * Calls dispose when the wrapper is garbage-collected, so the delegate is also released on
     * that path, even if dispose was already called.
     */
    @Override
    protected void finalize()
    {
        dispose();
    }

    /**
     *  this is to obtain the capabilities the report server has.
     * @return info contain the capabilities.
     * @throws ReportSDKExceptionBase
     */
    public PropertyBag getServerCapabilities() throws ReportSDKExceptionBase
    {
        // Capabilities are reported by the delegate; the wrapper does not filter or change them.
        return this.reportSource.getServerCapabilities();
    }

    /**
     * this is to obtain the exporting formats.
     * @param locale the locale to use.
     * @return Property bag contain the available exporting formats.
     */
    public PropertyBag getAvailableExportFormats(Locale locale) throws ReportSDKExceptionBase
    {
        return this.reportSource.getAvailableExportFormats(locale);
    }

    /**
     * The XML deserialization callbacks below all go to the delegate, so members read from XML
     * rebuild its state, not this wrapper's.
     */
    public Object createMember(String typeName, Attributes attributes, XMLSerializationContext context, Map members, boolean[] keepMember)
    {
        return this.reportSource.createMember(typeName, attributes, context, members, keepMember);
    }

    public void endElement(String qName, Map members)
    {
        this.reportSource.endElement(qName, members);
    }

    public void readElement(String name, String text, Attributes attributes, Map members)
    {
        this.reportSource.readElement(name, text, attributes, members);
    }

    public void save(XMLWriter xmlOut, XMLSerializationContext context) throws IOException
    {
        // The tag is always CLASS_NAME, but the header attributes come from the runtime class
        // name, so a subclass writes its own class name in the attributes under the same tag.
        xmlOut.writeStartElement(CLASS_NAME, XMLSerializationHelper.getHeaderAttributes(XMLConverter.getXMLFromClassName(getClass().getName())));
        saveContents(xmlOut, context);
        xmlOut.writeEndElement(CLASS_NAME);
    }

    public void save(XMLWriter xmlOut, String name, XMLSerializationContext context) throws IOException
    {
        // Writes an object element under the caller's name, passing the string "2" and this object
        // to writeStartObjectElement; the end tag uses the same name.
        xmlOut.writeStartObjectElement(name, "2", this, context);
        saveContents(xmlOut, context);
        xmlOut.writeEndElement(name);
    }

    public void saveContents(XMLWriter xmlOut, XMLSerializationContext context) throws IOException
    {
        // Both save overloads write their body only here, so the XML body is identical to the
        // delegate's own contents.
        this.reportSource.saveContents(xmlOut, context);
    }

    public void startElement(String qName, Map members, Attributes attributes)
    {
        this.reportSource.startElement(qName, members, attributes);
    }

    /**
     * This is not supported on a Non-DCP report.
     */
    public PropertyBag getParamPromptingInfo(IPromptingRequestInfo promptRequestInfo) throws ReportSDKException
    {
            // Always throws ReportSDKException with code -2147467231 and a null message, without
            // consulting the delegate.
            throw new ReportSDKException(-2147467231, null);
    }

    /**
     * This is not supported on a Non-DCP report.
     */
    public PropertyBag resolveParamPromptingResult(IPromptingRequestInfo promptRequestInfo, Object promptResults) throws ReportSDKException
    {
            // Same unconditional exception as getParamPromptingInfo; the prompt results are
            // ignored.
            throw new ReportSDKException(-2147467231, null);
    }

    /**
     * Returns a bitwise union of the <code>Rights</code> values
     * representing the user's rights with respect to the document.
     * @throws ReportSDKException
     */
     public int getUserRights() throws ReportSDKException {
         // The rights bit set comes back from the delegate unchanged.
         return reportSource.getUserRights();
     }

    /**
     * @return the report title.
     */
    public String getReportTitle() throws ReportSDKException
    {
        return reportSource.getReportTitle();
    }


}
