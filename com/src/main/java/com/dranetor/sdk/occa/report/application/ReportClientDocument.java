/*
 * Client-side handle for one report document. It opens, creates, saves and closes a report by
 * sending numbered requests through a RemoteAgent, keeps the returned ReportDocument, and hands
 * its parts to a set of controllers that share one undo manager and one event proxy. Opening runs
 * open, then doOpen, which either loads the file and attaches the document at once or leaves the
 * fetch for loadDefinition, reached through verifyState(true); setReportDocument then pushes the
 * document's parts into the controllers. initializeServerConnection gives every controller the
 * agent and uninitializeServerConnection clears it again. Two hold counts decide when close really
 * releases the document. Subreports are fetched on demand and cached by name, and the session can
 * be written to XML and rebuilt through loadStates.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.ExportOptionsHelper;
import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.ObjectState;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.proxy.remoteagent.AdapterCommunicationChannel;
import com.dranetor.proxy.remoteagent.AttachedDataDocumentRequest;
import com.dranetor.proxy.remoteagent.CheckFormulaNewRequest;
import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.FetchDataDocumentRequest;
import com.dranetor.proxy.remoteagent.ICommunicationAdapter;
import com.dranetor.proxy.remoteagent.ICommunicationChannel;
import com.dranetor.proxy.remoteagent.IDownLoadHelper;
import com.dranetor.proxy.remoteagent.ITextWriter;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoteAgent;
import com.dranetor.proxy.remoteagent.RemoteAgentEvent;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.RequestRecorder;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.proxy.remoteagent.UndoUnit;
import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.data.UnsupportedFeatureType;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.document.IDocument;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.IReportStatistics;
import com.dranetor.sdk.occa.report.document.IRepositoryLogonInfo;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.document.ReportOptions;
import com.dranetor.sdk.occa.report.document.ReportStatistics;
import com.dranetor.sdk.occa.report.document.RepositoryLogonInfo;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.exportoptions.CharacterSeparatedValuesExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.DataOnlyExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.EditableRTFExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.HTMLExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.IDataOnlyExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.IExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ITextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.PDFExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.PaginatedTextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.TextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormatOptions;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.formulaservice.FormulaResult;
import com.dranetor.sdk.occa.report.formulaservice.FormulaValueType;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKFormulaFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.sdk.occa.report.lib.trace.ILogger;
import com.dranetor.sdk.occa.report.lib.trace.TraceManager;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SaveOption;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Extends ClientDocument with report-specific state; it is also Externalizable and
 * IXMLSerializable, so the connection and document identity can be written as XML by saveStates
 * and read back by loadStates.
 */
public class ReportClientDocument extends ClientDocument implements IReportClientDocument, Externalizable, IXMLSerializable {
   private static final ILogger LOG = TraceManager.getLogger("com.dranetor.sdk.occa.report.application.ReportClientDocument");
   private static final long serialVersionUID = 2L;
   /**
    * The currently attached document, null until a definition is fetched or a file is opened; it
    * is assigned only inside setReportDocument, so the controllers are always updated along with
    * it.
    */
   private ReportDocument m_ReportDocument = null;
   private ReportSource m_InternalReportSource = new ReportSource();
   private DatabaseController m_DatabaseController = new DatabaseController(this);
   private ReportDefController m_ReportDefinitionController = new ReportDefController(this);
   private DataDefController m_DataDefinitionController = new DataDefController(this);
   private SubreportController m_SubreportController;
   private RowsetController m_RowsetController;
   private SearchController m_SearchController;
   private CustomFunctionController m_CustomFunctionController;
   private final PrintOutputController m_PrintOutputController;
   private FormulaLanguageService m_FormulaLanguageService;
   private RepositoryService m_RepositoryService;
   /**
    * UID bag that says where the document's bytes came from or will go. save puts it on the
    * document for the duration of the request, and after a restore it may hold a different path
    * than the document's own UID (the temppath keys).
    */
   private PropertyBag m_TempFileUID;
   /**
    * Repository session token; an empty string means no logon, which checkRepositoryLogOn rejects
    * for in-process servers and which doOpen checks before resending the logon.
    */
   private String m_RepositorySessionString;
   private IDownLoadHelper m_DownLoadHelper;
   private ReportClientDocumentEventProxy m_EventProxy;
   private ITextWriter m_RequestRecorder;
   private IRepositoryLogonInfo m_RepositoryLogonInfo;
   /**
    * Subreport names as last reported by the server, or null until first queried; filled together
    * with m_Subreports.
    */
   private IStrings m_SubreportNames;
   /**
    * Maps each known subreport name to its client document; a null value marks a name that is
    * known but not yet fetched, which isSubreportLoaded and getSubReport rely on.
    */
   private HashMap<String, SubreportClientDocument> m_Subreports;
   private boolean m_VerifyDatabaseOnSetDataSource;
   /**
    * Set by createMember while XML is being read, then applied by endElement.
    */
   private ReportClientDocumentState m_ClientDocState;
   private static final String XML_TAG = "PriteRio.ReportClientDocument";
   private static final String XML_TAG_DOCUMENTSTATE = "ClientDocState";
   /**
    * Cached designer properties of the main report, filled by the first getDesignerProperties call
    * and replaced by setDesignerProperties.
    */
   private PropertyBag m_DesignerProperties;
   /**
    * Options passed to the last doOpen; reused when the definition is fetched later and when
    * refreshReportDocument decides which fetch flag to forward.
    */
   private int m_openOptions;
   /**
    * True once doNew has run, so a definition loaded later is stamped with the .rpt extension and
    * version 10.0 and gets the report style from the options.
    */
   private boolean m_isNew;
   /**
    * Hold counts: close only reaches super.close when both are zero, and the client count is never
    * released below the report-source count, so a held report source keeps the document open.
    */
   private int m_ReportSourceRC;
   private int m_ClientDocRC;
   /**
    * Guards adviseAllControllers(true) so listeners are registered at most once between removals.
    */
   private boolean controllersAdvised;
   private ReportEngineType m_ReportEngineType;
   /**
    * Optional viewing-locale override, passed to the server on open under the pvloverride key.
    */
   private Locale pvlOverride;
   /**
    * Server string for the in-process engine; several methods test getReportAppServer against this
    * same prefix to choose in-process behaviour.
    */
   public static final String inprocConnectionString = "inproc:jrc";

   /**
    * Delegates to ClientDocument.open and, on any Error, runtime exception or SDK exception,
    * closes the document before rethrowing, so a failed open is undone as far as close can undo
    * it.
    */
   public void open(Object documentPath, int options) throws ReportSDKException {
      try {
         super.open(documentPath, options);
      } catch (Error err) {
         this.closeNoExceptions();
         throw err;
      } catch (RuntimeException runtimeEx) {
         this.closeNoExceptions();
         throw runtimeEx;
      } catch (ReportSDKException reportSDKEx) {
         this.closeNoExceptions();
         throw reportSDKEx;
      }
   }

   /**
    * Builds a document bound to the in-process server string without opening anything. A
    * ReportSDKException from setReportAppServer only trips the assertion, so with assertions
    * disabled it is ignored and the document is still returned.
    */
   public static ReportClientDocument createDefault() {
      ReportClientDocument doc = new ReportClientDocument();

      try {
         doc.setReportAppServer("inproc:jrc");
      } catch (ReportSDKException e) {
         assert false : e;
      }

      return doc;
   }

   /**
    * Creates a new empty report on the in-process server; newDocument leads to doNew.
    */
   public static ReportClientDocument createReport() throws ReportSDKException {
      ReportClientDocument document = createDefault();
      document.newDocument();
      return document;
   }

   /**
    * Opens the file by absolute path with no options; any failure closes the document quietly and
    * rethrows, so the caller gets either an open document or the exception.
    */
   public static ReportClientDocument openReport(File theFile) throws ReportSDKException {
      ReportClientDocument document = createDefault();

      try {
         document.open(theFile.getAbsolutePath(), 0);
         return document;
      } catch (Error err) {
         document.closeNoExceptions();
         throw err;
      } catch (RuntimeException runtimeEx) {
         document.closeNoExceptions();
         throw runtimeEx;
      } catch (ReportSDKException reportSDKEx) {
         document.closeNoExceptions();
         throw reportSDKEx;
      }
   }

   /**
    * Close for failure paths: anything thrown by close is logged at error level and dropped, so
    * the original failure is the one the caller sees.
    */
   private void closeNoExceptions() {
      try {
         this.close();
      } catch (Throwable t) {
         if (LOG.isErrorEnabled()) {
            LOG.error("Caught exception while closing the document", t);
         }
      }

   }

   /**
    * Every controller is created before initReportClientDoc, which needs them all to share the
    * undo manager and be advised. Defaults: database verification on set-data-source enabled,
    * engine type jrc, no subreport names known, empty repository session.
    */
   public ReportClientDocument() {
      this.m_SubreportController = new SubreportController(this);
      this.m_RowsetController = new RowsetController(this);
      this.m_SearchController = new SearchController();
      this.m_CustomFunctionController = new CustomFunctionController(this);
      this.m_PrintOutputController = new PrintOutputController(this);
      this.m_FormulaLanguageService = new FormulaLanguageService();
      this.m_RepositoryService = new RepositoryService(this);
      this.m_TempFileUID = null;
      this.m_RepositorySessionString = "";
      this.m_DownLoadHelper = null;
      this.m_EventProxy = new ReportClientDocumentEventProxy();
      this.m_RequestRecorder = null;
      this.m_RepositoryLogonInfo = null;
      this.m_SubreportNames = null;
      this.m_Subreports = new HashMap<>();
      this.m_VerifyDatabaseOnSetDataSource = true;
      this.m_ClientDocState = null;
      this.m_DesignerProperties = null;
      this.m_openOptions = 0;
      this.m_isNew = false;
      this.m_ReportSourceRC = 0;
      this.m_ClientDocRC = 0;
      this.controllersAdvised = false;
      this.m_ReportEngineType = ReportEngineType.jrc;
      this.pvlOverride = null;
      this.initReportClientDoc();
   }

   /**
    * Same setup as the no-argument constructor, with the plugin passed to ClientDocument and, when
    * not null, to the database controller after initialisation.
    */
   public ReportClientDocument(IEnterprisePlugin plugin) {
      super(plugin);
      this.m_SubreportController = new SubreportController(this);
      this.m_RowsetController = new RowsetController(this);
      this.m_SearchController = new SearchController();
      this.m_CustomFunctionController = new CustomFunctionController(this);
      this.m_PrintOutputController = new PrintOutputController(this);
      this.m_FormulaLanguageService = new FormulaLanguageService();
      this.m_RepositoryService = new RepositoryService(this);
      this.m_TempFileUID = null;
      this.m_RepositorySessionString = "";
      this.m_DownLoadHelper = null;
      this.m_EventProxy = new ReportClientDocumentEventProxy();
      this.m_RequestRecorder = null;
      this.m_RepositoryLogonInfo = null;
      this.m_SubreportNames = null;
      this.m_Subreports = new HashMap<>();
      this.m_VerifyDatabaseOnSetDataSource = true;
      this.m_ClientDocState = null;
      this.m_DesignerProperties = null;
      this.m_openOptions = 0;
      this.m_isNew = false;
      this.m_ReportSourceRC = 0;
      this.m_ClientDocRC = 0;
      this.controllersAdvised = false;
      this.m_ReportEngineType = ReportEngineType.jrc;
      this.pvlOverride = null;
      this.initReportClientDoc();
      if (plugin != null) {
         this.m_DatabaseController.setEnterprisePlugin(plugin);
      }

   }

