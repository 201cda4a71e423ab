/*
 * Shows a text field filled from the editor's current string and writes the field's text back into
 * the editor whenever Enter is pressed or the field loses focus, so the editor's listeners learn
 * of each edit.
 */
package com.dranetor.ReportViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is a Panel that is used as a GUI for editing String properties.
 */
class StringPropertyPanel extends JPanel implements ActionListener, FocusListener {

    private JTextField textField = new JTextField();
    private StringPropertyEditor editor;


    public StringPropertyPanel(StringPropertyEditor editor_) {
        editor = editor_;

        // Replaces the field created at declaration with one that reports a fixed 350-pixel
        // preferred width and will not be shrunk below it.
        textField = new JTextField() {
            public Dimension getPreferredSize() {
                return new Dimension(350, super.getPreferredSize().height);
            }
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
        };
        add(textField, BorderLayout.CENTER);
        textField.setText((String) editor.getValue());
        textField.addActionListener(this);
        textField.addFocusListener(this);
    }
    
    
    private void updateEditor() {
        // The value must be stored before the change is fired, so listeners read the new text.
        editor.setValue(textField.getText());
        editor.firePropertyChange();
    }
    
    
    public void actionPerformed(ActionEvent e_) {
        updateEditor();
    }


    public void focusGained(FocusEvent e_) {
    }


    /**
     * Committing here keeps an edit when the user tabs or clicks away without pressing Enter.
     */
    public void focusLost(FocusEvent e_) {
        updateEditor();
    }

} // end class StringPropertyPanel
