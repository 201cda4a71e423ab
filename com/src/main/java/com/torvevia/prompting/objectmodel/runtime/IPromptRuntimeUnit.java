package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.internal.IClone;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.UUID;

/**
 * Serializable to XML and cloneable through IClone. Prompt IDs come back grouped as a list of
 * lists, and fetching them may throw PromptingException.
 */
public interface IPromptRuntimeUnit extends IXMLSerializable,IClone
{
	/**
	 * Get the name of the prompt runtime unit
	 */
	public String getName();
	
	/**
	 * Get the description of the prompt runtime unit
	 */
	public String getDescription();
	
	/**
	 * Get the LOV Network of the prompt runtime unit
	 */
	public ILOVNetwork getLOVNetwork();

	/**
	 * Get the LOV Data of the prompt runtime unit
	 */
	public ILOVDataSource getLOVDataSource();

	/**
	 * Get all the Prompt IDs of the prompt runtime unit
	 */
	
	public List<List<UUID>> getAllPromptingPromptIDs()throws PromptingException;

	/**
	 * Get if the unit is a DB Connection unit
	 */
	
	public boolean isDBConnectionUnit();
	
}
