/*
 * Subclasses the field-range-item add action and clears its add flag, marking a removal.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveFieldRangeItemAction extends AddFieldRangeItemAction
{
    RemoveFieldRangeItemAction()
    {
        m_ForAdd = false;
    }
}
