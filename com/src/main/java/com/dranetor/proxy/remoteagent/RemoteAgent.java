/*
 * Gives clients one object through which to run request actions against a report agent, either
 * in-process through an Agent or through a communication adapter. Actions are performed locally,
 * queued in m_ActionBuffer and sent as one compound request by flushActions; a failed flush rolls
 * back the queued actions in reverse order and notifies the registered listeners. Only with an
 * AdapterCommunicationChannel does the class create and close a server agent whose id is kept in
 * m_AgentId; send creates it on first use. A channel must be set by a constructor, createChannel
 * or setCommunicationChannel before anything is sent, and m_ActionBuffer is read and replaced
 * under its own monitor.
 */
package com.dranetor.proxy.remoteagent;

import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.AgentFactory;
import com.torvevia.sdk.erom.remoteagent.Command;
import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SecurityContext;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.trace.EromRequestTracer;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;
import java.util.Vector;

public class RemoteAgent implements com.dranetor.proxy.remoteagent.IRemoteAgent
{
   
   /**
    * Leaves the channel null, so createChannel or setCommunicationChannel must be called before
    * send, flushSync or perform; the locales stay at the JVM default until set.
    */
   public RemoteAgent()
   {
      m_ActionBuffer = new ActionBuffer();
   }
	
	/**
	 * Reads both locales back from the new channel, overwriting the defaults; an in-process
	 * channel gets a buffer constructed with 1, the same choice flushActions makes when it
	 * replaces the buffer.
	 */
	public RemoteAgent( Agent agent )
	{
		m_CommunicationChannel = new AgentCommunicationChannel( agent );
		m_ProductLocale = m_CommunicationChannel.getProductLocale();
		m_PreferredViewingLocale = m_CommunicationChannel.getPreferredViewingLocale();
		m_ActionBuffer = m_CommunicationChannel.isInProc() ? new ActionBuffer( 1 ) : new ActionBuffer();
	}

	/**
	 * Listeners are kept in registration order and a listener added twice is notified twice; free
	 * sets the list to null, so no listener may be added or removed after free.
	 */
	public void addRemoteAgentEventListener(
		IRemoteAgentEventListener RemoteAgentEventListener)
	{
		m_RemoteAgentEventListeners.add(RemoteAgentEventListener);
	}

	/**
	 * The level is read inside the buffer lock but the event fires outside it, so listeners run
	 * without holding the buffer monitor.
	 */
	public void beginTransaction()
	{
		int nTransacLevel;

      // enter critical section
		synchronized( m_ActionBuffer )
		{
			nTransacLevel = m_ActionBuffer.beginTransaction();
		}
		
		fireOnTransactionBeginning(
			new RemoteAgentEvent(this, null, nTransacLevel) );
	}

	/**
	 * Does nothing for channels other than the adapter channel. The agent id is cleared before the
	 * close request is sent, so the agent counts as closed even if the send throws; host hooks run
	 * in the order preClose, uninit, send, postClose.
	 */
	private void closeServerAgent() throws ReportSDKException
	{
      if( !(m_CommunicationChannel instanceof AdapterCommunicationChannel) )
         return;
         
		AdapterCommunicationChannel spCommChannel = (AdapterCommunicationChannel)m_CommunicationChannel;
		ISecurityContext spSecurityContext = m_SecurityContext;
		IRemoteAgentHost spHost = m_Host;
		String sAgentId = m_AgentId;

		m_AgentId = null;

		if( spCommChannel == null )
		{		
			//Communication channel is not set
			String errorString = SDKResourceManager.getString( "Error_CommunicationChannelNotSet", m_ProductLocale );
			ReportSDKServerException.throwReportSDKServerException( "CRSDK00000020", 
																  -2147217389, 
																  errorString );
		}
		
		if( spHost != null)
		{
			spHost.preCloseServerAgent();
			spHost.uninitServerAgent();
		}

		// request 4: close the server agent
		spCommChannel.send(
			spSecurityContext,
			sAgentId,
			4,
			0,
			null,
			RequestPriority.normal );

      // notify to the Host
		if( spHost != null)
		{
			    spHost.postCloseServerAgent();
		}
	}

