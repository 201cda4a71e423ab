/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import java.util.Locale;

/**
 * A provider of kinds of graphics.
 */
public class ProviderDescription
{
    private final String m_id;
    private final String m_name;
    private final GraphicDescription[] m_graphics;

    public ProviderDescription(String id, String name, GraphicDescription[] graphics)
    {
        m_id = id;
        m_name = name;
        m_graphics = graphics;
    }

    public String getId()
    {
        return m_id;
    }

    public String getName(Locale locale)
    {
        return m_name;
    }

    public String getDescription(Locale locale)
    {
        return m_name;
    }

    /**
     * Returns null when the provider has no graphic of that id.
     */
    public GraphicDescription getGraphicDescription(String gdefId)
    {
        for (GraphicDescription graphic : m_graphics)
        {
            if (graphic.getId().equals(gdefId))
                return graphic;
        }
        return null;
    }

    public GraphicDescription[] getGraphics()
    {
        return m_graphics.clone();
    }

    /**
     * Providers of this stand-in have their texts in one language.
     */
    public int getSupportedLanguages()
    {
        return 1;
    }
}
