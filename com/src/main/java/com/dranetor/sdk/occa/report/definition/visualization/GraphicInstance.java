package com.dranetor.sdk.occa.report.definition.visualization;

import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataContainerDef;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.Graphic;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.GraphicNodeTable;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Wrapper class of Crystal Vision object graphic instance com.torvevia.visualization.GraphicInstance
 *
 * Provides the convinience of managing a sequence of graphic-template pair 
 *
 */
public class GraphicInstance implements IXMLSerializable 
{
	
	// graphic instance from Crystal Vision Object Model
	private com.torvevia.visualization.GraphicInstance   m_cvomGraphicInstance; 
	
	// graphic node table to be used for returning graphic
	private GraphicNodeTable m_graphicNodeTable;
	
	// used for serialization
	private static final String XML_TAG_CONTENT = "Content";
	/**
	 * Holds the serialized bytes read from the Content element until endElement rebuilds the
	 * wrapped instance from them. After that it is set back to null.
	 */
	private ByteArray m_serializedContent;
	
	// reference to chartObject
	private ChartObject m_chartObject;

    //Axis ID
    private final String XAxisID = "AA1";
    private final String YAxisID = "AA2";
    private final String MeasureValuesGroupID = "MG1";

	//template manager for visualization
	private static final com.torvevia.visualization.graphic.VisuTemplateManager templateMgr =
		new com.torvevia.visualization.graphic.VisuTemplateManager();

	static { // initialize template manager with our 3tf templateset
		// This runs once, when the class loads, so every instance shares one template set. The
		// resource is found through the template manager's own class loader.
		String myTemplates = "com/torvevia/visualization/resources/tpl.xml";
		InputStream is = templateMgr.getClass().getClassLoader().getResourceAsStream(myTemplates);
		templateMgr.read(is);
	}

	/**
	 * Ids that start with "pfj" get their 3TF settings imported. Any other id gets the standard
	 * style. A null id throws once the prefix check runs.
	 */
	public static GraphicInstance createGraphicInstance(String graphicId) {
		GraphicInstance g = VisualizationClient.getGraphicInstance(graphicId);
		if (graphicId.startsWith("pfj")) { //$NON-NLS-1$
			g.import3TF();
		} else {
			g.applyStandardStyle();
		}
		return g;
	}

	public static GraphicInstance createGraphicInstance() {
		// With no id given, the default is the "pfjgraphics/bar" graphic, and its 3TF template is
		// imported.
		GraphicInstance g = VisualizationClient.getGraphicInstance("pfjgraphics/bar"); //$NON-NLS-1$
		g.import3TF();
		return g;
	}

	/**
	 * Constructor
	 * 
	 * Creates the graphic instance object
	 */
	public GraphicInstance()
	{
	}

	/**
	 * Constructor
	 * 
	 * Creates the graphic instance object
	 * 
	 * @param graphicInstance The CVOM graphic instance to wrap
	 */
	public GraphicInstance(com.torvevia.visualization.GraphicInstance graphicInstance)
	{
		m_cvomGraphicInstance = graphicInstance;
		// Builds a node table for the new instance. Any chart object already set is passed on to
		// that table.
		resetGraphicNodeTable();
	}
	
	
	/**
	 * Get a root node of this graphic instance
	 * 
	 * @return IGraphic object root node
	 */
	public IGraphic getGraphic() {
		if(m_cvomGraphicInstance != null) {
			// Returns null while nothing is wrapped. Otherwise the node table maps the wrapped
			// root graphic to its IGraphic node.
			return m_graphicNodeTable.getEROMIGraphicNode(m_cvomGraphicInstance.getGraphic(), IGraphic.class);
		} else {
			return null;
		}
	}
	