	/**
	 * A null adapter throws; if any channel is already set the adapter is silently ignored. The
	 * new channel is given the agent's current product and viewing locales.
	 */
	public void createChannel(
		ICommunicationAdapter pICommunicationAdapter )
   {
   	if(pICommunicationAdapter == null)
   		throw new ReportSDKNullPointerException("CRSDK00001228");
   	
		if( m_CommunicationChannel != null )
		{
			// channel already set.
			return;
		}

		m_CommunicationChannel = (ICommunicationChannel)new AdapterCommunicationChannel();
		
		((AdapterCommunicationChannel)m_CommunicationChannel).setCommunicationAdapter(
						pICommunicationAdapter );
		
		// set the product and preferred viewing locale
		m_CommunicationChannel.setProductLocale(m_ProductLocale);
		m_CommunicationChannel.setPreferredViewingLocale(m_PreferredViewingLocale);
   }
   
	/**
	 * Unlike the adapter overload, this neither pushes the agent's locales into the channel nor
	 * reads them back from it.
	 */
	public void createChannel( Agent agent )
   {
   	if(agent == null)
   		throw new ReportSDKNullPointerException("CRSDK00001229");
   	
		if( m_CommunicationChannel != null )
		{
			// channel already set.
			return;
		}

		m_CommunicationChannel = new AgentCommunicationChannel( agent );
   }

	/**
	 * Returns true on every path that does not throw; failure is reported only by exception. With
	 * timed-out id "A" and current id "B" it returns at once, since another agent already replaced
	 * "A"; when not caused by a timeout and an id is already set, nothing is created. Otherwise
	 * the old id is cleared, a create request is sent with an empty agent id at max priority, and
	 * the id returned by the server is stored.
	 */
	private boolean createServerAgent(
		boolean fDueToTimedOut,
		String bsTimedOutAgentId)
		throws ReportSDKException
	{
      if( !(m_CommunicationChannel instanceof AdapterCommunicationChannel) )
         return true;
      
		AdapterCommunicationChannel commChannel = null;
		ISecurityContext securityContext = null;
		IRemoteAgentHost host = null;
		String bsOrgDocId = null;

		try
		{
			// another agent has already replaced the timed out one
			if( bsTimedOutAgentId != null
				&& m_AgentId != null
				&& !bsTimedOutAgentId.equalsIgnoreCase(m_AgentId) )
			{
				return true;
			}

			if( !fDueToTimedOut )
			{
				if( isServerAgentCreated(m_AgentId) )
					return true;
			}

			commChannel = (AdapterCommunicationChannel)m_CommunicationChannel;
			securityContext = m_SecurityContext;
			host = m_Host;
			bsOrgDocId = m_AgentId;
			// Clearing the id first means a failure below leaves the agent seen as not created, so
			// the next send tries again.
			m_AgentId = null;
			
			if( commChannel == null )
			{		
				//Communication channel is not set
				String errorString = SDKResourceManager.getString( "Error_CommunicationChannelNotSet", m_ProductLocale );
				ReportSDKServerException.throwReportSDKServerException( "CRSDK00000021", 
																  -2147217389, 
																  errorString );
         }
			
			if( host != null)
				host.preCreateServerAgent(fDueToTimedOut);

			// request 3: create the server agent
			ResultInfo resultInfo = commChannel.send(
																			securityContext,
																			"", //Agent Id
																			3,
																			0, //Options
																			null, //Detail
																			RequestPriority.max);

			if (ResultCode.FAILED(resultInfo.getResultCode()))
				ExceptionHelper.throwResultInfoException(resultInfo, m_ProductLocale);

			// The result object of a create request is expected to be a ServerAgentInfo; a null
			// result object is turned into a server exception.
			ServerAgentInfo resultObj = (ServerAgentInfo)resultInfo.getResultObj();
			if( resultObj == null )
			{
				//ResultInfo details are null while expecting them to be set
				String errorString = SDKResourceManager.getString( "Error_NullResultInfo", m_ProductLocale );
				ReportSDKServerException.throwReportSDKServerException( "CRSDK00000022", 
																  resultInfo.getResultCode(),
																  errorString );
			}

			// m_AgentId is set only when creation succeeded.
			m_AgentId = resultObj.getAgentId();

			if( host != null)
			{
				host.initServerAgent(fDueToTimedOut);
				host.postCreateServerAgent(fDueToTimedOut);
			}

			return true;
		}
		catch (ReportSDKException ex)
		{ 
			// If an id was already stored before the failure, for example when a host hook threw,
			// the new server agent is closed again; errors from that close are swallowed so the
			// original exception is the one rethrown.
			try
			{
				String sAgentId = m_AgentId;
				m_AgentId = null;

				if (this.isServerAgentCreated(sAgentId))
					commChannel.send(
						securityContext,
						sAgentId,
						4,
						0,
						null,
						RequestPriority.normal);
			}
			catch (Exception exClose)
			{}
			throw ex;
		}
	}

