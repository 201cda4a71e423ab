package com.dranetor.ReportViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

/**
 * This is a property editor that edits String-valued properties.
 */
public class StringPropertyEditor extends PropertyEditorSupport {

    //--- Member data ----------------------------------------------------------

    private String stringValue = "";


    //--- Member functions -----------------------------------------------------

    /**
     * This is called to get the Current value of the property.
     */
    public Object getValue() {
        // Never null unless setValue was given null; a fresh editor returns an empty string.
        return stringValue;
    }


    /**
     * This is normally called to set the Current value of
     * the property being edited.
     */
    public void setValue(Object stringValue_) {
        // A non-String argument throws ClassCastException. This override does not fire a change
        // event itself, so callers such as StringPropertyPanel must call firePropertyChange.
        stringValue = (String) stringValue_;
    }


    /**
     * This returns 'true' because this is a paintable editor.
     */
    public boolean isPaintable() {
        return true;
    }
    
    
    /**
     * This is a Java Bean hook for painting the property value.
     */
    public void paintValue(Graphics g_, Rectangle box_) {
        FontMetrics fm = g_.getFontMetrics();
        // Baseline that centres the text vertically: for a box at y 0, height 20, ascent 12 and
        // descent 4, y = (20 + 12 - 4) / 2 = 14.
        int y = box_.y + (box_.height + fm.getAscent() - fm.getDescent()) / 2;
        g_.setColor(Color.black);
        g_.drawString(stringValue, 2, y );
    }


    /**
     * When the value is being displayed as Text.
     *
     * The getAsText() method should return a version of the value
     * to be used for editing.
     */
    public String getAsText() {
        return stringValue;
    }


    /**
     * This method is intended for use when generating Java code
     * to set the value of the property.
     */
    public String getJavaInitializationString() {
        // Wraps the value in double quotes unchanged, e.g. abc becomes "abc".
        return "\"" + stringValue + "\"";
    }
    
    
    /**
     * Overrides PropertyEditorSupport.supportsCustomEditor to
     * return true, indicating that this editor provides a custom GUI
     * for editing its values.
     */
    public boolean supportsCustomEditor() {
        return true;
    }    
    
    
    /**
     * Called to obtain the custom editor component.
     */
    public Component getCustomEditor() {
        // A new panel is built on every call, each bound to this editor.
        return new StringPropertyPanel(this);
    }

} // end class StringPropertyEditor
