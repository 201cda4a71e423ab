package com.torvevia.prompting.objectmodel.common;

import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.exceptions.PromptingResourcesFactory;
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
 * Serializable wrapper class for a list of LOVNetworkRelation objects.
 * 
 */
@SuppressWarnings("serial")
public class LOVNetworkRelations extends ArrayList<LOVNetworkRelation>
{
    private static final String XML_LOVNETWORKRELATION_VALUE = "LOVNetworkRelation";

    /**
     * Validates all LOV Network Relations
     * 
     * @param objectLoader If non-null, performs deeper validation by verifying
     *        that referenced objects exist
     * @throws PromptingException If there are problems with the relations, e.g.
     *         cycles exist in the LOVNetwork relations
     */
    public void validate(IPromptingObjectLoader objectLoader) throws PromptingException
    {
        // Nothing to validate
        if (size() == 0)
        {
            return;
        }

        if (objectLoader != null)
        {
            verifyObjectsExist(objectLoader);
        }
        
        // Nodes are searched in depth-first order from every unvisited node, so disconnected parts
        // of the graph are all checked. Example: relations A->B and C->D give four nodes and two
        // separate searches.
        List<CycleHelper> lovNetworkHelpers = buildCycleHelpers();
        for (CycleHelper node : lovNetworkHelpers)
        {
            // Nodes already finished by an earlier search are skipped; a node reachable from two
            // roots is walked only once.
            if (node.state == CycleHelper.LOVNetworkState.unvisited)
            {
                if (hasCycle(node))
                {
                    // The shared node map is cleared before throwing so a failed validation does
                    // not keep the graph alive; the next call rebuilds it anyway.
                    lovNetworkUUIDMap = null;
                    throw new PromptingException("RCIPROMPT99999999", "",
                        PromptingResourcesFactory.getFactory(), "LOVNetworkRelationsHaveCycle");
                }
            }
        }
        // The map is only needed during cycle detection and is dropped once validation succeeds.
        lovNetworkUUIDMap = null;
    }

    /**
     * State Helper class used for dectecting cycles in LOV Networks
     */
    private static class CycleHelper
    {
        static enum LOVNetworkState
        {
            unvisited,
            inProgress,
            finished;
        }

        LOVNetworkState state = LOVNetworkState.unvisited;
        UUID lovNetworkUUID;
        Set<UUID> destLOVNetworks;
        Set<UUID> destPromptCUIDs;

        CycleHelper(UUID lovNetworkUUID)
        {
            this.lovNetworkUUID = lovNetworkUUID;
            this.destLOVNetworks = new HashSet<UUID>();
        }

        /**
         * Equality is by network UUID alone; hashCode is not overridden, so these nodes are only
         * matched by list search, never as hash keys.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (!(obj instanceof CycleHelper))
            {
                return false;
            }
            if (((CycleHelper)obj).lovNetworkUUID.equals(this.lovNetworkUUID))
            {
                return true;
            }
            return false;
        }
    }

    private Map<UUID, CycleHelper> lovNetworkUUIDMap = null;

    /**
     * Builds up State Helpers
     */
    private List<CycleHelper> buildCycleHelpers()
    {
        // The map gives constant-time lookup by UUID during the search, while the list keeps
        // first-seen order for the outer loop. Both hold the same node objects, so a state change
        // made through one is seen through the other.
        lovNetworkUUIDMap = new HashMap<UUID, CycleHelper>();
        List<CycleHelper> lovNetworkHelpers = new ArrayList<CycleHelper>();
        for (LOVNetworkRelation relation : this)
        {
            CycleHelper helper = new CycleHelper(relation.getSourceLOVNetworkUUID());
            // indexOf relies on CycleHelper.equals, which compares only the UUID, so this finds
            // the node already created for the same network. The scan is linear, so building is
            // quadratic in the number of relations.
            int helperIdx = lovNetworkHelpers.indexOf(helper);
            if (helperIdx >= 0)
            {
                helper = lovNetworkHelpers.get(helperIdx);
            }
            else
            {
                lovNetworkHelpers.add(helper);
                lovNetworkUUIDMap.put(relation.getSourceLOVNetworkUUID(), helper);
            }
            // Duplicate relations collapse because destinations are kept in a set.
            helper.destLOVNetworks.add(relation.getDestLOVNetworkUUID());

            // destinations need a node too, even if they are never a source
            CycleHelper destHelper = new CycleHelper(relation.getDestLOVNetworkUUID());
            // The destination node is added only if missing, so a network that is both a source
            // and a destination shares one node, and its outgoing edges stay on that node.
            if (lovNetworkHelpers.indexOf(destHelper) < 0)
            {
                lovNetworkHelpers.add(destHelper);
                lovNetworkUUIDMap.put(relation.getDestLOVNetworkUUID(), destHelper);
            }
        }
        return lovNetworkHelpers;
    }

