/*
 * Routes the text-out record's string reads through readStringA.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRExtTextOutA
extends EMR_UniTextOut
{

  String readString(int length) throws IOException
  { return readStringA(length); }

}   // End class EMRExtTextOutA
