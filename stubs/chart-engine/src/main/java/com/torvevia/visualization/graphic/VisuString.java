/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

public final class VisuString extends VisuObject
{
    private final String m_value;

    public VisuString(String value)
    {
        m_value = value;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.STRING;
    }

    public String format()
    {
        return m_value;
    }
}
