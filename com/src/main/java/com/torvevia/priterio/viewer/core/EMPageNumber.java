/*
 * Reads a page number from a record and passes it to the message.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * The page number a navigation, search or last-page request found.
 */
public class EMPageNumber extends EM_Object
{
    private int pageN;

    public EMPageNumber()
    {
    }

    public EMPageNumber(int pageN)
    {
        this.pageN = pageN;
    }

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            // A compressed int; if the read fails, it returns false and the message's page number
            // is not set.
            this.pageN = record.readCompressedInt();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.setPageN(this.pageN);
        return true;
    }
}
