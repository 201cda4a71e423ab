package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

/**
 * A node that holds regions: a graphic or one of its layers.
 */
public interface IGraphicLayerBase extends IGraphicNode
{
    List<IRegion> getRegions();

    IRegion getRegion(String id);

    /**
     * index picks among regions that share the same id; copyTo and hasContent match regions this
     * way.
     */
    IRegion getRegion(String id, int index);

    /**
     * Returns the value of a property of the region at the given path, e.g. ("root/title", "label").
     */
    Object getPropertyValue(String path, String propertyName);

    void setPropertyValue(String path, String propertyName, Object newValue);
}
