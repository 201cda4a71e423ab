/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * One of the states a state property can take.
 */
public class PropertyState
{
    private final String m_id;

    public PropertyState(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public String getName(Locale locale)
    {
        return m_id;
    }

    public String getDescription(Locale locale)
    {
        return m_id;
    }

    public PropertyDefVisibilityType getVisibility()
    {
        return PropertyDefVisibilityType.READWRITE;
    }

    /**
     * States of this stand-in lead to no sub-properties.
     */
    public boolean isNode()
    {
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof PropertyState) && m_id.equals(((PropertyState) obj).m_id);
    }

    @Override
    public int hashCode()
    {
        return m_id.hashCode();
    }

    @Override
    public String toString()
    {
        return m_id;
    }
}
