package com.jalrolor.Utilities;

import java.util.StringTokenizer;

public class StringUtil
{

    /**
     * Caseless version of String.indexOf(...)
     */
    public static int indexOfIgnoreCase(String str, String search)
    {
        return indexOfIgnoreCase(str, search, 0);
    }

    /**
     * Caseless version of String.indexOf(...)
     */
    public static int indexOfIgnoreCase(String str, String search,
                                        int startIndex)
    {
        // A negative start is clamped to 0. If search is longer than str, endIndex is negative and
        // the result is -1.
        if (startIndex < 0)
            startIndex = 0;

        int searchLen = search.length();
        int endIndex  = str.length() - searchLen;
        for (int i=startIndex ; i<=endIndex ; i++)
            if (str.regionMatches(true, i, search, 0, searchLen))
                return i;
        return -1;
    }

    /**
     * Replaces non-breaking spaces in a string with
     * normal space characters.
     *
     * @param str The input string containing non-breaking spaces
     * @return A new String object with the non-breaking spaces
     *         replaced by normal space characters.
     */
    public static String replaceNbsp(String str)
    {
        return str.replace('\u00A0', ' ');
    }

    /**
     * Escape a string using backslashes
     *
     * @param escapeSequences characters that should be escaped
     */
    public static String escape(String str, String escapeSequences)
    {
        if (str == null)
            return null;

        StringBuilder buf = new StringBuilder(str.length());
        // Backslash is always a delimiter as well, so existing backslashes are escaped too, and
        // unescape can reverse the result.
        StringTokenizer tok = new StringTokenizer(str, escapeSequences+"\\", true);

        while (tok.hasMoreTokens())
            {
            String token = tok.nextToken();
            // indexOf of a token that is not a delimiter only matches if the token happens to be a
            // substring of escapeSequences. Delimiter tokens are single characters.
            if (escapeSequences.indexOf(token) >= 0 ||
                token.equals("\\"))
                buf.append('\\');
            buf.append(token);
            }
        return buf.toString();
    }

    /**
     * Unescape a string.  The escaped string has backslashes
     * before each character that should be ignored when it's unescaped.
     */
    public static String unescape(String str)
    {
        if (str == null)
            return null;

        StringBuilder buf = new StringBuilder(str.length());
        char c;

        for (int i=0, len=str.length() ; i<len ; i++)
            {
            c = str.charAt(i);
            // A lone trailing backslash is kept as it is.
            if (c == '\\' && i < len-1)
                {
                c = str.charAt(++i);
                }
            buf.append(c);
            }

        return buf.toString();
    }


    public static boolean containsCjk(String text)
    {
        for (int i=0, len=text.length() ; i<len ; i++)
            {
            char ch = text.charAt(i);
            if (isCjk(ch))
                {
                return true;
                }
            }
        return false;
    }

    public static boolean isCjk(char ch)
    {
        return ('\u1110' <= ch && ch <= '\u11FF')
            || ('\u2E80' <= ch && ch <= '\u33FF')
            || ('\u4E00' <= ch && ch <= '\u9FFF')
            || ('\uAC00' <= ch && ch <= '\uD7AF')
            || ('\uF900' <= ch && ch <= '\uFAFF')
            || ('\uFE30' <= ch && ch <= '\uFE4F')
            || ('\uFF60' <= ch && ch <= '\uFFDF');
    }

    public static boolean isBopomofo(char ch)
    {
        return (Character.UnicodeBlock.BOPOMOFO) == Character.UnicodeBlock.of(ch);
    }

    public static boolean isJapaneseKana(char ch)
    {
        return ('\u3040' <= ch && ch <= '\u30FF')
            || ('\u3190' <= ch && ch <= '\u319F')
            || ('\u32D0' <= ch && ch <= '\u32FF')
            || ('\u3300' <= ch && ch <= '\u335F')
            || ('\u337B' <= ch && ch <= '\u337F')
            || ('\uFF61' <= ch && ch <= '\uFF9F');
    }

    public static boolean isKorean(char ch)
    {
        return ('\u1110' <= ch && ch <= '\u11FF')
            || ('\u3130' <= ch && ch <= '\u318F')
            || ('\u3200' <= ch && ch <= '\u321F')
            || ('\u3260' <= ch && ch <= '\u327F')
            || ('\uAC00' <= ch && ch <= '\uD7AF')
            || ('\uFFA0' <= ch && ch <= '\uFFDF');
    }

    /**
     * returns true if the string contains any bidi-ordered (such as right-to-left) characters
     */
    public static boolean containsBidi(String text)
    {
        for (int i=0, len=text.length() ; i<len ; i++)
            {
            char ch = text.charAt(i);
            if (isBidiChar(ch))
                {
                return true;
                }
            }
        return false;
    }

