/*
 * Prints a report source's pages through a Java print job, using settings stored as bean
 * properties. print takes those settings, or per call the ones in a PrintReportOptions, and turns
 * them into a javax.print attribute set. It then creates a ReportPagePrinter and a ReportDocument
 * over a ReportChannel for the report source, and runs the job. Errors the channel reports arrive
 * through the anonymous ReportClient and are kept in channelError, then rethrown as a
 * ReportSDKPrinterException once the job returns. cancel works only while print is running,
 * because pagePrinter is set just for that time.
 */
package com.torvevia.priterio.printer.bean;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.document.PaperSource;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.lib.IPrintProgressListener;
import com.dranetor.sdk.occa.report.lib.IReportPrinter;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;
import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.PrintObserver;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportPagePrinter;
import com.torvevia.priterio.viewer.core.Stoppable;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

/**
 * Prints the pages of a report source. The pages are read and laid out by the viewer core
 * (a report channel over the report source, printed by ReportPagePrinter) and go to a print
 * service of this machine. PrintOutputController loads this bean by name.
 */
public class ReportPrinter implements IReportPrinter
{
    private IReportSource reportSource = null;
    private String printerName = null;
    private int nCopies = 1;
    /**
     * False by default, so print adds SheetCollate.UNCOLLATED unless collation is set here or in
     * the options.
     */
    private boolean collated = false;
    /**
     * useDefault adds no Sides attribute, so the print service's own default applies.
     */
    private PrinterDuplex duplex = PrinterDuplex.useDefault;
    private PaperSize paperSize = null;
    private PaperSource paperSource = null;
    /**
     * Null or empty means no PageRanges attribute is added, so every page is printed.
     */
    private PrintReportOptions.PageRange[] pageRangeLimits = null;
    private String jobTitle = null;
    private ConnectionInfos databaseLogOnInfos = null;
    private Fields<IParameterField> parameterFields = null;
    private String selectionFormula = null;
    private String viewTimeSelectionFormula = null;
    private Locale locale = Locale.getDefault();
    private List<IPrintProgressListener> printProgressListeners = new ArrayList<IPrintProgressListener>();
    /**
     * When null, the page printer is not given any request contexts.
     */
    private List<IRequestContext> contexts = null;
    // the page printer of the job in progress, for cancel()
    private ReportPagePrinter pagePrinter = null;
    // the last error the report channel reported while printing
    private String channelError = null;

    public IReportSource getReportSource() { return reportSource; }
    public void setReportSource(IReportSource reportSource) { this.reportSource = reportSource; }

    /**
     * @return the printer set, else the name of this machine's default print service
     */
    public String getPrinterName()
    {
        // An explicitly set name wins. Otherwise the default print service's name is returned, or
        // null if this machine has none.
        if (printerName != null)
            return printerName;
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        return (service == null) ? null : service.getName();
    }

    /**
     * The name is checked before it is stored, so an unknown name throws and the previous name
     * stays in place; null clears it without a lookup.
     */
    public void setPrinterName(String printerName) throws ReportSDKPrinterException
    {
        if (printerName != null)
            findPrintService(printerName);
        this.printerName = printerName;
    }

    public int getNCopies() { return nCopies; }
    public void setNCopies(int nCopies) { this.nCopies = nCopies; }
    public boolean isCollated() { return collated; }
    public void setCollated(boolean collated) { this.collated = collated; }
    public PrinterDuplex getDuplex() { return duplex; }
    public void setDuplex(PrinterDuplex duplex) { this.duplex = duplex; }
    public PaperSize getPaperSize() { return paperSize; }
    public void setPaperSize(PaperSize paperSize) { this.paperSize = paperSize; }
    public PaperSource getPaperSource() { return paperSource; }
    public void setPaperSource(PaperSource paperSource) { this.paperSource = paperSource; }
    public PrintReportOptions.PageRange[] getPageRangeLimits() { return pageRangeLimits; }
    public void setPageRangeLimits(PrintReportOptions.PageRange[] pageRangeLimits) { this.pageRangeLimits = pageRangeLimits; }

