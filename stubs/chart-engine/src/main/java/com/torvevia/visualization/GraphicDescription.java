/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.graphic.PublicGraphicDef;

import java.util.Locale;

/**
 * A kind of graphic a provider offers (e.g. a vertical bar chart): its regions and its feeds.
 */
public class GraphicDescription
{
    private final String m_id;
    private final String m_name;
    private final PublicGraphicDef m_graphicDef;
    private final DataFeedDefinition m_feedDefinition;

    public GraphicDescription(String id, String name, PublicGraphicDef graphicDef, DataFeedDefinition feedDefinition)
    {
        m_id = id;
        m_name = name;
        m_graphicDef = graphicDef;
        m_feedDefinition = feedDefinition;
    }

    public String getId()
    {
        return m_id;
    }

    /**
     * Names are not translated: every locale gets the same name.
     */
    public String getName(Locale locale)
    {
        return m_name;
    }

    public String getDescription(Locale locale)
    {
        return m_name;
    }

    public PublicGraphicDef getGraphicDef()
    {
        return m_graphicDef;
    }

    public DataFeedDefinition getFeedDefinition()
    {
        return m_feedDefinition;
    }
}
