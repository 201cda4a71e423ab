package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.core.EMParameterValue;

// ----------------------------------------------------------------------------
// This panel displays the user interface controls for a numeric parameter

class ParameterNumericControl extends ParameterStringControl
								implements ParameterTextControl
{
    private boolean hasLowerBound;
    private boolean hasUpperBound;
	private double lowerBound;
	private double upperBound;

    public ParameterNumericControl(EMParameterValue numericLimits, boolean isOptional)
    {
		// No list of choices is passed to the string control; numeric limits are kept in the
		// bounds fields instead.
		super(
			false,
			null,
			null,
			isOptional);
        isLimited = numericLimits != null;
        if (isLimited) {
            // Try to parse the "from" and "to" values as numbers
            String str = numericLimits.getInputForm1();
            // An empty or non-numeric limit is ignored, so a range can be bounded on one side
            // only.
            if (str.length() > 0) {
                try {
                    lowerBound = Double.valueOf(str).doubleValue();
                    hasLowerBound = true;
                }
                catch (NumberFormatException ex) {}
            }
            str = numericLimits.getInputForm2();
            if (str.length() > 0) {
                try {
                    upperBound = Double.valueOf(str).doubleValue();
                    hasUpperBound = true;
                }
                catch (NumberFormatException ex) {}
            }
            // If neither limit seems to be numeric, act like there are no limits
            if (!hasLowerBound && !hasUpperBound) isLimited = false;
        }
    }

    private boolean isValidNumeric(String str) {
        double value = 0d;
        try {
            value = Double.valueOf(str).doubleValue();
        } catch (NumberFormatException ex) {
            return false;
        }
        // Both bounds are inclusive, so with limits 1 and 10 both 1 and 10 are accepted.
        return !isLimited
                || ((!hasLowerBound || value >= lowerBound)
					    && (!hasUpperBound || value <= upperBound));
    }

	/**
	 * Returns "" for an optional empty field, null for text that is not a number or is outside the
	 * limits, and the text exactly as typed otherwise.
	 */
	public String getText() {
		String str = textField.getText();

        // If this is an optional prompting field,
		// an empty string is valid:
		if (isOptional && str.length() == 0)
			return "";

		return isValidNumeric(str)
				? str
				: null;
	}

}
