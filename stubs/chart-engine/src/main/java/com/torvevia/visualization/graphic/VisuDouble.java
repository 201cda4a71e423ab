/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

public final class VisuDouble extends VisuObject
{
    private final double m_value;

    public VisuDouble(double value)
    {
        m_value = value;
    }

    public double doubleValue()
    {
        return m_value;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.DOUBLE;
    }

    public String format()
    {
        return String.valueOf(m_value);
    }
}
