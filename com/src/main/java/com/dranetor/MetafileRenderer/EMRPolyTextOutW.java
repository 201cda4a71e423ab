package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the polytextout &emdash; draws multiple strings of Unicode characters.
 */
class EMRPolyTextOutW extends EMR_PolyTextOut{


    /**
     * Reads a String object from the input stream (chars are Unicode).
     */
    String readString (int nChars) throws IOException{
        // Each character is read as a Unicode character; the layout handling is shared with the
        // single-byte variant.
        return readStringW(nChars);
    }
 }
