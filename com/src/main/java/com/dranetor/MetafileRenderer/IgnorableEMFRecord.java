/*
 * Record type whose initialize accepts any data without reading it.
 */
package com.dranetor.MetafileRenderer;

class IgnorableEMFRecord extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    return  true;
  }
}
