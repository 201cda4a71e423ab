/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A font with its colour. The style holds the flags 1 bold, 2 italic, 4 underline, 8 strikethrough.
 */
public final class VisuFont extends VisuObject
{
    private final VisuString m_name;
    private final VisuDouble m_height;
    private final VisuInteger m_style;
    private final VisuRGBA m_color;

    public VisuFont(String name, double height, int style, VisuRGBA color)
    {
        m_name = new VisuString(name);
        m_height = new VisuDouble(height);
        m_style = new VisuInteger(style);
        m_color = color;
    }

    public VisuString getName()
    {
        return m_name;
    }

    public VisuDouble getHeight()
    {
        return m_height;
    }

    public VisuInteger getStyle()
    {
        return m_style;
    }

    public VisuRGBA getFontColor()
    {
        return m_color;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.FONT;
    }

    public String format()
    {
        return m_name.format() + "," + m_height.format() + "," + m_style.format() + "," + m_color.format();
    }
}
