package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVRowset;
import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.exceptions.PromptingResourcesFactory;
import com.torvevia.prompting.objectmodel.common.DiscreteValue;
import com.torvevia.prompting.objectmodel.common.IDiscreteValue;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IPromptPickList;
import com.torvevia.prompting.objectmodel.common.IValues;
import com.torvevia.prompting.objectmodel.common.Values;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * PromptRuntimeUnit implements the runtime Lov Nod/Network and related objects to do business processing
 *
 */
public class PromptRuntimeUnit implements IPromptRuntimeUnit {	

	/** Node Names */
	private static final String XML_PROMPTRUNTIMEUNIT_TYPENAME  = "PromptRuntimeUnit";
	private static final String XML_PROMPTRUNTIMEUNIT_NAME = "Name";
	private static final String XML_PROMPTRUNTIMEUNIT_DESCRIPTION = "Description";
	private static final String XML_PROMPTRUNTIMEUNIT_LOVNETID = "LOVNetID";
	private static final String XML_PROMPTRUNTIMEUNIT_LOVDATASOURCE = "LovDataSource";
	private static final String XML_PROMPTRUNTIMEUNIT_LOVNETWORK  = "LovNetwork";
	private static final String XML_PROMPTRUNTIMEUNIT_PROMPTNODE  = "PromptNode";
	private static final String XML_PROMPTRUNTIMEUNIT_ACTIVEPROMPTID  = "ActivePromptIDs";
	private static final String XML_PROMPTRUNTIMEUNIT_PARAMPROMPTID = "ParamPromptIDs";
	private static final String XML_PROMPTRUNTIMEUNIT_ISDBCONNUNIT = "isDBConnectionUnit";
	
	/** The name and description of the PromptRuntimeUnit */
	private String m_name = null;
	private String m_description = null;	 
	
	/** The CUID of the LOVNetwork of this PromptRuntimeUnit */
	private UUID m_lovNetworkID = null;	 
	
	/** The ILOVNetwork of this PromptRuntimeUnit */
	private ILOVNetwork m_iLovNetwork = null;	 
	
	/** The ILOVDataSource of this PromptRuntimeUnit will be null if there is no LOV for this run-time unit */
	private ILOVDataSource m_iLovDatasource = null;
	
	/** Map of PromptNode containing all active and parameter prompt nodes and their dependents. */
	private Map<UUID, PromptNode> m_promptMap = null;
		
	/** active prompt CUIDs which are the prompts with an existing set of values */
	private Set<UUID> m_activePromptIDs = null;

	/** all prompt CUIDs */
	private Set<UUID> m_allPromptIDs = null;
	
	/** parameter prompt CUIDs */
	private Set<UUID> m_paramPromptIDs = null;
	
	/** cached value from call to getAllPromptingPromptIDs() so don't rebuild the prompt ID list */
	private List<List<UUID>> m_allPromptingPromptIDs = null;
	
	private boolean isDBConnectionUnit = false;
	
	/** Constructor for PromptRuntimeUnit
	 */
	public PromptRuntimeUnit() {}
	
	/** Constructor for PromptRuntimeUnit that accepts name and description
	 * @param name name of the PromptRuntimeUnit
	 * @param description description of the PromptRuntimeUnit
	 */
	public PromptRuntimeUnit(String name, String description){
		
		m_name = name;
		m_description = description;
	}
	
