package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Defines a class which collects several parameter values, either discrete values picked from a list of
 * available values or ranges entered in a range control, and shows them in a list of selected values.
 * 
 */
class ArrayValueControl extends ParameterValueBase implements ParameterValueControl
{
    // parameter type and display attributes
    private int rangeKind;

    // controls
    private DiscreteValueControl discreteValueControl;
    JButton addDiscreteValuesButton;
    JButton addAllDiscreteValuesButton;

    private RangeValueControl rangeValueControl;
    JButton addRangeValueButton;
    JButton addToValueButton;

    private JList valueList;
    private JButton removeValuesButton;
    private JButton removeAllValuesButton;

    // current values in list box
    // Note: currentValues and valueListModel must be kept synchronized.
    private Vector<EMParameterValue> currentValues = new Vector<EMParameterValue>();
    private DefaultListModel valueListModel = new DefaultListModel();

    // gap sizes
    private final static int smallGap = 5;
    private final static int bigGap = 10;

    // constructor
    public ArrayValueControl(ViewerStrings viewerStrings, int valueType, boolean descriptionsOnly,
            int rangeKind, boolean editable, boolean multipleDefaultValues, EMParameterValue minimum,
            String defaultEditMask, boolean isOptional)
    {
        super(viewerStrings, valueType, isOptional);
        this.rangeKind = rangeKind;
        this.isOptional = isOptional;

        // add controls to panel
        setLayout(new GridBagLayout());
        // One constraints object is reused for every add. Each add takes the settings as they
        // stand, so any field not reset carries over to the next component.
        GridBagConstraints constraints = new GridBagConstraints();

        // list of discrete values: available values on the left, selected values on the right
        if (this.rangeKind == EMPromptInfo.discreteValues)
        {
            // left side (choices) label
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.LINE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, bigGap, 0);
            JLabel availableValuesLabel = new JLabel(viewerStrings.availableValues);
            add(availableValuesLabel, constraints);

            // right side (selected) label
            constraints.gridx = 2;
            constraints.gridy = 0;
            JLabel selectedValuesLabel = new JLabel(viewerStrings.selectedValues);
            add(selectedValuesLabel, constraints);

            // left side value control
            discreteValueControl = new DiscreteValueControl(viewerStrings, this.valueType, descriptionsOnly,
                    this.valueType != EMPromptInfo.BOOLEAN, editable, false, minimum,
                    defaultEditMask, false);
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            add(discreteValueControl, constraints);
            availableValuesLabel.setLabelFor(discreteValueControl.getComponentToLabel());

            // middle buttons
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());

