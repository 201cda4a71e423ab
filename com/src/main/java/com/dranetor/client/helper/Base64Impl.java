package com.dranetor.client.helper;

/**
 * Base64 encoding and decoding of whole buffers (RFC 2045 alphabet, with padding).
 */
public class Base64Impl
{
    private Base64Impl()
    {
    }

    /**
     * Encodes the first <code>len</code> bytes.
     * @return The Base64 characters.
     */
    public static char[] encode64(byte[] data, int len)
    {
        return encode64(data, 0, len);
    }

    static char[] encode64(byte[] data, int offset, int len)
    {
        // offset and len must lie within data, or arraycopy throws IndexOutOfBoundsException.
        byte[] src = new byte[len];
        System.arraycopy(data, offset, src, 0, len);
        // The basic encoder pads with '=' and adds no line breaks, which matches
        // encodingResultSize.
        return java.util.Base64.getEncoder().encodeToString(src).toCharArray();
    }

    /**
     * Decodes Base64 text; characters outside the alphabet, such as line breaks, are skipped.
     * @return The decoded bytes.
     */
    public static byte[] decodeBuffer(String encoded)
    {
        // The MIME decoder is what skips line breaks and other characters outside the alphabet,
        // where the basic decoder would reject them.
        return java.util.Base64.getMimeDecoder().decode(encoded);
    }
}
