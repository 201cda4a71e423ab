package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.IActionNode;
import com.torvevia.enterprisetakeactionservice.common.IActionParameter;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceClientException;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceError;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceException;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceServerException;
import com.torvevia.enterprisetakeactionservice.resource.ActionServiceResourceBundle;
import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.ClientException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Content;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.abdera.model.Link;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxrs.provider.atom.AbstractAtomProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Web client Wrapper
 */
class ActionWebClient
{
    
    // ---------------------------
    // Member variables
    // ---------------------------
    private static final ILogger LOG = LoggerManager.getLogger( "com.torvevia.enterprisetakeactionservice.internal.ActionWebClient" );

    // Apache Abdera Atom providers
    private static final AbstractAtomProvider[] s_providerArray = {new AtomFeedProviderXml(), new AtomEntryProviderXml(), new AtomServiceProviderXml()  };
    
    /**
     * One provider list is shared by every WebClient this class creates.
     */
    private static final List<?> s_providers = Arrays.asList( s_providerArray );
    
    private Locale                 m_ProductLocale;                // Product locale
    private Locale                 m_PreferredViewingLocale;       // User preferred viewing locale
    private String                 m_SerializedEnterpriseSession;  // The serialized enterprise session
    private String                 m_EnterpriseRSLogonToken;       // EnterpriseRS log on token
    private URI                    m_EnterpriseRSBaseURI;          // Base URI of the target enterprise RESTful webservice
    
    // The URL path to retrieve RRITarget for one specific BWQuery
    private final String           m_EnterpriseRSRRIPath = "/actionframeworkservice/rrireceivers/";
    
    // The user logon Token to be added in HTTP header for RRIServicePath
    private final String           m_EnterpriseLogOnToken = "X-SAP-LogonToken";   
    private final String           m_EnterpriseRSLogonTokenPath = "logon/token";
    private final String           m_EnterpriseInfoStore = "infostore/";
    private final String           m_EnterpriseFolderURIStr = "/children";
    
    // Abdera Factory used to generate Entry/Feed object
    private final Factory          m_abderaFactory = Abdera.getInstance().getFactory();     
    private final String           m_SAPPVLStr = "X-SAP-PVL";
    //-----------------------------
    // Constructor and methods
    //-----------------------------
    ActionWebClient( URI pEnterpriseRSBaseURI, String pSerializedEnterpriseSession, Locale pProductLocale, Locale pPreferredViewingLocale )
    {
        // Defaults are set first so that null locale arguments still leave usable values.
        m_ProductLocale = Locale.getDefault();
        m_PreferredViewingLocale = Locale.getDefault();
        m_SerializedEnterpriseSession = null;
        m_EnterpriseRSLogonToken = null;
        m_EnterpriseRSBaseURI = null;
        
        m_SerializedEnterpriseSession = pSerializedEnterpriseSession;
        
        if ( null != pProductLocale)
        {
            m_ProductLocale = pProductLocale;
        }
        
        if ( null != pPreferredViewingLocale )
        {
            m_PreferredViewingLocale = pPreferredViewingLocale;
        }
        else
        {
            // A missing preferred viewing locale falls back to the product locale, which itself
            // defaults to the JVM default locale.
            m_PreferredViewingLocale = m_ProductLocale;
        }
        
        m_EnterpriseRSBaseURI = pEnterpriseRSBaseURI;
    }
    
