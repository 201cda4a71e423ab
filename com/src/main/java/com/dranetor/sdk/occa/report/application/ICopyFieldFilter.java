package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IField;

/**
 * Decides which fields ParameterFieldController.conditionallyCopyFields copies.
 */
interface ICopyFieldFilter
{
    /**
     * Returns true to copy the field; false leaves it out of the copy.
     */
    public boolean NeedCopyField(IField field);
}
