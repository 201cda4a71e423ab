package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.IActionObject;

/**
 * This class extends ActionNode to concretely represent the BOE action object
 * node.
 * <p>
 * DC Area : Take Action Service / Take Action Service
 * 
 */
public class ActionObject extends ActionNode implements IActionObject
{
    /**
     * Starts with empty name, description and CUID and no parent.
     */
    ActionObject()
    {
        super();
    }
    
    /**
     * Constructs a new ActionObject with the given report name, report description and report CUID.
     * 
     * @param name Report name, a string
     * @param description Report description, a string
     * @param cuid Report CUID, a string
     */
    ActionObject(String name, String description, String cuid)
    {
        // Arguments are stored as given, including null.
        super(name, description, cuid);
    }
}
