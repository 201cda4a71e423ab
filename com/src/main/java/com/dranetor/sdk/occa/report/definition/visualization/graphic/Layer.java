/*
 * Adapts an underlying torvevia graphic Layer to ILayer by delegating getters to it. Returned
 * nodes are turned into SDK interfaces through the inherited node table, so callers never see the
 * underlying types.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

public class Layer extends GraphicLayerBase implements ILayer {
	/**
	 * Typed reference to the wrapped layer, needed for the layer-specific calls getLayerDef,
	 * getParent and getChildren.
	 */
	private com.torvevia.visualization.graphic.Layer layer;
	
	Layer(com.torvevia.visualization.graphic.Layer layer, GraphicNodeTable graphicNodeTable){
		super(layer, graphicNodeTable);
		this.layer = layer;
	}

	/**
	 * Get the definition this Layer was 
	 * created from.
	 * @return LayerDef
	 */
	public ILayerDef getLayerDef() {
		return nodeTable.wrap(layer.getLayerDef(), ILayerDef.class);
	}

	public IGraphicNode getParent() {
		return nodeTable.wrap(layer.getParent(), IGraphicNode.class);
	}

	public String getUid() {
		return layer.getUid();
	}

	public final List<IGraphicNode> getChildren() {
		return nodeTable.wrap(layer.getChildren(), IGraphicNode.class);
	}

	public String getName() {
		return layer.getName();
	}
}
