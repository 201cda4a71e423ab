package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * A control for one range value: a start and an end control, each with a check box telling
 * whether the range includes that value. A bound left empty leaves the range open at that end.
 */
class RangeValueControl extends ParameterValueBase
{
    private DiscreteValueControl lowerBoundControl;
    private DiscreteValueControl upperBoundControl;
    private JCheckBox includeLowerBoundCheck;
    private JCheckBox includeUpperBoundCheck;

    /**
     * @param multipleDefaultValues  whether the parameter offers several default values; each
     *                               bound control lists the defaults either way
     */
    public RangeValueControl (ViewerStrings viewerStrings, int valueType, boolean descriptionsOnly,
                              boolean editable, boolean multipleDefaultValues,
                              EMParameterValue rangeLimits, String editMask, boolean isOptional)
    {
        super (viewerStrings, valueType, isOptional);
        // The two bound controls are built with the same arguments, so each offers the same range
        // limits, edit mask and optional state.
        lowerBoundControl = new DiscreteValueControl (viewerStrings, valueType, descriptionsOnly, false,
                editable, false, rangeLimits, editMask, isOptional);
        upperBoundControl = new DiscreteValueControl (viewerStrings, valueType, descriptionsOnly, false,
                editable, false, rangeLimits, editMask, isOptional);
        // Both check boxes start selected, so a typed range includes both ends until the user
        // clears one. Only addValue with a range value changes them.
        includeLowerBoundCheck = new JCheckBox (viewerStrings.includeValue, true);
        includeUpperBoundCheck = new JCheckBox (viewerStrings.includeValue, true);

        setLayout (new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // Every component sits in column 0, stacked in the order it is added: start label, start
        // control, check box, end label, end control, check box.
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        add (new JLabel (viewerStrings.rangeStart), constraints);
        // Only the bound controls get vertical weight, so extra height goes to them. The labels
        // and check boxes keep their preferred height.
        constraints.weighty = 1.0;
        add (lowerBoundControl, constraints);
        constraints.weighty = 0.0;
        add (includeLowerBoundCheck, constraints);
        add (new JLabel (viewerStrings.rangeEnd), constraints);
        constraints.weighty = 1.0;
        add (upperBoundControl, constraints);
        constraints.weighty = 0.0;
        add (includeUpperBoundCheck, constraints);

        // Either bound control tells this control's observers.
        ParameterValueObserver boundObserver = new ParameterValueObserver()
        {
            public void valueReady (ParameterValueControl control, boolean ready)
            {
                // The range's readiness depends on both bounds, so a change in either one
                // recomputes it.
                updateValueReady();
            }

            public void actionPerformed (ParameterValueControl control)
            {
                RangeValueControl.this.actionPerformed();
            }
        };
        lowerBoundControl.addObserver (boundObserver);
        upperBoundControl.addObserver (boundObserver);
    }

    public int getNValues()
    {
        // A range is at most one value: 1 when either bound is ready, 0 when neither is.
        return isValueReady() ? 1 : 0;
    }

    /**
     * The range from the two bound controls; there is only one value.
     */
    public EMParameterValue getValue (int i)
    {
        // A bound with no value becomes null, which leaves the range open at that end. Every index
        // gives the same range.
        EMParameterValue lowerBound = lowerBoundControl.isValueReady() ? lowerBoundControl.getValue (0) : null;
        EMParameterValue upperBound = upperBoundControl.isValueReady() ? upperBoundControl.getValue (0) : null;
        return new EMParameterValue (lowerBound, includeLowerBoundCheck.isSelected(),
                                     upperBound, includeUpperBoundCheck.isSelected());
    }

    /** The value of the end control alone. */
    public EMParameterValue getUpperBound()
    {
        return upperBoundControl.getValue (0);
    }

    public boolean isUpperBoundReady()
    {
        return upperBoundControl.isValueReady();
    }

    /** Ready when at least one bound has a value. */
    public boolean isValueReady()
    {
        return lowerBoundControl.isValueReady() || upperBoundControl.isValueReady();
    }

    /**
     * Shows a range in the two controls; a single value becomes both bounds.
     */
    public void addValue (EMParameterValue newValue)
    {
        // A missing bound leaves that control as it was.
        if (newValue.rangeHasLowerBound())
            lowerBoundControl.addValue (newValue.getLowerBound());
        if (newValue.rangeHasUpperBound())
            upperBoundControl.addValue (newValue.getUpperBound());
        // The check boxes change only for a range value; for anything else they keep their current
        // state.
        if (newValue.isRangeValue())
        {
            includeLowerBoundCheck.setSelected (newValue.rangeIncludesLowerBound());
            includeUpperBoundCheck.setSelected (newValue.rangeIncludesUpperBound());
        }
        updateValueReady();
    }

    public void addDefaultValue (EMParameterValue defaultValue)
    {
        // Each bound control lists every default, so either end can be picked from them.
        lowerBoundControl.addDefaultValue (defaultValue);
        upperBoundControl.addDefaultValue (defaultValue);
    }

    public void setDefaultFocus()
    {
        // Focus goes to the start control.
        lowerBoundControl.setDefaultFocus();
    }

    public void setEnabled (boolean enabled)
    {
        // In Swing, disabling a container does not disable its children, so each part is set as
        // well.
        super.setEnabled (enabled);
        lowerBoundControl.setEnabled (enabled);
        upperBoundControl.setEnabled (enabled);
        includeLowerBoundCheck.setEnabled (enabled);
        includeUpperBoundCheck.setEnabled (enabled);
    }
}
