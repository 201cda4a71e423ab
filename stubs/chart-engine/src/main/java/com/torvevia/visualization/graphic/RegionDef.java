/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a region of a graphic, named by its path (e.g. "root/title"): its properties
 * and its sub-regions.
 */
public class RegionDef extends GraphicDefNode
{
    private final List<PropertyDef> m_properties;
    private final List<RegionDef> m_regions = new ArrayList<RegionDef>();

    public RegionDef(String id, List<PropertyDef> properties)
    {
        super(id);
        m_properties = properties;
    }

    public RegionDefVisiblity getVisibility()
    {
        return RegionDefVisiblity.ENABLE;
    }

    public List<PropertyDef> getProperties()
    {
        return m_properties;
    }

    public PropertyDef getProperty(String key)
    {
        for (PropertyDef property : m_properties)
        {
            if (property.getId().equals(key))
                return property;
        }
        return null;
    }

    public List<RegionDef> getRegions()
    {
        return m_regions;
    }

    public RegionDef getRegion(String key)
    {
        for (RegionDef region : m_regions)
        {
            if (region.getId().equals(key))
                return region;
        }
        return null;
    }

    void addRegion(RegionDef region)
    {
        m_regions.add(region);
    }
}
