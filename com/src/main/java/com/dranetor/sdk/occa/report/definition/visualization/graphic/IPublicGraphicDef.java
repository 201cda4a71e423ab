package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Public view of a graphic definition: region lookups on top of the generic definition-node API.
 */
public interface IPublicGraphicDef extends IGraphicDefNode
{
    /**
     * Get the root of the regions structure used in this graphic
     * @return the root of the regions structure used in this graphic
     */
    IRegionDef getRegionRoot();

    /**
     * Get the region with the specified id, if it exists.
     * @param id the id to search the region for.
     * @return the region with the specified id if found or null if not found.
     */
    IRegionDef getRegion(String id);

}
