/*
 * Declares one pick-list column as get/set pairs for its name, field identifier, value type and
 * visibility, serializable to XML and cloneable.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Represents an interface to a Pick List Column.
 */
public interface IPromptPickListColumn extends IXMLSerializable, IClone 
{
    String getName();
    void setName(String sName);
    
    String getFieldID();
    void setFieldID(String sFieldID);
    
    /**
     * Uses the same PromptValueType that prompts report through getValueType.
     */
    PromptValueType getValueType();
    void setValueType(PromptValueType valueTypeNew);
    
    boolean getVisible();
    void setVisible(boolean bVisible);
}
