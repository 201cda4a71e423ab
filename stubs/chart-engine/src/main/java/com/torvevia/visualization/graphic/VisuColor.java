/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A fill: here always a plain colour, or full transparency.
 */
public final class VisuColor extends VisuObject
{
    private final VisuRGBA m_rgba;

    public VisuColor(int red, int green, int blue, int transparency)
    {
        m_rgba = new VisuRGBA(red, green, blue, transparency);
    }

    public VisuColorType getColorType()
    {
        return (m_rgba.getAlpha() == 255) ? VisuColorType.TRANSPARENCY : VisuColorType.RGBA;
    }

    public VisuObject getColorContent()
    {
        return m_rgba;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.COLOR;
    }

    public String format()
    {
        return m_rgba.format();
    }
}
