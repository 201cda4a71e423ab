package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVDataSources;
import com.torvevia.lov.ILOVObject;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.ILOVNetworks;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.torvevia.prompting.objectmodel.common.LOVNetworks;
import com.torvevia.reports.crprompting.CRPromptingException;
import com.torvevia.reports.crprompting.xiobjectmodel.IPromptGroup;
import com.torvevia.reports.sdk.JRCAdapterException;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.builder.EROMParameterFieldBuilder;
import com.torvevia.reports.xicrlov.IXILOVDataSource;
import com.torvevia.sdk.enterpriserepositoryservice.EnterpriseRepositoryAgent;
import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.enterpriserepository.EnterpriseException;
import com.dranetor.reports.enterpriserepository.EnterpriseRepositoryURI;
import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;
import com.dranetor.reports.reportdefinition.AddPromptingObjectCommand;
import com.dranetor.reports.reportdefinition.ChangePromptingObjectCommand;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IPromptManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.PromptingUtils;
import com.dranetor.reports.reportdefinition.RemovePromptingObjectCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Fields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * PromptingObjectRequestHandler is responsible for all prompting object requests.
 *
 */
public class PromptingObjectRequestHandler extends RequestHandlerBase
{
    /**
     * Factory method
     * @param doc ReportDocument
     * @return PromptingObjectRequestHandler
     */
    public static PromptingObjectRequestHandler create(ReportDocument doc) throws CrystalException
    {
        return new PromptingObjectRequestHandler(doc);
    }

    /**
     * private constructor
     * @param doc ReportDocument
     */
    private PromptingObjectRequestHandler(ReportDocument doc) throws CrystalException
    {
        super(doc);
    }


    /**
     * Adds the specified Prompting object (that is, Prompt, ILOVNetwork, or ILOVDataSource) by using
     * edit commands.
     * @param request the AddObjectRequest to be processed
     */
    public void addObject(AddObjectRequest request) throws CrystalException
    {
        // The request object must implement IPromptID; any other type throws ClassCastException.
        IPromptID prompting = (IPromptID) request.getReqObject();
        AddPromptingObjectCommand command = AddPromptingObjectCommand.create(document, prompting);
        executeCommand(command);
    }


    /**
     * Removes the specified Prompting object (that is, Prompt, ILOVNetwork, or ILOVDataSource)
     * using edit commands.
     * @param request the RemoveObjectRequest to be processed
     */
    public void removeObject(RemoveObjectRequest request) throws CrystalException
    {
        IPromptID promptingObject = (IPromptID) request.getReqObject();
        // Removal is keyed only by the object's ID.
        RemovePromptingObjectCommand command =
            RemovePromptingObjectCommand.create(document, promptingObject.getID());
        executeCommand(command);
    }

    /**
     * Modifies the specified Prompting object (that is, ILOVNetwork) using edit commands.
     * @param request the ModifyObjectRequest to be processed
     */
    public Fields modifyLOVNetwork(ModifyObjectRequest request) throws CrystalException
    {
        // modify
        ILOVNetwork lovNetwork = (ILOVNetwork) request.getReqObject();
        // This ID selects both the object that is replaced and the parameters that are rebuilt
        // below.
        UUID lovNetworkID = lovNetwork.getID();
        ChangePromptingObjectCommand changeContainingObject =
            ChangePromptingObjectCommand.create(document, lovNetworkID, lovNetwork);
        executeCommand(changeContainingObject);

        // return refreshed data fields
        IReportDefinition rd = document.getReportDefinition();
        Fields fields = new Fields();
        int paramNumber = rd.getFieldManager().getParameterFieldCount();
        // Only parameters whose LOV network has the modified ID are rebuilt; if none use it, an
        // empty Fields is returned. Every parameter's getLOVNetwork() must be non-null here.
        for (int i = 0; i < paramNumber; i++)
        {
            ParameterFieldDefinition paramField = rd.getFieldManager().getParameterField(i);
            if (lovNetworkID.equals(paramField.getLOVNetwork().getID()))
            {
                fields.add(
                    EROMParameterFieldBuilder.create(document, false).buildParameterField(paramField));
            }
        }
        return fields;
    }

