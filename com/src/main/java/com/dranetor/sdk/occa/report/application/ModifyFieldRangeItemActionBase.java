/*
 * Holds the filter state shared by range-item actions: which filter is edited, its type, and its
 * text before and after the change.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;

abstract class ModifyFieldRangeItemActionBase extends ModifyElementAction
{

    FilterType m_FilterType;
    String m_OldFilterText;
    String m_NewFilterText;
    IFilter m_Filter;

    ModifyFieldRangeItemActionBase()
    {
        m_FilterType = FilterType.record;
        m_OldFilterText = "";
        m_NewFilterText = "";
        m_Filter = null;
    }

    void setFilter(FilterType filterType, IFilter filter)
    {
        m_FilterType = filterType;
        m_Filter = filter;
        if(m_Filter != null)
        {
            // The old text is captured when the filter is set, before any item changes. A null
            // filter makes it null rather than empty.
            m_OldFilterText = m_Filter.computeText();
        } else
        {
            m_OldFilterText = null;
        }
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
    }
}
