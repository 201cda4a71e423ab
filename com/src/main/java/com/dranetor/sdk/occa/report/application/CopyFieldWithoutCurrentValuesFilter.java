/*
 * Copy filter that accepts parameter fields with no current values and no hidden bit, whether or
 * not they are in use.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ParameterField;

class CopyFieldWithoutCurrentValuesFilter implements ICopyFieldFilter
{
    public boolean NeedCopyField(IField field)
    {
        if (field instanceof ParameterField)
        {
            ParameterField parameterField = (ParameterField)field;
            int size = parameterField.getCurrentValues().size();
            if (size == 0)
            {
                // E.g. usage 0 or 1 passes, usage 4 or 5 does not.
                int usage = parameterField.getUsage();
                // not hidden (bit 4)
                if ((usage & 4) == 0)
                    return true;
            }
        }
        return false;
    }
}
