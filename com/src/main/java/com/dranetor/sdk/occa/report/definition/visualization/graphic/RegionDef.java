/*
 * Wraps a CVOM region definition for EROMI callers. It translates the CVOM visibility enum case by
 * case and turns CVOM property and subregion nodes into EROMI interfaces through the
 * GraphicNodeTable given to the constructor and held by GraphicDefNode.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.torvevia.visualization.graphic.RegionDefVisiblity;

import java.util.List;

/**
 * An IRegionDef object defines a region type with its properties and subregions.
 */
public class RegionDef extends GraphicDefNode implements IRegionDef
{
    /**
     * Each constant is the result of the same-named CVOM value in getVisibility.
     */
    public enum RegionDefVisibility
    {
        MANDATORY,
        ENABLE,
        DISABLE,
        NOTAVAILABLE
    }

    private com.torvevia.visualization.graphic.RegionDef m_regionDef;

    com.torvevia.visualization.graphic.RegionDef getCVOMRegionDef()
    {
        return m_regionDef;
    }

    public RegionDefVisibility getVisibility()
    {
        RegionDefVisiblity  type=m_regionDef.getVisibility();
        switch (type)
        {
            case MANDATORY:
                return RegionDefVisibility.MANDATORY;

            case ENABLE:
                return RegionDefVisibility.ENABLE;

            case DISABLE:
                return RegionDefVisibility.DISABLE;

            case NOTAVAILABLE:
                return RegionDefVisibility.NOTAVAILABLE;

            // Any CVOM value without a case above gives null, so callers of getVisibility must
            // allow for null.
            default:
                return null;
        }
    }

    public List<IPropertyDef> getProperties()
    {
        // The table maps each CVOM node to its EROMI wrapper typed as IPropertyDef, so callers
        // never see CVOM objects.
        return m_graphicNodeTable.getEROMIGraphicDefNodes(m_regionDef.getProperties(), IPropertyDef.class);
    }

    public IPropertyDef getProperty(String key)
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_regionDef.getProperty(key), IPropertyDef.class);
    }

    public List<IRegionDef> getRegions()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNodes(m_regionDef.getRegions(), IRegionDef.class);
    }

    public IRegionDef getRegion(String key)
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_regionDef.getRegion(key), IRegionDef.class);
    }

    /**
     * Keeps the typed CVOM reference in m_regionDef for the region-specific calls that the base
     * node type does not offer.
     */
    RegionDef(com.torvevia.visualization.graphic.RegionDef regionDef, GraphicNodeTable table)
    {
        super(regionDef, table);
        m_regionDef = regionDef;
    }
}
