/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The colours given in turn to the series of a chart.
 */
public final class VisuColorPalette extends VisuObject
{
    private final List<VisuRGBA> m_colors;

    public VisuColorPalette(List<VisuRGBA> colors)
    {
        m_colors = Collections.unmodifiableList(new ArrayList<VisuRGBA>(colors));
    }

    public List<VisuRGBA> getColors()
    {
        return m_colors;
    }

    static VisuColorPalette parse(String text)
    {
        List<VisuRGBA> colors = new ArrayList<VisuRGBA>();
        for (String color : text.split(";"))
        {
            if (color.length() > 0)
                colors.add((VisuRGBA) VisuObject.parse(VisuObjectType.RGBA, color));
        }
        return new VisuColorPalette(colors);
    }

    public VisuObjectType getObjectType()
    {
        return VisuObjectType.COLORPALETTE;
    }

    public String format()
    {
        StringBuilder text = new StringBuilder();
        for (VisuRGBA color : m_colors)
            text.append(color.format()).append(';');
        return text.toString();
    }
}
