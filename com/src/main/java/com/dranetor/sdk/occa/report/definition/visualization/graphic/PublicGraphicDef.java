package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * A PublicGraphicDef object describes a class of objects.
 * Each object is a wrapper of CVOM PublicGraphicDef.
 */
public class PublicGraphicDef extends GraphicDefNode implements IPublicGraphicDef
{
    /**
     * The wrapped CVOM graphic definition; the region lookups read through it.
     */
    private com.torvevia.visualization.graphic.PublicGraphicDef m_graphicDef;

    /**
     * Get the root of the regions structure used in this graphic
     * @see IPublicGraphicDef#getRegionRoot()
     */
    public IRegionDef getRegionRoot()
    {
        // The wrapped node is mapped to its EROMI wrapper through the shared node table.
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_graphicDef.getRegionRoot(), IRegionDef.class);
    }

    /**
     * Returns null when no region has this id, as IPublicGraphicDef.getRegion states.
     */
    public IRegionDef getRegion(String id)
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_graphicDef.getRegion(id), IRegionDef.class);
    }

    PublicGraphicDef(com.torvevia.visualization.graphic.PublicGraphicDef graphicDef, GraphicNodeTable table)
    {
        super(graphicDef, table);
        m_graphicDef = graphicDef;
    }

}