   /**
    * Wires every controller to the single undo manager from ClientDocument, so one undo history
    * covers edits from all of them. It then registers listeners and reads client SDK options,
    * which may create the request recorder that the log line below writes to.
    */
   private void initReportClientDoc() {
      IUndoManager undoManager = this.getUndoManager();
      this.m_DatabaseController.setUndoManager(undoManager);
      this.m_ReportDefinitionController.setUndoManager(undoManager);
      this.m_DataDefinitionController.setUndoManager(undoManager);
      this.m_SubreportController.setUndoManager(undoManager);
      this.m_CustomFunctionController.setUndoManager(undoManager);
      this.m_PrintOutputController.setUndoManager(undoManager);
      this.m_SubreportController.setMainReport(this);
      this.m_InternalReportSource.setApp(this);
      this.m_SearchController.setRowsetController(this.m_RowsetController);
      this.adviseAllControllers(true);
      this.initClientSDKOptions();
      // m_RequestRecorder is only non-null here if initClientSDKOptions turned recording on; a
      // write failure just prints the stack trace.
      if (this.m_RequestRecorder != null) {
         try {
            this.m_RequestRecorder.write("<Log>ReportClientDocument::Contructor</Log>");
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * With bAdd true, registers the event proxy and this document on every controller, once; the
    * early return stops duplicate registrations when loadDefinition calls this again after the
    * constructor. With bAdd false, removes them all and detaches the proxy from this document,
    * which doClose does before dropping the document.
    */
   private void adviseAllControllers(boolean bAdd) {
      if (bAdd && this.controllersAdvised) {
         return;
      }

      if (bAdd) {
         this.controllersAdvised = true;
         // The proxy forwards controller events back to this document, so it must point here
         // before listeners are attached.
         this.m_EventProxy.m_ReportDocument = this;
         if (this.m_DataDefinitionController != null) {
            this.m_DataDefinitionController.addControllerEventListener(this.m_EventProxy);
            this.m_DataDefinitionController.addListener(this);
         }

         if (this.m_DatabaseController != null) {
            this.m_DatabaseController.addControllerEventListener(this.m_EventProxy);
            this.m_DatabaseController.addListener(this);
         }

         if (this.m_RowsetController != null) {
            this.m_RowsetController.addControllerEventListener(this.m_EventProxy);
            this.m_RowsetController.addListener(this);
         }

         if (this.m_ReportDefinitionController != null) {
            this.m_ReportDefinitionController.addControllerEventListener(this.m_EventProxy);
            this.m_ReportDefinitionController.addListener(this);
         }

         if (this.m_SubreportController != null) {
            this.m_SubreportController.addControllerEventListener(this.m_EventProxy);
            this.m_SubreportController.addListener(this);
         }

         if (this.m_CustomFunctionController != null) {
            this.m_CustomFunctionController.addControllerEventListener(this.m_EventProxy);
            this.m_CustomFunctionController.addListener(this);
         }

         if (this.m_PrintOutputController != null) {
            this.m_PrintOutputController.addControllerEventListener(this.m_EventProxy);
            this.m_PrintOutputController.addListener(this);
         }
      } else {
         if (this.m_DataDefinitionController != null) {
            this.m_DataDefinitionController.removeControllerEventListener(this.m_EventProxy);
            this.m_DataDefinitionController.removeListener(this);
         }

         if (this.m_DatabaseController != null) {
            this.m_DatabaseController.removeControllerEventListener(this.m_EventProxy);
            this.m_DatabaseController.removeListener(this);
         }

         if (this.m_RowsetController != null) {
            this.m_RowsetController.removeControllerEventListener(this.m_EventProxy);
            this.m_RowsetController.removeListener(this);
         }

         if (this.m_ReportDefinitionController != null) {
            this.m_ReportDefinitionController.removeControllerEventListener(this.m_EventProxy);
            this.m_ReportDefinitionController.removeListener(this);
         }

         if (this.m_SubreportController != null) {
            this.m_SubreportController.removeControllerEventListener(this.m_EventProxy);
            this.m_SubreportController.removeListener(this);
         }

         if (this.m_CustomFunctionController != null) {
            this.m_CustomFunctionController.removeControllerEventListener(this.m_EventProxy);
            this.m_CustomFunctionController.removeListener(this);
         }

         if (this.m_PrintOutputController != null) {
            this.m_PrintOutputController.removeControllerEventListener(this.m_EventProxy);
            this.m_PrintOutputController.removeListener(this);
         }

         // Cleared after the removals so no later event from the proxy reaches this closed
         // document.
         this.m_EventProxy.m_ReportDocument = null;
         this.controllersAdvised = false;
      }

   }

   /**
    * Checks the object state by entering and leaving it, turning any failure into a
    * client-document exception. With loadData true it also fetches the report definition the first
    * time it is needed, which is how documents opened without the immediate-load flag get their
    * content.
    */
   private void verifyState(boolean loadData) throws ReportSDKException {
      ObjectState state = this.getObjectState();

      try {
         state.enter();
         state.leave();
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(), ex.errorCode(), ex.getMessage(), ex);
      }

      if (loadData && !this.isReportDefinitionLoaded()) {
         this.loadDefinition();
      }

   }

   /**
    * State check without loading the definition, used by accessors that work before content is
    * fetched.
    */
   private void verifyState() throws ReportSDKException {
      this.verifyState(false);
   }

   /**
    * Only result code 266247 is turned into an exception; any other code, or a null result,
    * passes.
    */
   private void checkLicenseLimit(ResultInfo resultInfo) throws ReportSDKException {
      if (resultInfo != null && resultInfo.getResultCode() == 266247) {
         ExceptionHelper.throwResultInfoException(resultInfo, this.internalGetProductLocale());
      }

   }

   /**
    * Asks the server to close the document identified by its remote ID; does nothing when the
    * document has no non-empty remote ID.
    */
   void closeRemoteDocument() throws ReportSDKException {
      if (this.isRemoteDocumentCreated()) {
         String bsRemoteID = this.m_ReportDocument.getRemoteID();
         PropertyBag spPropertyBag = new PropertyBag();
         spPropertyBag.put("RemoteID", bsRemoteID);
         this.getRemoteAgent().send(149, 0, spPropertyBag, RequestPriority.normal);
      }

   }

   public String displayName() throws ReportSDKException {
      IReportDocument doc = this.getReportDocument();
      return doc.getName();
   }

   /**
    * Releases one client hold and closes for real only when no hold remains. Example: after open
    * the client count is 1; if a report source also holds (source count 1),
    * holdForClientDoc(false) leaves the client count at 1, so nothing closes; once the source
    * releases to 0, the next close drops the client count to 0 and super.close runs.
    */
   public void close() throws ReportSDKException {
      this.holdForClientDoc(false);
      if (this.m_ReportSourceRC == 0 && this.m_ClientDocRC == 0) {
         super.close();
      }

   }

   /**
    * Counts holds from report sources; a release never takes the count below zero.
    */
   void holdForReportSource(boolean bHold) {
      if (bHold) {
         ++this.m_ReportSourceRC;
      } else if (this.m_ReportSourceRC > 0) {
         --this.m_ReportSourceRC;
      }

   }

   /**
    * Client holds are added by doNew, doOpen and loadStates. A release only happens while the
    * client count exceeds the report-source count: with counts 2 and 1 a release gives 1, with 1
    * and 1 it stays 1.
    */
   void holdForClientDoc(boolean bHold) {
      if (bHold) {
         ++this.m_ClientDocRC;
      } else if (this.m_ClientDocRC > this.m_ReportSourceRC) {
         --this.m_ClientDocRC;
      }

   }

   /**
    * In-process servers get request 4 directly; other servers get a remote close only when a
    * remote document exists. Then listeners are removed and the document is detached so the
    * controllers drop their references.
    */
   void doClose() throws ReportSDKException {
      if (LOG.isDebugEnabled()) {
         LOG.debug("doClose() is being called");
      }

      if (this.getRemoteAgent() != null) {
         if (this.getReportAppServer().startsWith("inproc:jrc")) {
            this.sendSyncRequest(4, 0, (IXMLSerializable)null);
         } else {
            this.closeRemoteDocument();
         }
      }

      this.adviseAllControllers(false);
      this.setReportDocument((IReportDocument)null);
   }

   /**
    * For a session using the crpe engine the blank report is fetched now and stamped as a version
    * 10.0 .rpt with the report style applied; for other engines the fetch waits for
    * loadDefinition, which applies the same stamps through m_isNew.
    */
   void doNew() throws ReportSDKException {
      if (LOG.isDebugEnabled()) {
         LOG.debug("doNew() is being called");
      }

      if (this.getReportAppSession() != null && this.getReportAppSession().getReportEngineType() == ReportEngineType.crpe) {
         this.fetchReportContents(0);
         this.m_ReportDocument.getUID().put("ext", ".rpt");
         this.m_ReportDocument.setMajorVersion(10);
         this.m_ReportDocument.setMinorVersion(0);
         this.initReportOptions(true);
      }

      this.m_isNew = true;
      this.holdForClientDoc(true);
   }

   /**
    * Handles both open paths. With the agent channel, content is not fetched here unless option
    * flag 4194304 is set; otherwise the document is fetched from the server or read from disk and
    * attached at once. Either way a client hold is taken at the end, which close releases.
    */
   void doOpen(PropertyBag bag, int options) throws ReportSDKException {
      if (LOG.isDebugEnabled()) {
         LOG.debug("doOpen() is being called");
      }

      this.m_openOptions = options;
      // Read-only comes from option flag 524288 or an existing openreadonly entry in the bag, and
      // is written back into the bag so the request carries one value.
      boolean fOpenAsReadOnly = 0 != (options & 524288);
      if (!fOpenAsReadOnly && bag.containsKey("openreadonly")) {
         fOpenAsReadOnly = bag.getBooleanValue("openreadonly");
      }

      if (fOpenAsReadOnly) {
         bag.putBooleanValue("openreadonly", true);
      }

      boolean isRemote = false;
      String docPath = bag.getStringValue("path");
      // A path that isEnterpriseURI accepts always marks the bag remote; otherwise an isremotedoc
      // entry already in the bag decides.
      if (isEnterpriseURI(docPath)) {
         bag.putBooleanValue("isremotedoc", true);
         isRemote = true;
      } else if (bag.get("isremotedoc") != null && bag.getBooleanValue("isremotedoc")) {
         isRemote = true;
      }

      if (this.pvlOverride != null) {
         bag.put("pvloverride", this.pvlOverride.toString());
      }

      // The open bag becomes the temp UID that save and loadDefinition later put on the document.
      this.m_TempFileUID = bag;
      this.setIsModified(false);
      if (this.useAgentCommunicationChannel()) {
         // Option flag 8388608 asks for a rowset refresh before anything else is sent.
         if ((options & 8388608) != 0) {
            this.m_RowsetController.refresh();
         }

         // A repository logon made before open is sent to the server now, because logOnRepository
         // only sends it while the document is open.
         if (this.m_RepositorySessionString.length() != 0) {
            PropertyBag logOnBag = new PropertyBag();
            logOnBag.putStringValue("entsession", this.m_RepositorySessionString);
            this.sendSyncRequest(346, 0, logOnBag);
         }

         // Option flag 4194304 loads the definition right away, which on in-process servers
         // requires a repository logon.
         if ((options & 4194304) != 0) {
            this.checkRepositoryLogOn();
            this.loadDefinition();
         }

         PropertyBag reqBag = new PropertyBag();
         reqBag.putBooleanValue("UserRights", true);
         reqBag.putBooleanValue("Title", true);
         // Asks the server for the user's rights and the document title in one request and folds
         // both into the agent's security context.
         ResultInfo result = this.sendSyncRequest(1004, 0, reqBag);
         if (result != null && result.getResultObj() != null) {
            PropertyBag resBag = (PropertyBag)result.getResultObj();
            if (resBag.containsKey("UserRights")) {
               int securityRights = resBag.getIntValue("UserRights");
               int userRights = this.getRemoteAgent().getSecurityContext().getUserRights();
               // Rights are intersected, so the server can only remove rights: current 14 (1110)
               // with server 7 (0111) gives 6 (0110).
               userRights &= securityRights;
               this.getRemoteAgent().getSecurityContext().setUserRights(userRights);
            }

            if (resBag.containsKey("Title")) {
               String title = resBag.getStringValue("Title");
               this.getRemoteAgent().getSecurityContext().setRptInfoObjectTitle(title);
            }
         }
      } else {
         // Non-agent path: the bag passes through downLoadFile, then the document is fetched from
         // the server or read from the local file.
         PropertyBag tempBag = this.downLoadFile(bag);
         if (isRemote) {
            bag.putBooleanValue("isremotedoc", true);
         }

         IReportDocument spDocument = null;
         if (isRemote) {
            spDocument = this.openRemoteDocument(tempBag, options);
         } else {
            spDocument = this.openLocalDocument(tempBag, options);
         }

         this.setReportDocument(spDocument);
         // The document takes the caller's bag as its UID, then rowset settings and the
         // report-path special field are set from it.
         this.m_ReportDocument.setUID(bag);
         this.initReportOptions(false);
         this.initRowsetControllerSpecialFieldValues();
      }

      this.holdForClientDoc(true);
   }

   /**
    * Deferred fetch for the agent-channel path, reached through verifyState(true). It uses the
    * options from doOpen, stamps new documents as a version 10.0 .rpt, copies report options into
    * the rowset controller, and re-advises controllers, which returns early if they are still
    * advised.
    */
   void loadDefinition() throws ReportSDKException {
      this.fetchReportContents(this.m_openOptions);
      this.m_ReportDocument.setUID(this.m_TempFileUID);
      if (this.m_isNew) {
         this.m_ReportDocument.getUID().put("ext", ".rpt");
         this.m_ReportDocument.setMajorVersion(10);
         this.m_ReportDocument.setMinorVersion(0);
      }

      this.initReportOptions(this.m_isNew);
      this.initRowsetControllerSpecialFieldValues();
      this.adviseAllControllers(true);
   }

   /**
    * Synchronous requests go through here: queued requests are flushed first so the server sees
    * them in order, and a failed result code becomes an exception in the product locale, so
    * callers only receive successful results.
    */
   ResultInfo sendSyncRequest(int nRequestID, int nReqOptions, IXMLSerializable requestObject) throws ReportSDKException {
      RemoteAgent agent = this.getRemoteAgent();
      agent.flushSync();
      ResultInfo resultInfo = agent.send(nRequestID, nReqOptions, requestObject, RequestPriority.normal);
      if (ResultCode.FAILED(resultInfo.getResultCode())) {
         ExceptionHelper.throwResultInfoException(resultInfo, this.getProductLocale());
      }

      return resultInfo;
   }

   /**
    * Saves in place on the server with overwrite on, sending the current name and summary info;
    * the version numbers in the reply are copied onto the document.
    */
   void doSave() throws ReportSDKException {
      int nReqOptions = 0;
      SaveAsDataDocumentRequest spRequest = new SaveAsDataDocumentRequest();
      spRequest.setID(RequestID.saveAsDataDocumentRequest);
      spRequest.setOptions(nReqOptions);
      spRequest.setDisplayName(this.m_ReportDocument.getName());
      spRequest.setParentFolderUID((PropertyBag)null);
      spRequest.setOverwrite(true);
      spRequest.setSummaryInfo(this.m_ReportDocument.getSummaryInfo());
      ResultInfo spResultInfo = this.sendSyncRequest(147, nReqOptions, spRequest);
      PropertyBag spResultBag = (PropertyBag)spResultInfo.getResultObj();
      if (spResultBag != null) {
         this.m_ReportDocument.setMajorVersion((Integer)spResultBag.get("MajorVersion"));
         this.m_ReportDocument.setMinorVersion((Integer)spResultBag.get("MinorVersion"));
      }

   }

   private void doSaveAsLocal(String displayName, PropertyBag parentFolderUID, int saveAsOptions, IReportClientDocument currentDoc) throws IOException, ReportSDKException {
      boolean fSavingAs = true;
      boolean fOverwriteExisting = 0 != (saveAsOptions & 1);
      String sDocPath = null;
      String sPrefix = "";
      IReportDocument currentRptDoc = null;
      // currentDoc is either this report or a subreport; for a subreport the subreport's own
      // document is saved and gets the new UID.
      if (currentDoc instanceof ReportClientDocument) {
         currentRptDoc = this.m_ReportDocument;
      } else {
         currentRptDoc = ((SubreportClientDocument)currentDoc).getDocument();
      }

      if (parentFolderUID != null) {
         fSavingAs = true;
         String parentFolderPath = (String)parentFolderUID.get("path");
         if (parentFolderPath.startsWith("rassdk://")) {
            sPrefix = "rassdk://";
            parentFolderPath = parentFolderPath.substring("rassdk://".length());
         }

         String sFileName = displayName;
         sFileName = sFileName.trim();
         sFileName = sFileName.toLowerCase();
         int nLen = sFileName.length();
         int nExtLen = ".rpt".length();
         // Case-insensitive test that the name ends in .rpt: for Sales.RPT the lowered name has
         // length 9 and .rpt is found at index 5 = 9 − 4, so the name is kept as given; Sales
         // becomes Sales.rpt.
         if (nLen >= nExtLen && sFileName.indexOf(".rpt") == nLen - nExtLen) {
            sFileName = displayName;
         } else {
            sFileName = displayName + ".rpt";
         }

         File docFile = new File(parentFolderPath, sFileName);
         sDocPath = docFile.getPath();
         if (!fOverwriteExisting && docFile.exists()) {
            String errorString = SDKResourceManager.getString("Error_FileExists", this.getProductLocale());
            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000434", -2147215359, errorString);
         }
      } else {
         fSavingAs = false;
         sDocPath = (String)currentRptDoc.getUID().get("path");
      }

      String rassdkPrefix = "rassdk://";
      if (sDocPath.startsWith(rassdkPrefix)) {
         sPrefix = rassdkPrefix;
         sDocPath = sDocPath.substring(rassdkPrefix.length());
      }

      File docFile = new File(sDocPath);
      // A target that exists but can't be written is rejected before the server is asked for any
      // data.
      if (docFile.exists() && !docFile.canWrite()) {
         String errorString = SDKResourceManager.getString("Error_DocIsReadOnly", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000435", -2147215345, errorString);
      }

      int nReqOptions = 0;
      SaveAsDataDocumentRequest spRequest = new SaveAsDataDocumentRequest();
      spRequest.setID(RequestID.saveAttachedDocumentRequest);
      spRequest.setOptions(nReqOptions);
      spRequest.setDisplayName(displayName != null ? displayName : currentRptDoc.getName());
      spRequest.setParentFolderUID(parentFolderUID);
      spRequest.setOverwrite(true);
      // Summary info is only sent when the definition is loaded, since reading it otherwise would
      // need a fetch.
      if (this.isReportDefinitionLoaded()) {
         spRequest.setSummaryInfo(currentRptDoc.getSummaryInfo());
      }

      ResultInfo spResultInfo = null;
      if (currentDoc instanceof ReportClientDocument) {
         spResultInfo = ((ReportClientDocument)currentDoc).sendSyncRequest(174, nReqOptions, spRequest);
      } else {
         spResultInfo = ((SubreportClientDocument)currentDoc).sendSyncRequest(174, nReqOptions, spRequest);
      }

      PropertyBag spResultBag = (PropertyBag)spResultInfo.getResultObj();
      IByteArray spByteArray = (IByteArray)spResultBag.get("SerializedDocument");
      LoadSaveDocHelper.saveFileFromByteArray(spByteArray.getBytes(), sDocPath);
      // After a save-as the document is renamed and pointed at the new file, marked local and not
      // read-only.
      if (fSavingAs) {
         PropertyBag spUID = new PropertyBag();
         spUID.putBooleanValue("isremotedoc", false);
         spUID.putBooleanValue("openreadonly", false);
         spUID.put("path", sPrefix + sDocPath);
         currentRptDoc.setName(displayName);
         currentRptDoc.setUID(spUID);
         currentRptDoc.getUID().put("ext", ".rpt");
      }

      currentRptDoc.setMajorVersion((Integer)spResultBag.get("MajorVersion"));
      currentRptDoc.setMinorVersion((Integer)spResultBag.get("MinorVersion"));
   }

   /**
    * Save-as performed by the server (request 146); flag 1 of saveAsOptions turns on overwrite.
    * For the main report the returned UID, extended with .rpt, becomes both the temp UID and the
    * document UID, and name and version come from the reply; for a subreport the reply only has to
    * be non-null.
    */
   private void doSaveAsRemote(String displayName, PropertyBag parentFolderUID, int saveAsOptions, IReportClientDocument currentDoc) throws ReportSDKException {
      int nReqOptions = 0;
      SaveAsDataDocumentRequest spRequest = new SaveAsDataDocumentRequest();
      spRequest.setID(RequestID.saveAsDataDocumentRequest);
      spRequest.setOptions(nReqOptions);
      spRequest.setDisplayName(displayName);
      spRequest.setParentFolderUID(parentFolderUID);
      IReportDocument currentRptDoc = null;
      if (currentDoc instanceof ReportClientDocument) {
         currentRptDoc = this.m_ReportDocument;
      } else {
         currentRptDoc = ((SubreportClientDocument)currentDoc).getDocument();
      }

      if (currentRptDoc != null) {
         spRequest.setSummaryInfo(currentRptDoc.getSummaryInfo());
      }

      if (0 != (saveAsOptions & 1)) {
         spRequest.setOverwrite(true);
      } else {
         spRequest.setOverwrite(false);
      }

      ResultInfo spResultInfo = null;
      if (currentDoc instanceof ReportClientDocument) {
         spResultInfo = ((ReportClientDocument)currentDoc).sendSyncRequest(146, nReqOptions, spRequest);
      } else {
         spResultInfo = ((SubreportClientDocument)currentDoc).sendSyncRequest(146, nReqOptions, spRequest);
      }

      PropertyBag spResultBag = (PropertyBag)spResultInfo.getResultObj();
      // A null reply is reported as a server exception before any entry is read from it.
      if (spResultBag == null) {
         String errorString = SDKResourceManager.getString("Error_NullResultInfo", this.getProductLocale());
         ReportSDKServerException.throwReportSDKServerException("CRSDK00000436", -2147217405, errorString);
      }

      if (currentDoc instanceof ReportClientDocument) {
         PropertyBag updatedUID = (PropertyBag)spResultBag.get("DocumentUID");
         updatedUID.put("ext", ".rpt");
         this.m_TempFileUID = updatedUID;
         if (currentRptDoc != null) {
            currentRptDoc.setName((String)spResultBag.get("DisplayName"));
            currentRptDoc.setUID(updatedUID);
            currentRptDoc.setMajorVersion((Integer)spResultBag.get("MajorVersion"));
            currentRptDoc.setMinorVersion((Integer)spResultBag.get("MinorVersion"));
         }
      }

   }

   /**
    * Marks enterprise paths as remote unless the path is an http or https URL, and records the bag
    * as the temp UID; the same bag is returned and nothing is downloaded here.
    */
   private PropertyBag downLoadFile(PropertyBag UID) {
      PropertyBag spTempFileUID = UID;
      String vPath = (String)UID.get("path");
      if (!isWebDavURL(vPath)) {
         boolean fOnSI = isEnterpriseURI(vPath);
         if (fOnSI) {
            UID.putBooleanValue("isremotedoc", true);
         }
      }

      this.m_TempFileUID = spTempFileUID;
      return spTempFileUID;
   }

   /**
    * Fetches the document the server session currently holds (no UID is sent) with request 261 and
    * attaches it; option flag 4194304 adds the repository logon info to the request.
    */
   private void fetchReportContents(int options) throws ReportSDKException {
      int requestID = 261;
      FetchDataDocumentRequest request = new FetchDataDocumentRequest();
      request.setID(RequestID.fetchReportContents);
      request.setDocumentUID((PropertyBag)null);
      request.setOptions(options);
      if ((options & 4194304) != 0) {
         request.setRepositoryLogon(this.m_RepositoryLogonInfo);
      }

      ResultInfo resultInfo = this.sendSyncRequest(requestID, options, request);
      IReportDocument document = (IReportDocument)resultInfo.getResultObj();
      this.setReportDocument(document);
   }

   /**
    * Checks the state, then sends everything queued in the agent and waits for it.
    */
   public void flushRequests() throws ReportSDKException {
      this.verifyState();
      this.getRemoteAgent().flushSync();
   }

   public CustomFunctionController getCustomFunctionController() throws ReportSDKException {
      return this.m_CustomFunctionController;
   }

   public IDatabase getDatabase() throws ReportSDKException {
      IReportDocument doc = this.getReportDocument();
      return doc.getDatabase();
   }

   /**
    * Controller getters that need document parts call verifyState(true), which first loads a
    * deferred definition; the other getters only check state.
    */
   public DatabaseController getDatabaseController() throws ReportSDKException {
      this.verifyState(true);
      return this.m_DatabaseController;
   }

   public DataDefController getDataDefController() throws ReportSDKException {
      this.verifyState(true);
      return this.m_DataDefinitionController;
   }

   public IDataDefinition getDataDefinition() throws ReportSDKException {
      IReportDocument doc = this.getReportDocument();
      return doc.getDataDefinition();
   }

   /**
    * Returns null instead of throwing when the state check fails.
    */
   public FormulaLanguageService getFormulaLanguageService() {
      try {
         this.verifyState(false);
      } catch (ReportSDKException ex) {
         return null;
      }

      return this.m_FormulaLanguageService;
   }

   public RepositoryService getRepositoryService() {
      try {
         this.verifyState(false);
      } catch (ReportSDKException ex) {
         return null;
      }

      return this.m_RepositoryService;
   }

   IDocument getDocument() {
      return this.m_ReportDocument;
   }

   public PrintOutputController getPrintOutputController() throws ReportSDKException {
      this.verifyState();
      return this.m_PrintOutputController;
   }

   /**
    * Option flag 1 of the document is the read-only flag; with no document it reports writable.
    * saveAs clears this flag.
    */
   private boolean getReadOnly() {
      if (this.m_ReportDocument == null) {
         return false;
      } else {
         int options = this.m_ReportDocument.getOptions();
         return (options & 1) != 0;
      }
   }

   public ReportDefController getReportDefController() throws ReportSDKException {
      this.verifyState(true);
      return this.m_ReportDefinitionController;
   }

   public IReportDocument getReportDocument() throws ReportSDKException {
      this.verifyState(true);
      return this.m_ReportDocument;
   }

   /**
    * Each call returns a new AdvancedReportSource over this document, or null if the state check
    * fails.
    */
   public IReportSource getReportSource() {
      try {
         this.verifyState();
      } catch (ReportSDKException e) {
         return null;
      }

      return new AdvancedReportSource(this);
   }

   protected IReportSource getInternalReportSource() {
      return this.m_InternalReportSource;
   }

   /**
    * Created on first use so callers can fill in logon details before opening; the same object is
    * sent with fetch requests that carry option flag 4194304.
    */
   public IRepositoryLogonInfo getRepositoryLogonInfo() {
      if (this.m_RepositoryLogonInfo == null) {
         this.m_RepositoryLogonInfo = new RepositoryLogonInfo();
      }

      return this.m_RepositoryLogonInfo;
   }

   public RowsetController getRowsetController() throws ReportSDKException {
      this.verifyState();
      return this.m_RowsetController;
   }

   public SearchController getSearchController() throws ReportSDKException {
      this.verifyState();
      return this.m_SearchController;
   }

   public SubreportController getSubreportController() throws ReportSDKException {
      this.verifyState(true);
      return this.m_SubreportController;
   }

   /**
    * For an http or https parent folder a local temporary file is created and its path and name
    * are used instead; otherwise the caller's own bag is reused with name set to displayName, so
    * the caller's bag changes. saveAs reads the name entry and then removes it.
    */
   private PropertyBag getTempFolderUID(PropertyBag parentFolderUID, String displayName) throws IOException {
      boolean bNeedTempFolder = false;
      String vPath = (String)parentFolderUID.get("path");
      if (isWebDavURL(vPath)) {
         bNeedTempFolder = true;
      }

      PropertyBag spTempFolderUID = null;
      if (bNeedTempFolder) {
         File tempFile = File.createTempFile("~sa", (String)null);
         spTempFolderUID = new PropertyBag();
         spTempFolderUID.put("path", tempFile.getPath());
         spTempFolderUID.put("name", tempFile.getName());
      } else {
         spTempFolderUID = parentFolderUID;
         spTempFolderUID.put("name", displayName);
      }

      return spTempFolderUID;
   }

   /**
    * Copies the verify-on-set-data-source setting from ClientSDKOptions and, when request
    * recording is on, creates a recorder writing to outputDir/recorderHash.log; if the file path
    * can't be set the recorder is dropped and recording stays off.
    */
   private void initClientSDKOptions() {
      ClientSDKOptions.readClientSDKOptions();
      this.m_VerifyDatabaseOnSetDataSource = ClientSDKOptions.m_VerifyDatabaseOnSetDataSource;
      if (ClientSDKOptions.m_RequestRecordingOptions != null && ClientSDKOptions.m_RequestRecordingOptions.m_RecordRequests) {
         this.m_RequestRecorder = new RequestRecorder();
         StringBuffer filePath = new StringBuffer(ClientSDKOptions.m_RequestRecordingOptions.m_RecordRequestsOutputDir);
         filePath.append("/");
         filePath.append(this.m_RequestRecorder.hashCode());
         filePath.append(".log");

         try {
            ((RequestRecorder)this.m_RequestRecorder).setFilePath(filePath.toString());
         } catch (IOException ex) {
            this.m_RequestRecorder = null;
         }
      }

   }

   /**
    * After the base connection is made, writes the server and adapter identity to the recorder and
    * attaches it to the channel, registers the event proxy on channel and agent, lets the report
    * definition controller notify the channel, and gives the agent to every controller and
    * service. uninitializeServerConnection reverses these steps.
    */
   void initializeServerConnection() throws ReportSDKException {
      super.initializeServerConnection();
      RemoteAgent remoteAgent = this.getRemoteAgent();
      if (remoteAgent != null) {
         ICommunicationChannel spChannel = remoteAgent.getCommunicationChannel();
         if (spChannel != null) {
            if (this.m_RequestRecorder != null) {
               try {
                  this.m_RequestRecorder.write("<ReportAppServer>");
                  this.m_RequestRecorder.write(this.getReportAppServer());
                  this.m_RequestRecorder.write("</ReportAppServer>");
                  if (spChannel instanceof AdapterCommunicationChannel) {
                     ICommunicationAdapter adapter = ((AdapterCommunicationChannel)spChannel).getCommunicationAdapter();
                     this.m_RequestRecorder.write("<CommunicationAdapter>");
                     this.m_RequestRecorder.write(String.valueOf(adapter.hashCode()));
                     this.m_RequestRecorder.write("</CommunicationAdapter>");
                  }

                  spChannel.setRecordingOutputFile(this.m_RequestRecorder);
                  spChannel.setIsRecordingRequests(true);
               } catch (IOException ex) {
                  ex.printStackTrace();
               }
            }

            spChannel.addCommunicationChannelEventListener(this.m_EventProxy);
            this.m_ReportDefinitionController.addListener(spChannel);
         }

         remoteAgent.addRemoteAgentEventListener(this.m_EventProxy);
      }

      if (this.m_InternalReportSource != null) {
         this.m_InternalReportSource.setRemoteAgent(remoteAgent);
      }

      if (this.m_DatabaseController != null) {
         this.m_DatabaseController.setRemoteAgent(remoteAgent);
      }

      if (this.m_ReportDefinitionController != null) {
         this.m_ReportDefinitionController.setRemoteAgent(remoteAgent);
      }

      if (this.m_DataDefinitionController != null) {
         this.m_DataDefinitionController.setRemoteAgent(remoteAgent);
      }

      if (this.m_SubreportController != null) {
         this.m_SubreportController.setRemoteAgent(remoteAgent);
      }

      if (this.m_RowsetController != null) {
         this.m_RowsetController.setRemoteAgent(remoteAgent);
      }

      if (this.m_SearchController != null) {
         this.m_SearchController.setRemoteAgent(remoteAgent);
      }

      if (this.m_CustomFunctionController != null) {
         this.m_CustomFunctionController.setRemoteAgent(remoteAgent);
      }

      if (this.m_PrintOutputController != null) {
         this.m_PrintOutputController.setRemoteAgent(remoteAgent);
      }

      if (this.m_FormulaLanguageService != null) {
         this.m_FormulaLanguageService.setRemoteAgent(remoteAgent);
      }

      if (this.m_RepositoryService != null) {
         this.m_RepositoryService.setRemoteAgent(remoteAgent);
      }

   }

   /**
    * Copies the document's record limit, batch size, browse count and cached batch count into the
    * rowset controller; for a new report the report style from the options is also applied to the
    * definition.
    */
   private void initReportOptions(boolean isNewReport) throws ReportSDKException {
      IReportOptions reportOptions = this.m_ReportDocument.getReportOptions();
      if (reportOptions != null) {
         this.m_RowsetController.setMaxNumOfRecords(reportOptions.getMaxNumOfRecords());
         this.m_RowsetController.setRowsetBatchSize(reportOptions.getRowsetBatchSize());
         this.m_RowsetController.setDefaultNumOfBrowsingRecords(reportOptions.getNumOfBrowsingRecords());
         this.m_RowsetController.setNumOfCachedBatches(reportOptions.getNumOfCachedBatches());
         if (isNewReport) {
            IReportDefinition reportDefinition = this.m_ReportDocument.getReportDefinition();
            if (reportDefinition != null) {
               reportDefinition.setReportStyle(reportOptions.getReportStyle());
            }
         }
      }

   }

   private void initRowsetControllerSpecialFieldValues() {
      if (this.m_ReportDocument != null) {
         String sReportPath = this.m_ReportDocument.getUID().getStringValue("path");
         if (sReportPath == null) {
            sReportPath = "";
         }

         if (sReportPath.startsWith("rassdk://")) {
            sReportPath = sReportPath.substring("rassdk://".length());
         }

         this.m_RowsetController.setSpecialFieldValue(SpecialFieldType.reportPath, sReportPath);
      }
   }

   /**
    * Package getters that return controllers without the state check or deferred load done by the
    * public getters.
    */
   DatabaseController internalGetDatabaseController() {
      return this.m_DatabaseController;
   }

   DataDefController internalGetDataDefController() {
      return this.m_DataDefinitionController;
   }

   ReportDefController internalGetReportDefController() {
      return this.m_ReportDefinitionController;
   }

   RowsetController internalGetRowsetController() {
      return this.m_RowsetController;
   }

   SubreportController internalGetSubreportController() {
      return this.m_SubreportController;
   }

   /**
    * Cachable only when option flag 4194304 is clear.
    */
   public boolean isCachable(int nOptions) {
      return (nOptions & 4194304) == 0;
   }

   /**
    * A document counts as created when its UID has a non-empty path.
    */
   private boolean isDocumentCreated() throws ReportSDKException {
      String thePath = this.path();
      return thePath != null && thePath.length() > 0;
   }

   /**
    * Reads the isremotedoc flag from the document UID; a missing document, UID or flag means
    * local.
    */
   private boolean isDocumentLocatedOnServer() {
      if (this.m_ReportDocument != null) {
         PropertyBag spUID = this.m_ReportDocument.getUID();
         if (spUID != null) {
            Boolean isRemote = (Boolean)spUID.get("isremotedoc");
            return isRemote != null && isRemote.booleanValue();
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Open means the object state value is 0.
    */
   public boolean isOpen() throws ReportSDKException {
      ObjectState state = this.getObjectState();
      return state.getObjectState() == 0;
   }

   public boolean isReadOnly() throws ReportSDKException {
      this.verifyState(true);
      return this.getReadOnly();
   }

   public PropertyBag getUnsupportedDatasources() throws ReportSDKException {
      this.verifyState(true);
      return this.getUnsupportedDatasources_();
   }

   /**
    * Request 533; any reply that is not a PropertyBag is an error.
    */
   private PropertyBag getUnsupportedDatasources_() throws ReportSDKException {
      ResultInfo resultInfo = this.sendSyncRequest(533, 0, (IXMLSerializable)null);
      Object resultObj = resultInfo.getResultObj();
      if (!(resultObj instanceof PropertyBag)) {
         ReportSDKException.throwReportSDKException("CRSDK00001180", -2147215357, "");
      }

      return (PropertyBag)resultObj;
   }

   private boolean isRemoteDocumentCreated() {
      if (this.m_ReportDocument == null) {
         return false;
      } else {
         String remoteID = this.m_ReportDocument.getRemoteID();
         if (remoteID == null) {
            return false;
         } else {
            return remoteID.length() > 0;
         }
      }
   }

   private static boolean isWebDavURL(String path) {
      String thePath = path;
      thePath = thePath.toLowerCase();
      return thePath.startsWith("http://") || thePath.startsWith("https://");
   }

   /**
    * Change handlers called by the controllers: each marks the document modified and fires a
    * property-changed event naming the part; custom function changes are reported as
    * DataDefinition changes.
    */
   void onCustomFunctionChange() {
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "DataDefinition"));
   }

   void onDatabaseChange() {
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "Database"));
   }

   void onDataDefinitionChange() {
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "DataDefinition"));
   }

