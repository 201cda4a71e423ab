/*
 * Fixes the string count at one, so no count is read from the record.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

abstract class EMR_UniTextOut extends EMR_TextOut
{
  int readNStrings()
    throws IOException
  {
    return 1;
  }
}
