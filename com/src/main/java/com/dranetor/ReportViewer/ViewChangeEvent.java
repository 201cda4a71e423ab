package com.dranetor.ReportViewer;

import java.util.EventObject;

/**
 * ViewChangeEvent contains information about a change in view.
 */
public class ViewChangeEvent extends EventObject {

    //--- Constructors ---------------------------------------------------------

    /**
     * Create a new instance.
     */
    public ViewChangeEvent(Object source_, String viewName_) {
        super(source_);
        // Stored as given; null is accepted.
        viewName = viewName_;
     }


    //--- Member data ----------------------------------------------------------

    private String viewName;


    //--- Member functions -----------------------------------------------------

    public String getViewName() {
        return viewName;
    }

} // end class ViewChangeEvent
