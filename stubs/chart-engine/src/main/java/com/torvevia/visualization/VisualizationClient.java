/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import java.util.Locale;
import java.util.Properties;

/**
 * A client of the engine: hands out the factory of its graphics.
 */
public class VisualizationClient
{
    private final GraphicInstanceFactory m_factory;

    /**
     * @param apiVersion the version of the engine's interface the client is written for
     * @param locale the locale of the client's texts, or null for the default
     * @param settings client settings, or null
     */
    public VisualizationClient(VisualizationEngine engine, int apiVersion, Locale locale, Properties settings)
    {
        m_factory = new GraphicInstanceFactory(engine);
    }

    public GraphicInstanceFactory getGraphicInstanceFactory()
    {
        return m_factory;
    }
}
