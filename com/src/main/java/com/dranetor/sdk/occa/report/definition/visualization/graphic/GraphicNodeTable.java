package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.ChartObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the nodes of the chart engine's graphic in the nodes of this package. Each engine node is
 * wrapped once per table, so repeated lookups return the same wrapper, with the values it caches.
 */
public class GraphicNodeTable
{
    /**
     * Keyed by identity, not equals, so two engine nodes that compare equal still get separate
     * wrappers. Entries are never removed here.
     */
    private final Map<Object, Object> m_wrappers = new IdentityHashMap<Object, Object>();

    /**
     * The chart the graphic belongs to, or null.
     */
    private ChartObject m_chartObject;

    public void setChartObject(ChartObject chartObject)
    {
        m_chartObject = chartObject;
    }

    /**
     * Returns the wrapper of an engine node, or null for a null node.
     */
    public <T> T wrap(Object cvomNode, Class<T> nodeClass)
    {
        // A null node maps to null without an entry, so optional lookups pass straight through.
        if (cvomNode == null)
        {
            return null;
        }
        Object wrapper = m_wrappers.get(cvomNode);
        if (wrapper == null)
        {
            // Created lazily on first lookup and kept from then on, so the values a wrapper caches
            // survive between lookups.
            wrapper = createWrapper(cvomNode);
            m_wrappers.put(cvomNode, wrapper);
        }
        // Class.cast throws ClassCastException when the node's wrapper is not a nodeClass.
        return nodeClass.cast(wrapper);
    }

    public <T> List<T> wrap(List<?> cvomNodes, Class<T> nodeClass)
    {
        // A null list gives an empty list. The result is a new list that keeps the engine order,
        // and null entries stay null.
        List<T> result = new ArrayList<T>();
        if (cvomNodes != null)
        {
            for (Object cvomNode : cvomNodes)
            {
                result.add(wrap(cvomNode, nodeClass));
            }
        }
        return result;
    }

    public <T> T getEROMIGraphicNode(Object cvomNode, Class<T> nodeClass)
    {
        return wrap(cvomNode, nodeClass);
    }

    public <T> T getEROMIGraphicDefNode(Object cvomDefNode, Class<T> nodeClass)
    {
        return wrap(cvomDefNode, nodeClass);
    }

    public <T> List<T> getEROMIGraphicDefNodes(List<?> cvomDefNodes, Class<T> nodeClass)
    {
        return wrap(cvomDefNodes, nodeClass);
    }

    /**
     * Writes the values that the wrapped regions hold back into the engine's regions.
     */
    public void pushPropertyValues()
    {
        // Only Region wrappers hold values to push; every other wrapper is skipped. Only regions
        // already wrapped by this table are visited.
        for (Object wrapper : m_wrappers.values())
        {
            if (wrapper instanceof Region)
            {
                ((Region) wrapper).pushPropertiesValues();
            }
        }
    }

    /**
     * The first matching type wins, so the order matters for an engine class that implements more
     * than one of these types. An unknown node type throws, naming its class.
     */
    private Object createWrapper(Object cvomNode)
    {
        if (cvomNode instanceof com.torvevia.visualization.graphic.IGraphic)
            return new Graphic((com.torvevia.visualization.graphic.IGraphic) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.Layer)
            return new Layer((com.torvevia.visualization.graphic.Layer) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.Region)
            return new Region((com.torvevia.visualization.graphic.Region) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.RegionDef)
            return new RegionDef((com.torvevia.visualization.graphic.RegionDef) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.LayerDef)
            return new LayerDef((com.torvevia.visualization.graphic.LayerDef) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.PropertyDef)
            return new PropertyDef((com.torvevia.visualization.graphic.PropertyDef) cvomNode, this);
        if (cvomNode instanceof com.torvevia.visualization.graphic.PublicGraphicDef)
            return new PublicGraphicDef((com.torvevia.visualization.graphic.PublicGraphicDef) cvomNode, this);
        throw new IllegalArgumentException(cvomNode.getClass().getName());
    }
}