    /**
     * Modifies the specified prompt ID (that is, the ILOVDataSource object) using edit
     * commands.
     * @param request the ModifyObjectRequest to be processed
     */
    public ILOVNetworks modifyLOVDataSource(ModifyObjectRequest request)
            throws CrystalException
    {
        // modify
        ILOVDataSource lovDataSource = (ILOVDataSource) request.getReqObject();
        // This ID selects both the data source that is replaced and the networks returned below.
        UUID lovDataSourceID = lovDataSource.getID();
        ChangePromptingObjectCommand changeContainingObject =
            ChangePromptingObjectCommand.create(document, lovDataSourceID, lovDataSource);
        executeCommand(changeContainingObject);

        // return refreshed LOVNetworks
        // collect all LOVNetworks that use the DataSource as LOV DataSource
        IReportDefinition rd = document.getReportDefinition();
        ILOVNetworks networks = new LOVNetworks();
        for (Iterator iter = rd.getPromptManager().getLOVNetworks().iterator(); iter.hasNext();)
        {
            ILOVNetwork ln = (ILOVNetwork) iter.next();
            // Networks without a data source are skipped. Matches are added as clone(true) copies,
            // not as the document's own network objects.
            if (ln.getLOVDataSource() != null &&
                lovDataSourceID.equals(ln.getLOVDataSource().getID()))
            {
                networks.add((ILOVNetwork) ln.clone(true));
            }
        }
        return networks;
    }

