package com.jalrolor.reports.common;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.common.URLUtil.EncodeDecodeException;
import com.jalrolor.reports.common.URLUtil.EncodingCharacterSet;
import com.jalrolor.reports.common.URLUtil.EncodingScheme;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Supports retrieving an image both externally over HTTP and from the local
 * machine's file system.
 * 
 */
public abstract class ImageRetriever
{
    private static final Logger LOG = Logger.getLogger("com.jalrolor.reports.common");

    /**
     * Retrieves an image from the given path. A relative path is resolved against
     * the report path. If unsuccessful, an exception is thrown.
     *
     * @param rawPath path string with optional protocol
     * @param  baseRptPath Path for the current report
     * @return Encoded Image of the retrieved graphic
     * @throws ImageRetrieverException if unable to create the image
     */
    public static BinaryValue retrieve(String rawPath, String baseRptPath) throws ImageRetrieverException
    {
        // Request image retrieval.
        if (LOG.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Attempting to retrieve image from '");
            sb.append(rawPath);
            sb.append("'. If this path is relative, it will be relative to '");
            sb.append(baseRptPath);
            sb.append("'.");
            LOG.debug(sb);
        }
        // The null check below assumes fromByteArray can return null. The read helpers themselves
        // throw rather than return null.
        BinaryValue image = BinaryValue.fromByteArray(readBytes(rawPath, baseRptPath));

        if (image == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append("Failed to retrieve dynamic graphic at '");
            msg.append(rawPath);
            msg.append("'.");
            LOG.error(msg);
            throw new ImageRetrieverException(CrystalCommonResources.getFactory(), "FailedToCreateImage");
        }
        else if (LOG.isDebugEnabled() && image != null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("'");
            sb.append(rawPath);
            sb.append("' was retrieved successfully.");
            LOG.debug(sb);
        }

        return image;
    }

    /**
     * Retrieves requested image. If unsuccessful, an exception is thrown.
     *
     * @param rawPath path string with optional http: protocol
     * @param baseRptPath path for the current report
     * @throws  ImageRetrieverException if unable to create the image
     * @return byte[] retrieved image
     */
    private static byte[] readBytes(String rawPath, String baseRptPath) throws ImageRetrieverException
    {
        String httpPrefix = "http://";
        String filePath = rawPath;

        try
        {
            byte[] retval;
            if (filePath.startsWith(httpPrefix))
            {
                retval = readHttp(filePath);
            }
            else
            {
                retval = readFromFile(filePath, baseRptPath);
            }
            return retval;
        }
        catch (IOException e)
        {
            // Both failure kinds are logged here and rethrown wrapped, so callers only ever see
            // ImageRetrieverException.
            LOG.error(e);
            throw new ImageRetrieverException(e);
        }
        catch (EncodeDecodeException e)
        {
            LOG.error(e);
            throw new ImageRetrieverException(e);
        }
    }

    /**
     * Encodes the flat query string and the query parameters.
     *
     * @param src the URL to encode.
     * @return The encoded URL.
     * @throws EncodeDecodeException If there is a problem validating or encoding the URL.
     */
    private static String encodeUrl(String src) throws EncodeDecodeException
    {
        // Decode any escaped  characters.
        String decoded = decodeEscapes(src);

        // Divide the string into scheme/path and query parts.
        int qPos = decoded.indexOf('?');
        String flatQueryString  = qPos == -1 ? decoded : decoded.substring(0, qPos);
        String parameterizedQueryString = qPos == -1 ? "" : decoded.substring(qPos);

        // Symbols exempt from encoding.
        String exemptFlatQuerySymbols = "";
        String exemptParameterizedQuerySymbols = "";

        // Encode the non-parameter part of the URL.
        String encodedFlatQuerySnippet = URLUtil.encode(flatQueryString, EncodingScheme.PATH,
            EncodingCharacterSet.DEFAULT, exemptFlatQuerySymbols, exemptParameterizedQuerySymbols);

        // Encode the query parameter names and values.  Do not encode "?", "&" or "=", assuming they each separate the main query,
        // start a query parameter, and separate the query parameter name and value respectively.
        String encodedParameterizedQuerySnippet =
                URLUtil.encode(parameterizedQueryString, EncodingScheme.QUERY, EncodingCharacterSet.DEFAULT,
                    "?&=", exemptParameterizedQuerySymbols);

        // Piece the query string back together now that it's encoded.
        String encoded = encodedFlatQuerySnippet + encodedParameterizedQuerySnippet;

        return encoded;
    }

