/*
 * Uses the inherited initialize, except that a 4-byte body whose single 32-bit value is zero is
 * accepted without further parsing; read errors return false.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRAlphaDIBBlend extends EMFRecord
{

    boolean initialize(Metafile metafile)
    {
        try
        {
            if (valueLength == 4)
            {
                int cUsage = readInt32s();
                if (cUsage == 0)
                    return true;
            }
            return super.initialize(metafile);
        }
        catch (IOException ioe)
        { }
        return false;
    }

}
