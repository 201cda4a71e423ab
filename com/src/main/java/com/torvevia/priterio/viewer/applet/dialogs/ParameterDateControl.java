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
// This panel displays the user interface controls for a date parameter

class ParameterDateControl extends ParameterTextBase
								implements ParameterTextControl
{
    private ViewerStrings viewerStrings;
	private JTextField yearField;
	private JTextField monthField;
	private JTextField dayField;

    public ParameterDateControl(ViewerStrings viewerStrings, EMParameterValue dateLimits, boolean isOptional)
    {
		super(isOptional);
		this.viewerStrings = viewerStrings;
        this.valueLimits = dateLimits;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		yearField = new TextFieldWithHelp(4, "YYYY", viewerStrings.year);
		add(yearField);
		add(new JLabel(" - "));
		monthField = new TextFieldWithHelp(2, "MM", viewerStrings.month);
		add(monthField);
		add(new JLabel(" - "));
		dayField = new TextFieldWithHelp(2, "DD", viewerStrings.day);
		add(dayField);

        registerListeners();
    }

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

		// Same action listener for all the text fields:
		ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// This method gets called when the field is modified
				// by pressing Enter (or Return)

				ParameterDateControl.this.actionPerformed();
            }
        };

		yearField.addActionListener(actionListener);
        monthField.addActionListener(actionListener);
        dayField.addActionListener(actionListener);

    }

    /**
     * Enabling turns on the container before its fields and disabling turns off the fields first,
     * so the fields always match the container state.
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
	}

    private void enableSubcontrols()
	{
		yearField.setEnabled(true);
		monthField.setEnabled(true);
		dayField.setEnabled(true);
	}

    /**
     * A field that is empty or not a whole number makes the date invalid rather than throwing.
     */
    static boolean isValidDate(String yearStr, String monthStr, String dayStr)
	{
		int year = 0;
		int month = 0;
		int day = 0;

		try {
			year = Integer.parseInt(yearStr);
			month = Integer.parseInt(monthStr);
			day = Integer.parseInt(dayStr);
		} catch (NumberFormatException ex) {
			return false;
		}

		return isValidDate(year, month, day);
	}

    private static boolean isValidDate(int year, int month, int day)
	{
		// Years run from 1 to 9999, which keeps the year within four digits.
		if (year < 1 || year > 9999) {
			return false;
		}

		if (month < 1 || month > 12) {
			return false;
		}

		if (day < 1 || day > 31) {
			return false;
		}

		// check upper end of day range:
		int[] nDaysInMonth = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

		// First check for a leap year
        // (The Gregorian calendar was introduced in 1582.)
		boolean leapYear = (year >= 1582)
						   ? (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
						   : (year % 4 == 0);

		int lastDayOfMonth = nDaysInMonth[month];
		if (month == 2 && leapYear) {
			lastDayOfMonth += 1;
		}

		if (day > lastDayOfMonth) {
			return false;
		}

		return true;

	}

	/**
	 * Returns "" for an optional field left empty, null for an invalid date or one outside the
	 * limits, and YYYY-MM-DD otherwise.
	 */
	public String getText() {

        // Return null if a bad date
		String yearStr = yearField.getText();
		String monthStr = monthField.getText();
		String dayStr = dayField.getText();

		// If the three subfields are all empty, and this is an optional
		// prompting field, just return the empty string
		if (isOptional &&
			yearStr.length() == 0 && monthStr.length() == 0 && dayStr.length() == 0)
		{
			return "";
		}

		if (! isValidDate(yearStr, monthStr, dayStr)) {
			return null;
		}

		// If the date passed validation, put it in a canonical form

		String[] components = new String[3];
		components[0] = yearStr;
		components[1] = monthStr;
		components[2] = dayStr;
		// Pads the parts so that input such as 2024, 3, 5 becomes a fixed-width date like
		// 2024-03-05 before the limit check.
		components = EMParameterValue.canonicalizeDateTimeComponents(components, true /*pad*/);

		String result = components[0] + '-' + components[1] + '-' + components[2];

		return valueWithinLimits(result)
						? result
						: null;

	}

	public void setText(String newValue) {

		// newValue should be in the ISO format, i.e., YYYY-MM-DD
		String [] components = EMParameterValue.parseInputDateTime(newValue, true);

		// Input that does not parse into exactly three parts leaves the fields unchanged.
		if (components != null && components.length == 3)
		{
			yearField.setText(components[0]);
			monthField.setText(components[1]);
			dayField.setText(components[2]);
		}
	}

    public void setDefaultFocus()
    {
		yearField.selectAll();
		yearField.requestFocus();
    }

	/**
	 * Taller than a single-line control because of the YYYY, MM and DD hints under the fields.
	 */
	public int getRowHeight() {
		return 2;
	}
}
