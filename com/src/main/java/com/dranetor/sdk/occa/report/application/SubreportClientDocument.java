/*
 * Connects one subreport's document model to a set of controllers and services. It forwards remote
 * requests, change notifications, undo handling and locales through the owning main report. The
 * constructor wires every controller to a shared event proxy and to this document. setMainReport
 * must come before setDocument, which does nothing while the main report is null. setDocument
 * hands the controllers the document's database and definitions, plus a new remote agent that
 * wraps the main report's agent. Report-option and designer-property edits are wrapped in undo
 * units on the main report's undo manager, while the package-private setters send a synchronous
 * request, update the local copy and fire events on the main report.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.CheckFormulaNewRequest;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.SubreportRemoteAgent;
import com.dranetor.proxy.remoteagent.UndoUnit;
import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IDetailAreaFormat;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.document.IDocument;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.IReportStatistics;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.formulaservice.FormulaResult;
import com.dranetor.sdk.occa.report.formulaservice.FormulaValueType;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

/**
 * Package-private; public behaviour either delegates to the owned controllers or routes through
 * m_MainReport, which most methods need before they can do anything.
 */
class SubreportClientDocument implements ISubreportClientDocument
{
   
   
   /**
    * The subreport's report document. It stays null until setDocument receives one, and the
    * getters here return null while it is null.
    */
   private IReportDocument m_Document = null;
    /**
     * Owning main report, assigned by setMainReport. getProductLocale, getPreferredViewingLocale,
     * getEnableOnDemand and updateSectionWidths dereference it without a check, so it must be set
     * before they run.
     */
    private ReportClientDocument m_MainReport = null;

   /**
    * Rebuilt on every setDocument call with a non-null document and named after that document.
    * While it is null, sendSyncRequest returns null instead of sending.
    */
   private SubreportRemoteAgent m_RemoteAgent = null;
   /**
    * Controllers are created eagerly with this document as owner, so the constructor can register
    * listeners on them before any report document exists.
    */
   private DatabaseController m_DatabaseController = new DatabaseController(this);
   private DataDefController m_DataDefController = new DataDefController(this);
   private ReportDefController m_ReportDefController = new ReportDefController(this);
   private RowsetController m_RowsetController = new RowsetController(this);
   /**
    * Takes no owner; the constructor links it to the rowset controller instead.
    */
   private SearchController m_SearchController = new SearchController();
    private CustomFunctionController m_CustomFunctionController = new CustomFunctionController(this);    
    private PrintOutputController m_PrintOutputController = new PrintOutputController(this);    
   /**
    * Borrowed from the main report by setMainReport and pushed to the controllers that accept one.
    */
   private IUndoManager m_UndoManager = null;
   /**
    * One proxy is shared by the six controllers registered in adviseAllControllers. It keeps
    * back-references to this subreport and the main report, which the removal path clears.
    */
   private SubreportEventProxy m_EventProxy = new SubreportEventProxy();
    /**
     * Receives the remote agent and product locale in setDocument, but no engine type or viewing
     * locale.
     */
    private FormulaLanguageService m_FormulaLanguageService = new FormulaLanguageService();
    private RepositoryService m_RepositoryService = new RepositoryService(this);
    /**
     * Lazily fetched cache filled by getDesignerProperties and replaced by setDesignerProperties.
     */
    private PropertyBag m_DesignerProperties = null;
   

   /**
    * The plugin goes only to the database controller. The search controller is linked to the
    * rowset controller here because it has no owner reference of its own.
    */
   public SubreportClientDocument(IEnterprisePlugin plugin)
   {
      m_EventProxy.m_Subreport = this;
      // Advise all the controllers.
    m_DatabaseController.setEnterprisePlugin(plugin);
    m_SearchController.setRowsetController(m_RowsetController);
      adviseAllControllers(true);
   }

