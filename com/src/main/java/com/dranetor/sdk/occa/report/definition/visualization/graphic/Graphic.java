/*
 * Presents the chart engine's graphic as the root node of this package's tree, built on the engine
 * graphic's main layer. The constructor hands that main layer and the node table to the layer
 * base, so region lookups go through the table and repeated lookups return the same wrappers.
 * copyTo and hasContent both walk this graphic's regions and find each matching region in the
 * other graphic by id and index together.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps the chart engine's graphic: the regions of its main layer, addressed by path.
 */
public class Graphic extends GraphicLayerBase implements IGraphic
{
    private final com.torvevia.visualization.graphic.IGraphic m_cvomGraphic;

    /**
     * Created by a node table, which passes itself in, so the regions of this graphic are wrapped
     * by that same table.
     */
    Graphic(com.torvevia.visualization.graphic.IGraphic cvomGraphic, GraphicNodeTable graphicNodeTable)
    {
        super(cvomGraphic.getMainLayer(), graphicNodeTable);
        m_cvomGraphic = cvomGraphic;
    }

    /**
     * Returns the id of the graphic, e.g. "businessgraphics/vertical_bar".
     */
    public String getId()
    {
        return m_cvomGraphic.getId();
    }

    public String getUid()
    {
        // The uid is taken from the main layer rather than from the engine graphic itself.
        return m_cvomGraphic.getMainLayer().getUid();
    }

    public String getName(Locale locale)
    {
        return m_cvomGraphic.getGraphicDescription().getName(locale);
    }

    /**
     * The regions of the main layer are the children of the graphic.
     */
    public List<IGraphicNode> getChildren()
    {
        return new ArrayList<IGraphicNode>(getRegions());
    }

    public IGraphicNode getParent()
    {
        // Null marks the graphic as the root of the node tree.
        return null;
    }

    public GraphicDescription getGraphicDescription()
    {
        return new GraphicDescription(m_cvomGraphic.getGraphicDescription());
    }

    /**
     * Regions that dest does not have are skipped.
     */
    public void copyTo(IGraphic dest)
    {
        for (IRegion region : getRegions())
        {
            // A region is matched by id and index together, so two regions with the same id but
            // different indexes are paired separately.
            IRegion destRegion = dest.getRegion(region.getId(), region.getIndex());
            if (destRegion != null)
            {
                region.copyTo(destRegion);
            }
        }
    }

    public boolean hasContent(IGraphic other)
    {
        if (other == null || !CloneUtil.equalStrings(getId(), other.getId()))
        {
            return false;
        }
        List<IRegion> regions = getRegions();
        // Unequal region counts fail early; the loop then checks only that each of this graphic's
        // regions has the same content as its match in other.
        if (regions.size() != other.getRegions().size())
        {
            return false;
        }
        for (IRegion region : regions)
        {
            // When other has no region with this id and index, null is passed and the region's own
            // hasContent decides the result.
            if (!region.hasContent(other.getRegion(region.getId(), region.getIndex())))
            {
                return false;
            }
        }
        return true;
    }
}
