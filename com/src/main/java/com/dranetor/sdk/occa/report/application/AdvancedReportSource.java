/*
 * Wraps a ReportClientDocument and forwards report-source, advanced-report-source, rowset-provider
 * and prompting calls to the internal report source that the document supplies. The
 * package-private constructor, readExternal and the XML end-of-element callback each take that
 * internal source from the client document and set its report-source hold. The delegating methods
 * depend on one of these having run first. dispose releases the hold and closes the document, and
 * finalize calls dispose. Many forwarding methods are synchronized on this instance, so those
 * calls run one at a time; several others, such as getReportInfo, getTriggeredAlerts and the
 * rowset methods, are not synchronized.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.report.htmlrender.ReportHTMLRenderResult;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.trace.ILogger;
import com.dranetor.sdk.occa.report.lib.trace.TraceManager;
import com.dranetor.sdk.occa.report.reportsource.DestinationPageInfo;
import com.dranetor.sdk.occa.report.reportsource.IAdvancedReportSource;
import com.dranetor.sdk.occa.report.reportsource.IDrillDownRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IDrillReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindGroupRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindTextRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IGetExportInfoRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationResult;
import com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportSourceRowsetProvider;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IRequestContextBase;
import com.dranetor.sdk.occa.report.reportsource.ITotallerNodeID;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ReportInfo;
import com.dranetor.sdk.prompting.IPromptEngine;
import com.dranetor.sdk.prompting.IPromptingFeedback;
import com.dranetor.sdk.prompting.IPromptingInfoProvider;
import com.dranetor.sdk.prompting.IPromptingOption;
import com.dranetor.sdk.prompting.IPromptingResult;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.sdk.prompting.PromptingException;
import com.dranetor.xml.serialization.ClassFactory;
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
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Implements the report-source interfaces by delegation. Persistence covers only the client
 * document, through both Java externalization and the XML serializer, and every other field is
 * rebuilt from that document.
 */
