package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.document.PaperSource;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;

import java.awt.Graphics;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.List;
import java.util.Locale;

/**
 * The interface for printing report pages.
 */
public interface IReportPrinter
{
   /**
    * @return The report source that is to be printed.
    */
   public IReportSource getReportSource();

   /**
    * Set the report source for this printer.
    *
    * @param reportSource the report source that is to be printed.
    */
   public void setReportSource(IReportSource reportSource);

   /**
    * @return Gets the name of the printer that will be used.  This may be the
    *         default printer if no printer name has been set.
    */
   public String getPrinterName();

   /**
    * Select a printer by name.
    *
    * @param printerName This may be null.
    *
    * @exception ReportSDKPrinterException throws ReportSDKPrinterException if
    *            the printer is not available.
    */
   public void setPrinterName(String printerName)
      throws ReportSDKPrinterException;

   /**
    * @return returns the number of copies to print.
    */
   public int getNCopies();

   /**
    * Set the number of copies to print.  The printer may or may not
    * be able to support multiple copies.
    *
    * @param nCopies specifies the number of copies to print.
    */
   public void setNCopies(int nCopies);

   /**
    * @return returns true if multiple copies are assembled in order.
    */
   public boolean isCollated();

   /**
    * Set whether multiple copies should be assembled.
    *
    * @param collated when TRUE, multiple copies are collated.  When false,
    *        pages are printed contiguously.
    *
    * @exception ReportSDKPrinterException the printer driver does not support
    *            controlling whether the document is collated.
    */
   public void setCollated(boolean collated)
      throws ReportSDKPrinterException;

   /**
    * @return Gets the duplex mode for the printer.
    */
   public PrinterDuplex getDuplex();

   /**
    * Sets the two-sided printing mode that is used on printers that
    * support double-sided printing.
    *
    * @param duplex is the PrinterDuplex member that is used to set
    *        the two-side print mode.
    *
    * @exception ReportSDKPrinterException if the printer doesn't support the
    *            duplex mode being set.
    */
   public void setDuplex(PrinterDuplex duplex)
      throws ReportSDKPrinterException;

   /**
    * Gets the total number of pages in the report.  Some pages may not
    * be available yet.  Setting waitForCompletion to true will wait
    * for the report to be fully paginated.
    *
    * @param waitForCompletion set to true to wait for the report to
    *        complete pagination.
    *
    * @return the number of pages in the report.
    */
   public int getTotalPageCount(boolean waitForCompletion);

   /**
    * Print the specified page to a the Graphics context.
    *
    * The Paper object contains the paper size to be used when printing
    * the report page.  The PrintReportOptions object provides the
    * ability to set report specific options.
    *
    * @param graphics Graphics context to be used for printing.
    * @param pageFormat contains the information needed to Print the
    *        page correctly.
    * @param options the report-specific information.
    * @param pageN [0..N] page to be printed.
    *
    * @return the result of printing the page.
    *
    */
   public int printToGraphics(Graphics graphics,
                              Paper pageFormat,
                              PrintReportOptions options,
                              int pageN);

    /**
     * @return the current paper size currently set for printing.
     *
     * @see PaperSize
     */
    public PaperSize getPaperSize();

    /**
     * Sets the paper size to be used for printing.  The printer must
     * support the paper size being set or an error will occur.
     *
     * @param paperSize is chosen from the PaperSize list.
     *
     * @exception ReportSDKPrinterException if the printer does not support
     *            the size being set.
     */
    public void setPaperSize(PaperSize paperSize)
       throws ReportSDKPrinterException;

    /**
     * @return returns the paper source (i.e. tray) selected for printing.
     */
    public PaperSource getPaperSource();

    /**
     * Set the paper source (i.e. tray) that is to be used for drawing
     * the paper for printing.  The printer must support the
     * paper source being set or an error will occur.
     *
     * @param paperSource is a value from the PaperSource enumeration.
     *
     * @exception ReportSDKPrinterException if the printer does not
     *            support the paper source being set.
     */
    public void setPaperSource(PaperSource paperSource)
       throws ReportSDKPrinterException;

   /**
    * Gets the array of PageRange instance that define
    * the limits of which pages to print.
    *
    * @return returns an array of PageRange objects.
    */
   public PrintReportOptions.PageRange[] getPageRangeLimits();

