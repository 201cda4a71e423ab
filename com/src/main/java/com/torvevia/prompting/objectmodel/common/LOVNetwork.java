/*
 * Holds a named network of prompts with one list-of-values data source, an ID, a description, an
 * enterprise URI, a version and string metadata, and saves and loads them as XML. saveContents
 * writes the scalar fields as text elements and then the data source, prompt list and metadata as
 * object elements. On load, readElement parses the text elements back, and createMember puts each
 * new object into the matching field for the loader to fill. getHierarchicalPrompts orders the
 * prompts by what each one requires, using getPrompt to tell which requirements lie inside the
 * network.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.internal.PropertyBag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * A network of prompts tied to one list-of-values data source, saved with its prompts and its data
 * source.
 */
public class LOVNetwork implements ILOVNetwork
{
    private static final String XML_LOVNETWORK_ID = "ID";
    private static final String XML_LOVNETWORK_NAME = "Name";
    private static final String XML_LOVNETWORK_DESC = "Desc";
    private static final String XML_LOVNETWORK_ENTERPRISEURI = "EnterpriseURI";
    private static final String XML_LOVNETWORK_VERSION = "Version";
    private static final String XML_LOVNETWORK_LOVDS = "LOVDataSource";
    private static final String XML_LOVNETWORK_PROMPTS = "Prompts";
    private static final String XML_LOVNETWORK_METADATA = "MetaData";

    /**
     * Each new instance starts with a random ID; a load, setID or copyTo replaces it.
     */
    private UUID m_id = UUID.randomUUID();
    private String m_name = null;
    private String m_description = null;
    private String m_enterpriseURI = null;
    private int m_version = 0;
    private ILOVDataSource m_lovDataSource = null;
    private ClonableList<IPrompt> m_prompts = new ClonableList<IPrompt>();
    private PropertyBag<String, String> m_metadata = new PropertyBag<String, String>();

    public LOVNetwork()
    {
    }

    /**
     * A null prompt collection or metadata map leaves the empty ones in place; the prompts are
     * added in the collection's iteration order, and the ID stays the random one.
     */
    public LOVNetwork(String name, ILOVDataSource lovDataSource, Collection<? extends IPrompt> prompts, Map<String, String> metadata)
    {
        m_name = name;
        m_lovDataSource = lovDataSource;
        if (prompts != null)
        {
            m_prompts.addAll(prompts);
        }
        if (metadata != null)
        {
            m_metadata.putAll(metadata);
        }
    }

    public UUID getID()
    {
        return m_id;
    }

