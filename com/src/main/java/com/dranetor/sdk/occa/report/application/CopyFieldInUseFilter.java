/*
 * Copy filter that accepts only parameter fields whose usage has the in-use bit set; any other
 * field is not copied.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ParameterField;

class CopyFieldInUseFilter implements ICopyFieldFilter
{
    public boolean NeedCopyField(IField field)
    {
        if (field instanceof ParameterField)
        {
            ParameterField parameterField = (ParameterField)field;
            // E.g. usage 5 passes because bit 1 is set, usage 4 does not.
            int usage = parameterField.getUsage();
            // in-use bit
            if ((usage & 1) != 0)
                return true;
        }
        return false;
    }
}
