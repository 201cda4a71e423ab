/*
 * Edits one item of a record filter or another filter type through the data-definition controller,
 * and each request carries the whole filter text rather than the single item. The filter type
 * chooses the event type and the request ID, and both are set again whenever setFilter changes the
 * type.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

class ModifyFieldRangeItemAction extends ModifyFieldRangeItemActionBase
{

    /**
     * The base constructor has already set m_FilterType to record, so these start with the record
     * filter's values until setFilter is called.
     */
    ModifyFieldRangeItemAction()
    {
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
        m_RequestId = FilterRelatedActionBase.getRequestId(m_FilterType);
    }

    public RequestBase createRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest(m_RequestId, m_NewFilterText, false);
    }

    public RequestBase createUndoRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest(m_RequestId, m_OldFilterText, false);
    }

    Object getAt(int nIndex)
    {
        if(m_Controller == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001265");
        } else
        {
            // nIndex is passed through unchecked, so range handling is left to the controller.
            return ((DataDefController)m_Controller).getFieldRangeItemAt(m_FilterType, nIndex);
        }
    }

    void modify(int nIndex, Object newFieldRangeItem)
    {
        if(m_Controller == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001266");
        } else
        {
            ((DataDefController)m_Controller).getFilterController(m_FilterType).modifyFieldRangeItemInternal(m_FilterType, nIndex, (IFilterItem)newFieldRangeItem);
            return;
        }
    }

    public void perform()
        throws ReportSDKException
    {
        // createRequest sends m_NewFilterText, so the text is recomputed from the live filter
        // after the base perform has applied the item; parameter field usage is synced after that.
        super.perform();
        m_NewFilterText = m_Filter.computeText();
        ((DataDefController)m_Controller).getParameterFieldController().syncParameterFieldUsage();
    }

    void setFilter(FilterType filterType, IFilter filter)
    {
        super.setFilter(filterType, filter);
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
        m_RequestId = FilterRelatedActionBase.getRequestId(m_FilterType);
    }
}
