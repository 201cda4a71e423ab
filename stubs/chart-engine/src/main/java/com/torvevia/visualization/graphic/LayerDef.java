/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a layer: all its regions, each the sub-region of the one whose path is its
 * own path less the last part.
 */
public class LayerDef extends GraphicDefNode
{
    private final List<RegionDef> m_regions;

    public LayerDef(String id, List<RegionDef> regions)
    {
        super(id);
        m_regions = new ArrayList<RegionDef>(regions);
        for (RegionDef region : m_regions)
        {
            int slash = region.getId().lastIndexOf('/');
            RegionDef parent = (slash < 0) ? null : getRegion(region.getId().substring(0, slash));
            if (parent != null)
                parent.addRegion(region);
        }
    }

    public List<RegionDef> getRegions()
    {
        return m_regions;
    }

    public RegionDef getRegion(String id)
    {
        for (RegionDef region : m_regions)
        {
            if (region.getId().equals(id))
                return region;
        }
        return null;
    }

    /**
     * Layers of this stand-in have no regions made while the graphic is drawn.
     */
    public RegionDef getDynamicRegion(String id)
    {
        return null;
    }
}
