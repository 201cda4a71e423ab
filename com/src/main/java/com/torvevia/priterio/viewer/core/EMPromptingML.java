/*
 * Reads a prompting record. It first reports a version number to the message, then reads a method
 * byte. The data string that follows is read only when the method is promptByHTML (0). Nothing is
 * registered with the message.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;

public class EMPromptingML extends EM_Object
{

    public static final int promptByHTML = 0;
    private int promptMethod;
    private String promptData;

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        message.updatePEVersionN(2816);
        try
        {
            promptMethod = record.readByte();
            if(promptMethod == 0)
                promptData = record.readUTF8String();
        }
        catch(IOException e)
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
