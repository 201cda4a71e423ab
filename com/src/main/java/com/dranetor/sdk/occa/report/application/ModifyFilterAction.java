/*
 * Replaces a whole filter of a given type as an undoable action. setParam takes the formula text
 * and the null treatment from the new filter and from the old one. createRequest sends the new
 * pair and createUndoRequest the old pair, under the request ID that setFilter picked for the
 * filter type. Local changes go through the filter controller, and each perform ends by syncing
 * parameter field usage.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.Filter;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

class ModifyFilterAction extends ModifyFilterActionBase
{

    ModifyFilterAction()
    {
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
        m_RequestId = FilterRelatedActionBase.getRequestId(m_FilterType);
    }

    public RequestBase createRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest(m_RequestId, m_NewFilterText, false, m_NewNullTreatment);
    }

    public RequestBase createUndoRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest(m_RequestId, m_OldFilterText, false, m_OldNullTreatment);
    }

    /**
     * nIndex is ignored: the current filter for m_FilterType is returned whatever index is passed.
     */
    Object getAt(int nIndex)
    {
        if(m_Controller == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001267");
        } else
        {
            return ((DataDefController)m_Controller).getFilter(m_FilterType);
        }
    }

    void modify(int nIndex, Object newFilter)
    {
        if(m_Controller == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001268");
        }
        // Any value other than an IFilter is refused with a class-cast exception before the filter
        // controller is called.
        if(newFilter instanceof IFilter)
        {
            ((DataDefController)m_Controller).getFilterController(m_FilterType).modifyFilterInternal(m_FilterType, (IFilter)newFilter);
        } else
        {
            throw new ReportSDKClassCastException("CRSDK00001733");
        }
    }

    void setFilter(FilterType filterType, IFilter filter)
    {
        super.setFilter(filterType, filter);
        m_Type = FilterRelatedActionBase.getDataDefType(m_FilterType);
        m_RequestId = FilterRelatedActionBase.getRequestId(m_FilterType);
    }

    void setParam(int TypeDummy, IFilter newT)
        throws ReportSDKException
    {
        super.setParam(TypeDummy, newT);
        // Each side is read only when present, so a null side keeps the text and treatment set
        // earlier by setFilter or the constructor. Both casts require the concrete Filter class.
        if(m_NewT != null)
        {
            m_NewFilterText = ((Filter)m_NewT).computeText();
            m_NewNullTreatment = ((Filter)m_NewT).getFormulaNullTreatment();
        }
        if(m_OldT != null)
        {
            m_OldFilterText = ((Filter)m_OldT).computeText();
            m_OldNullTreatment = ((Filter)m_OldT).getFormulaNullTreatment();
        }
    }

    public void perform()
        throws ReportSDKException
    {
        super.perform();
        ((DataDefController)m_Controller).getParameterFieldController().syncParameterFieldUsage();
    }
}
