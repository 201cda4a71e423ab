package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.torvevia.visualization.graphic.VisuObjectType;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An IPropertyDef object defines a property type and/or subproperties.
 */
public class PropertyDef extends GraphicDefNode implements IPropertyDef
{
    /**
     * Property value type. For details see comments in CVOM.
     * see @IPropertyDef.getType()
     */
    public enum PropertyValueType
    {
        /**
         * Bool property value type
         */
        BOOL,

        /**
         * Integer property value type
         */
        INTEGER,

        /**
         * Double property value type
         */
        DOUBLE,

        /**
         * String property value type
         */
        STRING,

        /**
         * FontColor property value type
         */
        FONTCOLOR,

        /**
         * Color property value type
         */
        COLOR,

        /**
         * State property value type
         */
        STATE,

        /**
         * Texture property value type
         */
        TEXTURE,

        /**
         * Fill property value type
         */
        FILL,

        /**
         * Gradient property value type
         */
        GRADIENT,

        /**
         * ColorZones property value type
         */
        COLORZONES,

        /**
         * Icon property value type
         */
        ICON,

        /**
         * Alignment property value type
         */
        ALIGNMENT,

        /**
         * ColorPalette property value type
         */
        COLORPALETTE,

        /**
         * Image property value type
         */
        IMAGE,

        /**
         * Palette property value type
         */
        PALETTE,

        /**
         * Format property value type
         */
        FORMAT
    }

    /**
     * The wrapped definition; every getter in this class reads through it.
     */
    private com.torvevia.visualization.graphic.PropertyDef m_propertyDef;
    /**
     * Built once in the constructor and never null; a property without restrictions gets the
     * shared empty instance.
     */
    private PropertyDefRestrictions restrictions;

    /**
     * NodeType is converted to PropertyValueType.
     * @return
     */
    public PropertyValueType getType()
    {
        // Only the wrapped type is read here; converting it to PropertyValueType is left to
        // CVOMUtils.
        VisuObjectType type = m_propertyDef.getType();
        return CVOMUtils.toPropertyValueType(type);
    }

    /**
     * Get the visibility of the property.  The visibility may be used by
     * the UI to decide whether and how the property is shown to the end user.
     * @return
     */
    public PropertyDefVisibilityType getVisibility()
    {
        return PropertyDefVisibilityType.convertFromCVOM(m_propertyDef.getVisibility());
    }

    /**
     * Get the list of sub-properties for the given state id.
     * @param stateId state id to search
     * @return list of subproperties defined in the given state id.
     */
    public List<IPropertyDef> getProperties(String stateId)
    {
        // Wrapped child nodes are mapped back to their EROMI wrappers through the shared node
        // table.
        return m_graphicNodeTable.getEROMIGraphicDefNodes(m_propertyDef.getProperties(stateId), IPropertyDef.class);
    }

    /**
     * Gets the current list of state for this property (possibly an empty
     * table) or null if this property doesn't have states.
     * @return the current list of state or null if not found.
     */
    public ArrayList<IPropertyState> getStateList()
    {
        // Null and empty mean different things: null means the property has no states, empty means
        // it has states but none are listed.
        List<com.torvevia.visualization.graphic.PropertyState> cvomList = m_propertyDef.getStateList();

        // If there are no states, return null.
        if (cvomList == null)
        {
            // Null is passed on rather than turned into an empty list, so callers can still tell
            // "no states" from "zero states".
            return null;
        }

        // Convert from the CVOM list of states to the EROMI equivalents.
        ArrayList<IPropertyState> retVal = new ArrayList<IPropertyState>(cvomList.size());

        // A new wrapper is built for every state on each call, so two calls return different
        // objects; PropertyState.equals compares the wrapped states, not the wrappers.
        for (com.torvevia.visualization.graphic.PropertyState cvomState : cvomList)
        {
            retVal.add(new PropertyState(cvomState));
        }

        return retVal;
    }

    /**
     * Gets the array of possible state IDs for this property (possibly an empty
     * array) or null if this property doesn't have states.
     * @return the array of possible state IDs of null if not found.
     */
    public String[] getStateIds()
    {
        // Returned as is, with the same null versus empty meaning as getStateList().
        return m_propertyDef.getStateIds();
    }

    /**
     * Gets a list of sub-properties for the current property.
     * @return a list of sub-properties for the current property.
     */
    public List<IPropertyDef> getProperties()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNodes(m_propertyDef.getProperties(), IPropertyDef.class);
    }

    /**
     * Get the default value.  This may be a variety of types.  If not present this returns null if
     * there is no restriction that this property be non-null.
     * @return the default value. This may be a variety of types.  If not present this returns null if
     * there is no restriction that this property be non-null.
     */
    public Object getDefaultValue()
    {
        // The wrapped default value is converted to its EROMI form on each call.
        return CVOMUtils.fromVisuObject(m_propertyDef.getDefaultValue());
    }

    /**
     * Get the PropertyDefRestrictions object that is associated with this PropertyDef.
     * The result is one of:
     * IntegerRestrictions, DoubleRestrictions, StringRestrictions or EmptyRestrictions.
     * @return the PropertyDefRestrictions object that is associated with this PropertyDef.
     */
    public PropertyDefRestrictions getRestrictions()
    {
        return restrictions;
    }

    /**
     * Constructor for a new PropertyDef object.
     * @param propertyDef
     * @param table
     */
    PropertyDef(com.torvevia.visualization.graphic.PropertyDef propertyDef, GraphicNodeTable table)
    {
        super(propertyDef, table);

        m_propertyDef = propertyDef;

        // Resolved once here, so getRestrictions() always returns the same object for this
        // definition.
        restrictions = PropertyDefRestrictions.createRestrictions(propertyDef.getRestrictions());
    }
}
