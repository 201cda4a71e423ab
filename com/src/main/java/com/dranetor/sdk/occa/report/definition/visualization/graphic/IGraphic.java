package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription;

/**
 * The root node of a chart's graphic: the regions of its main layer and the description of the
 * kind of graphic it is.
 */
public interface IGraphic extends IGraphicLayerBase
{
    /**
     * Describes the kind of graphic. hasContent compares kinds by getId, not by this description.
     */
    GraphicDescription getGraphicDescription();

    /**
     * Copies the layout policy and property values of every region to the same region of dest.
     */
    void copyTo(IGraphic dest);

    /**
     * Returns true when other is a graphic of the same kind whose regions hold the same values.
     */
    boolean hasContent(IGraphic other);
}