   /**
    * With true, registers the shared proxy and this document on the database, data definition,
    * rowset, report definition, custom function and print output controllers; the search
    * controller is not registered. With false, removes the same pairs.
    */
   private void adviseAllControllers(boolean bAdd)
   {
      if (bAdd)
      {
         m_EventProxy.m_Subreport = this;
         if (m_DataDefController != null)
         {
            m_DataDefController.addControllerEventListener(m_EventProxy);
            m_DataDefController.addListener(this);
         }
         if (m_DatabaseController != null)
         {
            m_DatabaseController.addControllerEventListener(m_EventProxy);
            m_DatabaseController.addListener(this);
         }
         if (m_RowsetController != null)
         {
            m_RowsetController.addControllerEventListener(m_EventProxy);
            m_RowsetController.addListener(this);
         }
         if (m_ReportDefController != null)
         {
            m_ReportDefController.addControllerEventListener(m_EventProxy);
            m_ReportDefController.addListener(this);
         }
         if (m_CustomFunctionController != null)
         {
            m_CustomFunctionController.addControllerEventListener(m_EventProxy);
            m_CustomFunctionController.addListener(this);
         }        
         if (m_PrintOutputController != null)
         {
            m_PrintOutputController.addControllerEventListener(m_EventProxy);
            m_PrintOutputController.addListener(this);
         }
      }
      else
      {
         // The removal branch undoes each registration made above, so the proxy and this document
         // stop receiving controller events.
         if (m_DataDefController != null)
         {
            m_DataDefController.removeControllerEventListener(m_EventProxy);
            m_DataDefController.removeListener(this);
         }
         if (m_DatabaseController != null)
         {
            m_DatabaseController.removeControllerEventListener(m_EventProxy);
            m_DatabaseController.removeListener(this);
         }
         if (m_RowsetController != null)
         {
            m_RowsetController.removeControllerEventListener(m_EventProxy);
            m_RowsetController.removeListener(this);
         }
         if (m_ReportDefController != null)
         {
            m_ReportDefController.removeControllerEventListener(m_EventProxy);
            m_ReportDefController.removeListener(this);
         }
         if (m_CustomFunctionController != null)
         {
            m_CustomFunctionController.removeControllerEventListener(m_EventProxy);
            m_CustomFunctionController.removeListener(this);
         }         
         if (m_PrintOutputController != null)
         {
            m_PrintOutputController.removeControllerEventListener(m_EventProxy);
            m_PrintOutputController.removeListener(this);
         }
         // Clearing both back-references leaves the proxy unable to forward events to either
         // document.
         m_EventProxy.m_Subreport = null;
         m_EventProxy.m_MainReport = null;
      }
   }

   IReportDocument getDocument()
   {
      return m_Document;
   }

