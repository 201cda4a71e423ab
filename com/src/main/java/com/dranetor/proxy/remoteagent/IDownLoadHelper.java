/*
 * Moves a named file to or from an untyped object.
 */
package com.dranetor.proxy.remoteagent;

public abstract interface IDownLoadHelper
{
  public abstract void downloadFile(Object source, String fileName);
  
  public abstract void uploadFile(String fileName, Object target);
}
