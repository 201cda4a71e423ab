package com.jalrolor.reports.common;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding and decoding of the parts of a URL.
 */
public final class URLUtil
{
    /** The part of a URL a string belongs to. */
    public enum EncodingScheme
    {
        PATH,
        QUERY
    }

    /** The character set of the encoded bytes; DEFAULT is UTF-8. */
    public enum EncodingCharacterSet
    {
        DEFAULT
    }

    /** Thrown for a string that cannot be encoded or decoded. */
    public static class EncodeDecodeException extends CrystalException
    {
        public EncodeDecodeException(CrystalResourcesFactory factory, String resourceKey, Object[] args)
        {
            super(null, null, factory, resourceKey, args);
        }
    }

    /** Characters a path keeps as they are, besides letters and digits. */
    private static final String PATH_SAFE = "-._~!$&'()*+,;=:@/";
    /** Characters a query keeps as they are, besides letters and digits. */
    private static final String QUERY_SAFE = "-._~!$'()*,;:@/";

    private URLUtil()
    {
    }

    /**
     * Percent-encodes every character that may not stand as it is in the given part of a URL,
     * except those in the two exempt strings.
     */
    public static String encode(String src, EncodingScheme scheme, EncodingCharacterSet charSet,
                                String exemptSymbols, String moreExemptSymbols) throws EncodeDecodeException
    {
        // Characters in either exempt string are also kept as they are; for example, '%' in
        // exemptSymbols leaves existing escapes untouched.
        String safe = (scheme == EncodingScheme.PATH ? PATH_SAFE : QUERY_SAFE) + exemptSymbols + moreExemptSymbols;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < src.length(); i++)
        {
            char c = src.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || safe.indexOf(c) >= 0)
            {
                result.append(c);
                continue;
            }
            // A surrogate pair is encoded as one character, giving its 4-byte UTF-8 form. A lone
            // surrogate cannot be encoded and becomes %3F.
            int end = Character.isHighSurrogate(c) && i + 1 < src.length() ? i + 2 : i + 1;
            // Each byte is written as '%' followed by two upper-case hex digits, so 'é' gives
            // %C3%A9.
            for (byte b : src.substring(i, end).getBytes(getCharset(charSet)))
                result.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                      .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            // Skips the low surrogate that was encoded together with its pair.
            i = end - 1;
        }
        return result.toString();
    }

    /**
     * Decodes the percent escapes of a string; other characters stay as they are.
     */
    public static String decode(String src, EncodingScheme scheme, EncodingCharacterSet charSet) throws EncodeDecodeException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < src.length(); i++)
        {
            char c = src.charAt(i);
            if (c == '%')
            {
                // An escape needs two hex digits after '%', so "%4" at the end of the string, or
                // "%G1", throws.
                int high = (i + 2 < src.length()) ? Character.digit(src.charAt(i + 1), 16) : -1;
                int low = (high >= 0) ? Character.digit(src.charAt(i + 2), 16) : -1;
                if (low < 0)
                    throw new EncodeDecodeException(CrystalCommonResources.getFactory(), "BadURL", new Object[] {src});
                // Bytes from consecutive escapes are collected, so a character spread over several
                // escapes decodes as one, as %C3%A9 gives 'é'.
                bytes.write(high << 4 | low);
                i += 2;
                continue;
            }
            // Pending bytes are decoded before each literal character so the order is kept. '+'
            // stays as it is in both schemes.
            flush(bytes, result, charSet);
            result.append(c);
        }
        flush(bytes, result, charSet);
        return result.toString();
    }

    private static void flush(ByteArrayOutputStream bytes, StringBuilder result, EncodingCharacterSet charSet)
    {
        if (bytes.size() > 0)
        {
            result.append(new String(bytes.toByteArray(), getCharset(charSet)));
            bytes.reset();
        }
    }

    private static Charset getCharset(EncodingCharacterSet charSet)
    {
        // Every character set choice gives UTF-8.
        return StandardCharsets.UTF_8;
    }
}
