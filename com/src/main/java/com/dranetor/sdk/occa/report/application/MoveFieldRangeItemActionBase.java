/*
 * Holds the filter state shared by field range item moves: the filter itself, its type, and its
 * text before and after the change.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;

abstract class MoveFieldRangeItemActionBase extends MoveElementAction
{
    FilterType m_FilterType = FilterType.record;

    String m_OldFilterText = "";


    String m_NewFilterText = "";

    IFilter m_Filter = null;

    boolean m_Append = false;

    void setFilter( FilterType eFilterType, IFilter filter )
    {
        this.m_FilterType = eFilterType;
        this.m_Filter = filter;

        if ( this.m_Filter != null ) {
            this.m_OldFilterText = this.m_Filter.computeText();
        } else {
            // With no filter the old text becomes null rather than the empty default.
            this.m_OldFilterText = null;
        }
        m_Type = FilterRelatedActionBase.getDataDefType( this.m_FilterType );
    }
}
