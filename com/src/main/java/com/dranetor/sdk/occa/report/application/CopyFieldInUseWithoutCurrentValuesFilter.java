/*
 * Copy filter that accepts parameter fields that have no current values, are in use and are not
 * hidden; any other field is not copied.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ParameterField;

class CopyFieldInUseWithoutCurrentValuesFilter implements ICopyFieldFilter
{
    public boolean NeedCopyField(IField field)
    {
        if (field instanceof ParameterField)
        {
            ParameterField parameterField = (ParameterField)field;
            // Fields that already hold current values are rejected before usage is read.
            int size = parameterField.getCurrentValues().size();
            if (size == 0)
            {
                // E.g. usage 1 passes, usage 5 fails on the hidden bit and usage 0 fails as not in
                // use.
                int usage = parameterField.getUsage();
                // in use (bit 1) and not hidden (bit 4)
                if (((usage & 1) != 0) && ((usage & 4) == 0) )
                    return true;
            }
        }
        return false;
    }
}
