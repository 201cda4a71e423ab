/*
 * Adds or removes a running total field at an index in a DataDefController's running total field
 * controller, using event type 10 and the add and remove running total field request ids. getAt,
 * insertAt and removeAt each check that the controller is a DataDefController before delegating by
 * index. insertAt also requires the element to be an IRunningTotalField.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class AddRunningTotalFieldAction extends AddRemoveElementAction
{

    
    AddRunningTotalFieldAction() {
        m_Type = 10;
        m_AddRequestId = RequestID.addRunningTotalFieldRequest;
        m_RemoveRequestId = RequestID.removeRunningTotalFieldRequest;
    }

    
    /**
     * Returns the running total field at index from the controller, after the controller-type
     * check.
     */
    Object getAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000072", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        return ddCtlr.getRunningTotalFieldController().getRunningTotalFieldInternal( index );
    }

    
    int insertAt( int index, Object param )
        throws ReportSDKException
    {

        // parameter validation
        if( !( param instanceof IRunningTotalField ) )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001581" ); 
        }

        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000073", -2147215357, "" );
        }

        //----------------------------------------------------------------------
        // Forward to the real guts of the action.

        DataDefController ddCtlr = (DataDefController)m_Controller;
        // Returns the int that addRunningTotalFieldInternal produces for the inserted field.
        return ddCtlr.getRunningTotalFieldController().addRunningTotalFieldInternal(
            index, (IRunningTotalField) param
        );
    }

    
    /**
     * Removes by index only; the element itself is not consulted.
     */
    void removeAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000074", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        ddCtlr.getRunningTotalFieldController().removeRunningTotalFieldInternal( index );
    }    

}
