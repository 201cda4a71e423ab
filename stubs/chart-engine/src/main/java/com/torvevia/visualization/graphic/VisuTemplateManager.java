/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads template sets: for a kind of graphic, the property values its native template gives.
 * Templates read by any manager are known to every graphic instance.
 * <pre>
 * &lt;templates&gt;
 *   &lt;template graphic="pfjgraphics/bar"&gt;
 *     &lt;value region="root/title" property="visible"&gt;always&lt;/value&gt;
 * </pre>
 */
public class VisuTemplateManager
{
    private static final Map<String, List<String[]>> TEMPLATES = new HashMap<String, List<String[]>>();

    /**
     * Reads a template set; a null stream adds no template.
     */
    public void read(InputStream in)
    {
        if (in == null)
        {
            return;
        }
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList templates = root.getElementsByTagName("template");
            synchronized (TEMPLATES)
            {
                for (int i = 0; i < templates.getLength(); i++)
                {
                    Element template = (Element) templates.item(i);
                    List<String[]> values = new ArrayList<String[]>();
                    NodeList valueElements = template.getElementsByTagName("value");
                    for (int j = 0; j < valueElements.getLength(); j++)
                    {
                        Element value = (Element) valueElements.item(j);
                        values.add(new String[] {value.getAttribute("region"), value.getAttribute("property"), value.getTextContent()});
                    }
                    TEMPLATES.put(template.getAttribute("graphic"), values);
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot read the template set", e);
        }
    }

    /**
     * Returns the values of the template of a kind of graphic, as {region, property, text} triples;
     * an empty list when there is none.
     */
    public static List<String[]> getTemplateValues(String graphicId)
    {
        synchronized (TEMPLATES)
        {
            List<String[]> values = TEMPLATES.get(graphicId);
            return (values == null) ? new ArrayList<String[]>() : new ArrayList<String[]>(values);
        }
    }
}
