package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IRepositoryObject;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.UUID;

/**
 * Represents an interface to a group of prompts containing prompt _name, _type and _id.
 */
public interface IPromptID extends IXMLSerializable, IRepositoryObject
{
    /**
     * Gets the PromptID.
     */
    UUID getID();
    
    /**
     * Gets the Prompt Name.
     */
    String getName();
    
    /**
     * Gets the Prompt Object Type.
     */
    PromptObjectType getObjectType();
    
    /**
     * Gets the enterprise URI of the InfoObject.
     */
    String getEnterpriseURI();
}
