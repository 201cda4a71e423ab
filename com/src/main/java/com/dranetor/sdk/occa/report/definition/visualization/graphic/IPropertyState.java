package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.Locale;

/**
 * An IPropertyState is the PropertyState interface and acts as wrapper for
 * properties state
 */
public interface IPropertyState
{
    /**
     * Returns property's state ID
     * @return String
     */
    String getId();

    /**
     * Return the display name of the current Node
     * @param locale Locale
     * @return String
     */
    String getName(Locale locale);

    /**
     * Return the description of the current Node
     * @param locale Locale
     * @return String
     */
    String getDescription(Locale locale);

    /**
     * Return the visibility of the current Node in relation to the UI
     * @return PropertyDefVisibilityType
     */
    PropertyDefVisibilityType getVisibility();

    /**
     * Returns true if the current state is linked to a node
     * @return
     */
    boolean isNode();
}
