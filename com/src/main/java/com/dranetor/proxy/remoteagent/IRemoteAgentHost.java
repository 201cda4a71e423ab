/*
 * Hooks called around the server agent's life: before and after it is created, before and after it
 * is closed, and on init and uninit. Only initServerAgent may throw ReportSDKException.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public abstract interface IRemoteAgentHost
{
  public abstract void preCreateServerAgent(boolean flag);
  
  public abstract void postCreateServerAgent(boolean flag);
  
  public abstract void preCloseServerAgent();
  
  public abstract void postCloseServerAgent();
  
  public abstract void initServerAgent(boolean flag)
    throws ReportSDKException;
  
  public abstract void uninitServerAgent();
}
