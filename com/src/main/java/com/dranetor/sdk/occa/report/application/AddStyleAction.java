/*
 * Adds or removes a style at an index in the ReportDefController's style controller, using event
 * type 7 and the add and remove style request ids. getAt, insertAt and removeAt all obtain the
 * style controller through getStyleController, which checks that the controller is a
 * ReportDefController. insertAt also requires the element to be an IStyle.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.styles.IStyle;

class AddStyleAction extends AddRemoveElementAction
{

    
    AddStyleAction()
    {
        m_Type = 7;
        m_AddRequestId = RequestID.addStyleRequest;
        m_RemoveRequestId = RequestID.removeStyleRequest;
    }

    
    /**
     * Narrows the return type to IStyle, taken straight from the style controller.
     */
    IStyle getAt( int index ) throws ReportSDKException
    {
        return getStyleController().getStyleInternal(index);
    }

    
    int insertAt( int index, Object param ) throws ReportSDKException
    {
        // parameter validation
        if( !( param instanceof IStyle ) )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00002586" );
        }

        // Returns the int that addStyleInternal produces for the inserted style.
        return getStyleController().addStyleInternal(index,(IStyle)param);
    }

    
    void removeAt( int index ) throws ReportSDKException
    {
        getStyleController().removeStyleInternal(index);
    }

    /**
     * Extract the StyleController from the report def controller.
     * @return the StyleController instance.
     * @throws ReportSDKException if the report def controller does not exist or is not a ReportDefController
     */
    private StyleController getStyleController()
        throws ReportSDKException
    {
        // Shared guard for all three hooks, using one error code for every style operation.
        if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00002588", -2147215357, "" );
        }
        ReportDefController reportDefCtlr = (ReportDefController)m_Controller;
        return reportDefCtlr.getStyleController();
    }

}
