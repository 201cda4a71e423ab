/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A region of a graphic (e.g. its title), holding a value for each property its definition has.
 */
public class Region implements IRegion
{
    private final RegionDef m_regionDef;
    private final Layer m_layer;
    private final Map<String, Property> m_properties = new LinkedHashMap<String, Property>();
    private VisuState m_layoutPolicy = LAYOUT_POLICY_AUTO;

    Region(RegionDef regionDef, Layer layer)
    {
        m_regionDef = regionDef;
        m_layer = layer;
        for (PropertyDef propertyDef : regionDef.getProperties())
        {
            m_properties.put(propertyDef.getId(), new Property(propertyDef));
        }
    }

    public String getId()
    {
        return m_regionDef.getId();
    }

    public String getUid()
    {
        return m_layer.getUid() + "/" + getId();
    }

    public String getName(Locale locale)
    {
        return m_regionDef.getName(locale);
    }

    /**
     * Regions of this stand-in are unique in their graphic.
     */
    public int getIndex()
    {
        return 0;
    }

    public Layer getParent()
    {
        return m_layer;
    }

    public RegionDef getRegionDef()
    {
        return m_regionDef;
    }

    public VisuState getLayoutPolicy()
    {
        return m_layoutPolicy;
    }

    /**
     * Returns false, leaving the policy as it was, for a state that is no layout policy.
     */
    public boolean setLayoutPolicy(VisuState layoutPolicy)
    {
        if (!LAYOUT_POLICY_AUTO.equals(layoutPolicy) && !LAYOUT_POLICY_ALWAYS.equals(layoutPolicy)
                && !LAYOUT_POLICY_NEVER.equals(layoutPolicy))
        {
            return false;
        }
        m_layoutPolicy = layoutPolicy;
        return true;
    }

    public boolean hasProperty(String propId)
    {
        return m_properties.containsKey(propId);
    }

    public Property getProperty(String propId)
    {
        return m_properties.get(propId);
    }

    /**
     * Returns null for a property the region does not have.
     */
    public VisuObject getPropertyValue(String propId)
    {
        Property property = m_properties.get(propId);
        return (property == null) ? null : property.getValue();
    }

    /**
     * A null value gives the property its default value back.
     *
     * @throws IllegalArgumentException for a property the region does not have, or a value of
     *             another type than the property's
     */
    public void setPropertyValue(String propId, VisuObject value)
    {
        Property property = m_properties.get(propId);
        if (property == null)
        {
            throw new IllegalArgumentException("Region " + getId() + " has no property " + propId);
        }
        property.setValue(value);
    }
}