    /**
     * Retrieves the prompting objects from Enterprise Repository Service using the URIs in
     * the prompting objects of the report.
     * @param includeSubreports subreport option
     * @param agent the Repository Agent for retrieving objects from repository
     */
    public void refresh(boolean includeSubreports, EnterpriseRepositoryAgent agent)
            throws CrystalException
    {
        // mapping of enterprise Uris to related prompting objects
        Map promptNetworkMapping = new HashMap();
        Map promptDataSourceMapping = new HashMap();

        // Parameter fields grouped by LOV network ID for the main report; each subreport gets its
        // own map below.
        HashMap paraFieldOwnerMap = new HashMap();

        // data for subreports
        List paraFieldOwnerMapSubreport = null;
        // These stay null unless subreports are processed. Entry i belongs to getSubreport(i), and
        // the update loop reads them by that position.
        List promptNetworkMappingSubreport = null;
        List promptDataSourceMappingSubreport = null;

        // collect the whole data:
        collectPromptingObjects(document, promptNetworkMapping, promptDataSourceMapping);
        collectParameterFields(document, paraFieldOwnerMap);

        // subreports are only processed for the main report and if requested
        if (document.isMainReport() && includeSubreports)
        {
            paraFieldOwnerMapSubreport = new ArrayList();
            promptNetworkMappingSubreport = new ArrayList();
            promptDataSourceMappingSubreport = new ArrayList();

            // build Lists of mappings for all subreports
            int number = document.getSubreportCount();
            //   get collected mappings for a subreport
            for (int i = 0; i < number; i++)
            {
                // Each subreport gets separate maps, so a URI that appears in several documents is
                // not a duplicate for indexByEnterpriseURI; the repeats merge later in the URI
                // sets.
                ReportDocument subDoc = document.getSubreport(i);
                HashMap tmpParaFieldOwnerMap = new HashMap();
                HashMap tmpPromptNetworkMapping = new HashMap();
                HashMap tmpPromptDataSourceMapping = new HashMap();
                collectPromptingObjects(subDoc, tmpPromptNetworkMapping, tmpPromptDataSourceMapping);
                collectParameterFields(subDoc, tmpParaFieldOwnerMap);
                // add them to the list of collections
                paraFieldOwnerMapSubreport.add(tmpParaFieldOwnerMap);
                promptNetworkMappingSubreport.add(tmpPromptNetworkMapping);
                promptDataSourceMappingSubreport.add(tmpPromptDataSourceMapping);
            }
        }

        // retrieve the objects from the repository
        Set networkEnterpriseUris;
        Set dataSourceEnterpriseUris;
        Map networkPlugins;
        Map promptGroupPlugins;
        Map dataSourcePlugins;
        Map xiDataSourcePlugins;
        try
        {
            // retrieve lovnetwork from ERD
            networkEnterpriseUris = new HashSet(promptNetworkMapping.keySet());
            // URIs from the main report and all subreports are unioned, so each object type is
            // fetched from the repository in a single call.
            if (promptNetworkMappingSubreport != null)
            {
                for (Iterator iter = promptNetworkMappingSubreport.iterator(); iter.hasNext();)
                {
                    Map map = (Map) iter.next();
                    networkEnterpriseUris.addAll(map.keySet());
                }
            }
            // find objects not found in ERD
            Set retrievedUris = null;
            // A null result means no LOV network was found, and then every URI is tried as a
            // prompt group.
            networkPlugins =
                agent.retrieveRepositoryObjectForRefresh(networkEnterpriseUris,
                    ILOVNetwork.class);
            if (networkPlugins != null)
            {
                retrievedUris = networkPlugins.keySet();
            }
            // remove the uris of lovnetworks found in ERD (now only go for prompt groups)
            if (retrievedUris != null)
            {
                networkEnterpriseUris.removeAll(retrievedUris);
            }
            // retrieve prompt groups from ERD
            promptGroupPlugins =
                agent.retrieveRepositoryObjectForRefresh(networkEnterpriseUris,
                    IPromptGroup.class);

            // retrieve data source from ERD
            dataSourceEnterpriseUris = new HashSet(promptDataSourceMapping.keySet());
            if (promptDataSourceMappingSubreport != null)
            {
                for (Iterator iter = promptDataSourceMappingSubreport.iterator(); iter.hasNext();)
                {
                    Map map = (Map) iter.next();
                    dataSourceEnterpriseUris.addAll(map.keySet());
                }
            }
            // the data sources of the retrieved prompt groups are looked up too
            if (promptGroupPlugins != null)
            {
                for (Iterator iter = promptGroupPlugins.values().iterator(); iter.hasNext();)
                {
                    IPromptGroup promptGroup = (IPromptGroup) ((IRepositoryPlugin) iter.next()).getInternalObject();
                    dataSourceEnterpriseUris.add(new EnterpriseRepositoryURI(promptGroup.getLOVURI()));
                }
            }
            // find objects not found in ERD
            retrievedUris = null;
            // Same two-step lookup as for networks: URIs not found as ILOVDataSource are retried
            // as IXILOVDataSource.
            dataSourcePlugins =
                agent.retrieveRepositoryObjectForRefresh(dataSourceEnterpriseUris,
                    ILOVDataSource.class);
            if (dataSourcePlugins != null)
            {
                retrievedUris = dataSourcePlugins.keySet();
            }

            // remove the uris of datasources found in ERD (now only go for xi data sources)
            if (retrievedUris != null)
            {
                dataSourceEnterpriseUris.removeAll(retrievedUris);
            }
            // retrieve 'xi' dataSource, too 
            xiDataSourcePlugins =
                agent.retrieveRepositoryObjectForRefresh(dataSourceEnterpriseUris,
                    IXILOVDataSource.class);
        }
        catch (EnterpriseException e)
        {
            // Any repository failure ends the refresh here, before any document has been changed.
            throw new JRCAdapterException("JRC00003435",
                "",
                e); // retrieveRepositoryObjectForRefresh failed
        }

        // arrange all data
        Map resolvedDataSources = mergeDataSources(dataSourcePlugins,
            xiDataSourcePlugins);
        // Data sources must be merged first, because each prompt group looks up its data source in
        // resolvedDataSources.
        Map resolvedLOVNetworks = mergeLOVNetworks(networkPlugins,
            promptGroupPlugins,
            resolvedDataSources);


        // process main report:
        updateLOVNetworks(document,
            resolvedLOVNetworks,
            paraFieldOwnerMap);
        // In each document, networks are replaced before data sources. The same resolved maps are
        // applied to the main report and to every subreport.
        updateLOVDataSources(document,
            resolvedDataSources);
              
        // process subreports
        if (document.isMainReport() && includeSubreports)
        {
            int number = document.getSubreportCount();
            for (int i = 0; i < number; i++)
            {
                // Index i must match the collection loop above, because paraFieldOwnerMapSubreport
                // is read by position.
                ReportDocument subDoc = document.getSubreport(i);
                updateLOVNetworks(subDoc,
                    resolvedLOVNetworks,
                    (Map) paraFieldOwnerMapSubreport.get(i));
                updateLOVDataSources(subDoc,
                    resolvedDataSources);
            }
        }


    }
    
    
    /**
     * Replaces the LOVNetworks of the doc with the resolved ones and
     * updates their enterprise URI.
     */
    private void updateLOVNetworks(ReportDocument doc, Map networkMap, Map paraFieldOwnerMap)
            throws EnterpriseException, CRPromptingException, CrystalException
    {
        if (networkMap != null)
        {
            Iterator iter = networkMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                ILOVNetwork network = (ILOVNetwork) entry.getValue();

                // The key is the URI the object was retrieved under; it is written onto the
                // network before the replace command runs.
                EnterpriseRepositoryURI eruri = (EnterpriseRepositoryURI) entry.getKey();

                // set enterpriseuri
                network.setEnterpriseURI(eruri.getURI());

                // replace in doc
                {
                    // The replace is keyed by the resolved network's own ID.
                    ChangePromptingObjectCommand co =
                        ChangePromptingObjectCommand.create(doc, network.getID(),
                            network);
                    doc.executeCommand(co);
                }
            } // while
        } // if
    }

    /**
     * Replaces the LOVDataSources of the doc with the resolved ones and
     * updates their enterprise URI.
     */
    private void updateLOVDataSources(ReportDocument doc, Map resolvedDataSources)
            throws EnterpriseException, CRPromptingException, CrystalException
    {
        // group the networks by data source
        IPromptManager pm = doc.getReportDefinition().getPromptManager();
        HashMap networkMap = new HashMap();
        groupNetworksByDataSource(networkMap, pm.getLOVNetworks());

        // Every resolved data source is written to this document, whether or not its networks use
        // it.
        Iterator iter = resolvedDataSources.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            ILOVDataSource dataSource = (ILOVDataSource) entry.getValue();
            EnterpriseRepositoryURI eruri = (EnterpriseRepositoryURI) entry.getKey();
            // LovNetworks are already updated
            
            dataSource.setEnterpriseURI(eruri.getURI());

            // replace dataSource in doc
            ChangePromptingObjectCommand co =
                ChangePromptingObjectCommand.create(doc,
                dataSource.getID(),
                dataSource);
            doc.executeCommand(co);
        } // while
    } // updateLOVDataSources

    /**
     * Groups the parameter fields of the doc by the ID of their LOV network
     */
    private void collectParameterFields(ReportDocument doc, Map paraFieldOwnerMap)
    {
        IFieldManager fieldManager = doc.getReportDefinition().getFieldManager();
        int paraSize = fieldManager.getParameterFieldCount();
        for (int j = 0; j < paraSize; j++)
        {
            ParameterFieldDefinition paraDef = fieldManager.getParameterField(j);
            // Every parameter must have an LOV network. Each list keeps its parameters in
            // field-manager order.
            UUID id = paraDef.getLOVNetwork().getID();
            List paraList = (List) paraFieldOwnerMap.get(id);
            if (paraList == null)
            {
                // not yet hashed, create a list for it
                paraList = new ArrayList();
                paraFieldOwnerMap.put(id, paraList);
            }
            paraList.add(paraDef);
        }
    }

    /**
     * Collects all connected prompt objects
     */
    private void collectPromptingObjects(ReportDocument doc, Map promptObjectMapping, Map dataSourceMapping)
            throws CrystalException
    {

        // Networks and data sources go into separate maps, so one URI can appear once in each
        // without counting as a duplicate.
        IPromptManager promptManager = doc.getReportDefinition().getPromptManager();

        // prepare lovnetworks
        ILOVNetworks networks = promptManager.getLOVNetworks();
        ILOVDataSources dataSources = promptManager.getLOVDataSources();

        // create a hashMap to connect all used networks and sources
        indexByEnterpriseURI(promptObjectMapping, networks);
        indexByEnterpriseURI(dataSourceMapping, dataSources);
    }

    /**
     * groups all LOVNetworks together that are using the same dataSource
     */
    private void groupNetworksByDataSource(Map networkMap, List networks)
    {
        Iterator iter = networks.iterator();
        while (iter.hasNext())
        {
            ILOVNetwork network = (ILOVNetwork) iter.next();
            ILOVDataSource dataSource = network.getLOVDataSource();
            // Networks without a data source are left out of the grouping.
            if (dataSource == null)
            {
                continue;
            }

            UUID id = dataSource.getID();
            List networkList = (List) networkMap.get(id);
            if (networkList == null)
            {
                networkList = new ArrayList();
                networkMap.put(id, networkList);
            }
            networkList.add(network);
        } // while

    }
    
    

    /**
     * creates a map that connects the uris with the prompting object
     * @param promptMapping                 the map
     * @param promptObjects                 all prompting objects of the given doc
     * @throws CrystalException
     */
    private void indexByEnterpriseURI(Map promptMapping, List promptObjects) throws CrystalException
    {
        Iterator iter = promptObjects.iterator();
        while (iter.hasNext())
        {
            IPromptID obj = (IPromptID) iter.next();

            // don't handle unbound objects
            if (!obj.isConnected())
            {
                continue;
            }

            String uri = obj.getEnterpriseURI();
            EnterpriseRepositoryURI eruri = null;
            try
            {
                eruri = new EnterpriseRepositoryURI(uri);
            }
            catch (EnterpriseException e)
            {
                throw new JRCAdapterException("JRC00003436",
                    "invalid enterprise uri: " + uri,
                    e);
            }

            // check duplicates
            if (promptMapping.put(eruri, obj) != null)
            {
                // Map.put returns the previous value, so a second object with an equal URI is
                // detected here. By the time the exception is thrown, the map entry already holds
                // the second object.
                throw new JRCAdapterException("JRC00003437",
                    "multiple objects point to same enterprise uri",
                    JRCAdapterResources.getFactory(),
                    "InvalidPromptingObjectURIs");
            }
        }
    }

    /**
     * retrieves all ILOVDataSources from the plugin maps and connects them to an EnterpriseUri.
     *
     * @param dataSourcePlugins         the data source plugins
     * @param xiDataSourcePlugins         the xi data source plugins
     * @return the resolved data sources by enterprise uri
     * @throws EnterpriseException
     */
    private Map mergeDataSources(Map dataSourcePlugins, Map xiDataSourcePlugins)
            throws EnterpriseException
    {

        // Keys are repository URIs and values are the plugins' internal objects. A null plugin map
        // adds nothing.
        Map resolvedDataSources = new HashMap();
        Iterator iter;

        // add datasources
        if (dataSourcePlugins != null)
        {
            iter = dataSourcePlugins.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                EnterpriseRepositoryURI eruri =
                    (EnterpriseRepositoryURI) entry.getKey();
                IRepositoryPlugin plugin = (IRepositoryPlugin) entry.getValue();
                Object obj = plugin.getInternalObject();
                resolvedDataSources.put(eruri, obj);
            }
        }
        // add transformed 'xi' data sources
        if (xiDataSourcePlugins != null)
        {
            // The XI lookup only received URIs the plain lookup did not find, so these puts never
            // overwrite the entries above.
            iter = xiDataSourcePlugins.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                EnterpriseRepositoryURI eruri =
                    (EnterpriseRepositoryURI) entry.getKey();
                IRepositoryPlugin plugin = (IRepositoryPlugin) entry.getValue();
                IXILOVDataSource xisource = (IXILOVDataSource)plugin.getInternalObject();
                // XI sources are converted so that both kinds reach the documents as
                // ILOVDataSource.
                ILOVDataSource datasource = xisource.toXIILOVDataSource();
                resolvedDataSources.put(eruri, datasource);
            }
        }
        return resolvedDataSources;
    }

    /**
     * retrieves all LOVNetworks from the plugin maps and connects them to an EnterpriseUri. merges the results
     * with networks built from the prompt groups
     *
     * @param lovNetworkPlugins                 the lov network plugins
     * @param promptGroupPlugins             the prompt group plugins
     * @param resolvedDataSources             the already resolved data sources
     * @return the resolved lov networks by enterprise uri
     * @throws EnterpriseException
     */
    private Map mergeLOVNetworks(Map lovNetworkPlugins, Map promptGroupPlugins, Map resolvedDataSources)
            throws EnterpriseException
    {
        Map resolvedLOVNetworks = new HashMap();
        Iterator iter;

        // add lovNetworks
        if (lovNetworkPlugins != null)
        {
            iter = lovNetworkPlugins.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                EnterpriseRepositoryURI eruri =
                    (EnterpriseRepositoryURI) entry.getKey();
                IRepositoryPlugin plugin = (IRepositoryPlugin) entry.getValue();
                Object obj = plugin.getInternalObject();
                resolvedLOVNetworks.put(eruri, obj);
            }
        }

        // add transformed promptGroups
        if (promptGroupPlugins != null)
        {
            iter = promptGroupPlugins.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                EnterpriseRepositoryURI promptGroupUri =
                    (EnterpriseRepositoryURI) entry.getKey();

                // get prompt group from plugin
                IRepositoryPlugin plugin = (IRepositoryPlugin) entry.getValue();
                IPromptGroup promptGroup =
                    (IPromptGroup) plugin.getInternalObject();

                // find LOVDataSource
                EnterpriseRepositoryURI dataSourceUri =
                    new EnterpriseRepositoryURI(promptGroup.getLOVURI());
                // The prompt group's LOV URI must be among the resolved data sources, found by
                // either lookup.
                ILOVDataSource dataSource =
                    (ILOVDataSource) resolvedDataSources.get(dataSourceUri);

                // connect prompts with the LOVObjects
                List prompts = promptGroup.getPrompts();
                List lovObjects = dataSource.getLOVObjects();
                // Prompts and LOV objects are paired by position: prompt i takes the CUID of LOV
                // object i, so the third prompt gets the third LOV object's CUID. The data source
                // needs at least as many LOV objects as the group has prompts.
                for (int i = 0; i < prompts.size(); i++)
                {
                    IPrompt prompt = (IPrompt)prompts.get(i);
                    ILOVObject lovObject = (ILOVObject)lovObjects.get(i);
                    prompt.setLOVUUID(lovObject.getCUID());
                }
                
                // now finally build network
                ILOVNetwork network = PromptingUtils.buildLovNetwork(null, promptGroup); 
                
                // add it to other networks
                resolvedLOVNetworks.put(promptGroupUri, network);
            } // while
        } // if
        // Prompt groups were only looked up for URIs not found as networks, so a network built
        // from a prompt group never replaces one retrieved directly.
        return resolvedLOVNetworks;
    }

}
