package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.Locale;

/**
 * Base of the wrappers of the chart engine's definition nodes (layer, region and property
 * definitions).
 */
public abstract class GraphicDefNode implements IGraphicDefNode
{
    /**
     * Wraps nodes for callers that hold no node table of their own. Its wrappers are shared by
     * every graphic.
     */
    protected static final GraphicNodeTable GraphicNodeAdapter = new GraphicNodeTable();

    /**
     * The table this node was wrapped by; it wraps the nodes this node hands out.
     */
    protected final GraphicNodeTable m_graphicNodeTable;

    private final com.torvevia.visualization.graphic.GraphicDefNode m_cvomDefNode;

    /**
     * Package-private: wrappers are built by a GraphicNodeTable, which passes itself in as table.
     */
    GraphicDefNode(com.torvevia.visualization.graphic.GraphicDefNode cvomDefNode, GraphicNodeTable table)
    {
        m_cvomDefNode = cvomDefNode;
        m_graphicNodeTable = table;
    }

    /**
     * The id and name are read from the engine node on each call and are not cached here.
     */
    public String getId()
    {
        return m_cvomDefNode.getId();
    }

    public String getName(Locale locale)
    {
        return m_cvomDefNode.getName(locale);
    }
}
