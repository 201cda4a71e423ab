package com.jalrolor.Utilities;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Text field that shows a gray hint while it is empty and not focused; userText and userColor hold
 * the real value.
 */
public class TextFieldWithHelp extends JTextField implements FocusListener
{
    private String hint;
    private boolean showingHint;
    private String userText = "";
    private Color userColor = Color.black;

    public TextFieldWithHelp(String aHint)
    {
        initHint(aHint);
    }

    public TextFieldWithHelp(String aHint, String accessibleName)
    {
        this(aHint);
        getAccessibleContext().setAccessibleName(accessibleName);
    }

    public TextFieldWithHelp(int columns, String aHint)
    {
        super(columns);
        initHint(aHint);
    }

    public TextFieldWithHelp(int columns, String aHint, String accessibleName)
    {
        this(columns, aHint);
        getAccessibleContext().setAccessibleName(accessibleName);
    }

    private void initHint(String aHint)
    {
        hint = aHint;
        addFocusListener(this);
        showingHint = true;
        super.setText(hint);
        super.setForeground(Color.gray);
    }

    @Override
    public String getText()
    {
        // While the hint shows, the user's own text is returned, never the hint.
        if (userText == null || userColor == null || !showingHint)
            {
            return super.getText();
            }
        return userText;
    }

    @Override
    public void setText(String aText)
    {
        // The superclass constructor can call this before field initializers run, when userText
        // and userColor are still null.
        if (userText == null || userColor == null)
            {
            // The parent class is invoking us before we are fully initialized.
            // To prevent breakage, send to the parent implementation.
            super.setText(aText);
            return;
            }

        userText = aText;
        if (showingHint)
            {
            // An empty text while the hint shows keeps the hint.
            if (aText.length() > 0)
                {
                showingHint = false;
                super.setText(aText);
                super.setForeground(userColor);
                }
            }
        else if (!isFocusOwner() && aText.length() == 0)
            {
            showingHint = true;
            super.setText(hint);
            super.setForeground(Color.gray);
            }
        else
            {
            super.setText(aText);
            }
    }


    @Override
    public void setForeground(Color c)
    {
        if (userText == null || userColor == null)
            {
            // The parent class is invoking us before we are fully initialized.
            // To prevent breakage, send to the parent implementation.
            super.setForeground(c);
            return;
            }

        // The colour is remembered and applied once the hint is replaced.
        userColor = c;
        if (!showingHint)
            {
            super.setForeground(c);
            }
    }

    public void focusGained(FocusEvent event)
    {
        if (showingHint)
            {
            showingHint = false;
            // Replace the hint with the user's own text.
            super.setText(userText);
            super.setForeground(userColor);
            }
        selectAll();
    }

    public void focusLost(FocusEvent event)
    {
        // Record the live text and colour before the hint may replace them. If the hint was
        // showing, getText gives the saved user text, not the hint.
        userText = getText();
        userColor = getForeground();
        if (!showingHint)
            {
            if (userText.length() == 0)
                {
                showingHint = true;
                super.setText(hint);
                super.setForeground(Color.gray);
                }
            }
    }
}