            // add discrete values button
            addDiscreteValuesButton = new JButton(">");
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.PAGE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, smallGap, 0);
            buttonPanel.add(addDiscreteValuesButton, constraints);

            // add all values button
            addAllDiscreteValuesButton = new JButton(">>");
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(0, 0, 2 * bigGap, 0);
            buttonPanel.add(addAllDiscreteValuesButton, constraints);

            // remove values button
            removeValuesButton = new JButton("<");
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.insets = new Insets(0, 0, smallGap, 0);
            buttonPanel.add(removeValuesButton, constraints);

            // remove all values button
            removeAllValuesButton = new JButton("<<");
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(removeAllValuesButton, constraints);

            // add buttons to panel
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.PAGE_START;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, bigGap, 0, bigGap);
            add(buttonPanel, constraints);

            // selected values list
            valueList = new JList(valueListModel);
            valueList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            JScrollPane valueListScrollPane = new JScrollPane(valueList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // add selected values list to panel
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            add(valueListScrollPane, constraints);
            selectedValuesLabel.setLabelFor(valueList);

        }

        // otherwise a range control on top, with a list of all selected ranges below it
        else
        {
            // range control
            rangeValueControl = new RangeValueControl(viewerStrings, this.valueType, descriptionsOnly,
                    editable, multipleDefaultValues, minimum, defaultEditMask, false);
            constraints.gridx = 0;
            constraints.gridy = 0;
            // Spanning rows 0 to 2 lets the button column sit beside the range control, while the
            // list goes below in row 3.
            constraints.gridheight = 3;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(0, 0, bigGap, 0);
            add(rangeValueControl, constraints);

            // middle buttons
            constraints.gridx = 1;
            constraints.gridy = 0;
            // gridheight must drop back to 1 here, or every later component would also span three
            // rows.
            constraints.gridheight = 1;
            constraints.anchor = GridBagConstraints.LINE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, bigGap, 0);
            // The blank label fills row 0 of the button column, so the add-range button lines up
            // one row lower.
            add(new JLabel(" "), constraints);
            addRangeValueButton = new JButton(viewerStrings.addRange);
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.anchor = GridBagConstraints.PAGE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, bigGap, 0, 0);
            add(addRangeValueButton, constraints);
            if (this.rangeKind == EMPromptInfo.rangeAndDiscreteValues)
            {
                addToValueButton = new JButton(viewerStrings.addToValue);
                constraints.gridx = 1;
                constraints.gridy = 2;
                constraints.insets = new Insets(bigGap / 2, bigGap, 0, 0);
                add(addToValueButton, constraints);
            }

            // selected ranges list box
            valueList = new JList(valueListModel);
            // The preferred height of the ranges list is four rows.
            valueList.setVisibleRowCount(4);
            valueList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            JScrollPane valueListScrollPane = new JScrollPane(valueList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            constraints.fill = GridBagConstraints.BOTH;
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            add(valueListScrollPane, constraints);

            // remove button
            removeValuesButton = new JButton(viewerStrings.remove);
            constraints.gridx = 1;
            constraints.gridy = 3;
            constraints.anchor = GridBagConstraints.PAGE_START;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, bigGap, 0, 0);
            add(removeValuesButton, constraints);

        }

        // register listeners
        registerListeners();

        // initial button state
        updateButtons();
    }

    // register listeners for all components
    private void registerListeners()
    {
        // discrete value controls
        if (discreteValueControl != null)
        {
            // discrete value control observer
            discreteValueControl.addObserver(new ParameterValueObserver()
            {
                public void valueReady(ParameterValueControl valueControl, boolean valueReady)
                {
                    updateButtons();
                }

                // An action inside the discrete control adds its values the same way as the ">"
                // button.
                public void actionPerformed(ParameterValueControl valueControl)
                {
                    addDiscreteValues();
                }
            });

            // add discrete values button
            addDiscreteValuesButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    addDiscreteValues();
                }
            });

            // add all discrete values button
            addAllDiscreteValuesButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    addAllDiscreteValues();
                }
            });
        }

        // range value controls
        if (rangeValueControl != null)
        {
            // range value control observer
            rangeValueControl.addObserver(new ParameterValueObserver()
            {
                public void valueReady(ParameterValueControl valueControl, boolean valueReady)
                {
                    updateButtons();
                }

                public void actionPerformed(ParameterValueControl valueControl)
                {
                    addRangeValue();
                }
            });

            // add range value button
            addRangeValueButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    addRangeValue();
                }
            });

            // add to value button
            if (addToValueButton != null)
            {
                addToValueButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
                        addToValue();
                    }
                });
            }
        }

        // remove values button
        removeValuesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                removeValues();
            }
        });

        // remove all values button
        if (removeAllValuesButton != null)
        {
            removeAllValuesButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    removeAllValues();
                }
            });
        }

        // value list
        valueList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(javax.swing.event.ListSelectionEvent e)
            {
                updateButtons();
            }
        });
        valueList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A double click or Enter on the list removes the selected rows. With no selection
                // this only refreshes the buttons and ready state.
                if (e.getClickCount() == 2)
                    removeValues();
            }
        });
        valueList.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    removeValues();
            }
        });
    }

    // add selected value(s)
    void addDiscreteValues()
    {
        int nValues = discreteValueControl.getNValues();
        EMParameterValue [] values = new EMParameterValue[nValues];
        for (int i = 0; i < nValues; i++)
            values[i] = discreteValueControl.getValue(i);
        addValues(values);
    }

    // add all value(s)
    void addAllDiscreteValues()
    {
        int nValues = discreteValueControl.getNDefaultValues();
        EMParameterValue [] values = new EMParameterValue[nValues];
        for (int i = 0; i < nValues; i++)
            values[i] = discreteValueControl.getDefaultValue(i);
        addValues(values);
    }

    // add values
    void addValues(EMParameterValue [] values)
    {
        // add each value and select all of them
        int [] indexes = new int[values.length];
        for (int i = 0; i < values.length; i++)
        {
            addValue(values[i]);
            // addValue leaves exactly one row selected: the new last row, or the existing row of a
            // duplicate. Reading the selection here records that row before the next add replaces
            // it.
            indexes[i] = valueList.getSelectedIndex();
        }
        // This selects every added or matched row at once. With A already listed, adding [B, A]
        // gives indexes [1, 0]. An empty array leaves nothing selected.
        valueList.setSelectedIndices(indexes);

        // display result
        updateValueReady();
    }

    // add range value
    void addRangeValue()
    {
        // Only the first value of the range control is taken. addToValue takes its upper bound
        // instead.
        addValue(rangeValueControl.getValue(0));
        updateValueReady();
    }

    // add bound to value
    void addToValue()
    {
        addValue(rangeValueControl.getUpperBound());
        updateValueReady();
    }

    // remove selected parameter values from list box
    void removeValues()
    {
        // remove values
        Vector<EMParameterValue> removedValues = new Vector<EMParameterValue>();
        int [] indexes = valueList.getSelectedIndices();
        // getSelectedIndices returns indexes in ascending order, so walking them from the end
        // removes higher rows first and the lower indexes stay valid. With rows 1 and 3 selected,
        // removing row 1 first would shift the old row 3 to row 2.
        for (int i = indexes.length - 1; i >= 0; i--)
        {
            removedValues.addElement(currentValues.elementAt(indexes[i]));
            // Both collections drop the same index in the same step, so row i of the list box
            // always matches element i of currentValues.
            currentValues.removeElementAt(indexes[i]);
            valueListModel.remove(indexes[i]);
        }

        // put the removed value back in the discrete value control's drop-down list
        if (discreteValueControl != null)
        {
            // The values were collected from the highest index down, so reversing them hands them
            // back in list order.
            Collections.reverse(removedValues); // add them in in the reverse order removed!
            discreteValueControl.selectValues(removedValues);
        }

        // display result
        updateButtons();
        updateValueReady();
    }

    // remove all parameter values from list box
    void removeAllValues()
    {
        // put all values back in the discrete value control's drop-down list
        discreteValueControl.selectValues(currentValues);

        // remove values
        currentValues.clear();
        // The same Vector object is handed to selectValues, so it must be cleared only after that
        // call. This method is reached only through the remove-all button, which only the discrete
        // layout creates, so discreteValueControl is not null here.
        valueListModel.clear();

        // display result
        updateButtons();
        updateValueReady();
    }

    // update buttons based on value list
    void updateButtons()
    {
        // add discrete values button
        if (addDiscreteValuesButton != null)
            addDiscreteValuesButton.setEnabled(discreteValueControl.isValueReady());

        // add all discrete values button
        if (addAllDiscreteValuesButton != null)
            addAllDiscreteValuesButton.setEnabled(discreteValueControl.getNDefaultValues() > 0);

        // add range value button
        if (addRangeValueButton != null)
            addRangeValueButton.setEnabled(rangeValueControl.isValueReady());

        // add to value button
        if (addToValueButton != null)
            addToValueButton.setEnabled(rangeValueControl.isUpperBoundReady());

        // remove value button
        removeValuesButton.setEnabled(valueList.getSelectedIndex() >= 0);

        // remove all values button
        if (removeAllValuesButton != null)
            removeAllValuesButton.setEnabled(valueList.getModel().getSize() > 0);
    }

    // overridden enabling routine
    public void setEnabled(boolean enabled)
    {
        if (enabled)
        {
            super.setEnabled(true);
            enableSubcontrols();
        }
        else
        {
            disableSubcontrols();
            super.setEnabled(false); // disable after disabling subcontrols
        }
    }

    // disable components
    private void disableSubcontrols()
    {
        // Exactly one of the two value controls exists, and each one's buttons exist only with it.
        if (discreteValueControl != null)
        {
            discreteValueControl.setEnabled(false);
            addDiscreteValuesButton.setEnabled(false);
            addAllDiscreteValuesButton.setEnabled(false);
        }
        if (rangeValueControl != null)
        {
            rangeValueControl.setEnabled(false);
            addRangeValueButton.setEnabled(false);
            if (addToValueButton != null)
                addToValueButton.setEnabled(false);
        }
        valueList.setEnabled(false);
        removeValuesButton.setEnabled(false);
        if (removeAllValuesButton != null)
            removeAllValuesButton.setEnabled(false);
    }

    // enable components
    private void enableSubcontrols()
    {
        if (discreteValueControl != null)
        {
            discreteValueControl.setEnabled(true);
            addDiscreteValuesButton.setEnabled(discreteValueControl.isValueReady());
            addAllDiscreteValuesButton.setEnabled(discreteValueControl.getNDefaultValues() > 0);
        }
        if (rangeValueControl != null)
        {
            rangeValueControl.setEnabled(true);
            addRangeValueButton.setEnabled(rangeValueControl.isValueReady());
            if (addToValueButton != null)
                addToValueButton.setEnabled(rangeValueControl.isUpperBoundReady());
        }
        valueList.setEnabled(true);
        // The remove buttons take their state from the current selection and list size, not simply
        // from being enabled.
        updateButtons();
    }

    // get number of values that have been routed into this control
    public int getNValues()
    {
        // An optional parameter with no values still reports one value, so getValue(0) can return
        // an omitted value and isValueReady is true.
        if (currentValues.size() > 0)
            return currentValues.size();
        else if (isOptional)
            return 1;
        else
            return 0;
    }

    // get value i; an optional parameter without values returns an omitted value
    public EMParameterValue getValue(int i)
    {
        // While the list is empty, an optional parameter returns the omitted value for any i.
        // Otherwise i must be below currentValues.size().
        if (currentValues.size() == 0 && isOptional)
            return EMParameterValue.makeOmittedValue(viewerStrings.coreStrings, valueType);
        else
            return currentValues.elementAt(i);
    }

    // add value to list: always add these values to the end of the list and select them
    public void addValue(EMParameterValue value)
    {
        // in a range control, convert a discrete value to the range [value, value]
        if (discreteValueControl == null && rangeValueControl != null && !value.isRangeValue() &&
                rangeKind == EMPromptInfo.rangeValues)
        {
            // The duplicate check below runs on the converted value, so a discrete value and an
            // equal one-point range count as the same entry.
            value = new EMParameterValue(value, true, value, true);
        }

        // disallow duplicate values
        // NOTE: this is based on network form, not on the displayed form.
        String networkString = value.getNetworkForm();
        // Linear scan, so adding n values one by one costs about n squared comparisons. A
        // duplicate only moves the selection to the existing row and returns early, without
        // calling updateValueReady.
        for (int i = 0; i < currentValues.size(); i++)
        {
            EMParameterValue currentValue = currentValues.elementAt(i);
            if (currentValue.getNetworkForm().equals(networkString))
            {
                // already in the list box; select the existing value and return
                valueList.setSelectedIndex(i);
                valueList.ensureIndexIsVisible(i);
                updateButtons();
                return;
            }
        }

        // display string (ensure that the string is not an empty string)
        String outputString = value.getOutputForm();
        // A single space keeps the row at text height, so it can still be seen and selected.
        if (outputString.length() == 0)
            outputString = " ";

        // add value
        currentValues.addElement(value);
        // Appended in the same order as currentValues, so the new row index is
        // currentValues.size() - 1.
        valueListModel.addElement(outputString);

        // select it
        valueList.setSelectedIndex(currentValues.size() - 1);
        valueList.ensureIndexIsVisible(currentValues.size() - 1);

        // display result
        updateButtons();
        updateValueReady();
    }

    // determine if any input has been received into the control yet
    public boolean isValueReady()
    {
        return (getNValues() > 0);
    }

    // add default value; range values are only passed on to a range value control
    public void addDefaultValue(EMParameterValue value)   
    {
        // Range values never reach the discrete control. The range control receives every default
        // value.
        if (discreteValueControl != null && !value.isRangeValue())
            discreteValueControl.addDefaultValue(value);
        if (rangeValueControl != null)
            rangeValueControl.addDefaultValue(value);
    }

    public void setDefaultFocus()      
    {
        // The constructor creates exactly one of the two value controls, so one of these calls
        // always has a target.
        if (discreteValueControl == null)
            rangeValueControl.setDefaultFocus();
        else
            discreteValueControl.setDefaultFocus();
    }

}
