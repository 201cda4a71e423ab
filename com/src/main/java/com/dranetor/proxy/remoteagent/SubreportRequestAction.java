package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

// A request conversion class to wrap a request with a SubreportRequest.
//
//@keep-all
public class SubreportRequestAction implements IRequestAction
{
	/**
	 * Name passed to SubreportRemoteAgent when the request is wrapped, so the server routes it to
	 * the named subreport.
	 */
	String m_Name;
	/**
	 * Must be set through setAction before any other method is called, or each delegating call
	 * throws NullPointerException.
	 */
	IRequestAction m_RequestAction;

	public SubreportRequestAction()
	{
	}

	// factory method to create an intermediate ( proxy ) request and undo object.
	public RequestBase createRequest()
	{
		RequestBase req = m_RequestAction.createRequest();
		int nRequestId = req.getID().value();
		// The wrapper reuses the inner request's ID, so the replies match up with the original
		// request.
		return SubreportRemoteAgent.createDelegateRequestObject( m_Name, nRequestId, req);
	}

	public RequestBase createUndoRequest()
	{
		RequestBase req = m_RequestAction.createUndoRequest();
		int nRequestId = req.getID().value();
		return SubreportRemoteAgent.createDelegateRequestObject( m_Name, nRequestId, req);
	}
	
	// perform the request.
	public void perform() throws ReportSDKException
	{
		m_RequestAction.perform();
	}
	
	// undo the request
	public void undo() throws ReportSDKException
	{
		m_RequestAction.undo();	
	}

	// Redo the request
	public void redo() throws ReportSDKException
	{
		m_RequestAction.redo();
	}

	// Set the wrapped request action.
	public void setAction( IRequestAction action )
	{
		m_RequestAction = action;
	}
			
	// set the delegateObjectName associated with the request.
	public void setName( String name )
	{
		m_Name = name;
	}

	// PostSend is called on the request after the reply request has returned from the server
	public void postSend() throws ReportSDKException
	{
		m_RequestAction.postSend();
	}
}
