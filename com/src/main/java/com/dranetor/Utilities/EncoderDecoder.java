package com.dranetor.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * This utility class can encode and decode strings so that they can be
 * safely embedded in an URL.
 */
public class EncoderDecoder
{

    // ******* Encoding routines: Turn a string into URL encoding. ***********

    /**
     * Encode a string as a URL.
     *
     * @return the URL-encoded version of <CODE>s</CODE> as a string.
     */
    public static String encode(String s)
    {
        if (s == null) {
            return null;
        }
        try {
            // First step: obtain UTF-8 bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2 * s.length());
            OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");
            osw.write(s);
            osw.flush();
            osw.close();

            // Second step: URL-encode the bytes
            return urlEncode(baos.toByteArray());

        } catch (IOException e) {
            System.err.println("Can't encode \"" + s + "\" as UTF-8:" + e);
            return null;
        }
    }

    /** All (and only) those ASCII characters corresponding to 1 bits do not
     *  need to be %-encoded in URLs. */
    private static final BitSet noURLEncoding = new BitSet(128);
    /** Static initialization of noURLEncoding. */
    static {
        // a-z
        int i = 'a';
        while (i <= 'z') {
            noURLEncoding.set(i++);
        }
        // A-Z
        i = 'A';
        while (i <= 'Z') {
            noURLEncoding.set(i++);
        }
        // 0-9
        i = '0';
        while (i <= '9') {
            noURLEncoding.set(i++);
        }
        // _
        noURLEncoding.set('_');

        // - and .
        noURLEncoding.set('-');
        noURLEncoding.set('.');

    }

