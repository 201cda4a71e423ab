package com.dranetor.sdk.occa.report.definition.visualization;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wrapper class of Crystal Vision object model provider description com.torvevia.visualization.ProviderDescription
 * 
 * Provides the convenience of managing a sequence of provider
 * 
 */
public class ProviderDescription  
{    
    // Cristal Vision Object Model Provider Description
    private com.torvevia.visualization.ProviderDescription  m_providerDescription;
          
        
    /**
     * Creates a ProviderDescription object
     * 
     * @param providerDescription Cristal Vision Object Model Provider Description
     */
    ProviderDescription(com.torvevia.visualization.ProviderDescription providerDescription)
    {
      // Every getter passes straight through to this wrapped description, so a null here makes
      // each getter throw.
      m_providerDescription = providerDescription;
    }
    
    /**
     * Get the provider id
     * 
     * @return The provider id
     */
    public String getId()
    {
      return m_providerDescription.getId();
    }
    
    /**
     * Get the provider name
     * 
     * @param locale the locale to get the name for
     * @return The provider name
     */
    public String getName(Locale locale)
    {
      return m_providerDescription.getName(locale);
    }
    
    /**
     * Get the provider description
     * 
     * @param locale the locale to get the description for
     * @return The provider description
     */
    public String getDescription(Locale locale)
    {
        return m_providerDescription.getDescription(locale);
    }
    
    /**
     * Get the Graphic Description Object with a specific Id
     * 
     * @param gdefId The Id of the Graphic
     * @return The Graphic Description
     */
    public com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription getGraphicDescription(String gdefId)
    {
      // Each call returns a new wrapper, so two calls with the same id give two objects that are
      // not the same instance.
      return new com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription(m_providerDescription.getGraphicDescription(gdefId));
    }

	/**
     * Get the collection of Graphic Description Object
     * 
     * @return The collection of Graphic Description
     */
	List<com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription> getGraphicDescriptionList() 
	{
		// Builds a new list on each call, in the same order as the provider's graphics array.
		// Changes to the list don't reach the provider.
		List<GraphicDescription> graphicDescriptions = new ArrayList<GraphicDescription>();
		com.torvevia.visualization.GraphicDescription[] cvomGraphicDescriptions = m_providerDescription.getGraphics();
		for (com.torvevia.visualization.GraphicDescription cvomGraphicDescription : cvomGraphicDescriptions) 
		{
			graphicDescriptions.add(new GraphicDescription(cvomGraphicDescription));
		}
		return graphicDescriptions;
	}

    /**
     * Get the languages supported
     * 
     * @return The languages supported
     */
    public int getSupportedLanguages()
    {
      // The supported languages come back as the int the wrapped description returns.
      return m_providerDescription.getSupportedLanguages();
    }
}
