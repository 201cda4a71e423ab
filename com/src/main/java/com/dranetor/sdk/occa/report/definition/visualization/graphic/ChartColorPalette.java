/*
 * Wraps a chart engine colour palette so it can serve as a property value of a graphic; two
 * wrappers are equal, and hash alike, when the palettes they wrap are equal.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.torvevia.visualization.graphic.VisuColorPalette;

/**
 * The colour palette of a chart, as a property value of its graphic.
 */
public class ChartColorPalette
{
    private final VisuColorPalette m_cvomPalette;

    public ChartColorPalette(VisuColorPalette cvomPalette)
    {
        m_cvomPalette = cvomPalette;
    }

    public VisuColorPalette getCVOMPalette()
    {
        return m_cvomPalette;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Delegates to the wrapped palette's equals; a null obj fails the instanceof test, so it
        // gives false.
        return (obj instanceof ChartColorPalette) && m_cvomPalette.equals(((ChartColorPalette) obj).m_cvomPalette);
    }

    @Override
    public int hashCode()
    {
        return m_cvomPalette.hashCode();
    }
}
