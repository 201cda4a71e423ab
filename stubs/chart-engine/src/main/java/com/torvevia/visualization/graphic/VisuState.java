/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * The value of a state property: the id of one of its states (e.g. "always" or "never").
 */
public final class VisuState extends VisuObject
{
    private final String m_id;

    public VisuState(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.STATE;
    }

    public String format()
    {
        return m_id;
    }
}
