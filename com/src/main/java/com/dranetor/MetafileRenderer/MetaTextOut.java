package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaTextOut extends Meta_TextOut {
    /**
     * Reads a text record: byte length, string, then position.
     */
    boolean initialize(Metafile file)
    {
        try
        {
            // The length is read as unsigned 16 bits before the string.
            int length = readInt16u();
            text = readStringA(length);
            // the string is padded to a whole number of words
            seek(2 + ((length + 1) & ~1));
            location = readPoint16sRev();
            // This record has no options field, so options are always zero.
            options = 0;
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