	/**
	 * Transform this graphic instance to a new graphic using graphic id
	 * 
	 * @param graphicId graphic id of the new graphic to be used to transform to from the current one.
	 */
	public void cvomTurnTo(String graphicId) {	
		// The old id has to be read before turnTo, because turnTo replaces it. The styling
		// branches below depend on where the graphic came from.
		String oldGraphicId = getPublicGraphicId();		
		m_cvomGraphicInstance.turnTo(graphicId);

        // If the graphic Id is PFJ(Crystal Graphics), the settings will be imported from 3tf
		if (graphicId.startsWith("pfj")) { //$NON-NLS-1$
			import3TF();
        }
        else if (oldGraphicId.startsWith("pfj")) { //$NON-NLS-1$	// Converting from CG to a standard chart
			applyStandardStyle();
        }
        else if (oldGraphicId.equalsIgnoreCase("businessgraphics/vertical_bar"))
        {
            // Converting from a vertical bar chart
            CVOMUtils.applyPFJStyleToSpecificBGChart(m_cvomGraphicInstance.getGraphic(), true);
        }
        else 
        {
            // convert current standard to another standard
            CVOMUtils.applyPFJStyleToSpecificBGChart(m_cvomGraphicInstance.getGraphic(), false);
        }
		// Nodes cached in the old table belong to the previous graphic, so a fresh table is built
		// after every turn.
		resetGraphicNodeTable();
	}
	
	/**
	 * Transform this graphic instance into a new CG graphic. 
	 * Properties currently set will be discarded 
	 * 
	 * @param graphicId Graphic id to turn to
	 */	
	public void pfjTurnTo(String graphicId){	
		GraphicInstance pfjGraphic = VisualizationClient.getGraphicInstance(graphicId);
		// Takes the factory's new instance as it is, so every earlier property is dropped.
		// m_chartObject is kept, and the reset below gives it to the new table.
		m_cvomGraphicInstance = pfjGraphic.m_cvomGraphicInstance;
		import3TF();
		resetGraphicNodeTable();
	}

	/**
	 * Apply standard style to the graphic instance
	 */
	private void applyStandardStyle(){
		CVOMUtils.applyPFJStyleToBGChart(m_cvomGraphicInstance.getGraphic());

		// Make title invisible
		com.torvevia.visualization.graphic.IGraphic graphic = m_cvomGraphicInstance.getGraphic();
		String TITLE_REGION = "root/title";  //$NON-NLS-1$
		String VISIBLE = "visible"; //$NON-NLS-1$ 
		String DEFAULT_TITLE_VISIBILITY = "never";  //$NON-NLS-1$ 
        // Only if the region is available and the region has a visible property
		if (graphic.getRegion(TITLE_REGION) != null && graphic.getPropertyValue(TITLE_REGION, VISIBLE) != null) 
        {
    		graphic.setPropertyValue(TITLE_REGION, VISIBLE, DEFAULT_TITLE_VISIBILITY);
        }
	}
	
	
	/**
	 * get PublicGraphicId 
	 * 
	 * @return Public graphic id 
	 */
	public String getPublicGraphicId(){
		return m_cvomGraphicInstance.getPublicGraphicId();
	}

	/**
	 * Import 3TF template into graphic
	 */
	private void import3TF() {
		// This check is stricter than the "pfj" prefix the callers test. An id that starts with
		// "pfj" but not "pfjgraphics" imports nothing.
		if (m_cvomGraphicInstance.getPublicGraphicId().startsWith("pfjgraphics")) { //$NON-NLS-1$
			m_cvomGraphicInstance.importNativeTemplate(null);
		}
	}

  /** 
   * Clone this object.  The returned object will be equal but not the same instance.
   * @return a copy of this object.
   * @see Object#clone()
   */
  public GraphicInstance clone()
  {
    // The copy starts with no chart object, since copyTo never copies m_chartObject.
    GraphicInstance newGraphicInstance = new GraphicInstance();
    this.copyTo(newGraphicInstance);
    return newGraphicInstance;
  }
  