   /**
    * Updates the current document model with the given newDocument.
    * 
    */
   void setDocument(IReportDocument rptDocument, boolean bHasContents)
   {
      // Without a main report the call returns before touching m_Document, so the new document is
      // dropped entirely rather than stored for later.
      if(m_MainReport == null)
      {
         return;
      }

      // Detaching first ensures no controller keeps a reference to the previous model. This
      // matters when the new document is null or has no contents, because then the controllers are
      // not given new objects.
      if (m_Document != null)
      {
         m_Document = null;
         m_RemoteAgent = null;

         m_DatabaseController.setReportDocument(null);
         m_DataDefController.setDatabase(null);
         m_DataDefController.setDataDefinition(null);
         m_DataDefController.setReportDocument(null);
         m_ReportDefController.setReportDefinition(null);
         m_RowsetController.setDataDefinition(null);
      }
      // A null argument leaves every controller detached and the remote agent null.
      m_Document = rptDocument;
      if (m_Document != null)
      {
         // When bHasContents is false the document only supplies its name for the remote agent;
         // the controllers keep the null references set during detach.
         if (bHasContents)
         {
            // Get the default objects off the report document, that any controller might use.
            IDatabase newDatabase = m_Document.getDatabase();
            IDataDefinition newDataDefinition = m_Document.getDataDefinition();
            IReportDefinition newRptDefinition = m_Document.getReportDefinition();

            m_DatabaseController.setReportDocument(m_Document);
            m_DataDefController.setDataDefinition(newDataDefinition);
            m_DataDefController.setDatabase(newDatabase);
            m_DataDefController.setReportDocument(m_Document);
            m_ReportDefController.setReportDefinition(newRptDefinition);
            m_RowsetController.setDataDefinition(newDataDefinition);
         }

         // Cache the doc name for the remote agent.
         String name = m_Document.getName();      

         // Pass each controller its new remote agent
         m_RemoteAgent = new SubreportRemoteAgent();
         m_RemoteAgent.setName(name);
         // Each subreport agent forwards through the main report's agent, so subreport requests
         // share the main report's connection under this subreport's name.
         m_RemoteAgent.setAgent(m_MainReport.getRemoteAgent());
         m_DataDefController.setRemoteAgent(m_RemoteAgent);
         m_DatabaseController.setRemoteAgent(m_RemoteAgent);
         m_ReportDefController.setRemoteAgent(m_RemoteAgent);
         m_RowsetController.setRemoteAgent(m_RemoteAgent);
         m_SearchController.setRemoteAgent(m_RemoteAgent);
         m_CustomFunctionController.setRemoteAgent(m_RemoteAgent);
         m_FormulaLanguageService.setRemoteAgent(m_RemoteAgent);
         m_RepositoryService.setRemoteAgent(m_RemoteAgent);
         m_PrintOutputController.setRemoteAgent(m_RemoteAgent);

         // Engine type and both locales are read from the main report at this moment. The product
         // locale also goes to the formula language and repository services, which receive no
         // engine type here.
         ReportEngineType reportEngineType = m_MainReport.getEngineType();
         m_DataDefController.setEngineType(reportEngineType);
         m_DatabaseController.setEngineType(reportEngineType);
         m_ReportDefController.setEngineType(reportEngineType);         
         m_RowsetController.setEngineType(reportEngineType);
         m_SearchController.setEngineType(reportEngineType);
         m_CustomFunctionController.setEngineType(reportEngineType);
         m_PrintOutputController.setEngineType(reportEngineType);                  
         m_DataDefController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());
         m_DatabaseController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());
         m_ReportDefController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());
         m_RowsetController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());
         m_SearchController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());         
         m_CustomFunctionController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());         
         m_PrintOutputController.setPreferredViewingLocale(m_MainReport.getPreferredViewingLocale());           
         m_DatabaseController.setLocale(getProductLocale());
         m_ReportDefController.setLocale( getProductLocale());
         m_DataDefController.setLocale( getProductLocale());
         m_RowsetController.setLocale( getProductLocale());
         m_SearchController.setLocale( getProductLocale());
         m_CustomFunctionController.setLocale( getProductLocale());
         m_FormulaLanguageService.setLocale( getProductLocale());
         m_PrintOutputController.setLocale( getProductLocale());
         m_RepositoryService.setLocale( getProductLocale());
         
         // Section widths are recomputed only when the report definition controller received a
         // definition, since setSectionWidths reads areas from it.
         if (bHasContents)
         {
            updateSectionWidths();
         }
      }
   }

   /**
    * Notifies all sub controllers where they can get a handle to the main report
    * 
    */

   void setMainReport(ReportClientDocument mainReport)
   {
      // mainReport must be non-null: it is dereferenced below to fetch its undo manager.
      m_MainReport = mainReport;

      // Pass m_EventProxy a copy of the main report so it can fire events to
      // the main report when it receives page events to the subreport.
      m_EventProxy.m_MainReport = mainReport;

      //set the main report's undo manager to the sub report.
      setUndoManager( mainReport.getUndoManager());
   }
   
   public ReportClientDocument getMainReport()
   {
      return m_MainReport;
   }

   public DatabaseController getDatabaseController()
   {
      return m_DatabaseController;
   }

   public DataDefController getDataDefController()
   {
      return m_DataDefController;
   }

   public ReportDefController getReportDefController()
   {
      return m_ReportDefController;
   }

   public RowsetController getRowsetController()
   {
      return m_RowsetController;
   }

   public SearchController getSearchController()
   {
      return m_SearchController;
   }

   public CustomFunctionController getCustomFunctionController()
   {
      return m_CustomFunctionController;
   }
   
   public PrintOutputController getPrintOutputController()
   {
      return m_PrintOutputController;
   }   
   
   public IUndoManager getUndoManager()
   {
      return m_UndoManager ;
   }

   /**
    * The rowset and search controllers receive no undo manager.
    */
   void setUndoManager( IUndoManager newUndoManager )
   {
      m_UndoManager = newUndoManager ;

      m_DatabaseController.setUndoManager(m_UndoManager);
      m_DataDefController.setUndoManager(m_UndoManager);
      m_ReportDefController.setUndoManager(m_UndoManager);  
      m_CustomFunctionController.setUndoManager(m_UndoManager);    
      m_PrintOutputController.setUndoManager(m_UndoManager);    
   }

   /**
    * Null while no document is attached.
    */
   public String getName()
   {
      if (m_Document != null)
      {
         return m_Document.getName();
      }

      return null;
   }

   /**
    * The URL is the "path" entry of the document's UID property bag. The result is null when there
    * is no document, no UID or no such entry.
    */
   public String getReportURL()
   {
      if (m_Document == null)
      {
         return null;
      }

      PropertyBag reportUID = m_Document.getUID();
      if (reportUID != null)
      {
         return reportUID.getStringValue ( "path" );
      }

      return null;
   }

   /**
    * Writes the "path" entry into the document's UID bag and does nothing without a document.
    * Unlike setName, the remote agent is not touched.
    */
   void setReportURL(String reportURL)
   {
      if (m_Document != null)
      {
         m_Document.getUID().putStringValue("path", reportURL);
      }
   }

   /**
    * The document and the remote agent are updated independently, so later requests carry the new
    * name even if only the agent exists.
    */
   void setName(String name)
   {
      if (m_Document != null)
      {
         m_Document.setName(name);
      }

      if (m_RemoteAgent != null)
      {
         m_RemoteAgent.setName(name);
      }
   }

   public IReportOptions getReportOptions()
   {
      if (m_Document != null)
      {
         return m_Document.getReportOptions();
      }

      return null;
   }

   /**
    * Flushing first sends any buffered requests ahead of this one, keeping server-side order. The
    * result is null when no document has been set, so callers must handle null.
    */
   ResultInfo sendSyncRequest(
      int nRequestID,
      int nReqOptions,
      IXMLSerializable requestObject)
      throws ReportSDKException
   {

      if (m_RemoteAgent != null)
      {
         // Ensure all buffered requests are sent first
         m_RemoteAgent.flushSync();

         return m_RemoteAgent.send(
            nRequestID,
            nReqOptions,
            requestObject,
            RequestPriority.normal);
      }

      return null;
   }


    /**
    * Modifies the report options through an undoable action, unless they are unchanged.
    */
   public void modifyReportOptions(IReportOptions newOptions) 
        throws ReportSDKException
    {
        // A null current-options object always leads to the undoable action. Equal content returns
        // early so no empty undo step is recorded.
        if (getReportOptions() != null)
        {
            if (getReportOptions().hasContent(newOptions))
            {
                // No change: do nothing.
                return;
            }
        }

        // different from existing: perform the action
        modifyReportOptions(getReportOptions(), newOptions);
   }

   /**
    * The old and new options are stored under the same key in two bags, so the action can apply
    * either direction for undo and redo. The unit is performed on the shared undo manager, so it
    * joins the main report's undo history.
    */
   private void modifyReportOptions(IReportOptions oldOptions, IReportOptions newOptions)
        throws ReportSDKException
    {
        ModifyReportOptionsAction action = new ModifyReportOptionsAction();
        
        PropertyBag newBag = new PropertyBag();
        newBag.put ("ModifyGeneric_NewObject", newOptions);
        
        PropertyBag oldBag = new PropertyBag();
        oldBag.put ("ModifyGeneric_NewObject", oldOptions);

        action.setParam (newBag, oldBag);
        action.setReportDocument(this);
        
        UndoUnit undoUnit = new UndoUnit();
        undoUnit.setRequestAction(action);
        undoUnit.setRemoteAgent(m_RemoteAgent);
        undoUnit.setReportClientDocument(this);
        undoUnit.setNeverBuffered(true);
        undoUnit.perform(getUndoManager());
    }

    /**
     * Performs a direct assignment of report options.
     * @param newOptions
     * @throws ReportSDKException
     */
    void setReportOptions(IReportOptions newOptions)
        throws ReportSDKException
    {
        // Kept so the catch block can restore the model if the request fails.
        IReportOptions oldOptions = m_Document.getReportOptions();
        try
        {
            // 0 = no requestOptions
            ModifyObjectRequest request = new ModifyObjectRequest();
            request.setID(RequestID.modifyReportDocumentOptions);
            // With null options, the request is sent without a request object.
            if (newOptions != null)
            {
                request.setReqObject((IXMLSerializable)newOptions);
            }

            // Sent synchronously after flushing buffered requests, with no request options.
            ResultInfo result = sendSyncRequest(
                156,
                0,
                request);

            // The result type is checked only by assertion; the cast below relies on it.
            assert(result.getResultObj() instanceof IReportOptions);

            // Use the options returned by the server, which are not necessarily what we set.
            newOptions = (IReportOptions)result.getResultObj();

            // The server has been changed: update client objects. Only notify listeners this has been done
            // after we ensure our model has been updated.
            assert(getMainReport() != null);
            //send the notification to subscribed parties.
            getMainReport().fireOnPropertyChanging(new ClientDocumentEvent(getMainReport(), "ReportOptions"));

            // Now update parts of the data model we manage.
            m_Document.setReportOptions(newOptions);

            // Now send off the client notification
            getMainReport().fireOnPropertyChanged(new ClientDocumentEvent(getMainReport(), "ReportOptions"));
            getMainReport().fireOnChanged(new AdvancedClientDocumentEvent(getMainReport(),
                ClientDocumentChangeType.reportOptions,
                null,
                null,
                getName()));

            // set the main report is modified flag after response has come back from the server.
            if (m_MainReport != null)
            {            
                // Set only after the server response, so a failed request leaves the flag
                // untouched.
                m_MainReport.setIsModified(true);
            }            
        }
        catch (ReportSDKException e)
        {
            // Roll back the change to the object model.
            m_Document.setReportOptions(oldOptions);
            // The exception is rethrown after the old options are restored, so callers still see
            // the failure.
            throw e;
        }
    }


    /**
     * Always copies the database, then resets controller caches, merges template info and fires
     * events on the main report. With bUpdateTheRest it also copies options, versions and both
     * definitions, resyncs summary fields and recomputes section widths. m_Document is only set
     * once a main report exists, which makes m_MainReport available for the events at the end.
     */
    void updateDocument(IReportDocument newDocument, boolean bUpdateTheRest)
    {
        if (newDocument == null || m_Document == null || m_RowsetController ==  null 
             || m_DatabaseController == null || m_DataDefController == null)
        {
            return;
        }

        // First update all the sub objects in the sub report document.
        
        IDatabase newDatabase = newDocument.getDatabase();
        // Cast to the concrete class for the copyTo overload that takes an AncestorLink; the cast
        // happens even when only the database is updated.
        DataDefinition newDataDef = (DataDefinition)newDocument.getDataDefinition();
        IReportDefinition newRptDef = newDocument.getReportDefinition();
        
        if (newDatabase != null)
        {
            // Copies into the existing database object instead of replacing it, so controllers
            // holding that object see the new contents.
            newDatabase.copyTo(m_Document.getDatabase(), true);
        }
        
        if (bUpdateTheRest)
        {
            m_Document.setOptions(newDocument.getOptions()); 
            m_Document.setMajorVersion(newDocument.getMajorVersion()); 
            m_Document.setMinorVersion(newDocument.getMinorVersion());             
            if(newDataDef != null)
            {
                // The link ties the copied definition to this subreport's document as its
                // ancestor.
                newDataDef.copyTo(m_Document.getDataDefinition(), true, new AncestorLink(m_Document));
            }
            if(newRptDef != null)
            {                        
                newRptDef.copyTo(m_Document.getReportDefinition(), true);
            }  
            // Runs after both definitions are copied, so summary fields and section widths are
            // computed from the refreshed model.
            m_DataDefController.syncReportSummaryFieldsAfterRefresh();
            updateSectionWidths();
         } 

        // Second update all the controllers.

        // Now go off and nuke the appropriate caches on our controllers.
        m_DatabaseController.resetData();
        m_DataDefController.resetData();
        m_RowsetController.clearClientCaches();
        
        // Template info is copied only when both documents are ReportDocument instances and the
        // source has some. A missing destination object is created first and then set back on the
        // document.
        if (newDocument instanceof ReportDocument)
        {
            TemplateInfo templateInfo = ((ReportDocument)newDocument).getTemplateInfo();        
            if (null != templateInfo && m_Document instanceof ReportDocument) 
            {
                TemplateInfo destTemplateInfo=((ReportDocument)m_Document).getTemplateInfo();
                if (null == destTemplateInfo)
                {
                    destTemplateInfo = new TemplateInfo(); 
                }
                templateInfo.copyTo(destTemplateInfo, true);
                ((ReportDocument)m_Document).setTemplateInfo(destTemplateInfo);                
            } 
        }        
        
        // Tell the world that the Report Document object model has been changed - that it may need to
        // refresh itself (tree views, properties views etc.)
        m_MainReport.fireOnPropertyChanged(new ClientDocumentEvent(m_MainReport, "ReportDocument"));
        // Tell the world that the Report Definition object model has been changed, since we had modified it.
        m_MainReport.fireOnChanged(new AdvancedClientDocumentEvent(m_MainReport,
            ClientDocumentChangeType.reportDefinition,
            null,
            null,
            m_Document.getName()));

    }

   /**
    * Defaults to true when there is no main report.
    */
   boolean isVerifyDatabaseOnSetDataSource()
   {
      if (m_MainReport != null)
      {
         return m_MainReport.isVerifyDatabaseOnSetDataSource();
      }

      return true;
   }

    /**
     * The temporary document carries only the database, and the false flag limits updateDocument
     * to the database copy, cache resets and events.
     */
    void updateDatabaseObjectModel(IDatabase newDatabase)
    {
        // This creates a temporary report document and passes it off to updateDocument
        // which will do the client-side refresh of the document (without contacting the server).
        ReportDocument rptDoc = new ReportDocument();
        rptDoc.setDatabase(newDatabase);
        updateDocument(rptDoc, false);
    }

    /**
     * Does nothing without a main report or a document.
     */
    void refresh() throws ReportSDKException
    {
        if(m_MainReport == null || m_Document == null)
        {
            return;
        }

        if (m_RemoteAgent != null)
        {
            // Buffered requests are flushed first, so the fetched contents reflect them.
            m_RemoteAgent.flushSync();
        }

        // Get the subreport contents from the main report.
        String subRptName = m_Document.getName();
        // Contents are looked up by this subreport's name. The document is read from the
        // "Document" entry of the returned bag.
        PropertyBag resultBag = m_MainReport.fetchSubreportContents(subRptName, false);
        IReportDocument rptDocument = (IReportDocument)resultBag.get ( "Document" );
        // The assertion is active only when assertions are enabled; the explicit check below
        // throws in either case.
        assert(rptDocument != null);
        if(rptDocument == null)
        {
            ReportSDKException.throwReportSDKException("CRSDK00000682",
                -2147215357,
                SDKResourceManager.getString("Error_NoDocument", m_MainReport.getProductLocale()));
        }

        // Full update, including definitions and section widths.
        updateDocument(rptDocument, true);

        // A refresh is a modification of a sub report so the main report should be considered modified
        m_MainReport.setIsModified(true);
    }

    /**
     * Database verification always runs on the main report as a whole; it is a no-op when no main
     * report is set.
     */
    public void verifyDatabase() throws ReportSDKException
    {
        if (m_MainReport != null)
        {
            m_MainReport.verifyDatabase();                
        }
    }

    void verifyDatabase(boolean onChangedDataSourceOnly) throws ReportSDKException
    {
        if (m_MainReport != null)
        {
            m_MainReport.verifyDatabase(onChangedDataSourceOnly);        
        }
    }
    
    /**
     * The public form passes false as the pushed-data-source-only flag.
     */
    public void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException
    {
        if (m_MainReport != null)
        {
            m_MainReport.checkDatabaseAndUpdate(verifyDatabaseFeedbacks, false);
        }
    }

    void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks, boolean pushedDataSourceOnly) 
        throws ReportSDKException
    {
        if (m_MainReport != null)
        {
            m_MainReport.checkDatabaseAndUpdate(verifyDatabaseFeedbacks, pushedDataSourceOnly);        
        }
    }    

    ///////////////////////////////////////////////////////////////////////////////
    //
    // OnChanged handlers for when subreports fire.
   //

    void onDatabaseChange()
    {
        if (m_MainReport != null)
        {
            m_MainReport.onDatabaseChange();
        }
    }

    void onDataDefinitionChange()
    {
        if (m_MainReport != null)
        {
            m_MainReport.onDataDefinitionChange();
        }
    }

    void onReportDefinitionChange()
    {
        if (m_MainReport != null)
        {
            m_MainReport.onReportDefinitionChange();
        }
    }

    void onPrintOptionsChange()
    {
        if (m_MainReport != null)
        {
            m_MainReport.onPrintOptionsChange();
        }
    }

    void onCustomFunctionChange()

    {

        if (m_MainReport != null)

    {

            m_MainReport.onCustomFunctionChange();

        }

    }

   //
   // Rowset cache status handlers.
   //

   void rowset_OnCacheStatusChanged(CacheStatusChangedType eventType, IGroupPath groupPath)

   {
      // Cache status changes are forwarded to the main report.
      if (m_MainReport != null)
      {
         m_MainReport.rowset_OnCacheStatusChanged(eventType, groupPath);
      }
   }

   void rowset_OnCacheStatusChanging(CacheStatusChangedType eventType, IGroupPath groupPath)

   {
   }

  /**
   * Read from the subreport object in the main report's definition, found by this subreport's
   * name, not from m_Document.
   */
  public boolean getEnableOnDemand()
      throws ReportSDKException
  {
      SubreportObject subrptObj = 
            m_MainReport.getSubreportController().getSubreportObject(getName());
      return subrptObj.getEnableOnDemand();
  }

  /**
   * Returns the same value as getProductLocale.
   */
  @Deprecated
  public Locale getLocale()
  {
      return m_MainReport.getProductLocale();
  }

    public Locale getProductLocale()
    {
        return m_MainReport.getProductLocale();
    }

    public Locale getPreferredViewingLocale()
    {
        return m_MainReport.getPreferredViewingLocale();
    }
    
  /**
   * The subreport object is cloned and the copy edited, then original and copy are passed to the
   * main report's object controller. The change therefore goes through the main report's modify
   * path, not through this subreport's controllers.
   */
  public void setEnableOnDemand(boolean enableOnDemand)
     throws ReportSDKException
  {
      SubreportObject subrptObj =  
          m_MainReport.getSubreportController().getSubreportObject(getName());
      SubreportObject workingObj = (SubreportObject) subrptObj.clone(true);
      workingObj.setEnableOnDemand(enableOnDemand);
      m_MainReport.getReportDefController().getReportObjectController().modify(subrptObj, workingObj  );
  }

  
    /**
     * Passes null for the context object and container crosstab names.
     */
    public FormulaErrors checkFormula(IFormula formula) 
            throws ReportSDKException
    {
        return checkFormula(formula, null, null);
    }

    /**
     * Passes null for the container crosstab name.
     */
    public FormulaErrors checkFormula(IFormula formula, String contextObjectName) 
            throws ReportSDKException
    {
        return checkFormula(formula, contextObjectName, null);
    }

    public FormulaErrors checkFormula(IFormula formula, String contextObjectName, String containerCrosstabName) 
            throws ReportSDKException
    {
        ResultInfo resultInfo = null;

        // A null formula is rejected before any request is built.
        if (formula == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001830");
        }

        try
        {
            CheckFormulaNewRequest request = new CheckFormulaNewRequest();

            if (m_MainReport != null)
            {
                // Syntax is validated locally by the main report before the server check.
                m_MainReport.checkValidFormulaSyntax(formula);
            }

            RequestID requestID = RequestID.checkFormulaRequest;
            request.setID(requestID);
            request.setFormula(formula);
            request.setContextObjectName(contextObjectName);
            request.setContainerObjectName(containerCrosstabName);
            // Returns null when no remote agent exists, and also when the result object is not a
            // FormulaResult.
            resultInfo = sendSyncRequest(301, 0, request);
            if (resultInfo == null)
            {
                return null;
            }
            
            Object obj = resultInfo.getResultObj();
            if (obj == null || !(obj instanceof FormulaResult))
                return null;

            FormulaResult result = (FormulaResult) obj;
            FormulaErrors errors = result.getFormulaErrors();
            // Only a formula field that checks with no errors takes the server's inferred type and
            // options. For example, a field typed as string whose formula yields a number gets the
            // new type and fires a changed event carrying its result-field index.
            if ((errors.size() == 0) && (formula instanceof IFormulaField))
            {
                FormulaValueType fvt = result.getFormulaValueType();
                FieldValueType type = ReportClientDocument.convertFormulaValueTypeToFieldValueType(fvt);
                IFormulaField field = (IFormulaField) formula;
                // 255 is the unknown value type
                if (type.value() != FieldValueType._unknownField)
                {
                    // check the field options...
                    if (field.getOptions() != result.getOptions())
                        field.setOptions(result.getOptions());
                    
                    // update type only if changed
                    if (type.value() != field.getType().value())
                    {
                       field.setType(type);
                       int fldIndex = m_DataDefController.getResultFieldController().findResultField(field);                        
                       m_DataDefController.fireOnEvent(EventType.changed, 
                          new DataDefControllerEvent(m_DataDefController, 
                            DataDefChangeType.formulaField, fldIndex, -1, field));                        
                    }
                }
            }
            return errors;
        }
        catch (ReportSDKServerException ex)
        {
            ExceptionHelper.throwResultInfoException(resultInfo, getLocale());
            return null;
        }
    }

    public FormulaLanguageService getFormulaLanguageService() 
    {
        return m_FormulaLanguageService;
    }
    
    public RepositoryService getRepositoryService()
    {
        return m_RepositoryService;
    }

    public PropertyBag getDesignerProperties() throws ReportSDKException
    {
        // The first call fetches the properties through the data definition controller. Later
        // calls return the cache until setDesignerProperties replaces it.
        if (m_DesignerProperties == null)
        {            
                ResultInfo result = getDataDefController().send(329, 
                    0, null);
                // Make sure a PropertyBag was returned
                if (!(result.getResultObj() instanceof PropertyBag))
                {
                    // A result that is not a PropertyBag raises an exception with an empty message
                    // and leaves the cache null.
                    ReportSDKException.throwReportSDKException("CRSDK00000683",
                                                               -2147215357,
                                                               "");
                }
                m_DesignerProperties = (PropertyBag)result.getResultObj();                                                                                             
        }
        
        return m_DesignerProperties;
    }
    
    /**
     * This handles the notification of a change to DesignerProperties.
     */
    private void modifyDesignerProperties(PropertyBag oldProperties, PropertyBag newProperties)
       throws ReportSDKException
    {    
        // Both bags are required. Equal content returns early so no undo step is recorded.
        if( (oldProperties == null) || (newProperties == null) )
           throw new ReportSDKIllegalArgumentException ("CRSDK00001831");
        if (oldProperties.hasContent(newProperties))
        {
        	// nothing to change, do nothing .. as no change in value
        	return;
        }
        // The parameters are passed new before old; the unit is performed on the shared undo
        // manager, like the report options change.
        ModifyDesignerPropertyAction spAction = new ModifyDesignerPropertyAction();
        spAction.setParam(newProperties,oldProperties);
        spAction.setIReportClientDocument(this);

        UndoUnit undoUnit = new UndoUnit();
        undoUnit.setRequestAction(spAction);
        undoUnit.setRemoteAgent(m_RemoteAgent);
        undoUnit.setReportClientDocument(this);
        undoUnit.setNeverBuffered(true);
        undoUnit.perform(getUndoManager());
    }
    
    void modifyDesignerProperties(PropertyBag newProperties)
    throws ReportSDKException
    {
        // Compares against the current properties, which may trigger the lazy fetch.
        modifyDesignerProperties(getDesignerProperties(), newProperties);
    }
    
    /*  
     * This handles the issuing of the SDK call to the server, then updating the client-side copy.
     */
    void setDesignerProperties(PropertyBag props) throws ReportSDKException
    {
        ModifyObjectRequest spRequest = new ModifyObjectRequest();
        spRequest.setID(RequestID.modifyDesignerProperties);
        spRequest.setReqObject(props);

        // The result is ignored; the local cache changes only if the request does not throw.
        sendSyncRequest(330,
            0,
            spRequest);

        // Update the local client-side copy now that the server request went through.
        m_DesignerProperties = props;

        // The modified flag and the change event are applied only when a main report is attached.
        if (getMainReport() != null)
        {
            getMainReport().setIsModified(true);

            // Tell the world that our DesignerProperty object model has been changed.
            getMainReport().fireOnChanged(new AdvancedClientDocumentEvent(getMainReport(),
                ClientDocumentChangeType.designerProperties,
                null, null, getName()));
        }
    }

    void updateSectionWidths()
    {
        // Without a document there is nothing to size.
        if(m_Document == null)
        {
            return;
        }
        SubreportObject subrptObj = null;
        try 
        {
            // If the subreport object lookup fails, the method returns quietly and leaves widths
            // unchanged.
            subrptObj =  m_MainReport.getSubreportController().getSubreportObject(m_Document.getName());
        }catch(ReportSDKException e)
        {
            // nothing to do;
            return;
        }       
        if(subrptObj != null)
        {
            int newWidth;
            // On-demand subreports take the content width from the document's print options, which
            // assumes a ReportDocument. Others take the width of the subreport object in the main
            // report.
            if(subrptObj.getEnableOnDemand())
            {
                newWidth =((ReportDocument)m_Document).getPrintOptions().getContentWidth();
            }else
            {
                newWidth = subrptObj.getWidth();
            } 
            setSectionWidths(newWidth);            
        }        
    }
    /**
     * Sets every section of every area to newWidth. The exception is a multi-column detail area,
     * which gets the smaller of its detail width and newWidth. For example, with newWidth 7200 and
     * detail width 3600, detail sections get 3600; with detail width 9000, they get 7200.
     */
    private void setSectionWidths(int newWidth)
    {        
        int settingWidth =0;
        Areas allAreas = getReportDefController().getReportDefinition().getAreas();
        
        int n = allAreas.size();
        for(int i=0; i<n; i++)
        {                       
            // Multi-column detail areas keep their narrower detail width
            if( allAreas.getArea(i).getFormat() instanceof IDetailAreaFormat )
            {                
               IDetailAreaFormat daf = (IDetailAreaFormat)allAreas.getArea(i).getFormat();                
               if(daf.getEnableMultipleColumnFormatting())
               {
                   if(daf.getDetailWidth() < newWidth)
                   {                   
                       settingWidth = daf.getDetailWidth();
                   }else
                   {
                       settingWidth = newWidth;
                   }
               }else
               {
                   settingWidth = newWidth;
               }                   
            }else
            {
               settingWidth = newWidth;                              
            }
            Sections tempSections = allAreas.getArea(i).getSections();            
            int n2 = tempSections.size();  
            for(int j=0; j<n2; j++)
            {                
                tempSections.getSection(j).setWidth(settingWidth);
            }
        }
    }
    
    public String getRecordSelectionFormula()
        throws ReportSDKException
    {
       // Reads the text of the data definition's record filter.
       return getDataDefController().getDataDefinition().getRecordFilter().getText();
        }

    public void setRecordSelectionFormula(String formulaText)
        throws ReportSDKException
        {
        // Goes through the record filter controller rather than editing the definition directly.
        getDataDefController().getRecordFilterController().setFormulaText(formulaText);
    }
    
   //
   // These methods are not supported for sub reports
   //
   public IReportStatistics getReportStatistics()
      throws ReportSDKException
   {
      return null;
   }

   public IAuditResult getLastAuditResult(){
        return null;
    }

    public TemplateInfo getTemplateInfo() throws ReportSDKException 
    {
        // Null unless the attached document is a ReportDocument.
        IDocument doc = getDocument();
        TemplateInfo templateInfo=null;
        if ((doc instanceof ReportDocument)) 
        {
            templateInfo = ((ReportDocument)doc).getTemplateInfo();
        }
        return templateInfo;
    }

    public void setSavedExportOptions(ReportExportFormat exportFormat,
            Object exportOptions) throws ReportSDKException {
        
    }

}
