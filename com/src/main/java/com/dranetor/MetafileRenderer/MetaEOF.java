/*
 * Reads no data, and performing it changes nothing and simply reports success.
 */
package com.dranetor.MetafileRenderer;

class MetaEOF extends IgnorableWMFRecord {
  boolean initialize(Metafile metafile) { return true; }
  public boolean perform(DeviceContext dc, int n) { return true; }
}