    /**
     * Get a ActionNode object by CUID
     * @param pCUID
     * @return ActionNode
     * @throws CRTakeActionServiceException
     */
    IActionNode getActionNodeByCUID( String pCUID ) throws CRTakeActionServiceException
    {
        Entry       infoObjectEntry = null;
        String      objectCUID = null;
        String      objectName = null;
        String      objectDescription = null;
        String      objectKind = null;
        IActionNode    actionNode = null;
        
        // Ensure EnterpriseRS log on token is correctly retrieved
        ensureEnterpriseRSLogOnToken() ;
               
        // InfoStore/cuid_<CUID>/
        String queryPath = m_EnterpriseInfoStore + createCUIDPath(pCUID);
        
        // Creates a WebClient from a given web baseAddress (including http schema) and a list of providers.
        WebClient webClient =  WebClient.create(m_EnterpriseRSBaseURI.toString(), s_providers);
    
        try
        {

	        // Make a get call with request header containing enterprise RS logon token
	        infoObjectEntry = webClient.path( queryPath )
	                          .header(m_EnterpriseLogOnToken, m_EnterpriseRSLogonToken)
	                          .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
	                          .acceptLanguage(getLocaleString( m_ProductLocale ))
	                          .get(Entry.class);
        }
        catch( RuntimeException e)
        {
            // Set reference of exception as the inner exception
            String errorMsg = m_EnterpriseRSBaseURI.toString()+queryPath;
            // handleExceptionError always throws, so infoObjectEntry is non-null below only when
            // the GET returned an entry.
            handleExceptionError(e, CRTakeActionServiceError.RETRIEVE_BOE_ACTION_OBJECT_FAIL, errorMsg);
        }
        
        // <c:contents>,<c:contents> is content default namespace
        Content ct = infoObjectEntry.getContentElement();
            
        // <a:object>
        Element infoEl = ct.getFirstChild();

        // <a:properties>,<a:properties> 
        List<Element> els = infoEl.getElements();
 
        for(Element el : els)
        {
            String elAttValue = el.getAttributeValue(INFO_OBJ_ATTR_NAME);
     
            // Properties are matched by their name attribute. If a name appears twice, the later
            // value wins.
            if(ACTION_CUID.equals(elAttValue))
            {
                objectCUID = el.getText();
            }
            else if(ACTION_DESCRIPTION.equals(elAttValue))
            {
            	objectDescription = el.getText();
            }
            else if(ACTION_NAME.equals(elAttValue))
            {
            	objectName = el.getText();
            }
            else if(INFO_OBJ_KIND.equals(elAttValue))
            {
            	objectKind = el.getText();
            }
            
        }      
        // The assertion runs only when assertions are enabled.
        assert(pCUID.equals(objectCUID));
        // The response must contain a kind property. Any kind other than Folder or Action,
        // compared ignoring case, makes the method return null.
        if(objectKind.equalsIgnoreCase(ACTION_FOLDER))
        {
        	actionNode =  new ActionFolder(objectName,objectDescription,objectCUID);
        }
        else if(objectKind.equalsIgnoreCase(ACTION_OBJECT))
        {
        	actionNode =  new ActionObject(objectName,objectDescription,objectCUID);
        }
        
        return actionNode;
    }

