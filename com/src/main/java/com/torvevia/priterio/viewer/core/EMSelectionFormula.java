/*
 * Reads a selection formula record as a single UTF-8 string and keeps it. isOneOf matches names
 * that start with "sf" in any case. Nothing is registered with the message.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;
import java.util.Locale;

public class EMSelectionFormula extends EM_Object
{
    private String formula;
    private static final String TAG = "sf";
    
    public EMSelectionFormula()
    {
    }

    public static boolean isOneOf(String objectName)
    {
        objectName = objectName.toLowerCase(Locale.ENGLISH);
        return objectName.indexOf(TAG) == 0;
    }
    
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.formula = record.readUTF8String();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        return true;
    }
}
