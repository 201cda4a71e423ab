/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A layer of a graphic, with one region for each region its definition has.
 */
public class Layer
{
    private final LayerDef m_layerDef;
    private final String m_uid;
    private final List<Region> m_regions = new ArrayList<Region>();

    public Layer(LayerDef layerDef, String uid)
    {
        m_layerDef = layerDef;
        m_uid = uid;
        for (RegionDef regionDef : layerDef.getRegions())
        {
            m_regions.add(new Region(regionDef, this));
        }
    }

    public String getId()
    {
        return m_layerDef.getId();
    }

    public String getUid()
    {
        return m_uid;
    }

    public String getName()
    {
        return m_layerDef.getId();
    }

    public String getName(Locale locale)
    {
        return m_layerDef.getName(locale);
    }

    public LayerDef getLayerDef()
    {
        return m_layerDef;
    }

    /**
     * Layers of this stand-in are not nested.
     */
    public Object getParent()
    {
        return null;
    }

    public List<Region> getChildren()
    {
        return getRegions();
    }

    public List<Region> getRegions()
    {
        return m_regions;
    }

    public Region getRegion(String id)
    {
        return getRegion(id, 0);
    }

    public Region getRegion(String id, int index)
    {
        for (Region region : m_regions)
        {
            if (region.getId().equals(id) && region.getIndex() == index)
                return region;
        }
        return null;
    }
}