    /**
     * Get the children of a action folder by CUID
     * @param pfolderCuid The CUID of the folder, Which contains the children
     * @return Set<String> the children list of the Cuid
     * @throws CRTakeActionServiceException 
     */
    Set<String> getActionFolderChildrenByCuid(String pfolderCuid) throws CRTakeActionServiceException
    {
        // Ensure EnterpriseRS log on token is correctly retrieved
        ensureEnterpriseRSLogOnToken() ;
               
     // InfoStore/cuid_<CUID>/children
        String queryPath = m_EnterpriseInfoStore + createCUIDPath(pfolderCuid)+m_EnterpriseFolderURIStr;
        
        // Creates a WebClient from a given web baseAddress (including http schema) and a list of providers.
        WebClient webClient =  WebClient.create(m_EnterpriseRSBaseURI.toString(), s_providers);
        Feed  feed = null ;
        try
        {

            // Make a get call with request header containing enterprise RS logon token
            feed = webClient.path( queryPath )
                              .header(m_EnterpriseLogOnToken, m_EnterpriseRSLogonToken)
                              .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
                              .acceptLanguage(getLocaleString( m_ProductLocale ))
                              .get(Feed.class);
        }
        catch( RuntimeException e )
        {
            // Set reference of exception as the inner exception
            String errorMsg = m_EnterpriseRSBaseURI.toString()+queryPath;
            handleExceptionError(e, CRTakeActionServiceError.RETRIEVE_BOE_ACTION_FOLDER_FAIL, errorMsg);
        }
        
        Set<String> folderChildrenCuids = new HashSet<String>();
        List<Entry> entries = feed.getEntries(); 
        
        // With no entries the result is an empty, mutable set, not null.
        if ( null == entries || entries.size() == 0 )
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("ActionWebClient.getActionFolderChildrenByCuid() : no object under this folder");
            }
            return folderChildrenCuids;   
        }
        // The enterprise RS sends the CUID string in the entry ID
        // http/localhost:8080/Ent8sp/rest/InfoStore/2433/children/cuid_AYesUVyuQsJGvwjLDd09.Bw
        // The Cuid is the least terminal of this ID string 
        String cuidStr = null;
        for(Entry entry : entries)
        {
            cuidStr = entry.getId().toString();
            // Collecting into a Set drops any duplicate CUIDs.
            folderChildrenCuids.add(parseCuidFromEntryIDString(cuidStr));
        }
  
        return folderChildrenCuids;
    }
    
    /**
     * Get the RRITargets for the BWQuery with the given id
     * @param pBwQueryId                  - the BW query Id
     * @param pInvokeParameters           - the parameters collection of the Data Action
     * @param pIncludeDynamicRRITarget    - indicate whether the dynamic type of RRI target is taken into consideration
     * @return The RRITargets of the BWQuery with the given id, an empty map will be returned
     *         when there's no any RRITarget available
     * @throws CRTakeActionServiceException 
     */
    Map<String, String> getRRITargets(String pBwQueryId, List<IActionParameter> pInvokeParameters, boolean pIncludeDynamicRRITarget) throws CRTakeActionServiceException
    {
        
        // Ensure EnterpriseRS log on token is correctly retrieved
        ensureEnterpriseRSLogOnToken() ;

        // The URL to get RRITarget for one specific BWQuery
        String queryPath = m_EnterpriseRSRRIPath + pBwQueryId;
        
        // Creates a WebClient from a given web baseAddress (including http schema) and a list of providers.
        WebClient webClient = WebClient.create(m_EnterpriseRSBaseURI.toString(), s_providers);

        // Pre-build the XML payload (Context) as the POST request entity 
        // if the RRITarget with dynamic type is required
        Entry postEntry = null;
        // The context payload is built only when dynamic targets are requested. In that case the
        // request is a POST with the payload; otherwise it is a plain GET.
        if (pIncludeDynamicRRITarget)
        {
            postEntry =  buildRRITargetSelectionContext(pInvokeParameters);
        }
        
        Feed feed = null;
        try
        {
            if (pIncludeDynamicRRITarget)
            {
                feed = webClient
                           .path(queryPath)
                           .header(m_EnterpriseLogOnToken, m_EnterpriseRSLogonToken)
                           .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
                           .acceptLanguage(getLocaleString( m_ProductLocale ))
                           .post( postEntry.toString(),Feed.class);   
            }
            else
            {
	            // Make a get call with request header containing enterprise RS logon token
	            feed = webClient
	                              .path(queryPath)
	                              .header(m_EnterpriseLogOnToken, m_EnterpriseRSLogonToken)
	                              .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
	                              .acceptLanguage(getLocaleString( m_ProductLocale ))
	                              .get( Feed.class);
            }
        }
        catch( RuntimeException e )
        {
            // Set reference of exception as the inner exception
            String errorMsg = m_EnterpriseRSBaseURI.toString().toString()+queryPath;
            handleExceptionError(e, CRTakeActionServiceError.RETRIEVE_RRITARGETS_FAIL, errorMsg);
        }

        List<Entry> entries = feed.getEntries(); 

        // Need to compose a map whose key is the alias and the value is the linkURL
        Map<String, String> feedMap = new HashMap<String, String>();
        // A missing or empty entry list returns an empty, mutable map, not null.
        if (null == entries || entries.size() == 0)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("ActionWebClient.getRRITargets() : no RRITargets with this BWQuery" + pBwQueryId);
            }
        
            return feedMap;
        }
    

        String title = null;
        String urlString = null;
        for(Entry entry : entries)
        {
            title = entry.getTitle();
            // Only the invoke-receiver link is used. A single entry without it aborts the whole
            // lookup instead of being skipped.
            Link link = entry.getLink("http://www.sap.com/rws/bip#invoke-receiver");
            if (null != link)
            {
                try
                {
                    urlString = link.getHref().toURL().toString();
                }
                catch (Exception e)
                {
                    // An href that cannot be turned into a URL fails the whole lookup, and only
                    // the message of the cause is kept.
                    throw new CRTakeActionServiceException("RCICRTAS00000002", CRTakeActionServiceError.FETCH_RRITARGET_LINKURL_FAIL,e.getMessage());
                }
                // Need to create an appropriate alias for the retrieved rri target
                String alias = createRRITargetAlias(title,feedMap);
                // The generated alias keeps a repeated title from overwriting an earlier target in
                // the map.
                feedMap.put(alias, urlString);
            }            
            else
            {
                // The link could not be null
                String errorMsg = ActionServiceResourceBundle.getString(
                        m_ProductLocale, "InvalidRRITargetLinkURL", pBwQueryId);
                throw new CRTakeActionServiceServerException("RCICRTAS000000011", CRTakeActionServiceError.INVALID_RRTARGET_LINKURL, errorMsg);
            }
        }
        
        return feedMap;
    }
    
    /**
     * Invoke the RRITarget represented by the specified URL
     * @param pRRITargetLink - the URL to identify the RRITarget to invoke
     * @param pInvokeParameters - the input invoke parameters of the Data Action
     * @return String  - the first value of the Location header of the response
     * @throws CRTakeActionServiceException 
     */
    String invokeRRITarget(String pRRITargetLink, List<IActionParameter> pInvokeParameters) throws CRTakeActionServiceException
    {       
        // Ensure EnterpriseRS log on token is correctly retrieved
        ensureEnterpriseRSLogOnToken() ;
        
        // Group RRItarget input parameter into a ctx element 
        Entry postEntry =  buildRRITargetSelectionContext(pInvokeParameters);
       
        // Creates a WebClient from a given web baseAddress (including http schema) and a list of providers.
        WebClient webClient = WebClient.create(pRRITargetLink,s_providers);
        
        Response response = null;
        try
        {
            response = webClient
                             .header(m_EnterpriseLogOnToken, m_EnterpriseRSLogonToken)
                             .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
                             .acceptLanguage(getLocaleString( m_ProductLocale ))
                             .type(MediaType.APPLICATION_XML_TYPE)
                             .post(postEntry.toString());
        }
        catch( RuntimeException e )
        {
            // Set reference of exception as the inner exception
            String errorMsg = pRRITargetLink;
            handleExceptionError(e, CRTakeActionServiceError.INVOKE_RRITARGET_FAIL, errorMsg);
        }

        String resultLocation = null;
        // 303 See Other means the URL one should redirect to (in the response’s Location header)
        if(303 != response.getStatus())
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("ActionWebClient.invokeRRITarget() : invalid data retured from BOE RESTFul Web Service");
            }
            // handleServerExceptionError always throws, so only a 303 response reaches the
            // Location lookup below.
            handleServerExceptionError(response, CRTakeActionServiceError.INVOKE_RRITARGET_FAIL);
        }

        // Response metadata maps each header name to a list of values, so Location is read as a
        // list and only its first element is used.
        Object locationObject = response.getMetadata().get("Location");
        // return the first value on the list of Location
        assert(locationObject instanceof List<?>);
        // An empty Location list leaves the result null rather than failing.
        if (((List<?>)(locationObject)).size()>0)
        {
            resultLocation = (String)(((List<?>)(locationObject)).get(0));
        }
        return resultLocation;
    }

    /**
     * Ensure EnterpriseRS log on token is correctly retrieved
     * 
     * @throws CRTakeActionServiceException 
     */
    private void ensureEnterpriseRSLogOnToken() throws CRTakeActionServiceException
    {
        // Ensure EnterpriseRS log on token is correctly retrieved
        if ( null == m_EnterpriseRSLogonToken || m_EnterpriseRSLogonToken.length() == 0)
        {
            getEnterpriseRSLogonToken();
        }
    }
    
    /**
     * Get Enterprise RS LogonToken from given Serialized Enterprise Session
     * An XML payload: <a:attrs xmlns:a="http://www.sap.com/2011/rri-rs">
     *                 <a:attr name="tokenType" type="string">serializedSession</a:attr>
     *                 <a:attr name="logonToken" type="string">{0}</a:attr>
     *                 </a:attrs>
     *  send to <EnterpriseRS>/logon/token to retrieve the token
     */
    private void getEnterpriseRSLogonToken() throws  CRTakeActionServiceException
    {
        // prepare the XML payload which will be posted
        Element postElement = buildElementToRetrieveEnterpriseRSLogonToken();
        
        // Creates a WebClient from a given web baseAddress (including http schema) and a list of providers.
        WebClient webClient = WebClient.create(m_EnterpriseRSBaseURI.toString(), s_providers);
        // Make a post call with request header indicating the type and content of the remote endpoint
        Entry entry = null;
        try
        {
        entry = webClient
                    .path(m_EnterpriseRSLogonTokenPath)
                    .header( m_SAPPVLStr, getLocaleString( m_PreferredViewingLocale ))
                    .acceptLanguage(getLocaleString( m_ProductLocale ))
                    .type(MediaType.APPLICATION_XML_TYPE)
                    .post(postElement.toString(),Entry.class);
        }
        catch( RuntimeException e )
        {
            // Set reference of exception as the inner exception
            String errorMsg = m_EnterpriseRSLogonTokenPath;
            handleExceptionError(e, CRTakeActionServiceError.RETRIEVE_ENTERPRISE_RS_LOGONTOKEN_FAIL, errorMsg);
        }
        String rsLogonToken = null;
        if (null != entry)
        {
            // <a:content>
            Content content  = entry.getContentElement();

	        // <a:attrs>
	        Element attrs = content.getValueElement();
	
	        // The first child holds the logon token
	        Element logonTokenElement = attrs.getFirstChild();
	                          
	        rsLogonToken = logonTokenElement.getText();
        }
                     
        // Check to make sure the logon token is retrieved
        if (null == rsLogonToken || rsLogonToken.length() == 0)
        {
            // Compose an error message based on the current product default locale
            String errorMsg = ActionServiceResourceBundle.getString(
                    m_ProductLocale, "FailToRetrieveEnterpriseRSLogonToken", "");
            throw new CRTakeActionServiceServerException("RCICRTAS000000010", CRTakeActionServiceError.RETRIEVE_ENTERPRISE_RS_LOGONTOKEN_FAIL, errorMsg);
        }

        // The token is stored only after the non-empty check. A failed fetch leaves it null or
        // empty, so the next call retries the logon.
        m_EnterpriseRSLogonToken = rsLogonToken;
    }
    
    /**
     * To prepare the XML payload which will be posted to <EnterpriseRS>/logon/token to retrieve EnterpriseRS logon token
     */
    private Element buildElementToRetrieveEnterpriseRSLogonToken()
    {
        // <a:attrs>, a is: http://www.sap.com/2011/rri-rs 
        Element attrs = m_abderaFactory.newElement(Q_Attrs);
        
        // <a:attr name="tokenType" type="string">serializedSession</a:attr>
        Element attr1 = m_abderaFactory.newElement(Q_Attr, attrs);
        attr1.setAttributeValue(Attr_Name,Attr_Value_tokenType);
        attr1.setAttributeValue(Attr_Type,Attr_Value_String);
        attr1.setText(Attr_Value_serializedSession);
        
        // <a:attr name="logonToken" type="string">{1}</a:attr>
        Element attr2 = m_abderaFactory.newElement( Q_Attr, attrs);
        attr2.setAttributeValue(Attr_Name,Attr_Value_logonToken);
        attr2.setAttributeValue(Attr_Type,Attr_Value_String);
        // The serialized session is sent as the value of the logonToken attribute, with tokenType
        // set to serializedSession.
        attr2.setText(m_SerializedEnterpriseSession); 
        
        return attrs;
    }

    /**
     * Update the preferred viewing locale of end user
     * @param newPVL the new PVL
     * @return true if modified successfully, false if the same
     */
    boolean updatePreferredViewingLocale(Locale newPVL)
    {
        // newPVL must be non-null. A null value would be stored here and would make
        // getLocaleString fail on the next request.
        if(m_PreferredViewingLocale.equals(newPVL))
        {
            return false;
        }
        m_PreferredViewingLocale = newPVL;
        
        return true;
    }
    
    /**
     * Build the Context element for RRITarget node selection
     * @param invokeParameters - the parameters of the Data Action to be invoked
     * @return Entry - the entry holding the Context element
     * @throws CRTakeActionServiceException 
     */
    private Entry buildRRITargetSelectionContext(List<IActionParameter> invokeParameters) throws CRTakeActionServiceException
    {
      
        Entry newEntry = m_abderaFactory.newEntry();
        // The context is wrapped in XML content inside an Atom entry. The entry's string form is
        // what gets posted.
        Content newContent= m_abderaFactory.newContent(Content.Type.XML,newEntry);
                
        // Adds a new extension element.
        // context is: http://www.sap.com/2011/rri-rs
        Element filters = m_abderaFactory.newElement(Q_CONTEXT,newContent);
     
        // A null or empty parameter list still produces a context element, just with no filters in
        // it.
        if ( null != invokeParameters && invokeParameters.size() > 0 )
        {
            int nParameters = invokeParameters.size();
            for (int index = 0; index < nParameters; ++ index)
            {
                // Builds out each filter xml node under this filters elment
                buildRRITargetFilter(filters ,invokeParameters.get(index));
            }
        }
        
        return newEntry;
    }
    
    /**
     * For building each filter node in xml fragement under Context node
     * @param parent - parent element of this filter node
     * @param actionParameter  -ActionParameter enuemration contain the context value and filter opratrion
     */
    private void buildRRITargetFilter(Element parent, IActionParameter actionParameter)
    {
        
        // Adds a new extension element.
        // filter is: http://www.sap.com/2011/rri-rs
        Element filter = m_abderaFactory.newElement( Q_FILTER, parent);        
       
        
        // Adds a field_name element.
        Element field = m_abderaFactory.newElement(Q_FIELDNAME,filter);
        
        // A null parameter still produces every child element in the same fixed order, each left
        // without text.
        if (null != actionParameter)
        {
            field.setText(actionParameter.getName());
        }
        
        // Adds a operation element.
        field = m_abderaFactory.newElement(Q_OPERATION,filter);
        
        if (null != actionParameter)
        {
            // The filter operator's toString is sent as the operation text, so its format must
            // match what the server expects.
            field.setText(actionParameter.getFilterOperator().toString());
        }
          
        // Adds a low_value element.
        field = m_abderaFactory.newElement(Q_LOWVALUE,filter);
        
        if (null != actionParameter)
        {
            field.setText(actionParameter.getLowValue()); 
        }
        
        // Adds a high_value element.
        field = m_abderaFactory.newElement(Q_HIGHVALUE,filter);
        
        if (null != actionParameter)
        {
            field.setText(actionParameter.getHighValue()); 
        }

        // Adds a hienm element.
        field = m_abderaFactory.newElement(Q_HIERARCHY,filter);
        
        if (null != actionParameter)
        {
            field.setText(actionParameter.getHierarchicalName()); 
        }
        
        // Adds a inclusive element.
        field = m_abderaFactory.newElement(Q_INCLUSIVE,filter);
        
        if (null != actionParameter)
        {
            // The flag is written as the literal text "true" or "false".
            field.setText(actionParameter.isInclusive()?"true":"false"); 
        }

        
    }
    
    /**
     * Every path in this method throws, either directly or through handleServerExceptionError,
     * which also always throws. Callers rely on that: code after each catch block runs only when
     * the request succeeded, so the response variable is set there.
     */
    private void handleExceptionError(RuntimeException exception, CRTakeActionServiceError errorCode, String resourcePath) throws CRTakeActionServiceException
    {          
        // If the given exception is WebApplicationException, then read the entity content from response as error message
        if(exception instanceof WebApplicationException)
        {
            Response response = ((WebApplicationException)exception).getResponse();
            handleServerExceptionError(response, errorCode);
            return;
        }
        // Only the ClientException path keeps the original exception as the cause. Other runtime
        // exceptions pass on just their localized message.
        if (exception instanceof ClientException)
        {
            String errorMsg = ActionServiceResourceBundle.getString(
                    m_ProductLocale, "ConnectEnterpriseRSServerFail", m_EnterpriseRSBaseURI.toString());
            // A connection failure message which contains the base resource URL is returned,
            // with the original exception as the cause
            throw new CRTakeActionServiceClientException("RCICRTAS00000004",errorCode, errorMsg, exception);
        }
        // For the other types of exceptions, the original exception message is returned
        throw new CRTakeActionServiceException("RCICRTAS00000007",errorCode,exception.getLocalizedMessage());
    }
    
    /**
     * handle the exceptions on the server
     * @param response
     * @param errorCode
     * @throws CRTakeActionServiceException
     */
    private void handleServerExceptionError(Response response, CRTakeActionServiceError errorCode) throws CRTakeActionServiceException
    {
        
        if ( null != response)
        {
            List<Object> values = response.getMetadata().get("Content-Type");
            if ( null != values && values.size() > 0)
            {
                String contentType = (String)values.get(0);
                // Only an application/xml body exposed as an InputStream is parsed. Any other
                // content type or entity is reported as a connection failure naming the base URI.
                if (!"application/xml".equalsIgnoreCase(contentType) || !(response.getEntity() instanceof InputStream ))
                {
                    String errorMsg = ActionServiceResourceBundle.getString(
                            m_ProductLocale, "ConnectEnterpriseRSServerFail", m_EnterpriseRSBaseURI.toString());
                    // A general failure message which contains
                    // the base resource URL is returned as the cause
                    throw new CRTakeActionServiceClientException("RCICRTAS00000004",errorCode, errorMsg);
                }

                String errorMsg = null;
                try
                {
                    InputStream inputStream = (InputStream)response.getEntity();
                    // Reject DTDs and entity expansion in the server response
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    // A response that declares a DOCTYPE makes parse throw. The catch below then
                    // falls back to the generic server failure message.
                    builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    builderFactory.setExpandEntityReferences(false);
                    Document xmlDoc = builderFactory.newDocumentBuilder().parse(inputStream);
                    NodeList nodeList = xmlDoc.getElementsByTagName("message");
                    // If there is no message element, item(0) is null and the next call throws.
                    // That is caught and leads to the generic message.
                    Node messageNode = nodeList.item(0);
                    Node firstChild = messageNode.getFirstChild();           
                    if (null != firstChild && firstChild.getNodeType() == Node.TEXT_NODE)
                    {
                        errorMsg = firstChild.getNodeValue();
                    }
                }
                catch (Exception e)
                {
                    // Fall back to the generic failure message below
                    errorMsg = null;
                }
                
                if (null != errorMsg)
                {                    
                    throw new CRTakeActionServiceServerException("RCICRTAS00000003",errorCode, errorMsg);
                }
            }
        }
        // Reached when there is no response, no Content-Type header, or no text could be taken
        // from a message element.
        String errorMsg = ActionServiceResourceBundle.getString(
                m_ProductLocale, "UnKnownFailureOnServer");
        throw new CRTakeActionServiceServerException("RCICRTAS00000007", errorCode,errorMsg);
    }
    
    /**
     * Helper method to convert a "Locale" value to a corresponding locale string in the format that EnterpriseRS understands. 
     * Combine the language code of the specified locale with the country code of the locale, separated by a hyphen.
     */
    private static String getLocaleString(Locale locale)
    {
        String language = locale.getLanguage();
        String country =  locale.getCountry();
        // An empty country is left off. For example, English with country US gives "en-US", and
        // French without a country gives "fr".
        if (null != country && country.length()> 0)
        {
            language = language + "-" + country; 
        }
        return language;
    }
    
    /**
     * To build a unique alias for a RRITarget object 
     */
    private static String createRRITargetAlias(String targetTitle,Map<String,String> feedMap)
    {
        // The first use of a title keeps it unchanged, and numbering starts at 2. For example,
        // three targets titled Sales become "Sales", "Sales_2" and "Sales_3".
        int i=1;
        String targetAlias = targetTitle;
        while (feedMap.containsKey(targetAlias))
        {
            i++;
            targetAlias = targetTitle+"_"+i;
        }
        return targetAlias;
    }
    
    /**
     * Extract the cuid from CUID string in entryId 
     * @param cuidStr The cuidStr in EntryID
     * @return String The cuid that we wan't
     */
    private static String parseCuidFromEntryIDString(String cuidStr)
    {
        String subString = cuidStr;
        String separater = "/";
        // This keeps everything after the last "/" and drops a leading "cuid_", so
        // "a/children/cuid_X" yields "X". An ID ending in "/" yields an empty string.
        while(subString.contains(separater))
        {
            // Get the sub string that after separater "/"
            subString = subString.substring(subString.indexOf(separater)+1);
        }
        if (subString.startsWith(createCUIDPath("")))
        {
            subString = subString.substring(createCUIDPath("").length());
        }
        return subString;
    }

    /**
     * Create the URI path needed to fetch the information of specified object by cuid
     * @param pCuid cuid of the object
     * @return The URI path
     */
    private static String createCUIDPath(String pCuid)
    {
        return ("cuid_")+pCuid;
    }
    // Constants for info Object
    private static final String INFO_OBJ_ATTR_NAME = "name";
    private static final String INFO_OBJ_KIND = "kind";

    // Constants for action node
    private static final String ACTION_CUID = "cuid";
    private static final String ACTION_NAME = "name";
    private static final String ACTION_DESCRIPTION = "description";
    private static final String ACTION_FOLDER = "Folder";
    private static final String ACTION_OBJECT = "Action";

    // Definition of Inner defined namespace For take action
    private static final String NAMESPACE = "http://www.sap.com/2011/rri-rs";
    private static final QName Q_CONTEXT = new QName(NAMESPACE,"context");
    private static final QName Q_FILTER = new QName(NAMESPACE,"filter");
    private static final QName Q_FIELDNAME = new QName(NAMESPACE,"field_name");
    private static final QName Q_OPERATION = new QName(NAMESPACE,"operation");
    private static final QName Q_LOWVALUE = new QName(NAMESPACE,"low_value");
    private static final QName Q_HIGHVALUE = new QName(NAMESPACE,"high_value");
    private static final QName Q_HIERARCHY = new QName(NAMESPACE,"hienm");
    private static final QName Q_INCLUSIVE = new QName(NAMESPACE,"inclusive");
    
    // Elements and attributes for the logon token request
    private static final QName Q_Attrs = new QName(NAMESPACE,"attrs");
    private static final QName Q_Attr = new QName(NAMESPACE,"attr");
    private static final String Attr_Name = "name";
    private static final String Attr_Type = "type";
    private static final String Attr_Value_String = "string";
    private static final String Attr_Value_tokenType = "tokenType";
    private static final String Attr_Value_logonToken = "logonToken";
    private static final String Attr_Value_serializedSession = "serializedSession";
}
