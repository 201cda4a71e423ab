/*
 * Reorders an item inside a filter of a given type by moving it through the data definition
 * controller's filter controller. Instead of a reorder request it sends the whole filter text. The
 * undo request uses the text captured by setFilter before the move, and the forward request uses
 * the text recomputed after perform. setFilter must be called before a request is built so that
 * the type and request ID match the filter type.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

class MoveFieldRangeItemAction extends MoveFieldRangeItemActionBase
{

    public RequestBase createRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest( super.m_RequestId, super.m_NewFilterText, false );
    }


    public RequestBase createUndoRequest()
    {
        return FilterRelatedActionBase.createModifyFilterRequest( super.m_RequestId, super.m_OldFilterText, false );
    }

    /**
     * Throws the SDK null-pointer exception when no controller is set, before the cast and lookup.
     */
    Object getAt( int nIndex )
    {
        if ( super.m_Controller == null ) {
            throw new ReportSDKNullPointerException( "CRSDK00001269" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getFieldRangeItemAt( super.m_FilterType, nIndex );
    }

    int move( int nFrom, int nTo )
    {
        if ( super.m_Controller == null ) {
            throw new ReportSDKNullPointerException( "CRSDK00001270" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getFilterController( super.m_FilterType ).moveFieldRangeItemInternal( super.m_FilterType, nFrom, nTo );
    }

    void moveFieldRangeItemAction()
    {
        super.m_Type = FilterRelatedActionBase.getDataDefType( super.m_FilterType );
        super.m_RequestId = FilterRelatedActionBase.getRequestId( super.m_FilterType );
    }

    public void perform() throws ReportSDKException
    {
        super.perform();
        // The text is recomputed after the move so that createRequest carries the filter as it now
        // stands.
        super.m_NewFilterText = super.m_Filter.computeText();
    }

    void setFilter( FilterType eFilterType, IFilter filter )
    {
        super.setFilter( eFilterType, filter );
        // Repeats the base's type setting and also picks the request ID for this filter type.
        super.m_Type = FilterRelatedActionBase.getDataDefType( super.m_FilterType );
        super.m_RequestId = FilterRelatedActionBase.getRequestId( super.m_FilterType );
    }

}
