/*
 * Callback that receives a CommunicationChannelEvent when a channel completes.
 */
package com.dranetor.proxy.remoteagent;

import java.util.EventListener;

public abstract interface ICommunicationChannelEventListener
  extends EventListener
{
  public abstract void onCompleted(CommunicationChannelEvent event);
}
