package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * A logon to the report server's management system (CMS): the server asks for it with this
 * record followed by the authentication types it offers, and the channel sends the answer back
 * as the "cms", "cmsuser", "cmspassword" and "cmsauth" parameters.
 */
public class EMCMSLogonInfo extends EM_Object
{
    /**
     * Names are lower-cased before comparison, and isOneOf only tests the prefix, so every tag
     * here, "cmsuser" included, belongs to the "cms" family.
     */
    static final String cmsTag = "cms";
    static final String userTag = "cmsuser";
    static final String passwordTag = "cmspassword";
    static final String authTag = "cmsauth";

    private String cmsName = "";
    private String userName = "";
    private String password = "";
    /**
     * Index into authenticationTypes, 0 by default. Any value outside the vector, even 0 with no
     * types offered, falls back to a nameless type.
     */
    private int authenticationTypeN;
    private Vector<EMAuthenticationType> authenticationTypes = new Vector<EMAuthenticationType>();
    private boolean needsValue = true;

    public static boolean isOneOf(String objectName)
    {
        return objectName.toLowerCase(Locale.ENGLISH).startsWith(cmsTag);
    }

    public boolean needsInfo()
    {
        return this.needsValue;
    }

    public void needsInfo(boolean needsValue)
    {
        this.needsValue = needsValue;
    }

    public String getCMSName()
    {
        return this.cmsName;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public Vector<EMAuthenticationType> getAuthenticationTypes()
    {
        return this.authenticationTypes;
    }

    void addAuthenticationType(EMAuthenticationType authenticationType)
    {
        this.authenticationTypes.addElement(authenticationType);
    }

    /**
     * The chosen type; with no types offered, a type with no name.
     */
    public EMAuthenticationType getAuthenticationType()
    {
        if (this.authenticationTypeN < 0 || this.authenticationTypeN >= this.authenticationTypes.size())
            return new EMAuthenticationType();
        return this.authenticationTypes.elementAt(this.authenticationTypeN);
    }

    public void setAuthenticationType(int authenticationTypeN)
    {
        this.authenticationTypeN = authenticationTypeN;
    }

    /**
     * Takes one parameter of the "cms" family; an unknown name is ignored.
     */
    void update(String name, String value)
    {
        // Locale.ENGLISH keeps the lower-casing independent of the default locale, so "CMSUSER"
        // always matches userTag.
        name = name.toLowerCase(Locale.ENGLISH);
        if (name.equals(userTag))
            this.userName = value;
        else if (name.equals(passwordTag))
            this.password = value;
        else if (name.equals(authTag)) {
            // A "cmsauth" parameter replaces the offered list with a single type built from the
            // value and selects it, so toString sends that same value back.
            this.authenticationTypes.removeAllElements();
            this.authenticationTypes.addElement(new EMAuthenticationType(value, value));
            this.authenticationTypeN = 0;
        }
        else if (name.equals(cmsTag))
            this.cmsName = value;
    }

    /**
     * Reads the CMS name and the user name, then the number of the preselected authentication
     * type if it follows.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.cmsName = record.readUTF8String();
            this.userName = record.readUTF8String();
            // The preselection byte is optional; without it the index keeps its current value. An
            // unsigned byte gives 0 to 255.
            if (record.getNRemainingBytes() > 0)
                this.authenticationTypeN = record.readUnsignedByte();
        } catch (IOException e)
        {
            // A short or unreadable record is not registered with the message.
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.addCMSLogonInfo(this);
        return true;
    }

    public String toString(EMPublicKey publicKey)
    {
        // The CMS name and the type name are only encoded, while the user name and password are
        // encrypted with the public key before encoding.
        return cmsTag + '=' + EncoderDecoder.encode(this.cmsName)
            + '&' + userTag + '=' + EncoderDecoder.encode(EMPublicKey.encryptAndEncode(this.userName, publicKey))
            + '&' + passwordTag + '=' + EncoderDecoder.encode(EMPublicKey.encryptAndEncode(this.password, publicKey))
            + '&' + authTag + '=' + EncoderDecoder.encode(getAuthenticationType().getName());
    }
}
