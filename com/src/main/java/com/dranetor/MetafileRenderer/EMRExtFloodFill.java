/*
 * Record that adds nothing but marking itself as not exportable to PDF.
 */
package com.dranetor.MetafileRenderer;

class EMRExtFloodFill
extends EMFRecord
{

  public boolean isSupportExportedPDF()
  { return false; }

}   // End class EMRExtFloodFill
