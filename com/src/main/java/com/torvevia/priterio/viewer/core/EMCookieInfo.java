/*
 * Holds a name and value read from a server record and adds itself to the message; CookieInfoTable
 * keeps one per name and joins their toString forms with '&'.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.io.IOException;

/**
 * A name and value the server wants sent back with each request, like a cookie.
 */
public class EMCookieInfo extends EM_Object
{
    /**
     * Null with the no-argument constructor until init reads it.
     */
    private String name;
    private String value;

    public EMCookieInfo()
    {
    }

    public EMCookieInfo(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Reads the name, then the value; if either read fails, it returns false and the message is
     * left unchanged.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.name = record.readUTF8String();
            this.value = record.readUTF8String();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.addCookieInfo(this);
        return true;
    }

    public String toString()
    {
        return EncoderDecoder.encode(this.name) + '=' + EncoderDecoder.encode(this.value);
    }
}
