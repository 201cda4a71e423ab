package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Holds a target connection info plus detached copies of its prior and new state, so perform and
 * undo can each overwrite the target in place.
 */
class UpdateConnectionInfoAction extends DelayedEventFiringRequestAction 
{
	/**
	 * The live object that perform and undo write into; it is shared with the caller, not copied.
	 */
	private IConnectionInfo m_TheConnInfo = null;
	private IConnectionInfo m_NewConnInfo = null;	
	/**
	 * Snapshot taken in setParam before any change, so undo can restore it after perform
	 * overwrites the target.
	 */
	private IConnectionInfo m_OldConnInfo = null;

	UpdateConnectionInfoAction()
	{
		m_Type = 0;
	}


	/**
	 * 
	 * Returns a request object that performs the action
	 * associated with this class.
	 * 
	 *
	 */
	@Override
	public RequestBase createRequest()
	{
        return createRequest( false );
	}
    
    /**
     * The undo flag selects which snapshot is sent. Each request gets a fresh clone, so later
     * edits to the request cannot reach the snapshots.
     */
    RequestBase createRequest( boolean undoRequest )
    {
		SQLLogonInfoRequest spRequest;

		spRequest = new SQLLogonInfoRequest();
		spRequest.setID( RequestID.setSQLLogonInfoRequest );

        // The request gets its own copy of the connection info
		IClone curInfo = undoRequest ? m_OldConnInfo : m_NewConnInfo;
        spRequest.setConnectionInfo( curInfo == null ? null : (IConnectionInfo)curInfo.clone(true) );
		return spRequest;
    }
	
	/**
	 * 
	 * Returns an undo request object that reverts the
	 * action executed by the request associated with this class.
	 * 
	 *
	 */
	@Override
	public RequestBase createUndoRequest()
	{
        return createRequest( true );
	}

	/**
	 * Executes the action tied to this class and fires the
	 * changing and changed events.
	 */
	@Override
	public void perform()
		throws ReportSDKException
	{
		// Both events name the target object, so listeners see the same instance before and after
		// the copy.
		fireOnChanging(1, -1, m_TheConnInfo);

		// Copy the new connection info into the old
		// (We already have a copy of the old connection info for
		//  our undo, so there's no harm in this overwriting)
		if(null != m_NewConnInfo && null != m_TheConnInfo)
			m_NewConnInfo.copyTo(m_TheConnInfo, true);
		
		fireOnChanged(1, -1, m_TheConnInfo);
	}

	/**
	 * This guy sets up all of the parameters associated with this action.
	 * 
	 * @param theConnInfo
	 * @param newConnInfo
	 */
	void setParam(IConnectionInfo theConnInfo, IConnectionInfo newConnInfo )
	{
		// Must be called before perform or undo. newConnInfo must not be null, because it is
		// cloned without a check.
		m_TheConnInfo = theConnInfo;

		// The old state is cloned here, before perform can run. A null target leaves no undo
		// snapshot, so undo then changes nothing.
		if(m_TheConnInfo != null)
			m_OldConnInfo = (IConnectionInfo)m_TheConnInfo.clone(true);

		m_NewConnInfo = (IConnectionInfo)newConnInfo.clone(true);
	}


	@Override
	public void undo() throws ReportSDKException
	{
		// Events fire even when nothing is copied, for example when the target or the snapshot is
		// null.
		fireOnChanging(1, -1, m_TheConnInfo);

		// Copy the old connection info back over to the connInfo
		if(null != m_OldConnInfo && null != m_TheConnInfo)
			m_OldConnInfo.copyTo(m_TheConnInfo, true);
		
		fireOnChanged(1, -1, m_TheConnInfo);
	}
	
}