   void onReportDefinitionChange() {
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportDefinition"));
   }

   /**
    * Print option changes are also reported as report definition changes and additionally fire an
    * advanced change event.
    */
   void onPrintOptionsChange() {
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "PrintOptions"));
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportDefinition"));
      this.fireOnChanged(new AdvancedClientDocumentEvent(this, ClientDocumentChangeType.printOptions, null, null, null));
   }

   /**
    * Opens from bytes: takes them from the bag or the file, attaches them with the UID and options
    * to request 173, and returns the document from the reply after the result-code check.
    */
   private IReportDocument openLocalDocument(PropertyBag UID, int options) throws ReportSDKException {
      int lRequestID = 173;
      IByteArray byteArrayDoc = this.getByteArray(UID);
      AttachedDataDocumentRequest spRequest = new AttachedDataDocumentRequest();
      spRequest.setID(RequestID.from_int(lRequestID));
      spRequest.setOptions(options);
      spRequest.setUID(UID);
      spRequest.setByteStream(byteArrayDoc);
      if ((options & 4194304) != 0) {
         spRequest.setRepositoryLogon(this.m_RepositoryLogonInfo);
      }

      ResultInfo spResultInfo = this.sendSyncRequest(lRequestID, options, spRequest);
      this.checkLicenseLimit(spResultInfo);
      return (IReportDocument)spResultInfo.getResultObj();
   }

   /**
    * Bytes already in the bag under ReportByteArray take precedence over reading the path.
    */
   private IByteArray getByteArray(PropertyBag UID) throws ReportSDKException {
      IByteArray byteArray = (IByteArray)UID.get("ReportByteArray");
      return byteArray != null ? byteArray : this.getByteArrayFromFile(UID);
   }

   private IByteArray getByteArrayFromFile(PropertyBag UID) throws ReportSDKException {
      String bsPath = (String)UID.get("path");
      String rassdkPrefix = "rassdk://";
      if (bsPath.startsWith(rassdkPrefix)) {
         bsPath = bsPath.substring(rassdkPrefix.length());
      }

      File docFile = new File(bsPath);
      // A file this process can't write is opened read-only by setting the flag in the UID bag,
      // which travels with the request.
      if (!docFile.canWrite()) {
         UID.putBooleanValue("openreadonly", true);
      }

      byte[] arr = null;

      try {
         arr = LoadSaveDocHelper.loadFileToByteArray(bsPath);
      } catch (Exception e) {
         String errorString = SDKResourceManager.getString("Error_InvalidFilePath", this.internalGetProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000437", -2147215358, errorString, e);
      }

      return new ByteArray(arr);
   }

   /**
    * Asks the server to fetch the document by UID. The reply is either the document itself or a
    * bag holding it under Document, possibly with an updated security context that is copied onto
    * the agent's context; any other reply yields null.
    */
   private IReportDocument openRemoteDocument(PropertyBag UID, int options) throws ReportSDKException {
      RequestID requestID = RequestID.fetchDataDocumentRequest;
      FetchDataDocumentRequest spRequest = new FetchDataDocumentRequest();
      spRequest.setID(requestID);
      spRequest.setDocumentUID(UID);
      spRequest.setOptions(options);
      if ((options & 4194304) != 0) {
         spRequest.setRepositoryLogon(this.m_RepositoryLogonInfo);
      }

      ResultInfo spResultInfo = null;
      spResultInfo = this.sendSyncRequest(requestID.value(), options, spRequest);
      this.checkLicenseLimit(spResultInfo);
      IReportDocument spDocument = null;
      Object resultObject = spResultInfo.getResultObj();
      if (resultObject instanceof IReportDocument) {
         spDocument = (IReportDocument)resultObject;
      } else if (resultObject instanceof PropertyBag) {
         PropertyBag bagResult = (PropertyBag)resultObject;
         spDocument = (IReportDocument)bagResult.get("Document");
         ISecurityContext updatedSecurityContext = (ISecurityContext)bagResult.get("SecurityContext");
         if (updatedSecurityContext != null) {
            ISecurityContext context = this.getRemoteAgent().getSecurityContext();
            ((IClone)updatedSecurityContext).copyTo(context, true);
         }
      }

      return spDocument;
   }

   /**
    * Casts to the concrete DataDefinition class, which holds the disabling logic.
    */
   void disablePropertiesUnsupportedByLegacyReport() throws ReportSDKException {
      IDataDefinition dataDef = this.getDataDefinition();
      ((DataDefinition)dataDef).disablePropertiesUnsupportedByLegacyReport();
   }

   /**
    * Reads the UID path between state enter and leave; a state failure becomes a client-document
    * exception.
    */
   public String path() throws ReportSDKException {
      ObjectState state = this.getObjectState();
      PropertyBag uid = null;

      try {
         state.enter();
         uid = this.UID();
         state.leave();
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(), ex.errorCode(), ex.getMessage(), ex);
      }

      return (String)uid.get("path");
   }

   /**
    * Replays recorded requests through the channel with the agent's security context; any
    * exception during playback is caught here and not passed on.
    */
   public void playBackRequests(String filePath, String logPath) {
      RemoteAgent remoteAgent = this.getRemoteAgent();

      try {
         if (remoteAgent != null) {
            ICommunicationChannel spChannel = remoteAgent.getCommunicationChannel();
            if (spChannel != null) {
               spChannel.playBackRequests(filePath, logPath, remoteAgent.getSecurityContext());
            }
         }
      } catch (Exception ex) {
      }

   }

   /**
    * Reads one byte array holding the XML written by writeExternal, loads the state from it and
    * reapplies it with loadStates; a failure in either step comes out as an IOException.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      XMLObjectSerializer serializer = new XMLObjectSerializer();
      SaveOption saveOpt = serializer.getSaveOption();
      saveOpt.setExcludeNullObjects(true);
      saveOpt.setSkipWritingIdenticalObject(true);
      ReportClientDocumentState docState = null;

      try {
         byte[] bArray = (byte[])in.readObject();
         ByteArrayInputStream inputStream = new ByteArrayInputStream(bArray);
         docState = (ReportClientDocumentState)serializer.load(inputStream);
      } catch (Exception ex) {
         String errorString = SDKResourceManager.getString("Error_CannotRecoverDocumentState", this.getProductLocale());
         ReportSDKException e = new ReportSDKException("CRSDK00001187", -2147467259, errorString);
         IOException ioException = new IOException(e.toString());
         throw ioException;
      }

      try {
         this.loadStates(docState);
      } catch (ReportSDKException e) {
         throw new IOException(e.toString());
      }
   }

   /**
    * Restores a session from saved state: modified flag, logon info and locales first, then
    * security context, adapter, time zone, server and engine type, after which the adapter
    * connects and the controllers get the agent. Only if a UID was saved is the server document
    * fetched again under the saved agent ID, with the object state moving from starting to
    * started. Engine type is set here while the document is not open, since setEngineType refuses
    * an open document.
    */
   private void loadStates(ReportClientDocumentState docState) throws ReportSDKException {
      if (docState == null) {
         return;
      }

      this.setIsModified(docState.getIsModified());
      this.m_RepositoryLogonInfo = docState.getRepositoryLogonInfo();
      ISecurityContext securityContext = docState.getSecurityContext();
      Locale productLocale = securityContext.getProductLocale();
      Locale preferredViewingLocale = securityContext.getPreferredViewingLocale();

      // Locale errors are ignored so the restore continues with the current locales.
      try {
         this.setProductLocale(productLocale);
         this.setPreferredViewingLocale(preferredViewingLocale);
      } catch (ReportSDKException e) {
      }

      try {
         ICommunicationAdapter commAdapter = docState.getCommunicationAdapter();
         ReportAppSession appSession = this.getReportAppSession();
         if (securityContext != null) {
            ((IClone)securityContext).copyTo(appSession.getSecurityContext(), true);
         }

         String serverName = docState.getReportAppServer();
         appSession.setCommunicationAdapter(commAdapter);
         this.setTimeZone(docState.getTimeZone());
         appSession.setReportAppServer(serverName);
         ReportEngineType reportEngineType = docState.getReportEngineType();
         appSession.setReportEngineTypeValue(reportEngineType.value());
         this.setEngineType(reportEngineType);
         commAdapter.connect(serverName);
         this.initializeServerConnection();
      } catch (ReportSDKException e) {
         throw e;
      }

      ObjectState state = this.getObjectState();

      try {
         PropertyBag uid = docState.getUID();
         if (uid != null) {
            state.starting();
            String agentID = docState.getAgentID();
            RemoteAgent agent = this.getRemoteAgent();
            agent.setAgentId(agentID);
            this.recoverReportDocument(docState.getDocumentOptions());
            // When saveStates found the temp UID differed from the document UID, it stored the
            // temp path and remote flag as temppath and tempisremotedoc; here they are split back
            // out into m_TempFileUID and removed from the document UID.
            if (uid.containsKey("temppath")) {
               this.m_TempFileUID = new PropertyBag(uid);
               this.m_TempFileUID.put("path", uid.get("temppath"));
               this.m_TempFileUID.put("isremotedoc", uid.get("tempisremotedoc"));
               uid.remove("path");
               uid.remove("isremotedoc");
            } else {
               this.m_TempFileUID = uid;
            }

            this.m_ReportDocument.setUID(uid);
            state.started();
         }
      } catch (ReportSDKException ex) {
         // Roll the document back to its closed state before passing the failure on.
         try {
            // The state is moved to started before stopping, and cleanup failures are dropped so
            // the original exception reaches the caller.
            state.started();
            state.stopping();
            this.doClose();
            this.uninitializeServerConnection();
            state.stopped();
            state.reset();
         } catch (ReportSDKException cleanupEx) {
         }

         throw ex;
      }

      // The restored document takes one client hold, as after doOpen.
      this.holdForClientDoc(true);
   }

   /**
    * Only allowed on a closed document; the new engine type is pushed to the report source and
    * every controller. The changing event is fired before the open check.
    */
   void setEngineType(ReportEngineType reportEngineType) throws ReportSDKException {
      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "locale"));
      if (this.isOpen()) {
         String errorString = SDKResourceManager.getString("Error_CannotChangeDocDocReportEngineType", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00001141", -2147215348, errorString);
      }

      this.m_ReportEngineType = reportEngineType;
      this.m_InternalReportSource.setEngineType(reportEngineType);
      this.m_DatabaseController.setEngineType(reportEngineType);
      this.m_ReportDefinitionController.setEngineType(reportEngineType);
      this.m_DataDefinitionController.setEngineType(reportEngineType);
      this.m_SubreportController.setEngineType(reportEngineType);
      this.m_RowsetController.setEngineType(reportEngineType);
      this.m_SearchController.setEngineType(reportEngineType);
      this.m_CustomFunctionController.setEngineType(reportEngineType);
      this.m_PrintOutputController.setEngineType(reportEngineType);
   }

   /**
    * Fetches the server's current document again and applies report options as for a new report,
    * including the report style.
    */
   void recoverReportDocument(int options) throws ReportSDKException {
      this.fetchReportContents(options);
      this.initReportOptions(true);
      this.initRowsetControllerSpecialFieldValues();
   }

   /**
    * Repository refresh needs a logon on in-process servers and discards the undo history.
    */
   public void refreshRepositoryObjects() throws ReportSDKException {
      this.checkRepositoryLogOn();
      this.refreshReportDocument(false, false, true);
   }

   /**
    * Public refresh between state enter and leave; leave runs both after success and before
    * rethrowing an SDK exception.
    */
   public void refreshReportDocument() throws ReportSDKException {
      ObjectState state = this.getObjectState();
      state.enter();

      try {
         this.refreshReportDocument(false, false, false);
      } catch (ReportSDKException ex) {
         state.leave();
         throw ex;
      }

      state.leave();
   }

   /**
    * Flushes queued requests, then asks the server (request 202) to refresh. Verification or
    * repository refresh discards the undo history first, since the document may change under it.
    * UpdateOnly is the inverse of verifyDatabase, and only flag 1048576 of the open options is
    * forwarded. A returned document is merged into the current one and marks it modified; after
    * verification the fetched subreports are refreshed too.
    */
   void refreshReportDocument(boolean verifyDatabase, boolean onChangedDataSourceOnly, boolean refreshRepositoryObjects) throws ReportSDKException {
      this.getRemoteAgent().flushSync();
      PropertyBag spPropertyBag = new PropertyBag();
      if (verifyDatabase || refreshRepositoryObjects) {
         IUndoManager undoManager = this.getUndoManager();
         if (undoManager != null) {
            undoManager.discardFrom(null);
         }
      }

      spPropertyBag.putBooleanValue("UpdateOnly", !verifyDatabase);
      spPropertyBag.putBooleanValue("RefreshRepository", refreshRepositoryObjects);
      spPropertyBag.putBooleanValue("VerifyChangedDataSourceOnly", onChangedDataSourceOnly);
      int nOptions = 0;
      if ((this.m_openOptions & 1048576) != 0) {
         nOptions |= 1048576;
      }

      spPropertyBag.putIntValue("FetchReportDefinition", nOptions);
      ResultInfo resultInfo = this.sendSyncRequest(202, 0, spPropertyBag);
      IReportDocument reportDocument = null;
      reportDocument = (IReportDocument)resultInfo.getResultObj();
      if (reportDocument != null) {
         this.updateReportDocument(reportDocument, true);
         this.setIsModified(true);
      }

      if (verifyDatabase) {
         this.refreshSubreports();
      }

   }

   /**
    * Refreshes each fetched subreport; names with a null placeholder are skipped.
    */
   void refreshSubreports() throws ReportSDKException {
      if (this.m_Subreports != null) {
         for (SubreportClientDocument subdoc : this.m_Subreports.values()) {
            if (subdoc != null) {
               subdoc.refresh();
            }
         }
      }

   }

   void remoteAgent_OnActionsFlushed(RemoteAgentEvent event) {
   }

   /**
    * A server rollback invalidates the local undo history, so all of it is discarded.
    */
   void remoteAgent_OnRollbackStarting(RemoteAgentEvent event) {
      if (this.getUndoManager() != null) {
         this.getUndoManager().discardFrom(null);
      }

   }

   /**
    * Only a server-side cache clear marks the document modified.
    */
   void rowset_OnCacheStatusChanged(CacheStatusChangedType eventType, IGroupPath groupPath) {
      if (eventType == CacheStatusChangedType.serverSideClear) {
         this.setIsModified(true);
      }

   }

   void rowset_OnCacheStatusChanging(CacheStatusChangedType eventType, IGroupPath groupPath) {
   }

   /**
    * Saves in place. A pre-saving listener can cancel by returning true, and the document must be
    * created and writable. The temp UID is put on the document while saving and the original UID
    * is restored after success or a ReportSDKException; only on success is the file uploaded, the
    * path field refreshed, the modified flags cleared and the saved event fired.
    */
   public void save() throws IOException, ReportSDKException {
      this.verifyState(true);
      if (this.fireOnPreSaving(new ClientDocumentEvent(this, (String)null))) {
         return;
      }

      boolean bDocumentCreated = this.isDocumentCreated();
      if (!bDocumentCreated || this.m_ReportDocument == null) {
         String errorString = SDKResourceManager.getString("Error_NoDocument", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000438", -2147215347, errorString);
      }

      if (this.getReadOnly()) {
         String errorString = SDKResourceManager.getString("Error_DocIsReadOnly", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000439", -2147215345, errorString);
      }

      PropertyBag oldUID = this.m_ReportDocument.getUID();
      this.m_ReportDocument.setUID(this.m_TempFileUID);

      try {
         this.fireOnSaving(new ClientDocumentEvent(this, (String)null));
         String serverName = this.getReportAppServer();
         // In-process or localhost servers, and documents located on the server, save on the
         // server in place; a remote server with a local document uses doSaveAsLocal to write the
         // bytes back to the local path.
         boolean isLocal = serverName.startsWith("inproc:jrc") || serverName.equals("localhost");
         if (!this.isDocumentLocatedOnServer() && !isLocal) {
            this.doSaveAsLocal((String)null, (PropertyBag)null, 1, this);
         } else {
            this.doSave();
         }

         this.m_ReportDocument.setUID(oldUID);
      } catch (ReportSDKException ex) {
         this.m_ReportDocument.setUID(oldUID);
         throw ex;
      }

      this.uploadFile();
      this.initRowsetControllerSpecialFieldValues();
      this.setIsModified(false);
      this.m_bMarkDirty = false;
      this.fireOnSaved(new ClientDocumentEvent(this, (String)null));
   }

   /**
    * Save-as for the main report; the empty report name selects this document rather than a
    * subreport.
    */
   public void saveAs(String displayName, Object parentFolderPath, int options) throws ReportSDKException, IOException {
      this.saveAs(displayName, parentFolderPath, options, "");
   }

   /**
    * Shared by saveAs and saveSubreportAsStandAloneReport. Enters the object state and leaves it
    * on cancel by a pre-saving listener, on a null folder or name, on success, and before
    * rethrowing an SDK or I/O exception.
    */
   private void saveAs(String displayName, Object parentFolderPath, int options, String reportName) throws ReportSDKException, IOException {
      ObjectState state = this.getObjectState();

      try {
         state.enter();
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(), ex.errorCode(), ex.getMessage(), ex);
      }

      boolean cancel = this.fireOnPreSaving(new ClientDocumentEvent(this, (String)null));
      if (cancel) {
         state.leave();
      } else {
         if (parentFolderPath == null) {
            state.leave();
            throw new ReportSDKNullPointerException("CRSDK00001198", this.getProductLocale());
         }

         // fromObject turns the folder argument into a UID bag; this happens before the name is
         // checked.
         PropertyBag spNewParentFolderUID = fromObject(parentFolderPath);
         if (displayName == null) {
            state.leave();
            throw new ReportSDKNullPointerException("CRSDK00001199", this.getProductLocale());
         }

         try {
            this.fireOnSaving(new ClientDocumentEvent(this, (String)null));
            PropertyBag spTempParentFolderUID = this.getTempFolderUID(spNewParentFolderUID, displayName);
            String bsTempFileName = (String)spTempParentFolderUID.get("name");
            spTempParentFolderUID.remove("name");
            boolean fSaveAsRemote = false;
            Boolean res = (Boolean)spTempParentFolderUID.get("isremotedoc");
            if (res != null) {
               fSaveAsRemote = res;
            }

            int nTempSaveAsOptions = options;
            // When a temporary folder replaced the caller's target (the http or https case), flag
            // 1 is added so the save overwrites; with the caller's own bag the options stay as
            // given.
            if (!spTempParentFolderUID.hasContent(spNewParentFolderUID)) {
               nTempSaveAsOptions = options | 1;
            }

            String serverName = this.getReportAppServer();
            boolean isLocal = serverName.startsWith("inproc:jrc") || serverName.equals("localhost");
            if (isLocal) {
               String bsTempPath = (String)spTempParentFolderUID.get("path");
               if (bsTempPath != null && bsTempPath.startsWith("rassdk://")) {
                  spTempParentFolderUID.put("path", bsTempPath.substring("rassdk://".length()));
               }
            }

            IReportClientDocument currentDoc = this;
            if (reportName != null && reportName.length() > 0) {
               currentDoc = this.getSubReport(reportName);
            }

            // Server-side save when the target is remote or the server is local; otherwise the
            // bytes come back and doSaveAsLocal writes them.
            if (fSaveAsRemote || isLocal) {
               this.doSaveAsRemote(bsTempFileName, spTempParentFolderUID, nTempSaveAsOptions, currentDoc);
            } else {
               this.doSaveAsLocal(bsTempFileName, spTempParentFolderUID, nTempSaveAsOptions, currentDoc);
            }

            IReportDocument currentRptDoc = null;
            if (currentDoc instanceof ReportClientDocument) {
               currentRptDoc = this.m_ReportDocument;
            } else {
               currentRptDoc = ((SubreportClientDocument)currentDoc).getDocument();
            }

            if (currentRptDoc != null) {
               int nOptions = currentRptDoc.getOptions();
               // Masking with −2 keeps every bit but flag 1, the read-only flag, so a document
               // opened read-only is writable after save-as.
               currentRptDoc.setOptions(nOptions & -2);
            }

            if (currentDoc instanceof ReportClientDocument) {
               this.initRowsetControllerSpecialFieldValues();
            }

            this.setIsModified(false);
            this.m_bMarkDirty = false;
            this.fireOnSaved(new ClientDocumentEvent(this, (String)null));
            state.leave();
         } catch (ReportSDKException ex) {
            state.leave();
            throw ex;
         } catch (IOException ex) {
            state.leave();
            throw ex;
         }
      }
   }

   public void saveSubreportAsStandAloneReport(String subReportName, String displayName, Object parentFolderPath, int options) throws ReportSDKException, IOException {
      this.saveAs(displayName, parentFolderPath, options, subReportName);
   }

   /**
    * Only allowed while closed; null means the JVM default locale. The locale goes to the base
    * class, report source, every controller and both services.
    */
   public void setLocale(Locale locale) throws ReportSDKException {
      if (this.isOpen()) {
         String errorString = SDKResourceManager.getString("Error_CannotChangeDocLocale", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000440", -2147215348, errorString);
      }

      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "locale"));
      if (locale == null) {
         locale = Locale.getDefault();
      }

      super.setLocale(locale);
      this.m_InternalReportSource.setLocale(locale);
      this.m_DatabaseController.setLocale(locale);
      this.m_ReportDefinitionController.setLocale(locale);
      this.m_DataDefinitionController.setLocale(locale);
      this.m_SubreportController.setLocale(locale);
      this.m_RowsetController.setLocale(locale);
      this.m_SearchController.setLocale(locale);
      this.m_CustomFunctionController.setLocale(locale);
      this.m_PrintOutputController.setLocale(locale);
      this.m_FormulaLanguageService.setLocale(locale);
      this.m_RepositoryService.setLocale(locale);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "locale"));
   }

   /**
    * When open, the server is told first (request 523), so a failed request throws before any
    * local locale is changed; then the base class, report source and controllers are updated.
    */
   public void setProductLocale(Locale productLocale) throws ReportSDKException {
      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "locale"));
      if (this.isOpen()) {
         PropertyBag request = new PropertyBag();
         request.put("ReportProductLocale", productLocale);
         this.sendSyncRequest(523, 0, request);
      }

      super.setProductLocale(productLocale);
      this.m_InternalReportSource.setProductLocale(productLocale);
      this.m_DatabaseController.setProductLocale(productLocale);
      this.m_ReportDefinitionController.setProductLocale(productLocale);
      this.m_DataDefinitionController.setProductLocale(productLocale);
      this.m_SubreportController.setProductLocale(productLocale);
      this.m_RowsetController.setProductLocale(productLocale);
      this.m_SearchController.setProductLocale(productLocale);
      this.m_CustomFunctionController.setProductLocale(productLocale);
      this.m_PrintOutputController.setProductLocale(productLocale);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "locale"));
   }

   /**
    * No-op when equal to the current viewing locale. On an open document only an in-process agent
    * can change it: the server is told, the document refreshed and marked modified; with other
    * agents it throws.
    */
   public void setPreferredViewingLocale(Locale preferredViewingLocale) throws ReportSDKException {
      if (this.getPreferredViewingLocale().equals(preferredViewingLocale)) {
         return;
      }

      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "locale"));
      if (this.isOpen()) {
         if (this.getRemoteAgent().isInSameProcess()) {
            PropertyBag request = new PropertyBag();
            request.put("ReportPreferredViewingLocale", preferredViewingLocale);
            this.sendSyncRequest(522, 0, request);
            this.refreshReportDocument();
            this.setIsModified(true);
         } else {
            String errorString = SDKResourceManager.getString("Error_CannotChangeDocLocale", this.internalGetProductLocale());
            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00002548", -2147215348, errorString);
         }
      }

      super.setPreferredViewingLocale(preferredViewingLocale);
      this.m_InternalReportSource.setPreferredViewingLocale(preferredViewingLocale);
      this.m_DatabaseController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_ReportDefinitionController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_DataDefinitionController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_SubreportController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_RowsetController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_SearchController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_CustomFunctionController.setPreferredViewingLocale(preferredViewingLocale);
      this.m_PrintOutputController.setPreferredViewingLocale(preferredViewingLocale);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "locale"));
   }

   /**
    * Detaches the old document from all controllers before attaching the new one, so controllers
    * drop parts of the old document before receiving the new. Passing null only detaches.
    */
   private void setReportDocument(IReportDocument reportDocument) {
      if (this.m_ReportDocument != null) {
         this.m_ReportDocument = null;
         this.m_DatabaseController.setReportDocument(null);
         this.m_ReportDefinitionController.setReportDefinition(null);
         this.m_DataDefinitionController.setDataDefinition(null);
         this.m_DataDefinitionController.setDatabase(null);
         this.m_DataDefinitionController.setReportDocument(null);
         this.m_RowsetController.setDataDefinition(null);
         this.m_InternalReportSource.setApp(null);
      }

      if (reportDocument != null) {
         this.m_ReportDocument = (ReportDocument)reportDocument;
         this.m_DatabaseController.setReportDocument(this.m_ReportDocument);
         this.m_ReportDefinitionController.setReportDefinition(this.m_ReportDocument.getReportDefinition());
         this.m_DataDefinitionController.setDataDefinition(this.m_ReportDocument.getDataDefinition());
         this.m_DataDefinitionController.setDatabase(this.m_ReportDocument.getDatabase());
         this.m_DataDefinitionController.setReportDocument(this.m_ReportDocument);
         this.m_RowsetController.setDataDefinition(this.m_ReportDocument.getDataDefinition());
      }

   }

   /**
    * No request when the new options have the same content. Otherwise sends request 156 and stores
    * the options the server returns; on failure the old options are put back and the exception
    * rethrown.
    */
   private void setReportDocumentOptions(IReportOptions newOptions) throws ReportSDKException {
      if (this.m_ReportDocument != null) {
         IReportOptions spOldOptions = null;
         spOldOptions = this.m_ReportDocument.getReportOptions();
         if (spOldOptions.hasContent(newOptions)) {
            return;
         }

         try {
            int nID = 156;
            int nOptions = 0;
            ModifyObjectRequest spRequest = new ModifyObjectRequest();
            spRequest.setID(RequestID.from_int(nID));
            if (newOptions != null) {
               spRequest.setReqObject((ReportOptions)newOptions);
            }

            ResultInfo spResultInfo = this.sendSyncRequest(nID, nOptions, spRequest);

            assert spResultInfo.getResultObj() instanceof IReportOptions;

            IReportOptions spNewOptions = (IReportOptions)spResultInfo.getResultObj();
            this.m_ReportDocument.setReportOptions(spNewOptions);
            this.setIsModified(true);
         } catch (ReportSDKException ex) {
            this.m_ReportDocument.setReportOptions(spOldOptions);
            throw ex;
         }
      }

   }

   /**
    * A failure to get the document is wrapped in an unchecked exception.
    */
   public IReportOptions getReportOptions() {
      IReportDocument doc = null;

      try {
         doc = this.getReportDocument();
      } catch (ReportSDKException e) {
         throw new ReportSDKRuntimeException("CRSDK00001200", e.getSDKError().value(), "Error_FailToGetReportOptions", this.getProductLocale(), e);
      }

      return doc.getReportOptions();
   }

   /**
    * Runs the change through an undo unit so it can be undone; errors are rethrown as
    * client-document exceptions with a fixed identifier.
    */
   public void modifyReportOptions(IReportOptions reportOptions) throws ReportSDKException {
      try {
         this.modifyReportOptions(this.getReportOptions(), reportOptions);
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00001188", ex.errorCode(), ex.getMessage(), ex);
      }

   }

   /**
    * Both bags use the key ModifyGeneric_NewObject, one holding the new options and one the old,
    * so the action has the values for either direction.
    */
   private void modifyReportOptions(IReportOptions oldOptions, IReportOptions newOptions) throws ReportSDKException {
      ModifyReportOptionsAction action = new ModifyReportOptionsAction();
      PropertyBag newBag = new PropertyBag();
      newBag.put("ModifyGeneric_NewObject", newOptions);
      PropertyBag oldBag = new PropertyBag();
      oldBag.put("ModifyGeneric_NewObject", oldOptions);
      action.setParam(newBag, oldBag);
      action.setReportDocument(this);
      UndoUnit undoUnit = new UndoUnit();
      undoUnit.setRequestAction(action);
      undoUnit.setRemoteAgent(this.getRemoteAgent());
      undoUnit.setReportClientDocument(this);
      undoUnit.setNeverBuffered(true);
      undoUnit.perform(this.getUndoManager());
   }

   public void setReportOptions(IReportOptions reportOptions) throws ReportSDKException {
      this.verifyState(true);
      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "ReportOptions"));
      this.setReportDocumentOptions(reportOptions);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportOptions"));
      this.fireOnChanged(new AdvancedClientDocumentEvent(this, ClientDocumentChangeType.reportOptions, null, null, null));
   }

   /**
    * Same undo-unit route as modifyReportOptions, comparing against the current summary info;
    * errors are rethrown with a fixed identifier.
    */
   public void modifySummaryInfo(ISummaryInfo summaryInfo) throws ReportSDKException {
      try {
         this.modifySummaryInfo(summaryInfo, this.getReportDocument().getSummaryInfo());
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00001189", ex.errorCode(), ex.getMessage(), ex);
      }

   }

   private void modifySummaryInfo(ISummaryInfo newInfo, ISummaryInfo oldInfo) throws ReportSDKException {
      ModifySummaryInfoAction action = new ModifySummaryInfoAction();
      PropertyBag newBag = new PropertyBag();
      newBag.put("ModifyGeneric_NewObject", newInfo);
      PropertyBag oldBag = new PropertyBag();
      oldBag.put("ModifyGeneric_NewObject", oldInfo);
      action.setParam(newBag, oldBag);
      action.setReportDocument(this);
      UndoUnit undoUnit = new UndoUnit();
      undoUnit.setRequestAction(action);
      undoUnit.setRemoteAgent(this.getRemoteAgent());
      undoUnit.setReportClientDocument(this);
      undoUnit.setNeverBuffered(true);
      undoUnit.perform(this.getUndoManager());
   }

   public IByteArray fetchPreviewThumbnail() throws ReportSDKException {
      ResultInfo result = this.sendSyncRequest(345, 0, (IXMLSerializable)null);
      return (IByteArray)result.getResultObj();
   }

   /**
    * A non-empty name delegates to that subreport's document; null or empty means the main report,
    * whose properties are fetched once through request 329 and cached.
    */
   public PropertyBag getDesignerProperties(String subreportName) throws ReportSDKException {
      if (subreportName != null && subreportName.length() != 0) {
         SubreportClientDocument sc = (SubreportClientDocument)this.getSubreportController().getSubreport(subreportName);
         return sc.getDesignerProperties();
      } else {
         if (this.m_DesignerProperties == null) {
            ResultInfo result = this.getDataDefController().send(329, 0, (IXMLSerializable)null);
            if (!(result.getResultObj() instanceof PropertyBag)) {
               ReportSDKException.throwReportSDKException("CRSDK00000443", -2147215357, "");
            }

            this.m_DesignerProperties = (PropertyBag)result.getResultObj();
         }

         return this.m_DesignerProperties;
      }
   }

   /**
    * Sends the bag to the server (request 330), then caches it, marks the document modified and
    * fires a designer-properties change.
    */
   void setDesignerProperties(PropertyBag props) throws ReportSDKException {
      ObjectState state = this.getObjectState();

      try {
         state.enter();
         state.leave();
      } catch (ReportSDKException ex) {
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00001180", ex.errorCode(), ex.getMessage(), ex);
      }

      ModifyObjectRequest spRequest = new ModifyObjectRequest();
      spRequest.setID(RequestID.modifyDesignerProperties);
      spRequest.setReqObject(props);
      this.sendSyncRequest(330, 0, spRequest);
      this.m_DesignerProperties = props;
      this.setIsModified(true);
      this.fireOnChanged(new AdvancedClientDocumentEvent(this, ClientDocumentChangeType.designerProperties, null, null, null));
   }

   /**
    * Both bags must be non-null, and identical content is a no-op; otherwise the change runs
    * through an undo unit.
    */
   private void modifyDesignerProperties(PropertyBag oldProperties, PropertyBag newProperties) throws ReportSDKException {
      if (oldProperties == null || newProperties == null) {
         String error = SDKResourceManager.getString("Error_ParameterIsNull", this.getProductLocale());
         ReportSDKException.throwReportSDKException("CRSDK00001191", -2147215357, error);
      }

      if (oldProperties.hasContent(newProperties)) {
         return;
      }

      ModifyDesignerPropertyAction action = new ModifyDesignerPropertyAction();
      action.setParam(newProperties, oldProperties);
      action.setIReportClientDocument(this);
      UndoUnit undoUnit = new UndoUnit();
      undoUnit.setRequestAction(action);
      undoUnit.setRemoteAgent(this.getRemoteAgent());
      undoUnit.setReportClientDocument(this);
      undoUnit.setNeverBuffered(true);
      undoUnit.perform(this.getUndoManager());
   }

   /**
    * A null or empty name edits the main report, comparing against its cached properties.
    */
   public void modifyDesignerProperties(PropertyBag newProperties, String subreportName) throws ReportSDKException {
      if (subreportName != null && subreportName.length() != 0) {
         SubreportClientDocument sc = (SubreportClientDocument)this.getSubreportController().getSubreport(subreportName);
         sc.modifyDesignerProperties(newProperties);
      } else {
         this.modifyDesignerProperties(this.getDesignerProperties((String)null), newProperties);
      }

   }

   /**
    * Fires a DisplayName changing event only when the title differs. The info is sent with request
    * 192 before it is stored locally and the document marked modified.
    */
   public void setSummaryInfo(ISummaryInfo summaryInfo) throws ReportSDKException {
      IReportDocument doc = this.getReportDocument();
      ISummaryInfo spOldSummaryInfo = doc.getSummaryInfo();
      String bsNewTitle = summaryInfo.getTitle();
      String bsOldTitle = "";
      if (spOldSummaryInfo != null) {
         bsOldTitle = spOldSummaryInfo.getTitle();
      }

      boolean bTitleChanged = false;
      // A null title and an empty one count as the same: null/null, null/empty and empty/null are
      // unchanged, a null new title against a non-empty old one counts as changed, and otherwise
      // the strings are compared.
      if ((bsNewTitle != null || bsOldTitle != null && bsOldTitle.length() != 0) && (bsOldTitle != null || bsNewTitle != null && bsNewTitle.length() != 0)) {
         if (bsNewTitle != null) {
            bTitleChanged = !bsNewTitle.equals(bsOldTitle);
         } else {
            bTitleChanged = true;
         }
      } else {
         bTitleChanged = false;
      }

      this.fireOnPropertyChanging(new ClientDocumentEvent(this, "SummaryInfo"));
      if (bTitleChanged) {
         this.fireOnPropertyChanging(new ClientDocumentEvent(this, "DisplayName"));
      }

      this.sendSyncRequest(192, 0, (SummaryInfo)summaryInfo);
      doc.setSummaryInfo(summaryInfo);
      this.setIsModified(true);
      this.fireOnPropertyChanged(new ClientDocumentEvent(this, "SummaryInfo"));
      this.fireOnChanged(new AdvancedClientDocumentEvent(this, ClientDocumentChangeType.summaryInfo, null, null, null));
   }

   /**
    * Request 206 must return a bag holding every required entry, and a missing one throws;
    * last-saved-by and last-printed date are optional and default to empty and null.
    */
   public IReportStatistics getReportStatistics() throws ReportSDKException {
      ResultInfo result = this.sendSyncRequest(206, 0, (IXMLSerializable)null);
      String exceptionString = SDKResourceManager.getString("Str_GetReportStatisticsFails", this.getProductLocale());
      Object returnObject = result.getResultObj();
      if (!(returnObject instanceof PropertyBag)) {
         ReportSDKException.throwReportSDKException("CRSDK00000444", -2147215357, exceptionString);
      }

      PropertyBag reportStatisticsBag = (PropertyBag)returnObject;
      int reportVersionMajor = 0;
      if (reportStatisticsBag.containsKey("ReportVersionMajor")) {
         reportVersionMajor = reportStatisticsBag.getIntValue("ReportVersionMajor");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000445", -2147215357, exceptionString);
      }

      int reportVersionMinor = 0;
      if (reportStatisticsBag.containsKey("ReportVersionMinor")) {
         reportVersionMinor = reportStatisticsBag.getIntValue("ReportVersionMinor");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000446", -2147215357, exceptionString);
      }

      int reportVersionLetter = 0;
      if (reportStatisticsBag.containsKey("ReportVersionLetter")) {
         reportVersionLetter = reportStatisticsBag.getIntValue("ReportVersionLetter");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000447", -2147215357, exceptionString);
      }

      String lastSavedByPersonName = "";
      if (reportStatisticsBag.containsKey("ReportLastSavedBy")) {
         lastSavedByPersonName = reportStatisticsBag.getStringValue("ReportLastSavedBy");
      }

      int reportRevisionNumber = 0;
      if (reportStatisticsBag.containsKey("ReportRevisionNumber")) {
         reportRevisionNumber = reportStatisticsBag.getIntValue("ReportRevisionNumber");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000448", -2147215357, exceptionString);
      }

      int reportTotalEditingTime = 0;
      if (reportStatisticsBag.containsKey("ReportTotalEditingTime")) {
         reportTotalEditingTime = reportStatisticsBag.getIntValue("ReportTotalEditingTime");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000449", -2147215357, exceptionString);
      }

      Date reportLastPrintedDate = null;
      if (reportStatisticsBag.containsKey("ReportLastPrintedDate")) {
         reportLastPrintedDate = (Date)reportStatisticsBag.get("ReportLastPrintedDate");
      }

      Date reportCreatedDate = null;
      if (reportStatisticsBag.containsKey("ReportCreatedDate")) {
         reportCreatedDate = (Date)reportStatisticsBag.get("ReportCreatedDate");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000450", -2147215357, exceptionString);
      }

      Date reportLastSavedDate = null;
      if (reportStatisticsBag.containsKey("ReportLastSavedDate")) {
         reportLastSavedDate = (Date)reportStatisticsBag.get("ReportLastSavedDate");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000451", -2147215357, exceptionString);
      }

      Date reportDataFetchDate = null;
      if (reportStatisticsBag.containsKey("ReportDataFetchDate")) {
         reportDataFetchDate = (Date)reportStatisticsBag.get("ReportDataFetchDate");
      } else {
         ReportSDKException.throwReportSDKException("CRSDK00000452", -2147215357, exceptionString);
      }

      IReportStatistics iReportStatistics = new ReportStatistics(reportVersionMajor, reportVersionMinor, reportVersionLetter, lastSavedByPersonName, reportRevisionNumber, reportTotalEditingTime, reportLastPrintedDate, reportCreatedDate, reportLastSavedDate, reportDataFetchDate);
      return iReportStatistics;
   }

   public PropertyBag UID() throws ReportSDKException {
      IReportDocument doc = this.getReportDocument();
      return doc.getUID();
   }

   /**
    * Reverses initializeServerConnection: removes the proxy from agent and channel, unhooks the
    * channel from the report definition controller, and clears the agent from every controller and
    * service before the base class disconnects.
    */
   void uninitializeServerConnection() {
      RemoteAgent remoteAgent = this.getRemoteAgent();
      if (remoteAgent != null) {
         remoteAgent.removeRemoteAgentEventListener(this.m_EventProxy);
         ICommunicationChannel spChannel = remoteAgent.getCommunicationChannel();
         if (spChannel != null) {
            this.m_ReportDefinitionController.removeListener(spChannel);
            spChannel.removeCommunicationChannelEventListener(this.m_EventProxy);
         }
      }

      if (this.m_DataDefinitionController != null) {
         this.m_DataDefinitionController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_DatabaseController != null) {
         this.m_DatabaseController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_RowsetController != null) {
         this.m_RowsetController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_ReportDefinitionController != null) {
         this.m_ReportDefinitionController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_InternalReportSource != null) {
         this.m_InternalReportSource.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_SubreportController != null) {
         this.m_SubreportController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_SearchController != null) {
         this.m_SearchController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_CustomFunctionController != null) {
         this.m_CustomFunctionController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_PrintOutputController != null) {
         this.m_PrintOutputController.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_FormulaLanguageService != null) {
         this.m_FormulaLanguageService.setRemoteAgent((RemoteAgent)null);
      }

      if (this.m_RepositoryService != null) {
         this.m_RepositoryService.setRemoteAgent((RemoteAgent)null);
      }

      super.uninitializeServerConnection();
   }

   /**
    * Merges a freshly fetched document into the current one by copying into the existing objects,
    * so controllers keep their references; with bUpdateTheRest false only the database is copied.
    * Then each table is hooked up again, group cross-tab charts updated, controller data and
    * rowset caches reset, and change events fired. Nothing happens when either document or the
    * rowset controller is missing.
    */
   void updateReportDocument(IReportDocument reportDocument, boolean bUpdateTheRest) throws ReportSDKException {
      if (this.m_RowsetController != null && this.m_ReportDocument != null && reportDocument != null) {
         IDatabase database = reportDocument.getDatabase();
         DataDefinition dataDefinition = (DataDefinition)reportDocument.getDataDefinition();
         IReportDefinition reportDefinition = reportDocument.getReportDefinition();
         this.fireOnPropertyChanging(new ClientDocumentEvent(this, "ReportDocument"));
         if (database != null) {
            database.copyTo(this.m_ReportDocument.getDatabase(), true);
         }

         if (bUpdateTheRest) {
            if (dataDefinition != null) {
               dataDefinition.copyTo(this.m_ReportDocument.getDataDefinition(), true, new AncestorLink(this.m_ReportDocument));
            }

            if (reportDefinition != null) {
               reportDefinition.copyTo(this.m_ReportDocument.getReportDefinition(), true);
            }

            TemplateInfo templateInfo = ((ReportDocument)reportDocument).getTemplateInfo();
            if (templateInfo != null) {
               TemplateInfo destTemplateInfo = this.m_ReportDocument.getTemplateInfo();
               // A missing template info on the current document is created before being copied
               // into.
               if (null == destTemplateInfo) {
                  destTemplateInfo = new TemplateInfo();
               }

               templateInfo.copyTo(destTemplateInfo, true);
               this.m_ReportDocument.setTemplateInfo(destTemplateInfo);
            }

            this.getDataDefController().syncReportSummaryFieldsAfterRefresh();
         }

         Tables tables = this.m_ReportDocument.getDatabase().getTables();

         for(int i = 0; i < tables.size(); ++i) {
            this.m_DatabaseController.hookupTableComponents(tables.getTable(i));
         }

         this.m_ReportDefinitionController.updateAllGroupCrossTabCharts();
         if (this.m_DataDefinitionController != null) {
            this.m_DataDefinitionController.resetData();
         }

         if (this.m_DatabaseController != null) {
            this.m_DatabaseController.resetData();
         }

         this.m_RowsetController.clearClientCaches();
         this.fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportDocument"));
         this.fireOnChanged(new AdvancedClientDocumentEvent(this, ClientDocumentChangeType.reportDefinition, null, null, null));
      }

   }

   /**
    * Database-only update: the new database is placed in an otherwise empty document and only that
    * part is merged.
    */
   void updateDatabaseObjectModel(IDatabase newDatabase) throws ReportSDKException {
      ReportDocument rptDoc = new ReportDocument();
      rptDoc.setDatabase(newDatabase);
      this.updateReportDocument(rptDoc, false);
   }

   /**
    * Copies the temp file to the document path through the download helper; skipped unless the
    * helper, temp UID and document are all present.
    */
   private void uploadFile() {
      IDownLoadHelper spDownLoadHelper = this.m_DownLoadHelper;
      IDocument spThisDocument = this.m_ReportDocument;
      PropertyBag spTempFileUID = this.m_TempFileUID;
      if (spDownLoadHelper != null && spTempFileUID != null && spThisDocument != null) {
         String vPath = (String)spThisDocument.getUID().get("path");
         String vTempPath = (String)spTempFileUID.get("path");
         spDownLoadHelper.uploadFile(vTempPath, vPath);
      }

   }

   public void verifyDatabase() throws ReportSDKException {
      this.verifyDatabase(false);
   }

   /**
    * Runs a verifying refresh; if it fails, a plain refresh brings the client back in line with
    * the server and the first error is rethrown afterwards. A failure of the second refresh is
    * thrown instead. The object state is left before returning or rethrowing.
    */
   void verifyDatabase(boolean onChangedDataSourceOnly) throws ReportSDKException {
      ObjectState state = this.getObjectState();
      state.enter();
      ReportSDKException exp = null;
      boolean bSucceeded = true;

      try {
         this.refreshReportDocument(true, onChangedDataSourceOnly, false);
      } catch (ReportSDKException ex) {
         bSucceeded = false;
         exp = ex;
      }

      try {
         if (!bSucceeded) {
            this.refreshReportDocument(false, onChangedDataSourceOnly, false);
         }
      } catch (ReportSDKException ex) {
         state.leave();
         throw ex;
      }

      state.leave();
      if (exp != null) {
         throw exp;
      }
   }

   /**
    * Applies one report's verification feedback. Before the database is updated it collects
    * parameters of procedure tables whose names match a missing data parameter, ignoring case; the
    * map is keyed by the feedback's name so repeats collapse. Then SQL expressions affected by the
    * update are refreshed, the collected parameters become report parameters, and command table
    * parameters are updated. Empty feedback does nothing.
    */
   private static void updateWithCheckDBFeedbacks(VerifyDatabaseFeedbacks feedbacks, DatabaseController dbController, DataDefController dataDefController, Locale locale) throws ReportSDKException {
      if (feedbacks.isEmpty()) {
         return;
      }

      Map<String, IParameterField> missingParameters = new HashMap<>();
      for (IVerifyDatabaseFeedback feedback : feedbacks) {
         for (ITableChangeFeedback tableChangeFeedback : feedback.getTableChangeFeedbacks()) {
            ITable sourceTable = dbController.getDatabase().getTableByAlias(tableChangeFeedback.getTableAlias());
            if (sourceTable instanceof IProcedure) {
               Fields<IParameterField> params = ((IProcedure)sourceTable).getParameters();

               for(int fieldN = 0; fieldN < params.size(); ++fieldN) {
                  IField paramField = params.getField(fieldN);
                  for (String parameterName : tableChangeFeedback.getMissingDataParams()) {
                     if (parameterName.equalsIgnoreCase(paramField.getName())) {
                        missingParameters.put(parameterName, (IParameterField)paramField);
                     }
                  }
               }
            }
         }
      }

      Strings sqlExprs = dbController.updateWithCheckDBFeedbacks(feedbacks);
      if (sqlExprs != null && sqlExprs.size() > 0) {
         FormulaFieldController formulaFieldController = dataDefController.getFormulaFieldController();
         formulaFieldController.updateAffectedSQLExpressions(sqlExprs);
      }

      ParameterFieldController parameterFieldController = dataDefController.getParameterFieldController();
      parameterFieldController.convertToReportParameters(missingParameters.values());
      updateTableParameters(feedbacks, dbController, dataDefController, locale);
   }

   /**
    * For each command table named in the feedback, merges the new and existing data parameters
    * into a clone's parameter list by exact name: a match is replaced in place, anything else
    * appended. Example: current [a, b] with feedback [b2 named b, c] gives [a, b2, c]. The table
    * location is set to the updated clone only when the feedback lists parameters.
    */
   private static void updateTableParameters(VerifyDatabaseFeedbacks feedbacks, DatabaseController dbController, DataDefController dataDefController, Locale locale) throws ReportSDKException {
      for (IVerifyDatabaseFeedback feedback : feedbacks) {
         for (ITableChangeFeedback tableChangeFeedback : feedback.getTableChangeFeedbacks()) {
            ITable oldTable = dbController.getDatabase().getTableByAlias(tableChangeFeedback.getTableAlias());
            if (oldTable instanceof CommandTable) {
               CommandTable oldCommandTable = (CommandTable)oldTable;
               CommandTable newCommandTable = (CommandTable)oldCommandTable.clone(true);
               Fields<IParameterField> params = newCommandTable.getParameters();

               for (IParameterField newDataParameter : tableChangeFeedback.getNewAndExistingDataParams()) {
                  int index;
                  for(index = 0; index < params.size(); ++index) {
                     IField paramField = params.getField(index);
                     if (paramField.getName().equals(newDataParameter.getName())) {
                        break;
                     }
                  }

                  if (index >= params.size()) {
                     params.add(newDataParameter);
                  } else {
                     params.set(index, newDataParameter);
                  }
               }

               if (tableChangeFeedback.getNewAndExistingDataParams().size() > 0) {
                  newCommandTable.setParameters(params);
                  dbController.setTableLocation(oldCommandTable, newCommandTable);
               }
            }
         }
      }

   }

   /**
    * Null feedback means the database is checked now.
    */
   public void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException {
      this.checkDatabaseAndUpdate(verifyDatabaseFeedbacks, false);
   }

   /**
    * Feedback for the main report is stored under the empty name; when more than one set exists,
    * each subreport's set is applied to that subreport, fetching it if needed. The undo history is
    * then discarded and the document marked modified until saved.
    */
   void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks, boolean pushedDataSourceOnly) throws ReportSDKException {
      VerifyDatabaseFeedbacks feedbacks = null;
      VerifyDatabaseFeedbacks allFeedbacks = null;
      if (verifyDatabaseFeedbacks == null) {
         allFeedbacks = this.m_DatabaseController.checkDatabase(pushedDataSourceOnly);
      } else {
         allFeedbacks = verifyDatabaseFeedbacks;
      }

      feedbacks = allFeedbacks.getVerifyDatabaseFeedbacks("");
      updateWithCheckDBFeedbacks(feedbacks, this.m_DatabaseController, this.m_DataDefinitionController, this.getPreferredViewingLocale());
      if (allFeedbacks.size() > 1) {
         // The subreport loop reads m_SubreportNames, which the assertion expects to be non-empty
         // when subreport feedback exists.
         assert this.m_SubreportNames.size() > 0;

         for (String subRptName : this.m_SubreportNames) {
            feedbacks = allFeedbacks.getVerifyDatabaseFeedbacks(subRptName);
            ISubreportClientDocument subRpt = this.getSubReport(subRptName);
            updateWithCheckDBFeedbacks(feedbacks, subRpt.getDatabaseController(), subRpt.getDataDefController(), subRpt.getPreferredViewingLocale());
         }
      }

      if (this.getUndoManager() != null) {
         this.getUndoManager().discardFrom(null);
      }

      this.setIsModifiedUntilSaved();
   }

   /**
    * Writes nothing when saveStates returns null (no agent, an in-process agent or a non-adapter
    * channel); otherwise writes one byte array of XML.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      ReportClientDocumentState docState = this.saveStates();
      if (docState == null) {
         return;
      }

      XMLObjectSerializer serializer = new XMLObjectSerializer();
      SaveOption saveOpt = serializer.getSaveOption();
      saveOpt.setExcludeNullObjects(true);
      saveOpt.setSkipWritingIdenticalObject(true);
      ByteArrayOutputStream bArrayStream = new ByteArrayOutputStream();
      serializer.save(docState, bArrayStream);
      out.writeObject(bArrayStream.toByteArray());
   }

   /**
    * Collects what loadStates needs to rebuild the session in another process, only for an
    * out-of-process agent on an adapter channel. Queued requests are flushed first so the server
    * state matches. Failures reading the modified flag, UID or options are ignored and those parts
    * left unset.
    */
   private ReportClientDocumentState saveStates() {
      RemoteAgent agent = this.getRemoteAgent();
      if (agent == null) {
         return null;
      } else if (!agent.isInSameProcess() && agent.getCommunicationChannel() instanceof AdapterCommunicationChannel) {
         ReportClientDocumentState docState = new ReportClientDocumentState();

         try {
            this.flushRequests();
         } catch (ReportSDKException ex) {
         }

         try {
            boolean isModified = this.getIsModified();
            docState.setIsModified(isModified);
         } catch (ReportSDKException ex) {
         }

         try {
            PropertyBag uid = this.UID();
            // When the temp UID is a different object from the document UID, its path and remote
            // flag travel along as temppath and tempisremotedoc for loadStates to split back out.
            if (uid != this.m_TempFileUID) {
               uid.put("temppath", this.m_TempFileUID.get("path"));
               uid.put("tempisremotedoc", this.m_TempFileUID.get("isremotedoc"));
            }

            docState.setUID(uid);
            IReportDocument document = this.getReportDocument();
            if (document != null) {
               docState.setDocumentOptions(document.getOptions());
            }
         } catch (ReportSDKException ex) {
         }

         docState.setRepositoryLogonInfo(this.getRepositoryLogonInfo());
         String reportAppServer = this.getReportAppServer();
         ReportAppSession appSession = this.getReportAppSession();
         if (reportAppServer == null || reportAppServer.length() == 0) {
            reportAppServer = appSession.getReportAppServer();
         }

         docState.setReportAppServer(reportAppServer);
         if (agent != null) {
            docState.setAgentID(agent.getAgentId());
            ICommunicationChannel channel = agent.getCommunicationChannel();
            if (channel instanceof AdapterCommunicationChannel) {
               docState.setCommunicationAdapter(((AdapterCommunicationChannel)channel).getCommunicationAdapter());
            }
         }

         docState.setTimeZone(this.getTimeZone());
         docState.setReportEngineType(appSession.getReportEngineType());
         ISecurityContext context = appSession.getSecurityContext();
         Locale documentProductLocale = this.internalGetProductLocale();
         Locale contextProductLocale = context.getProductLocale();
         // Reconciles locales into the security context: when the document's locale differs from
         // the context's and equals the JVM default, the context keeps its own; otherwise the
         // document's wins. With a JVM default of en_US, document en_US and context fr_FR keeps
         // fr_FR; document de_DE and context fr_FR sets de_DE.
         if (!documentProductLocale.equals(contextProductLocale)) {
            if (documentProductLocale.equals(Locale.getDefault())) {
               context.setProductLocale(contextProductLocale);
            } else {
               context.setProductLocale(documentProductLocale);
            }
         }

         Locale documentViewingLocale = this.internalGetPreferredViewingLocale();
         Locale contextViewingLocale = context.getPreferredViewingLocale();
         if (!documentViewingLocale.equals(contextViewingLocale)) {
            if (documentViewingLocale.equals(Locale.getDefault())) {
               context.setPreferredViewingLocale(contextViewingLocale);
            } else {
               context.setPreferredViewingLocale(documentViewingLocale);
            }
         }

         docState.setSecurityContext(appSession.getSecurityContext());
         return docState;
      } else {
         return null;
      }
   }

   /**
    * Queries names once with request 251, adds a null placeholder per name to m_Subreports, and
    * returns a clone so callers can't change the cached list.
    */
   IStrings querySubreportNames() throws ReportSDKException {
      if (this.m_SubreportNames == null) {
         ResultInfo spResultInfo = this.sendSyncRequest(251, 0, (IXMLSerializable)null);
         IStrings subReportNames = (IStrings)spResultInfo.getResultObj();
         this.m_SubreportNames = subReportNames;

         for(int i = 0; i < this.m_SubreportNames.size(); ++i) {
            this.m_Subreports.put(this.m_SubreportNames.get(i), null);
         }
      }

      IStrings strNames = null;
      strNames = (IStrings)this.m_SubreportNames.clone(true);
      return strNames;
   }

   /**
    * Option flag 2 of the document marks that subreports exist; with no document loaded this
    * answers true.
    */
   boolean hasSubreport() {
      if (this.m_ReportDocument == null) {
         return true;
      } else {
         int nOptions = this.m_ReportDocument.getOptions();
         return 0 != (nOptions & 2);
      }
   }

   /**
    * True when a document is loaded and its option flag 128 is clear.
    */
   boolean hasDCPSupport() {
      return this.m_ReportDocument != null && (this.m_ReportDocument.getOptions() & 128) == 0;
   }

   /**
    * Loaded means the name maps to a fetched document, not just a null placeholder.
    */
   boolean isSubreportLoaded(String subreportName) {
      return this.m_SubreportNames != null && this.m_SubreportNames.size() > 0 && this.m_Subreports.get(subreportName) != null;
   }

   /**
    * Returns the cached subreport document if present; otherwise fetches it with request 282, also
    * asking for all names when none are known yet and seeding placeholders for them. The new
    * document is linked to this main report, cached, and its parameter fields recorded in the main
    * data definition controller under the subreport's name.
    */
   ISubreportClientDocument getSubReport(String subreportName) throws ReportSDKException {
      if (!this.hasSubreport()) {
         throw new ReportSDKException("CRSDK00000453", -2147467259, SDKResourceManager.getString("Error_NoSubreport", this.getProductLocale()));
      } else {
         this.checkSubreportName(subreportName);
         boolean bNeedQuery = true;
         if (this.m_SubreportNames != null && this.m_SubreportNames.size() > 0) {
            bNeedQuery = false;
            ISubreportClientDocument subRpt = this.m_Subreports.get(subreportName);
            if (subRpt != null) {
               return subRpt;
            }
         }

         PropertyBag resultBag = this.fetchSubreportContents(subreportName, bNeedQuery);
         ReportDocument rptDocument = (ReportDocument)resultBag.get("Document");
         if (rptDocument == null) {
            ReportSDKException.throwReportSDKException("CRSDK00000454", -2147215357, SDKResourceManager.getString("Error_NoDoucment", this.getProductLocale()));
         }

         if (bNeedQuery) {
            IStrings subReportNames = (IStrings)resultBag.get("Names");
            this.m_SubreportNames = subReportNames;

            for(int i = 0; i < this.m_SubreportNames.size(); ++i) {
               this.m_Subreports.put(this.m_SubreportNames.get(i), null);
            }
         }

         SubreportClientDocument subRpt = new SubreportClientDocument(this.m_EnterprisePlugin);
         subRpt.setMainReport(this);
         subRpt.setDocument(rptDocument, true);
         this.m_Subreports.put(subreportName, subRpt);
         Fields<IParameterField> parameterFieldsInSubRpt = subRpt.getDataDefController().getDataDefinition().getParameterFields();
         SubreportParameterFieldInfo subParameterFieldInfo = new SubreportParameterFieldInfo(parameterFieldsInSubRpt, subRpt.getEnableOnDemand());
         this.getDataDefController().setCachedSubreportParameterFieldInfo(subParameterFieldInfo, rptDocument.getName());
         return subRpt;
      }
   }

   /**
    * The request carries the name and, when asked, QueryNames so the reply also lists all
    * subreport names.
    */
   PropertyBag fetchSubreportContents(String subreportName, boolean bQueryName) throws ReportSDKException {
      PropertyBag request = new PropertyBag();
      request.putStringValue("ReportName", subreportName);
      if (bQueryName) {
         request.putBooleanValue("QueryNames", true);
      }

      ResultInfo resultInfo = this.sendSyncRequest(282, 0, request);
      return (PropertyBag)resultInfo.getResultObj();
   }

   /**
    * Null and empty names are rejected with different errors.
    */
   private void checkSubreportName(String subreportName) throws ReportSDKException {
      if (subreportName == null) {
         String errorString = SDKResourceManager.getString("Error_InvalidSubreportName", this.getProductLocale());
         ReportSDKException.throwReportSDKException("CRSDK00001192", -2147217368, errorString);
      }

      if (subreportName.length() == 0) {
         throw new ReportSDKException("CRSDK00001193", -2147467259, SDKResourceManager.getString("Error_EmptySubreportName", this.getProductLocale()));
      }
   }

   /**
    * Registers a subreport whose document the caller already has: adds the name when names are
    * known, caches a new subreport document, and sets option flag 2 so hasSubreport answers true.
    */
   void addSubreport(String name, IReportDocument rptDocument) throws ReportSDKException {
      if (name != null) {
         if (this.m_SubreportNames != null && this.m_SubreportNames.indexOf(name) < 0) {
            this.m_SubreportNames.add(name);
         }

         SubreportClientDocument subRpt = new SubreportClientDocument(this.m_EnterprisePlugin);
         subRpt.setMainReport(this);
         subRpt.setDocument(rptDocument, true);
         this.m_Subreports.put(name, subRpt);
         if (this.m_ReportDocument != null) {
            int opts = this.m_ReportDocument.getOptions();
            this.m_ReportDocument.setOptions(opts | 2);
         }
      }

   }

   /**
    * Drops both the cached document and the name; unknown names are ignored.
    */
   void removeSubreport(String name) throws ReportSDKException {
      if (name != null) {
         this.m_Subreports.remove(name);
         if (this.m_SubreportNames != null && this.m_SubreportNames.indexOf(name) >= 0) {
            this.m_SubreportNames.remove(name);
         }
      }

   }

   /**
    * Moves the cache entry, placeholder or document, to the new key and renames the document; the
    * name keeps its position in the list.
    */
   void renameSubreport(String oldName, String newName) throws ReportSDKException {
      if (this.m_Subreports.containsKey(oldName)) {
         SubreportClientDocument subRpt = this.m_Subreports.get(oldName);
         this.m_Subreports.remove(oldName);
         if (subRpt != null) {
            subRpt.setName(newName);
         }

         this.m_Subreports.put(newName, subRpt);
      }

      if (this.m_SubreportNames != null) {
         int index = this.m_SubreportNames.indexOf(oldName);
         if (index != -1) {
            this.m_SubreportNames.set(index, newName);
         }
      }

   }

   IStrings getNamesOfSubreports() {
      return this.m_SubreportNames;
   }

   void setNamesOfSubreports(IStrings subreportNames) {
      this.m_SubreportNames = subreportNames;
   }

   /**
    * SQL syntax is accepted only on FormulaField instances, the other two listed syntaxes always
    * pass, and any other syntax is rejected.
    */
   void checkValidFormulaSyntax(IFormula formula) throws ReportSDKException {
      if (formula == null) {
         throw new ReportSDKException("CRSDK00001194", -2147467259, SDKResourceManager.getString("Error_ParameterIsNull", this.getProductLocale()));
      } else {
         FormulaSyntax eSyntax = formula.getSyntax();
         switch (eSyntax.value()) {
            case FormulaSyntax._SQL:
               if (!(formula instanceof FormulaField)) {
                  String errorString = SDKResourceManager.getString("Error_FormulaSyntaxNotSupported", this.getProductLocale());
                  ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException("CRSDK00000455", -2147213302, errorString);
               }
               break;
            case FormulaSyntax._crystal:
            case FormulaSyntax._basic:
               break;
            default: {
               String errorString = SDKResourceManager.getString("Error_InvalidFormulaSyntax", this.getProductLocale());
               ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException("CRSDK00000456", -2147213302, errorString);
               break;
            }
         }
      }
   }

   public FormulaErrors checkFormula(IFormula formula) throws ReportSDKException {
      return this.checkFormula(formula, (String)null, (String)null);
   }

   public FormulaErrors checkFormula(IFormula formula, String contextObjectName) throws ReportSDKException {
      return this.checkFormula(formula, contextObjectName, (String)null);
   }

   /**
    * Validates syntax, sends request 301 and returns the formula errors. For a formula field the
    * answer also updates it: with no errors and a known value type, options and type are taken
    * from the result; with errors, options are reset to 0. A change fires a data definition change
    * event and tells the report definition controller, passing a clone taken before the change.
    */
   public FormulaErrors checkFormula(IFormula formula, String contextObjectName, String containerCrosstabName) throws ReportSDKException {
      ResultInfo resultInfo = null;
      if (formula == null) {
         throw new ReportSDKException("CRSDK00001195", -2147467259, SDKResourceManager.getString("Error_ParameterIsNull", this.getProductLocale()));
      } else {
         try {
            CheckFormulaNewRequest request = new CheckFormulaNewRequest();
            this.checkValidFormulaSyntax(formula);
            RequestID requestID = RequestID.checkFormulaRequest;
            request.setID(requestID);
            request.setFormula(formula);
            request.setContextObjectName(contextObjectName);
            request.setContainerObjectName(containerCrosstabName);
            resultInfo = this.sendSyncRequest(301, 0, request);
            if (resultInfo == null) {
               return null;
            } else {
               Object obj = resultInfo.getResultObj();
               if (obj != null && obj instanceof FormulaResult) {
                  FormulaResult result = (FormulaResult)obj;
                  FormulaErrors errors = result.getFormulaErrors();
                  if (formula instanceof IFormulaField) {
                     boolean fieldChanged = false;
                     IFormulaField field = (IFormulaField)formula;
                     IFormulaField oldField = (IFormulaField)field.clone(false);
                     if (errors.size() == 0) {
                        FormulaValueType fvt = result.getFormulaValueType();
                        // Types outside the mapped set give unknownField, which leaves the field
                        // untouched.
                        FieldValueType type = convertFormulaValueTypeToFieldValueType(fvt);
                        if (type.value() != FieldValueType._unknownField) {
                           if (field.getOptions() != result.getOptions()) {
                              field.setOptions(result.getOptions());
                              fieldChanged = true;
                           }

                           if (type.value() != field.getType().value()) {
                              field.setType(type);
                              fieldChanged = true;
                           }
                        }
                     } else if (field.getOptions() != 0) {
                        field.setOptions(0);
                        fieldChanged = true;
                     }

                     if (fieldChanged) {
                        int fldIndex = this.getDataDefController().getFormulaFieldController().findFormulaField((IFormulaField)formula);
                        this.m_DataDefinitionController.fireOnEvent(EventType.changed, new DataDefControllerEvent(this.m_DataDefinitionController, DataDefChangeType.formulaField, fldIndex, -1, formula));
                        this.getReportDefController().onDataDefModifyField(oldField, (IFormulaField)formula);
                     }
                  }

                  return errors;
               } else {
                  return null;
               }
            }
         } catch (ReportSDKServerException ex) {
            // resultInfo is only set once sendSyncRequest has returned, so a server exception from
            // sending is rethrown as is; one raised later is rebuilt from the result info.
            if (resultInfo == null) {
               throw ex;
            }

            ExceptionHelper.throwResultInfoException(resultInfo, this.getProductLocale());
            return null;
         }
      }
   }

   /**
    * Request 327 returns a bag whose keys are feature names; each key becomes an
    * UnsupportedFeatureType and the values are ignored.
    */
   public List<UnsupportedFeatureType> getUnsupportedFeatures() throws ReportSDKException {
      ResultInfo result = this.sendSyncRequest(327, 0, (IXMLSerializable)null);
      if (!(result.getResultObj() instanceof PropertyBag)) {
         ReportSDKException.throwReportSDKException("CRSDK00000457", -2147215357, "");
      }

      PropertyBag ufs = (PropertyBag)result.getResultObj();
      List<UnsupportedFeatureType> retValue = new ArrayList<>(ufs.size());
      Iterator<Object> it = ufs.keySet().iterator();

      while(it.hasNext()) {
         UnsupportedFeatureType uft = UnsupportedFeatureType.from_string((String)it.next());
         retValue.add(uft);
      }

      return retValue;
   }

   /**
    * XML reading hook: objects are built by ClassFactory, and the ClientDocState element is kept
    * for endElement.
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
      if (eleName.equals("ClientDocState")) {
         this.m_ClientDocState = (ReportClientDocumentState)newObj;
      }

      return newObj;
   }

   /**
    * Applies the captured state when an element with an empty or null name ends; other element
    * ends return early. Errors from loadStates are dropped.
    */
   public void endElement(String eleName, Map<Object, Object> objState) {
      try {
         if (eleName != null && eleName.length() != 0) {
            return;
         }

         this.loadStates(this.m_ClientDocState);
      } catch (ReportSDKException e) {
      }

   }

   public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState) {
   }

   /**
    * Writes this object as an element holding only the ClientDocState built by saveStates, which
    * may be null.
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("PriteRio.ReportClientDocument", attrs);
      this.saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.ReportClientDocument");
   }

   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      this.saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
      ReportClientDocumentState docState = this.saveStates();
      writer.writeObjectElement(docState, "ClientDocState", ctxt);
   }

   public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
   }

   /**
    * Validates options before storing them on the server with request 291. Excel-type options need
    * either a constant column width within the ExportOptionsHelper range or a valid base area,
    * plus a valid group number for group areas when the report has groups; text options need at
    * least one line per page and characters per inch within range.
    */
   public void setSavedExportOptions(ReportExportFormat exportFormat, Object exportOptions) throws ReportSDKException {
      this.verifyExportFormat(exportFormat);
      if (exportOptions instanceof IExcelExportFormatOptions) {
         IExcelExportFormatOptions excelOptions = (IExcelExportFormatOptions)exportOptions;
         if (excelOptions.getUseConstantColWidth()) {
            this.verifyExcelColumnWidth(excelOptions.getConstantColWidth());
         } else {
            AreaSectionKind baseAreaType = excelOptions.getBaseAreaType();
            this.verifyBaseAreaType(baseAreaType);
            int groupSize = this.getDataDefController().getDataDefinition().getGroups().size();
            if (groupSize > 0) {
               this.verifyExcelGroupNumber(baseAreaType, groupSize, excelOptions.getBaseAreaGroupNumber());
            }
         }
      }

      if (exportOptions instanceof IDataOnlyExcelExportFormatOptions) {
         IDataOnlyExcelExportFormatOptions dataOptions = (IDataOnlyExcelExportFormatOptions)exportOptions;
         if (dataOptions.getUseConstantColWidth()) {
            this.verifyExcelColumnWidth(dataOptions.getConstantColWidth());
         } else {
            AreaSectionKind baseAreaType = dataOptions.getBaseAreaType();
            this.verifyBaseAreaType(baseAreaType);
            int groupSize = this.getDataDefController().getDataDefinition().getGroups().size();
            if (groupSize > 0) {
               this.verifyExcelGroupNumber(baseAreaType, groupSize, dataOptions.getBaseAreaGroupNumber());
            }
         }
      }

      if (exportOptions instanceof ITextExportFormatOptions) {
         ITextExportFormatOptions textOptions = (ITextExportFormatOptions)exportOptions;
         if (textOptions.getLinesPerPage() < 1) {
            ReportSDKException.throwReportSDKException("CRSDK00000459", -2147213263, "Error_InvalidLineNumber");
         }

         if (textOptions.getCharactersPerInch() < ExportOptionsHelper.Text_CharactersPerInch_Min || textOptions.getCharactersPerInch() > ExportOptionsHelper.Text_CharactersPerInch_Max) {
            Object[] params = new Object[]{new Integer(ExportOptionsHelper.Text_CharactersPerInch_Min), new Integer(ExportOptionsHelper.Text_CharactersPerInch_Max)};
            String errString = SDKResourceManager.getStringWithParams("Error_InvalidCPI", this.getProductLocale(), params);
            ReportSDKException.throwReportSDKException("CRSDK00000460", -2147213263, errString);
         }
      }

      PropertyBag request = new PropertyBag();
      request.putIntValue("ExportFormat", exportFormat.value());
      request.put("ExportOptions", exportOptions);
      this.sendSyncRequest(291, 0, request);
   }

   /**
    * Stores options by format ID without any local validation.
    */
   public void setSavedExportOptionsEx(String exportFormatID, PropertyBag exportOptions) throws ReportSDKException {
      PropertyBag request = new PropertyBag();
      request.putStringValue("ExportFormatID", exportFormatID);
      request.put("ExportOptions", exportOptions);
      this.sendSyncRequest(291, 0, request);
   }

   /**
    * A null format passes; a format that does not support saved options is rejected.
    */
   private void verifyExportFormat(ReportExportFormat exportFormat) throws ReportSDKException {
      if (exportFormat != null && !exportFormat.supportsSavedExportOptions()) {
         ReportSDKException.throwReportSDKException("CRSDK00000461", -2147213263, SDKResourceManager.getString("Error_InValidExportFormat", this.getProductLocale()));
      }

   }

   private void verifyBaseAreaType(AreaSectionKind baseAreaType) throws ReportSDKException {
      if (baseAreaType == AreaSectionKind.invalid) {
         ReportSDKException.throwReportSDKException("CRSDK00000462", -2147213263, SDKResourceManager.getString("Error_InvalidBaseAreaType", this.getProductLocale()));
      }

   }

   private void verifyExcelColumnWidth(int ColumnWidth) throws ReportSDKException {
      if (ColumnWidth < ExportOptionsHelper.Excel_ConstantColumnWidth_Min || ColumnWidth > ExportOptionsHelper.Excel_ConstantColumnWidth_Max) {
         Object[] params = new Object[]{new Integer(ExportOptionsHelper.Excel_ConstantColumnWidth_Min), new Integer(ExportOptionsHelper.Excel_ConstantColumnWidth_Max)};
         String errString = SDKResourceManager.getStringWithParams("Error_InvalidConstantColumnWidth", this.getProductLocale(), params);
         ReportSDKException.throwReportSDKException("CRSDK00000463", -2147213263, errString);
      }

   }

   /**
    * Only group header and footer areas need a group number, from 1 to the group count: with 3
    * groups, 0 and 4 are rejected and 1 to 3 pass.
    */
   private void verifyExcelGroupNumber(AreaSectionKind baseAreaType, int groupSize, int groupNumber) throws ReportSDKException {
      if ((baseAreaType == AreaSectionKind.groupHeader || baseAreaType == AreaSectionKind.groupFooter) && (groupNumber < 1 || groupNumber > groupSize)) {
         Object[] params = new Object[]{new Integer(groupSize)};
         String errString = SDKResourceManager.getStringWithParams("Error_InvalidGroupNumber", this.getProductLocale(), params);
         ReportSDKException.throwReportSDKException("CRSDK00000464", -2147213263, errString);
      }

   }

   /**
    * Fetches options by format ID in canonical form with request 290.
    */
   public PropertyBag getSavedExportOptionsEx(String canonicalExportFormatId) throws ReportSDKException {
      PropertyBag request = new PropertyBag();
      request.putStringValue("ExportFormatID", canonicalExportFormatId);
      request.putBooleanValue("ReturnInCanoncialForm", true);
      ResultInfo resultInfo = this.sendSyncRequest(290, 0, request);
      return (PropertyBag)resultInfo.getResultObj();
   }

   /**
    * Some text formats are rejected up front depending on the engine type. When the server reports
    * that no options are saved, a fresh default options object is returned according to the
    * format's value, or null for values not listed; other errors are rethrown.
    */
   public Object getSavedExportOptions(ReportExportFormat exportFormat) throws ReportSDKException {
      ReportEngineType engineType = this.getEngineType();
      String key;
      // The crpe engine rejects paginated text, paginated TTX and MHTML here; the jrc engine
      // rejects plain and tab-separated text.
      if (engineType == ReportEngineType.crpe && (exportFormat == ReportExportFormat.paginatedTxt || exportFormat == ReportExportFormat.paginatedTtx || exportFormat == ReportExportFormat.MHTML)) {
         key = "Error_InvalidTextExportFormatType";
         ReportSDKException.throwReportSDKException("CRSDK00002500", -2147213263, SDKResourceManager.getString(key, this.getProductLocale()));
      }

      if (engineType == ReportEngineType.jrc && (exportFormat == ReportExportFormat.text || exportFormat == ReportExportFormat.tabSeparatedText)) {
         key = "Error_InvalidTextExportFormatType";
         ReportSDKException.throwReportSDKException("CRSDK00002501", -2147213263, SDKResourceManager.getString(key, this.getProductLocale()));
      }

      this.verifyExportFormat(exportFormat);
      PropertyBag request = new PropertyBag();
      request.putIntValue("ExportFormat", exportFormat.value());
      request.putBooleanValue("ReturnInCanoncialForm", false);
      ResultInfo resultInfo = null;

      try {
         resultInfo = this.sendSyncRequest(290, 0, request);
      } catch (ReportSDKException e) {
         if (e.getSDKError() == ReportSDKError.savedExportOptionsNotFound) {
            int exportFormatValue = exportFormat.value();
            Object retValue = null;
            // Values 6 and 16 both give data-only Excel options, and 13 and 14 both give paginated
            // text options.
            if (exportFormatValue == 2) {
               retValue = new ExcelExportFormatOptions();
            } else if (exportFormatValue == 5) {
               retValue = new PDFExportFormatOptions();
            } else if (exportFormatValue == 7) {
               retValue = new TextExportFormatOptions();
            } else if (exportFormatValue == 8) {
               retValue = new CharacterSeparatedValuesExportFormatOptions();
            } else if (exportFormatValue == 6) {
               retValue = new DataOnlyExcelExportFormatOptions();
            } else if (exportFormatValue == 10) {
               retValue = new EditableRTFExportFormatOptions();
            } else if (exportFormatValue == 4) {
               retValue = new HTMLExportFormatOptions();
            } else if (exportFormatValue == 11) {
               retValue = new XMLExportFormatOptions();
            } else if (exportFormatValue == 16) {
               retValue = new DataOnlyExcelExportFormatOptions();
            } else if (exportFormatValue == 14 || exportFormatValue == 13) {
               retValue = new PaginatedTextExportFormatOptions();
            }

            return retValue;
         }

         throw e;
      }

      return resultInfo.getResultObj();
   }

   /**
    * Only the low 12 bits (mask 4095) select the type, so higher bits are ignored: 4102 is 4096 +
    * 6 and maps to numberField. Unlisted values give unknownField.
    */
   static FieldValueType convertFormulaValueTypeToFieldValueType(FormulaValueType fvt) {
      int intValue = fvt.value() & 4095;
      switch (intValue) {
         case 6:
            return FieldValueType.numberField;
         case 7:
            return FieldValueType.currencyField;
         case 8:
            return FieldValueType.booleanField;
         case 9:
            return FieldValueType.dateField;
         case 10:
            return FieldValueType.timeField;
         case 11:
            return FieldValueType.stringField;
         case 15:
            return FieldValueType.dateTimeField;
         default:
            return FieldValueType.unknownField;
      }
   }

   /**
    * Reads and writes the record filter through the data definition controller getter, which loads
    * a deferred definition first.
    */
   public String getRecordSelectionFormula() throws ReportSDKException {
      return this.getDataDefController().getDataDefinition().getRecordFilter().getText();
   }

   public void setRecordSelectionFormula(String formulaText) throws ReportSDKException {
      this.getDataDefController().getRecordFilterController().setFormulaText(formulaText);
   }

   /**
    * Updates cached parameters of a subreport that has already been fetched; placeholders and
    * unknown names are skipped.
    */
   void updateSubreportParameterFields(String subReportName, Fields<IParameterField> parameterFields) {
      SubreportClientDocument subRpt = this.m_Subreports.get(subReportName);
      if (subRpt != null) {
         DataDefController dataDefController = subRpt.getDataDefController();
         dataDefController.getParameterFieldController().updateCachedParameters(dataDefController.getDataDefinition().getParameterFields(), parameterFields);
      }

   }

   public ReportClientDocument getMainReport() {
      return this;
   }

   /**
    * Asks the communication channel for an internal object of the given class; null when there is
    * no agent or channel.
    */
   public Object getInternal(Class internal) {
      return this.getRemoteAgent() != null && this.getRemoteAgent().getCommunicationChannel() != null ? this.getRemoteAgent().getCommunicationChannel().getInternal(internal) : null;
   }

   /**
    * A non-empty name first makes sure the subreport is fetched, turning fetch failures into an
    * unchecked exception.
    */
   public Object getInternal(String name, Class internal) {
      if (name != null && name.length() != 0) {
         try {
            SubreportClientDocument subReport = (SubreportClientDocument)this.getSubReport(name);
            if (subReport == null) {
               return null;
            }
         } catch (ReportSDKException e) {
            throw new ReportSDKRuntimeException("CRSDK00001196", -2147215357, "Error_Internal", this.getProductLocale(), e);
         }

         return this.getRemoteAgent().getCommunicationChannel().getInternal(name, internal);
      } else {
         return this.getInternal(internal);
      }
   }

   boolean isReportDefinitionLoaded() {
      return this.m_ReportDocument != null;
   }

   /**
    * Requires a session string. It is sent to the server only when it differs from the current one
    * and the document is open, and is stored either way so doOpen can send it later; repeating the
    * current string does nothing.
    */
   public void logOnRepository(String repositorySessionString, String serverToken) throws ReportSDKException {
      if (repositorySessionString != null && repositorySessionString != "") {
         if (!repositorySessionString.equals(this.m_RepositorySessionString)) {
            if (this.isOpen()) {
               PropertyBag logOnBag = new PropertyBag();
               logOnBag.putStringValue("entsession", repositorySessionString);
               if (serverToken != null) {
                  logOnBag.putStringValue("servertoken", serverToken);
               }

               this.sendSyncRequest(346, 0, logOnBag);
            }

            this.m_RepositorySessionString = repositorySessionString;
         }
      } else {
         throw new ReportSDKException("CRSDK00001197", -2147467259, SDKResourceManager.getString("Error_ParameterIsNull", this.getProductLocale()));
      }
   }

   /**
    * Sends an empty session to the server and clears the stored one, only when a session is set.
    */
   public void logOffRepository() throws ReportSDKException {
      if (this.m_RepositorySessionString != null && this.m_RepositorySessionString.length() != 0) {
         PropertyBag logOnBag = new PropertyBag();
         logOnBag.putStringValue("entsession", "");
         this.sendSyncRequest(346, 0, logOnBag);
         this.m_RepositorySessionString = "";
      }
   }

   /**
    * In-process servers need a session before repository content is fetched; other servers are not
    * checked here.
    */
   private void checkRepositoryLogOn() throws ReportSDKException {
      if ((this.m_RepositorySessionString == null || this.m_RepositorySessionString.length() == 0) && this.getReportAppServer().startsWith("inproc:jrc")) {
         String errorString = SDKResourceManager.getString("Error_RepositoryNotLogOn", this.getProductLocale());
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000466", -2147215344, errorString);
      }

   }

   /**
    * Request 535 must return a PropertyBag.
    */
   public PropertyBag getUserSpecificInfoUsage() throws ReportSDKException {
      ResultInfo result = this.sendSyncRequest(535, 0, (IXMLSerializable)null);
      Object resObject = result.getResultObj();
      if (!(resObject instanceof PropertyBag)) {
         ReportSDKException.throwReportSDKException("CRSDK00002497", -2147215357, "");
      }

      return (PropertyBag)resObject;
   }

   /**
    * Request 351 with an empty bag must return an ExportOptionsList.
    */
   public ExportOptionsList getAvailableExportFormats() throws ReportSDKException {
      PropertyBag reqParams = new PropertyBag();
      ResultInfo result = this.sendSyncRequest(351, 0, reqParams);
      if (!(result.getResultObj() instanceof ExportOptionsList)) {
         ReportSDKException.throwReportSDKException("CRSDK00000467", -2147215357, "");
      }

      return (ExportOptionsList)result.getResultObj();
   }

   PropertyBag getReportFileUID() {
      return this.m_TempFileUID;
   }

   boolean isVerifyDatabaseOnSetDataSource() {
      return this.m_VerifyDatabaseOnSetDataSource;
   }

   public ReportEngineType getEngineType() {
      return this.m_ReportEngineType;
   }

   public void setPVLOverride(Locale pvlOverride) {
      this.pvlOverride = pvlOverride;
   }

   /**
    * Returns the reply to request 546 as an audit result.
    */
   public IAuditResult getLastAuditResult() throws ReportSDKException {
      ResultInfo result = this.sendSyncRequest(546, 0, (IXMLSerializable)null);
      return (IAuditResult)result.getResultObj();
   }

   /**
    * Null when no document is attached; unlike getReportDocument this does not load a deferred
    * definition.
    */
   public TemplateInfo getTemplateInfo() throws ReportSDKException {
      IDocument doc = this.getDocument();
      return doc instanceof ReportDocument ? ((ReportDocument)doc).getTemplateInfo() : null;
   }
}
