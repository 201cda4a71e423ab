package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Represents a prompt value, the base of discrete and range values.
 * 
 */
public interface IValue extends IXMLSerializable, IClone
{
    
    /**
     * Gets a value indicating whether or not the value is null.
     */
    boolean getIsNull();

    /**
     * Sets the value to indicate that it is null.
     */
    void setIsNull();
}
