/*
 * Formula-field add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveFormulaFieldAction extends AddFormulaFieldAction
{
    RemoveFormulaFieldAction()
    {
        super();

        m_Type = 7;
        m_ForAdd = false;
    }
}
