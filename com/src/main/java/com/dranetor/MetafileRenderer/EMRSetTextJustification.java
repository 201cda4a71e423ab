/*
 * Reads two signed 32-bit values, extra space first and then the space-character count, and passes
 * them to setTextJustification in that same order on perform.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetTextJustification extends EMFRecord
{
    private int extraSpace;
    private int nSpaceChars;



    boolean initialize(Metafile metafile)
    {
        try
        {
            extraSpace = readInt32s();
            // Must follow the extra-space read; swapping the two would feed each value into the
            // other's parameter.
            nSpaceChars = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setTextJustification(extraSpace, nSpaceChars);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(extraSpace).append(", ");
        sb.append(nSpaceChars);
        return sb.toString();
    }
}
