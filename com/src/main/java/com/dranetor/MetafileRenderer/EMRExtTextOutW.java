/*
 * Routes the text-out record's string reads through readStringW.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRExtTextOutW
extends EMR_UniTextOut
{

  String readString(int length) throws IOException
  { return readStringW(length); }

}   // End class EMRExtTextOutW
