package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the polytextout &emdash; draws multiple strings of ASCII characters.
 */
class EMRPolyTextOutA extends EMR_PolyTextOut{


    /**
     * Reads a String object from the input stream (chars are ASCII).
     */
    String readString(int nChars) throws IOException{
        // Each character is read as one single-byte character; the layout handling is shared with
        // the wide variant.
        return readStringA(nChars);
    }
 }
