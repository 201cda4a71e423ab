/*
 * Adds one item to a filter's field range collection through the record filter controller of a
 * DataDefController. It describes the change to the server as a modify-filter request that carries
 * the whole filter text. setFilter stores the filter and its text before the change. perform
 * inserts the item and then records the text after the insert, and createRequest and
 * createUndoRequest send the new and old text. After the insert, parameter field usage is synced.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * A request action for adding an item into the field range collection (part of a filter).
 *  
 */
class AddFieldRangeItemAction extends AddRemoveFieldRangeItemActionBase
{
    AddFieldRangeItemAction()
    {
        m_ForAdd=true;
        // m_FilterType still holds the record default from the base class field initializer here,
        // so setFilter must be called to target any other filter type.
        m_Type=getDataDefType(m_FilterType);
        m_AddRequestId=getRequestId(m_FilterType);
    }

    public RequestBase createRequest()
    {
        // The constructor sets m_ForAdd to true, so this sends m_AddRequestId with the text
        // computed after the insert and passes false as the append flag.
        return createModifyFilterRequest(m_ForAdd?m_AddRequestId:m_RemoveRequestId, m_NewFilterText,false);
    }

    public RequestBase createUndoRequest()
    {
        // Undo sends the text that setFilter captured before the item was added. Because setFilter
        // gives both request IDs the same value, only the text differs from createRequest.
        return createModifyFilterRequest(m_ForAdd?m_RemoveRequestId:m_AddRequestId, m_OldFilterText,false);
    }

    Object getAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000051", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        // m_FilterType selects which filter's field range collection is read.
        return dataDefController.getRecordFilterController().getFieldRangeItemInternal(m_FilterType, pos);
    }

    int insertAt(int pos, Object t) throws ReportSDKException
    {
        if (!(t instanceof IFilterItem))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001571");
        }
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000052", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        return dataDefController.getRecordFilterController().addFieldRangeItemInternal(m_FilterType, pos, (IFilterItem)t);
    }

    public void perform() throws ReportSDKException
    {
        super.perform();
        // This must come after super.perform() so the text includes the inserted item. m_Filter
        // starts null, so setFilter must have been called first.
        m_NewFilterText=m_Filter.computeText();
        //JRC params - sync the parameter usage
        ((DataDefController)m_Controller).getParameterFieldController().syncParameterFieldUsage();
    }

    void removeAt(int pos) throws ReportSDKException
    {
        if(null==m_Controller || !(m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00000053", -2147215357, "");
        }
        DataDefController dataDefController=(DataDefController)m_Controller;
        dataDefController.getRecordFilterController().removeFieldRangeItemInternal(m_FilterType, pos);
    }

    void setFilter(FilterType filterType, IFilter filter)
    {
        super.setFilter(filterType, filter);
        // Assigning both IDs also replaces the lastID default that the remove ID keeps after the
        // constructor.
        m_AddRequestId=m_RemoveRequestId=getRequestId(m_FilterType);
        m_Type=getDataDefType(m_FilterType);
    }

}
