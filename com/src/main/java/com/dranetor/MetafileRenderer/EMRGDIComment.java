/*
 * Comment record whose perform draws nothing and returns false; readPublicGDIComments builds a
 * nested Metafile from this record when the value is a public comment.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRGDIComment
extends EMFRecord
{

  boolean initialize(Metafile metaFile)
  { return true; }

  boolean readPublicGDIComments() throws IOException
  {
    byte[] buffer = getValue();
    // Needs at least 12 value bytes and the GDIC marker at bytes 4 to 7; other comments still
    // return true.
    if ((valueLength >= 12) &&
        (buffer[4] == 'G') && (buffer[5] == 'D') &&
        (buffer[6] == 'I') && (buffer[7] == 'C'))
    {
      // PUBLIC comment containing an embedded metafile.
      submetafile = new Metafile(this, 5);
      return true;
    }
    return true;
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return false; }

}   // End class EMRGDIComment