    /**
     * Returns the name of this PromptRuntimeUnit.
     * 
     * @return the name of this PromptRuntimeUnit
     */
	public String getName() {
		return m_name;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getDescription()
	 */
	public String getDescription() {
		return m_description;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getLOVNetwork()
	 */
	public ILOVNetwork getLOVNetwork() {
		return m_iLovNetwork;
	} 
	
	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getAllPromptingPromptIDs()
	 */
	public List<List<UUID>> getAllPromptingPromptIDs() throws PromptingException {
		
		// Built once and cached; later calls return the same list even if the prompt map or its
		// nodes change afterwards.
		if (m_allPromptingPromptIDs == null) {
			ArrayList<List<UUID>> returnList = new ArrayList<List<UUID>>();

			// add all the top level Prompts first
			ArrayList<UUID> topLevelList = new ArrayList<UUID>();
			// Index 0 always holds the top-level prompt IDs; deeper dependency levels follow at
			// index 1, 2 and so on.
			returnList.add(0,topLevelList);
		
			// A unit read from XML has no prompt map entries until built here from the
			// deserialized parameter prompt IDs.
			if((m_promptMap==null)||(m_promptMap.size() == 0)) {
				createPromptMap(m_paramPromptIDs);
			}
			for (UUID nodeID : m_promptMap.keySet()) {
				topLevelList.add(nodeID);
				PromptNode node = m_promptMap.get(nodeID);
				// Children are appended by depth, so a prompt reachable from two parents appears
				// once under each parent's level.
				getChildPromptIDs(returnList, node, 0);
			}
			
			m_allPromptingPromptIDs = returnList;
		}
		
		return m_allPromptingPromptIDs;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getLOVDataSource()
	 */
	public ILOVDataSource getLOVDataSource() {
		return m_iLovDatasource;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getLOVNetworkID()
	 */
	public UUID getLOVNetworkID() {
		return m_lovNetworkID;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#deepClone()
	 */
	public Object deepClone() {
        PromptRuntimeUnit newRuntimeUnit;
		try {
			newRuntimeUnit = new PromptRuntimeUnit(null, null);
	        newRuntimeUnit.copyFrom(this);
	        return newRuntimeUnit;
		} catch (PromptingException  pe) {
			return null;
		}
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getActivePromptIDs()
	 */
	public Set<UUID> getActivePromptIDs() {
		return m_activePromptIDs;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getAllPromptIDs()
	 */
	public Set<UUID> getAllPromptIDs() {
		
		if (m_allPromptIDs == null) {
			// Computed lazily from the prompt map, which must already be non-null here or the walk
			// throws.
			m_allPromptIDs = buildAllPromptIDs();	
		}
		
		return m_allPromptIDs;
	}
	
	public boolean isDBConnectionUnit(){
		return isDBConnectionUnit;
	}

	public void setIsDBConnectionUnit(boolean b){
		isDBConnectionUnit = b;
	}

	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#getPromptMap()
	 */
	public Map<UUID, PromptNode> getPromptMap() {
		return m_promptMap;
	}

	Set<UUID> getParamPromptIDs() {
		return m_paramPromptIDs;
	}

	void copyFrom(PromptRuntimeUnit promptRuntimeUnit) throws PromptingException {
		
		m_name = promptRuntimeUnit.getName();
		m_description = promptRuntimeUnit.getDescription();
		m_lovNetworkID = promptRuntimeUnit.getLOVNetworkID();
		// The network and prompt nodes are shared by reference; the map and ID sets are copied.
		m_promptMap = (promptRuntimeUnit.getPromptMap() == null) ? null : new HashMap<UUID, PromptNode>(promptRuntimeUnit.getPromptMap());
		m_iLovNetwork = promptRuntimeUnit.getLOVNetwork();
		m_iLovDatasource = null;
		ILOVDataSource iLovDataSource = promptRuntimeUnit.getLOVDataSource();
		if (iLovDataSource != null) {
			m_iLovDatasource = iLovDataSource;
		}
		m_activePromptIDs = (promptRuntimeUnit.getActivePromptIDs() == null) ? null : new HashSet<UUID>(promptRuntimeUnit.getActivePromptIDs());
		m_paramPromptIDs = (promptRuntimeUnit.getParamPromptIDs() == null) ? null : new HashSet<UUID>(promptRuntimeUnit.getParamPromptIDs());
		// Calling getAllPromptIDs may build the set on the source as a side effect before it is
		// copied.
		m_allPromptIDs = new HashSet<UUID>(promptRuntimeUnit.getAllPromptIDs());
		isDBConnectionUnit = promptRuntimeUnit.isDBConnectionUnit();
}
	
	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#buildRuntimeUnit()
	 */
	public void buildRuntimeUnit(ILOVNetwork iLOVNetwork, ILOVDataSource lovDSObj, List<UUID> parameterPromptIDs, UUID lovNetworkID) throws PromptingException {
		
		if ((iLOVNetwork == null) || (parameterPromptIDs== null)) {
			throw new PromptingException("RCIPrompt00000023", "", PromptingResourcesFactory.getFactory(), "InvalidPromptingInfo");
		}
		m_iLovNetwork = iLOVNetwork;
		m_iLovDatasource = lovDSObj;
		m_lovNetworkID = lovNetworkID;
		// we have the LovNetwork now so get the paramaeter promps and build up the prompt dependencies
		Set<UUID> parameterPromptIDs2 = new HashSet<UUID>();
		for(UUID uuid: parameterPromptIDs){
			parameterPromptIDs2.add(uuid);
		}
		createPromptMap(parameterPromptIDs2);

	}
	
	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#resetPromptChildren()
	 */
	public void resetPromptChildren(PromptNode node) {
		
		if (node.getChildNodes() ==null ) {
			return;
		}
		
		for (PromptNode childNode : node.getChildNodes()) {
			IPrompt nodePrompt = childNode.getPrompt();
			// Clearing values and pick list rows on every descendant keeps dependent prompts from
			// holding choices made under an old parent value.
			nodePrompt.setValues(null);
			nodePrompt.getPickList().removeAllRows();
			// Removing the ID from the active set means the prompt is treated as unanswered again
			// until it gets new values.
			m_activePromptIDs.remove(nodePrompt.getUUID());
			resetPromptChildren(childNode);
		}
	}
	
	/*
	 * 
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptRuntimeUnit#requiresPrompting()
	 */
	public boolean requiresPrompting() {
		
		if( m_paramPromptIDs== null) {
			return false;
		}
		
		for (UUID promptID : m_paramPromptIDs) {
			// A prompt with no values or an empty value collection means the user still has to be
			// prompted.
			IValues values = m_iLovNetwork.getPrompt(promptID).getValues();
			if ((values == null) || (values.size() == 0)) {
				return true;
			}
		}
			
		return false;
	}
	
	private Set<UUID> buildAllPromptIDs() {
		HashSet<UUID> buildSet = new HashSet<UUID>();
		
		for (UUID nodeID : m_promptMap.keySet()) {
			buildSet.add(nodeID);
			PromptNode node = m_promptMap.get(nodeID);
			buildChildPromptIDs(buildSet, node);
		}
		
		return buildSet;
	}
	
	/**
	 * Recursion follows child nodes to any depth; a prompt shared by several parents is added once
	 * since the target is a set.
	 */
	private void buildChildPromptIDs(Set<UUID> buildSet, PromptNode parentNode) {
		
		if (parentNode.getChildNodes() != null) {
			for (PromptNode childNode : parentNode.getChildNodes()) {
				buildSet.add(childNode.getPrompt().getUUID());
				buildChildPromptIDs(buildSet, childNode);
			}
		}
			
	}
		
	/**
	 * The level is incremented before descending, so the children of a level-0 node go into list
	 * 1; a list is created the first time a depth is reached.
	 */
	private void getChildPromptIDs(List<List<UUID>> returnList, PromptNode parent, int level) {
		
		if (parent.getChildNodes().size() > 0) {
			level++;			
			ArrayList<UUID> levelList = null;
			
			// The list grows only one level at a time because recursion reaches depth n before
			// depth n+1, so add(level, ...) never skips an index.
			if (((returnList.size()-1) < level)) {
				levelList = new ArrayList<UUID>();
				returnList.add(level, levelList);		
			} else {
				levelList = (ArrayList<UUID>)returnList.get(level);
			}
						
	        for (PromptNode childNode : parent.getChildNodes()) {
	        	levelList.add(childNode.getPrompt().getUUID());
	        	getChildPromptIDs(returnList, childNode, level);
	        }
		
		}	
	}
		
	public void fillPicklist(IPromptPickList iPromptPickList, ILOVRowset iLovRowset) throws PromptingException {
		
		// Any existing rows are dropped so the pick list holds only the rows of this rowset.
		if (iPromptPickList.getRowCount() > 0) {
			iPromptPickList.removeAllRows();
		}

		int nPicklistCols = iPromptPickList.getColumnCount();
		// Column counts must match exactly; otherwise rows would be built with the wrong number of
		// values.
		if (iLovRowset.getColumnCount() != nPicklistCols) {
			throw new PromptingException("RCIPrompt00000029", "", PromptingResourcesFactory.getFactory(), "InvalidLOVInfo");
		}
		
		while (iLovRowset.moveNext()) {
			IValues values = new Values();
			for (int iCol = 0; iCol < nPicklistCols; iCol++) {
				IDiscreteValue value = new DiscreteValue();
				// Rowset columns are read with 1-based indexes while pick list columns are
				// 0-based, so column 0 reads index 1.
				value.setValue(iLovRowset.getString(iCol + 1));
				values.add(value);
			}
			iPromptPickList.addRow(values);
		}
	}
	
	/**
	 * Creates a Map of PromptNode objects each of which is a parameter prompt in
	 * the ILOVNetwork.  Each PromptNode contains itself and its entire dependent Prompts.
	 *   
	 * @param parameterPromptCUIDs -- List of all parameter prompt CUIDs
	 * @throws PromptingException
	 */
	private void createPromptMap(Set<UUID> parameterPromptCUIDs)  throws PromptingException {
	    
		// Every call replaces the map and all ID sets, discarding any prior active or parameter
		// state.
		m_promptMap = new HashMap<UUID, PromptNode>();
		m_allPromptIDs = new HashSet<UUID>();
		m_activePromptIDs = new HashSet<UUID>();
		m_paramPromptIDs = new HashSet<UUID>();
		
	    // Without an LOV data source there is no hierarchy, so each parameter prompt is a
	    // top-level node and is marked active.
	    if (m_iLovNetwork.getLOVDataSource() == null) {
	    	// There is no LOV for this run-time unit so there is no hierarchy of prompts
	    	// These prompts are essentially orphans so they are all at the top level and
	    	// cannot have dependencies
	    	
	      for(UUID promptCUID : parameterPromptCUIDs) {

	            IPrompt prompt = m_iLovNetwork.getPrompt(promptCUID);
	            PromptNode node = new PromptNode(prompt);
	            m_promptMap.put(promptCUID, node);
	            
	            m_paramPromptIDs.add(promptCUID);
	            m_activePromptIDs.add(promptCUID);
	    		m_allPromptIDs.add(promptCUID);
	        }
	    	
	    	return;
	    }
	    	
	    Map<UUID, PromptNode> tempPromptNodeMap = new HashMap<UUID, PromptNode>();
	    
	    for(UUID promptCUID : parameterPromptCUIDs) {
	        
	        IPrompt iPrompt = m_iLovNetwork.getPrompt(promptCUID);
	        if (iPrompt == null) {
	        	throw new PromptingException("RCIPrompt00000030", "", PromptingResourcesFactory.getFactory(), "InvalidPromptingInto");
	        }
	        
	        PromptNode node = new PromptNode(iPrompt);
	        m_paramPromptIDs.add(promptCUID);

	        // A prompt already reached as a dependency of an earlier parameter is not walked
	        // again.
	        if (!m_allPromptIDs.contains(promptCUID)) {
		        buildPromptMapDependencies(node, tempPromptNodeMap);
	        }
	    }
	    
	    // the dependencies have been built up so the tree is pointed down from the top
	}
	
	/**
	 * Walks upward from a prompt through the prompts it requires; required prompts become parents,
	 * and a prompt with no requirements becomes a root in the prompt map.
	 */
	private void buildPromptMapDependencies(PromptNode node, Map<UUID, PromptNode> tempPromptNodeMap) {
	        
		List<UUID> dependentCUIDs = node.getPrompt().getRequiredPromptCUIDs();
		IPrompt nodePrompt = node.getPrompt();
		UUID nodeID = nodePrompt.getUUID();
		
		// Set.add returns false for an already visited prompt, which stops cycles and repeated
		// walks.
		if (!m_allPromptIDs.add(nodeID)) {
			return;
		}
		
		// Registered before recursing so a later prompt requiring this one attaches to this same
		// node instead of a new copy.
		tempPromptNodeMap.put(nodeID, node);
		
		// No dependencies so it is an orphan and is a top-level node
		if (dependentCUIDs.size() == 0) {
			m_promptMap.put(nodeID, node);
			m_activePromptIDs.add(nodeID);
    		m_allPromptIDs.add(nodeID);
			return;
		}
		
	    if(dependentCUIDs.size() > 1) {
	        node.setMultipleParents(true);
	    }
	    
		// A dependent prompt counts as active only when values already exist on it; roots are
		// always active.
		if(nodePrompt.getValues() != null){
			m_activePromptIDs.add(nodeID);
		}
		
	    // Loop all of the dependencies of this Prompt
	    for(UUID promptCUID : dependentCUIDs) {
	        
	        if(tempPromptNodeMap.containsKey(promptCUID)){
	            
	            // Already in the stack, so use existing PromptNode
	            PromptNode existingNode = tempPromptNodeMap.get(promptCUID);
	            // Add current node as a child of the existing PromptNode
	            existingNode.addChild(node);

	        } 
	        else {
	            
	            PromptNode newNode = new PromptNode(m_iLovNetwork.getPrompt(promptCUID));
	            newNode.addChild(node);
	            buildPromptMapDependencies(newNode, tempPromptNodeMap);
	        }
	    }
	}
	    
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	 */	
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {

		// check for init lazy objects
		if(m_promptMap == null) {
			m_promptMap = new HashMap<UUID, PromptNode>();
			m_activePromptIDs = new HashSet<UUID>();
			m_paramPromptIDs = new HashSet<UUID>();
		}
		
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded); 
			
		if(eleName.equals(XML_PROMPTRUNTIMEUNIT_LOVDATASOURCE)) {
			m_iLovDatasource = (ILOVDataSource)newObj;
		} else if(eleName.equals(XML_PROMPTRUNTIMEUNIT_LOVNETWORK)) {
			m_iLovNetwork = (ILOVNetwork)newObj;
		} else if(eleName.equals(XML_PROMPTRUNTIMEUNIT_PROMPTNODE)) {
			PromptNode node = (PromptNode)newObj;
			if ((node != null) && (node.getPrompt() != null)) {
				// Nodes are keyed by their prompt's UUID; a node with no prompt is not added to
				// the map.
				m_promptMap.put(node.getPrompt().getUUID(),node);
			}	
		}
		
		return newObj;
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String eleName, Map objState, Attributes attrs)
	 */	
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String eleName, Map objState)
	 */	
	public void endElement(String eleName, Map objState) {
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String eleName, String sVal, Attributes attrs, Map objState)
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	
		if(eleName.equals(XML_PROMPTRUNTIMEUNIT_NAME)) {	
			m_name = sVal;			
		} else if(eleName.equals(XML_PROMPTRUNTIMEUNIT_DESCRIPTION)) {
			m_description = sVal;
		} else if(eleName.equals(XML_PROMPTRUNTIMEUNIT_LOVNETID)) {
			// A value that is not a valid UUID string makes UUID.fromString throw
			// IllegalArgumentException.
			m_lovNetworkID = UUID.fromString(sVal);
		} else if (eleName.equals(XML_PROMPTRUNTIMEUNIT_ACTIVEPROMPTID)) {
			m_activePromptIDs.add(UUID.fromString(sVal));
		} else if (eleName.equals(XML_PROMPTRUNTIMEUNIT_PARAMPROMPTID)){
			m_paramPromptIDs.add(UUID.fromString(sVal));
		} else if (eleName.equals(XML_PROMPTRUNTIMEUNIT_ISDBCONNUNIT)){
			isDBConnectionUnit = XMLConverter.getBooleanValue(sVal);
		}
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, XMLSerializationContext ctxt)
	 */	
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{

		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_PROMPTRUNTIMEUNIT_TYPENAME, attrs);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(XML_PROMPTRUNTIMEUNIT_TYPENAME);
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
	 */	
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(sTag);		
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(XMLWriter writer, XMLSerializationContext ctxt)
	 */	
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{
		writer.writeTextElement(XML_PROMPTRUNTIMEUNIT_NAME, m_name, null);	
		writer.writeTextElement(XML_PROMPTRUNTIMEUNIT_DESCRIPTION, m_description, null);
		// The network ID must be set before saving, because a null ID throws here.
		writer.writeTextElement(XML_PROMPTRUNTIMEUNIT_LOVNETID, m_lovNetworkID.toString(), null);
		
		if (m_iLovDatasource != null) {		
			writer.writeObjectElement(m_iLovDatasource, XML_PROMPTRUNTIMEUNIT_LOVDATASOURCE, ctxt);
		}
		
		// The network is written unconditionally, unlike the data source, which is optional.
		writer.writeObjectElement(m_iLovNetwork, XML_PROMPTRUNTIMEUNIT_LOVNETWORK, ctxt);
			
		if (m_activePromptIDs != null) {
			for (UUID promptID : m_activePromptIDs) {
				writer.writeTextElement(XML_PROMPTRUNTIMEUNIT_ACTIVEPROMPTID, promptID.toString(), null);
			}
		}
		
		if (m_paramPromptIDs != null) {
			for (UUID promptID : m_paramPromptIDs) {
				writer.writeTextElement(XML_PROMPTRUNTIMEUNIT_PARAMPROMPTID, promptID.toString(), null);
			}
		}

		writer.writeBooleanElement(XML_PROMPTRUNTIMEUNIT_ISDBCONNUNIT, isDBConnectionUnit, null);	
	}
}