   /**
    * Set the print range limits.  This specifies which sub-set of pages
    * to print.
    *
    * @param pageRangeLimits in an instance of PageRange that defines the
    *        range of pages to be printed.
    *
    * @exception ReportSDKPrinterException throws ReportSDKPrinterException
    *            if the specified page limits are outside of the report's range.
    */
   public void setPageRangeLimits(PrintReportOptions.PageRange[] pageRangeLimits)
      throws ReportSDKPrinterException;

   /**
    * Set the print range limits.  This specifies which sub-set of pages
    * to print.
    *
    * @param pageRange in an instance of PageRange that defines the
    *        range of pages to be printed.
    *
    * @exception ReportSDKPrinterException throws ReportSDKPrinterException
    *            if the specified page limits are outside of the report's range.
    */
   public void setPageRangeLimits(PrintReportOptions.PageRange pageRange)
      throws ReportSDKPrinterException;


    /**
     * @return returns the title of the job.
     */
    public String getJobTitle();

    /**
     * Set the name for the printer job.  This will be the text that
     * identifies this job in the queue.
     *
     * @param jobTitle is the title used for this job.
     */
    public void setJobTitle(String jobTitle);
    
    /**
     * @return returns the current database log on information.
     * @throws ReportSDKExceptionBase thrown if there is an error.
     */
    public ConnectionInfos getDatabaseLogOnInfos()
       throws ReportSDKExceptionBase;
   
    /**
     * Set the set of database log on information instances used
     * in printing the report.
     * @param connectionInfos a list of ConnectionInfo instances
     * for the set of tables that need to be replaced
     */
    public void setDatabaseLogOnInfos(ConnectionInfos connectionInfos);
    
    /**
     * @return the set of parameter fields defined for this report
     * @throws ReportSDKExceptionBase thrown if there is an error.
     */
    public Fields<IParameterField> getParameterFields()
       throws ReportSDKExceptionBase;
   
    /**
     * Set the set of parameter fields that are used in printing
     * the report.
     * @param parameterFields the parameter fields to use
     */
    public void setParameterFields(Fields<IParameterField> parameterFields);
    
    /**
     * @return returns the current selection formula for this report.
     */
    public String getSelectionFormula();   
    
    /**
     * Sets the selection formula for this report.
     */
    public void setSelectionFormula(String formula);
    
    /**
     * @return gets the view time selection formula.
     */
    public String getViewTimeSelectionFormula();
    
    /**
     * Sets the view time selection formula.
     */
    public void setViewTimeSelectionFormula(String formula);

    /**
     * Return the locale.
     */
    public Locale getLocale();
    
    /**
     * Set the locale to be used when formatting the report.
     *
     * @param locale is a java.util.Locale object.
     */
    public void setLocale(Locale locale);
    
    /**
     * Adds a print progress listener. This listenter will be
     * notified when any events occur.
     */
 	public void addPrintProgressListener(IPrintProgressListener listener);
 	
    /**
     * Removes a print progress listener from the list of listeners
     */
 	public void removePrintProgressListener(IPrintProgressListener listener);
    
    /**
     * Removes all print progress listeners from the list of listeners
     */
    public void removeAllPrintProgressListeners();

    /**
     * Starts printing the report.
     *
     * @exception ReportSDKExceptionBase is thrown if the print job fails.
     */
    public void print()
      throws ReportSDKExceptionBase;

    /**
     * Starts printing the report.
     *
     * @param options to be used for printing the report.
     *
     * @exception ReportSDKExceptionBase is thrown if the print job fails.
     */
    public void print(PrintReportOptions options)
      throws ReportSDKExceptionBase;

    /**
     * Starts printing the report.
     *
     * @param job this is an instance of the PrinterJob
     *        class.
     *
     * @exception ReportSDKExceptionBase is thrown if the print job fails.
     */
    public void print(PrinterJob job)
      throws ReportSDKExceptionBase;
    
    /**
     * Starts printing the report.
     *
     * @param job this is an instance of the PrinterJob
     *        class.
     *
     * @param options to be used for printing the report.
     *
     * @exception ReportSDKExceptionBase is thrown if the print job fails.
     */
    public void print(PrinterJob job, PrintReportOptions options)
      throws ReportSDKExceptionBase;
    
    /**
     * This method stops printing.
     */
    public void cancel()
      throws ReportSDKExceptionBase;
    
    /**
     * Set the list of request contexts to use for a report source
     */
    public void setContexts(List<IRequestContext> contexts);
}
