/*
 * Holds the connection state for one client session with a report application server: locales,
 * time zone, security context, communication adapter and engine type. Callers set the server,
 * locales or an adapter, then call initialize, which picks a server name (set explicitly, taken
 * from the client SDK options, or the in-process fallback), builds the adapter through the factory
 * and logs on unless the agent communication channel is used. Logon goes through a channel created
 * lazily from the current adapter and merges the returned security context into the session's own.
 * After initialization, createRemoteAgent hands out agents that share the adapter and get a clone
 * of the security context, and the server name can no longer be changed.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SecurityContext;
import com.dranetor.proxy.remoteagent.AdapterCommunicationChannel;
import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.proxy.remoteagent.CommunicationAdapterFactory;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ICommunicationAdapter;
import com.dranetor.proxy.remoteagent.RemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.ServerAgentInfo;
import com.dranetor.proxy.remoteagent.ServerInfo;
import com.dranetor.proxy.remoteagent.TCPIPCommunicationAdapter;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;
import java.util.TimeZone;

public class ReportAppSession
{
   /**
    * Explicit server name; empty means not chosen yet, and initialize fills it in before
    * connecting.
    */
   private String m_ReportAppServer = "";
   private Locale m_ProductLocale = Locale.getDefault();
   private Locale m_PreferredViewingLocale = Locale.getDefault();
   private TimeZone m_TimeZone = null;
   private ISecurityContext m_SecurityContext = new SecurityContext();
   /**
    * Set only at the end of a successful initialize; it guards createRemoteAgent and
    * setReportAppServer and makes a second initialize a no-op.
    */
   private boolean m_bInited = false;
   private ICommunicationAdapter m_Adapter = null;
   private AdapterCommunicationChannel m_CommunicationChannel = null;
   /**
    * Filled only when logon returns a PropertyBag with server agent info; it stays 0 otherwise.
    */
   private int m_ServerVersion = 0;
   /**
    * Defaults to jrc; createCommunicationAdapter switches it to crpe when the factory yields a
    * TCPIP adapter, and setReportEngineTypeValue can overwrite it.
    */
   private ReportEngineType m_ReportEngineType = ReportEngineType.jrc;
   
   public ReportAppSession()
   {
      // Stamps the security context with a fixed client version, so the version is already present
      // when initialize sends the logon request.
      m_SecurityContext.setClientVersion(33566723);
   }
   
   /**
    * Builds the channel from the adapter and locales current at the time of the call; a later
    * setCommunicationAdapter does not reach an existing channel, so the adapter must be in place
    * before the first request.
    */
   private void createChannel()
   {
      m_CommunicationChannel = new AdapterCommunicationChannel();
      m_CommunicationChannel.setCommunicationAdapter(m_Adapter);
      m_CommunicationChannel.setProductLocale(m_ProductLocale);
      m_CommunicationChannel.setPreferredViewingLocale(m_PreferredViewingLocale);
   }
   
   private void createCommunicationAdapter() throws ReportSDKException
   {
      String bsReportAppServer = setupReportAppServer();
      if( bsReportAppServer == null || bsReportAppServer.length() == 0)
      {
         String errorString = SDKResourceManager.getString("Error_ServerNotFound", m_ProductLocale);
         ReportSDKServerException.throwReportSDKServerException("CRSDK00000427",
                                                                -2147217390,
                                                                errorString);
      }

      CommunicationAdapterFactory spAdapterFactory = new CommunicationAdapterFactory();
      spAdapterFactory.setProductLocale(m_ProductLocale);
      spAdapterFactory.setPreferredViewingLocale(m_PreferredViewingLocale);
      
      ICommunicationAdapter spAdapter = null;
      // The factory chooses the adapter from the server string; the time zone stored before
      // initialize is applied here, and setTimeZone reaches the adapter afterwards.
      spAdapter = spAdapterFactory.createCommunicationAdapter(bsReportAppServer);
      spAdapter.setTimeZone(m_TimeZone);
      
      m_Adapter = spAdapter;
      // A TCPIP adapter means the crpe engine; any other adapter leaves the engine type as it was.
      if( spAdapter instanceof TCPIPCommunicationAdapter )
      {
         m_ReportEngineType = ReportEngineType.crpe;
      }
   }

   /**
    * Package-private factory for agents; it throws a client-doc exception until initialize has
    * completed.
    */
   RemoteAgent createRemoteAgent() throws ReportSDKException
   {
      if (!m_bInited)
      {
         String errorString = SDKResourceManager.getString("Error_ReportAppSessionNotInitialized", m_ProductLocale);
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000428",
                                                                      -2147215351,
                                                                      errorString);
      }
      
      RemoteAgent spRemoteAgent = new RemoteAgent();
      ICommunicationAdapter      spClonedAdapter = null;
      ISecurityContext          spClonedSecurityContext = null;
      
      // Every agent uses the session's adapter instance itself, so all agents share its connection
      // and settings.
      spClonedAdapter = m_Adapter;   // may be make a clone of the Adapter...
      if (m_SecurityContext == null)
      {
         spClonedSecurityContext = new SecurityContext();
         spClonedSecurityContext.setProductLocale(m_ProductLocale);
         spClonedSecurityContext.setPreferredViewingLocale(m_PreferredViewingLocale);
      }
      else
      {
         // Each agent gets its own object from clone(true) rather than the session's security
         // context instance.
         spClonedSecurityContext = (ISecurityContext)((IClone)m_SecurityContext).clone(true);      
      }
      spRemoteAgent.createChannel(spClonedAdapter);
      
      spRemoteAgent.setSecurityContext(spClonedSecurityContext);
      spRemoteAgent.setProductLocale(m_ProductLocale);
      spRemoteAgent.setPreferredViewingLocale(m_PreferredViewingLocale);
      
      return spRemoteAgent;
   }

   /**
    * Loads the class by name and creates it through its no-argument constructor; only
    * IReportAppService instances are bound to this session with initialize(this), and any other
    * object is returned as created.
    */
   public Object createService(String className) throws ClassNotFoundException, ReportSDKException, IllegalAccessException, InstantiationException
   {
      Class oClass = Class.forName(className);
      Object service = null;
      service = oClass.newInstance();
      if (service instanceof IReportAppService)
      {
         IReportAppService iService = (IReportAppService)service;
         iService.initialize(this);
      }
      return service;
   }
   
   /**
    * Returns the same value as getProductLocale.
    */
   public Locale getLocale()
   {
      return m_ProductLocale;
   }

   public Locale getProductLocale()
   {
      return m_ProductLocale;
   }

   public Locale getPreferredViewingLocale()
   {
      return m_PreferredViewingLocale;
   }

   public TimeZone getTimeZone()
   {
      return m_TimeZone;
   }
   
   /**
    * Prefers the explicit server name, then the adapter's connection server name, and returns an
    * empty string when there is neither.
    */
   public String getReportAppServer()
   {
      if (m_ReportAppServer != null && m_ReportAppServer.length() > 0)
         return m_ReportAppServer;
      if (m_Adapter != null)
         return m_Adapter.getConnectionServerName();
      
      return "";
   }
   
   public ISecurityContext getSecurityContext()
   {
      return m_SecurityContext;
   }

   /**
    * Throws if the security context is missing and returns at once when already initialized. A
    * failure during adapter creation or logon leaves m_bInited false, so initialize can be called
    * again.
    */
   public void initialize() throws ReportSDKException
   {
      if (m_SecurityContext == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001275");
      }
      
      if (m_bInited)
      {
         return;
      }
      
      if (m_Adapter == null)
      {
         if( m_ReportAppServer == null || m_ReportAppServer.length() == 0 )
         {
            // Use a TCPIP server entry from the client SDK options, if one is configured.
        	ClientSDKOptions.readClientSDKOptions();
            // Only the entry from a single getNextServerInfo call is considered, and it is used
            // only when its adapter is TCPIP; otherwise the name stays empty.
            ServerInfo serverInfo = ClientSDKOptions.getNextServerInfo();        
            if(serverInfo != null && serverInfo.m_Adapter.equalsIgnoreCase("TCPIP") )
            {
               m_ReportAppServer = serverInfo.m_ServerName;  
            } 
         }
         
         // Without a configured server, fall back to the in-process engine.
         if( m_Adapter == null && (m_ReportAppServer == null || m_ReportAppServer.length() == 0))
         {
            // Example: with no adapter, no name set and no TCPIP entry in the options, the server
            // name becomes inproc:jrc.
            m_ReportAppServer = "inproc:jrc";
         }
      }

      // The logon call is only performed when the agent communication channel is not used.
      if (!RemoteAgent.useAgentCommunicationChannel(m_ReportAppServer))
      {
         if (m_Adapter == null)
         {
            // An adapter supplied through setCommunicationAdapter is kept, and then no factory
            // lookup takes place.
            createCommunicationAdapter();
         }

         logon();
      }
      m_bInited = true;
   }
   
   /**
    * Sends the logon request with no agent ID and no detail, and turns a failed result code into
    * an exception through ExceptionHelper.
    */
   private void logon() throws ReportSDKException
   {
      ResultInfo resultInfo = request(null, 154, 0, null);
      int resultCode = resultInfo.getResultCode();
      if (ResultCode.FAILED(resultCode))
      {
         ExceptionHelper.throwResultInfoException(resultInfo, m_ProductLocale);
      }
      SecurityContext newSecurityContext = null;
      Object resultObj = resultInfo.getResultObj();
      
      // The logon request may return only a security context or a
      // PropertyBag holding the security context and the server agent info.
      if (resultObj instanceof ISecurityContext)
      {
         // A bare security context carries no server agent info, so m_ServerVersion keeps its
         // value.
         newSecurityContext = (SecurityContext)resultObj;
      }
      else
      {
         PropertyBag bag = (PropertyBag)(resultObj);
         newSecurityContext = (SecurityContext) bag.get("SecurityContext");
   
         ServerAgentInfo agentInfo = (ServerAgentInfo)bag.get("ServerAgentInfo");
         m_ServerVersion = agentInfo.getServerVersion();
      }
      
      if (newSecurityContext == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001276");
      }
      
      // The result goes into the session's existing context object rather than replacing the
      // field, so getSecurityContext keeps returning the same object.
      newSecurityContext.copyTo(m_SecurityContext, true);
   }

   /**
    * Every session request uses normal priority and the session's security context; the channel is
    * created on first use.
    */
   private ResultInfo request(String agentID, int requestID, int options, IXMLSerializable detail) throws ReportSDKException
   {
      if (m_CommunicationChannel == null)
      {
         createChannel();
      }
      return m_CommunicationChannel.send(m_SecurityContext, agentID, requestID, options, detail, RequestPriority.normal);   
   }
   
   /**
    * Takes effect for requests only if called before the first request creates the channel; when
    * set before initialize, initialize skips the server lookup and the factory.
    */
   public void setCommunicationAdapter(ICommunicationAdapter adapter)
   {
      m_Adapter = adapter;
   }

   /**
    * Sets both locales and pushes the value to the security context, adapter and channel that
    * already exist; objects created later read the fields.
    */
   public void setLocale(Locale locale)
   {
      m_ProductLocale = locale;
      m_PreferredViewingLocale = locale;
      
      if (m_SecurityContext != null)
         m_SecurityContext.setLocale(locale);
      if (m_Adapter != null)
         m_Adapter.setLocale(locale);
      if (m_CommunicationChannel != null)
         m_CommunicationChannel.setLocale(locale);
   }

   public void setProductLocale(Locale productLocale)
   {
      m_ProductLocale = productLocale;
      
      if (m_SecurityContext != null)
         m_SecurityContext.setProductLocale(productLocale);
      if (m_Adapter != null)
         m_Adapter.setProductLocale(productLocale);
      if (m_CommunicationChannel != null)
         m_CommunicationChannel.setProductLocale(productLocale);
   }

   public void setPreferredViewingLocale(Locale preferredViewingLocale)
   {
      m_PreferredViewingLocale = preferredViewingLocale;
      
      if (m_SecurityContext != null)
         m_SecurityContext.setPreferredViewingLocale(preferredViewingLocale);
      if (m_Adapter != null)
         m_Adapter.setPreferredViewingLocale(preferredViewingLocale);
      if (m_CommunicationChannel != null)
         m_CommunicationChannel.setPreferredViewingLocale(preferredViewingLocale);
   }

   /**
    * The adapter gets the time zone now if it exists; otherwise createCommunicationAdapter applies
    * the stored value.
    */
   public void setTimeZone(TimeZone timeZone)
   {
      m_TimeZone = timeZone;
      if (m_Adapter != null)
         m_Adapter.setTimeZone(m_TimeZone);
   }
   
   /**
    * Setting the current value again is a no-op even after initialize, so only a real change is
    * rejected once the session is initialized. Example: null to null or "a" to "a" returns early,
    * while "a" to null or "a" to "b" after initialize throws.
    */
   public void setReportAppServer(String reportAppServer) throws ReportSDKException
   {
      if (m_ReportAppServer == null)
      {
         if (reportAppServer == null)
         {
            return;
         }
      }
      else if (reportAppServer != null)
      {
         if (m_ReportAppServer.equals(reportAppServer))
         {
            return;
         }
      }
      
      if (m_bInited)
      {
         String errorString = SDKResourceManager.getString("Error_ChangeIdentity", m_ProductLocale);
         ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000429",
                                                                      -2147215350,
                                                                      errorString);
      }
      
      m_ReportAppServer = reportAppServer;
   }

   ReportEngineType getReportEngineType()
   {
      return m_ReportEngineType;
   }

   public void setReportEngineTypeValue(int reportEngineTypeValue)
   {
      m_ReportEngineType = ReportEngineType.from_int(reportEngineTypeValue);
   }
   
   /**
    * Returns the explicit server name to connect to, or throws a server-not-found exception when
    * it is empty.
    */
   private String setupReportAppServer()  throws ReportSDKException
   {
      String bsReportAppServerToConnect = null;
      if( m_ReportAppServer != null && m_ReportAppServer.length() != 0 ||  m_ReportAppServer.startsWith("IOR")) //$NON-NLS-1$
      {
         bsReportAppServerToConnect = m_ReportAppServer;
      }
      else 
      {
         String errString = SDKResourceManager.getString("Error_ServerNotFound", m_ProductLocale);
         ReportSDKServerException.throwReportSDKServerException("CRSDK00000430",
                                                                -2147217390,
                                                                errString);
      }
      
      return bsReportAppServerToConnect;
   }
   
}
