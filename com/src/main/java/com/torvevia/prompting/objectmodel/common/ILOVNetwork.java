package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.torvevia.lov.ILOVDataSource;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * A network of prompts that share one list-of-values data source; a prompt may require the values
 * of other prompts of the network.
 */
public interface ILOVNetwork extends IPromptID, IClone
{
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public void setEnterpriseURI(String uri);
    public ILOVDataSource getLOVDataSource();
    public void setLOVDataSource(ILOVDataSource lovDataSource);
    public Collection<IPrompt> getAllPrompts();
    /**
     * Each prompt comes after the prompts of this network that it requires.
     */
    public List<IPrompt> getHierarchicalPrompts();
    /**
     * In LOVNetwork, null is returned when no prompt of the network has that UUID.
     */
    public IPrompt getPrompt(UUID promptUUID);
    public int getNumPrompts();
    public void addPrompt(IPrompt prompt);
}
