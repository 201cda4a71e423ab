package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.torvevia.visualization.graphic.VisuState;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;
import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An IRegion is associated with an IRegionDef.
 */
public class Region implements IRegion
{
    /**
     *  The CVOM region object that is wrapped by this IRegion object.
     */
    private final com.torvevia.visualization.graphic.Region m_cvomRegion;

    /**
     * A reference to the GraphicNodeTable associated with this IRegion object.
     */
    private final GraphicNodeTable m_graphicNodeTable;

    /**
     * A table of FontColor objects that has been gotten with a getPropertyValue()
     * call.  It is not known at this stage if the caller will make changes to the
     * FontColor. When getPropertyValue() is called the value in the cvomRegion is copied
     * and put in this table.  When pushPropertiesValues() is called all values in this table are
     * placed in the cvomRegion.  This will correctly send back any values that may have
     * changed, as well as those that haven't.
     */
    private final Map<String, FontColor> m_eromFontColors = new HashMap<String, FontColor>();

    /**
     * Get the region index.
     * Regions with non-negative index are unique in the graphic.
     * Regions with the negative index are still active but may have homonyms in the graphic.
     * @return the region index.
     */
    public int getIndex()
    {
        // A negative index marks a region that may share its name with other regions.
        return m_cvomRegion.getIndex();
    }

