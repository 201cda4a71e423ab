/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.feed.definition;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds a kind of graphic takes.
 */
public class DataFeedDefinition
{
    private final FeedDef[] m_feeds;

    public DataFeedDefinition(FeedDef[] feeds)
    {
        m_feeds = feeds;
    }

    /**
     * Returns all feeds, or only the required ones (those with a container that needs at least one
     * item) when includeOptional is false.
     */
    public FeedDef[] getFullFeedDefList(boolean includeOptional)
    {
        List<FeedDef> feeds = new ArrayList<FeedDef>();
        for (FeedDef feed : m_feeds)
        {
            boolean required = false;
            for (DataContainerDef container : feed.getDataContainerDefList())
                required |= container.getMin() > 0;
            if (includeOptional || required)
                feeds.add(feed);
        }
        return feeds.toArray(new FeedDef[feeds.size()]);
    }
}
