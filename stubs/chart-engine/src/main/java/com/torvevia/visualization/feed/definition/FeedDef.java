/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.feed.definition;

import java.util.Locale;

/**
 * A feed of a graphic (e.g. its categories or its values) and its data containers.
 */
public class FeedDef
{
    private final String m_name;
    private final DataContainerDef[] m_containers;

    public FeedDef(String name, DataContainerDef[] containers)
    {
        m_name = name;
        m_containers = containers;
    }

    /**
     * Names are not translated: every locale gets the same name.
     */
    public String getName(Locale locale)
    {
        return m_name;
    }

    public DataContainerDef[] getDataContainerDefList()
    {
        return m_containers.clone();
    }
}
