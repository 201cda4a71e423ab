/*
 * Reads the prompt header record, which holds only a prompt count stored as a short. Nothing else
 * is done with it here.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;

public class EMPromptInfoHeader extends EM_Object
{
    private int nPrompts;

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.nPrompts = record.readShort();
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
