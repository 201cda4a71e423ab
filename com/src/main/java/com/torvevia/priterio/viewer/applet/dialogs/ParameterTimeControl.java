package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.dranetor.Utilities.TextFieldWithHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Text entry control for prompting values which are time of day values.
 */
class ParameterTimeControl extends ParameterTextBase
                           implements ParameterTextControl
{
    //----------------------------------------------------------------------
    // Constructor methods.
    //----------------------------------------------------------------------
   /**
    * Constructs a time input control.
    *
    * @param    viewerStrings   A pointer to the "localizable" strings.
    * @param    valueLimits The minimum and maximum allowable values, in
    *                       input form.  If either of them is blank, that
    *                       boundary does not apply.
    * @param    isOptional  If false, this is a mandatory prompting value.
    */
    public ParameterTimeControl (ViewerStrings viewerStrings,
                                 EMParameterValue valueLimits,
                                 boolean isOptional)
    {
        // Allow empty inputs if optional.
        super (isOptional);
        
        // Save the viewer strings pointer for later reference.
        this.viewerStrings = viewerStrings;
        
        // Save the limits for later reference.
        this.valueLimits = valueLimits;

        //----------------------------------------------------------------------
        // Build the layout.
        //----------------------------------------------------------------------
        setLayout (new BoxLayout (this, BoxLayout.X_AXIS));
        
        // hour:
        hourField = new TextFieldWithHelp (2, "HH", viewerStrings.hour);
        add (hourField);
            
        // Separator
        add (new JLabel (" : "));

        // minute:
        minuteField = new TextFieldWithHelp (2, "MM", viewerStrings.minute);
        add (minuteField);
            
        // Separator
        add (new JLabel (" : "));

        // second:
        secondField = new TextFieldWithHelp (2, "SS", viewerStrings.second);
        add (secondField);

        //----------------------------------------------------------------------
        // Register for events.
        //----------------------------------------------------------------------
        registerListeners();
    }

    //----------------------------------------------------------------------
    // Basic initialization.
    //----------------------------------------------------------------------
    private void registerListeners()
    {
        // Handle key strokes.
        KeyListener keyListener = new KeyAdapter()
        {
            public void keyReleased (KeyEvent e)
            {
                textChanged();
            }
        };
        // One listener instance serves all three fields, so any edit reports the whole control as
        // changed.
        hourField.addKeyListener (keyListener);
        minuteField.addKeyListener (keyListener);
        secondField.addKeyListener (keyListener);

        // Respond to the "enter" key.
        ActionListener actionListener = new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                ParameterTimeControl.this.actionPerformed();
            }
        };
        // Enter in any of the three fields triggers the same action on the whole control.
        hourField.addActionListener (actionListener);
        minuteField.addActionListener (actionListener);
        secondField.addActionListener (actionListener);
    }

    //======================================================================
    // Implementation of ParameterTextControl methods.
    //======================================================================
   /**
    * Sets the enabled state of this control and its children.
    */
    public void setEnabled (boolean enabled)
    {
        if (enabled)
        {
            super.setEnabled(true);
            enableSubcontrols();
        }
        else
        {
            disableSubcontrols();
            super.setEnabled(false);
        }
    }

   /**
    * Disables all internal controls.
    */
    private void disableSubcontrols()
    {
        hourField.setEnabled (false);
        minuteField.setEnabled (false);
        secondField.setEnabled (false);
    }

   /**
    * Enables all internal controls.
    */
    private void enableSubcontrols()
    {
        hourField.setEnabled (true);
        minuteField.setEnabled (true);
        secondField.setEnabled (true);
    }

   /**
    * Returns true if the data entered so far represents a valid time.
    * This doesn't check limits.
    *
    * @param    hour    A decimal string specifying the hour to test.
    * @param    minute  A decimal string specifying the minute to test.
    * @param    second  A decimal string specifying the second to test.
    */
    static boolean isValidTime (String hour, String minute, String second)
    {
        int hourN = 0;
        int minuteN = 0;
        int secondN = 0;
        // Any field that is blank or not a whole number fails the time, so a mandatory control
        // with one empty box returns null.
        try
        {
            hourN = Integer.parseInt (hour);
            minuteN = Integer.parseInt (minute);
            secondN = Integer.parseInt (second);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return
            isValidTime (hourN, minuteN, secondN);
    }

   /**
    * Returns true if the data entered so far represents a valid time of day.
    */
    private static boolean isValidTime (int hour, int minute, int second)
    {
        // Accepts 24-hour time from 00:00:00 to 23:59:59; leap seconds such as 60 are rejected.
        return
            ((hour >= 0) && (hour < 24) &&
            (minute >= 0) && (minute < 60) &&
            (second >= 0) && (second < 60));
    }

   /**
    * Returns the current textual value specified by this control, or null
    * if the control current has no value or its value is invalid.
    */
    public String getText()
    {
        // Return right away if everything was left blank.
        String hour = hourField.getText();
        String minute = minuteField.getText();
        String second = secondField.getText();
        // All three boxes must be blank for the optional empty result; a partly filled time is
        // still validated.
        if (isOptional &&
            (hour.length() == 0) &&
            (minute.length() == 0) &&
            (second.length() == 0))
        {
            return "";
        }
        
        // If the value is grammatically incorrect, return null.
        if (! isValidTime (hour, minute, second))
        {
            return null;
        }
        
        // Return the value.
        String[] components =
            EMParameterValue.canonicalizeDateTimeComponents (
                new String[] { hour, minute, second }, false);
        String time = components[0] + ":" +
                      components[1] + ":" +
                      components[2];
        // The range check compares strings, so it relies on the canonical fixed-width form for the
        // order to be correct.
        return valueWithinLimits (time) ? time : null;
    }

   /**
    * Sets or replaces the current value in this control.
    */
    public void setText (String text)
    {
        String[] components =
            EMParameterValue.parseInputDateTime (text, false);
        // Text that does not parse into exactly three parts leaves the fields unchanged.
        if ((components != null) && (components.length == 3))
        {
            hourField.setText (components[0]);
            minuteField.setText (components[1]);
            secondField.setText (components[2]);
        }
    }

   /**
    * Sets this control to "ready" for data entry.
    */
    public void setDefaultFocus()
    {
        // Start out with all text selected in the first box.
        hourField.selectAll();
        hourField.requestFocus();
    }

   /**
    * Time controls occupy two rows.
    */
    public int getRowHeight()
    {
        // Reports two rows to the parent grid, unlike the default of one in ParameterTextBase.
        return 2;
    }

    //----------------------------------------------------------------------
    // Private data.
    //----------------------------------------------------------------------
    
    /**
     * The strings specified by the viewer.
     */
    private ViewerStrings viewerStrings;
    
    /**
     * The control to receive the numeric hour.
     */
    private JTextField hourField;

    /**
     * The control to receive the numeric minute.
     */
    private JTextField minuteField;
    
    /**
     * The control to receive the numeric second.
     */
    private JTextField secondField;

}
