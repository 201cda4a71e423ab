package com.dranetor.Utilities;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This is similar to <code>StringTokenizer</code>, except:
 * <ul>
 *  <li>its delimiters can be Strings, not just characters;
 *  <li>it can ignore delimiters enclosed in quotes, and/or escaped by an escape character.
 * </ul>
 * <p>Since "\" is the escape character, it can not be used as a delimiter.
 */
public class EscStringTokenizer
{
    /**
     * Creates a tokenizer using "\" as an escape character, and no quote
     */
    public EscStringTokenizer( String string, String delimiter_)
    {
        this('\\', false, (char)0, string, delimiter_);
    }

    /**
     * Creates a tokenizer using "\" as an escape character.
     */
    public EscStringTokenizer( char quote_, String string, String delimiter_)
    {
        this('\\', false, quote_, string, delimiter_);
    }

    /**
     * Constructor taking all the same arguments and defaults in variables.
     */
    private EscStringTokenizer( char escape_, boolean discardEscapes_, char quote_, String string, String delimiter_)
    {
        escape = escape_;
        discardEscapes = discardEscapes_;
        quote = quote_;
        delimiter = delimiter_;
        tokenizeElements(string);
    }

    /** Set of decomposed elements.
     */
    private final Vector<String> elements = new Vector<>();

    //------------------------------------------------------------------------------

    private char escape;

    private boolean discardEscapes;

    private char quote;

    private String delimiter;

    //------------------------------------------------------------------------------

    public int countTokens()
    {
        return elements.size();
    }

    public boolean hasMoreElements()
    {
        return (elements.size() > 0);
    }

    public boolean hasMoreTokens()
    {
        return hasMoreElements();
    }

    public Object nextElement() throws NoSuchElementException
    {
        // firstElement throws NoSuchElementException when no tokens remain.
        Object element = elements.firstElement();
        // removeElement removes the first equal entry, which is this first element, even when
        // duplicates exist.
        elements.removeElement(element);

        return element;
    }

    public String nextToken() throws NoSuchElementException
    {
        return (String) nextElement();
    }

    /** Joins the remaining elements with the delimiter and consumes them.
     */
    public String restOfString()
    {
        if (elements.size() == 0) return "";

        StringBuffer rest = new StringBuffer();
        for (int i=0; i< elements.size() ; i++) {
            // Rejoining loses nothing from inside the tokens, but an escape discarded earlier is
            // not restored.
            if (i > 0) rest.append(delimiter);
            rest.append(elements.elementAt(i));
        }
        elements.removeAllElements();

        return rest.toString();
    }

    /** Main element resolution routine
     */
    private void tokenizeElements(String string) throws NoSuchElementException
    {
        int length = string.length();
        char[] chars = string.toCharArray();

        // One extra slot; a token can never be longer than the input.
        char[] buffer = new char[length + 1];
        int index = 0;
        boolean withinQuotes = false; //if we're reading in quotes, ignore delimiters

        for (int i = 0; i < length; i++) {
            // The character after an escape is copied literally, so an escaped quote or delimiter
            // start is never treated as special; a trailing escape keeps only itself unless
            // escapes are discarded.
            if (chars[i] == escape) {
                if (!discardEscapes)
                    buffer[index++] =chars[i];

                if (++i < length)
                    buffer[index++] =chars[i];
            }
            else {
                // Quote characters stay in the token; between an opening quote and its match,
                // delimiters are kept as text.
                if (quote!=0 && chars[i] == quote) {
                    //ignore quoted and escaped delimiters
                    buffer[index++] =chars[i];
                    withinQuotes= !withinQuotes;
                }
                else {
                    // An empty delimiter always matches here and advances i by -1, making the loop
                    // revisit the same character forever.
                    if (!withinQuotes && startsWith(chars, i, delimiter)) {
                        elements.addElement(new String( buffer, 0, index));
                         index= 0;
                        // Skips the rest of the delimiter; the loop's i++ skips its first
                        // character.
                        i+= delimiter.length()-1;
                    }
                    else
                        buffer[index++] = chars[i];
                }
            }
        }
        // The last token is always added, so an empty string gives one empty token and a trailing
        // delimiter gives a trailing empty token.
        elements.addElement(new String( buffer, 0, index));
    }

    /** Compare a String to a charArray
     */
    private boolean startsWith( char[] chars, int startIndex, String delimiter_)
    {
        int delimLength = delimiter_.length();

        if ( chars.length < startIndex + delimLength)
            return false;

        for (int i = 0; i < delimLength; i++) {
            if ( delimiter_.charAt(i) != chars[startIndex+i] ) {
                return false;
            }
        }

        return true;
    }
}