    /**
     * Verifies referenced objects exist. Also checks that each LOVNetwork
     * contains the prompts required of it.
     * 
     * @throws PromptingException
     */
    private void verifyObjectsExist(IPromptingObjectLoader objectLoader) throws PromptingException
    {
        Set<UUID> lovNetworkUUIDs = new HashSet<UUID>();
        // Map LOVNetworks to prompts referenced in relations
        Map<UUID, Set<UUID>> requiredPromptsMap = new HashMap<UUID, Set<UUID>>();

        // 1. Build up the map of LOVNetworks and their required prompt
        // UUIDs. Every source and dest LOVNetwork gets an entry so that it
        // gets validated as existing as well.
        for (LOVNetworkRelation relation : this)
        {
            UUID sourceLOVNetworkUUID = relation.getSourceLOVNetworkUUID();
            UUID destLOVNetworkUUID = relation.getDestLOVNetworkUUID();
            Set<UUID> sourceRequiredPrompts = requiredPromptsMap.get(sourceLOVNetworkUUID);
            Set<UUID> destRequiredPrompts = requiredPromptsMap.get(destLOVNetworkUUID);
            if (sourceRequiredPrompts == null)
            {
                sourceRequiredPrompts = new HashSet<UUID>();
                requiredPromptsMap.put(sourceLOVNetworkUUID, sourceRequiredPrompts);
            }
            if (destRequiredPrompts == null)
            {
                destRequiredPrompts = new HashSet<UUID>();
                requiredPromptsMap.put(destLOVNetworkUUID, destRequiredPrompts);
            }
            sourceRequiredPrompts.add(relation.getSourcePromptUUID());
            destRequiredPrompts.add(relation.getDestPromptUUID());

            lovNetworkUUIDs.add(sourceLOVNetworkUUID);
            lovNetworkUUIDs.add(destLOVNetworkUUID);
        }

        // 2. Validate consistency of LOVNetworkUUID based on its referenced
        // prompt UUIDs
        for (UUID lovNetworkUUID : lovNetworkUUIDs)
        {
            // Each distinct network is loaded once, because the UUIDs are collected into a set
            // first.
            ILOVNetwork lovNetwork = (ILOVNetwork)objectLoader.load(lovNetworkUUID, PromptObjectType.LovNetwork);
            if (lovNetwork == null)
            {
                throw new PromptingException("RCIPROMPT99999999", "",
                    PromptingResourcesFactory.getFactory(), "InconsistentLOVNetwork");
            }
            // build set of prompts in LOV Network and then verify that
            // required prompts are contained in it
            Set<UUID> lovNetworkPrompts = new HashSet<UUID>();
            for (IPrompt prompt : lovNetwork.getAllPrompts())
            {
                lovNetworkPrompts.add(prompt.getUUID());
            }
            // Every prompt that a relation names on this network must be one of its prompts.
            Set<UUID> expectedPrompts = requiredPromptsMap.get(lovNetworkUUID);
            for (UUID uuid : expectedPrompts)
            {
                if (!lovNetworkPrompts.contains(uuid))
                {
                    throw new PromptingException("RCIPROMPT99999999", "",
                        PromptingResourcesFactory.getFactory(), "InconsistentLOVNetwork");
                }
            }
        }
    }

    private boolean hasCycle(CycleHelper node) throws PromptingException
    {
        // A node marked inProgress is on the current search path; reaching it again means there is
        // a back edge, which is a cycle. Example: A->B, B->A: A is inProgress when B's edge leads
        // back to it.
        node.state = CycleHelper.LOVNetworkState.inProgress;
        Set<UUID> destLOVNetworkUUIDs = node.destLOVNetworks;
        for (UUID destLOVNetworkUUID : destLOVNetworkUUIDs)
        {
            CycleHelper lovNetworkNode = lovNetworkUUIDMap.get(destLOVNetworkUUID);
            // Every destination was given a node in buildCycleHelpers, so this is only reached if
            // the map and the relations disagree.
            if (lovNetworkNode == null)
            {
                throw new PromptingException("RCIPROMPT99999999", "",
                    PromptingResourcesFactory.getFactory(), "InconsistentLOVNetwork");
            }
            if (lovNetworkNode.state == CycleHelper.LOVNetworkState.inProgress)
            {
                // Returning early leaves nodes in the inProgress state; validate throws right
                // after, so those states are never read again.
                return true;
            }
            else if (lovNetworkNode.state == CycleHelper.LOVNetworkState.finished)
            {
                // already processed, so there must not be a cycle from this
                // part of the graph
                continue;
            }
            if (hasCycle(lovNetworkNode))
            {
                return true;
            }
        }
        // A node is marked finished only after all its destinations are cleared, so any later
        // visit can skip it.
        node.state = CycleHelper.LOVNetworkState.finished;
        return false;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        // create member
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        // Only elements with the relation tag are collected; other members are still created and
        // returned so that the reader can continue.
        if (eleName.equals(XML_LOVNETWORKRELATION_VALUE) && newObj != null)
        {
            add((LOVNetworkRelation)newObj);
        }

        return newObj; // this allows the read member to be called
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }

    /**
     * Saves LOV Network relations to the stream writer
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        int nItems = this.size();
        // Items are written in list order, and createMember appends them in the same order when
        // reading back.
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            LOVNetworkRelation value = this.get(itemN);
            value.save(writer, XML_LOVNETWORKRELATION_VALUE, ctxt);
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

}
