package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.lov.ILOVRequestObject;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.Locale;

/**
 * Serializable to XML through IXMLSerializable. LOV request objects are held as a list of lists,
 * not a flat list.
 */
public interface IPromptRuntimeContext extends IXMLSerializable
{
	/**
	 * Return the prompting render units
	 * @return promptingRenderUnits
	 */
	public List<IPromptingRenderUnit> getPromptingRenderUnits();
	
	/**
	 * Return the Enterprise token
	 * @return enterpriseToken
	 */
	public String getEnterpriseSessionToken();
	
	/**
	 * Returns the list of the LOVRequestObject
	 */
	public ClonableList<ClonableList<ILOVRequestObject>> getLOVRequestObjects();
	
	/**
	 * Returns the locale
	 */
	public Locale getLocale();
	

	
}
