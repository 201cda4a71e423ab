/*
 * Parses text justification settings as two signed 16-bit values and applies them to the device
 * context on perform, returning its result.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetTextJustification extends WMFRecord {
    int extraSpace;
    int nSpaceChars;

    boolean initialize(Metafile metafile)
    {
        try
        {
            // The record stores the space-character count before the extra space, but
            // setTextJustification and argumentsString both take extraSpace first, so both orders
            // must be kept.
            nSpaceChars = readInt16s();
            extraSpace = readInt16s();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setTextJustification(extraSpace, nSpaceChars);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(extraSpace).append(", ");
        sb.append(nSpaceChars);
        return sb.toString();
    }
}
