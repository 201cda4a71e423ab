package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.io.IOException;
import java.util.Locale;

/**
 * A database logon: the server asks for it with this record, the user answers it, and the
 * channel sends it back as the "user" and "password" parameters, numbered by the logon's place
 * in the channel's table (user0, password0, user1, ...).
 */
public class EMLogonInfo extends EM_Object
{
    /**
     * isOneOf matches by prefix, so numbered names such as "user0" or "password12" belong to this
     * family.
     */
    static final String userTag = "user";
    static final String passwordTag = "password";

    private String serverName = "";
    private String databaseName = "";
    /**
     * Null means the logon is for the main report. A subreport name of "" is turned into null in
     * init.
     */
    private String subreportName;
    private String userID = "";
    private String password = "";
    private boolean needsValue = true;

    public EMLogonInfo()
    {
    }

    public EMLogonInfo(String serverName, String databaseName, String subreportName, String userID)
    {
        this.serverName = serverName;
        this.databaseName = databaseName;
        this.subreportName = subreportName;
        this.userID = userID;
    }

    public static boolean isOneOf(String objectName)
    {
        objectName = objectName.toLowerCase(Locale.ENGLISH);
        return objectName.startsWith(userTag) || objectName.startsWith(passwordTag);
    }

    public boolean needsInfo()
    {
        return this.needsValue;
    }

    public void needsInfo(boolean needsValue)
    {
        this.needsValue = needsValue;
    }

    public String getServerName()
    {
        return this.serverName;
    }

    public String getDatabaseName()
    {
        return this.databaseName;
    }

    public String getSubreportName()
    {
        return this.subreportName;
    }

    public boolean isSubreportInfo()
    {
        return this.subreportName != null;
    }

    public String getUserID()
    {
        return this.userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Tells whether both logons are for the same server, database and subreport, ignoring case.
     */
    boolean isSameLogon(EMLogonInfo other)
    {
        // This logon's server and database names must not be null. The other's may be, and then
        // they never match.
        return this.serverName.equalsIgnoreCase(other.serverName)
            && this.databaseName.equalsIgnoreCase(other.databaseName)
            && (this.subreportName == null ? other.subreportName == null : this.subreportName.equalsIgnoreCase(other.subreportName));
    }

    /**
     * Reads the server name, the database name and the user ID, then the subreport name if one
     * follows.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.serverName = record.readUTF8String();
            this.databaseName = record.readUTF8String();
            this.userID = record.readUTF8String();
            // The subreport name is an optional trailing string; without it the logon stays a
            // main-report logon.
            if (record.getNRemainingBytes() > 0)
                this.subreportName = record.readUTF8String();
        } catch (IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        // This is normalised before registering, so an empty subreport name and a null one compare
        // equal in isSameLogon and both fail isSubreportInfo.
        if (this.subreportName != null && this.subreportName.length() == 0)
            this.subreportName = null;
        message.addLogonInfo(this);
        return true;
    }

    /**
     * The parameters of this logon as the logonN-th of the table, the values encrypted with the
     * server's public key when it sent one.
     */
    public String toString(int logonN, EMPublicKey publicKey)
    {
        // For logonN 1 this gives "user1=...&password1=...", each value encrypted and then
        // encoded.
        return userTag + logonN + '=' + EncoderDecoder.encode(EMPublicKey.encryptAndEncode(this.userID, publicKey))
            + '&' + passwordTag + logonN + '=' + EncoderDecoder.encode(EMPublicKey.encryptAndEncode(this.password, publicKey));
    }
}
