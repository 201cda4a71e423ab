package com.dranetor.Utilities;

import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MessageBox is a window which displays a message and buttons. Messages can hold multiple lines of text.
 * When the message is too long to fit on one line, MessageBox will break up the message into multiple lines.
 * <p>When creating the message body, the caller should try to break the text into multiple lines at a logical
 * point, to emulate the way humans would read the message
 */
public class MessageBox extends HelpDialog
{
    /**
     * Constructors for one-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String message_, String okButtonLabel_)
    {
        this(newParent, tTitle_, message_, okButtonLabel_, null);
    }

    /**
     * Constructors for two-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String message_, String yesButtonLabel_, String noButtonLabel_)
    {
        this(newParent, tTitle_, message_, yesButtonLabel_, noButtonLabel_, null);
    }

    /**
     * Constructors for three-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String message_, String yesButtonLabel_, String noButtonLabel_, String cancelButtonLabel_)
    {
        this(newParent, tTitle_, wordWrap(message_), yesButtonLabel_, noButtonLabel_, cancelButtonLabel_);
    }

    /**
     * Constructors for one-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String[] message_, String okButtonLabel_)
    {
        this(newParent, tTitle_, message_,  okButtonLabel_, null);
    }

    /**
     * Constructors for two-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String[] message_, String yesButtonLabel_, String noButtonLabel_)
    {
        this(newParent, tTitle_, message_, yesButtonLabel_, noButtonLabel_, null);
    }

    /**
     * Constructors for three-button message box.
     */
    public MessageBox(Frame newParent, String tTitle_, String[] message_, String yesButtonLabel_, String noButtonLabel_, String cancelButtonLabel_)
    {
        super(newParent, tTitle_, message_, yesButtonLabel_, noButtonLabel_, cancelButtonLabel_, false);
    }

    /**
     * Word wraps a line of text into multiple lines
     */
    private static String[] wordWrap(String message_)
    {
        // Splits on spaces and newlines with the delimiters kept, so a break is only taken at a
        // space seen since the last line start.
        Vector nextLines_ = new Vector();
        StringBuffer curLine_ = new StringBuffer(maxNCols);
        int lineLength = 0;
        boolean canWrap = false;

        StringTokenizer parser_ = new StringTokenizer(message_, " \n", true);
        while (parser_.hasMoreTokens())
        {
            String word_ = parser_.nextToken();
            int wordLen = word_.length();
            // A space only marks that a break is allowed; it is still appended to the current line
            // below.
            if (word_.equals(" "))
                canWrap = true;
            else if (word_.equals("\n"))
            {
                nextLines_.addElement(curLine_.toString());
                curLine_ = new StringBuffer(maxNCols);
                lineLength = 0;
                canWrap = false;
                continue;
            }
            else if (canWrap)
            {
                // A single word longer than the limit is never split; it just overflows its own
                // line.
                if (lineLength + wordLen > maxNCols)
                {
                    // The space that allowed the break stays at the end of the finished line, not
                    // at the start of the next.
                    nextLines_.addElement(curLine_.toString());
                    curLine_ = new StringBuffer(maxNCols);
                    lineLength = 0;
                    canWrap = false;
                }
            }
            curLine_.append(word_);
            lineLength += wordLen;
        }
        // Always returns at least one line, so an empty message yields one empty string; a message
        // ending in a newline adds no trailing empty line.
        if (nextLines_.size() == 0 || lineLength > 0)
            nextLines_.addElement(curLine_.toString());
        return toStringArray(nextLines_);
    }

    /**
     * Converts the Vector to a String array
     */
    private static String[] toStringArray(Vector strings_)
    {
        int nStrings = strings_.size();
        String[] array_ = new String[nStrings];
        for (int i = 0; i < nStrings; i++)
            array_[i] = (String)strings_.elementAt(i);
        return array_;
    }
    /**
     * Wrap width in characters, not pixels.
     */
    private static final int maxNCols = 70;
}
