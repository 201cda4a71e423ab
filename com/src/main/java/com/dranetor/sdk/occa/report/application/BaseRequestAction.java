package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.IRequestAction;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.UndoUnitBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

//
//This class is the base class for all request specific actions. The base
//class is used to implement common methods like setController, etc.
/*package*/ abstract class BaseRequestAction extends UndoUnitBase implements IRequestAction
{
    //
    //Construction
    //
    //Creates an instance of BaseRequestAction
    //*
    public BaseRequestAction()
    {
    }

    //
    //Public methods
    //

    //
    //Gets the RequestAction's IRequestAction on which the operation will
    //actually be performed.
    //<returns>The actual operation.</returns>
    //
    public IRequestAction getRequestAction()
    {
        // The action is its own operation, so nothing is wrapped. This is why setRequestAction
        // ignores its argument.
        return this;
    }

    //
    //Gets the RequestAction's request type.
    //<returns>The remote request type.</returns>
    //
    public int getType()
    {
        return 0;
    }

    //
    //Performs the RequestAction's operation.
    //
    public void perform() throws ReportSDKException
    {
    }

    //
    //Sets the RequestAction's controller.
    //
    //<param name="controller">The controller to which the action belongs.</param>
    //
    public void setController(ControllerBase controller)
    {
        m_Controller = controller;
    }

    //
    //Sets the RequestAction's operation. Ignored here.
    //
    //<param name="requestAction">The operation to use to forward to .</param>
    //
    public void setRequestAction(IRequestAction requestAction)
    {
    }

    //
    //Undo's the RequestAction's operation.
    //
    public void undo() throws ReportSDKException
    {
    }

    //
    //Redo's the RequestAction's operation by performing it again.
    //
    public void redo() throws ReportSDKException
    {
        // Redo simply performs again, so perform() must give the same result when run a second
        // time.
        perform();
    }

    //
    //Sends a request to the server.
    //
    //<param name="undo"> Whether the action is being performed or undone..</param>
    //<returns>The sent request's results.</returns>
    //
    ResultInfo sendRequest(boolean undo)
        throws ReportSDKException
    {
        // prepare for an exception
        int oldTran = 0;
        // Records whether the server received the request, so the catch block knows whether a
        // compensating request is needed.
        boolean wasSent = false;

        // make sure it's at least an ActionControllerBase object
        if (!(m_Controller instanceof ActionControllerBase))
        {
            // Only an ActionControllerBase can send requests. Anything else, including no
            // controller, fails here before any transaction is touched.
            ReportSDKException.throwReportSDKException(
                "CRSDK00000092", -2147215357, "" );
        }


        // Get reference to controller to access member functions.
        ActionControllerBase controller = (ActionControllerBase) m_Controller;
        try
        {
            // End any StartTransaction/EndTransaction block in child controllers
            oldTran = controller.endTransactionsAndFlushBuffer();

            // Send request and return results
            RequestBase sendRequest;

            if (!undo)
            {
                // perform the request
                sendRequest = createRequest();
            }
            else
            {
                // undo the request
                sendRequest = createUndoRequest();
            }

            ResultInfo resultsInfo;
            resultsInfo = controller.send (sendRequest);
            // This is set only after send returns. A failure inside send leaves it false, and then
            // nothing is compensated.
            wasSent = true;

            // Resume earlier Start/EndTransaction block(s)
            controller.restoreTransactions (oldTran);
            return resultsInfo;
        }
        catch (ReportSDKException e)
        {
            // We might have actually sent the request but failed later.
            // Do a compensating action to undo/redo as appropriate but block exceptions
            // and rethrow the original one.
            try
            {
                // The compensating request is the opposite of the one that was sent: undo after a
                // perform, perform again after an undo.
                if (wasSent)
                {
                    RequestBase sendRequest;
                    
                    if (!undo)
                        sendRequest = createUndoRequest();
                    else
                        sendRequest = createRequest();
                    controller.send (sendRequest);
                }
                // Restore the transactions
                controller.restoreTransactions (oldTran);

            }
            catch (ReportSDKException e0){}
            // Errors from the compensation or from the restore are swallowed, so the caller always
            // sees the original exception.
            throw e;
        }
    }

    //
    //Create's the RequestAction's operation.
    //<returns>The action to use.</returns>
    //
    public RequestBase createRequest()
    {
        // The base action has no request. A subclass that calls sendRequest must override this and
        // createUndoRequest.
        return null;
    }

    //
    //Create's the RequestAction's undo operation.
    //<returns>The action to use.</returns>
    //
    public RequestBase createUndoRequest()
    {
        return null;
    }

    //
    //Called after a server request has been made and performed.
    //
    public void postSend() throws ReportSDKException
    {
    }


    /** this function return the locale used for viewing report data
     */
    protected Locale getPreferredViewingLocale()    
    {
        // if the controller is set, retrieve the viewing locale from it;
        // else use default;
        if(m_Controller!= null)
            return m_Controller.getPreferredViewingLocale();
        else
            return Locale.getDefault();      
    }
    
    //******************************************************************************************************
    // Protected Member variables/objects
    //******************************************************************************************************
    protected ControllerBase    m_Controller    = null;
    protected int               m_Type          = 0;
}
