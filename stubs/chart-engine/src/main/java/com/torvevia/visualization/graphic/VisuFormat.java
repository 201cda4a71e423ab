/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A number or date format pattern, made by the named format factory.
 */
public final class VisuFormat extends VisuObject
{
    public enum Type
    {
        NUMERIC, DATE, TEXT
    }

    private final String m_pattern;
    private final Type m_type;

    public VisuFormat(String pattern, String factoryName, Type type)
    {
        m_pattern = pattern;
        m_type = type;
    }

    public String getFormatPattern()
    {
        return m_pattern;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.FORMAT;
    }

    public String format()
    {
        return m_pattern + "|" + m_type;
    }
}
