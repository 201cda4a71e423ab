package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.Locale;

/**
 * An IPropertyState wrapper over the PropertyState interface.
 */
public class PropertyState implements IPropertyState
{
    /**
     * Package-private field; equals, hashCode and toString all delegate to it.
     */
    com.torvevia.visualization.graphic.PropertyState propertyState;

    /**
     * Constructor for a PropertyState object.
     * @param propertyState
     */
    PropertyState(com.torvevia.visualization.graphic.PropertyState propertyState)
    {
        this.propertyState = propertyState;
    }

    /**
     * Returns property's state ID
     * @see IPropertyState#getId()
     */
    public String getId()
    {
        return propertyState.getId();
    }

    /**
     * Return the display name of the current Node
     * @see IPropertyState#getName(Locale)
     */
    public String getName(Locale locale)
    {
        return propertyState.getName(locale);
    }

    /**
     * Return the description of the current Node
     * @see IPropertyState#getDescription(Locale)
     */
    public String getDescription(Locale locale)
    {
        return propertyState.getDescription(locale);
    }

    /**
     * Get the visibility of the property. The visibility may be used by
     * the UI to decide whether and how the current state is shown to the end user.
     * @see IPropertyState#getVisibility()
     */
    public PropertyDefVisibilityType getVisibility()
    {
        return PropertyDefVisibilityType.convertFromCVOM(propertyState.getVisibility());
    }

    /**
     * Returns true if the current state is linked to a node
     * @see IPropertyState#isNode()
     */
    public boolean isNode()
    {
        return propertyState.isNode();
    }

    /**
     * Definition of equals method for IPropertyState type
     */
    @Override
    public boolean equals(Object obj)
    {
        // This test also rejects other IPropertyState implementations, so equality only holds
        // between PropertyState wrappers.
        if (!(obj instanceof PropertyState)) return false;
        PropertyState other = (PropertyState)obj;
        // Two wrappers that both hold null count as equal.
        if (propertyState == null)
        {
            return (other.propertyState == null);
        }
        return propertyState.equals(other.propertyState);
    }

    /**
     * Definition of hashCode method for IPropertyState type
     */
    @Override
    public int hashCode()
    {
        // This throws if the wrapped state is null, even though equals accepts null. Keep it
        // consistent with equals, which compares the wrapped objects.
        return propertyState.hashCode();
    }

    /**
     * Definition of toString method for IPropertyState type
     */
    @Override
    public String toString()
    {
        return propertyState.toString();
    }
}
