/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.feed;

import com.torvevia.visualization.feed.definition.DataFeedDefinition;

/**
 * Feeds the data of a chart to its graphic, by the graphic's feed definition.
 */
public class Feeder
{
    private final DataFeedDefinition m_definition;

    public Feeder(DataFeedDefinition definition)
    {
        m_definition = definition;
    }

    public DataFeedDefinition getDataFeedDefinition()
    {
        return m_definition;
    }
}
