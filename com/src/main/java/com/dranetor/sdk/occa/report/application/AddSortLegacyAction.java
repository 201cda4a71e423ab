/*
 * Adds or removes a sort through the DataDefController's combined sort controller, which holds
 * both group sorts and record sorts, using event type 3. getAt and insertAt delegate by index
 * after checking the argument and controller type. removeAt treats the two kinds differently: a
 * record sort is removed outright, but a group sort stays in place with its direction set to
 * noSort.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;

class AddSortLegacyAction extends AddRemoveElementAction
    
{

    
    AddSortLegacyAction()
    {
        m_Type = 3;
        m_AddRequestId = RequestID.addSortRequest;
        m_RemoveRequestId = RequestID.removeSortRequest;
    }

    
    Object getAt( int index )
        throws ReportSDKException
    {

        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            // This guard reports through ReportSDKSortException rather than ReportSDKException,
            // with its own error codes.
            ReportSDKSortException.throwReportSDKException( "CRSDK00001166", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        return ddCtlr.getSortController().getSort(index);
    }

    
    int insertAt( int index, Object param )
        throws ReportSDKException
    {

        // parameter validation
        if( !( param instanceof ISort ) )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001583" ); 
        }

        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKSortException.throwReportSDKException( "CRSDK00001167", -2147215357, "" );
        }

        //----------------------------------------------------------------------
        // Forward to the real guts of the action.

        DataDefController dataDefCtlr = (DataDefController)m_Controller;
        SortController sortCtlr = dataDefCtlr.getSortController();

        // Returns the int that the sort controller's addSortInternal produces.
        return sortCtlr.addSortInternal(index, (ISort) param);

    }

    
    void removeAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKSortException.throwReportSDKException( "CRSDK00001168", -2147215357, "" );
        }

        DataDefController dataDefCtlr = (DataDefController)m_Controller;
        SortController sortCtlr = dataDefCtlr.getSortController();

        // Is this a group sort; if so, convert to a noSort.
        if( sortCtlr.isGroupSortIndex(index) )
        {
            ISort sort = sortCtlr.getSort( index );
            if( sort instanceof ITopNSort )
            {
                // The same index is used for the groups list, so a group sort is taken to sit at
                // the same position as its group.
                IGroup group = dataDefCtlr.m_DataDefinition.getGroups().get( index );

                // Clears the group's summary sorts before the group's own sort is cloned as the
                // replacement.
                group.cleanSummarySorts();

                ISort newSort = (ISort)group.getSort().clone(true);
                
                newSort.setDirection(SortDirection.noSort);
                // The top-N sort is removed and the noSort clone is added at the same index,
                // rather than modified in place.
                sortCtlr.removeSortInternal(index);
                sortCtlr.addSortInternal(index,newSort);
            }
            else
            {
                // The clone leaves the stored sort untouched until modifySortInternal replaces it.
                ISort newSort = (ISort) sort.clone(true);
                newSort.setDirection(SortDirection.noSort);
                sortCtlr.modifySortInternal(index,newSort);
            }
        }
        else // Otherwise, a record sort -- we'll just remove it as usual.
        {
            sortCtlr.removeSortInternal(index);
        }
    }
}
