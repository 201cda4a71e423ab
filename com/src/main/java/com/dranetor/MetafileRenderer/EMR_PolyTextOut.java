/*
 * Supplies EMR_TextOut's string count by reading it from the record, rather than fixing it at one.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

abstract class EMR_PolyTextOut extends EMR_TextOut
{
  int readNStrings()
    throws IOException
  {
    return readInt32s();
  }
}
