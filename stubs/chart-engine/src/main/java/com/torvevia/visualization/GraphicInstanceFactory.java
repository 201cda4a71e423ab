/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes graphic instances, new or from their serialized form.
 */
public class GraphicInstanceFactory
{
    private final VisualizationEngine m_engine;

    GraphicInstanceFactory(VisualizationEngine engine)
    {
        m_engine = engine;
    }

    /**
     * @throws IllegalArgumentException when no provider offers a graphic of that id
     */
    public GraphicInstance getGraphicInstance(String graphicId)
    {
        return new GraphicInstance(m_engine, graphicId);
    }

    /**
     * Reads a graphic instance written by {@link GraphicInstance#serialize}.
     */
    public GraphicInstance getGraphicInstance(InputStream in)
    {
        try
        {
            return GraphicInstance.deserialize(m_engine, in);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Cannot read the graphic instance", e);
        }
    }
}
