/*
 * Reads the server's version number as a short and passes it to the message through
 * setServerVersionN.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;

public class EMServerVersion extends EM_Object
{
    private int serverVersionN;

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.serverVersionN = record.readShort();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.setServerVersionN(this.serverVersionN);
        return true;
    }
    
}