	/**
	 * The level is captured before endTransaction, so the event reports the level being closed:
	 * ending at level 2 fires an event carrying 2.
	 */
	public void endTransaction()
	{
		int nLevel;
      synchronized( m_ActionBuffer )
      {
   		nLevel = m_ActionBuffer.getTransactionLevel();
   		m_ActionBuffer.endTransaction();
      }
		
		fireOnTransactionEnded(new RemoteAgentEvent(this, null, nLevel));
	}
	
	/**
	 * Each fire method calls listeners by index in registration order; an exception from one
	 * listener stops the remaining ones and propagates to the caller.
	 */
	private void fireOnActionsFlushed(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener = 
				(IRemoteAgentEventListener)
					m_RemoteAgentEventListeners.elementAt(i);
			RemoteAgentEventListener.onActionsFlushed(remoteAgentEvent);
		}
	}

	private void fireOnActionsFlushing(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener = 
				(IRemoteAgentEventListener)
					m_RemoteAgentEventListeners.elementAt(i);
			RemoteAgentEventListener.onActionsFlushing(remoteAgentEvent);
		}
	}

	private void fireOnRollbackEnded(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener =
			(IRemoteAgentEventListener)
				m_RemoteAgentEventListeners.elementAt(i);
				RemoteAgentEventListener.onRollbackEnded(remoteAgentEvent);
		}
	}

	private void fireOnRollbackStarting(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener = 
				(IRemoteAgentEventListener)
					m_RemoteAgentEventListeners.elementAt(i);
			RemoteAgentEventListener.onRollbackStarting(remoteAgentEvent);
		}
	}

	private void fireOnTransactionBeginning(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener = 
				(IRemoteAgentEventListener)
					m_RemoteAgentEventListeners.elementAt(i);
			RemoteAgentEventListener.onTransactionBeginning(remoteAgentEvent);
		}
	}

	private void fireOnTransactionEnded(RemoteAgentEvent remoteAgentEvent)
	{
		for(int i=0; i < m_RemoteAgentEventListeners.size(); i++)
		{
			IRemoteAgentEventListener RemoteAgentEventListener = 
				(IRemoteAgentEventListener)
					m_RemoteAgentEventListeners.elementAt(i);
			RemoteAgentEventListener.onTransactionEnded(remoteAgentEvent);
		}
	}

	/**
	 * The full buffer is swapped for a fresh one under the lock, so actions performed while this
	 * batch is in flight go into the new buffer; an empty buffer returns before any event or
	 * request.
	 */
	private void flushActions()
		throws ReportSDKException
	{
      // copy the action buffer and clear it for another transaction
      ActionBuffer flushedActions = null;
      synchronized( m_ActionBuffer )
      {
         if( m_ActionBuffer.size() == 0 )
         {
            return;
         }
         else
         {
            flushedActions = m_ActionBuffer;
            m_ActionBuffer = m_CommunicationChannel.isInProc() ? new ActionBuffer( 1 ) : new ActionBuffer();
         }
      }

      // The compound request is built and sent outside the lock from the detached buffer only.
      CompoundRequest cRequest = flushedActions.createCompoundRequest();        
 		fireOnActionsFlushing(new RemoteAgentEvent(this, null, 0));

		// send the actions to the server
		ResultInfo resultInfo = send(
			cRequest.getID().value(),
			cRequest.getOptions(),
			cRequest,
			RequestPriority.normal);

		int resultCode= resultInfo.getResultCode();
		// Completion handling, postSend or rollback, runs before the failure is thrown, so the
		// detached buffer is settled either way and the flushed event has already fired.
		onActionFlushingCompleted( flushedActions, resultInfo );
		if (ResultCode.FAILED(resultCode))
			ExceptionHelper.throwResultInfoException(resultInfo, m_ProductLocale);
	}

	/**
	 * Fails with a server exception when no channel is set; otherwise flushes whatever is
	 * buffered, which may be nothing.
	 */
	public void flushSync()
		throws ReportSDKException
	{
      ICommunicationChannel commChannel = m_CommunicationChannel;
      
      if( commChannel == null )
		{		
			//Communication channel is not set
			String errorString = com.dranetor.client.helper.SDKResourceManager.getString( "Error_CommunicationChannelNotSet", m_ProductLocale );
			com.dranetor.sdk.occa.report.lib.ReportSDKServerException.throwReportSDKServerException( "CRSDK00000023", 
																  -2147217389, 
																  errorString );
		}

		flushActions();
	}

	/**
	 * Closes the server agent if one exists and ignores any failure. With releaseChannel false the
	 * channel is left to the caller. The fields are then nulled (the channel field is kept), so no
	 * other method that touches the buffer or the listeners may be called afterwards.
	 */
	public void free(boolean releaseChannel)
	{
		if( this.isServerAgentCreated( m_AgentId ) )
		{
			try
			{ 
				closeServerAgent(); 
			}
			catch (ReportSDKException ex)
			{} //If this call fail can't do anything
		}

		if( releaseChannel )
			m_CommunicationChannel.free();

		m_ActionBuffer = null;
		m_AgentId = null;
		m_Host = null;
		m_ProductLocale= null;
		m_PreferredViewingLocale = null;
		m_RemoteAgentEventListeners = null;
		m_SecurityContext = null;
	}

	public String getAgentId()
	{
		return m_AgentId;
	}

	public ICommunicationChannel getCommunicationChannel()
	{
		return m_CommunicationChannel;
	}

	public IRemoteAgentHost getHost()
	{
		return m_Host;
	}

	/**
	 * Returns the product locale, not the preferred viewing locale.
	 */
	public Locale getLocale()
	{
      return m_ProductLocale;
	}

	public Locale getProductLocale()
	{
		return m_ProductLocale;
	}

	public Locale getPreferredViewingLocale()
	{
		return m_PreferredViewingLocale;
	}

	public ISecurityContext getSecurityContext()
	{
		return m_SecurityContext;
	}

	public int getTransactionLevel()
	{
      int transactionLevel;
      synchronized( m_ActionBuffer )
      {
		   transactionLevel = m_ActionBuffer.getTransactionLevel();
      }
		return transactionLevel;
	}

	/**
	 * Any channel other than the adapter channel, null included, counts as always having a server
	 * agent. With the adapter channel, an id of null or "" gives false and "abc" gives true.
	 */
	public boolean isServerAgentCreated(String agentID)
	{
      if( !(m_CommunicationChannel instanceof AdapterCommunicationChannel) )
         return true;
      return agentID != null && agentID.length() > 0;
	}

	/**
	 * Result code -2147217401 skips both postSend and rollback. Any other failure rolls back from
	 * the failed index reported by a compound result, or from -1 when the result is not compound;
	 * success calls postSend with the last index. The flushed event fires in the finally block
	 * even when the rollback throws.
	 */
	private void onActionFlushingCompleted(ActionBuffer actionBuffer,
                                          ResultInfo resultInfo )
		throws ReportSDKException
	{
		try
		{
			int resultCode = resultInfo.getResultCode();

			// no need to handle the result for this result code
			if(resultCode != -2147217401)
				{
					// fail the undoable actions
					if(ResultCode.FAILED(resultCode))
					{
						int nFailedIndex = -1;
						if( resultInfo instanceof CompoundResultInfo )
						{
							CompoundResultInfo spCompoundResultInfo =
								(CompoundResultInfo)resultInfo;
							nFailedIndex = spCompoundResultInfo.getFailedRequestIndex();
						}
						
						onActionsFlushingFailed( actionBuffer, nFailedIndex );
					}
					else
					{
						actionBuffer.postSend(actionBuffer.size() -1);
					}
				}
			}
			finally
			{
				fireOnActionsFlushed(new RemoteAgentEvent(this, resultInfo, 0));
		}
	}

	/**
	 * Worked example: with 5 buffered actions and failed index 2, actions 4, 3 and 2 are removed
	 * and undone on the client only; then, if index 2 belongs to a transaction beginning at 0,
	 * actions 1 and 0 are undone on the client and on the server, and postSend receives -1. A
	 * failed index of -1 becomes 0, so every action is removed and undone locally and the second
	 * phase is skipped.
	 */
	private void onActionsFlushingFailed(ActionBuffer actionBuffer, int nFailedIndex)
		throws ReportSDKException
	{
      boolean inProc = m_CommunicationChannel.isInProc();
		ResultInfo resultInfo;

      if( !inProc )
      {
         // fire Rollback Starting only for out-of-process channels.
         fireOnRollbackStarting(new RemoteAgentEvent(this, null, 0));
      }

		int nActionCount = actionBuffer.size();
		int lastSuccessfulAction = nActionCount - 1;
		try
		{
			// While this flag is set, performAction does not buffer, so actions performed during
			// rollback are not queued again.
			m_bRollingBack = true;
			if(nFailedIndex < 0)
            nFailedIndex = 0;
			
			for(int i= nActionCount - 1; i >= nFailedIndex; i--)
			{
				IRequestAction spAction = actionBuffer.getRequestAction(i);
				// The failed action and those after it are removed from the buffer, so they are
				// not sent again.
				actionBuffer.remove(i);
				rollbackAction(spAction, true);

				lastSuccessfulAction = i-1;
			}

			int j = nFailedIndex;
			
			if( j >= 1)
			{
				TransactionInfo transactionInfo = actionBuffer.getTransactionInfoByIndex(j);
				
				if(transactionInfo != null)
				{
					int n = transactionInfo.getBeginIndex();

					// Earlier actions in the same transaction are undone on the server as well and
					// stay in the buffer.
					for(int i= j-1; i >= n; i--)
               {
						IRequestAction spAction = actionBuffer.getRequestAction(i);
						rollbackAction(spAction, false);

						lastSuccessfulAction = i-1;
					}
				}
			}
		}    
		catch (Exception ex)
		{
			m_bRollingBack = false;
			resultInfo = new ResultInfo();
			ResultCode resultCode = ResultCode.errFailed;

			if (ex instanceof com.dranetor.sdk.occa.report.lib.ReportSDKException)
				resultCode = ResultCode.from_int(((com.dranetor.sdk.occa.report.lib.ReportSDKException)ex).errorCode());
			resultInfo.setResultCode(resultCode.value());
			resultInfo.setErrorMsg(ex.getMessage());
			actionBuffer.postSend(lastSuccessfulAction);
         if( !inProc )
         {
            // fire RollbackEnded only for out-of-process channels
            fireOnRollbackEnded(new RemoteAgentEvent(this, resultInfo, 0));
         }
			
			return;
		}

		m_bRollingBack = false;
		resultInfo = new ResultInfo();
		resultInfo.setResultCode(0);
		actionBuffer.postSend(lastSuccessfulAction);
      if( !inProc )
      {
         // fire RollbackEnded only for out-of-process channels
   		fireOnRollbackEnded(new RemoteAgentEvent(this, resultInfo, 0));
      }
	}

	public void perform(IRequestAction action)
		throws ReportSDKException
	{
		performAction(action);
	}

	/**
	 * The action is queued only when a server agent exists and no rollback is running, so with the
	 * adapter channel and no agent yet it runs locally without being buffered. On a
	 * ReportSDKException or RuntimeException it is taken back out of the buffer before rethrowing,
	 * so a later flush does not send it.
	 */
	private void performAction(IRequestAction action)
		throws ReportSDKException
	{
      boolean needBuffer = isServerAgentCreated( m_AgentId ) && !m_bRollingBack;
      if( needBuffer )
      {
         synchronized( m_ActionBuffer )
         {
            m_ActionBuffer.add(action);
         }
      }

      try
      {
         action.perform();
         // In-process channels flush after every action, which sends the one just queued along
         // with anything still pending.
         if( m_CommunicationChannel.isInProc() )
         {
            // for in proc comm channel, flush right away so errors are thrown here.
            flushSync();
         }
      }
      catch( ReportSDKException ex )
      {
         // remove the failed action
         synchronized(m_ActionBuffer)
         {
            m_ActionBuffer.remove(action);
         }
         throw ex;
      }
      catch(RuntimeException ex )
      {
         synchronized( m_ActionBuffer )
         {
            m_ActionBuffer.remove(action);
         }
         throw ex;
      }
	}

	public void removeRemoteAgentEventListener(
		IRemoteAgentEventListener RemoteAgentEventListener)
	{
		m_RemoteAgentEventListeners.remove(RemoteAgentEventListener);
	}

	/**
	 * The client-side undo always runs first; when bLocalOnly is false an undo request follows at
	 * max priority, and a failed result throws to the caller.
	 */
	private void rollbackAction(IRequestAction action, boolean bLocalOnly)
		throws ReportSDKException
	{
		// perform the undo on client
		action.undo();

		if (!bLocalOnly)
		{
			// create the rollback request
			RequestBase request =
				action.createUndoRequest();

			// get request operation
			int nID = request.getID().value();

			// get request options
			int nOptions = request.getOptions();

			// send the undo request to the server. The pre request check
			// will ensure created server agent is present.
			ResultInfo resultInfo = send(
				nID,
				nOptions,
				request,
				RequestPriority.max);

			// validate the result
			if (
				ResultCode.FAILED(
					resultInfo.getResultCode()))
				ExceptionHelper.throwResultInfoException(resultInfo, m_ProductLocale);
		}
	}

	/**
	 * The channel, security context and agent id are copied into locals so each request uses one
	 * consistent set. A missing channel throws; a missing server agent is created first and its
	 * new id reread. The result is returned without checking its code, which is left to the
	 * caller.
	 */
	public ResultInfo send(int nRequestId,
                             int nOptions,
                             IXMLSerializable detail,
                             RequestPriority ePriority )
         throws ReportSDKException
	{
		if (EromRequestTracer.isEnabled())
			EromRequestTracer.trace("*", -1L, nRequestId, "*","REMOTEAGENT_SENDREQUEST");

		boolean fRetry = false;
		ResultInfo resultInfo = null;
		ICommunicationChannel commChannel = m_CommunicationChannel;
		ISecurityContext securityContext = m_SecurityContext;

		String sAgentId = m_AgentId;

      if( commChannel == null )
		{		
			//Communication channel is not set
			String errorString = SDKResourceManager.getString( "Error_CommunicationChannelNotSet", m_ProductLocale );
			ReportSDKServerException.throwReportSDKServerException( "CRSDK00000024", 
																  -2147217389, 
																  errorString );
		}
		
		if( !isServerAgentCreated( sAgentId ) )
		{
			createServerAgent( false, null );
			sAgentId = m_AgentId;
		}
			
		do
		{
			fRetry = false;

			resultInfo = commChannel.send(securityContext,
					sAgentId,
					nRequestId,
					nOptions,
					detail,
					ePriority );
		}
		while (fRetry);

		return resultInfo;
	}

	/**
	 * The result of the cancel request is not checked here.
	 */
	public void sendCancelRequest()
		throws ReportSDKException
	{
		// request 1: cancel the current server agent request
		send( 
			1,
			0,
			null,
			RequestPriority.max);
	}

	/**
	 * Unlike send, this throws on a failed result code and only returns successful results.
	 */
	public ResultInfo sendCompoundRequest(CompoundRequest request)
		throws ReportSDKException
	{
		ResultInfo resultInfo;
		
		// compound request operation
		int nID = 2;

		// get request options
		int nOptions = request.getOptions();

		// send the request to the server. The pre request check
		// will ensure created server agent is present.
		resultInfo = send(
			nID,
			nOptions,
			request,
			RequestPriority.normal);

		int resultCode = resultInfo.getResultCode();
		if (ResultCode.FAILED(resultCode))
		{
			ExceptionHelper.throwResultInfoException(resultInfo, m_ProductLocale);
		}

		return resultInfo;
	}
    
	/**
	 * With the adapter channel, any non-empty id here makes send skip server agent creation and
	 * use this id as is.
	 */
	public void setAgentId( String agentId )
	{
		m_AgentId = agentId;
	}

	/**
	 * The previous channel is replaced without being freed; null is accepted, after which sends
	 * fail until a channel is set again.
	 */
	public void setCommunicationChannel(
				ICommunicationChannel CommunicationChannel)
	{
		m_CommunicationChannel = CommunicationChannel;
		if( m_CommunicationChannel != null )
		{
			m_CommunicationChannel.setProductLocale( m_ProductLocale);
			m_CommunicationChannel.setPreferredViewingLocale(m_PreferredViewingLocale);
		}
	}

	public void setHost( IRemoteAgentHost host )
	{
		m_Host = host;
	}
	
	/**
	 * Sets both locales to one value and forwards it through the channel's own setLocale rather
	 * than through the two separate setters.
	 */
	public void setLocale( Locale pLocale )
	{
		m_ProductLocale = pLocale;
		m_PreferredViewingLocale = pLocale;
		if( m_CommunicationChannel != null )
		{
			m_CommunicationChannel.setLocale(pLocale);
		}
	}
	
	public void setProductLocale( Locale productLocale )
	{
		m_ProductLocale = productLocale;
		if( m_CommunicationChannel != null )
		{
			m_CommunicationChannel.setProductLocale( productLocale );
		}
	}
	public void setPreferredViewingLocale( Locale preferredViewingLocale )
	{
		m_PreferredViewingLocale = preferredViewingLocale;
		if( m_CommunicationChannel != null )
		{
			m_CommunicationChannel.setPreferredViewingLocale(preferredViewingLocale);
		}
	}
	

	public void setSecurityContext( ISecurityContext pISecurityContext )
	{
		m_SecurityContext = pISecurityContext;
	}

	/**
	 * The reverse action goes through the same buffering and in-process flushing as any performed
	 * action.
	 */
	public void undo(IRequestAction action)
		throws ReportSDKException
	{
		IRequestAction undoAction = new ReverseAction( action );
		performAction( undoAction );
	}

   /**
    * Requires a channel to be set.
    */
   public boolean isInSameProcess()
   {
      return m_CommunicationChannel.isInProc();
   }

   /**
    * Uses the single locale as both the product and the preferred viewing locale.
    */
   public static RemoteAgent createDefaultAgent(Locale pLocale, String bsPReportOrURL, String bsPServerIPAddress)
      throws ReportSDKException
	{ 
		return createDefaultAgent(pLocale, pLocale, bsPReportOrURL, bsPServerIPAddress);
	}
	
   /**
    * Only addresses starting with "inproc:jrc" succeed; any other address throws "Remote Agents
    * Not Supported". A null address becomes "localhost", which lacks that prefix and so is
    * rejected too. Reflection failures while loading the factory become ReportSDKExceptions, each
    * with its own code.
    */
   public static RemoteAgent createDefaultAgent(
			Locale productLocale,
			Locale preferredViewingLocale,
			String bsPReportOrURL,
			String bsPServerIPAddress)
	throws ReportSDKException
	{
		//pServerIPAddress cannot be null. Check for null and default to local host.
		if (bsPServerIPAddress == null)
		{
			bsPServerIPAddress = "localhost";
		}
		Agent agent = null;
		
		try
		{
			if (bsPServerIPAddress.startsWith("inproc:jrc"))
			{
				// In Process request.
				agent = createInProcAgent( productLocale, preferredViewingLocale, bsPReportOrURL );	
			}
			else
			{

				ReportSDKException.throwReportSDKException(
					"CRSDK00000025",
					-2147215357,
					"Remote Agents Not Supported");
			}
      }
		catch (ClassNotFoundException ex)
		{
			ReportSDKException.throwReportSDKException(
				"CRSDK00000026",
				-2147215357,
				ex.getLocalizedMessage());		
		}
		catch (java.lang.InstantiationException ex)
		{
			ReportSDKException.throwReportSDKException(
				"CRSDK00000027",
				-2147215357,
				ex.getLocalizedMessage());
		}
		catch (java.lang.IllegalAccessException ex)
		{
			ReportSDKException.throwReportSDKException(
				"CRSDK00000028",
				-2147215357,
				ex.getLocalizedMessage());
		}
		
		return new RemoteAgent(agent);
	}
	
  /**
   * Always builds an in-process agent from the report bytes; there is no address to check.
   */
  public static RemoteAgent createDefaultAgent(
     Locale productLocale,
     Locale preferredViewingLocale,
     IByteArray reportByteArray)
     throws ReportSDKException
  {
		Agent agent = null;
		
		try
		{
			agent = createInProcAgent( productLocale, preferredViewingLocale, reportByteArray);
      }
      catch (ClassNotFoundException ex)
      {
         ReportSDKException.throwReportSDKException(
            "CRSDK00002619",
            -2147215357,
            ex.getLocalizedMessage());    
      }
      catch (java.lang.InstantiationException ex)
      {
         ReportSDKException.throwReportSDKException(
            "CRSDK00002620",
            -2147215357,
            ex.getLocalizedMessage());
      }
      catch (java.lang.IllegalAccessException ex)
      {
         ReportSDKException.throwReportSDKException(
            "CRSDK00002616",
            -2147215357,
            ex.getLocalizedMessage());
      }

      return new RemoteAgent(agent);
   }

	static Agent createInProcAgent(
		Locale pLocale, 
		Locale pvLocale, 
		String url)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException, ReportSDKException
	{
		return new InProcAgent( pLocale, pvLocale, url );
   }
	
	static Agent createInProcAgent(
		Locale pLocale, 
		Locale pvLocale, 
		IByteArray reportByteArray)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException, ReportSDKException
	{
		return new InProcAgent( pLocale, pvLocale, reportByteArray );
   }
	/**
	 * Wraps an agent made by a factory that is loaded by class name and instantiated by
	 * reflection, which is why the constructors declare the reflection exceptions. Every call
	 * except command 1004 is delegated to the wrapped agent.
	 */
	static class InProcAgent implements Agent
	{
		InProcAgent( Locale pLocale, 
			Locale pvLocale, 
			String url)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, ReportSDKException
		{
			if (url != null) 
			{
				if (url.startsWith("rassdk://")) 
				{
					url = url.substring("rassdk://".length());
				}
				else if (url.startsWith("ras://")) 
				{
					url = url.substring("ras://".length());
				}
			}
			Class factoryClass = Class.forName("com.torvevia.sdk.erom.jrc.ReportAgentFactory");
			AgentFactory factory = 
				(AgentFactory)factoryClass.newInstance();
			m_agent = factory.createAgent(pLocale, pvLocale, url, null);
		}
			
		InProcAgent( Locale pLocale, 
			Locale pvLocale, 
			IByteArray reportByteArray)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, ReportSDKException
		{
			Class factoryClass = Class.forName("com.torvevia.sdk.erom.jrc.ReportAgentFactory");
			AgentFactory factory = 
				(AgentFactory)factoryClass.newInstance();
			m_agent = factory.createAgent(pLocale, pvLocale, reportByteArray);
		}

		public void execute(Command cmdObj)
			throws ReportSDKException
		{
			// command 1004 is answered locally with an empty result
			if( cmdObj.getID() == 1004 )
			{
				ResultInfo result = new ResultInfo();
				
				cmdObj.setOutput( result );
				return;
			}

			m_agent.execute(cmdObj);

		}
	
		public Locale getLocale()
		{
			return m_agent.getLocale();
		}
		public Locale getPreferredViewingLocale()
		{
			return m_agent.getPreferredViewingLocale();
		}
		public Locale getProductLocale()
		{
			return m_agent.getProductLocale();
		}


		public Object getInternal(Class intf)
		{
			return m_agent.getInternal(intf);
		}

		public Object getInternal(String bsPId, Class intf)
		{
			return m_agent.getInternal(bsPId, intf);
		}
		/**
		 * Always true, so a RemoteAgent built on this agent uses the one-slot buffer and flushes
		 * after every action.
		 */
		public boolean isInProc()
		{
			return true;
		}
		private Agent m_agent = null;
	}
	/**
	 * Applies the same "inproc:jrc" prefix test that createDefaultAgent uses to accept an address;
	 * null gives false.
	 */
	public static boolean useAgentCommunicationChannel( String ServerIPAddress )
	{
	    //If the Client SDK is having a Report opened
	    //by the JRC in-process connection then
	    //use Agent communication channel.
	    if( ServerIPAddress != null &&
	         ServerIPAddress.startsWith("inproc:jrc") )
	    {
	        return true;
	    }
		return false;
	}
	 /**
	  * Loads a different factory by class name and uses its three-argument createAgent with one
	  * locale, a URL and a server.
	  */
	 static Agent createRemoteAgent(Locale lc, String url, String svr)
		 throws ClassNotFoundException, InstantiationException, IllegalAccessException, ReportSDKException
	{
     Class factoryClass = Class.forName("com.torvevia.sdk.erom.ras21.internal.ServiceFactory");
     AgentFactory factory =
         (AgentFactory)factoryClass.newInstance();

     return factory.createAgent( lc, url, svr );
   }
	private ICommunicationChannel m_CommunicationChannel = null;
	/**
	 * Starts as "", so with the adapter channel no server agent counts as created until send
	 * creates one or setAgentId sets one.
	 */
	private String m_AgentId = "";
	private ISecurityContext m_SecurityContext = new SecurityContext();
	private int m_TransactionLevel = 0;
	private IRemoteAgentHost m_Host = null;
	private Locale m_ProductLocale = Locale.getDefault();
	private Locale m_PreferredViewingLocale = Locale.getDefault();
	/**
	 * Replaced by flushActions on every non-empty flush and nulled by free; each access locks the
	 * buffer object the field holds at that moment.
	 */
	private ActionBuffer m_ActionBuffer;
	private Vector m_RemoteAgentEventListeners = new Vector();
	/**
	 * Set only while onActionsFlushingFailed is undoing actions.
	 */
	private boolean m_bRollingBack = false;
}
