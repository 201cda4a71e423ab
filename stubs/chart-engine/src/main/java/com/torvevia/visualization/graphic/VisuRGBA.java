/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A colour; alpha is the transparency, 0 for opaque.
 */
public final class VisuRGBA extends VisuObject
{
    private final int m_red;
    private final int m_green;
    private final int m_blue;
    private final int m_alpha;

    public VisuRGBA(int red, int green, int blue, int alpha)
    {
        m_red = red;
        m_green = green;
        m_blue = blue;
        m_alpha = alpha;
    }

    public int getRed()
    {
        return m_red;
    }

    public int getGreen()
    {
        return m_green;
    }

    public int getBlue()
    {
        return m_blue;
    }

    public int getAlpha()
    {
        return m_alpha;
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.RGBA;
    }

    public String format()
    {
        return m_red + "," + m_green + "," + m_blue + "," + m_alpha;
    }
}
