package com.dranetor.sdk.occa.report.lib;

import java.util.Locale;
import java.util.TimeZone;

public class StringHelper
{

    // prefix a time zone string must start with to be parsed
    private static final String TIMEZONE_PREFIX = "GMT";

    /**
     * Returns a string with occurrences of <, >, ', ", and & replaced with XML
     * escape sequences. &lt; is replaced with &amp;lt; &gt; is replaced with
     * &amp;gt; &apos; is replaced with &amp;apos; &quot; is replaced with
     * &amp;quot; &amp; is replaced with &amp;amp;
     *
     * @param s
     *            the String to be converted
     * @return the converted String; null if s is null
     */
    public static String escXML(String s)
    {
        if (s == null)
        {
            return s;
        }

        // get rid of ampersands
        s = replace(s, "&", "&" + "amp;");
        // Ampersands must be escaped first. Otherwise the '&' of "&lt;" would be escaped again
        // into "&amp;lt;".
        s = replace(s, "<", "&" + "lt;");
        s = replace(s, ">", "&" + "gt;");
        s = replace(s, "'", "&" + "apos;");
        s = replace(s, "\"", "&" + "quot;");

        return s;
    }

    /**
     * Returns a string with XML escape sequences &lt; &gt; &apos; &quot; and
     * &amp; replaced with the appropriate characters. &amp;lt; is replaced with
     * &lt; &amp;gt; is replaced with &gt; &amp;apos; is replaced with &apos;
     * &amp;quot; is replaced with &quot; &amp;amp; is replaced with &amp;
     *
     * @param s
     *            the String to be converted
     * @return the converted String; null if s is null
     */
    public static String unescXML(String s)
    {
        if (s == null)
        {
            return s;
        }

        // The order matters here. Decoding "&amp;lt;" gives "&lt;", not "<", because "&amp;" is
        // only turned back into "&" after the other entities.
        s = replace(s, "&" + "lt;", "<");
        s = replace(s, "&" + "gt;", ">");
        s = replace(s, "&" + "apos;", "'");
        s = replace(s, "&" + "quot;", "\"");
        // ampersands last, so that an escaped entity is not decoded twice
        s = replace(s, "&" + "amp;", "&");

        return s;
    }

    /**
     * Returns a string with occurrences of specified string replaced by
     * given replacement string
     *
     * @param s
     *            the String to be converted
     * @param oldChar
     *            the string to replace
     * @param newString
     *            the string with which to replace occurrences of oldChar
     * @return the converted String; s itself if nothing was replaced
     */
    public static String replace(String s, String oldChar, String newString)
    {

        StringBuffer buf = null;
        int new_i = 0; // next index
        int i = 0;
        // The search resumes just past each match, so replaced text is never rescanned. For
        // example, replace("aaa", "aa", "b") gives "ba".
        for (; true; i = new_i + oldChar.length())
        {
            new_i = s.indexOf(oldChar, i);
            if (new_i < 0)
            {
                break; // no more found
            }

            // lazy creation of string buffer
            if (buf == null)
            {
                buf = new StringBuffer();
            }

            buf.append(s.substring(i, new_i)); // substring up to found
            buf.append(newString); // copy the replacement string
        }
        if (buf == null)
        {
            // no replacements at all
            return s;
        }
        else
        {
            // we had replacements so return the string buffer converted to
            // string
            buf.append(s.substring(i)); // copy to the end
            return buf.toString();
        }
    }

    /**
     * Coverts string that is to be used inside of a like clause to encode
     * wildcard characters. Replaces the following characters in the specified
     * expression with the appropriate values:
     * <p>
     * '%' with '[%]' '?' with '[?]' '[' with '[[]' ']' with '[]]' '^' with '[^]'
     *
     * @param expression
     *            The expression to be escaped
     * @return The sql-like-safe string with the wildcards properly escaped
     */
    public static String escapeSQL(String expression)
    {
        StringBuffer result = new StringBuffer();

        // A null expression throws NullPointerException.
        int length = expression.length();
        for (int i = 0; i < length; i++)
        {
            char toEscape = expression.charAt(i);
            result.append(encodeSQLChar(toEscape));
        }

        return result.toString();
    }

