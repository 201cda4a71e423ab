package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.internal.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A unit of prompt runtime units to be rendered.
 * @see IPromptRuntimeUnit
 * @see IPromptRuntimeContext
 * @see IPromptingInfoProvider
 */
public interface IPromptingRenderUnit extends IXMLSerializable,IClone
{
	/**
	 * Gets the URL of the renderer.
	 * @return RendererURL
	 */
	public String getRendererURL();
	
	
	/**
	 * Gets the prompt runtime units.
	 * @return PromptRuntimeUnits
	 */
	public PromptRuntimeUnits getRuntimeUnits();
	

}
