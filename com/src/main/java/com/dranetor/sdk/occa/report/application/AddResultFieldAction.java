/*
 * Adds or removes a result field at an index in a DataDefController's result field controller,
 * using event type 1 and the add and remove result field request ids. getAt reads a field,
 * insertAt adds one and removeAt deletes one by position. Each checks the controller type first.
 * setParam records the index and a clone of the element that these operations work with.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * This class handles result fields associated with
 * the DataDefController.
 */
class AddResultFieldAction extends AddRemoveElementAction
{

    
    AddResultFieldAction() {
        m_Type = 1;
        m_AddRequestId = RequestID.addResultFieldRequest;
        m_RemoveRequestId = RequestID.removeResultFieldRequest;
    }

    
    /**
     * Reads the field at index through the result field controller, after the same controller-type
     * check as the other hooks.
     */
    Object getAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000067", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        return ddCtlr.getResultFieldController().getResultFieldInternal(index);
    }

    
    int insertAt( int index, Object param )
        throws ReportSDKException
    {

        // parameter validation
        if( !( param instanceof IField ) )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001579" ); 
        }

        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000068", -2147215357, "" );
        }

        //----------------------------------------------------------------------
        // Forward to the real guts of the action.

        DataDefController ddCtlr = (DataDefController)m_Controller;
        // Returns the int that addResultFieldInternal gives back for the inserted field.
        return ddCtlr.getResultFieldController().addResultFieldInternal( index,(IField)param);
    }

    
    void removeAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000069", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        ddCtlr.getResultFieldController().removeResultFieldInternal(index);
    }

    
    /**
     * Only IClone values are accepted; null or any other type throws
     * ReportSDKIllegalArgumentException. For an add, any index below -1 is raised to -1, so -5
     * becomes -1; for a remove the index is kept as given, so -5 stays -5.
     */
    void setParam( int index, Object param ) {
        // parameter validation
        if( param != null && param instanceof IClone )
        {
            if ((m_ForAdd) && (index < -1)){
                index = -1;
            }
            m_Index = index;
            // We work with clones of element info objects
            m_T = (IClone) ((IClone)param).clone(true);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001580" ); 
        }
    }
}