    /**
     * Replaces each escape character together with the character following it
     * by the %-encoded form of that character (i.e. an escaped % becomes %25).
     *
     * @param uri
     *            The string to be encoded
     * @param escapeChar
     *            the escape character marking characters to encode
     * @return The encoded string
     */
    public static String encodeURI(String uri, String escapeChar)
    {
        StringBuffer result = new StringBuffer();

        int index = 0;
        while (true)
        {
            // check for an escaped character
            int nextEscape = uri.indexOf(escapeChar, index);

            // break if no more escaped characters found
            if (nextEscape < 0)
            {
                result.append(uri.substring(index));
                break;
            }

            // append any previous items
            result.append(uri.substring(index, nextEscape));

            // Assumes a one-character escape followed by one more character. An escape at the very
            // end makes charAt throw StringIndexOutOfBoundsException. For example,
            // encodeURI("a\\%b", "\\") gives "a%25b".
            index = nextEscape + 2; // add 2 to exclude the escape char and the
                                    // escaped char

            char toEscape = uri.charAt(nextEscape + 1);
            // A character not in encodeChar's table is emitted as itself, and its escape character
            // is dropped.
            result.append(encodeChar(toEscape));
        }

        return result.toString();
    }

    /**
     * Prefixes the following characters with the given escape character:
     * <p>
     * & ' * , / < > ? @ [ \ ] { }
     *
     * @param expression
     *            The expression to be escaped
     * @param escapeChar
     *            the escape character to insert
     * @return The escaped string
     */
    public static String escapeURI(String expression, String escapeChar)
    {
        StringBuffer result = new StringBuffer();

        int length = expression.length();
        for (int i = 0; i < length; i++)
        {
            char toEscape = expression.charAt(i);
            // This set differs from encodeChar's. The characters " % ( ) ^ are not prefixed here.
            result.append(escapeURIChar(toEscape, escapeChar));
        }

        return result.toString();
    }

    /**
     * Decodes the % sequences produced by encodeURI (i.e. %25 is decoded as
     * %). Unknown sequences are kept as they are.
     *
     * @param query
     *            The string to be decoded
     * @return The unescaped string
     */
    public static String decodeURI(String query)
    {
        return decodeURI(query, false);
    }

    /**
     * Decodes the % sequences produced by encodeURI, escaping the decoded
     * characters for use inside a like clause. Unknown sequences are kept as
     * they are.
     *
     * @param query
     *            The string to be decoded
     * @return The unescaped string
     */
    public static String decodeURIToSQL(String query)
    {
        return decodeURI(query, true);
    }

    private static String decodeURI(String query, boolean escapeToSQL)
    {
        StringBuffer result = new StringBuffer();

        int index = 0;
        int length = query.length();
        while (true)
        {
            // check for an escaped character
            int nextEscape = query.indexOf("%", index);

            // break if no more escaped characters found
            if (nextEscape < 0)
            {
                result.append(query.substring(index));
                break;
            }

            // append any previous items
            result.append(query.substring(index, nextEscape));
            // Skips "%" plus two hex digits. For example, "50%25" decodes to "50%".
            index = nextEscape + 3;

            // check for overflow
            if (index <= length)
            {
                // decode the next char
                String hexValue = query.substring(nextEscape + 1, nextEscape
                        + 3);
                // An unknown pair such as "%zz" keeps the '%' and moves the index back to just
                // after it. The following characters are then copied or decoded normally.
                try
                {
                    if (escapeToSQL)
                    {
                        result.append(decodeCharToSQL(hexValue));
                    }
                    else
                    {
                        result.append(decodeChar(hexValue));
                    }
                }
                catch (Exception e)
                {
                    // not an encoded character: keep the '%' and continue
                    // right after it
                    result.append("%");
                    // reset the index
                    index = index - 2;
                }
            }
            else
            {
                // not enough room for an encoded character, copy the rest
                result.append(query.substring(nextEscape));
                // A '%' with fewer than two characters after it, such as a trailing "%2", is
                // copied unchanged.
                break;
            }
        }

        return result.toString();
    }

