/*
 * Contract for a layer definition: it lists its region definitions and looks them up by id,
 * including dynamic regions.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

public interface ILayerDef extends IGraphicDefNode {
	public List<IRegionDef> getRegions();
	public IRegionDef getRegion(String id);
	public IRegionDef getDynamicRegion(String id);
}
