/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * How a property is offered to the user.
 */
public enum PropertyDefVisibilityType
{
    READONLY, PRIMARY, SECONDARY, READWRITE, NOT_AVAILABLE
}
