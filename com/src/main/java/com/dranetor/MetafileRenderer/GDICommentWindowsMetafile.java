/*
 * Skips four 32-bit fields of a comment that embeds a metafile. When valueLength is at least 16,
 * it builds a nested Metafile from this record; a shorter value still succeeds, and no nested
 * metafile is built.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class GDICommentWindowsMetafile extends GDICommentRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      readInt32s();
      readInt32s();
      readInt32s();
      readInt32s();
      return readWMFRecords();
    }
    catch(IOException e)
    {
      return false;
    }
  }



  boolean readWMFRecords()
    throws IOException
  {
    if(valueLength < 16)
      return true;
    submetafile = new Metafile(this, 2);
    return true;
  }
}
