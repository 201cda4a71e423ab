/*
 * A reversible unit of work that builds both a forward and an undo RequestBase and offers perform,
 * undo, redo and postSend, each of which may throw ReportSDKException.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public abstract interface IRequestAction
{
  public abstract RequestBase createRequest();
  
  public abstract RequestBase createUndoRequest();
  
  public abstract void perform()
    throws ReportSDKException;
  
  public abstract void undo()
    throws ReportSDKException;
  
  public abstract void redo()
    throws ReportSDKException;
  
  public abstract void postSend()
    throws ReportSDKException;
}
