/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

public final class VisuInteger extends VisuObject
{
    private final int m_value;

    public VisuInteger(int value)
    {
        m_value = value;
    }

    public int intValue()
    {
        return m_value;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.INT;
    }

    public String format()
    {
        return String.valueOf(m_value);
    }
}
