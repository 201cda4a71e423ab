/*
 * Adapts an underlying torvevia LayerDef to ILayerDef by wrapping each region definition it
 * returns as an IRegionDef.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

public class LayerDef extends GraphicDefNode implements ILayerDef {
	private com.torvevia.visualization.graphic.LayerDef layerDef;
	
	LayerDef(com.torvevia.visualization.graphic.LayerDef layerDef, GraphicNodeTable graphicNodeTable){
		super(layerDef, graphicNodeTable);
		this.layerDef=layerDef;
	}
	

	/**
	 * These calls use the static GraphicNodeAdapter.wrap rather than an instance node table, so
	 * the graphicNodeTable passed to the constructor is not consulted for region lookups.
	 */
	public List<IRegionDef> getRegions() {
		return GraphicNodeAdapter.wrap(layerDef.getRegions(), IRegionDef.class);
	}


	public IRegionDef getRegion(String id) {
		return GraphicNodeAdapter.wrap(layerDef.getRegion(id), IRegionDef.class);
	}

	public IRegionDef getDynamicRegion(String id) {
		return GraphicNodeAdapter.wrap(layerDef.getDynamicRegion(id), IRegionDef.class);
	}
}
