package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base class for the value receivers which do not work with strings.
 */
abstract class ParameterValueBase extends JPanel
                                  implements ParameterValueControl
{
    //----------------------------------------------------------------------
    // Constructor methods.
    //----------------------------------------------------------------------
   /**
    * Protected constructor for the derived controls.
    *
    * @param    viewerStrings   A pointer to the "localizable" strings.
    * @param    valueType   The type of data this control accepts.
    * @param    isOptional  If true, the value is not mandatory and an
    *                       empty value is legal.
    */
    protected ParameterValueBase (ViewerStrings viewerStrings,
                                  int valueType,
                                  boolean isOptional)
    {
        this.viewerStrings = viewerStrings;
        this.valueType = valueType;
        this.isOptional = isOptional;
    }

    //----------------------------------------------------------------------
    // Observer notification.
    //----------------------------------------------------------------------
    private Vector<ParameterValueObserver> observers =
        new Vector<ParameterValueObserver>();
        
   /**
    * Notifies all observers whether the value in the specified control
    * has changed to being valid/invalid/empty.
    */
    void updateValueReady()
    {
        // Readiness is recomputed from the current value each time, so observers get the state,
        // not the change.
        valueReady (isValueReady());
    }
    
   /**
    * Notifies all observers whether the value in the specified control
    * has been updated from being valid/invalid/empty.
    */
    private void valueReady (boolean ready)
    {
        // Get a copy of observer list in case of concurrent update.
        Vector<?> snapshot = (Vector<?>) observers.clone();
        
        // Notify all observers.
        Enumeration<?> elements = snapshot.elements();
        while (elements.hasMoreElements())
        {
            ParameterValueObserver observer = (ParameterValueObserver)
                                              elements.nextElement();
            // A failing observer is logged and the rest are still notified; ThreadDeath is
            // rethrown so thread stop still works.
            try
            {
                observer.valueReady (this, ready);
            }
            catch (ThreadDeath death)
            {
                throw death;
            }
            catch (Throwable t)
            {
                System.err.println (
                    "Problem notifying parameter value observers:");
                t.printStackTrace();
            }
        }
    }
    
   /**
    * Notifies all observers that the "enter" key has been pressed and the
    * current text value is valid.
    */
    void actionPerformed()
    {
        // Make sure the value is valid.
        if (! isValueReady())
        {
            return;
        }
            
        // Get a copy of observer list in case of concurrent update.
        Vector<?> snapshot = (Vector<?>) observers.clone();
        
        // Notify all observers.
        Enumeration<?> elements = snapshot.elements();
        while (elements.hasMoreElements())
        {
            ParameterValueObserver observer = (ParameterValueObserver)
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
                    "Problem notifying parameter value observers:");
                t.printStackTrace();
            }
        }
    }

    //======================================================================
    // Implementation of ParameterValueControl methods.
    //======================================================================
   /**
    * Adds a component that tracks changes to the value in this control.
    */
    public void addObserver (ParameterValueObserver observer)
    {
        // Duplicates are not checked, so adding the same observer twice notifies it twice.
        observers.addElement (observer);
    }

   /**
    * Removes an observer previously added with <b>addObserver</b>.
    */
    public void removeObserver (ParameterValueObserver observer)
    {
        observers.removeElement (observer);
    }

    //----------------------------------------------------------------------
    // Protected data.
    //----------------------------------------------------------------------
    
    /**
     * The strings to use through the UI.
     */
    protected ViewerStrings viewerStrings;

    /**
     * This receiver accepts this type of data.
     */
    protected int valueType;

    /**
     * The value receiver is allowed to have no value.
     */
    protected boolean isOptional;

}
