package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

/**
 * A serializable list of prompting render units.
 * @see IPromptingRenderUnit 
 */
public interface IPromptingRenderContext 
	extends IXMLSerializable,List<IPromptingRenderUnit>
{
}
