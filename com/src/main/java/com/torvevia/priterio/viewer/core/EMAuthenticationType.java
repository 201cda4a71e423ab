package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * A way of logging on to the report server that the current CMS logon offers: the name the
 * server knows it by and the description the user sees.
 */
public class EMAuthenticationType extends EM_Object
{
    /**
     * Empty strings until a constructor or init sets them.
     */
    private String name = "";
    private String description = "";

    public EMAuthenticationType()
    {
    }

    public EMAuthenticationType(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            // The name is read before the description, in the record's field order. Any read
            // failure rejects the record without attaching it.
            this.name = record.readUTF8String();
            this.description = record.readUTF8String();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    /**
     * Belongs to the CMS logon record that came before it.
     */
    public boolean init(ServerMessage message)
    {
        EMCMSLogonInfo cmsLogonInfo = message.getCurCMSLogonInfo();
        // Without a preceding CMS logon record the type belongs to nothing and is rejected.
        if (cmsLogonInfo == null)
            return false;
        cmsLogonInfo.addAuthenticationType(this);
        return true;
    }
}
