/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * The kind of fill a VisuColor holds.
 */
public enum VisuColorType
{
    RGBA, TRANSPARENCY, GRADIENT, TEXTURE
}
