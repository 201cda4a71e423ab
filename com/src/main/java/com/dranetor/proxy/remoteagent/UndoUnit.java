/*
 * Backs UndoUnitBase's request-action getter and setter with one field, which stays null until
 * setRequestAction stores an action.
 */
package com.dranetor.proxy.remoteagent;

//@keep-all
public class UndoUnit extends UndoUnitBase
{
	private IRequestAction m_RequestAction = null;

	public UndoUnit()
	{
		super();
	}

	@Override
	public IRequestAction getRequestAction()
	{
		return m_RequestAction;
	}

	@Override
	public void setRequestAction(IRequestAction requestAction)
	{
		m_RequestAction = requestAction;
	}

}
