/*
 * Carries an encryption key sent by the server and uses it to encrypt strings before they are sent
 * back. The record gives a Base64 X.509 public key and a cipher transformation. The key algorithm
 * is the part of the transformation before the first '/'. init(message) then makes this object the
 * message's public key. encryptAndEncode URL-encodes the text as UTF-8, encrypts it and returns it
 * as Base64.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.client.helper.Base64Impl;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EMPublicKey extends EM_Object
{

    private PublicKey key;
    private String transformation;

    /**
     * Reports a version number to the message before reading. A key that cannot be decoded leaves
     * key null, but the record is still accepted.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        message.updatePEVersionN(3072);
        try
        {
            String encodedKey = record.readUTF8String();
            transformation = record.readUTF8String();
            key = toPublicKey(encodedKey, getAlgorithm(transformation));
        }
        catch(IOException e)
        {
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.setPublicKey(this);
        return true;
    }

    /**
     * For example, "RSA/ECB/PKCS1Padding" gives "RSA", and "RSA" without a slash is returned
     * unchanged.
     */
    private String getAlgorithm(String transform)
    {
        int slashIndex = transform.indexOf('/');
        if(slashIndex < 0)
            return transform;
        return transform.substring(0, slashIndex);
    }

    /**
     * Returns null on any decoding or key-factory failure. The null key later makes
     * encryptAndEncode return its input unencrypted.
     */
    private PublicKey toPublicKey(String encodedKey, String algorithm)
    {
        try
        {
            byte keyBytes[] = Base64Impl.decodeBuffer(encodedKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            return keyFactory.generatePublic(keySpec);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * With no key object, the text is passed through unchanged.
     */
    public static String encryptAndEncode(String s, EMPublicKey publicKey)
    {
        if(publicKey == null)
            return s;
        return publicKey.encryptAndEncode(s);
    }

    /**
     * Returns the input unchanged when no key was built, and null if the cipher step fails. Mode 1
     * is Cipher.ENCRYPT_MODE. URL-encoding runs before encryption, so the receiver must decrypt
     * first and URL-decode second.
     */
    public String encryptAndEncode(String s)
    {
        if(key == null)
            return s;
        try
        {
            String urlEncoded = URLEncoder.encode(s, "utf-8");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(1, key);
            byte encrypted[] = cipher.doFinal(urlEncoded.getBytes("UTF-8"));
            return new String(Base64Impl.encode64(encrypted, encrypted.length));
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
