/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import com.torvevia.visualization.feed.definition.DataContainerDef;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.torvevia.visualization.graphic.LayerDef;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.PublicGraphicDef;
import com.torvevia.visualization.graphic.RegionDef;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The graphics the providers of a providers file offer. The file is looked up as a resource in
 * com/torvevia/visualization/resources/; when there is none of that name, the stand-in's own
 * providers.xml is read. Its regions and feeds are shared by all its graphics:
 * <pre>
 * &lt;providers&gt;
 *   &lt;provider id="businessgraphics" name="..."&gt; &lt;graphic id="businessgraphics/vertical_bar" name="..."/&gt; ...
 *   &lt;region id="root/title"&gt; &lt;property id="label" type="STRING" default=""/&gt; ...
 *   &lt;feed name="Values"&gt; &lt;container type="MEASUREVALUES" axis="" min="1" max="unbounded"/&gt; ...
 * </pre>
 */
public class VisualizationEngine
{
    private static final String RESOURCES = "com/torvevia/visualization/resources/";
    private static final Map<String, VisualizationEngine> ENGINES = new HashMap<String, VisualizationEngine>();

    private final List<ProviderDescription> m_providers = new ArrayList<ProviderDescription>();

    public static VisualizationEngine getInstance(String providersFile)
    {
        synchronized (ENGINES)
        {
            VisualizationEngine engine = ENGINES.get(providersFile);
            if (engine == null)
            {
                engine = new VisualizationEngine(providersFile);
                ENGINES.put(providersFile, engine);
            }
            return engine;
        }
    }

    private VisualizationEngine(String providersFile)
    {
        ClassLoader loader = VisualizationEngine.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(RESOURCES + providersFile);
        if (in == null)
        {
            in = loader.getResourceAsStream(RESOURCES + "providers.xml");
        }
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            in.close();
            List<RegionDef> regions = new ArrayList<RegionDef>();
            NodeList regionElements = root.getElementsByTagName("region");
            for (int i = 0; i < regionElements.getLength(); i++)
            {
                Element region = (Element) regionElements.item(i);
                List<PropertyDef> properties = new ArrayList<PropertyDef>();
                NodeList propertyElements = region.getElementsByTagName("property");
                for (int j = 0; j < propertyElements.getLength(); j++)
                {
                    Element property = (Element) propertyElements.item(j);
                    VisuObjectType type = VisuObjectType.valueOf(property.getAttribute("type"));
                    String states = property.getAttribute("states");
                    properties.add(new PropertyDef(property.getAttribute("id"), type,
                            VisuObject.parse(type, property.getAttribute("default")),
                            (states.length() == 0) ? null : states.split(",")));
                }
                regions.add(new RegionDef(region.getAttribute("id"), properties));
            }
            List<FeedDef> feeds = new ArrayList<FeedDef>();
            NodeList feedElements = root.getElementsByTagName("feed");
            for (int i = 0; i < feedElements.getLength(); i++)
            {
                Element feed = (Element) feedElements.item(i);
                NodeList containerElements = feed.getElementsByTagName("container");
                DataContainerDef[] containers = new DataContainerDef[containerElements.getLength()];
                for (int j = 0; j < containers.length; j++)
                {
                    Element container = (Element) containerElements.item(j);
                    String max = container.getAttribute("max");
                    containers[j] = new DataContainerDef(DataContainerType.valueOf(container.getAttribute("type")),
                            container.getAttribute("axis"), Integer.parseInt(container.getAttribute("min")),
                            max.equals("unbounded") ? Integer.MAX_VALUE : Integer.parseInt(max));
                }
                feeds.add(new FeedDef(feed.getAttribute("name"), containers));
            }
            DataFeedDefinition feedDefinition = new DataFeedDefinition(feeds.toArray(new FeedDef[feeds.size()]));
            NodeList providerElements = root.getElementsByTagName("provider");
            for (int i = 0; i < providerElements.getLength(); i++)
            {
                Element provider = (Element) providerElements.item(i);
                NodeList graphicElements = provider.getElementsByTagName("graphic");
                GraphicDescription[] graphics = new GraphicDescription[graphicElements.getLength()];
                for (int j = 0; j < graphics.length; j++)
                {
                    Element graphic = (Element) graphicElements.item(j);
                    String id = graphic.getAttribute("id");
                    graphics[j] = new GraphicDescription(id, graphic.getAttribute("name"),
                            new PublicGraphicDef(id, new LayerDef("main", regions)), feedDefinition);
                }
                m_providers.add(new ProviderDescription(provider.getAttribute("id"), provider.getAttribute("name"), graphics));
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read the providers file " + providersFile, e);
        }
    }

    public ProviderDescription[] getProviders()
    {
        return m_providers.toArray(new ProviderDescription[m_providers.size()]);
    }

    /**
     * Returns null when no provider offers a graphic of that id.
     */
    public GraphicDescription getGraphicDescription(String graphicId)
    {
        for (ProviderDescription provider : m_providers)
        {
            GraphicDescription graphic = provider.getGraphicDescription(graphicId);
            if (graphic != null)
                return graphic;
        }
        return null;
    }
}
