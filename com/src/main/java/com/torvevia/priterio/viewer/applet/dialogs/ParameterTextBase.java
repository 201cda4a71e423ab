package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base class for the value receivers which work with strings.
 */
abstract class ParameterTextBase extends JPanel
                                 implements ParameterTextControl
{
    //----------------------------------------------------------------------
    // Constructor methods.
    //----------------------------------------------------------------------
   /**
    * Protected constructor for the derived controls.
    *
    * @param    isOptional  If true, the value is not mandatory and an
    *                       empty value is legal.
    */
    protected ParameterTextBase (boolean isOptional)
    {
        this.isOptional = isOptional;
    }
    
   /**
    * Tests against the valid range of values to determine if a candidate
    * value is allowed.
    */
    boolean valueWithinLimits (String value)
    {
        // With no limits every value passes, including an empty one.
        if (valueLimits == null)
        {
            return true;
        }
        String lowerBound = valueLimits.getInputForm1();
        String upperBound = valueLimits.getInputForm2();
        // Comparison is plain String ordering, not numeric; for example "10" sorts before "9". A
        // blank bound is ignored on its side.
        return
            (((lowerBound.length() == 0) || 
                (value.compareTo(lowerBound) >= 0)) &&
            ((upperBound.length() == 0) || 
                (value.compareTo(upperBound) <= 0)));
    }

    //----------------------------------------------------------------------
    // Observer notification.
    //----------------------------------------------------------------------
    private Vector<ParameterTextObserver> observers =
        new Vector<ParameterTextObserver>();
        
   /**
    * Notifies all observers that the value has changed.
    */
    void textChanged()
    {
        // Get a copy of observer list in case of concurrent update.
        Vector<?> snapshot = (Vector<?>) observers.clone();
        
        // Notify all observers.
        Enumeration<?> elements = snapshot.elements();
        while (elements.hasMoreElements())
        {
            ParameterTextObserver observer = (ParameterTextObserver)
                                             elements.nextElement();
            // A failing observer is logged and the rest are still notified; ThreadDeath is
            // rethrown so thread stop still works.
            try
            {
                observer.textChanged (this);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                System.err.println (
                    "Problem notifying parameter text observers:");
                t.printStackTrace();
            }
        }
    }
    
   /**
    * Notifies all observers that the "enter" key has been pressed.
    */
    void actionPerformed()
    {
        // Make sure the value is valid.
        if (getText() == null)
        {
            return;
        }
            
        // Get a copy of observer list in case of concurrent update.
        Vector<?> snapshot = (Vector<?>) observers.clone();
        
        // Notify all observers.
        Enumeration<?> elements = snapshot.elements();
        while (elements.hasMoreElements())
        {
            ParameterTextObserver observer = (ParameterTextObserver)
                                             elements.nextElement();
            try
            {
                observer.actionPerformed (this);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                System.err.println (
                    "Problem notifying parameter text observers:");
                t.printStackTrace();
            }
        }
    }

    //======================================================================
    // Implementation of ParameterTextControl methods.
    //======================================================================
   /**
    * Adds a component that tracks changes to the value in this control.
    */
    public void addObserver (ParameterTextObserver observer)
    {
        // Duplicates are not checked, so adding the same observer twice notifies it twice.
        observers.addElement (observer);
    }

   /**
    * Removes an observer previously added with <b>addObserver</b>.
    */
    public void removeObserver (ParameterTextObserver observer)
    {
        observers.removeElement (observer);
    }

   /**
    * Returns the number of rows of the parent's grid bag used by this
    * control; the default is 1, controls spanning two rows override this.
    *
    * @return   The height of the control in rows.
    */
    public int getRowHeight()
    {
        return 1;
    }

   /**
    * Returns the component whose name should label this control.
    * Default null value means that the default prompt is used.
    */
    public Component getComponentToLabel()
    {
        return null;
    }

    //----------------------------------------------------------------------
    // Protected data.
    //----------------------------------------------------------------------
    
    /**
     * The value receiver is allowed to have no value.
     */
    protected boolean isOptional;

    /**
     * If non-null, this is a pair of strings which specify lower and upper
     * limits for the candidate value.
     */
    protected EMParameterValue valueLimits;

}
