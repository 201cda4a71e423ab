package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * An IRegion is associated with an IRegionDef.
 */
public interface IRegion extends IGraphicNode
{
    /**
     * Get the region index.
     * Regions with non-negative index are unique in the graphic.
     * Regions with the negative index are still active but may have homonyms in the graphic.
     * @return the region index.
     */
    int getIndex();

    /**
     * Get the region definition for this region.
     * @return the region definition for this region.
     */
    IRegionDef getRegionDef();

    /**
     * Set the property value.
     * @param propId the id of the property to change
     * @param value a new value of this property
     */
    void setPropertyValue(String propId, Object value);

    /**
     * Set the property value.
     * @param prop the property to change
     * @param value a new value of this property
     */
    void setPropertyValue(IPropertyDef prop, Object value);

    /**
     * Get the property value.
     * @param propId the property id to get
     * @return the property value
     */
    Object getPropertyValue(String propId);

    /**
     * Get the property value.
     * @param prop the property to change
     * @return the property value
     */
    Object getPropertyValue(IPropertyDef prop);

    /**
     * The Layout policy describes when the region element has to be layouted
     * in the graphic window.
     * Choose the LAYOUT_POLICY_AUTO if the region depends on the graphic context,
     * the LAYOUT_POLICY_ALWAYS if the trigger is too heavy for a simple change of the selection state,
     * the LAYOUT_POLICY_NEVER for a region totally independent from the selection state.
     * Objects visualized in selection state use this policy as well
     * @param layoutPolicy
     * @return success of operation (false - unresolved layoutPolicy)
     */
    boolean setLayoutPolicy(LayoutPolicy layoutPolicy);

    /**
     * Get the layout policy for the region element.
     * @return
     */
    LayoutPolicy getLayoutPolicy();

    /**
     * Check whether the given object is a region with the same id and property values.
     * @param obj
     * @return
     */
    boolean hasContent(Object obj);

    /**
     * Copy the layout policy and property values of this region to the given region.
     * @param dest
     */
    void copyTo(Object dest);

    /**
     * Layout policy: see IRegion.setLayoutPolicy().
     */
    enum LayoutPolicy
    {
        /**
         * Layout depends on the graphic context and is decided per change.
         */
        LAYOUT_POLICY_AUTO,

        /**
         * Layout is redone every time, including on a selection-only change.
         */
        LAYOUT_POLICY_ALWAYS,

        /**
         * Layout is independent of the selection state.
         */
        LAYOUT_POLICY_NEVER
    }
}
