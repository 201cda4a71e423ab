/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The definition of a property of a region: its type, default value and, for a state property,
 * its states.
 */
public class PropertyDef extends GraphicDefNode
{
    private final VisuObjectType m_type;
    private final VisuObject m_defaultValue;
    private final String[] m_stateIds;

    public PropertyDef(String id, VisuObjectType type, VisuObject defaultValue, String[] stateIds)
    {
        super(id);
        m_type = type;
        m_defaultValue = defaultValue;
        m_stateIds = stateIds;
    }

    public VisuObjectType getType()
    {
        return m_type;
    }

    public PropertyDefVisibilityType getVisibility()
    {
        return PropertyDefVisibilityType.READWRITE;
    }

    /**
     * Properties of this stand-in have no sub-properties.
     */
    public List<PropertyDef> getProperties()
    {
        return Collections.emptyList();
    }

    public List<PropertyDef> getProperties(String stateId)
    {
        return Collections.emptyList();
    }

    /**
     * Returns the states of a state property, or null for any other type.
     */
    public List<PropertyState> getStateList()
    {
        if (m_stateIds == null)
        {
            return null;
        }
        List<PropertyState> states = new ArrayList<PropertyState>();
        for (String stateId : m_stateIds)
        {
            states.add(new PropertyState(stateId));
        }
        return states;
    }

    public String[] getStateIds()
    {
        return m_stateIds;
    }

    public VisuObject getDefaultValue()
    {
        return m_defaultValue;
    }

    /**
     * Properties of this stand-in have no restrictions.
     */
    public PropertyDefRestrictions getRestrictions()
    {
        return null;
    }
}
