package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;
import java.util.Locale;

/**
 * Base of the wrappers of nodes that hold regions: the graphic and its layers.
 */
public abstract class GraphicLayerBase implements IGraphicLayerBase
{
    /**
     * The table this node was wrapped by; it wraps the nodes this node hands out.
     */
    protected final GraphicNodeTable nodeTable;

    private final com.torvevia.visualization.graphic.Layer m_cvomLayer;

    GraphicLayerBase(com.torvevia.visualization.graphic.Layer cvomLayer, GraphicNodeTable graphicNodeTable)
    {
        m_cvomLayer = cvomLayer;
        nodeTable = graphicNodeTable;
    }

    public String getId()
    {
        return m_cvomLayer.getId();
    }

    public String getName(Locale locale)
    {
        return m_cvomLayer.getName(locale);
    }

    public List<IRegion> getRegions()
    {
        // Wrapping goes through the node table, so a given engine region maps to the same IRegion
        // wrapper on every call.
        return nodeTable.wrap(m_cvomLayer.getRegions(), IRegion.class);
    }

    public IRegion getRegion(String id)
    {
        return nodeTable.wrap(m_cvomLayer.getRegion(id), IRegion.class);
    }

    public IRegion getRegion(String id, int index)
    {
        // If the engine layer has no such region, wrap turns the null node into a null result.
        return nodeTable.wrap(m_cvomLayer.getRegion(id, index), IRegion.class);
    }

    /**
     * Returns null when the graphic has no region at path.
     */
    public Object getPropertyValue(String path, String propertyName)
    {
        IRegion region = getRegion(path);
        return (region == null) ? null : region.getPropertyValue(propertyName);
    }

    public void setPropertyValue(String path, String propertyName, Object newValue)
    {
        // Precondition: the graphic has a region at path. Unlike getPropertyValue, this method
        // does not check for null.
        getRegion(path).setPropertyValue(propertyName, newValue);
    }
}
