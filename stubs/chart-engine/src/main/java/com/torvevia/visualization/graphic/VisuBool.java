/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

public final class VisuBool extends VisuObject
{
    private static final VisuBool TRUE = new VisuBool(true);
    private static final VisuBool FALSE = new VisuBool(false);
    private final boolean m_value;

    private VisuBool(boolean value)
    {
        m_value = value;
    }

    public static VisuBool valueOf(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    public boolean booleanValue()
    {
        return m_value;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.BOOL;
    }

    public String format()
    {
        return String.valueOf(m_value);
    }
}