    private static String encodeChar(char toEscape)
    {
        switch (toEscape)
        {
        case '"':
            return "%22";
        case '%':
            return "%25";
        case '&':
            return "%26";
        case '\'':
            return "%27";
        case '(':
            return "%28";
        case ')':
            return "%29";
        case '*':
            return "%2A";
        case ',':
            return "%2C";
        case '/':
            return "%2F";
        case '<':
            return "%3C";
        case '>':
            return "%3E";
        case '?':
            return "%3F";
        case '@':
            return "%40";
        case '[':
            return "%5B";
        case '\\':
            return "%5C";
        case ']':
            return "%5D";
        case '^':
            return "%5E";
        case '{':
            return "%7B";
        case '}':
            return "%7D";
        default:
            return String.valueOf(toEscape);
        }
    }

    private static String decodeChar(String hexValue) throws Exception
    {
        if (hexValue.equals("22"))
        {
            return "\"";
        }
        else if (hexValue.equals("25"))
        {
            return "%";
        }
        else if (hexValue.equals("26"))
        {
            return "&";
        }
        else if (hexValue.equals("27"))
        {
            // Code 27 decodes to one apostrophe here; the SQL variant doubles it.
            return "'";
        }
        else if (hexValue.equals("28"))
        {
            return "(";
        }
        else if (hexValue.equals("29"))
        {
            return ")";
        }
        else if (hexValue.equals("2A"))
        {
            return "*";
        }
        else if (hexValue.equals("2C"))
        {
            return ",";
        }
        else if (hexValue.equals("2F"))
        {
            return "/";
        }
        else if (hexValue.equals("3C"))
        {
            return "<";
        }
        else if (hexValue.equals("3E"))
        {
            return ">";
        }
        else if (hexValue.equals("3F"))
        {
            return "?";
        }
        else if (hexValue.equals("40"))
        {
            return "@";
        }
        else if (hexValue.equals("5B"))
        {
            return "[";
        }
        else if (hexValue.equals("5C"))
        {
            return "\\";
        }
        else if (hexValue.equals("5D"))
        {
            return "]";
        }
        else if (hexValue.equals("5E"))
        {
            return "^";
        }
        else if (hexValue.equals("7B"))
        {
            return "{";
        }
        else if (hexValue.equals("7D"))
        {
            return "}";
        }
        else
        {
            throw new Exception("Invalid Hex Sequence");
        }
    }

    private static String decodeCharToSQL(String hexValue) throws Exception
    {
        if (hexValue.equals("22"))
        {
            return "\"";
        }
        else if (hexValue.equals("25"))
        {
            // The like-clause wildcards % ? [ ] ^ decode to the same bracketed forms that
            // encodeSQLChar produces.
            return "[%]";
        }
        else if (hexValue.equals("26"))
        {
            return "&";
        }
        else if (hexValue.equals("27"))
        {
            return "''";
        }
        else if (hexValue.equals("28"))
        {
            return "(";
        }
        else if (hexValue.equals("29"))
        {
            return ")";
        }
        else if (hexValue.equals("2A"))
        {
            return "*";
        }
        else if (hexValue.equals("2C"))
        {
            return ",";
        }
        else if (hexValue.equals("2F"))
        {
            return "/";
        }
        else if (hexValue.equals("3C"))
        {
            return "<";
        }
        else if (hexValue.equals("3E"))
        {
            return ">";
        }
        else if (hexValue.equals("3F"))
        {
            return "[?]";
        }
        else if (hexValue.equals("40"))
        {
            return "@";
        }
        else if (hexValue.equals("5B"))
        {
            return "[[]";
        }
        else if (hexValue.equals("5C"))
        {
            return "\\";
        }
        else if (hexValue.equals("5D"))
        {
            return "[]]";
        }
        else if (hexValue.equals("5E"))
        {
            return "[^]";
        }
        else if (hexValue.equals("7B"))
        {
            return "{";
        }
        else if (hexValue.equals("7D"))
        {
            return "}";
        }
        else
        {
            throw new Exception("Invalid Hex Sequence");
        }
    }

