/*
 * Builds a message dialog on HelpDialog from either one string or an array of lines, with a close
 * button and up to two more button labels. Every constructor chains down to the array form, which
 * passes the three labels (null where none was given) and false to HelpDialog. A single-string
 * message is first split by wrapText into lines of about 70 characters, at spaces and at explicit
 * newlines.
 */
package com.jalrolor.Utilities;

import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

public class MessageBox extends HelpDialog
{
    public MessageBox(Frame parent, String title, String message,
                      String closeButtonLabel)
    {
        this(parent, title, message, closeButtonLabel, null);
    }

    public MessageBox(Frame parent, String title, String message,
                      String closeButtonLabel, String othrButtonLabel)
    {
        this(parent, title, message, closeButtonLabel, othrButtonLabel, null);
    }

    public MessageBox(Frame parent, String title, String message,
                      String closeButtonLabel, String othrButtonLabel, String showButtonLabel)
    {
        // Both shorter string constructors reach this one, so every string message is wrapped here
        // before the array constructor sees it.
        this(parent, title, wrapText(message), closeButtonLabel, othrButtonLabel, showButtonLabel);
    }

    public MessageBox(Frame parent, String title, String[] message,
                      String closeButtonLabel)
    {
        this(parent, title, message, closeButtonLabel, null);
    }

    public MessageBox(Frame parent, String title, String[] message,
                      String closeButtonLabel, String otherButtonLabel)              

    {
        this(parent, title, message, closeButtonLabel, otherButtonLabel, null);
    }

    public MessageBox(Frame parent, String title, String[] message,
                      String closeButtonLabel, String otherButtonLabel, String showButtonLabel)              

    {
        super(parent, title, message, closeButtonLabel, otherButtonLabel, showButtonLabel, false);
    }


    static private final int MAX_LINE_LENGTH = 70;

    static private String[] wrapText(String message)
    {
        Vector vector = new Vector();

        int wordLength = 0;
        int lineLength = 0;
        StringBuilder lineBuffer = new StringBuilder(MAX_LINE_LENGTH);
        boolean space = false;

        // Delimiters come back as tokens, so spaces stay in the line text and count toward
        // lineLength, and a line that wraps keeps its trailing spaces. A word longer than the
        // limit is never split and sits alone on its line.
        StringTokenizer tokens = new StringTokenizer(message, " \n", true);
        while (tokens.hasMoreTokens())
            {
            String token = tokens.nextToken();
            wordLength = token.length();
            if (token.equals(" "))
                {
                space = true;
                }
            else
                {
                if (token.equals("\n"))
                    {
                    vector.addElement(lineBuffer.toString());
                    lineBuffer = new StringBuilder(MAX_LINE_LENGTH);
                    lineLength = 0;
                    space = false;
                    continue;
                    }
                // A line wraps only once a space has been seen on it. Example: a line of 69
                // characters, including its final space, plus a 3-character word gives 72 > 70, so
                // the line is flushed and the word starts the next one.
                if (space && lineLength + wordLength > MAX_LINE_LENGTH)
                    {
                    vector.addElement(lineBuffer.toString());
                    lineBuffer = new StringBuilder(MAX_LINE_LENGTH);
                    lineLength = 0;
                    space = false;
                    }
                }
            lineBuffer.append(token);
            lineLength += wordLength;
            }
        // An empty message still yields one empty line. A trailing newline adds no empty final
        // line, because lineLength is then 0.
        if (vector.size() == 0 || lineLength > 0)
            vector.addElement(lineBuffer.toString());

        return toStringArray(vector);
    }

    private static String[] toStringArray(Vector vec)
    {
        int len = vec.size();
        String[] array = new String[len];
        for (int i=0 ; i<len ; i++)
            array[i] = (String)vec.elementAt(i);
        return array;
    }
}
