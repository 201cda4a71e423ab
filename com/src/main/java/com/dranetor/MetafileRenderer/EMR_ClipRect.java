/*
 * Shared base that reads one rectangle in initialize and prints it in argumentsString; it defines
 * no perform of its own.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

class EMR_ClipRect extends EMFRecord
{
    Rectangle rectangle;



    boolean initialize(Metafile metafile)
    {
        try
        {
            rectangle = readRectangle32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(rectangle);
        return sb.toString();
    }
}
