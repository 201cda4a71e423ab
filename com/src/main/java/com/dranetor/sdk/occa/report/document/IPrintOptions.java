package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.IClone;

// Description: <p> This interface represents the printoptions for
//       the current print setups.
//
public interface IPrintOptions extends IClone
{
    /**
     * The declaration order fixes ordinal(), so any code storing ordinals depends on noPrinter,
     * defaultPrinter, chosenPrinter staying in this order.
     */
    public static enum PrinterType
    {
        /** The DD does not print. It is drawn only on the screen */
        noPrinter,
        /** The DD is drawn to the default printer */
        defaultPrinter,
        /** The DD uses the printer chosen by the end user */
        chosenPrinter;
    }    
    
    /**
     * The declaration order fixes ordinal(). Reordering or inserting values changes the ordinal of
     * every later constant. ShrinkToFit differs from AlwaysScale only in also needing the shrink
     * flag set.
     */
    public static enum ScaleOptionType
    {
        NoScale, // No scaling takes place
        AlwaysScale, // Will always scale down to fit on one page
        ShrinkToFit // Will scale down only if the section expert height/width shrink flag is set   
    }
    // Get name of the Printer driver
    String getDriverName();
    
    // Get name of the port the printer is connected to
    String getPortName();
    
    // Get name of the Printer.
    String getPrinterName();
    
	// Get a reference to the object which supports margin properties.
	com.dranetor.sdk.occa.report.document.IPageMargins getPageMargins();
    
	// Get the physical readable page width (excluding page margins).
	int getContentWidth();
    
	// Get the physical readable page height (excluding page margins).
	int getContentHeight();
    
	// Get the physical paper orientation.
	PaperOrientation getPaperOrientation();
    
	// Get the physical paper size.
	PaperSize getPaperSize();
    
    // Get the paper source (paper tray).
    PaperSource getPaperSource();

    // Get the duplex mode of a printer (single sided, top duplex, side duplex).
    PrinterDuplex getPrinterDuplex();

    // Get the DD printer type (noPrinter, defaultPrinter, chosenPrinter)
    PrinterType getPrinterType();
    
    // Check if we should dissociate the paper chosen by the end user from the page size
    // picked in the designer.
    boolean getDissociatePageSizeAndPrinterPaperSize();
    
    // Check if the grouptools used by viewers to paginate the report should paginate in terms
    // of pages (GT will take into account the number of vertical and horizontal pages) or if
    // horizontal pagination is implicit and we should only take into account vertical number of pages.
    boolean getFitHorizontalPages();
    
    // Should the section be centered on the paper size if they fit.
    boolean getCenter();
    
    /** Report developer explicitly set a scaling value, BUT, only do that if the height/width
     * shrink flag in set expert is set. 
     */
    ScaleOptionType getScaleOption();
    
    // Set the printer name.
    void setPrinterName(String newVal);
    
	// Set a reference to the object which supports the margin properties.
	void setPageMargins(com.dranetor.sdk.occa.report.document.IPageMargins newVal);
    
	// Set the physical paper orientation.
	void setPaperOrientation(PaperOrientation newVal);
    
    // Set the physical paper size.
    void setPaperSize(PaperSize newVal);

    // Set the paper source (paper tray).
    void setPaperSource(PaperSource newVal);

    // Set the duplex mode of a printer (single sided, top duplex, side duplex).
    void setPrinterDuplex(PrinterDuplex newVal);

    // Set whether to dissociate the printer paper size from the report page size
    void setDissociatePageSizeAndPrinterPaperSize(boolean newVal);  
  
    // Set whether the paginator will need to factor in horizontal pages when determining pagination.  
    void setFitHorizontalPages(boolean newVal);
    
    // Should the section be centered on the paper size if they fit.
    void setCenter(boolean newVal);
    
    // Report developer explicitly set a scaling value, BUT, only do that if the height/width
    // shrink flag in set expert is set. 
    void setScaleOption(ScaleOptionType newVal);
    
}
