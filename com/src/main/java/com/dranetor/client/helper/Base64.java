package com.dranetor.client.helper;

import java.util.List;

/**
 * Base64 encoding into, and decoding from, caller-sized character and byte buffers. The text to
 * decode may come in chunks, as a parser delivers it.
 */
public class Base64
{
    /**
     * Only static methods are offered, so no instances are made.
     */
    private Base64()
    {
    }

    /**
     * @return The number of characters that encode <code>nBytes</code> bytes.
     */
    public static int encodingResultSize(int nBytes)
    {
        // Padding is counted, so 4 bytes give 8 characters and 0 bytes give 0.
        return ((nBytes + 2) / 3) * 4;
    }

    /**
     * @return The largest number of bytes that <code>nChars</code> characters decode to.
     */
    public static int decodingResultSize(int nChars)
    {
        // This is an upper bound, because padding and skipped characters lower the real count.
        // Eight characters allow 6 bytes even when two are '='.
        return ((nChars + 3) / 4) * 3;
    }

    public static int encode64(byte[] src, int len, char[] dest, int destSize)
    {
        return encode64(src, 0, len, dest, destSize);
    }

    /**
     * Encodes <code>len</code> bytes from <code>offset</code> into <code>dest</code>.
     * @return The number of characters written, at most <code>destSize</code>.
     */
    public static int encode64(byte[] src, int offset, int len, char[] dest, int destSize)
    {
        char[] chars = Base64Impl.encode64(src, offset, len);
        // Characters beyond destSize or dest.length are dropped without error. Sizing dest with
        // encodingResultSize keeps them all.
        int n = Math.min(chars.length, Math.min(destSize, dest.length));
        System.arraycopy(chars, 0, dest, 0, n);
        return n;
    }

    /**
     * Decodes the first <code>nChars</code> characters into <code>dest</code>.
     * @return The number of bytes written, at most <code>destSize</code>.
     */
    public static int decode64(char[] src, int nChars, byte[] dest, int destSize)
    {
        // nChars must not exceed src.length, or the String constructor throws
        // IndexOutOfBoundsException.
        return copy(Base64Impl.decodeBuffer(new String(src, 0, nChars)), dest, destSize);
    }

    /**
     * Decodes the text held in a list of character chunks.
     * @return The number of bytes written, at most <code>destSize</code>.
     */
    public static int decode64(List<char[]> chunks, int nChars, byte[] dest, int destSize)
    {
        return copy(Base64Impl.decodeBuffer(join(chunks, nChars)), dest, destSize);
    }

    /**
     * @return The exact number of bytes the text held in the chunks decodes to.
     */
    public static int decodingActualSize(List<char[]> chunks, int nChars)
    {
        String text = join(chunks, nChars);
        int nData = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '+' || c == '/')
            {
                nData++;
            }
        }
        // Each data character holds 6 bits, and a partial byte is dropped. So 6 data characters
        // and two '=' give 36 bits, which is 4 bytes.
        return nData * 6 / 8;
    }

    private static String join(List<char[]> chunks, int nChars)
    {
        StringBuilder sb = new StringBuilder(nChars);
        // Stops once nChars characters are gathered. If the chunks hold fewer, the text is shorter
        // than nChars.
        for (int i = 0; i < chunks.size() && sb.length() < nChars; i++)
        {
            char[] chunk = chunks.get(i);
            // The last chunk used is cut, so the text never holds more than nChars characters.
            sb.append(chunk, 0, Math.min(chunk.length, nChars - sb.length()));
        }
        return sb.toString();
    }

    private static int copy(byte[] bytes, byte[] dest, int destSize)
    {
        // As in encode64, bytes beyond destSize or dest.length are dropped.
        int n = Math.min(bytes.length, Math.min(destSize, dest.length));
        System.arraycopy(bytes, 0, dest, 0, n);
        return n;
    }
}