    public void setID(UUID id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public PromptObjectType getObjectType()
    {
        return PromptObjectType.LovNetwork;
    }

    public String getEnterpriseURI()
    {
        return m_enterpriseURI;
    }

    public void setEnterpriseURI(String uri)
    {
        m_enterpriseURI = uri;
    }

    public int getVersion()
    {
        return m_version;
    }

    public void setVersion(int version)
    {
        m_version = version;
    }

    /**
     * True only for a non-null, non-empty URI, so disconnect, which clears the URI, makes this
     * false.
     */
    public boolean isConnected()
    {
        return (m_enterpriseURI != null && m_enterpriseURI.length() > 0);
    }

    public void disconnect()
    {
        m_enterpriseURI = null;
    }

    public void refresh()
    {
    }

    public ILOVDataSource getLOVDataSource()
    {
        return m_lovDataSource;
    }

    public void setLOVDataSource(ILOVDataSource lovDataSource)
    {
        m_lovDataSource = lovDataSource;
    }

    public Collection<IPrompt> getAllPrompts()
    {
        return m_prompts;
    }

    /**
     * The prompts ordered so that each comes after the prompts it requires; prompts caught in a
     * cycle keep their order at the end.
     */
    public List<IPrompt> getHierarchicalPrompts()
    {
        // Works in passes: each pass walks the pending prompts and moves out every prompt whose
        // requirements are placed, so a prompt can be placed in the same pass as one it needs.
        // Example: pending A (needs B), B, C (needs A); pass one places B, and pass two places A
        // and then C, giving B, A, C. The loop stops when a pass places nothing, which leaves only
        // prompts that wait on each other or on themselves.
        List<IPrompt> ordered = new ArrayList<IPrompt>();
        List<IPrompt> pending = new ArrayList<IPrompt>(m_prompts);
        Set<UUID> placed = new HashSet<UUID>();
        boolean progress = true;
        while (!pending.isEmpty() && progress)
        {
            progress = false;
            for (int i = 0; i < pending.size(); i++)
            {
                IPrompt prompt = pending.get(i);
                if (requiredPlaced(prompt, placed))
                {
                    ordered.add(prompt);
                    placed.add(prompt.getUUID());
                    // Steps the index back after the removal, so the prompt that shifted into this
                    // slot is not skipped.
                    pending.remove(i--);
                    progress = true;
                }
            }
        }
        ordered.addAll(pending);
        return ordered;
    }

    /**
     * True when every required UUID is either placed already or names no prompt of this network; a
     * null list means no requirements. A prompt that lists its own UUID is never ready, because
     * getPrompt finds it and it is not yet placed.
     */
    private boolean requiredPlaced(IPrompt prompt, Set<UUID> placed)
    {
        ClonableList<UUID> required = prompt.getRequiredPromptCUIDs();
        if (required != null)
        {
            for (UUID uuid : required)
            {
                // a requirement outside this network does not hold the prompt back
                if (!placed.contains(uuid) && getPrompt(uuid) != null)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A linear scan that returns the first prompt with the UUID, or null when no prompt has it.
     */
    public IPrompt getPrompt(UUID promptUUID)
    {
        for (IPrompt prompt : m_prompts)
        {
            if (prompt.getUUID().equals(promptUUID))
            {
                return prompt;
            }
        }
        return null;
    }

    public int getNumPrompts()
    {
        return m_prompts.size();
    }

    public void addPrompt(IPrompt prompt)
    {
        m_prompts.add(prompt);
    }

    public String getMetadataProperty(String key)
    {
        return m_metadata.get(key);
    }

    public void setMetadataProperty(String key, String value)
    {
        m_metadata.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        // Every member element gets an object from the class factory, but only Prompts, MetaData
        // and LOVDataSource are stored. Each one replaces the field's current value, so prompts or
        // metadata set before the load are dropped; for other names the object is returned and not
        // stored.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_LOVNETWORK_PROMPTS))
            m_prompts = (ClonableList<IPrompt>) newObject;
        else if (eleName.equals(XML_LOVNETWORK_METADATA))
            m_metadata = (PropertyBag<String, String>) newObject;
        else if (eleName.equals(XML_LOVNETWORK_LOVDS))
            m_lovDataSource = (ILOVDataSource) newObject;
        return newObject;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Unknown element names are ignored; the ID goes through UUID.fromString, which throws
        // IllegalArgumentException on text that is not a UUID.
        if (eleName.equals(XML_LOVNETWORK_ID))
            m_id = UUID.fromString(sVal);
        else if (eleName.equals(XML_LOVNETWORK_NAME))
            m_name = sVal;
        else if (eleName.equals(XML_LOVNETWORK_DESC))
            m_description = sVal;
        else if (eleName.equals(XML_LOVNETWORK_ENTERPRISEURI))
            m_enterpriseURI = sVal;
        else if (eleName.equals(XML_LOVNETWORK_VERSION))
            m_version = XMLConverter.getInt(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The element is named after this class's XML type name, with matching header attributes;
        // the tagged overload below writes the same contents under the caller's tag instead.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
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
        // These element names are the ones that readElement and createMember match on load, so
        // renaming one side without the other loses that field.
        writer.writeTextElement(XML_LOVNETWORK_ID, m_id.toString(), null);
        writer.writeTextElement(XML_LOVNETWORK_NAME, m_name, null);
        writer.writeTextElement(XML_LOVNETWORK_DESC, m_description, null);
        writer.writeTextElement(XML_LOVNETWORK_ENTERPRISEURI, m_enterpriseURI, null);
        writer.writeIntElement(XML_LOVNETWORK_VERSION, m_version, null);
        writer.writeObjectElement(m_lovDataSource, XML_LOVNETWORK_LOVDS, ctxt);
        writer.writeObjectElement(m_prompts, XML_LOVNETWORK_PROMPTS, ctxt);
        writer.writeObjectElement(m_metadata, XML_LOVNETWORK_METADATA, ctxt);
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public Object clone(boolean deepClone)
    {
        // copyTo overwrites the new network's random ID, so the clone has this network's ID.
        LOVNetwork copy = new LOVNetwork();
        copyTo(copy, deepClone);
        return copy;
    }

    /**
     * The data source is shared, not copied: the report holds it in its list of data sources.
     */
    @SuppressWarnings("unchecked")
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Any destination other than a LOVNetwork throws ClassCastException. Without deepCopy,
        // both networks hold the same prompt list and metadata bag, so a change through one shows
        // in the other.
        LOVNetwork dest = (LOVNetwork) destObject;
        dest.m_id = m_id;
        dest.m_name = m_name;
        dest.m_description = m_description;
        dest.m_enterpriseURI = m_enterpriseURI;
        dest.m_version = m_version;
        dest.m_lovDataSource = m_lovDataSource;
        dest.m_prompts = deepCopy ? (ClonableList<IPrompt>) m_prompts.clone(true) : m_prompts;
        dest.m_metadata = deepCopy ? (PropertyBag<String, String>) m_metadata.clone(true) : m_metadata;
    }

    public boolean hasContent(Object obj)
    {
        // Also false for null. Networks match only when the IDs and versions are equal, the
        // strings are equal by CloneUtil.equalStrings, and the data source, prompts and metadata
        // pass CloneUtil.hasContent.
        if (!(obj instanceof LOVNetwork))
            return false;
        LOVNetwork other = (LOVNetwork) obj;
        return m_id.equals(other.m_id) && CloneUtil.equalStrings(m_name, other.m_name)
            && CloneUtil.equalStrings(m_description, other.m_description)
            && CloneUtil.equalStrings(m_enterpriseURI, other.m_enterpriseURI) && m_version == other.m_version
            && CloneUtil.hasContent(m_lovDataSource, other.m_lovDataSource)
            && CloneUtil.hasContent(m_prompts, other.m_prompts) && CloneUtil.hasContent(m_metadata, other.m_metadata);
    }
}