  /** 
   * Copy this object to the given graphic instance.
   * @param destGraphicInstance the graphic instance to copy to
   */
	public void copyTo(GraphicInstance destGraphicInstance)
  {	  
		// An empty source leaves the destination empty too, with a fresh node table.
		if (m_cvomGraphicInstance == null) {
			destGraphicInstance.m_cvomGraphicInstance = null;
			destGraphicInstance.resetGraphicNodeTable();
		}
		else
		{
			// The destination keeps its own CVOM instance only when its graphic description id
			// matches this one. Otherwise it gets a fresh instance from the factory before the
			// properties are copied.
			if(destGraphicInstance.m_cvomGraphicInstance == null || !CloneUtil.equalStrings(
					m_cvomGraphicInstance.getGraphic().getGraphicDescription().getId(), 
					destGraphicInstance.getGraphic().getGraphicDescription().getId())) 
			{
				destGraphicInstance.m_cvomGraphicInstance = VisualizationClient.getGraphicInstance(
						m_cvomGraphicInstance.getGraphic().getGraphicDescription().getId()).m_cvomGraphicInstance;
				destGraphicInstance.resetGraphicNodeTable();
			}
			((Graphic)getGraphic()).copyTo(destGraphicInstance.getGraphic());
			// The copied property values are pushed from the destination's node table into its
			// CVOM graphic.
			destGraphicInstance.m_graphicNodeTable.pushPropertyValues();
		}
  }

	
	/**
	 * Resets the graphic node table upon creation and/or import of graphic instance
	 */
	private void resetGraphicNodeTable(){
        // Detaches the old table from the chart object before it is replaced. After that, only the
        // current table refers to it.
        if (m_graphicNodeTable != null)
		{
            m_graphicNodeTable.setChartObject(null);
        }
        m_graphicNodeTable = new GraphicNodeTable();
		m_graphicNodeTable.setChartObject(m_chartObject);
	}
	
	/**
	 * Comparison by content
	 *
	 * @param obj The object to compare to 
	 * @return true iff this object has content equal to obj
	 */
	public boolean hasContent(Object obj){
		if(!(obj instanceof GraphicInstance)) {
			return false;
		}
		GraphicInstance otherGraphicInstance = (GraphicInstance)obj;
		
		//if either side is null it is only equal to the other if both sides are null
		if(!(m_cvomGraphicInstance != null && otherGraphicInstance.m_cvomGraphicInstance != null)) {
			return m_cvomGraphicInstance == otherGraphicInstance.m_cvomGraphicInstance;
		}
		
		if(!((Graphic)getGraphic()).hasContent(otherGraphicInstance.getGraphic())) {
			return false;
		}
		
		return true;
	}
	
  //
  // serialization/descrialization methods
  //
  
	public java.lang.Object createMember(String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext xmlctx, java.util.Map objState, boolean[] bLoaded) 
	{
		Object newObj = null;
		// Only the Content element is read. Its object is stored as the ByteArray that endElement
		// uses to rebuild the graphic.
		if (eleName.equals(XML_TAG_CONTENT))
		{
			newObj = ClassFactory.createObject(attrs, xmlctx, bLoaded);
			if (newObj != null)
				m_serializedContent = (ByteArray) newObj;
		}
		return newObj;
	}
	
	public void endElement(String eleName, java.util.Map objState) {
		// A null or empty element name marks the end of this object. The rebuild happens once, and
		// clearing the bytes afterwards stops a second rebuild.
		if ((eleName == null || eleName.length() == 0) && (m_serializedContent != null)) {
			ByteArrayInputStream in = new ByteArrayInputStream(m_serializedContent.getBytes());
			m_cvomGraphicInstance = 
				VisualizationClient.getGraphicInstance(in).m_cvomGraphicInstance;
            resetGraphicNodeTable();
			m_serializedContent = null;
		}	
	}

	public void readElement(String eleName, String sVal, org.xml.sax.Attributes attrs, java.util.Map objState) {
	}

