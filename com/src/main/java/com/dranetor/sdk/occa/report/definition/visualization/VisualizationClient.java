package com.dranetor.sdk.occa.report.definition.visualization;

import com.torvevia.visualization.GraphicInstanceFactory;
import com.torvevia.visualization.VisualizationEngine;
import com.dranetor.reports.common.CrystalGraphicsUtil;

import java.io.InputStream;

/**
 * Base class for visualization library calls.
 * 
 * Creates graphic instances, from a graphic id or from serialized content,
 * through an internally cached factory.
 */
public abstract class VisualizationClient 
{
	private static GraphicInstanceFactory graphicInstanceFactory;
	private static final Object mutex = new Object();

	/**
	 * Create the factory instance
	 */
	private static GraphicInstanceFactory createFactory() {

		// The lite providers file is used only when the light graphics library is turned on.
		String graphicsProviderFile = "crystal_reports_cvom_providers.xml"; //$NON-NLS-1$
		if (CrystalGraphicsUtil.useLightGraphicsLibrary()) {
			graphicsProviderFile = "crystal_reports_cvom_providers_lite.xml"; //$NON-NLS-1$
		}

		VisualizationEngine visuEngine = VisualizationEngine.getInstance(graphicsProviderFile);
		com.torvevia.visualization.VisualizationClient client = 
			new com.torvevia.visualization.VisualizationClient(visuEngine, 
				12,
																 null,null);
		return client.getGraphicInstanceFactory();
	}

	/**
	 * Set the factory instance.  Useful if the user wants their own GraphicInstanceFactory.
	 * 
	 * @param factory the new factory object.
	 */
	public static void setGraphicsInstanceFactory(GraphicInstanceFactory factory)
	{
		// Replaces the cached factory. Instances made before the call keep the factory's output
		// they already got, and later calls use the new one.
		synchronized(mutex) {
			graphicInstanceFactory = factory;
		}
	}
	/**
	 * Return the Factory instance, which is cached internally.
	 * 
	 * @return The factory instance
	 */
	public static GraphicInstanceFactory getGraphicInstanceFactory(){
		synchronized(mutex) {
			// The first caller creates the factory while holding the lock, so it is built only
			// once even when threads race.
			if (graphicInstanceFactory == null) {
				graphicInstanceFactory = createFactory();
			}
		}
		// The field is read after the lock is released. A concurrent set can therefore change
		// which factory a later call sees.
		return graphicInstanceFactory;
	}

  /**
   * Get the corresponding graphic instance based on given id<br>
   * 
   * @param   graphicId The id of graphic.
   * @return      The graphic instance.
   */
	public static GraphicInstance getGraphicInstance(String graphicId) {
		// Each call wraps a new CVOM instance in a new GraphicInstance with its own node table and
		// no chart object.
		return new GraphicInstance(getGraphicInstanceFactory().getGraphicInstance(graphicId));
  }
  
  /**
   * Get the graphic instance from the input
   * 
   * @param in
   * @return the graphic instance
   */
	public static GraphicInstance getGraphicInstance(InputStream in) {
		// Rebuilds an instance from the serialized bytes. endElement relies on this to restore
		// saved content.
		return new GraphicInstance(getGraphicInstanceFactory().getGraphicInstance(in));
	}
}
