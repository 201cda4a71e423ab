/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization;

import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.graphic.Layer;
import com.torvevia.visualization.graphic.Property;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.Region;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuTemplateManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A graphic of a chart: its kind and the values of the properties of its regions. Nothing is drawn
 * by this stand-in.
 */
public class GraphicInstance
{
    private static final String KEY_GRAPHIC = "graphic";
    private static final String KEY_LAYOUT = "@layout";
    private static int s_nextUid = 0;

    private final VisualizationEngine m_engine;
    private GraphicDescription m_description;
    private Layer m_mainLayer;
    private final IGraphic m_graphic = new IGraphic()
    {
        public String getId()
        {
            return m_description.getId();
        }

        public GraphicDescription getGraphicDescription()
        {
            return m_description;
        }

        public Layer getMainLayer()
        {
            return m_mainLayer;
        }

        public boolean hasRegion(String path)
        {
            return m_mainLayer.getRegion(path) != null;
        }

        public Region getRegion(String path)
        {
            return m_mainLayer.getRegion(path);
        }

        public VisuObject getPropertyValue(String path, String propId)
        {
            Region region = m_mainLayer.getRegion(path);
            return (region == null) ? null : region.getPropertyValue(propId);
        }

        public void setPropertyValue(String path, String propId, Object value)
        {
            Region region = m_mainLayer.getRegion(path);
            if (region == null || !region.hasProperty(propId))
                throw new IllegalArgumentException("The graphic has no property " + path + "|" + propId);
            if (value instanceof String)
                value = VisuObject.parse(region.getProperty(propId).getPropertyDef().getType(), (String) value);
            region.setPropertyValue(propId, (VisuObject) value);
        }
    };

    GraphicInstance(VisualizationEngine engine, String graphicId)
    {
        m_engine = engine;
        turnTo(graphicId);
    }

    public IGraphic getGraphic()
    {
        return m_graphic;
    }

    public Region getRegion(String path)
    {
        return m_mainLayer.getRegion(path);
    }

    public String getPublicGraphicId()
    {
        return m_description.getId();
    }

    public String getGraphicId()
    {
        return m_description.getId();
    }

    public String getGraphicDefId()
    {
        return m_description.getGraphicDef().getId();
    }

    public Feeder getFeeder()
    {
        return new Feeder(m_description.getFeedDefinition());
    }

    /**
     * Makes this a graphic of another kind. Values of the regions and properties the new kind also
     * has are kept.
     *
     * @throws IllegalArgumentException when no provider offers a graphic of that id
     */
    public void turnTo(String graphicId)
    {
        GraphicDescription description = m_engine.getGraphicDescription(graphicId);
        if (description == null)
        {
            throw new IllegalArgumentException("No provider offers the graphic " + graphicId);
        }
        Layer oldLayer = m_mainLayer;
        m_description = description;
        synchronized (GraphicInstance.class)
        {
            m_mainLayer = new Layer(description.getGraphicDef().getLayerDef(), "G" + (s_nextUid++));
        }
        if (oldLayer != null)
        {
            for (Region oldRegion : oldLayer.getRegions())
            {
                Region region = m_mainLayer.getRegion(oldRegion.getId());
                if (region == null)
                    continue;
                region.setLayoutPolicy(oldRegion.getLayoutPolicy());
                for (Property property : propertiesOf(oldRegion))
                {
                    Property newProperty = region.getProperty(property.getPropertyDef().getId());
                    if (newProperty != null && newProperty.getPropertyDef().getType() == property.getPropertyDef().getType())
                        region.setPropertyValue(property.getPropertyDef().getId(), property.getValue());
                }
            }
        }
    }

    private static List<Property> propertiesOf(Region region)
    {
        List<Property> properties = new ArrayList<Property>();
        for (PropertyDef propertyDef : region.getRegionDef().getProperties())
            properties.add(region.getProperty(propertyDef.getId()));
        return properties;
    }

    /**
     * Gives the properties the values of the native template of this kind of graphic, as read by
     * the template managers.
     *
     * @param template unused: the native template is the one the template managers read
     */
    public void importNativeTemplate(Object template)
    {
        for (String[] value : VisuTemplateManager.getTemplateValues(getGraphicId()))
        {
            Region region = m_mainLayer.getRegion(value[0]);
            Property property = (region == null) ? null : region.getProperty(value[1]);
            if (property != null)
                region.setPropertyValue(value[1], VisuObject.parse(property.getPropertyDef().getType(), value[2]));
        }
    }

    /**
     * Writes the kind of graphic and the layout policy and property values of each region.
     */
    public void serialize(OutputStream out) throws IOException
    {
        Properties values = new Properties();
        values.setProperty(KEY_GRAPHIC, getGraphicId());
        for (Region region : m_mainLayer.getRegions())
        {
            values.setProperty(region.getId() + "|" + KEY_LAYOUT, region.getLayoutPolicy().getId());
            for (Property property : propertiesOf(region))
            {
                if (property.getValue() != null)
                    values.setProperty(region.getId() + "|" + property.getPropertyDef().getId(), property.getValue().format());
            }
        }
        values.store(out, null);
    }

    static GraphicInstance deserialize(VisualizationEngine engine, InputStream in) throws IOException
    {
        Properties values = new Properties();
        values.load(in);
        GraphicInstance instance = new GraphicInstance(engine, values.getProperty(KEY_GRAPHIC));
        for (String key : values.stringPropertyNames())
        {
            int sep = key.indexOf('|');
            Region region = (sep < 0) ? null : instance.getRegion(key.substring(0, sep));
            if (region == null)
                continue;
            String propId = key.substring(sep + 1);
            if (propId.equals(KEY_LAYOUT))
                region.setLayoutPolicy(new VisuState(values.getProperty(key)));
            else if (region.hasProperty(propId))
                region.setPropertyValue(propId, VisuObject.parse(region.getProperty(propId).getPropertyDef().getType(), values.getProperty(key)));
        }
        return instance;
    }
}
