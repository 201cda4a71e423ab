/*
 * Contract for a graphic layer instance: its definition, property get and set addressed by path
 * and property name, and region lookup by id or by id and index.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

public interface ILayer extends IGraphicLayerBase {
	public ILayerDef getLayerDef();
	
	public Object getPropertyValue(String path, String propertyName);
	public void setPropertyValue(String path, String propertyName, Object newValue);
		
	//Regions depended members (IRegion)
	public List<IRegion> getRegions();
	public IRegion getRegion(String id);
	public IRegion getRegion(String id, int index);
}
