/*
 * Base of the record object hierarchy. It knows only type code 0, the end-of-file record, which it
 * can name and create. The default init accepts any record without reading it, and dispose does
 * nothing.
 */
package com.torvevia.priterio.viewer.core;

public class E_Object
{
    private static final int eEndOfFile = 0;

    public static String getClassName(int pType)
    {
        switch (pType)
        {
        case eEndOfFile:
            return "EEndOfFile";
        }
        
        return null;
    }

    public static E_Object newESubclass(int pType)
    {
        switch (pType)
        {
        case eEndOfFile:
            return new EEndOfFile();
        }
        
        return null;
    }

    public boolean init(TSLVRecord pRecord, RecordConsumer pConsumer)
    {
        return true;
    }

    public void dispose()
    {
    }
      
}