    /**
     * Convert bytes to a string using URL encoding.
     * It behaves as if each byte is the code point of a char, and escapes it
     * using standard URL % escapes, except that ' ' is encoded as '+'.
     *
     * @param utf8Bytes A byte array
     * @return the URL-encoded string.
     */
    private static String urlEncode(byte[] utf8Bytes)
    {
        if (utf8Bytes == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer(2 * utf8Bytes.length);
        urlEncode(utf8Bytes, buffer);

        return buffer.toString();
    }

    /**
     * Append the URL encoding of the bytes to the StringBuffer.
     *
     * @param utf8Bytes A String, probably an UTF-8 string, as an array of UTF-8 bytes.
     * @param buffer    The StringBuffer to append to.
     */
    private static void urlEncode(byte[] utf8Bytes, StringBuffer buffer)
    {
        if (utf8Bytes == null) {
            return;
        }

        int n = utf8Bytes.length;
        for (int i=0; i<n; i++) {

            // Some characters do not have to be encoded
            int c = utf8Bytes[i] & 0xff;  // Force unsigned byteValue
            // c is 0..255 after masking; bits above 127 are never set, so every non-ASCII byte is
            // %-escaped, e.g. 0xC3 becomes "%c3" with lowercase hex.
            if ( noURLEncoding.get(c)) {
                buffer.append( (char) c);
            }
            else if (c == ' ') {
                // The space test must follow the bitset test only because space is not in the set;
                // decode maps '+' back to a space, while a literal '+' is escaped as %2b.
                buffer.append('+');  // Encode a SP into '+' for CGI
            }
            else {
                buffer.append('%');
                buffer.append( Character.forDigit(0xf & (c >> 4), 16) );
                buffer.append( Character.forDigit(c & 0xf, 16) );
            }
        }
    }

    /**
     * Replace SP by %20. Only SP is checked.
     *
     * @return A URL-compatible version of the string.
     */
    public static String urlEncodeSpacesOnly(String s)
    {
        if (s == null) {
            return null;
        }

        // Unlike encode, every other character including '+' and non-ASCII is copied unchanged.
        StringBuffer buffer = new StringBuffer();
        int n = s.length();
        for (int i=0; i<n; i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                buffer.append("%20");
            }
            else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }


    // *************** Decoding routines *****************

    /**
     * Decode a URL-encoded string.
     * <p>This assumes that the URL-encoding includes UTF-8 encoding of non-ASCII
     * characters into %-escapes. '+' is decoded as a space.
     *
     * @return The decoded string, or null if the decoding failed
     */
    public static String decode(String s)
    {
        // A null from urlDecode propagates, so decode returns null for null input or an I/O
        // failure.
        return utf8Decode(urlDecode(s));
    }

    /**
     * Convert from URL escape sequences in a String to its equivalent as a
     * sequence of bytes.
     * <p> A URL may contain %ab sequences, where a and b are hex digits.
     * Each such escape sequence represents an 8-bit byte. A %uabcd sequence
     * represents a Unicode character, written out as UTF-8 bytes.
     * Each non-escape character represents itself as a byte, if it is
     * an ASCII character below 0x7f, or as its UTF-8 bytes otherwise.
     *
     * @return The decoded stream of bytes, or null if decoding error.
     */
    private static byte[] urlDecode(String s)
    {
        if (s == null) {
            return null;
        }

        try {
            // Output, will contain UTF-8 bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2 * s.length());
            OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");

            int n = s.length();
            for (int i=0; i<n; i++) {
                char c = s.charAt(i);
                // Only a complete escape is decoded: a %u escape needs four more characters and a
                // %ab escape two, otherwise the '%' and what follows are kept literally, so "%4"
                // and "%u12" pass through unchanged.
                if ( c == '%' && i < (n - 1) &&
                     ((s.charAt(i+1) == 'u' || s.charAt(i+1) == 'U') ? (i < (n - 5)) : (i < (n - 2)))
                   )
                {
                    // Handle %AB hex encoding
                    i++;
                    c = s.charAt(i);
                    if (c == 'u' || c == 'U') {
                        // Handle %uABCD hex encoding
                        // Read 4 characters for the hex digits
                        char h1 = s.charAt(++i);
                        char h2 = s.charAt(++i);
                        char h3 = s.charAt(++i);
                        char h4 = s.charAt(++i);
                        // A non-hex digit makes Character.digit return -1, which shifts into a
                        // wrong value rather than raising an error; "%u00e9" yields 0xe9, written
                        // out as two UTF-8 bytes.
                        int intC = (Character.digit(h1, 16) << 12) +
                                   (Character.digit(h2, 16) << 8) +
                                   (Character.digit(h3, 16) << 4) +
                                   (Character.digit(h4, 16));
                        osw.write(intC);

                        //the writer must be flushed so its UTF-8 bytes reach the
                        //byte stream before any byte written directly to it.
                        osw.flush();
                    }
                    else {
                        // Read 2 characters for the hex digits
                        char c2 = c;
                        char c3 = s.charAt(++i);
                        int intC = (Character.digit(c2, 16) << 4) + Character.digit(c3, 16);
                        // The byte goes straight to the byte stream, so the writer must have been
                        // flushed before this point or its pending bytes would land after this
                        // one.
                        baos.write(intC);
                    }
                }
                else {
                    if (c == '+') {
                        baos.write(' ');  // Handle '+' as mapping to SP ' '
                    }
                    else if (c < 127) {
                        baos.write(c);  // Handle ASCII char
                    }
                    else {
                        // Flushing after each char keeps the byte order matching the input order;
                        // a lone surrogate half may be buffered or replaced by the writer, so
                        // pairs typed literally depend on the writer's handling.
                        osw.write(c);  // Handle char from 0x7f to 0xffff
                        osw.flush();
                    }
                }
            }

            // Returns the UTF-8 bytes result
            osw.close();
            return baos.toByteArray();

        } catch (IOException e) {
            System.err.println("Can't decode \"" + s + "\": " + e);
            return null;
        }
    }

    /**
     * Decode a sequence of UTF-8 bytes to a String.
     *
     * @return The decoded string, or null if the decoding failed
     */
    public static String utf8Decode(byte[] utf8Bytes)
    {
        if (utf8Bytes == null) {
            return null;
        }

        try {
            InputStreamReader isr = new InputStreamReader
                        (new ByteArrayInputStream(utf8Bytes), "UTF-8");

            StringBuffer buffer = new StringBuffer(utf8Bytes.length);

            while (true) {
                // read returns one UTF-16 unit at a time, so supplementary characters are appended
                // as their two surrogate halves, and -1 marks the end.
                int c = isr.read();
                if (c < 0) {
                    break;
                }
                buffer.append( (char) c);
            }
            return buffer.toString();

        } catch (IOException e) {
            System.err.println("Can't decode UTF-8 bytes: " + e);
            return null;
        }
    }

}
