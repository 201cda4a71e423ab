/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * A property of a region: its definition and its value.
 */
public class Property
{
    private final PropertyDef m_propertyDef;
    private VisuObject m_value;

    Property(PropertyDef propertyDef)
    {
        m_propertyDef = propertyDef;
        m_value = propertyDef.getDefaultValue();
    }

    public PropertyDef getPropertyDef()
    {
        return m_propertyDef;
    }

    public VisuObject getValue()
    {
        return m_value;
    }

    void setValue(VisuObject value)
    {
        if (value == null)
            value = m_propertyDef.getDefaultValue();
        else if (value.getObjectType() != m_propertyDef.getType())
            throw new IllegalArgumentException(m_propertyDef.getId() + " takes a " + m_propertyDef.getType() + " value, not " + value.getObjectType());
        m_value = value;
    }
}
