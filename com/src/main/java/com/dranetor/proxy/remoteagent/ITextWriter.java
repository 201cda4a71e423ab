/*
 * Output sink for either text or raw bytes, with flush; every method may throw IOException.
 */
package com.dranetor.proxy.remoteagent;

import java.io.IOException;

public abstract interface ITextWriter
{
  public abstract void write(String text)
    throws IOException;
  
  public abstract void write(byte[] data)
    throws IOException;
  
  public abstract void flush()
    throws IOException;
}
