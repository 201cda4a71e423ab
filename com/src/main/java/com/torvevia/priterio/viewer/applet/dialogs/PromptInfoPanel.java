/*
 * Builds and runs the Swing panel that collects values for one report parameter prompt inside a
 * user-data dialog. init lays out a header with the prompt text, the parameter name and optional
 * example, range and date-format hints. It picks an array, range or discrete value control, adds a
 * null checkbox when the value may be null, and seeds the control from the prompt's default and
 * current values. Observers on the control and the checkbox keep the dialog's readiness in step
 * and advance to the next card on action. commit writes the chosen values back into the prompt
 * info, so init must run before commit, setDefaultFocus or isInfoPanelReady, all of which use the
 * control it creates.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.LocalizedStrings;
import com.dranetor.Utilities.FrameUtil;
import com.dranetor.Utilities.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

class PromptInfoPanel extends InfoPanel {
    private static final int bigGap = 10;
    private EMPromptInfo promptInfo;
    private ParameterValueControl parameterValueControl;
    /**
     * Created only when the prompt's value can be null and left null otherwise, so every use
     * checks it first.
     */
    private JCheckBox nullCheck;
    /**
     * Prompt text, followed by the example and range-limit descriptions when present, each after a
     * newline; it is built up during init.
     */
    private String accessibleName;

    public PromptInfoPanel(ViewerStrings viewerStrings, EMPromptInfo promptInfo, UserDataDialog userDataDialog) {
        super(viewerStrings, userDataDialog);
        this.promptInfo = promptInfo;
    }

    /**
     * Replaces all current values. When the null box is ticked it stores exactly one value built
     * from a null input form; otherwise it copies every value from the control, in order. Either
     * way it then calls needsInfo(false).
     */
    public void commit() {
        promptInfo.clearCurrentValues();
        if(nullCheck != null && nullCheck.isSelected()) {
            EMParameterValue value = EMParameterValue.fromInputForm(viewerStrings.coreStrings, null, promptInfo.getValueType(), promptInfo.showDescriptionsOnly(), promptInfo.isOptional());
            promptInfo.addCurrentValue(value);
        } else {
            int n = parameterValueControl.getNValues();
            for(int i = 0; i < n; ++i) {
                promptInfo.addCurrentValue(parameterValueControl.getValue(i));
            }
        }
        promptInfo.needsInfo(false);
    }

    public void init() {
        setLayout(new BorderLayout());
        accessibleName = promptInfo.getPromptString();
        Box northBox = Box.createHorizontalBox();
        add(northBox, "North");
        northBox.add(Box.createHorizontalStrut(10));
        Box headerBox = Box.createVerticalBox();
        northBox.add(headerBox);
        headerBox.add(Box.createVerticalStrut(10));
        Box titleBox = Box.createHorizontalBox();
        headerBox.add(titleBox);
        JLabel prompt = new JLabel(promptInfo.getPromptString());
        titleBox.add(prompt);
        titleBox.add(Box.createHorizontalGlue());
        String parameterName = promptInfo.getParameterName();
        // A subreport name is appended in parentheses, so parameter Region in subreport Sales
        // shows as "Region (Sales)".
        if(promptInfo.getSubreportName() != null) {
            parameterName = parameterName + " (" + promptInfo.getSubreportName() + ")";
        }
        titleBox.add(new JLabel(parameterName));
        headerBox.add(Box.createVerticalStrut(10));
        boolean helpDisplayed = false;
        if(promptInfo.getEditMask() != null) {
            String exampleValue = getExampleValue();
            Box helpBox = Box.createHorizontalBox();
            headerBox.add(helpBox);
            helpBox.add(new JLabel(exampleValue));
            helpBox.add(Box.createHorizontalGlue());
            helpDisplayed = true;
            accessibleName = accessibleName + "\n" + exampleValue;
        }
        if(promptInfo.getRangeLimits() != null) {
            String rangeLimitsDescription = getRangeLimitsDescription();
            Box helpBox = Box.createHorizontalBox();
            headerBox.add(helpBox);
            helpBox.add(new JLabel(rangeLimitsDescription));
            helpBox.add(Box.createHorizontalGlue());
            helpDisplayed = true;
            accessibleName = accessibleName + "\n" + rangeLimitsDescription;
        }
        String valuePattern = getValuePattern();
        if(valuePattern != null) {
            Box helpBox = Box.createHorizontalBox();
            headerBox.add(helpBox);
            helpBox.add(new JLabel(valuePattern));
            helpBox.add(Box.createHorizontalGlue());
            helpDisplayed = true;
        }
        // The closing gap is added only when at least one hint row was shown above, so a header
        // without hints gets no extra space.
        if(helpDisplayed) {
            headerBox.add(Box.createVerticalStrut(10));
        }
        northBox.add(Box.createHorizontalStrut(10));
        // A 1-pixel black bottom line separates the header from the value area.
        northBox.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
        // Typed input is allowed when the prompt can be edited or has no defaults, but never for
        // boolean values. A non-editable prompt with 0 defaults is therefore editable, while a
        // boolean prompt is not, whatever its other settings.
        boolean editable = (promptInfo.canBeEdited() || promptInfo.getNDefaultValues() == 0) && promptInfo.getValueType() != EMPromptInfo.BOOLEAN;
        // Multi-value prompts always get an array control. Otherwise the range kind decides: range
        // or range-and-discrete gives a range control, and discrete, kind 3 or any other kind
        // gives a discrete control.
        if(promptInfo.canHaveMultipleValues()) {
            parameterValueControl = new ArrayValueControl(viewerStrings, promptInfo.getValueType(), promptInfo.showDescriptionsOnly(), promptInfo.getRangeKind(), editable, promptInfo.getNDefaultValues() > 1, promptInfo.getRangeLimits(), promptInfo.getEditMask(), promptInfo.isOptional());
        } else {
            switch (promptInfo.getRangeKind()) {
                case EMPromptInfo.rangeValues:
                case EMPromptInfo.rangeAndDiscreteValues:
                    parameterValueControl = new RangeValueControl(viewerStrings, promptInfo.getValueType(), promptInfo.showDescriptionsOnly(), editable, promptInfo.getNDefaultValues() > 1, promptInfo.getRangeLimits(), promptInfo.getEditMask(), promptInfo.isOptional());
                    break;
                case EMPromptInfo.discreteValues:
                case 3:
                default:
                    parameterValueControl = new DiscreteValueControl(viewerStrings, promptInfo.getValueType(), promptInfo.showDescriptionsOnly(), false, editable, promptInfo.valueIsPassword(), promptInfo.getRangeLimits(), promptInfo.getEditMask(), promptInfo.isOptional());
            }
        }
        Box centreBox = Box.createHorizontalBox();
        add(centreBox, "Center");
        centreBox.add(Box.createHorizontalStrut(10));
        Box valueBox = Box.createVerticalBox();
        centreBox.add(valueBox);
        valueBox.add(Box.createVerticalStrut(10));
        // Every control type must also be an AWT Component for this cast to work.
        valueBox.add((Component)parameterValueControl);
        valueBox.add(Box.createVerticalGlue());
        valueBox.add(Box.createVerticalStrut(10));
        centreBox.add(Box.createHorizontalStrut(10));
        if(promptInfo.valueCanBeNull()) {
            Box southBox = Box.createHorizontalBox();
            add(southBox, "South");
            southBox.add(Box.createHorizontalStrut(10));
            Box nullBox = Box.createVerticalBox();
            southBox.add(nullBox);
            nullBox.add(Box.createVerticalStrut(10));
            nullCheck = new JCheckBox(viewerStrings.nullValue);
            nullBox.add(nullCheck);
            nullBox.add(Box.createVerticalStrut(10));
            southBox.add(Box.createHorizontalStrut(10));
        }
        // Null defaults are not offered as choices, because null is chosen through the checkbox
        // instead.
        for(int i = 0; i < promptInfo.getNDefaultValues(); ++i) {
            EMParameterValue parameterValue = promptInfo.getNthDefaultValue(i);
            if(!parameterValue.isNullValue()) {
                parameterValueControl.addDefaultValue(parameterValue);
            }
        }
        // A single null current value is shown by ticking the checkbox, not by adding it to the
        // control; if there is no checkbox, nothing is shown. Any other set of current values goes
        // into the control as-is.
        if(promptInfo.getNCurrentValues() == 1 && promptInfo.getNthCurrentValue(0).isNullValue()) {
            if(nullCheck != null) {
                nullCheck.setSelected(true);
            }
        } else {
            for(int i = 0; i < promptInfo.getNCurrentValues(); ++i) {
                parameterValueControl.addValue(promptInfo.getNthCurrentValue(i));
            }
        }
        // A single-value prompt with defaults but no current value gets a preselection. Optional
        // prompts get the omitted value. Otherwise the first default is used when the prompt is
        // not editable or its type is number, currency, boolean or string, so an editable date
        // prompt starts empty.
        if(promptInfo.getNCurrentValues() == 0 && promptInfo.getNDefaultValues() > 0 && !promptInfo.canHaveMultipleValues()) {
            if(promptInfo.isOptional()) {
                parameterValueControl.addValue(EMParameterValue.makeOmittedValue(viewerStrings.coreStrings, promptInfo.getValueType()));
            } else if(!promptInfo.canBeEdited() || promptInfo.getValueType() == EMPromptInfo.NUMBER || promptInfo.getValueType() == EMPromptInfo.CURRENCY || promptInfo.getValueType() == EMPromptInfo.BOOLEAN || promptInfo.getValueType() == EMPromptInfo.STRING) {
                parameterValueControl.addValue(promptInfo.getNthDefaultValue(0));
            }
        }
        // Listeners are attached only after seeding, so notifications the control sends while
        // values are added above never reach this panel.
        registerListeners();
    }

    private void registerListeners() {
        // Each readiness change from the control recomputes the dialog's readiness. An action such
        // as Enter moves to the next card only if the panel is ready.
        parameterValueControl.addObserver(new ParameterValueObserver() {
            public void valueReady(ParameterValueControl observed, boolean ready) {
                PromptInfoPanel.this.updateInfoPanelReady();
            }

            public void actionPerformed(ParameterValueControl observed) {
                if(PromptInfoPanel.this.isInfoPanelReady()) {
                    PromptInfoPanel.this.userDataDialog.nextCard();
                }
            }
        });
        if(nullCheck != null) {
            nullCheck.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    PromptInfoPanel.this.nullCheckChanged();
                }
            });
        }
    }

    /**
     * Ticking the null box disables the value control. Focus moves to the box or the control, and
     * readiness is recomputed because the null choice alone makes the panel ready.
     */
    void nullCheckChanged() {
        ((Component)parameterValueControl).setEnabled(!nullCheck.isSelected());
        setDefaultFocus();
        updateInfoPanelReady();
    }

    public String getAccessibleName() {
        return accessibleName;
    }

    public void setDefaultFocus() {
        if(nullCheck != null && nullCheck.isSelected()) {
            nullCheck.requestFocus();
        } else {
            parameterValueControl.setDefaultFocus();
        }
    }

    /**
     * The help button appears only when the parameter help text has at least one entry.
     */
    public boolean showHelpButton() {
        return viewerStrings.parameterHelp.length > 0;
    }

    public void showHelp() {
        HelpDialog help = new HelpDialog(FrameUtil.getFrame(this), viewerStrings.help, viewerStrings.parameterHelp, viewerStrings.ok);
        help.setVisible(true);
    }

    /**
     * A ticked null box makes the panel ready even if the control's contents are incomplete.
     */
    public boolean isInfoPanelReady() {
        return nullCheck != null && nullCheck.isSelected() || parameterValueControl.isValueReady();
    }

    /**
     * An empty input form is treated as a missing bound, which selects the one-sided message. For
     * string prompts the bounds are described as length limits. For example, lower "" and upper
     * "10" on a string prompt expands the maximum-length message with "10".
     */
    private String getRangeLimitsDescription() {
        EMParameterValue limits = promptInfo.getRangeLimits();
        String lowerBound = limits.getInputForm1();
        if(lowerBound.length() == 0) {
            lowerBound = null;
        }
        String upperBound = limits.getInputForm2();
        if(upperBound.length() == 0) {
            upperBound = null;
        }
        if(promptInfo.getValueType() == EMPromptInfo.STRING) {
            if(lowerBound == null) {
                return LocalizedStrings.expand(viewerStrings.maxStringLengthLimit, new String[]{upperBound});
            } else if(upperBound == null) {
                return LocalizedStrings.expand(viewerStrings.minStringLengthLimit, new String[]{lowerBound});
            } else {
                return LocalizedStrings.expand(viewerStrings.stringLengthLimit, new String[]{lowerBound, upperBound});
            }
        } else if(lowerBound == null) {
            return LocalizedStrings.expand(viewerStrings.maxValueRangeLimit, new String[]{upperBound});
        } else if(upperBound == null) {
            return LocalizedStrings.expand(viewerStrings.minValueRangeLimit, new String[]{lowerBound});
        } else {
            return LocalizedStrings.expand(viewerStrings.valueRangeLimit, new String[]{lowerBound, upperBound});
        }
    }

    // Builds a sample value matching the edit mask, filling placeholders with random characters.
    private String getExampleValue() {
        StringBuffer example = new StringBuffer();
        String editMask = promptInfo.getEditMask();
        String randomLetters = "qwertyupadfghjkzxcvbnmQWERTYUPADFGHJKZXCVBNM";
        // Set by a backslash so that the next mask character is copied literally instead of being
        // treated as a placeholder.
        boolean backslashSeen = false;
        int n = editMask.length();
        for(int i = 0; i < n; ++i) {
            char c = editMask.charAt(i);
            if(backslashSeen) {
                backslashSeen = false;
                example.append(c);
            } else {
                switch (c) {
                    // '#' yields a digit or sign, the letter placeholders a letter from the
                    // current set, and '0' or '9' a digit.
                    case '#':
                        example.append(randomChar("-+2346789"));
                        continue;
                    case '&':
                    case '?':
                    case 'A':
                    case 'C':
                    case 'L':
                    case 'a':
                        example.append(randomChar(randomLetters));
                        continue;
                    case '0':
                    case '9':
                        example.append(randomChar("2346789"));
                        continue;
                    // '<' and '>' restrict later letter placeholders to lowercase or uppercase and
                    // add nothing to the example themselves.
                    case '<':
                        randomLetters = "qwertyupadfghjkzxcvbnm";
                        continue;
                    case '>':
                        randomLetters = "QWERTYUPADFGHJKZXCVBNM";
                        continue;
                    case '\\':
                        backslashSeen = true;
                        continue;
                }

                // Any other character, such as '-' or '/', is copied unchanged. For example, mask
                // "\A-00" gives "A-" followed by two random digits, such as "A-47".
                example.append(c);
            }
        }

        // The built sample is inserted into the localized example message that is shown in the
        // header.
        return LocalizedStrings.expand(viewerStrings.example, new String[]{example.toString()});
    }

    private char randomChar(String chars) {
        // Math.random is below 1, so the index falls between 0 and length-1. An empty string would
        // throw.
        return chars.charAt((int)Math.floor(Math.random() * (double)chars.length()));
    }

    /**
     * Date, datetime and time prompts get a fixed format hint row; any other type returns null, so
     * no row is added.
     */
    private String getValuePattern() {
        switch (promptInfo.getValueType()) {
            case EMPromptInfo.DATE:
                return "YYYY-MM-DD";
            case EMPromptInfo.DATETIME:
                return "YYYY-MM-DD  HH:MM:SS";
            case EMPromptInfo.TIME:
                return "HH:MM:SS";
            default:
                return null;
        }
    }
}
