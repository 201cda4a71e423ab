/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.feed.definition;

/**
 * What a data container of a feed holds: measure values or a dimension hierarchy.
 */
public enum DataContainerType
{
    MEASUREVALUES, DIMENSIONSHIERARCHY
}
