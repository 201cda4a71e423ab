/*
 * Describes a named parameter with a prompt value type and a set of default values, each exposed
 * through a getter and setter pair.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IValues;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

public interface IParameter {
        String getName();
        void setName(String name);
        
        PromptValueType getValueType();
        void setValueType(PromptValueType type);
        
        IValues getDefaultValues();
        void setDefaultValues(IValues values);
}
