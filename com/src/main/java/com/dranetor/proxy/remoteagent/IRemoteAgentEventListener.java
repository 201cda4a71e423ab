/*
 * Receives paired start and end notifications, each with a RemoteAgentEvent, for three agent
 * phases: transactions, rollbacks and action flushing.
 */
package com.dranetor.proxy.remoteagent;

import java.util.EventListener;

public abstract interface IRemoteAgentEventListener
  extends EventListener
{
  public abstract void onTransactionBeginning(RemoteAgentEvent event);
  
  public abstract void onTransactionEnded(RemoteAgentEvent event);
  
  public abstract void onRollbackStarting(RemoteAgentEvent event);
  
  public abstract void onRollbackEnded(RemoteAgentEvent event);
  
  public abstract void onActionsFlushing(RemoteAgentEvent event);
  
  public abstract void onActionsFlushed(RemoteAgentEvent event);
}
