package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DiscreteValueControl extends ParameterValueBase implements
		ParameterValueControl {
	private boolean descriptionsOnly;

	private boolean allowMultipleSelection;

	// Either the boolean buttons are used, or the list (optionally together
	// with an editable "textControl").
	private ParameterTextControl textControl = null;

	private JList listControl;

	private DefaultListModel listModel;

	private JRadioButton boolean0Button, boolean1Button;

	// The values the user has currently selected, and the values offered as
	// choices...
	private Vector<EMParameterValue> currentValues = new Vector<EMParameterValue>();

	private Vector<EMParameterValue> defaultValues = new Vector<EMParameterValue>();

	public DiscreteValueControl(final ViewerStrings viewerStrings,
			final int valueType, final boolean descriptionsOnly,
			final boolean allowMultipleSelection, final boolean editable,
			final boolean isPassword, final EMParameterValue limits,
			final String editMask, final boolean isOptional) {
		super(viewerStrings, valueType, isOptional);
		this.descriptionsOnly = descriptionsOnly;
		this.allowMultipleSelection = allowMultipleSelection;

		setLayout(new GridBagLayout());

		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Type 2 is boolean
		if (valueType == EMPromptInfo.BOOLEAN && !isOptional) {
			boolean0Button = new JRadioButton(viewerStrings.coreStrings.trueValue);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 0.0;
			add(boolean0Button, gridBagConstraints);

			boolean1Button = new JRadioButton(viewerStrings.coreStrings.falseValue);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			add(boolean1Button, gridBagConstraints);

			final ButtonGroup booleanButtonGroup = new ButtonGroup();
			booleanButtonGroup.add(boolean0Button);
			booleanButtonGroup.add(boolean1Button);

			// The true/false defaults are added here, before any caller values, so that addNotify
			// can label the buttons from entries 0 and 1.
			addDefaultValue(new EMParameterValue(viewerStrings.coreStrings, true));
			addDefaultValue(new EMParameterValue(viewerStrings.coreStrings, false));

		} else {
			if (editable) {
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.LINE_START;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.weighty = 0.0;

				textControl = createEditableTextControl(isPassword, limits,
						editMask);
				// Date, datetime and time controls must not shrink below their preferred size, so
				// they are neither stretched nor squeezed; the other types fill the row.
				switch (valueType) {
				case EMPromptInfo.DATE:
				case EMPromptInfo.DATETIME:
				case EMPromptInfo.TIME:
					// Override 'stretch to fill' for the date, datetime and time
					// controls...
					((Component) textControl).setMinimumSize(((Component) textControl)
							.getPreferredSize());
					gridBagConstraints.fill = GridBagConstraints.NONE;
					break;
				}
				// createEditableTextControl returns null for booleans, which can reach this point
				// when the parameter is optional.
				if (textControl != null)
					add((Component) textControl, gridBagConstraints);
			}

			listModel = new DefaultListModel();
			listControl = new JList(listModel);
			listControl.setVisibleRowCount(8);
			listControl.setSelectionMode(allowMultipleSelection
					? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
					: ListSelectionModel.SINGLE_SELECTION);

			final JScrollPane listScrollPane = new JScrollPane(listControl,
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			gridBagConstraints.gridx = 0;
			// The list goes below the text field when one is present, and takes all the extra
			// space because its weighty is 1.
			gridBagConstraints.gridy = editable ? 1 : 0;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;

			add(listScrollPane, gridBagConstraints);
		}

		registerListeners();
	}

	private ParameterTextControl createEditableTextControl(
			final boolean isPassword, final EMParameterValue limits,
			final String editMask) {
		// Type 4 and any unlisted type fall through to a string control.
		switch (valueType) {
		case EMPromptInfo.NUMBER:
		case EMPromptInfo.CURRENCY:
			return new ParameterNumericControl(limits, isOptional);
		case EMPromptInfo.BOOLEAN:
			return null;
		case EMPromptInfo.DATE:
			return new ParameterDateControl(viewerStrings, limits, isOptional);
		case EMPromptInfo.DATETIME:
			return new ParameterDateTimeControl(viewerStrings, limits,
					isOptional);
		case EMPromptInfo.TIME:
			return new ParameterTimeControl(viewerStrings, limits, isOptional);
		}
		return new ParameterStringControl(isPassword, limits, editMask, isOptional);
	}

	private void registerListeners() {
		if (textControl != null) {
			// Update value string as user types...
			textControl.addObserver(new ParameterTextObserver() {
				public void textChanged(final ParameterTextControl client) {
					DiscreteValueControl.this.textChanged();
				}

				public void actionPerformed(final ParameterTextControl client) {
					DiscreteValueControl.this.actionPerformed();
				}
			});
		}
		if (listControl != null) {
			listControl
					.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(final ListSelectionEvent e) {
							DiscreteValueControl.this.listSelectionChanged();
						}
					});
			listControl.addFocusListener(new FocusAdapter() {
				// Gaining focus re-reads the selection, so currentValues follows the list again
				// after typing in the text control has changed it.
				public void focusGained(final FocusEvent e) {
					// Refresh the current values from the list selection...
					DiscreteValueControl.this.listSelectionChanged();
				}
			});
			listControl.addMouseListener(new MouseAdapter() {
				public void mouseClicked(final MouseEvent e) {
					// A double click both selects the item, through the selection listener, and
					// confirms it.
					if (e.getClickCount() == 2) {
						// If there is an [OK], activate it...
						DiscreteValueControl.this.actionPerformed();
					}
				}
			});

			listControl.addKeyListener(new KeyAdapter() {
				public void keyPressed(final KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// ENTER == [OK] for single line entries...
						DiscreteValueControl.this.actionPerformed();
					}
				}
			});
		}
		if (boolean0Button != null && boolean1Button != null) {
			final ActionListener booleanActionListener = new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					DiscreteValueControl.this.booleanSelectionChanged();
				}
			};
			boolean0Button.addActionListener(booleanActionListener);
			boolean1Button.addActionListener(booleanActionListener);

			final KeyListener booleanKeyListener = new KeyAdapter() {
				public void keyPressed(final KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// ENTER == [OK] for single line entries...
						DiscreteValueControl.this.actionPerformed();
					}
				}
			};
			boolean0Button.addKeyListener(booleanKeyListener);
			boolean1Button.addKeyListener(booleanKeyListener);

			final MouseListener booleanMouseListener = new MouseAdapter() {
				public void mouseClicked(final MouseEvent e) {
					if (e.getClickCount() == 2)
						DiscreteValueControl.this.actionPerformed();
				}
			};
			boolean0Button.addMouseListener(booleanMouseListener);
			boolean1Button.addMouseListener(booleanMouseListener);

		}
	}

	/**
	 * Fills the list or the boolean buttons with the default values and
	 * applies the current selection.
	 */
	public synchronized void addNotify() {
		// addNotify can run again if the component is removed and re-added, so listModel is emptied
		// before every default is appended again.
		if (listModel != null && !listModel.isEmpty()) {
			// Emptying the list fires a selection change that clears currentValues, so keep them.
			final Vector<EMParameterValue> keptValues = new Vector<EMParameterValue>(currentValues);
			listModel.clear();
			currentValues.clear();
			currentValues.addAll(keptValues);
		}
		final int nDefaultValues = defaultValues.size();
		int i;
		for (i = 0; i < nDefaultValues; i++) {
			final EMParameterValue value = defaultValues.elementAt(i);
			String outputValue1 = value.getOutputForm1();

			if (listControl != null) {
				// For an 'empty' string, you can't add a blank entry to the list,
				// you have to use a single space...
				if (outputValue1.length() == 0)
					outputValue1 = " "; //$NON-NLS-1$
				listModel.addElement(outputValue1);
			} else if (boolean0Button != null && boolean1Button != null) {
				// Values are always true/false...
				if (i == 0)
					boolean0Button.setText(outputValue1);
				else
					boolean1Button.setText(outputValue1);
			}
		}

		// Only the first current value is shown or matched here; selectListItem then narrows
		// currentValues to that single match.
		if (currentValues.size() > 0) {
			final String defaultValueString = currentValues
					.firstElement().getInputForm1();
			if (textControl != null)
				textControl.setText(defaultValueString);

			if (listControl != null)
				selectListItem(defaultValueString);

			if (boolean0Button != null && boolean1Button != null)
				selectBooleanButton(defaultValueString);
		}
		// This must run after the selection is applied so that the ready state reflects it before
		// the component is displayed.
		updateValueReady();
		super.addNotify();
	}

	/**
	 * Auto-select a list item of the same name.
	 */
	private void selectListItem(final String defaultValueString) {
		// Search through the list items for the default value...
		if (defaultValueString == null)
			return;
		// Clearing first means a failed match leaves no current value, so typed text that matches
		// no item falls through to getValue's parse of the text.
		currentValues.clear();
		final int nDefaultValues = defaultValues.size();
		for (int i = 0; i < nDefaultValues; i++) {
			final EMParameterValue value = defaultValues.elementAt(i);
			final String inputValue1 = value.getInputForm1();
			if (defaultValueString.equalsIgnoreCase(inputValue1)) {
				currentValues.addElement(value);
				// If we found it, select it...
				listControl.setSelectedIndex(i);
				listControl.ensureIndexIsVisible(i);
				return;
			}
		}
		// no item was found, so make sure nothing is still selected...
		listControl.clearSelection();
	}

	private void selectBooleanButton(final String defaultValueString) {
		currentValues.clear();
		final int nDefaultValues = defaultValues.size();
		for (int i = 0; i < nDefaultValues; i++) {
			final EMParameterValue value = defaultValues.elementAt(i);
			final String inputValue1 = value.getInputForm1();
			if (defaultValueString.equalsIgnoreCase(inputValue1)) {
				currentValues.addElement(value);
				// If we found it, select it...
				if (i == 0)
					boolean0Button.setSelected(true);
				else
					boolean1Button.setSelected(true);
				return;
			}
		}
		// no item was found, so we can leave the selection as is...
	}

	void textChanged() {
		// Remove all the old selections...
		currentValues.clear();
		// Make sure matching item (if any) is selected...
		selectListItem(textControl.getText());
		updateValueReady();
	}

	void listSelectionChanged() {
		// remove all the old selections...
		currentValues.clear();

		// set up new selections...
		final int selections[] = listControl.getSelectedIndices();
		for (int i = 0; i < selections.length; i++) {
			// Selected list indices map straight onto defaultValues, which relies on listModel
			// having been filled from defaultValues in the same order and with nothing removed
			// since addNotify.
			currentValues.addElement(defaultValues.elementAt(selections[i]));
			if (i == 0 && textControl != null)
				textControl
						.setText(currentValues.firstElement()
								.getInputForm1());
		}
		updateValueReady();
	}

	void booleanSelectionChanged() {
		// remove all the old selections so we can define a new one...
		currentValues.clear();
		// set up new selection text...
		currentValues.addElement(defaultValues.elementAt(boolean0Button
				.isSelected() ? 0 : 1));
		updateValueReady();
	}

	public void setEnabled(final boolean b) {
		// Turn the master control on/off as usual, and do special processing
		// to synchronize the subcontrols with this one...
		if (b) {
			super.setEnabled(true);
			enableSubcontrols();
		} else {
			disableSubcontrols();
			super.setEnabled(false);
		}
	}

	private void disableSubcontrols() {
		if (textControl != null)
			((Component) textControl).setEnabled(false);
		if (listControl != null)
			listControl.setEnabled(false);
		if (boolean0Button != null && boolean1Button != null) {
			boolean0Button.setEnabled(false);
			boolean1Button.setEnabled(false);
		}
	}

	private void enableSubcontrols() {
		if (textControl != null)
			((Component) textControl).setEnabled(true);
		if (listControl != null)
			listControl.setEnabled(true);
		if (boolean0Button != null && boolean1Button != null) {
			boolean0Button.setEnabled(true);
			boolean1Button.setEnabled(true);
		}
	}

	public int getNDefaultValues() {
		return defaultValues.size();
	}

	public EMParameterValue getDefaultValue(final int i) {
		return defaultValues.elementAt(i);
	}

	public void selectValues(final Vector<?> values) {
		// Remove all the old selections...
		listControl.clearSelection();
		currentValues.clear();

		// Select the corresponding list items, traversing the vector in
		// reverse order...
		for (int valueN = values.size() - 1; valueN >= 0; valueN--) {
			final EMParameterValue value = (EMParameterValue) values.elementAt(valueN);
			// Only "inputForm1" is compared when matching values to the list...
			final String startValue1 = value.getInputForm1();
			for (int defaultValueN = 0; defaultValueN < defaultValues.size(); defaultValueN++) {
				final String defaultValue1 = defaultValues
						.elementAt(defaultValueN).getInputForm1();
				// If this value matches the initial value, make sure there is a
				// selection marked for it...
				if (startValue1.equalsIgnoreCase(defaultValue1)) {
					// A value matching several defaults selects every one of them and is recorded
					// once per match, so currentValues can hold duplicates.
					listControl.addSelectionInterval(defaultValueN, defaultValueN);
					listControl.ensureIndexIsVisible(defaultValueN);
					// Record that the user selected this value...
					currentValues.addElement(value);
				}
			}
			// Put the first value into the entry field...
			if (valueN == 0 && textControl != null)
				textControl.setText(startValue1);
		}
	}

	// Used when setting the control's label...
	public Component getComponentToLabel() {
		// The text field is preferred as the label target; a required boolean has neither control,
		// so this returns null.
		if (textControl != null)
			return textControl.getComponentToLabel();
		else if (listControl != null)
			return listControl;
		else
			return null;
	}

	public int getNValues() {
		// A selection takes priority over typed text; any non-null text counts as one value, even
		// an empty string.
		if (currentValues.size() > 0)
			return currentValues.size();
		else if (textControl != null && textControl.getText() != null)
			return 1;
		else
			return 0;
	}

	public EMParameterValue getValue(final int i) {
		if (currentValues.size() > 0) {
			// The user made a selection, so return it...
			return currentValues.elementAt(i);
		} else {
			// The user didn't make a selection, so maybe he typed something...
			final String value = textControl.getText();
			return EMParameterValue.fromInputForm(viewerStrings.coreStrings, value,
					valueType, descriptionsOnly, isOptional);
		}
	}

	public void addValue(final EMParameterValue value) {
		// This version of "addValue" really corresponds to
		// "setSelectedValue"...
		currentValues.clear();
		// This replaces the current selection rather than adding to it, and it does not update the
		// visible controls until the next addNotify.
		currentValues.addElement(value);
	}

	public boolean isValueReady() {
		return getNValues() > 0;
	}

	public void addDefaultValue(final EMParameterValue value) {
		// If the control is for an optional parameter and we don't have an
		// "omitted" value on the list, add it now.  Note that this is only done
		// once for the entire set of value entries, even for multi-value
		// parameters...
		if (isOptional && defaultValues.size() == 0)
			defaultValues.addElement(EMParameterValue.makeOmittedValue(
					viewerStrings.coreStrings, valueType));

		// For booleans, compare only "inputForm1" to see if the value has
		// already been added...
		if (valueType == EMPromptInfo.BOOLEAN) {
			final String newInputForm1 = value.getInputForm1();
			final int nDefaultValues = defaultValues.size();
			for (int i = 0; i < nDefaultValues; i++) {
				final EMParameterValue existingValue = defaultValues
						.elementAt(i);
				// Removing the earlier copy and appending the new one keeps the latest value but
				// moves it to the end; with the true/false pair added in the constructor,
				// re-adding "true" puts it after "false".
				if (existingValue.getInputForm1().equalsIgnoreCase(newInputForm1)) {
					// The one we are about to add already exists, so remove it...
					defaultValues.removeElementAt(i);
					// Stop after the first match: removing shifts the later indices, and at most
					// one duplicate can exist because each add removes any earlier one.
					break;
				}
			}
		}
		defaultValues.addElement(value);
	}

	public void setDefaultFocus() {
		// Set the underlying control's focus
		if (textControl != null)
			textControl.setDefaultFocus();
		else if (listControl != null)
			listControl.requestFocus();
		else if (boolean0Button != null)
			boolean0Button.requestFocus();
	}

}