	public void save(XMLWriter xmlw, XMLSerializationContext xmlctx) throws java.io.IOException 
	{
		String sTag = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTag);
		xmlw.writeStartElement(sTag, attrs);
		saveContents(xmlw, xmlctx);
		xmlw.writeEndElement(sTag);
	}

	public void save(XMLWriter xmlw, String sTag, XMLSerializationContext xmlctx) throws java.io.IOException 
	{
		// Objects are written under version "2".
		xmlw.writeStartObjectElement(sTag, "2", this, xmlctx); //$NON-NLS-1$
		saveContents(xmlw, xmlctx);
		xmlw.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter xmlw, XMLSerializationContext xmlctx) throws IOException {
        // When nothing is wrapped, no Content element is written. Reading that XML back leaves the
        // instance empty.
        if(m_cvomGraphicInstance != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            m_cvomGraphicInstance.serialize(out);
            xmlw.writeObjectElement(new ByteArray(out.toByteArray()), XML_TAG_CONTENT, xmlctx);
        }
	}

	public void startElement(String eleName, java.util.Map objState, org.xml.sax.Attributes attrs) {
	}	
	
	/**
	 * Set reference to chart object on first assignment 
	 * @param chartObject Chart Object
	 */
	public void setChartObject(ChartObject chartObject) {
		// Only the first non-null assignment sticks. Passing null leaves the field open to be set
		// later.
		if(m_chartObject == null) {
			
			m_chartObject = chartObject;
			
			// set chart object to graphic node table here when it is non-null
			if(m_graphicNodeTable != null) {
				m_graphicNodeTable.setChartObject(m_chartObject);
			}
		}
	}

	/**
	 * 
	 * @return the internal CVOM graphic instance object 
	 */
	public com.torvevia.visualization.GraphicInstance getInternalCVOMObject() {
		return m_cvomGraphicInstance;
	}

	/**
	 * Returns Locale String list of placements which are part of the Design View
	 * @param locale
	 * @return List of placements
	 */
	public List<String> getDesignViewPlacements(Locale locale) {
		// Only tree maps and tag clouds list placements; every other graphic gets an empty list.
		// Placements are feed names that hold measure values, and a name already listed is
		// skipped.
		List<String> placementsList = new ArrayList<String>();
        // Only if it is BGTreeMap or BGTagCloudChart 
        String graphicId = m_cvomGraphicInstance.getGraphicId();
        if (CVOMUtils.isBGTreeMap(graphicId) ||
			CVOMUtils.isBGTagCloud(graphicId))
        {
            Feeder feeder = m_cvomGraphicInstance.getFeeder();
            DataFeedDefinition dataFeedDefinition = feeder.getDataFeedDefinition();
            FeedDef[] feedDefs = dataFeedDefinition.getFullFeedDefList(true);
            for (FeedDef feedDef : feedDefs)
            {
                DataContainerDef[] dataContainerDefs = feedDef.getDataContainerDefList();
                for (DataContainerDef dataContainerDef: dataContainerDefs)
                {
                    // Check for measure 
                    if (DataContainerType.MEASUREVALUES.equals(dataContainerDef.getType()))
                    {
                        String placement = feedDef.getName(locale);
                        if (!placementsList.contains(placement))
                            // If the Measure is required it should be added to the front of the list
                            if (dataContainerDef.getMin() > 0)
                            {
                                // Inserting at index 0 puts a required measure ahead of the
                                // optional ones. When there are several required ones, each later
                                // one goes in front of the earlier ones.
                                placementsList.add(0,placement);
                            }
                            else 
                            {
                                placementsList.add(placement);
                            }
                    }
                }
            }
        }
        return placementsList;
	}

	/**
	 * Get Maximum Axis Groups assigned to the Largest axis
	 * @param isSeries
	 * @return
	 */
	public int getMaxAxisGroups(boolean isSeries) {		
		// Only if it is BGTagCloudChart
		if ((CVOMUtils.isBGTagCloud(m_cvomGraphicInstance.getGraphicId()) && 
				isSeries == false) ||
				// if it is boxplot chart
                CVOMUtils.isBGBoxplot(m_cvomGraphicInstance.getGraphicId())||
                // only dimension allowed is catergory @create default
                (CVOMUtils.isBGWaterfall(m_cvomGraphicInstance.getGraphicId()) && 
                    isSeries == false))
        {
            // only 1 dimension allowed for CatInCol States
            return 1;
        }
        else if ((CVOMUtils.isBGTreeMap(m_cvomGraphicInstance.getGraphicId())||
        		CVOMUtils.isGeoMap(m_cvomGraphicInstance.getGraphicId())) &&
                isSeries == false)
        {
            // 2 dimensions allowed for the category axis
            return 2;
        }
        else if (CVOMUtils.isGeoMap(m_cvomGraphicInstance.getGraphicId()) &&
        			isSeries == true)
        {
        	// A series request on a geo map ends here. Other graphics go on to the feed scan
        	// below, which checks the series axis "AA2" or the category axis "AA1".
        	return 0;
        }
        else
        {
            // check for the maximum of DimensionSHierarchy type of feeddef for dimension
            Feeder feeder = m_cvomGraphicInstance.getFeeder();
            DataFeedDefinition dataFeedDefinition = feeder.getDataFeedDefinition();
            FeedDef[] feedDefs = dataFeedDefinition.getFullFeedDefList(true);
            for (FeedDef feedDef : feedDefs)
            {
                DataContainerDef[] dataContainerDefs = feedDef.getDataContainerDefList();
                for (DataContainerDef dataContainerDef: dataContainerDefs)
                {
                    // check for dimension only
                    if (DataContainerType.DIMENSIONSHIERARCHY.equals(dataContainerDef.getType()))
                    {
                        // Check for dimension only
                        if (dataContainerDef.getAxisId().equalsIgnoreCase(isSeries ? YAxisID : XAxisID))
                        {
                            // Any dimension-hierarchy container on the axis means that axis has no
                            // upper limit.
                            return Integer.MAX_VALUE;
                        }
                    }
                }
            }
            
            // A graphic with no dimension on the axis allows no groups on it.
            return 0;
        }
	}

	/**
	 * Get the minimum Axis Groups assigned to the Largest axis
	 * @param isSeries
	 * @return
	 */
	public int getMinAxisGroups(boolean isSeries) {		
		// Only if it is boxplot
        if (CVOMUtils.isBGBoxplot(m_cvomGraphicInstance.getGraphicDefId()))
        {
            // only 1 dimension allowed for CatInCol States
            return 1;
        }
        else
        {
            // check for the minimum of DimensionHierarchy type of feeddef for dimension
            Feeder feeder = m_cvomGraphicInstance.getFeeder();
            // Returns the minimum of the first dimension-hierarchy container found on the axis.
            // Later containers are not looked at.
            DataFeedDefinition dataFeedDefinition = feeder.getDataFeedDefinition();
            FeedDef[] feedDefs = dataFeedDefinition.getFullFeedDefList(true);
            for (FeedDef feedDef : feedDefs)
            {
                DataContainerDef[] dataContainerDefs = feedDef.getDataContainerDefList();
                for (DataContainerDef dataContainerDef: dataContainerDefs)
                {
                    // check for dimension only
                    if (DataContainerType.DIMENSIONSHIERARCHY.equals(dataContainerDef.getType()))
                    {
                        // Check for dimension only
                        if (dataContainerDef.getAxisId().equalsIgnoreCase(isSeries ? YAxisID : XAxisID))
                            return dataContainerDef.getMin();
                    }
                }
            }
            
            // No dimension on the axis means no minimum.
            return 0;
        }
	}

	/**
	 * Get Maximum number of Measure ValueGroups
	 * @return
	 */
	public int getMaxMeasureValueGroups() {
	    int num = 0;
        Feeder feeder = m_cvomGraphicInstance.getFeeder();
        DataFeedDefinition dataFeedDefinition = feeder.getDataFeedDefinition();
        FeedDef[] feedDefs = dataFeedDefinition.getFullFeedDefList(true);
        for (FeedDef feedDef : feedDefs)
        {
            DataContainerDef[] dataContainerDefs = feedDef.getDataContainerDefList();
            for (DataContainerDef dataContainerDef: dataContainerDefs)
            {
                // Check for measure 
                if (DataContainerType.MEASUREVALUES.equals(dataContainerDef.getType()))
                {
                    int max = dataContainerDef.getMax();
                    // Stops at the first unbounded maximum, so adding further maxima can't
                    // overflow.
                    if (max == Integer.MAX_VALUE)
                        return max;
                    // The maxima of all measure containers are added up. For example, maxima of 1
                    // and 2 give 3.
                    num = num + max;
                }
            }
        }
	    return num;
    }

	 /**
     * Get Minimum number of Measure ValueGroups
     * @return
     */
	public int getMinMeasureValueGroups() {
	    int num = 0;
        Feeder feeder = m_cvomGraphicInstance.getFeeder();
        DataFeedDefinition dataFeedDefinition = feeder.getDataFeedDefinition();
        FeedDef[] feedDefs = dataFeedDefinition.getFullFeedDefList(true);
        for (FeedDef feedDef : feedDefs)
        {
            DataContainerDef[] dataContainerDefs = feedDef.getDataContainerDefList();
            for (DataContainerDef dataContainerDef: dataContainerDefs)
            {
                // Check for measure 
                if (DataContainerType.MEASUREVALUES.equals(dataContainerDef.getType()))
                {
                    // The largest single minimum wins; the minima are not added up. For example,
                    // minima of 1 and 2 give 2, not 3.
                    if (dataContainerDef.getMin() > num)
                        num = dataContainerDef.getMin();
                }
            }
        }
        return num;
    }
	
	
}
