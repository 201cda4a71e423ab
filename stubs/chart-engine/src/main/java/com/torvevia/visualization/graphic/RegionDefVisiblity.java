/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * Whether a region must, may or cannot be shown.
 */
public enum RegionDefVisiblity
{
    MANDATORY, ENABLE, DISABLE, NOTAVAILABLE
}
