package com.dranetor.proxy.remoteagent;

/**
 * One of the enumeration of request option flags.
 */
public final class SaveAsRequestOptions
{
 /**
  * Default value.
  */
 public final static int _priteRio7 = 0x0001;
}