    private static String encodeSQLChar(char toEscape)
    {
        switch (toEscape)
        {
        case '%':
            return "[%]";
        case '?':
            return "[?]";
        case '[':
            return "[[]";
        case ']':
            return "[]]";
        case '^':
            return "[^]";
        default:
            return Character.toString(toEscape);
        }
    }

    private static String escapeURIChar(char toEscape, String escapeChar)
    {
        switch (toEscape)
        {
        case '&':
            return escapeChar + "&";
        case '\'':
            return escapeChar + "'";
        case '*':
            return escapeChar + "*";
        case ',':
            return escapeChar + ",";
        case '/':
            return escapeChar + "/";
        case '<':
            return escapeChar + "<";
        case '>':
            return escapeChar + ">";
        case '?':
            return escapeChar + "?";
        case '@':
            return escapeChar + "@";
        case '[':
            return escapeChar + "[";
        case '\\':
            return escapeChar + "\\";
        case ']':
            return escapeChar + "]";
        case '{':
            return escapeChar + "{";
        case '}':
            return escapeChar + "}";
        default:
            return Character.toString(toEscape);
        }
    }

    /**
     * Converts a string like fr_CA_VISTA into a java.util.Locale('fr','CA')
     * object; a variant part is ignored.
     *
     * @param localeStr
     *            a string that follows the pattern displayed above
     * @return a locale object that corresponds to this string, or returns the
     *         default locale if it fails to create the object.
     */
    public static Locale parseLocale(String localeStr)
    {
        // Null, empty and one-character strings all give the default locale.
        if (null == localeStr || "".equals(localeStr) || localeStr.length() < 2)
        {
            return Locale.getDefault();
        }
        try
        {
            // For example, "fr_CA_VISTA" gives language "fr" and country "CA", and "fr" gives just
            // language "fr". "_CA" gives an empty language.
            int pos = localeStr.indexOf('_');
            if (pos != -1)
            {
                String language = localeStr.substring(0, pos);
                int posCountry = localeStr.indexOf('_', pos + 1);
                String country;
                if (posCountry != -1)
                {
                    country = localeStr.substring(pos + 1, posCountry);
                }
                else
                {
                    country = localeStr.substring(pos + 1);
                }
                return new Locale(language, country, "");
            }
            // We have just a lang.
            else
            {
                return new Locale(localeStr, "", "");
            }
        }
        catch (Exception exp)
        {
            // ok, didn't work, set to default locale
            return Locale.getDefault();
        }
    }

    /**
     * Parses a GMT offset string (for example "GMT+01:00") into a TimeZone
     * object.
     *
     * @param tzStr
     *            - the timezone string, which must start with "GMT"
     * @return a TimeZone object that corresponds to this string, or returns the
     *         default time zone if the string is null, empty or does not start
     *         with "GMT".
     */
    public static TimeZone parseTimeZone(String tzStr)
    {
        // Only the prefix is checked. TimeZone.getTimeZone returns the GMT zone for an ID it
        // cannot parse, so "GMTxyz" yields GMT, not the default zone.
        if (tzStr == null || "".equals(tzStr)
                || tzStr.indexOf(TIMEZONE_PREFIX) != 0)
        {
            return TimeZone.getDefault();
        }

        return TimeZone.getTimeZone(tzStr);
    }

}
