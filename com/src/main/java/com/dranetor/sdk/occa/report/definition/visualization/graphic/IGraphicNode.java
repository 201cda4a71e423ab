package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;
import java.util.Locale;

/**
 * A node of a graphic: the graphic itself, a layer or a region.
 */
public interface IGraphicNode
{
    /**
     * Returns the id of the node, e.g. "root/title" for a region.
     */
    String getId();

    /**
     * Returns the id that is unique in the graphic.
     */
    String getUid();

    String getName(Locale locale);

    /**
     * Returns the children of the node; an empty list for a leaf.
     */
    List<IGraphicNode> getChildren();

    /**
     * Returns null for the graphic itself, which is the root of the tree.
     */
    IGraphicNode getParent();
}
