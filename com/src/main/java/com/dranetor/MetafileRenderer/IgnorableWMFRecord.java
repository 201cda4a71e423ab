/*
 * Record type whose initialize accepts any data without reading it.
 */
package com.dranetor.MetafileRenderer;

class IgnorableWMFRecord extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    return  true;
  }
}
