package com.dranetor.client.helper;

/**
 * The buffers and results that <code>PasswordEncryptHelper</code> passes between its encryption
 * steps.
 */
public class EncryptObjectHelper
{
    /**
     * The encrypted text.
     */
    public byte[] m_EncryptedBytes;

    /**
     * The plain bytes.
     */
    public byte[] m_EncryptBytes;

    /**
     * The length of the output, or the length the output needs when the buffer was too small.
     */
    public int m_OutLength;

    /**
     * Whether the last step succeeded.
     */
    public boolean m_Res;
}