    /**
     * Get the region definition for this region.
     * @return the region definition for this region.
     */
    public IRegionDef getRegionDef()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_cvomRegion.getRegionDef(), IRegionDef.class);
    }

    /**
     * Get the layout policy for the region element.
     * @see IRegion#getLayoutPolicy()
     */
    public LayoutPolicy getLayoutPolicy()
    {
        // Matched by equals against the three CVOM constants.
        VisuState layoutPolicy = m_cvomRegion.getLayoutPolicy();

        if (com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_ALWAYS.equals(layoutPolicy))
        {
            return LayoutPolicy.LAYOUT_POLICY_ALWAYS;
        }
        else if (com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_NEVER.equals(layoutPolicy))
        {
            return LayoutPolicy.LAYOUT_POLICY_NEVER;
        }
        else if (com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_AUTO.equals(layoutPolicy))
        {
            // A CVOM value other than the three known ones gives null, so callers must handle a
            // missing policy.
            return LayoutPolicy.LAYOUT_POLICY_AUTO;
        }
        else
            return null;
    }

    /**
     * Set the layout policy for the region element.
     * @see IRegion#setLayoutPolicy(LayoutPolicy)
     */
    public boolean setLayoutPolicy(LayoutPolicy layoutPolicy)
    {
        // Get the cvom layout policy
        VisuState layoutState;
        // Passing null throws NullPointerException here before the default branch is reached;
        // copyTo can pass null from getLayoutPolicy().
        switch (layoutPolicy)
        {
            case LAYOUT_POLICY_ALWAYS:
                layoutState = com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_ALWAYS;
                break;
            case LAYOUT_POLICY_NEVER:
                layoutState = com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_NEVER;
                break;
            case LAYOUT_POLICY_AUTO:
                layoutState = com.torvevia.visualization.graphic.IRegion.LAYOUT_POLICY_AUTO;
                break;
            default:
                // We could not match the requested layout policy to anything.
                return false;
        }

        // Reports whatever success the CVOM region returns.
        return m_cvomRegion.setLayoutPolicy(layoutState);
    }

    /**
     * Set the property value for the given property ID.
     * This calls setPropertyValue(propID, Object value) to set the value
     * in the CVOM Region.  It also synchronizes the cached FontColor value
     * with that which was sent in.
     * @param propId the property to change
     * @param value  a new value of this property
     */
    public void setPropertyValueInPlace(String propId, Object value)
    {
        // Look up the property definition to convert the value to the right type.
        IPropertyDef propDef = getRegionDef().getProperty(propId);
        // The value is converted using the type from the region definition; if propId is not
        // defined there, propDef is null and this throws.
        m_cvomRegion.setPropertyValue(propId, CVOMUtils.toVisuObject(
            propDef.getType(), value));

        // If this property value is a FontColor, copy the data from the
        // value sent in to the stored object.
        FontColor existingValue = m_eromFontColors.get(propId);
        // If propId has a cached FontColor, the value is assumed to be an IClone and is copied
        // into the cached object so references callers already hold stay current.
        if (existingValue != null)
        {
            ((IClone) value).copyTo(existingValue, true);
        }
    }

    /**
     * Set the property value for the given property ID.
     * If the value sent in is a FontColor object then the
     * values in the cvom region are preserved until pushPropertiesValues()
     * is called.
     * @see #setPropertyValueInPlace(String, Object)
     */
    public void setPropertyValue(String propId, Object value)
    {
        // This overload can cache a FontColor so that it is written back later by
        // pushPropertiesValues().
        FontColor oldFontColorValue;
        FontColor newFontColorValue;

        // If the value is a FontColor object then pass a clone of the sent
        // in object to the CVOM Region.  However, a copy of the
        // object sent in is preserved so that its contents can be
        // moved into the CVOM Region when pushPropertiesValues() is called.
        if (value instanceof FontColor)
        {
            // The current value is fetched first; as a side effect this puts any existing
            // FontColor in the cache.
            oldFontColorValue = (FontColor) getPropertyValue(propId);
            newFontColorValue = (FontColor) value;

            // The CVOM region gets a clone, so later edits to the caller's object do not reach it
            // directly.
            value = newFontColorValue.clone(true);

            // The old content is copied into the caller's object, so the caller's object only gets
            // the new data after pushPropertiesValues() or synchronization.
            oldFontColorValue.copyTo(newFontColorValue, true);

            // The cloned object is placed in the value list passed to the CVOM Region.
            // The actual object is stored.
            m_eromFontColors.put(propId, newFontColorValue);
        }

        // The cache now holds the caller's object, so setPropertyValueInPlace copies the clone
        // back into it.
        setPropertyValueInPlace(propId, value);
    }

    /**
     * Set the property value.
     * @see #setPropertyValue(String, Object)
     */
    public void setPropertyValue(IPropertyDef prop, Object value)
    {
        // Delegates by id so the FontColor caching applies to this overload too.
        setPropertyValue(prop.getId(), value);
    }

    /**
     * Set the property value.
     * @see #setPropertyValue(String, Object)
     */
    public void setPropertyValue(IPropertyDef prop, String value)
    {
        // Overload for String values; it takes the same path as the Object overload.
        setPropertyValue(prop.getId(), value);
    }

    /**
     * Get the CVOM properties to synchronize with the ERoMI properties
     */
    void synchronizePropertiesValues()
    {
        // Pulls the current CVOM values into the cached FontColor objects without replacing them,
        // so references handed out earlier stay valid.
        for (Map.Entry<String, FontColor> entry : m_eromFontColors.entrySet())
        {
            FontColor value = (FontColor) CVOMUtils.fromVisuObject(m_cvomRegion.getPropertyValue(entry.getKey()));

            // This assumes CVOM still returns a FontColor for every cached key; otherwise the cast
            // or the call throws.
            value.copyTo(entry.getValue(), true);
        }
    }

    /**
     * Updates property's value in the cvom Object
     */
    void pushPropertiesValues()
    {
        // Writes each cached FontColor, including any changes made by the caller, back into the
        // CVOM region.
        for (Map.Entry<String, FontColor> entry : m_eromFontColors.entrySet())
        {
            String key = entry.getKey();
            // The type comes from the live CVOM property's definition, so the key must still exist
            // on the region.
            PropertyDef.PropertyValueType propType = CVOMUtils.toPropertyValueType(m_cvomRegion.getProperty(key).getPropertyDef().getType());
            m_cvomRegion.setPropertyValue(key, CVOMUtils.toVisuObject(propType, entry.getValue()));
        }
    }

    /**
     * Get the property value.
     * @see IRegion#getPropertyValue(String)
     */
    public Object getPropertyValue(String propId)
    {
        // Get the value from the ERoMI cache if present.
        // The cache is needed for FontColors so that the values that a UI may
        // change in this object are not lost.  The potential for loss occurs
        // because the reference to the underlying object that is valid when
        // getPropertyValue() is called is not valid in any later invocations.
        if (m_eromFontColors.containsKey(propId))
        {
            // The same cached instance is returned on every call, so callers edit shared state.
            return m_eromFontColors.get(propId);
        }

        Object value = CVOMUtils.fromVisuObject (m_cvomRegion.getPropertyValue(propId));

        if (value instanceof FontColor)
        {
            // Only FontColor values are cached; other types are converted fresh on each call.
            m_eromFontColors.put(propId, (FontColor) value);
        }
        return value;
    }

    /**
     * Get the property value.
     * @see IRegion#getPropertyValue(String)
     */
    public Object getPropertyValue(IPropertyDef prop)
    {
        return getPropertyValue(prop.getId());
    }

    /**
     * Get the id of the current Node
     * @see IGraphicNode#getId()
     */
    public String getId()
    {
        return m_cvomRegion.getId();
    }

    /**
     * Returns node's UID
     * @see IGraphicNode#getUid()
     */
    public String getUid()
    {
        return m_cvomRegion.getUid();
    }

    /**
     * Returns the display name of the node
     * @see IGraphicNode#getName(Locale)
     */
    public String getName(Locale locale)
    {
        return m_cvomRegion.getName(locale);
    }

    /**
     * get the list of node's children. If the return is an empty list the node is a leaf.
     * @see IGraphicNode#getChildren()
     */
    public List<IGraphicNode> getChildren()
    {
        // Regions do not support children.
        return new ArrayList<IGraphicNode>();
    }

    /**
     *  get node's parent
     * @see IGraphicNode#getParent()
     */
    public IGraphicNode getParent()
    {
        // The parent is resolved through the node table on each call.
        return m_graphicNodeTable.getEROMIGraphicNode(m_cvomRegion.getParent(), IGraphicNode.class);
    }

    /**
     * Compares one property, and then all of its sub-properties, against the other region.
     */
    private boolean propertyHasContent(IRegion otherRegion, IPropertyDef propertyDef)
    {
        // A property the other region's definition lacks counts as a difference.
        if (otherRegion.getRegionDef().getProperty(propertyDef.getId()) == null)
        {
            return false;
        }

        Object value = getPropertyValue(propertyDef.getId());
        Object otherValue = otherRegion.getPropertyValue(propertyDef.getId());

        // IClone values are compared by content; other values use plain equality.
        if (value instanceof IClone)
        {
            if (!CloneUtil.hasContent(value, otherValue))
            {
                return false;
            }
        }
        else
        {
            if (!CloneUtil.equalObjects(value, otherValue))
            {
                return false;
            }
        }

        // Sub-properties are checked after the parent property; the first mismatch stops the walk.
        for (IPropertyDef childPropertyDef : propertyDef.getProperties())
        {
            if (!propertyHasContent(otherRegion, childPropertyDef))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Two regions match when they have the same id and the same values for every property in this
     * region's definition, checked recursively.
     */
    public boolean hasContent (Object obj)
    {
        // This also returns false for null.
        if (!(obj instanceof IRegion))
        {
            return false;
        }
        IRegion otherRegion = (IRegion) obj;

        // Compared with CloneUtil.equalStrings rather than String.equals.
        if (!CloneUtil.equalStrings(getId(), otherRegion.getId()))
        {
            return false;
        }

        // Only properties defined on this region are checked, so the test can hold in one
        // direction but not the other.
        for (IPropertyDef propertyDef : getRegionDef().getProperties())
        {
            if (!propertyHasContent(otherRegion, propertyDef))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies one property, and then all of its sub-properties, into the destination region.
     */
    private void propertyCopyTo(IRegion destRegion, IPropertyDef propertyDef)
    {
        // This read can also cache a FontColor as a side effect.
        Object value = getPropertyValue(propertyDef);
        if (value instanceof IClone)
        {
            ((IClone) value).copyTo(destRegion.getPropertyValue(propertyDef), true);
        }
        else
        {
            // Null values are skipped, so the destination keeps its own value.
            if (value != null)
            {
                destRegion.setPropertyValue(propertyDef, value);
            }
        }

        // Child properties are copied after the parent value has been written.
        for (IPropertyDef childPropertyDef : propertyDef.getProperties())
        {
            propertyCopyTo(destRegion, childPropertyDef);
        }
    }

    /**
     * The destination must be an IRegion, or the cast throws ClassCastException.
     */
    public void copyTo(Object dest)
    {
        IRegion destRegion = (IRegion) dest;
        // The ids are only checked when assertions are enabled.
        assert CloneUtil.equalStrings(getId(), destRegion.getId());

        // If this region's layout policy is unknown, the null passed here makes setLayoutPolicy
        // throw.
        destRegion.setLayoutPolicy(getLayoutPolicy());

        for (IPropertyDef propertyDef : getRegionDef().getProperties())
        {
            propertyCopyTo(destRegion, propertyDef);
        }
    }

    /**
     * Both arguments are stored by reference; the FontColor cache starts empty.
     */
    Region(com.torvevia.visualization.graphic.Region cvomRegion, GraphicNodeTable table)
    {
        m_cvomRegion = cvomRegion;
        m_graphicNodeTable = table;
    }
}
