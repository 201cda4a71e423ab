/*
 * Keeps the filter state for whole-filter actions: the target filter, its type, and its text and
 * formula null treatment before and after the change.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.IFilter;

abstract class ModifyFilterActionBase extends ModifyElementAction
{

    FilterType m_FilterType;
    String m_OldFilterText;
    String m_NewFilterText;
    IFilter m_Filter;
    FormulaNullTreatment m_OldNullTreatment;
    FormulaNullTreatment m_NewNullTreatment;

    ModifyFilterActionBase()
    {
        m_FilterType = FilterType.record;
        m_OldFilterText = "";
        m_NewFilterText = "";
        m_Filter = null;
        // Both treatments default to asException, the same value setFilter falls back to when it
        // gets a null filter.
        m_OldNullTreatment = FormulaNullTreatment.asException;
        m_NewNullTreatment = FormulaNullTreatment.asException;
    }

    void setFilter(FilterType filterType, IFilter filter)
    {
        m_FilterType = filterType;
        m_Filter = filter;
        if(m_Filter != null)
        {
            // The old text and treatment are captured from the filter as it stands when it is set;
            // with no filter the text becomes null rather than empty.
            m_OldFilterText = m_Filter.computeText();
            m_OldNullTreatment = m_Filter.getFormulaNullTreatment();
        } else
        {
            m_OldFilterText = null;
            m_OldNullTreatment = FormulaNullTreatment.asException;
        }
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
    }
}
