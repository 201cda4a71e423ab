/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import com.torvevia.visualization.GraphicDescription;

/**
 * A graphic: its kind and the regions of its main layer, addressed by path (e.g. "root/title").
 */
public interface IGraphic
{
    /**
     * Returns the id of the kind of graphic, e.g. "businessgraphics/vertical_bar".
     */
    String getId();

    GraphicDescription getGraphicDescription();

    Layer getMainLayer();

    boolean hasRegion(String path);

    Region getRegion(String path);

    /**
     * Returns null when the graphic has no such region or property.
     */
    VisuObject getPropertyValue(String path, String propId);

    /**
     * The value is a VisuObject, or the text form of one of the property's type.
     */
    void setPropertyValue(String path, String propId, Object value);
}