    /**
     * Returns true if c is a hex digit and false otherwise.
     * @param c
     * @return true if c is a hex digit
     */
    private static boolean isHexDigit(char c)
    {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /**
     * Decodes URL escapes eg: %20 becomes a blank space.
     * @param url
     * @return a decoded string
     * @throws EncodeDecodeException if a '%' is too close to the end of the string
     */
    private static String decodeEscapes(String url) throws EncodeDecodeException
    {
        // Plain and decoded text collects in nonEscapedRun. Consecutive valid escapes are held in
        // escapedRun so they are decoded together as one unit.
        StringBuilder nonEscapedRun = new StringBuilder();
        StringBuilder escapedRun = new StringBuilder();
        boolean afterQuestionMark = false; // Has a '?' been encountered in the string yet?

        for (int i=0; i < url.length(); i++)
        {
            char c = url.charAt(i);
            if (c == '%')
            {
                // An escape sequence may have started; decide whether it
                // should be treated as a plain %.
                StringBuilder escapeSequence = new StringBuilder();
                escapeSequence.append(c);
                // A '%' needs two characters after it even if it turns out to be stray. So "100%"
                // and "a%4" both throw, while "%zz" does not.
                if (i + 2 >= url.length())
                {
                    // If the string is too short, there is no sense in checking the others
                    Object[] args = new Object[] {url};
                    throw new EncodeDecodeException(CrystalCommonResources.getFactory(), 
                        "BadURL", args);
                }
                for (int j=1; j <= 2; j++)
                {
                    char ch = (url.charAt(i + j));
                    if (isHexDigit(ch))
                    {
                        escapeSequence.append(ch);
                    }
                    else
                    {
                        break;
                    }
                }
                // Length 3 means '%' plus two hex digits. Anything shorter is a stray '%', and the
                // loop goes on at the next character.
                if (escapeSequence.length() == 3)
                {
                    // Treat the next three characters as an escape sequence
                    // and add it to the escaped run
                    escapedRun.append(escapeSequence);
                    // Together with the loop's own increment, this skips both hex digits.
                    i += 2;
                }
                else 
                {
                    // The next two characters are not a valid escape sequence.
                    // This is a stray % sign which will be added to the non-escaped run
                    nonEscapedRun.append(c);
                }
            }
            else
            {
                //  The character is not a % character.
                //  If this is the first character NOT in an escape sequence,
                //  unescape the sequence that came before it.
                if (escapedRun.length() > 0)
                {
                    String escapeSequence = escapedRun.toString();
                    EncodingScheme scheme;
                    // The decoding scheme depends on whether a literal '?' has appeared. A decoded
                    // %3F never switches it, because only unescaped characters are checked.
                    if (afterQuestionMark)
                        scheme = EncodingScheme.QUERY;
                    else 
                        scheme = EncodingScheme.PATH;
                    String unencodedEscapes =
                        URLUtil.decode(escapeSequence, scheme, EncodingCharacterSet.DEFAULT);
                    nonEscapedRun.append(unencodedEscapes);
                    escapedRun.delete(0, escapedRun.length());
                }
                // '+' is mapped to a space only after a literal '?'. In the path part it is kept
                // as-is.
                if (afterQuestionMark && c == '+')
                    // A plus sign after a question mark should be a space.
                    nonEscapedRun.append(" ");
                else
                    // Otherwise, keep the current character.
                    nonEscapedRun.append(c);
                if (c == '?')
                    afterQuestionMark = true;
            }

        }
        // Unescape any escape sequence left at the end of the string.
        if (escapedRun.length() > 0)
        {
            String escapeSequence = escapedRun.toString();
            EncodingScheme scheme;
            if (afterQuestionMark)
                scheme = EncodingScheme.QUERY;
            else 
                scheme = EncodingScheme.PATH;
            String unencodedEscapes =
                URLUtil.decode(escapeSequence, scheme, EncodingCharacterSet.DEFAULT);
            nonEscapedRun.append(unencodedEscapes);
            escapedRun.delete(0, escapedRun.length());
        }
        return nonEscapedRun.toString();
    }

    /**
     * Reads from HTTP interface.
     * @param url
     * @throws IOException 
     * @throws EncodeDecodeException 
     */
    private static byte[] readHttp(String url)
        throws IOException, EncodeDecodeException
    {
        // Make the HTTP request.
        if (LOG.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Attempting to retrieve image '");
            sb.append(url);
            sb.append("' via the HTTP protocol.");
            LOG.debug(sb);
        }

        // Translate the URL.
        int bufSize = 0xffff;
        url = encodeUrl(url);
        if (LOG.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("URL was successfully encoded: '");
            sb.append(url);
            sb.append("'.");
            LOG.debug(sb);
        }

        InputStream in = null;
        ByteArrayOutputStream out = null;
        try
        {
            URL httpReq = null;
            httpReq = new URL(url);

            in = new BufferedInputStream(httpReq.openStream());
            out = new ByteArrayOutputStream(bufSize);

            byte buf[] = new byte[bufSize];
            int read = 0;
            // The response is read until end of stream. There is no size limit, so the whole body
            // is held in memory.
            while ((read = in.read(buf)) != -1)
            {
                out.write(buf, 0, read);
            }
            return out.toByteArray();
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
            if (in != null)
            {
                in.close();
            }
        }
    }

    /**
     * Reads entire file into byte array.
     * @param source File object for the file we want to read
     * @return byte[]
     * @throws ImageRetrieverException 
     * @throws IOException
     */
    private static byte[] readFile(File source) throws ImageRetrieverException, IOException
    {
        long fileSize = source.length();
        // A Java array cannot hold more than Integer.MAX_VALUE bytes, so larger files are rejected
        // before allocation.
        if (fileSize > Integer.MAX_VALUE)
        {
            Object[] args = new Object[] {source.getAbsolutePath()};
            throw new ImageRetrieverException(CrystalCommonResources.getFactory(),
                "FileTooLarge", args);
        }
        byte[] buf = new byte[(int)fileSize];

        InputStream in = null;
        int bytesRead = 0;
        try
        {
            in = new BufferedInputStream(new FileInputStream(source));

            // The file is read with a single read call. An empty file gives a zero-length buffer
            // and 0 bytes read, which passes the check below.
            bytesRead = in.read(buf);
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
        }

        // If that single read returns fewer bytes than the file's length, the call fails here
        // rather than returning a truncated image.
        if (bytesRead != fileSize)
        {
            Object[] args = new Object[] {source.getAbsolutePath()};
            throw new ImageRetrieverException(CrystalCommonResources.getFactory(),
                "FailedToReadEntireFile", args);
        }

        return buf;
    }

    /**
     * Reads a file from disk.
     * @param rawPath path string
     * @param baseRptPath path for the current report
     * @return the file's content
     * @throws IOException 
     * @throws ImageRetrieverException 
     */
    private static byte[] readFromFile(String rawPath, String baseRptPath)
        throws IOException, ImageRetrieverException
    {
        // Open the file.
        if (LOG.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Attempting to retrieve image '");
            sb.append(rawPath);
            sb.append("' via file I/O.");
            LOG.debug(sb);
        }

        File inputFile = new File(rawPath);

        // A relative path is joined to the report path with the platform separator. For example,
        // "img/a.png" with base "/rpt" gives "/rpt/img/a.png".
        if (!inputFile.isAbsolute())
        {
            // Attempt to load the file using the base report path.
            StringBuilder sb = new StringBuilder();
            sb.append(baseRptPath);
            sb.append(File.separator);
            sb.append(rawPath);
            inputFile = new File(sb.toString());
        }

        // Ensure the path is absolute and names an existing file.
        if (!inputFile.isAbsolute() || !inputFile.isFile())
        {
            Object[] args = new Object[] {inputFile.getAbsolutePath()};
            throw new ImageRetrieverException(CrystalCommonResources.getFactory(),
                "InvalidFilePath", args);
        }

        return readFile(inputFile);
    }
}
