package com.torvevia.reports.crprompting.xiobjectmodel;

/**
 * A prompt group of the repository: a name, a description, its prompts and the URI of its list of
 * values.
 */
public interface IPromptGroup
{
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public IPrompts getPrompts();
    public void setPrompts(IPrompts prompts);
    public String getLOVURI();
    public void setLOVURI(String lovURI);
}
