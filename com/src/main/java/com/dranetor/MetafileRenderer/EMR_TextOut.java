/*
 * Parses text-output records holding one or more strings and draws each through the device
 * context. initialize reads a header of discarded bounds, graphics mode and x and y scaling. It
 * asks the subclass for the string count and later for each string's characters, reading every
 * per-string descriptor before seeking to each text offset. It then clears or flags options it
 * cannot handle. perform draws each string with the shared graphics mode and scaling.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

abstract class EMR_TextOut extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      readRectangle32s(true);
      graphicsMode = readInt32s();
      xScaling     = readFloat();
      yScaling     = readFloat();
      nStrings = readNStrings();
      // A count of zero or less allocates no arrays, and every later loop, including perform's,
      // runs zero times.
      if(nStrings > valueLength / 4)
        return false;
      if(nStrings > 0)
      {
        text              = new String[nStrings];
        location          = new Point[nStrings];
        options           = new int[nStrings];
        rectangle         = new Rectangle[nStrings];
        final int[] nChars            = new int[nStrings];
        final int[] textOffset        = new int[nStrings];
        final int[] interCharSpacingOffset = new int[nStrings];
        for(int stringN = 0; stringN < nStrings; stringN++)
        {
          location[stringN]           = readPoint32s();
          nChars[stringN]             = readInt32s();
          // A character count above valueLength fails the whole record before the descriptor's
          // remaining fields are read.
          if(nChars[stringN] > valueLength)
            return false;
          textOffset[stringN]         = readOffset32s();
          options[stringN]            = readInt32s();
          rectangle[stringN]          = readRectangle32s(true);
          interCharSpacingOffset[stringN] = readOffset32s();
        }
        // Texts are read in a second pass because seek moves the read position away from the
        // descriptors that are still to be read.
        for(int stringN = 0; stringN < nStrings; stringN++)
        {
          seek(textOffset[stringN]);
          text[stringN] = readString(nChars[stringN]);
        }
      }
    }
    catch(IOException e)
    {
      return false;
    }
    // This check runs only after every read succeeded; a string with bit 0x10 set and one
    // character has its text cleared and the bit removed, while longer text marks the metafile as
    // not renderable.
    for(int stringN = 0; stringN < nStrings; stringN++)
    {
      if(((options[stringN] & 0x10) != 0) && (text[stringN].length() > 0))
      {
        if(text[stringN].length() == 1)
        {
          text[stringN] = "";
          options[stringN] ^= 0x10;
        }
        else
          metafile.cannotBeRendered();
      }
    }
    final int unsupportedOptions = 0x2000;
    // The first string with bit 0x2000 set marks the metafile as not renderable, and break keeps
    // the call to a single one.
    for(int stringN = 0; stringN < nStrings; stringN++)
    {
      if((options[stringN] & unsupportedOptions) != 0)
      {
        metafile.cannotBeRendered();
        break;
      }
    }
    // Both option checks leave initialize returning true, so the record is kept even when the
    // metafile is flagged.
    return true;
  }



  abstract int readNStrings()
    throws IOException;



  abstract String readString(int nChars)
    throws IOException;



  public boolean perform(DeviceContext dc, int recordN)
  {
    // Every string gets the same graphicsMode, xScaling and yScaling, taken once from the record
    // header.
    for(int stringN = 0; stringN < nStrings; stringN++)
      dc.drawText(text[stringN], location[stringN], options[stringN],
                  rectangle[stringN], graphicsMode, xScaling, yScaling);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    // The output has the form {{"text", point, options, rectangle}, ...}, mode, xScaling,
    // yScaling; e.g. one string gives {{"Hi", p, 0, r}}, 1, 1.0, 1.0.
    arguments.append("{");
      for(int stringN = 0; stringN < nStrings; stringN++)
      {
        if(stringN > 0)
          arguments.append(", ");
        arguments.append("{");
          arguments.append("\"").append(text[stringN]).append("\", ");
          arguments.append(location[stringN]).append(", ");
          arguments.append(options[stringN]).append(", ");
          arguments.append(rectangle[stringN]);
        arguments.append("}");
      }
    arguments.append("}, ");
    arguments.append(graphicsMode).append(", ") ;
    arguments.append(xScaling   ).append(", ");
    arguments.append(yScaling);
    return arguments.toString();
  }



  private int        nStrings;
  private String[]   text;
  private Point[]    location;
  private int[]      options;
  private Rectangle[] rectangle;
  private int        graphicsMode;
  private float      xScaling;
  private float      yScaling;
}
