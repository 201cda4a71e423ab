package com.torvevia.prompting.objectmodel.common;

import com.torvevia.prompting.exceptions.PromptingException;

import java.util.UUID;

/**
 * This interface provides the non-object-model-specific implementation methods that load prompting objects.
 */
public interface IPromptingObjectLoader
{	
    /**
     * Loads a prompt as a prompting object of type IPromptID.
     * @param key the UUID of the prompting object to load.
     * @return the prompting object.
     * @throws PromptingException if the prompting service encounters an error.
     */
    public IPromptID load(final UUID key) throws PromptingException;
	
    /**
     * Loads a prompt as a prompting object of the specified type.
     * @param enterpriseUUID the UUID of the prompting object to load.
     * @param promptObjectType the type of the prompting object to load.
     * @return the prompting object.
     * @throws PromptingException if the prompting service encounters an error.
     */
    public IPromptID load(final UUID enterpriseUUID, final PromptObjectType promptObjectType) throws PromptingException;

}
