package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Text entry control for string prompting values, formatted according to the
 * "mask" specified in the report.
 */
class ParameterStringControl extends ParameterTextBase
                             implements ParameterTextControl
{
    //----------------------------------------------------------------------
    // Constructor methods.
    //----------------------------------------------------------------------
   /**
    * Constructs a string input control.
    *
    * @param    isPassword  If true, use a text field that does not echo the
    *                       characters typed in.
    * @param    lengthLimits    If non-null, this is a pair of strings which
    *                           specify lower and upper limits for the length
    *                           of the value.
    * @param    editMask    If non-null, this is the edit mask descriptor for
    *                       this parameter.
    * @param    isOptional  If false, this is a mandatory prompting value.
    */
    public ParameterStringControl(boolean isPassword,
                                  EMParameterValue lengthLimits,
                                  String editMask,
                                  boolean isOptional)
    {
        // Allow empty inputs if optional.
        super(isOptional);

        // Record the length limits, if specified.
        isLimited = lengthLimits != null;
        // A bound that is blank or not a whole number is skipped, so one side can be limited
        // without the other.
        if (isLimited)
        {
            String value1 = lengthLimits.getInputForm1();
            if (value1.length() > 0)
            {
                try
                {
                    minLength = Integer.parseInt(value1);
                    hasMinLength = true;
                }
                catch (NumberFormatException e)
                {
                }
            }
            String value2 = lengthLimits.getInputForm2();
            if (value2.length() > 0)
            {
                try
                {
                    maxLength = Integer.parseInt(value2);
                    hasMaxLength = true;
                }
                catch (NumberFormatException e)
                {
                }
            }
            // If neither string parsed, getText must not apply any length test, so the flag is
            // cleared here.
            if (!hasMinLength && !hasMaxLength)
            {
                // Not actually limited.
                isLimited = false;
            }
        }

        // Record the mask, if specified.
        if (editMask != null)
        {
            // The mask is converted once here so maskedValue can compare bit flags per position
            // instead of reparsing the report's mask syntax.
            mask = simplifyMask(editMask);
        }

        // Build the UI.
        setLayout (new BoxLayout (this, BoxLayout.X_AXIS));
        // Both field types are JTextField, so the rest of the class need not know which was
        // chosen.
        textField = isPassword ? new JPasswordField() : new JTextField();
        add (textField);

        // Register for events.
        registerListeners();
    }

    //----------------------------------------------------------------------
    // Basic initialization.
    //----------------------------------------------------------------------
    private void registerListeners()
    {
        // Observers are told on key release so the field already holds the new character when they
        // read it.
        textField.addKeyListener (new KeyAdapter()
        {
            public void keyReleased (KeyEvent e)
            {
                textChanged();
            }
        });

        // Respond to the "enter" key.
        textField.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                ParameterStringControl.this.actionPerformed();
            }
        });
    }

    //======================================================================
    // Implementation of ParameterTextControl methods.
    //======================================================================
   /**
    * Sets the enabled state of this control and its children.
    */
    public void setEnabled (boolean enabled)
    {
        // Enabling goes outer panel first and disabling goes field first, so the field is never
        // enabled inside a disabled panel.
        if (enabled)
        {
            super.setEnabled(true);
            textField.setEnabled(true);
        }
        else
        {
            textField.setEnabled(false);
            super.setEnabled(false);
        }
    }

   /**
    * Converts the edit mask specified in Crystal to this class's
    * representation.  A literal character is stored as an exactChar marker
    * followed by the character itself.
    *
    * @param    editMask    The edit mask specified in Crystal.
    * @return   The simplified edit mask for internal use.
    */
    private String simplifyMask (String editMask)
    {
        // Letter positions accept either case until a '>' or '<' in the mask narrows it; that
        // choice then applies to every later letter position.
        int letter = lowerCaseLetter|upperCaseLetter;
        char c;
        StringBuffer simplifiedMask = new StringBuffer();
        boolean exactCharExpected = false;
        for (int i = 0, n = editMask.length(); i < n; i++)
        {
            c = editMask.charAt(i);
            // The character after a backslash is stored as exactChar followed by itself, so mask
            // characters such as 'A' or '#' can be required literally.
            if (exactCharExpected)
            {
                simplifiedMask.append ((char) exactChar);
                exactCharExpected = false;
            }
            else
            {
                // Each mask character becomes one char whose bits are the flags allowed at that
                // position; for example 'a' becomes digit|letter|optionalChar, which is
                // 0x10|0x0C|0x02 = 0x1E.
                switch (c)
                {
                    case 'A':
                    {
                        c = (char) (digit|letter);
                        break;
                    }
                    case 'a':
                    {
                        c = (char) (digit|letter|optionalChar);
                        break;
                    }
                    case '9':
                    {
                        c = (char) (digit|optionalChar);
                        break;
                    }
                    case '0':
                    {
                        c = (char) digit;
                        break;
                    }
                    case 'L':
                    {
                        c = (char) letter;
                        break;
                    }
                    case '?':
                    {
                        c = (char) (letter|optionalChar);
                        break;
                    }
                    case '&':
                    {
                        c = (char) (digit|letter|numberSign|
                                    space|otherChar);
                        break;
                    }
                    case 'C':
                    {
                        c = (char) (digit|letter|numberSign|
                                    space|otherChar|optionalChar);
                        break;
                    }
                    case '#':
                    {
                        c = (char) (digit|numberSign|space|optionalChar);
                        break;
                    }
                    // Case switches produce no output position, so the loop continues without
                    // appending.
                    case '>':
                    {
                        letter = upperCaseLetter;
                        continue;
                    }
                    case '<':
                    {
                        letter = lowerCaseLetter;
                        continue;
                    }
                    case '\\':
                    {
                        exactCharExpected = true;
                        continue;
                    }
                    // The exactChar marker goes in first and the original character is appended
                    // after the switch, giving the same two-char pair as an escape.
                    default:
                    {
                        // Literal character: must be matched exactly.
                        simplifiedMask.append ((char) exactChar);
                        break;
                    }
                }
            }
            // Every path that reaches here writes exactly one position, either a flag char or the
            // literal after its marker.
            simplifiedMask.append (c);
        }
        return simplifiedMask.toString();
    }

   /**
    * Converts a raw string value to one matching the mask.
    *
    * @param    value   The raw value in the textbox.
    * @return   The masked value converted to the same case.  If non-empty
    *           and the value is invalid, returns null.
    */
    private String maskedValue (String value)
    {
        StringBuffer newValue = new StringBuffer();
        char c;
        int charN = 0;
        int nChars = value.length();
        // The mask is walked once and one value character is consumed per position; a literal also
        // consumes one, so "\-" and a typed '-' line up.
        for (int i = 0, n = mask.length(); i < n; i++)
        {
            // Get the next character of the mask and entry.
            int pattern = mask.charAt(i);
            // A NUL stands for "value exhausted"; a typed NUL is therefore treated as missing
            // input.
            c = '\0';
            if (charN < nChars)
            {
                c = value.charAt(charN++);
            }

            // The literal is the char after the marker, so i is advanced past it here and the pair
            // counts as one position.
            if (pattern == exactChar)
            {
                // Get the exact character which must match.
                pattern = mask.charAt(++i);

                // Make sure the actual character matches.
                if (c != pattern)
                {
                    // Doesn't match.
                    return null;
                }
            }
            else if (c == '\0')
            {
                // No more characters in value being tested.
                if ((pattern & optionalChar) == 0)
                {
                    // At least one character is required; no match.
                    return null;
                }
                else
                {
                    // At least one character is optional, so this is valid.
                    // Ignore this character.
                    continue;
                }
            }
            else if (Character.isLowerCase(c))
            {
                // A letter of the wrong case is converted when the other case is allowed, so typed
                // "ab" under ">LL" comes back as "AB".
                if ((pattern & lowerCaseLetter) == 0)
                {
                    if ((pattern & upperCaseLetter) == 0)
                    {
                        // Character does not match and no conversion may be done.
                        return null;
                    }
                    else
                    {
                        // Force uppercase.
                        c = Character.toUpperCase(c);
                    }
                }
            }
            else if (Character.isUpperCase(c))
            {
                if ((pattern & upperCaseLetter) == 0)
                {
                    if ((pattern & lowerCaseLetter) == 0)
                    {
                        // Character does not match and no conversion may be done.
                        return null;
                    }
                    else
                    {
                        // Force lowercase.
                        c = Character.toLowerCase(c);
                    }
                }
            }
            else if (Character.isLetter(c))
            {
                // Letter matches mask.
                if ((pattern & (upperCaseLetter|lowerCaseLetter)) == 0)
                {
                    // Not valid if mask is not generally a letter.
                    return null;
                }
            }
            else if (Character.isDigit(c))
            {
                if ((pattern & digit) == 0)
                {
                    return null;
                }
            }
            else if ((c == '+') || (c == '-'))
            {
                if ((pattern & numberSign) == 0)
                {
                    return null;
                }
            }
            else if (c == ' ')
            {
                if ((pattern & space) == 0)
                {
                    return null;
                }
            }
            else if ((pattern & otherChar) == 0)
            {
                return null;
            }

            // Append the character to the masked value.
            newValue.append (c);
        }

        // If we used fewer characters of the value than were entered,
        // this is invalid even though the characters matched.
        if (charN < nChars)
        {
            return null;
        }

        // Return valid masked value.
        return newValue.toString();
    }

    //======================================================================
    // Implementation of ParameterTextControl methods.
    //======================================================================
   /**
    * Returns the current setting of this control.
    *
    * @return   The current string specified by the user.
    */
    public String getText()
    {
        // Return nothing if unspecified and optional.
        String value = textField.getText();
        int length = value.length();
        // An optional empty field is valid as "" and skips length and mask tests; a mandatory
        // empty field falls through and is usually rejected.
        if (isOptional && (length == 0))
        {
            return "";
        }

        // Check limits if present.
        if (isLimited &&
            ((hasMinLength && (length < minLength)) ||
             (hasMaxLength && (length > maxLength))))
        {
            return null;
        }

        // Match against mask if appropriate.
        if (mask == null)
        {
            return value;
        }
        else
        {
            // With a mask the returned string may differ from the field text, because case
            // conversions are applied.
            return maskedValue (value);
        }
    }

   /**
    * Sets or replaces the current value in this control.
    */
    public void setText(String text)
    {
        textField.setText (text);
    }

   /**
    * Sets this control to "ready" for data entry.
    */
    public void setDefaultFocus()
    {
        // Start out with all text selected.
        textField.selectAll();
        textField.requestFocus();
    }

   /**
    * Returns the component whose name should label this control.
    */
    public Component getComponentToLabel()
    {
        return textField;
    }

    //----------------------------------------------------------------------
    // Private data.
    //----------------------------------------------------------------------
    
    /**
     * The actual text entry field used for this control.
     */
    JTextField textField;
    
    /**
     * If true, the length limits specified in minLength and maxLength are
     * to be applied.
     */
    boolean isLimited;
    
    /**
     * If true, the value of minLength is valid and must bound the length
     * of the string value.
     */
    private boolean hasMinLength;
    
    /**
     * If true, the value of maxLength is valid and must bound the length
     * of the string value.
     */
    private boolean hasMaxLength;
    
    /**
     * The minimum string length for the current input string.
     */
    private int minLength;
    
    /**
     * The maximum string length for the current input string.
     */
    private int maxLength;
    
    /**
     * Marks that the following mask character must be matched exactly.
     */
    final static private int exactChar = 0x01;
    
    /**
     * The value may end before this mask element without being invalid.
     */
    final static private int optionalChar = 0x02;
    
    /**
     * Characters can be converted down to lowercase.
     */
    final static private int lowerCaseLetter = 0x04;
    
    /**
     * Characters can be converted up to uppercase.
     */
    final static private int upperCaseLetter = 0x08;
    
    /**
     * Digits are allowed in this position.
     */
    final static private int digit = 0x10;
    
    /**
     * Plus and minus signs are allowed in this position.
     */
    final static private int numberSign = 0x20;
    
    /**
     * Spaces are allowed in this position.
     */
    final static private int space = 0x40;
    
    /**
     * Any other character is allowed in this position.
     */
    final static private int otherChar = 0x80;
    
    /**
     * A simplified form of the user's input mask.
     */
    private String mask;

}