    public static boolean isHebrew(char ch)
    {
        return (Character.UnicodeBlock.HEBREW) == Character.UnicodeBlock.of(ch)
            || (Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS) == Character.UnicodeBlock.of(ch); // FB00 - FB4F is Hebrew too.
    }

    public static boolean isArabic(char ch)
    {
        return ('\u0600' <= ch && ch <= '\u06FF')
            || ('\u0750' <= ch && ch <= '\u077F')
            || ('\uFB50' <= ch && ch <= '\uFDFF')
            || ('\uFE70' <= ch && ch <= '\uFEFE');
    }

    public static boolean isSyriac(char ch)
    {
        return (Character.UnicodeBlock.SYRIAC) == Character.UnicodeBlock.of(ch);
    }

    public static boolean isThaana(char ch)
    {
        return (Character.UnicodeBlock.THAANA) == Character.UnicodeBlock.of(ch);
    }

    public static boolean isNko(char ch)
    {
        return '\u07C0' <= ch && ch <= '\u08FF';
    }

    public static boolean isBidiChar(char ch)
    {
        // This is a string comparison, not a numeric one; "1.10" or "10" compare as below "1.4".
        if (System.getProperty("java.version").compareTo("1.4") < 0)
            {
            return isHebrew(ch)
                || isArabic(ch)
                || isSyriac(ch)
                || isThaana(ch)
                || isNko(ch);
            }
        else
            {
            return RightToLeftCheck.isRightToLeft(ch);
            }
    }

    /**
     * Kept in a nested class so Character.getDirectionality is only referenced on the
     * newer-runtime path.
     */
    private static class RightToLeftCheck
    {
        public static boolean isRightToLeft(char ch)
        {
            byte direction = Character.getDirectionality(ch);
            return ((direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT)
                || (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC));
        }
    }

    /**
      * Reverses the string order, and converts all the "directional" characters to the opposite.
      *
      * Note that reversing the order of the word DOES NOT conform to the Unicode reference BIDI algorithm.
      * This method doesn't preserve embedded numbers, and doesn't do anything with embeddings.
      */
    public static String reverseMirrored(String text)
    {
        int length = text.length();
        StringBuilder ret = new StringBuilder(length);
        for (int i=length-1 ; i>=0 ; i--)
            {
            ret.append(mirrorChar(text.charAt(i)));
            }
        return ret.toString();
    }

    /**
     * Returns the mirrored partner of a bracket-like character, or ch unchanged.
     */
    public static char mirrorChar(char ch)
    {
        // Flip all the directional symbols
        // 0028 0029 003C 003E 005B 005D 007B 007D 00AB 00BB 2039 203A 2264 2265 3008 3009 300A 300B
        // 300C 300D 300E 300F 3010 3011 3014 3015 3016 3017 3018 3019 301A 301B FF08 FF09 FF1C FF1E
        // FF3B FF3D FF5B FF5D FF62 FF63

        switch (ch)
            {
            case ')': return '(';
            case '(': return ')';
            case '<': return '>';
            case '>': return '<';
            case ']': return '[';
            case '[': return ']';
            case '}': return '{';
            case '{': return '}';
            case 0x00AB: return 0x00BB;
            case 0x00BB: return 0x00AB;
            case 0x2039: return 0x203A;
            case 0x203A: return 0x2039;
            case 0x2264: return 0x2265;
            case 0x2265: return 0x2264;
            case 0x3008: return 0x3009;
            case 0x3009: return 0x3008;
            case 0x300A: return 0x300B;
            case 0x300B: return 0x300A;
            case 0x300C: return 0x300D;
            case 0x300D: return 0x300C;
            case 0x300E: return 0x300F;
            case 0x300F: return 0x300E;
            case 0x3010: return 0x3011;
            case 0x3011: return 0x3010;
            case 0x3014: return 0x3015;
            case 0x3015: return 0x3014;
            case 0x3016: return 0x3017;
            case 0x3017: return 0x3016;
            case 0x3018: return 0x3019;
            case 0x3019: return 0x3018;
            case 0x301A: return 0x301B;
            case 0x301B: return 0x301A;
            case 0xFF08: return 0xFF09;
            case 0xFF09: return 0xFF08;
            case 0xFF1C: return 0xFF1E;
            case 0xFF1E: return 0xFF1C;
            case 0xFF3B: return 0xFF3D;
            case 0xFF3D: return 0xFF3B;
            case 0xFF5B: return 0xFF5D;
            case 0xFF5D: return 0xFF5B;
            case 0xFF62: return 0xFF63;
            case 0xFF63: return 0xFF62;
         }
        return ch;
    }
}
