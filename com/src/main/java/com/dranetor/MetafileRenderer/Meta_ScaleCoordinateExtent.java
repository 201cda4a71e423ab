/*
 * Reads x and y scaling fractions as four signed 16-bit values; initialize returns false if any
 * read throws.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class Meta_ScaleCoordinateExtent extends WMFRecord {
    int xNumerator;
    int xDenominator;
    int yNumerator;
    int yDenominator;

    boolean initialize(Metafile metafile)
    {
        try
        {
            // Stored order is the reverse of the field order: y denominator, y numerator, x
            // denominator, x numerator.
            yDenominator = readInt16s();
            yNumerator = readInt16s();
            xDenominator = readInt16s();
            xNumerator = readInt16s();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(xNumerator).append(", ");
        sb.append(xDenominator).append(", ");
        sb.append(yNumerator).append(", ");
        sb.append(yDenominator);
        return sb.toString();
    }
}
