package com.dranetor.sdk.occa.report.application;

import com.torvevia.sdk.erom.remoteagent.Agent;
import com.dranetor.client.helper.ObjectState;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.AdapterCommunicationChannel;
import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgentHost;
import com.dranetor.proxy.remoteagent.RemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.document.IDocument;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.trace.ILogger;
import com.dranetor.sdk.occa.report.lib.trace.TraceManager;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.undomanager.IUndoUnit;
import com.dranetor.undomanager.UndoManager;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client side base class for a document on the report server.<br/>
 * It manages the document state, the server connection, locales, undo
 * support and document events. Derived classes implement
 * {@link #doOpen(PropertyBag, int)}, {@link #doNew()} and {@link #doClose()}
 * to do the work specific to their document type.
 */

abstract public class ClientDocument implements IRemoteAgentHost, IReportAppService
{

    /**
     * Logger for this document.
     */
    static private final ILogger LOG = TraceManager.getLogger("com.dranetor.sdk.occa.report.application.ReportClientDocument");

    public static final String URIPROTOCAL_RAS = "ras://";
    public static final String URIPROTOCAL_RASSDK = "rassdk://";
    public static final String URIPROTOCAL_CEIS = "ceis://";
    public static final String URIPROTOCAL_CECUID = "cecuid:///";

    /** Product locale of this document. */
    private Locale m_ProductLocale  = Locale.getDefault();

    /** Preferred viewing locale of this document. */
    private Locale m_PreferredViewingLocale =  Locale.getDefault();

    /** Time zone of this document. */
    private TimeZone m_TimeZone = null;

    /** Instance of ReportAppSession that belongs to this ClientDocument. */
    private ReportAppSession m_ReportAppSession = null;

    /** Instance of RemoteAgent that is associate to
     * the current session */
    private RemoteAgent m_RemoteAgent = null;

    /** A flag to decide if this document requires saving. */
    private boolean m_bRequiresSave = false;

    /** An instance of IUndoUnit from which the document's isModified status
     * can be reliably inferred. */
    private IUndoUnit m_SavePointUndoUnit = null;

    /** An instance of IUndoManager that enables UndoRedo. */
    private IUndoManager m_UndoManager = null;

    /** A list of listener objects for the events in this class. */
    private List<IClientDocumentEventListener> m_EventListeners = new CopyOnWriteArrayList<IClientDocumentEventListener>();
    /**
     * Copy-on-write lists let a listener add or remove listeners while an event is being fired.
     * Each loop iterates over a snapshot, so such changes apply from the next event.
     */
    private List<IAdvancedClientDocumentEventListener> m_EventListeners2 = new CopyOnWriteArrayList<IAdvancedClientDocumentEventListener>();

    /** An internal object representing state of this document. */
    private ObjectState m_State = null;


    /* Plugin used to resolve Enterprise objects to document URIs. */
    protected IEnterprisePlugin m_EnterprisePlugin = null;

    /* If true, the document is reported as modified until it is saved,
     * regardless of the undo state.
     */
    protected boolean m_bMarkDirty = false;


    /**
     * Constructs an empty document.
     */
    public ClientDocument()
    {
        super();
        
        initObjectState();
    }

    /**
     * Constructs an empty document.
     * @param enterprisePlugin IEnterprisePlugin instance to open an Enterprise Report
     */
    public ClientDocument(IEnterprisePlugin enterprisePlugin)
    {
        super();
        initObjectState();

        // With a null plugin, Enterprise info objects cannot be turned into URIs in fromObject.
        m_EnterprisePlugin = enterprisePlugin;
    }

    /**
     * 
     * This function is used to initialize the m_State Object
     * 
     */
    private void initObjectState()
    {
        // The state object takes the locales current at construction. Later changes reach it
        // through setLocale and the locale setters. Each code and key pair is the error the state
        // object uses for one state, with a separate code for opening a document that is already
        // open.
        m_State = new ObjectState(m_ProductLocale,
                m_PreferredViewingLocale, 
                -2147215349, "Error_DocIsNotOpen",
                -2147215349, "Error_DocIsOpening",
                -2147215349, "Error_DocIsClosing",
                -2147215349, "Error_DocIsClosed", 
                -2147215348, "Error_DocIsOpenedAlready");

    }



    /**
     * Adds a listener of type {@link IClientDocumentEventListener} to this
     * document.
     * 
     * @param eventListener
     *            an event listener object of known interface
     *            {@link IClientDocumentEventListener}
     */
    public void addClientDocumentEventListener(IClientDocumentEventListener eventListener)
    {
        m_EventListeners.add(eventListener);
    }


    /**
     * Adds a listener of type {@link IAdvancedClientDocumentEventListener} to this
     * document.
     * 
     * @param eventListener
     *            an event listener object of known interface
     *            {@link IAdvancedClientDocumentEventListener}
     */
    public void addAdvancedClientDocumentEventListener(IAdvancedClientDocumentEventListener eventListener)
    {
        m_EventListeners2.add(eventListener);
    }

    /**
     * Closes a document. A listener may cancel the close in its preClosing
     * handler.
     * 
     * @throws ReportSDKException
     *             if an error occurred while closing the document.
     */
    public void close() throws ReportSDKException
    {
        // preClosing is fired before the state is checked, so listeners are asked even when the
        // document then returns without closing. The first listener that returns true stops the
        // loop, and later listeners are not asked.
        boolean cancelClose = fireOnPreClosing(new ClientDocumentEvent(this, null));
        if (cancelClose) return;

        int eObjState = m_State.getObjectState();
        if (eObjState == -1
                || eObjState == -4)
        {
            return;
        }

        // The state is moved to stopping before onClosing and to stopped only after onClosed, so
        // listeners see the document as closing throughout.
        m_State.stopping();
        fireOnClosing(new ClientDocumentEvent(this, null));

        // Do any work for derived classes that have custom features
        this.doClose();
        
        // The session is dropped, so a later getReportAppSession builds a new one with the current
        // locales and time zone. setReportAppServer is allowed again.
        m_ReportAppSession = null;
        this.uninitializeServerConnection();

        fireOnClosed(new ClientDocumentEvent(this, null));

        m_State.stopped();
    }

    /**
     * Closes the document on the server.
     * 
     * @throws ReportSDKException
     */
    abstract void closeRemoteDocument() throws ReportSDKException;

    /**
     * Disables the properties that are not supported by legacy reports.
     * Called after a legacy report has been opened.
     */
    abstract void disablePropertiesUnsupportedByLegacyReport() throws ReportSDKException;

    /**
     * Sets the report engine type used by this document.
     *  
     * @param engineType
     * the report engine type.
     * 
     * @throws ReportSDKException
     */
    abstract void setEngineType(ReportEngineType engineType) throws ReportSDKException;


    /**
     * Returns the report engine type used by this document.
     * 
     * @return the report engine type.
     * 
     */
    abstract ReportEngineType getEngineType();

    /**
     * Returns the name of the document for display.
     * 
     * @return A string value representing the display name
     * 
     * @throws ReportSDKException 
     */
    public abstract String displayName() throws ReportSDKException;

    /**
     * Closes the document, printing any error that occurs.
     */
    public void dispose()
    {
        try
        {
            // dispose never throws ReportSDKException. Errors from close are only printed.
            close();
        }
        catch (ReportSDKException ex)
        {
            ex.printStackTrace();            
        }
    }

    /**
     * Template method called by {@link #close()} and on failed opening to
     * release the document in derived classes.
     * 
     * @throws ReportSDKException 
     */
    abstract void doClose() throws ReportSDKException;

    /**
     * Template method for creating a new report in derived classes.
     * 
     * @throws ReportSDKException
     *             if the new report could not be created.
     */
    abstract void doNew() throws ReportSDKException;

    /**
     * @param propertyBag
     *            a PropertyBag that describes all the information
     * @param options
     *            OpenReportOptions value to open the document
     * @throws ReportSDKException
     */
    abstract void doOpen(PropertyBag propertyBag, int options) throws ReportSDKException;

    /**
     * Fires a client document event indicating completion of the closing phase
     * 
     * @param eventObject
     *            a ClientDocumentEvent that contains no useful information
     * 
     * 
     */
    private void fireOnClosed(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners )
        {
            eventListener.onClosed(eventObject);
        }
    }

    /**
     * Fires a client document event indicating the start of the closing phase
     */
    private void fireOnClosing(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners)
        {
            eventListener.onClosing(eventObject);
        }

    }

    /**
     * Fires the PreClosing event; returns true if a listener cancels the close.
     * 
     * @param eventObject
     */    
    private boolean fireOnPreClosing(ClientDocumentEvent eventObject)
    {
        // Same rule as preSaving: the first listener that cancels wins, and the remaining
        // listeners are not called.
        for (IClientDocumentEventListener eventListener : m_EventListeners)
        {
            boolean cancelClose = eventListener.preClosing(eventObject);
            if (cancelClose) return true;
        }
        return false;
    }

    /**
     * Fires the PreSaving event; returns true if a listener cancels the save.
     * 
     * @param eventObject
     */
    boolean fireOnPreSaving(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners )
        {
            boolean cancelSave = eventListener.preSaving(eventObject);
            if (cancelSave) return true;
        }
        return false;
    }

    void fireOnPropertyChanged(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners )
        {
            eventListener.onPropertyChanged(eventObject);
        }
    }

    /**
     * @param eventObject
     */
    void fireOnPropertyChanging(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners)
        {
            eventListener.onPropertyChanging(eventObject);
        }

    }

    /**
     * @param eventObject
     */
    void fireOnSaved(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners)
        {
            eventListener.onSaved(eventObject);
        }

    }

    /**
     * @param eventObject
     */
    void fireOnSaving(ClientDocumentEvent eventObject)
    {
        for (IClientDocumentEventListener eventListener : m_EventListeners)
        {
            eventListener.onSaving(eventObject);
        }

    }

    /**
     * @param advClientDocEvent
     */
    void fireOnRemoved(AdvancedClientDocumentEvent advClientDocEvent)
    {
        // A null event is ignored rather than passed to listeners.
        if (advClientDocEvent == null) return;
        
        for (IAdvancedClientDocumentEventListener eventListener : m_EventListeners2)
        {
            eventListener.onRemoved(advClientDocEvent);
        }
    }

    /**
     * @param advClientDocEvent
     */
    void fireOnAdded(AdvancedClientDocumentEvent advClientDocEvent)
    {
        if (advClientDocEvent == null) return;
        
        for (IAdvancedClientDocumentEventListener eventListener : m_EventListeners2)
        {
            eventListener.onAdded(advClientDocEvent);
        }
    }

    /**
     * @param advClientDocEvent
     */
    void fireOnChanged(AdvancedClientDocumentEvent advClientDocEvent)
    {
        if (advClientDocEvent == null) return;
        
        
        for (IAdvancedClientDocumentEventListener eventListener : m_EventListeners2)
        {
            eventListener.onChanged(advClientDocEvent);
        }
    }

    /**
     * This function converts an Object to a PropertyBag.
     * Currently, it accepts as the following "Object"'s:
     * 1. PropertyBag - returns the PropertyBag itself
     * 2. Enterprise Info Object
     * 3. String
     * 4. Agent
     * 5. IByteArray holding the report
     * 
     * @param oBag - an Object to convert to a PropertyBag
     * @return a PropertyBag
     * @throws ReportSDKException
     */
    PropertyBag fromObject (Object oBag) throws ReportSDKException
    {
        // A null identifier gives a null bag rather than an exception.
        if (oBag == null) return null;

        // set default to remote agent
        boolean isRemote = true;

        //true if the doc is an Enterprise Info Object
        boolean isInfoObject = false;

        // A Number is taken as an Enterprise info object. Other objects are matched by interface
        // name. Only interfaces declared directly on the runtime class are checked, and any name
        // containing the IFolder or IReport name also matches.
        if (oBag instanceof Number) 
        {
            isInfoObject = true;
        }
        else
        {
            Class[] interfaces = oBag.getClass().getInterfaces();
            for (int i = 0; i < interfaces.length; i++)
            {
                Class cs = interfaces[i];
                if (cs.getName().indexOf("com.dranetor.sdk.plugin.desktop.folder.IFolder") != -1 ||
                        cs.getName().indexOf("com.dranetor.sdk.plugin.desktop.report.IReport") != -1)
                {
                    isInfoObject = true;
                    break;
                }
            }
        }


        String docPath = null;
        PropertyBag docUID = null;

        //if it is an Enterprise Info Object
        if (isInfoObject && m_EnterprisePlugin != null)
        {
            // get the Enterprise object URI
            docPath = m_EnterprisePlugin.getObjectURI(oBag, m_ProductLocale);
        }
        else if (oBag instanceof com.torvevia.sdk.erom.remoteagent.Agent) 
        {
            docPath = "";
        }
        else if (oBag instanceof String)
        {
            docPath = (String) oBag;
        }
        else if (oBag instanceof PropertyBag)
        {
            // The caller's PropertyBag is used as is, not copied. The path and isremotedoc entries
            // below are written into it.
            docUID = (PropertyBag)oBag;
            docPath = docUID.getStringValue ("path");
        }
        else if (oBag instanceof IByteArray)
        {
            // An in-memory report has no path entry and is always treated as local.
            docUID = new PropertyBag();
            docUID.put("ReportByteArray", (IByteArray)oBag);
            isRemote = false;
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001599");
        }

        if (docUID == null)
        {
            docUID = new PropertyBag();
        }

        if (docPath != null)
        {
            docUID.put ("path", docPath);

            if (docPath.toLowerCase().startsWith(ClientDocument.URIPROTOCAL_RASSDK))
                isRemote = false;
        }

        // For non-null input the result always has an isremotedoc entry. Every case except a byte
        // array also has a path entry.
        docUID.putBooleanValue ("isremotedoc", isRemote);
        return docUID;
    }


    /**
     * Returns the underlying document.
     *
     * @return IDocument
     */
    abstract IDocument getDocument();



    /**
     * Returns a value that indicates whether the document requires saving;
     * returns true if the document requires saving before it is closed,
     * otherwise false.
     * 
     * @return a boolean value indicating whether the document has been marked
     *         dirty or not
     * 
     * @throws ReportSDKException 
     */
    public boolean getIsModified() throws ReportSDKException
    {
        try
        {
            // A state error is rethrown as a client document exception with the same cause, code
            // and message.
            m_State.enter();
        }
        catch (ReportSDKException ex)
        {
        	ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(),
                                                       ex.errorCode(),
                                                       ex.getMessage(),
                                                       ex); 
        }

        boolean modified = m_bRequiresSave;

        // m_bMarkDirty overrides the undo check entirely. A document marked by
        // setIsModifiedUntilSaved reports modified even when the undo stack is back at the save
        // point.
        if (m_bMarkDirty){
        	modified = true;        	
        }else if (modified)
        {
            IUndoManager undoManager = this.getUndoManager();
            IUndoUnit lastUndoUnit = undoManager.getLastUndoUnit();
            // The document counts as unmodified again when the last undo unit is the very object
            // recorded at the last save point and no undo unit is open. So undoing back to the
            // saved state clears the flag. The comparison is by identity, and m_bRequiresSave is
            // cleared as well.
            if (lastUndoUnit == m_SavePointUndoUnit && !undoManager.isOpen())
            {
                modified = false;
                m_bRequiresSave = false;
            }
        }
        m_State.leave();
        return modified;
    }

    /**
     * Returns the product locale of the document.
     * 
     * @return A java.util.Locale value representing the document locale.
     */
    @Deprecated
    public Locale getLocale()
    {
        return m_ProductLocale;
    }
    
    /**
     * Returns the product locale of the document.
     * 
     * @return A java.util.Locale value representing the document product locale.
     */
	public Locale getProductLocale() {
		return m_ProductLocale;
	}

    /**
     * Returns the preferred viewing locale of the document.
     * 
     * @return A java.util.Locale value representing the document preferred viewing locale.
     */
	public Locale getPreferredViewingLocale() {
		return m_PreferredViewingLocale;
	}

	/**
     * Returns the time zone of the document.
     * 
     * @return A java.util.TimeZone value representing the document time zone.
     */
    public TimeZone getTimeZone()
    {
        return m_TimeZone;
    }


    /**
     * An accessor for the internal state of the document.
     * 
     * @return an ObjectState that has valid internal representations of the
     *         state of this document
     */
    ObjectState getObjectState()
    {
        return m_State;
    }

    /**
     * Returns internal RemoteAgent.
     * @return Returns RemoteAgent.
     */
    RemoteAgent getRemoteAgent()
    {
        return m_RemoteAgent;
    }



    /**
     * Returns the name of report application server that the client document
     * is assigned to.
     * @return a String that indicates the name of report application server.
     */
    public String getReportAppServer()
    {
        // Without a session the server name is "" rather than null.
        if (m_ReportAppSession != null)
        {
            return m_ReportAppSession.getReportAppServer();
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns the ReportAppSession of this ClientDocument, allowing the
     * programmer to modify session specific parameters and options
     * 
     * 
     * @return The ReportAppSession instance that is associated with this
     *         ClientDocument
     */
    public ReportAppSession getReportAppSession()
    {
        // The session is created lazily and takes the document's locales and time zone only at
        // that moment. Later changes reach it through the setters. Once it exists,
        // setReportAppServer throws, so the server must be set before this is first called.
        if (m_ReportAppSession == null) 
        {
            m_ReportAppSession = new ReportAppSession();            
            m_ReportAppSession.setProductLocale(m_ProductLocale);
            m_ReportAppSession.setPreferredViewingLocale(m_PreferredViewingLocale);
            m_ReportAppSession.setTimeZone(m_TimeZone);
        }
        return m_ReportAppSession;
    }

    /**
     * Returns an instance of UndoManager that enables UndoRedo
     * 
     * @return
     */
    public IUndoManager getUndoManager()
    {
        if (m_UndoManager == null)
        {
            this.m_UndoManager = new UndoManager();            
        }
        return m_UndoManager;
    }


    /**
     * @param appSession
     * @throws ReportSDKException 
     */
    public void initialize(ReportAppSession appSession) throws ReportSDKException
    {
        this.setReportAppSession(appSession);        
    }

    /**
     * Creates and initializes a ReportAppSession instance utilizing lazy instantiation.
     */
    void initializeReportAppServer() throws ReportSDKException
    {
        if (m_ReportAppSession == null) 
        {
            m_ReportAppSession = new ReportAppSession();            
            m_ReportAppSession.setProductLocale(m_ProductLocale);
            m_ReportAppSession.setPreferredViewingLocale(m_PreferredViewingLocale);
            m_ReportAppSession.setTimeZone(m_TimeZone);
        }

        // initialize is called on every call, including for a session that already existed.
        m_ReportAppSession.initialize();
    }


    /**
     * Creates the ReportAppSession if it has not been set up yet and assigns
     * the server name if one is given.
     * @param serverName
     */
    private void initializeReportAppSession(String serverName) 
    throws ReportSDKException
    {
        if (m_ReportAppSession == null) 
        {
            m_ReportAppSession = new ReportAppSession();            
            m_ReportAppSession.setProductLocale(m_ProductLocale);
            m_ReportAppSession.setPreferredViewingLocale(m_PreferredViewingLocale);
            m_ReportAppSession.setTimeZone(m_TimeZone);
        }

        // A null or empty name leaves the session's server as it is.
        if ((serverName != null) && (serverName.length() > 0))
            m_ReportAppSession.setReportAppServer(serverName);
    }


    /**
     * Does the following:
     * 1. Initialize ReportAppSession
     * 2. Create a RemoteAgent instance and initialize the instance with the RAS
     * This is ClientSide mode.
     * 
     * @throws ReportSDKException
     */
    private void initializeServerConnectionAdapter() 
	throws ReportSDKException
    {
        this.initializeReportAppSession(null);
        m_ReportAppSession.initialize();

        //update the product locale and preferred viewing locale
        //for RemoteAgent
        m_RemoteAgent = m_ReportAppSession.createRemoteAgent();
        // The host is set so the agent refers back to this document. The document's locales are
        // pushed into the new agent, which is the opposite direction from agent mode.
        m_RemoteAgent.setHost(this);
        m_RemoteAgent.setProductLocale(m_ProductLocale);
        m_RemoteAgent.setPreferredViewingLocale(m_PreferredViewingLocale);

        setEngineType(m_ReportAppSession.getReportEngineType());
    }



    /**
     * Takes the locales from the already created RemoteAgent and the engine
     * type from the ReportAppSession.
     * This is ServerSide mode.
     * 
     * @throws ReportSDKException
     */
    private void initializeServerConnectionAgent() 
    throws ReportSDKException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("initializeServerConnection() is being called");
        }

        //take the product locale and preferred viewing locale
        //from RemoteAgent
        this.m_ProductLocale = m_RemoteAgent.getProductLocale();
        this.m_PreferredViewingLocale = m_RemoteAgent.getPreferredViewingLocale();
        
        // The assert runs only with assertions enabled. open and newDocument call
        // initializeReportAppServer first, which guarantees a session.
        assert(m_ReportAppSession != null);

        setEngineType(m_ReportAppSession.getReportEngineType());
    }



    /**
     * Initializes the server connection using either the ServerSide mode or
     * the ClientSide mode. 
     * 
     * @throws ReportSDKException
     */
    void initializeServerConnection() 
    throws ReportSDKException
    {
        if (useAgentCommunicationChannel())
        	initializeServerConnectionAgent();
        else
        	initializeServerConnectionAdapter();    
    }


    /**
     * Sends the document to a new server agent and takes over the remote ID
     * it returns. Only done for adapter communication channels.
     * 
     * @param bDueToAgentTimedOut
     *            true if the agent is recreated because it timed out
     * @throws ReportSDKException
     */
    public void initServerAgent(boolean bDueToAgentTimedOut)
            throws ReportSDKException
    {
        int stateEnum = m_State.getObjectState();
        // In states -1 and -4 nothing is sent. close returns early for the same two states.
        if (stateEnum == -1 || stateEnum == -4) return;

        IDocument spDocument = null;

        boolean fRetry = true;
        RemoteAgent spRemoteAgent = this.getRemoteAgent();
        IDocument spThisDocument = this.getDocument();

        // Only adapter channels are re-sent. Agent channels and documents without a local
        // IDocument are left as they are.
        if (!(spRemoteAgent.getCommunicationChannel() instanceof AdapterCommunicationChannel))
            return;

        if (spThisDocument == null) return;

        try
        {
            do
            {
                // Request 105 sends this document at maximum priority to the agent. The remote ID
                // from the returned document replaces the local one.
                ResultInfo spResultInfo =
                    spRemoteAgent.send(105, 0,
                        (IXMLSerializable) spThisDocument, RequestPriority.max);

                int resultCode = spResultInfo.getResultCode();
                if (ResultCode.FAILED(resultCode))
                    ExceptionHelper.throwResultInfoException(
                        spResultInfo, m_ProductLocale);

                spDocument = (IDocument) spResultInfo.getResultObj();

                // Result code 266247 does not count as failed, but it is still raised with the
                // Error_ExceedLicenseLimit message, except when the agent is recreated after a
                // timeout.
                if (resultCode == 266247 && !bDueToAgentTimedOut)
                    {

                    String errorString = SDKResourceManager.getString(
                                        "Error_ExceedLicenseLimit",
                                        internalGetProductLocale());

                    ReportSDKServerException.throwReportSDKServerException(
                        "CRSDK00000099",
                        266247,
                        errorString);
                }

                String bsRemoteID = spDocument.getRemoteID();
                spThisDocument.setRemoteID(bsRemoteID);

                fRetry = false;

                break;
            }
            while (fRetry);
        }
        catch (ReportSDKException ex)
        {
            // For whatever the failure is, we cannot continue with the opening
            // process.
            if (spDocument != null)
            {
                // Once the server has returned a document, a failure closes it on the server
                // before the exception is rethrown.
                this.closeRemoteDocument();
                spDocument = null;
            }
            throw ex;
        }

    }

    /**
     * @param agent
     * @throws ReportSDKException
     */
    void initRemoteAgent(Agent agent) throws ReportSDKException
    {
    	// A null agent is reported with the invalid-file-path message, not as an illegal argument.
    	if(agent == null)
    	{
    		String msg = SDKResourceManager.getString("Error_InvalidFilePath",
                    m_ProductLocale);
			ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000100",
					-2147215358, msg);
    	}
    	        
        this.m_RemoteAgent = new RemoteAgent(agent);
    }
    
    /**
     * Initialize a default agent for the given path
     * 
     * @param url
     * @throws ReportSDKException
     */
    void initRemoteAgent(String url) throws ReportSDKException
    {
        // Without a session getReportAppServer gives "", so the default agent gets an empty server
        // name.
        this.m_RemoteAgent = RemoteAgent.createDefaultAgent(getProductLocale(),
                                   getPreferredViewingLocale(), url, getReportAppServer());
    }

    /**
     * Initialize a default agent for an in memory report
     * 
     * @param reportByteArray
     * @throws ReportSDKException
     */
    void initRemoteAgent(IByteArray reportByteArray) throws ReportSDKException
    {
        this.m_RemoteAgent = RemoteAgent.createDefaultAgent(getProductLocale(),
                                   getPreferredViewingLocale(), reportByteArray);
    }
    

    /**
     * Returns the product locale of the document. It is used to identify
     * resources, such as error messages.
     * 
     * @return A java.util.Locale value representing the product locale
     */
    Locale internalGetProductLocale()
    {
        return m_ProductLocale;
    }    

     /**
      * Returns the preferred viewing locale of the document.
      * 
      * @return A java.util.Locale value representing the document
      * preferred viewing locale.
      */
    Locale internalGetPreferredViewingLocale()
    {
        return m_PreferredViewingLocale;
    }



    /**
     * Checks if the passed path is an Enterprise URI
     * 
     * @param path - the path to check
     * @return true if the path is an Enterprise URI; otherwise false
     */
    static boolean isEnterpriseURI(String path)
    {
        if(path != null)
        {
            return (path.startsWith(URIPROTOCAL_CEIS) || path.startsWith(URIPROTOCAL_CECUID));
        }
        else
            return false;
    }



    /**
     * Returns a value that indicates whether the document is read only;
     * returns true if the document is in read-only mode; otherwise false.
     * 
     * @return a boolean value indicating whether the document is read only or
     *         not.
     * @throws ReportSDKException 
     */

    public abstract boolean isReadOnly() throws ReportSDKException;



    public boolean isReadyToDispose ()
    {
        if(m_State != null)
        {
            // True when no state object exists. Otherwise false while ObjectState reports the
            // current state as processing.
            return !ObjectState.isProcessing(m_State.getObjectState());
        }
        else
        {
            return true;
        }
    }

    /**
     * Creates a new and empty document. On failure the document is closed
     * and its state is reset.
     * 
     * @throws ReportSDKException
     */
    public void newDocument() throws ReportSDKException
    {
        try
        {
            try
            {
                m_State.starting();
            }
            catch (ReportSDKException ex)
            {
            	ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(),
                        ex.errorCode(),
                        ex.getMessage(),
                        ex); 
            }

            // As in open, the session picks the server when none was named.
            this.initializeReportAppServer();
            if (useAgentCommunicationChannel())
            {
                this.initializeReportAppServer();
                // The cast picks the String overload, because a bare null would match the Agent,
                // String and IByteArray overloads equally. A null url asks for a default agent.
                this.initRemoteAgent((String)null);
                this.initializeServerConnection();
            }
            else
            {
                this.initializeServerConnection();               
            }
            this.doNew();
            m_State.started();
        }
        catch (ReportSDKException ex)
        {
            // This is the same cleanup as in open: state through started, stopping and stopped,
            // then reset. doClose may run before doNew ever did, so it must tolerate that.
            m_State.started();
            m_State.stopping();
            this.doClose();
            this.uninitializeServerConnection();
            m_State.stopped();
            m_State.reset();
            throw ex;
        }
    }

    /**
     * Opens a document. On failure the document is closed and its state is
     * reset.
     * 
     * @param documentIdentifier an Enterprise object, Agent, path, PropertyBag
     * or IByteArray identifying the document.
     * 
     * @param reportOptions Refers to the display mode and the access level with 
     * which to open the report. 
     * 
     * @throws ReportSDKException if the document could not be opened
     */
    public void open(Object documentIdentifier, int reportOptions) 
    throws ReportSDKException
    {
        IByteArray reportByteArray = null;

        try
        {
            try
            {
                m_State.starting();
            }
            catch (ReportSDKException ex)
            {
            	ReportSDKClientDocException.throwReportSDKClientDocException(ex.getRootCauseIdentifier(),
                        ex.errorCode(),
                        ex.getMessage(),
                        ex); 
            }

            PropertyBag doc = fromObject(documentIdentifier);
            // The session is made first, so a document opened without a server name takes the
            // server that the session picks (the client SDK options' TCP/IP server, else inproc:jrc).
            this.initializeReportAppServer();
            if (useAgentCommunicationChannel())
            {
                this.initializeReportAppServer();

                // The Agent test uses the original identifier, not the converted bag. An Agent
                // gets an empty path from fromObject, so on the adapter route it is rejected by
                // the empty-path check below.
                if (documentIdentifier instanceof Agent)
                {
                    initRemoteAgent((Agent)documentIdentifier);
                }
                else
                {                    
                    // A byte array in the bag takes precedence over any path.
                    reportByteArray = (IByteArray) doc.get("ReportByteArray");
                    if (reportByteArray == null)
                    {
                        String filePath = (String)doc.get("path");

                        if (filePath == null || filePath.length() == 0)
                        {
                            String errorString = SDKResourceManager.getString(
                                    "Error_InvalidFilePath", m_ProductLocale);

                            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000101",
                                    -2147215358,
                                    errorString);
                        }

                        initRemoteAgent(filePath);
                    }
                    else
                        initRemoteAgent(reportByteArray);
                }

                // The order matters on the agent channel: m_RemoteAgent must already exist here.
                // initializeServerConnectionAgent reads the locales from it and takes the engine
                // type from the session created above.
                this.initializeServerConnection();
            }
            else
            {
                String filePath = (String)doc.get("path");

                 if (filePath == null || filePath.length() == 0) {
                     String errorString = SDKResourceManager.getString(
                             "Error_InvalidFilePath", m_ProductLocale);

                     ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000102",
                             -2147215358,
                             errorString);
                 }
                 this.initializeServerConnection();               
            }

            // Reports on the jrc engine are only supported when the agent
            // runs in the same process.
            if(getEngineType() == ReportEngineType.jrc &&
                    ( getRemoteAgent() != null && getRemoteAgent().isInSameProcess() == false) )
            {
                String errMsg = SDKResourceManager.getString("Error_NextGenNotSupported", getProductLocale());
                throw new ReportSDKException("CRSDK00002515",
                        -2147467231, errMsg );
            }

			// The client options are reread on every open. The current flag is copied into the bag
			// so doOpen can see it.
			ClientSDKOptions.readClientSDKOptions();
			doc.putBooleanValue("VerifyDatabaseOnSetDataSource", ClientSDKOptions.m_VerifyDatabaseOnSetDataSource);
			
            doOpen(doc, reportOptions);
            // The state is marked started before legacy properties are disabled. An exception from
            // disablePropertiesUnsupportedByLegacyReport still closes the document through the
            // catch block.
            m_State.started();

            if(getEngineType() == ReportEngineType.crpe)
            {
                // Disable any properties in the API that are not supported in the
                // Classic Crystal Reports runtime (both Legacy Editor and Legacy Viewer)
                disablePropertiesUnsupportedByLegacyReport();
            }
        }
        catch (ReportSDKException ex)
        {
            // The failure path takes the state through started, stopping, stopped and reset, the
            // same steps a normal close takes. It runs for any ReportSDKException raised in the
            // try block, including one thrown before doOpen ran. So doClose and
            // uninitializeServerConnection must cope with a document that is only partly set up.
            // The original exception is rethrown afterwards.
            m_State.started();
            m_State.stopping();
            this.doClose();
            this.uninitializeServerConnection();
            m_State.stopped();
            m_State.reset();
            throw ex;
        }
    }

    /**
     * Returns the path of the document.
     *  
     * @return String: the path of the document
     * @throws ReportSDKException
     */
	abstract public String path() throws ReportSDKException;

    public void postCloseServerAgent()
    {
    }

    public void postCreateServerAgent(boolean bDueToAgentTimedOut)
    {
        int stateEnum = m_State.getObjectState();
        if (stateEnum != -1 && stateEnum != -4) return;
        return;
    }

    public void preCloseServerAgent()
    {
    }

    public void preCreateServerAgent(boolean bDueToAgentTimedOut)
    {
        int stateEnum = m_State.getObjectState();
        if (stateEnum != -1 && stateEnum != -4) return;
        return;
    }

    /**
     * Removes a document event listener. 
     * 
     * @param eventListener
     */
    public void removeClientDocumentEventListener(IClientDocumentEventListener eventListener)
    {
        m_EventListeners.remove(eventListener);
    }


    /**
     * Removes an advanced document event listener. 
     * 
     * @param eventListener
     */
    public void removeAdvancedClientDocumentEventListener(IAdvancedClientDocumentEventListener eventListener)
    {
        m_EventListeners2.remove(eventListener);
    }


    /**
     * Saves the document.
     * 
     * @throws IOException
     * @throws ReportSDKException
     */
    public abstract void save() throws IOException, ReportSDKException;

    /**
     * Saves the current document to a specified location.
     * 
     * @param file
     *            the path where the file will be saved.
     * @param reportOutputFormat
     *            the output format of the saved document.
     * @param options
     *            the save options.
     * @exception ReportSDKException if the document cannot be saved.
     */
    public abstract void saveAs(String file, Object reportOutputFormat, int options) throws ReportSDKException, IOException;

    /**
     * Sets a value that indicates whether the document is modified; true if the
     * document is modified; otherwise false. If the new value of isModified is
     * "false", the SavePoint is updated so that further changes can be
     * monitored.
     * 
     * @param newValue
     *            new modified indicator
     */
    void setIsModified(boolean newValue)
    {
        fireOnPropertyChanging(new ClientDocumentEvent(this, "IsModified"));

        // Setting false records the current last undo unit as the save point that getIsModified
        // compares against. Setting true leaves the save point alone. m_bMarkDirty is not cleared
        // here. The cast to UndoManager holds because m_UndoManager is only ever created as an
        // UndoManager.
        m_bRequiresSave = newValue;

        //Sets the SavePoint to the most recent Undo Unit to make the next
        //undo/redo unit identifiable as "a change after saving"
        if (newValue == false) 
            m_SavePointUndoUnit = ((UndoManager)this.getUndoManager()).getLastUndoUnit();

        fireOnPropertyChanged(new ClientDocumentEvent(this, "IsModified"));
    }

    /**
     * This function is to allow the manual setting of isModified to true, so
     * that it will force the user to save a report even if nothing really
     * changed in the report.
     */
    public void setIsModifiedUntilSaved()
    {
        fireOnPropertyChanging(new ClientDocumentEvent(this, "IsModified"));

        m_bRequiresSave = true;
        m_bMarkDirty  = true;
        
        fireOnPropertyChanged(new ClientDocumentEvent(this, "IsModified"));
    }

    /**
     * Sets both the product locale and the preferred viewing locale.
     * @param locale
     * @throws ReportSDKException 
     */
    public void setLocale(Locale locale) throws ReportSDKException
    {
        // A null locale is ignored. Otherwise both locales change at once and are pushed to the
        // state, the agent and the session where they exist.
        if (locale != null) 
        {
            m_ProductLocale = locale;
            m_PreferredViewingLocale = locale;
            m_State.setLocale(locale);

            if (m_RemoteAgent != null)
            {
                m_RemoteAgent.setLocale(locale);
            }

            if (m_ReportAppSession != null)
            {
            	m_ReportAppSession.setLocale(locale);
            }
        }
    }

    /**
     * Sets the time zone of a document
     * 
     * @param timeZone
     * @throws ReportSDKException 
     */
   public void setTimeZone(TimeZone timeZone) throws ReportSDKException
   {
       // A null time zone is ignored. The time zone is kept only on the document and the session,
       // not on the remote agent.
       if (timeZone != null) 
       {
           m_TimeZone = timeZone;
            if (m_ReportAppSession != null)
            {
            	m_ReportAppSession.setTimeZone(timeZone);
            }
       }
   }

    /**
     * Sets the product locale of the document.
     * 
     * @param productLocale A java.util.Locale value representing the document locale.
     * @throws ReportSDKException 
     */
	public void setProductLocale(Locale productLocale) throws ReportSDKException{
		 // Only the product locale changes. The preferred viewing locale is left as it is.
		 if (productLocale != null) 
		 {
			 m_ProductLocale = productLocale;
			 m_State.setProductLocale(productLocale);
			 
			 if (m_RemoteAgent != null){
				 m_RemoteAgent.setProductLocale(productLocale);
			}
		 
			 if (m_ReportAppSession != null){
				 m_ReportAppSession.setProductLocale(productLocale);
			}
		
		 }
	}

	/**
     * Sets the preferred viewing locale of the document.
     * 
     * @param preferredViewingLocale A java.util.Locale value representing the document locale.
     * @throws ReportSDKException 
     */
	public void setPreferredViewingLocale(Locale preferredViewingLocale) throws ReportSDKException {
		 if (preferredViewingLocale != null) 
		 {
			 m_PreferredViewingLocale = preferredViewingLocale;
			 m_State.setPreferredViewingLocale(preferredViewingLocale);
			 
			 if (m_RemoteAgent != null){
				 m_RemoteAgent.setPreferredViewingLocale(preferredViewingLocale);
			}
		 
			 if (m_ReportAppSession != null){
				 m_ReportAppSession.setPreferredViewingLocale(preferredViewingLocale);
			}		
		 }
		
	}

    /**
     * Sets the name of a report application server that the client document is
     * assigned to.
     * @param reportAppServerName
     * @throws ReportSDKException if a ReportAppSession is already set up
     */
    public void setReportAppServer(String reportAppServerName) 
    throws ReportSDKException
    {
        fireOnPropertyChanging(new ClientDocumentEvent(this, "ReportAppServer"));

        // propertyChanging has already fired when this throws, and propertyChanged is then not
        // fired. Changing the server is only possible before a session exists.
        if (m_ReportAppSession != null)
        {
            String errorString = SDKResourceManager.getString(
                    "Error_ChangeServer", m_ProductLocale);
            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000103",
                    -2147215346, errorString);
        }
        else
        {
            this.initializeReportAppSession(reportAppServerName);
        }
        
        fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportAppServer"));
    }

    /**
     * @param appSession
     * @throws ReportSDKException
     */
    public void setReportAppSession(ReportAppSession appSession) throws ReportSDKException
    {
        fireOnPropertyChanging(new ClientDocumentEvent(this, "ReportAppSession"));

        Locale productLocale = appSession.getProductLocale();
        Locale preferredViewingLocale = appSession.getPreferredViewingLocale();

        // A new session is refused once a remote agent exists. The error text uses the locale of
        // the session being passed in.
        if (m_RemoteAgent != null)
        {
            String errorString = SDKResourceManager.getString(
                    "Error_DocServerConnectionAlreadySetup", productLocale);

            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000104",
                    -2147215355, errorString);
        }

        m_ReportAppSession = appSession;

        // Setup locales
        setProductLocale(productLocale);
        setPreferredViewingLocale(preferredViewingLocale);

        setEngineType(appSession.getReportEngineType());
        
        fireOnPropertyChanged(new ClientDocumentEvent(this, "ReportAppSession"));
    }

    /**
     * Returns the unique identifier of the document.
     * @return PropertyBag of a report UID.
     * @throws ReportSDKException
     */
	abstract public PropertyBag UID() throws ReportSDKException;

    /**
     * Detaches and frees the RemoteAgent, if any.
     */
    void uninitializeServerConnection()
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("uninitializeServerConnection() is being called");
        }

        if (m_RemoteAgent != null)
        {
            // The host is detached first, so the freed agent no longer refers to this document.
            // The free is forced, and the field is cleared, so a second call does nothing.
            m_RemoteAgent.setHost(null);
            boolean forceFree = true;
            m_RemoteAgent.free(forceFree);
            m_RemoteAgent = null;
        }
    }

    public void uninitServerAgent()
    {
    }

    /**
     * Returns true if the report application server of the session is
     * reached through an agent communication channel; false if no session
     * exists.
     */
    boolean useAgentCommunicationChannel()
    {
        if (m_ReportAppSession != null)
        {
            // The channel is chosen from the session's server name alone.
            return RemoteAgent.useAgentCommunicationChannel(m_ReportAppSession.getReportAppServer());
        }
        return false;
    }	
}
