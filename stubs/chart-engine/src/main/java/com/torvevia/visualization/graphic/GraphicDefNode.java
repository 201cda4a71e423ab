/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * A node of a graphic definition. Names are not translated: every locale gets the id's name.
 */
public abstract class GraphicDefNode
{
    private final String m_id;

    protected GraphicDefNode(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public String getName(Locale locale)
    {
        return m_id;
    }
}