    /**
     * Wraps one range in a one-element array; null clears the limits instead of storing an array
     * that holds null.
     */
    public void setPageRangeLimits(PrintReportOptions.PageRange pageRange)
    {
        this.pageRangeLimits = (pageRange == null) ? null : new PrintReportOptions.PageRange[] { pageRange };
    }

    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public ConnectionInfos getDatabaseLogOnInfos() { return databaseLogOnInfos; }
    public void setDatabaseLogOnInfos(ConnectionInfos connectionInfos) { this.databaseLogOnInfos = connectionInfos; }
    public Fields<IParameterField> getParameterFields() { return parameterFields; }
    public void setParameterFields(Fields<IParameterField> parameterFields) { this.parameterFields = parameterFields; }
    public String getSelectionFormula() { return selectionFormula; }
    public void setSelectionFormula(String formula) { this.selectionFormula = formula; }
    public String getViewTimeSelectionFormula() { return viewTimeSelectionFormula; }
    public void setViewTimeSelectionFormula(String formula) { this.viewTimeSelectionFormula = formula; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public void addPrintProgressListener(IPrintProgressListener listener) { printProgressListeners.add(listener); }
    public void removePrintProgressListener(IPrintProgressListener listener) { printProgressListeners.remove(listener); }
    public void removeAllPrintProgressListeners() { printProgressListeners.clear(); }
    public void setContexts(List<IRequestContext> contexts) { this.contexts = contexts; }

    /**
     * @return the report source's last page number, or 0 if the report source cannot tell it
     */
    public int getTotalPageCount(boolean waitForCompletion)
    {
        // Any ReportSDKExceptionBase gives 0, so callers cannot tell "unknown" from an empty
        // report.
        try
        {
            return reportSource.getLastPageNumber(new RequestContext());
        }
        catch (ReportSDKExceptionBase e)
        {
            return 0;
        }
    }

    /**
     * Prints page pageN (from 0) on the paper to the graphics context.
     * @return Printable.PAGE_EXISTS, or Printable.NO_SUCH_PAGE past the last page
     */
    public int printToGraphics(Graphics graphics, Paper pageFormat, PrintReportOptions options, int pageN)
    {
        // Each call builds its own page printer and document on the default PrinterJob. Null
        // options are allowed, because createPagePrinter skips them.
        ReportPagePrinter printer = createPagePrinter(PrinterJob.getPrinterJob(), options);
        printer.initializePrinterJob(createDocument(), jobTitle, NO_OBSERVER);
        // The Paper is wrapped in a new PageFormat, so the page keeps PageFormat's default
        // orientation.
        PageFormat format = new PageFormat();
        format.setPaper(pageFormat);
        try
        {
            return printer.print(graphics, format, pageN);
        }
        catch (PrinterException e)
        {
            // Printer errors come back as NO_SUCH_PAGE, the same result as a page past the end.
            return java.awt.print.Printable.NO_SUCH_PAGE;
        }
    }

    public void print() throws ReportSDKExceptionBase { print(PrinterJob.getPrinterJob(), null); }
    public void print(PrintReportOptions options) throws ReportSDKExceptionBase { print(PrinterJob.getPrinterJob(), options); }
    public void print(PrinterJob job) throws ReportSDKExceptionBase { print(job, null); }

    /**
     * Prints the report source's pages with the job. The options, when given, replace the
     * printer name, copies, collation, duplex, page ranges, tray and job title of this bean.
     */
    public void print(PrinterJob job, PrintReportOptions options) throws ReportSDKExceptionBase
    {
        // Starts from the bean's values; options replace them only in these locals, so the bean
        // itself is not changed by a call.
        String name = printerName;
        int copies = nCopies;
        boolean collate = collated;
        PrinterDuplex sides = duplex;
        PrintReportOptions.PageRange[] ranges = pageRangeLimits;
        String title = jobTitle;
        MediaTray tray = null;
        if (options != null)
        {
            // An empty printer name in the options is treated like none, and the bean's name is
            // kept.
            if (options.getPrinterName() != null && options.getPrinterName().length() > 0)
                name = options.getPrinterName();
            // Copies and collation always come from the options when options are given, even where
            // the bean was set; copies below 1 are raised to 1 when the job runs.
            copies = options.getNumberOfCopies();
            collate = options.getCollated();
            if (options.getPrinterDuplex() != null)
                sides = options.getPrinterDuplex();
            // The options' ranges always replace the bean's; options with no ranges give an empty
            // array, so all pages print even if the bean had limits.
            ranges = new PrintReportOptions.PageRange[options.getPrinterPageRangeCount()];
            for (int i = 0; i < ranges.length; i++)
                ranges[i] = options.getNthPrinterPageRange(i);
            if (options.getJobTitle() != null)
                title = options.getJobTitle();
            // The media tray can only come from options; without them no tray is requested.
            tray = options.getMediaTray();
        }

        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(collate ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        // vertical maps to two-sided long edge and horizontal to short edge; any other value adds
        // no Sides attribute.
        if (sides == PrinterDuplex.simplex)
            attributes.add(Sides.ONE_SIDED);
        else if (sides == PrinterDuplex.vertical)
            attributes.add(Sides.TWO_SIDED_LONG_EDGE);
        else if (sides == PrinterDuplex.horizontal)
            attributes.add(Sides.TWO_SIDED_SHORT_EDGE);
        if (ranges != null && ranges.length > 0)
        {
            // Each range becomes a {start, end} pair, so ranges 1–3 and 7–7 give {{1,3},{7,7}}. A
            // start above its end makes the PageRanges constructor throw IllegalArgumentException.
            int[][] members = new int[ranges.length][];
            for (int i = 0; i < ranges.length; i++)
                members[i] = new int[] { ranges[i].start, ranges[i].end };
            attributes.add(new PageRanges(members));
        }
        if (tray != null)
            attributes.add(tray);

        ReportPagePrinter printer = createPagePrinter(job, options);
        try
        {
            // An unknown name throws ReportSDKPrinterException from findPrintService, which is not
            // caught here; a PrinterException from setPrintService is turned into the SDK
            // exception below.
            if (name != null)
                job.setPrintService(findPrintService(name));
            // Cleared first so an error left from an earlier job is not reported again;
            // pagePrinter is published so cancel can reach this job.
            channelError = null;
            pagePrinter = printer;
            printer.print(createDocument(), title, Math.max(copies, 1), null, attributes, NO_OBSERVER);
        }
        catch (PrinterException e)
        {
            ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000402", -2147215357, e.getMessage(), e);
        }
        finally
        {
            // Cleared in finally, so a cancel after the job has ended, even after a failed one,
            // does nothing.
            pagePrinter = null;
        }
        // Channel errors do not throw during printing; they only set channelError through the
        // client, so they are checked once the job returns, and only the last message is kept.
        if (channelError != null)
        {
            ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000402", -2147215357, channelError, null);
        }
    }

    public void cancel()
    {
        // Read into a local once, because print can clear the field between the null check and
        // stop.
        ReportPagePrinter printer = pagePrinter;
        if (printer != null)
            printer.stop();
    }

    /**
     * Lists the media trays of a print service of this machine.
     * @param printerName the print service's name; null for the default print service
     * @return the MediaTray values the service supports
     */
    public List findAvailableMediaTrays(String printerName) throws ReportSDKPrinterException
    {
        // Null asks the default service and an unknown name throws; a machine with no default
        // service gives an empty list.
        PrintService service = (printerName == null) ? PrintServiceLookup.lookupDefaultPrintService() : findPrintService(printerName);
        List<MediaTray> trays = new ArrayList<MediaTray>();
        // The supported values may be null or not a Media array; the instanceof check covers both,
        // and only MediaTray entries are kept, so paper sizes and names are dropped.
        Object media = (service == null) ? null : service.getSupportedAttributeValues(Media.class, null, null);
        if (media instanceof Media[])
        {
            for (Media medium : (Media[]) media)
            {
                if (medium instanceof MediaTray)
                    trays.add((MediaTray) medium);
            }
        }
        return trays;
    }

    private PrintService findPrintService(String name) throws ReportSDKPrinterException
    {
        // Matches the service name or its PrinterName attribute, ignoring case; the first service
        // that matches is returned.
        for (PrintService service : PrinterJob.lookupPrintServices())
        {
            PrinterName serviceName = service.getAttribute(PrinterName.class);
            if (name.equalsIgnoreCase(service.getName()) || (serviceName != null && name.equalsIgnoreCase(serviceName.getValue())))
                return service;
        }
        // No service matched, so the error carries the name that was asked for.
        ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000400", -2147215357,
            "No printer named \"" + name + "\" could be found.", null);
        return null;
    }

    /**
     * Centering and fitting horizontal pages are set only from options; with null options the page
     * printer keeps its own defaults.
     */
    private ReportPagePrinter createPagePrinter(PrinterJob job, PrintReportOptions options)
    {
        ReportPagePrinter printer = new ReportPagePrinter(job);
        if (contexts != null)
            printer.setContexts(contexts);
        if (options != null)
        {
            printer.setCenter(options.getCenter());
            printer.setFitHorizontalPages(options.getFitHorizontalPages());
        }
        return printer;
    }

    /**
     * The viewer core's document over a report channel that reads the report source.
     */
    private ReportDocument createDocument()
    {
        // The channel's name is the bean's job title, or "" when it is null; a title given only in
        // the options does not reach the channel.
        String name = (jobTitle != null) ? jobTitle : "";
        // The specification carries the report source, job title and selection formula; the other
        // slots are null.
        ReportChannel channel = ReportChannel.getReportChannel(client,
            new ReportChannel.Specification(reportSource, name, jobTitle, null, selectionFormula, null), false);
        return ReportDocument.getReportDocument(client, NO_JOBS, channel);
    }

    /**
     * Only showErrorMessage has an effect: it stores the message for print to rethrow.
     * getCoreStrings builds strings for the locale current at the time of the call, and every
     * other callback does nothing.
     */
    private final ReportClient client = new ReportClient()
    {
        public CoreStrings getCoreStrings() { return new CoreStrings(locale); }
        public URL getDocumentURL() { return null; }
        public boolean isRunningInBrowser() { return false; }
        public void showErrorMessage(String message) { channelError = message; }
        public void showWarningMessage(String message) { }
        public void showNormalMessage(String message) { }
        public void clearMessage() { }
        public void showDocument(URL url, String target) { }
        public void requestStarted(int requestID, URL serverURL, String parameters) { }
        public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) { }
        public void reset() { }
        public void restart() { }
    };

    /**
     * Ignores the jobs the document registers, so the only way to stop a print is cancel, through
     * pagePrinter.
     */
    private static final JobObserver NO_JOBS = new JobObserver()
    {
        public void addJob(Stoppable job) { }
        public void removeJob(Stoppable job) { }
    };

    /**
     * Drops page-progress callbacks, so no page-by-page progress is reported while printing.
     */
    private static final PrintObserver NO_OBSERVER = new PrintObserver()
    {
        public void printingPage(int pageN, int lastPageN, boolean lastPageNKnown) { }
    };
}
