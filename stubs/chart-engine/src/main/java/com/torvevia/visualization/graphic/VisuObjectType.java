/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * The type of a property value.
 */
public enum VisuObjectType
{
    BOOL, COLOR, DOUBLE, FONT, GRADIENT, INT, RGBA, STATE, STRING, TEXTURE, COLORZONES, ICON, IMAGE, ALIGNMENT, COLORPALETTE, FORMAT
}
