package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Wraps an IRequestAction and swaps its do and undo sides.
 */

public class ReverseAction implements IRequestAction
{

	/**
	 * sets the wrapped action
	 */
	public ReverseAction(IRequestAction reverseActor)
	{
		// Not checked for null; every method below dereferences it.
		m_Action = reverseActor;
	}
	/**
	 * Creates the request, which is the wrapped action's undo request
	 * @return Request Object
	 */
	public RequestBase createRequest()
	{
		// Do and undo are swapped, so wrapping twice gives back the original behaviour.
		return m_Action.createUndoRequest();
	}
	/**
	 * Creates the undo request, which is the wrapped action's request
	 * @return Request Object
	 */
	public RequestBase createUndoRequest()
	{
		return m_Action.createRequest();
	}
	/**
	 * Performs the action by undoing the wrapped action
	 */
	public void perform() throws ReportSDKException
	{
		m_Action.undo();
	}
	/**
	 * Undoes the action by performing the wrapped action
	 */
	public void undo() throws ReportSDKException
	{
		m_Action.perform();
	}
	/**
	 * Redoes the action by undoing the wrapped action
	 */
	public void redo() throws  ReportSDKException
	{
		// Redo repeats perform, so it undoes the wrapped action; postSend passes straight through to the wrapped action.
		m_Action.undo();
	}
	/**
	 * This defines the action after you transport the request
	 */
	public void postSend() throws  ReportSDKException
	{
		m_Action.postSend();
	}

	private IRequestAction m_Action = null;
}