public class AdvancedReportSource implements IReportSource, IAdvancedReportSource,
	Externalizable,IXMLSerializable,IReportSourceRowsetProvider,IPromptEngine {
    /**
     * Every debug message below is guarded by isDebugEnabled, so the logger is not called when
     * debug tracing is off.
     */
    private static final ILogger LOG = TraceManager.getLogger("com.dranetor.sdk.occa.report.application.AdvancedReportSource"); //$NON-NLS-1$
    /**
     * Owns the server session and the opened report. It is null before loading and after dispose,
     * and getDocument hands it out directly.
     */
    private ReportClientDocument m_ClientDocument = null;
    /**
     * Used only to localise the error text in readExternal. It starts at the JVM default and the
     * client-document constructor replaces it with the document's product locale when that lookup
     * succeeds.
     */
    private Locale m_ProductLocale = Locale.getDefault();
    /**
     * Marked transient, and writeExternal never writes it. It is re-read from the client document
     * after readExternal or XML loading, so it is always derived state.
     */
    private transient IReportSource  m_InternalReportSource; 
    

    // XML tags for IXMLSerializable 
    private final static String XML_TAG =  "PriteRio.AdvancedReportSource";  //$NON-NLS-1$
    /**
     * Element name that saveContents writes the document under, and that createMember matches to
     * recognise the document again when reading.
     */
    private final static String XML_TAG_DOCUMENT = "ClientDocument" ;  //$NON-NLS-1$
        
    // Default constructor 
    public AdvancedReportSource(){
    	// Public no-argument constructor, as externalization and the XML class factory require.
    	// The internal source stays null until readExternal or endElement fills it.
    	m_InternalReportSource = null;
    }

    /**
     * Constructor for client document.
     * 
     * Create an advanced report source which is local to the client document object
     * */
    AdvancedReportSource(ReportClientDocument clientDoc) {
    	m_InternalReportSource = null;
        // A null document leaves the document and source null and the locale at the JVM default.
        if (clientDoc != null) {
            m_ClientDocument = clientDoc;
            // Both holds are set here, but dispose releases only the report-source hold.
            m_ClientDocument.holdForClientDoc(true);
            m_ClientDocument.holdForReportSource(true);
            try
			{
				// Any exception is swallowed and the source stays null, so construction never
				// fails on this lookup.
				m_InternalReportSource = m_ClientDocument.getInternalReportSource();
			}
            catch (Exception e)
			{
            	m_InternalReportSource = null;
			}
            try
            {
            	// A failing lookup falls back to the JVM default locale instead of propagating.
            	m_ProductLocale = m_ClientDocument.getProductLocale();
            }
            catch (Exception e)
            {
            	m_ProductLocale = Locale.getDefault();
            }
			
        }       
    }
    
    /**
     * Restores the wrapper from a stream written by writeExternal. That stream holds only the
     * client document, so the internal source and the hold are re-derived from it afterwards.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        if (LOG.isDebugEnabled()) {
           LOG.debug("readExternal() is being called");  //$NON-NLS-1$
        }
        
        // Create a client document to represent the report app server, session and the report source  
        m_ClientDocument = new ReportClientDocument();

        // unhappy return?
        if (m_ClientDocument==null) {
			// The message is looked up in the locale that was current before deserialisation,
			// because the document has not been read yet.
			String errorString = SDKResourceManager.getString("Error_CannotRecoverReportSource", m_ProductLocale); //$NON-NLS-1$
        	throw new IOException(errorString);
        }
        
        // Read client document  information, which includes report application server  
        // report application session as well as the report source 
        m_ClientDocument.readExternal(in);
        // This must follow the document's own readExternal, because the internal source comes from
        // the restored document state. Unlike the constructor, only the report-source hold is set
        // here.
        m_InternalReportSource =  m_ClientDocument.getInternalReportSource();
        m_ClientDocument.holdForReportSource(true);        
    }

    /**
     * Writes only the client document. The locale and the internal source are not written, and
     * when the document is null nothing at all is written.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
         if (LOG.isDebugEnabled()) {
            LOG.debug("writeExternal() is being called");  //$NON-NLS-1$
         }
        if (m_ClientDocument != null)
        {
        	m_ClientDocument.writeExternal(out);
        }
    }
    
    /**
     * Releases the report-source hold before closing the document. The document field is then set
     * to null, so a second call, for example from finalize after an explicit dispose, does
     * nothing. The internal source field is not cleared.
     */
    public synchronized void dispose() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("dispose() is being called");  //$NON-NLS-1$
        }
		if (m_ClientDocument != null)
		{
			m_ClientDocument.holdForReportSource(false);
			try
			{
				m_ClientDocument.close();
			}
			catch(ReportSDKException e)
			{
				// A ReportSDKException from close is printed and not rethrown, so dispose still
				// clears the field and returns normally.
				e.printStackTrace();
			}
			m_ClientDocument=null;
		}	
    }
    
    /**
     * Same pattern as most methods below: an optional debug log, then an unchanged forward of the
     * arguments and result to the internal source. Being synchronized, it cannot overlap other
     * synchronized calls on this instance.
     */
    public synchronized ITotallerNodeID drillGraph(IDrillDownRequestContext drillDownRequestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("drillGraph() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.drillGraph(drillDownRequestContext);
    }

    public synchronized ITotallerNodeID drillReportPart(IDrillReportPartRequestContext requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("drillReportPart() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.drillReportPart(requestContext);
    }

    /**
     * Returns the stream produced by the internal source; the overload below instead writes into
     * the caller's stream.
     */
    public synchronized InputStream export(IExportOptions exportOptions, IRequestContext requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("export() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.export(exportOptions,requestContext);
    }

    /**
     * The caller owns the stream passed in; this method only hands it on to the internal source.
     */
    public synchronized void export(IExportOptions exportOptions, IRequestContext requestContext, OutputStream os) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("export() is being called");  //$NON-NLS-1$
        }
        m_InternalReportSource.export(exportOptions,requestContext, os);
    }

    /**
     * The int result is passed back exactly as the internal source returns it.
     */
    public synchronized int findGroup(IFindGroupRequestContext findGroupRequestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("findGroup() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.findGroup(findGroupRequestContext);
    }

    public synchronized int findText(IFindTextRequestContext findTextRequestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("findText() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.findText(findTextRequestContext);
    }

    /**
     * Returns a fixed factory class name, regardless of state.
     */
    public String getClassFactoryName() {
        return "com.dranetor.sdk.occa.report.application.reportsourcefactory.RasReportSourceFactory"; //$NON-NLS-1$
    }

    /**
     * Hands out the live client document itself, which is null after dispose or before loading.
     */
    public synchronized Object getDocument() {
        return m_ClientDocument;
    }

    /**
     * Not synchronized, unlike most page and part requests, so it can run alongside them.
     */
    public ReportPartIDs getInitialReportPart() throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getInitialReportPart() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getInitialReportPart();
    }

    public ReportPartIDs getInitialReportPartEx(IRequestContextBase requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getInitialReportPartEx() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getInitialReportPartEx(requestContext);
    }

    public synchronized int getLastPageNumber(IRequestContext requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getLastPageNumber() is being called");  //$NON-NLS-1$
        }
    	return m_InternalReportSource.getLastPageNumber(requestContext);
    }

    public synchronized InputStream getPage(IPageRequestContext pageRequestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getPage() is being called");  //$NON-NLS-1$
        }
    	return m_InternalReportSource.getPage(pageRequestContext);
    }

    public synchronized ConnectionInfos getPromptDatabaseLogOnInfos(IPromptingRequestInfo promptingRequestInfo) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getPromptDatabaseLogOnInfos() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getPromptDatabaseLogOnInfos(promptingRequestInfo);
    }

    public synchronized Fields<IParameterField> getPromptParameterFields(IPromptingRequestInfo promptingRequestInfo) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getPromptParameterFields() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getPromptParameterFields(promptingRequestInfo);
    }

    /**
     * Also unsynchronized, and forwarded as is.
     */
    public ReportInfo getReportInfo(IRequestContextBase requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getReportInfo() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getReportInfo(requestContext);
    }

    public synchronized InputStream getReportParts(IReportPartRequestContext requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getReportParts() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getReportParts(requestContext);
    }

    public synchronized InputStream getTotaller(ITotallerRequestContext totallerRequestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getTotaller() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getTotaller(totallerRequestContext);
    }

    public Alerts getTriggeredAlerts(IRequestContext requestContext) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getTriggeredAlerts() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getTriggeredAlerts(requestContext);
    }

    public synchronized IReportPartNavigationResult navigateToReportPart(IReportPartNavigationRequestContext requestObject) throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("navigateToReportPart() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.navigateToReportPart(requestObject);
    }

    public synchronized void refresh() throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
            LOG.debug("refresh() is being called");  //$NON-NLS-1$
        }
        m_InternalReportSource.refresh();
    }
    
    /**
     * Forwards without debug logging.
     */
    public synchronized String getExportInfo(IGetExportInfoRequestContext getExportInfoRequestContext) throws ReportSDKExceptionBase{
    	return m_InternalReportSource.getExportInfo(getExportInfoRequestContext);
    }
    /**
     * The cast chain ends at IAdvancedReportSource, so loading state needs an internal source that
     * implements that interface; otherwise the cast throws ClassCastException.
     */
    public synchronized void loadState(String state) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("loadState() is being called");  //$NON-NLS-1$
        }
        ((IAdvancedReportSource)(IReportSource)
    			((IAdvancedReportSource)m_InternalReportSource)).loadState(state);
    }
    /**
     * Returns whatever state string the internal source produces; loadState takes such a string
     * back.
     */
    public synchronized String saveState() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("saveState() is being called");  //$NON-NLS-1$
        }
        return  ((IAdvancedReportSource)(IReportSource)
    			((IAdvancedReportSource)m_InternalReportSource)).saveState();
    }
    /**
     * Uses the same cast as loadState, and declares only ReportSDKException, not the broader base
     * type.
     */
    public synchronized DestinationPageInfo mapRecordToPage ( IGroupPath groupPath,int recordKey,IGroupPath recordGroupPath,String formula ) throws ReportSDKException{
        if (LOG.isDebugEnabled()) {
            LOG.debug("mapRecordToPage() is being called");  //$NON-NLS-1$
        }
        return ((IAdvancedReportSource)(IReportSource)
    			((IAdvancedReportSource)m_InternalReportSource)).mapRecordToPage(
    					groupPath, recordKey, recordGroupPath, formula );
    }
    
    /**
     * Opens another report in a fresh client document that shares this wrapper's server or
     * session, and returns that document's report source.
     */
    public Object newReportSource(java.lang.Object newReport,Locale productLocale) throws ReportSDKExceptionBase {
         if (LOG.isDebugEnabled()) {
            LOG.debug("newReportSource() is being called");  //$NON-NLS-1$
         }
		// Without a client document there is no session to open the report in
		if (m_ClientDocument == null)
		{
			// A disposed or not-yet-loaded wrapper has no session to reuse, so it yields null
			// rather than opening anything.
			return null;
		}
		// The temporary document gets its connection from the existing one in one of two ways,
		// depending on where the remote agent runs.
		ReportClientDocument newClientDoc = new ReportClientDocument();
		// In the same process, the new document reuses the server object and builds its own
		// session; otherwise it shares the existing session.
		if (m_ClientDocument.getRemoteAgent().isInSameProcess())
		{
			newClientDoc.setReportAppServer(m_ClientDocument.getReportAppSession().getReportAppServer());
		}
		else
		{
			newClientDoc.setReportAppSession(m_ClientDocument.getReportAppSession());
		}
		
		// Open the report
		newClientDoc.open(newReport,65536);
		// Get the report source 
		Object rptSource = newClientDoc.getReportSource();
		// The temporary document is closed before returning, and only the report source obtained
		// from it leaves this method.
		newClientDoc.close();
		// Return the report source
		return rptSource;
    }

    /**
     * The factory argument is ignored; getClassFactoryName supplies a fixed name instead.
     */
    public void setReportSourceFactory(Object f) {
    }


    
    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() {
        // Runs dispose on garbage collection. Because dispose nulls the document, this is harmless
        // after an explicit dispose.
        if (LOG.isDebugEnabled()) {
           LOG.debug("finalize() is being called");  //$NON-NLS-1$
        }
        dispose();
    } 
    
    /**
     * Synchronized forward of the capability bag.
     */
    public synchronized PropertyBag getServerCapabilities() throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
           LOG.debug("getServerCapabilities() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getServerCapabilities();
    }
    
    /**
     * Unsynchronized forward.
     */
    public ExportOptionsList getAvailableExportFormats() throws ReportSDKExceptionBase {
        if (LOG.isDebugEnabled()) {
           LOG.debug("getAvailableExportFormats is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getAvailableExportFormats();
    }    
    
     /**
      * Called by the XML reader for each child element. It always builds the object through
      * ClassFactory, but keeps it only when the element is the client document, and hands the
      * object back to the reader in every case.
      */
     public Object createMember(String eleName, Attributes attrs,
             XMLSerializationContext ctxt, Map objState,
             boolean[] bLoaded) {
         Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		 if (eleName.equals(XML_TAG_DOCUMENT)) {
            // The cast assumes the ClientDocument element always yields a ReportClientDocument.
            m_ClientDocument = (ReportClientDocument) newObj;
         }
        return newObj;
 		}
    public void endElement(String eleName, Map objState) {
		 // A null or empty name marks the end of this object's own element. Only then is the
		 // internal source taken, because createMember must already have created the document by
		 // this point.
		 if (eleName == null || eleName.length() == 0) {
            // Ending end of this class
            if (m_ClientDocument != null) {
				// Keep a pointer to the internal report source
                m_InternalReportSource = m_ClientDocument.getInternalReportSource();
                // Sets the same hold as readExternal, so a document loaded from XML is held just
                // like one read from a stream.
                m_ClientDocument.holdForReportSource(true);        
            }
        }
    }
    /**
     * No simple values are stored, because the document is the only member read back.
     */
    public void readElement(String elementName, String sVal, Attributes attrs, Map objState) {
    	}
    /**
     * Top-level save: writes a fixed outer tag whose header attributes are built from this class
     * name, then the shared contents.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
     	// save with the correct XML tag attribute
    	 String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    	 // The attributes come from the XML form of the runtime class name, so a subclass would be
    	 // written under its own type name.
    	 Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
   		 writer.writeStartElement(XML_TAG, attrs);
		 saveContents(writer, ctxt);
   		writer.writeEndElement(XML_TAG);
    	}
    /**
     * Save under a tag the caller chooses; "2" is passed to writeStartObjectElement as given.
     */
    public void save(XMLWriter writer, String sTag,
                             XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt); //$NON-NLS-1$
        // Both save overloads share saveContents, so the body always has the same single child.
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // Writes only the document under XML_TAG_DOCUMENT, which is the name createMember matches
        // when reading.
        writer.writeObjectElement(m_ClientDocument, XML_TAG_DOCUMENT, ctxt);
    }
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    /**
     * Synchronized forward of the prompting-info request.
     */
    public synchronized PropertyBag getParamPromptingInfo(IPromptingRequestInfo promptingRequestInfo) throws ReportSDKException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getParamPromptingInfo() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.getParamPromptingInfo(promptingRequestInfo);
    }
    public synchronized PropertyBag resolveParamPromptingResult(IPromptingRequestInfo promptingRequestInfo, Object resolveUnits) throws ReportSDKException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("resolveParamPromptingResult() is being called");  //$NON-NLS-1$
        }
        return m_InternalReportSource.resolveParamPromptingResult(promptingRequestInfo, resolveUnits);
    }
    /**
     * An overload that forwards without logging.
     */
    public synchronized PropertyBag getParamPromptingInfo(IReportStateInfo stateInfo, Fields fields,
                                         PropertyBag options) throws ReportSDKException{
        return m_InternalReportSource.getParamPromptingInfo(stateInfo, fields, options);
    }
    /**
     * Casts to the concrete ReportSource class rather than an interface, so prompting works only
     * when the internal source is that class; otherwise the cast throws ClassCastException.
     */
    public IPromptingResult startPrompting(IPromptingUnits units, IPromptingInfoProvider infoProvider,
                                         IPromptingOption option) throws PromptingException{
        return ((ReportSource)m_InternalReportSource).startPrompting(units, infoProvider, option);
    }
    public IPromptingResult processPrompting(IPromptingFeedback feedback) throws PromptingException{
        // Same cast as startPrompting. The feedback is handed on, and the result comes back
        // unchanged.
        return ((ReportSource)m_InternalReportSource).processPrompting(feedback);
    }

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.reportsource.IReportSource#getUserRights()
	 */
	public int getUserRights() throws ReportSDKException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("getUserRights() is being called");  //$NON-NLS-1$
        }
		// Unsynchronized forward; the rights value passes through unchanged.
		return m_InternalReportSource.getUserRights();
	}
	public String getReportTitle() throws ReportSDKException {
		    if (LOG.isDebugEnabled()) {
		        LOG.debug("getReportTitle() is being called");  //$NON-NLS-1$
		    }
		return m_InternalReportSource.getReportTitle();
	}

	public Locale getPreferredViewingLocale(){
		// Neither locale getter uses m_ProductLocale; both ask the internal source.
		return m_InternalReportSource.getPreferredViewingLocale();
	}

	public Locale getProductLocale(){
		return m_InternalReportSource.getProductLocale();
	}

	public IReportDocument getReportDocument(IRequestContextBase requestContext, String subreportName)
			throws ReportSDKException{
			    if (LOG.isDebugEnabled()) {
			        LOG.debug("getReportDocument() is being called");  //$NON-NLS-1$
			    }
		// The subreport name and context are forwarded unchanged, and the same holds for
		// getDatabase and getFields below.
		return m_InternalReportSource.getReportDocument(requestContext, subreportName);
	}
	public IDatabase getDatabase(IRequestContextBase requestContext, String subreportName)
			throws ReportSDKException{
			    if (LOG.isDebugEnabled()) {
			        LOG.debug("getDatabase() is being called");  //$NON-NLS-1$
			    }
		return m_InternalReportSource.getDatabase(requestContext, subreportName);
	}
	
	public PropertyBag getFields(IRequestContextBase requestContext, String subreportName, int options)
			throws ReportSDKException{
		return m_InternalReportSource.getFields(requestContext, subreportName, options);
	}

   /**
	* Creates a cursor for the given rowsetDefinition. The default
	* number of rows per call is used
	* @param requestContext 
	* @param searchTree 
	* @param rowsetDefinition 
	*/
	public ICursor createRowsetCursor(IRequestContextBase requestContext, IGroupPath searchTree, IRowsetMetaData rowsetDefinition)
			throws ReportSDKException{
		// Uses 4000 rows per call and -1 as the cache pool size, passed to the five-argument
		// overload.
		return createRowsetCursor(requestContext, searchTree, rowsetDefinition, 4000, -1);
	}

	public ICursor createRowsetCursor(IRequestContextBase requestContext, IGroupPath searchTree, IRowsetMetaData rowsetDefinition,
							int rowsPerCall, int cachePoolSize)
			throws ReportSDKException{
		// instanceof is false both for a source without rowset support and for a null source, so
		// both cases return null instead of throwing.
		if (m_InternalReportSource instanceof IReportSourceRowsetProvider)
		{
			return ((IReportSourceRowsetProvider)m_InternalReportSource).createRowsetCursor(requestContext,searchTree,rowsetDefinition,rowsPerCall,cachePoolSize);
		}
		return null;
	}


	/**
	* Creates a search cursor for the given rowsetDefinition, or returns null
	* if the internal report source cannot provide rowsets.
	* @param requestContext 
	* @param searchTree 
	* @param rowsetDefinition 
	* @param filter 
	* @param recursiveSearch 
	* @param rowsPerCall 
	*/
	public ICursor createSearchCursor(IRequestContextBase requestContext, IGroupPath searchTree, IRowsetMetaData rowsetDefinition,
							IFilter filter,boolean recursiveSearch, int rowsPerCall)
			throws ReportSDKException{
		if (m_InternalReportSource instanceof IReportSourceRowsetProvider)
		{
			// Forwards all six arguments, including the filter and the recursive-search flag, only
			// after the rowset-provider check passes.
			return ((IReportSourceRowsetProvider)m_InternalReportSource).createSearchCursor(requestContext,searchTree,rowsetDefinition,filter,recursiveSearch,rowsPerCall);
		}
		return null;
	}
	 
	public ReportHTMLRenderResult getHTMLPage(IPageRequestContext pageRequestContext) throws ReportSDKExceptionBase{
		// HTML page rendering is not offered through this wrapper; every call throws
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	public boolean getIsRPTR() throws ReportSDKExceptionBase {
		// The remaining getters and sendRequest forward unsynchronized and without logging.
		return m_InternalReportSource.getIsRPTR();
	}

	public ReportEngineType getReportEngineType() {
		return m_InternalReportSource.getReportEngineType();
	}

	public PropertyBag getReportTakeActionInfos(String subreportName) throws ReportSDKException {
		return m_InternalReportSource.getReportTakeActionInfos(subreportName);
	}

	public IStrings getSubReportNames() throws ReportSDKException {
		return m_InternalReportSource.getSubReportNames();
	}

	public ResultInfo sendRequest(IRequestContextBase requestContext, RequestID requestID,IXMLSerializable requestDetails)throws ReportSDKException {
		// The request ID and details are passed through unchanged, and the ResultInfo comes
		// straight from the internal source.
		return m_InternalReportSource.sendRequest(requestContext, requestID, requestDetails);
	}
	
	public synchronized void checkPrintRight() throws ReportSDKExceptionBase{
        if (LOG.isDebugEnabled()) {
			LOG.debug("checkPrintRight() is being called");  //$NON-NLS-1$
		}
		// Any exception from the internal source's check propagates unchanged to the caller.
		m_InternalReportSource.checkPrintRight();
	}
}
