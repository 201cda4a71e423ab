/*
 * Edits a date-time parameter as six text fields (year, month, day, hour, minute, second) in one
 * horizontal row. A key release in any field calls the inherited textChanged, and Enter calls
 * actionPerformed. getText checks the date with ParameterDateControl.isValidDate and the time with
 * ParameterTimeControl.isValidTime. It then canonicalizes the parts, joins them as YYYY-MM-DD
 * HH:MM:SS and tests the result against valueLimits. setText runs the other way: it splits an
 * incoming value and fills the six fields.
 */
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

// ----------------------------------------------------------------------------
// This panel displays the user interface controls for a DateTime parameter

class ParameterDateTimeControl extends ParameterTextBase
								implements ParameterTextControl
{
    private ViewerStrings viewerStrings;
    // The editable parts of the date/time value
	private JTextField yearField;
	private JTextField monthField;
	private JTextField dayField;
	private JTextField hourField;
	private JTextField minuteField;
	private JTextField secondField;

    public ParameterDateTimeControl(ViewerStrings viewerStrings, EMParameterValue dateTimeLimits, boolean isOptional)
    {
		super(isOptional);
		this.viewerStrings = viewerStrings;
        // Kept in the inherited field, so valueWithinLimits in getText can test the finished
        // string against these limits.
        this.valueLimits = dateTimeLimits;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		yearField = new TextFieldWithHelp(4, "YYYY", viewerStrings.year);
		add(yearField);
		add(new JLabel(" - "));
		monthField = new TextFieldWithHelp(2, "MM", viewerStrings.month);
		add(monthField);
		add(new JLabel(" - "));
		dayField = new TextFieldWithHelp(2, "DD", viewerStrings.day);
		add(dayField);
		// A wider spacer marks the break between the date group and the time group.
		add(new JLabel("      "));
		hourField = new TextFieldWithHelp(2, "HH", viewerStrings.hour);
		add(hourField);
		add(new JLabel(" : "));
		minuteField = new TextFieldWithHelp(2, "MM", viewerStrings.minute);
		add(minuteField);
		add(new JLabel(" : "));
		secondField = new TextFieldWithHelp(2, "SS", viewerStrings.second);
		add(secondField);

        registerListeners();
    }

	/**
	 * One shared listener of each kind serves all six fields. keyReleased catches typing and also
	 * paste done from the keyboard.
	 */
	private void registerListeners() {

       // Same listener for all the text fields:
		KeyListener keyListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// This method gets called when the field is modified
				// from the keyboard OR cut-and-paste

				textChanged();
			}
		};

		yearField.addKeyListener(keyListener);
		monthField.addKeyListener(keyListener);
		dayField.addKeyListener(keyListener);

		hourField.addKeyListener(keyListener);
		minuteField.addKeyListener(keyListener);
		secondField.addKeyListener(keyListener);

		// Same action listener for all the text fields:
		ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// This method gets called when the field is modified
				// by pressing Enter (or Return)

				ParameterDateTimeControl.this.actionPerformed();
            }
        };

		yearField.addActionListener(actionListener);
        monthField.addActionListener(actionListener);
        dayField.addActionListener(actionListener);

		hourField.addActionListener(actionListener);
        minuteField.addActionListener(actionListener);
        secondField.addActionListener(actionListener);

    }

    /**
     * Disabling a Swing container does not disable its children, so each field is switched as
     * well. The panel is enabled before its fields and disabled after them.
     */
    public void setEnabled(boolean value)
    {
		if (value) {
			super.setEnabled(true);
			enableSubcontrols();
		} else {
			disableSubcontrols();
			super.setEnabled(false);
		}
    }

    private void disableSubcontrols()
	{
		yearField.setEnabled(false);
		monthField.setEnabled(false);
		dayField.setEnabled(false);
		hourField.setEnabled(false);
		minuteField.setEnabled(false);
		secondField.setEnabled(false);
	}

    private void enableSubcontrols()
	{
		yearField.setEnabled(true);
		monthField.setEnabled(true);
		dayField.setEnabled(true);
		hourField.setEnabled(true);
		minuteField.setEnabled(true);
		secondField.setEnabled(true);
	}

	/**
	 * There are three outcomes: "" for an optional parameter with all six fields empty, null for
	 * any invalid or out-of-limits entry, and otherwise the canonical string. If only some fields
	 * are filled, the value does not count as empty and goes through validation.
	 */
	public String getText() {

        // Return null if a bad date or time
		String yearStr = yearField.getText();
		String monthStr = monthField.getText();
		String dayStr = dayField.getText();

		String hourStr = hourField.getText();
		String minuteStr = minuteField.getText();
		String secondStr = secondField.getText();

		// If the six subfields are all empty, and this is an optional
		// prompting field, just return the empty string
		if (isOptional &&
			yearStr.length() == 0 && monthStr.length() == 0 && dayStr.length() == 0 &&
			hourStr.length() == 0 && minuteStr.length() == 0 && secondStr.length() == 0)
		{
			return "";
		}

		// The date and the time must both pass. For example, day 29 with month 2 in a non-leap
		// year gives null even if the time is valid.
		if (! ParameterDateControl.isValidDate(yearStr, monthStr, dayStr) ||
		    ! ParameterTimeControl.isValidTime(hourStr, minuteStr, secondStr))
		{
			return null;
		}

		// If the date and time passed validation, put them in a canonical form

		String[] components = new String[6];
		components[0] = yearStr;
		components[1] = monthStr;
		components[2] = dayStr;
		components[3] = hourStr;
		components[4] = minuteStr;
		components[5] = secondStr;
		// The six parts are passed in with the pad flag set, and whatever that call returns is
		// what gets joined below.
		components = EMParameterValue.canonicalizeDateTimeComponents(components, true /*pad*/);

		String result = components[0] + '-' + components[1] + '-' + components[2] + ' ' +
				components[3] + ':' + components[4] + ':' + components[5];

		// An out-of-limits value also gives null, so callers cannot tell it apart from malformed
		// input.
		return valueWithinLimits(result)
						? result
						: null;

	}

	public void setText(String newValue) {

		// The fields change only when parsing yields exactly six parts. A date-only or unparsable
		// value leaves the current entries as they are.
		String [] components = EMParameterValue.parseInputDateTime(newValue, true);

		if (components != null && components.length == 6)
		{
			yearField.setText(components[0]);
			monthField.setText(components[1]);
			dayField.setText(components[2]);
			hourField.setText(components[3]);
			minuteField.setText(components[4]);
			secondField.setText(components[5]);
		}
	}

    public void setDefaultFocus()
    {
		// Selecting the text first means the first keystroke replaces the year instead of adding
		// to it.
		yearField.selectAll();
		yearField.requestFocus();
    }

	public int getRowHeight() {
		return 2;
	}

}
