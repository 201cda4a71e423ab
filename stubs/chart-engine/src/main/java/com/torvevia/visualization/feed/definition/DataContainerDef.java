/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.feed.definition;

/**
 * A data container of a feed: what it holds, the axis it feeds, and how many it takes.
 */
public class DataContainerDef
{
    private final DataContainerType m_type;
    private final String m_axisId;
    private final int m_min;
    private final int m_max;

    public DataContainerDef(DataContainerType type, String axisId, int min, int max)
    {
        m_type = type;
        m_axisId = axisId;
        m_min = min;
        m_max = max;
    }

    public DataContainerType getType()
    {
        return m_type;
    }

    public String getAxisId()
    {
        return m_axisId;
    }

    public int getMin()
    {
        return m_min;
    }

    /**
     * Integer.MAX_VALUE means no upper bound.
     */
    public int getMax()
    {
        return m_max;
    }
}
