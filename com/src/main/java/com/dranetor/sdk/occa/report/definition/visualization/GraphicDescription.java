package com.dranetor.sdk.occa.report.definition.visualization;

import java.util.Locale;

/**
 * Wrapper of the chart engine's description of a kind of graphic (e.g. a vertical bar chart).
 */
public class GraphicDescription
{
    private final com.torvevia.visualization.GraphicDescription m_graphicDescription;

    /**
     * The wrapped engine object is stored as given. If it is null, every getter below throws a
     * NullPointerException on its first call.
     */
    public GraphicDescription(com.torvevia.visualization.GraphicDescription graphicDescription)
    {
        m_graphicDescription = graphicDescription;
    }

    /**
     * Returns the graphic id, e.g. "businessgraphics/vertical_bar".
     */
    public String getId()
    {
        return m_graphicDescription.getId();
    }

    public String getName(Locale locale)
    {
        return m_graphicDescription.getName(locale);
    }

    public String getDescription(Locale locale)
    {
        return m_graphicDescription.getDescription(locale);
    }
}
