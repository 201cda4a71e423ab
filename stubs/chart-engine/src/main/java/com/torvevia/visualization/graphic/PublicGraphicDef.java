/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * The definition of a kind of graphic: the regions of its main layer.
 */
public class PublicGraphicDef extends GraphicDefNode
{
    private final LayerDef m_layerDef;

    public PublicGraphicDef(String id, LayerDef layerDef)
    {
        super(id);
        m_layerDef = layerDef;
    }

    public LayerDef getLayerDef()
    {
        return m_layerDef;
    }

    public RegionDef getRegionRoot()
    {
        return m_layerDef.getRegion("root");
    }

    public RegionDef getRegion(String id)
    {
        return m_layerDef.getRegion(id);
    }
}
