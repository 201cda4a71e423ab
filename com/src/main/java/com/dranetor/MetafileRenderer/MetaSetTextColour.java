/*
 * Reads a colour with readColour during initialize and installs it as the text paint on perform,
 * returning the context's result; argumentsString relies on Color's own string form.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.io.IOException;

class MetaSetTextColour extends WMFRecord {
    Color textColour;

    boolean initialize(Metafile metafile)
    {
        try
        {
            textColour = readColour();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setTextPaint(textColour);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(textColour);
        return sb.toString();
    }
}
