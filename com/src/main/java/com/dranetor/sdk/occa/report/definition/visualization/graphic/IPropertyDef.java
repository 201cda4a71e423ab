package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a property of a region: its type, visibility, states and default value.
 */
public interface IPropertyDef extends IGraphicDefNode
{
    PropertyDef.PropertyValueType getType();

    PropertyDefVisibilityType getVisibility();

    /**
     * Returns the sub-properties shown while the property is in the given state.
     */
    List<IPropertyDef> getProperties(String stateId);

    /**
     * The sub-properties of the definition, without selecting a state.
     */
    List<IPropertyDef> getProperties();

    /**
     * Returns the states of a state property, or null for any other type.
     */
    ArrayList<IPropertyState> getStateList();

    /**
     * The ids that can be passed as stateId to getProperties(String).
     */
    String[] getStateIds();

    Object getDefaultValue();

    PropertyDefRestrictions getRestrictions();
}
