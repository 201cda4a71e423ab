/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * The layout policies of a region.
 */
public interface IRegion
{
    VisuState LAYOUT_POLICY_AUTO = new VisuState("auto");
    VisuState LAYOUT_POLICY_ALWAYS = new VisuState("always");
    VisuState LAYOUT_POLICY_NEVER = new VisuState("never");
}
