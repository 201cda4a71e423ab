package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

/**
 * Each IGraphicTableDef has an IRegionDefTable that describes the types of regions that
 * it supports.  This table contains IRegionDef objects.
 */
public interface IRegionDef extends IGraphicDefNode
{
    /**
     * Gets the current visibility of the Region.
     * @return
     */
    RegionDef.RegionDefVisibility getVisibility();

    /**
     * Get the property table for this RegionDef.
     * @return the property table for this RegionDef.
     */
    List<IPropertyDef> getProperties();

    /**
     * Get the first found property by the id.
     * @param key the key id to search in property list
     * @return the first found property by the id.
     */
    IPropertyDef getProperty(String key);

    /**
     * Lists all subregions available in this region.
     * @return the list of subregions (possibly an empty list)
     */
    List<IRegionDef> getRegions();

    /**
     * Looks up for a subregion in the list.
     * @param id the key to search the region in the list
     * @return the subregion or null if not found in the list.
     */
    IRegionDef getRegion(String id);
}
