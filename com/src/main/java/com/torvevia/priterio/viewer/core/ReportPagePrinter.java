package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.PrintAlgorithm;
import com.dranetor.Utilities.Twips;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ISubreportRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ITotallerNodeID;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Iterator;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterName;

/**
 * Prints a report document through a PrinterJob, acting as its own Pageable and Printable. The
 * page count is not known in advance, so pages are found one at a time by sequential printed-page
 * number. When request contexts are set, each context supplies a further document whose pages
 * continue that numbering.
 */
public class ReportPagePrinter implements Pageable, Printable, RecordObserver, Stoppable {
	private ReportDocument document;
	private PrintObserver printObserver;
	private ReportDocument printingDocument;
	/**
	 * Printed pages used up by earlier printing documents. It is subtracted from the job's page
	 * number to get the page number within printingDocument.
	 */
	private int pageOffset;
	private boolean cancelled;
	private final PrinterJob printerJob;
	/**
	 * Set only while the default-page print runs, and cleared in its finally block.
	 */
	private PageFormat cachedPageFormat = null;
	
	private Paper printerPaper;

	/**
	 * A null iterator prints the document itself; otherwise each request context yields one
	 * printing document in turn.
	 */
	private Iterator contextIterator = null;

	private boolean center;
	private boolean scale;
	private boolean fitHorizontalPages;
	
	public ReportPagePrinter() {
		this(PrinterJob.getPrinterJob());
	}
	
	public ReportPagePrinter(PrinterJob job) {
		printerJob = job;
		assert printerJob != null;
	}

	/**
	 * Returns the name of the current printer.  If <code>null</code> is returned,
	 * the system-defined default printer should be used.
	 * @return the name of the current printer or <code>null<code> if the default
	 *         printer should be used.
	 */
	public String getPrinterName() {
		return getPrinterName(printerJob.getPrintService());
	}

	/**
	 * Returns a printer name that can be used in a call to {@link #setPrinterName}.
	 * The value retreived may vary by platform and locale.
	 * @param printService the print service whose name is being retrieved.
	 * @return the name of the printer or null if the print service is null or has no name.
	 */
	private String getPrinterName(PrintService printService) {
		if (printService == null) {
			// null print services are acceptable, but return a null name.
			return null;
		}

		PrinterName printerName = printService.getAttribute(PrinterName.class);
		if (printerName == null) {
			return null;
		}

		return printerName.getValue();
	}
	
	/**
	 * Sets the name of the printer to use.  If <code>null</code> is passed in, the 
	 * system-defined default printer will be used.
	 * @param printerName the name of the printer to use, or <code>null</code> to
	 *        indicate that the system-defined default printer should be used.
	 * @exception PrinterException if the specified printer is unavailable.
	 */
	public void setPrinterName(String printerName) throws PrinterException {
		// Search the print services for one with the specified name.
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(
			DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
		
		// A null name matches the first service listed. If no service matches, or the lookup finds
		// no services at all, this throws, even for a null name.
		for (int i = 0; i < printServices.length; i++) {
			if ((printerName == null) || getPrinterName(printServices[i]).equalsIgnoreCase(printerName)) {
				PrintService currentPrintService = printerJob.getPrintService();
				
				// The service is replaced only when the current one's name differs, ignoring case.
				if ((currentPrintService == null)
					|| !getPrinterName(currentPrintService).equalsIgnoreCase(printerName)) {
					printerJob.setPrintService(printServices[i]);
				}

				return;
			}
		}

		// The specified printer was not found.
		throw new PrinterException("No printer named \"" + printerName + "\" could be found.");
	}
	
	/**
	 * The paper is stored rather than applied here; print(Graphics, ...) puts it on every page
	 * format the job passes in.
	 */
	public void print(ReportDocument reportDocument, String jobTitle, int nCopies, Paper paper, PrintRequestAttributeSet attributes, PrintObserver observer) throws PrinterException { 
	   initializePrinterJob(reportDocument, jobTitle, observer);
	   printerJob.setCopies(nCopies);
	   setPrinterPaper(paper);	   
	   printerJob.print(attributes);
	}//print
	/**
	 * Prints the specified report document on the default page of the printer job.
	 * @param observer the Observer for the initial job notification.
	 */
	public void print(ReportDocument reportDocument, String jobTitle, PrintObserver observer) throws PrinterException {
		initializePrinterJob(reportDocument, jobTitle, observer);
		
		try {
			cachedPageFormat = printerJob.defaultPage();
			Paper paper = new Paper();

			// A portrait format wider than high is turned into landscape on a rotated paper.
			if ((cachedPageFormat.getHeight() < cachedPageFormat.getWidth()) && (cachedPageFormat.getOrientation() == PageFormat.PORTRAIT)){
				// Swaps the sides so the paper stays portrait. For example, a 792 x 612 portrait
				// format becomes 612 x 792 paper in landscape orientation.
				paper.setSize(cachedPageFormat.getHeight(), cachedPageFormat.getWidth());
				// The imageable area is the whole sheet, with no margins.
				paper.setImageableArea(0, 0, cachedPageFormat.getHeight(), cachedPageFormat.getWidth());
				cachedPageFormat.setOrientation(PageFormat.LANDSCAPE);
			}//if
			else{
				paper.setSize(cachedPageFormat.getWidth(), cachedPageFormat.getHeight());
				paper.setImageableArea(0, 0, cachedPageFormat.getWidth(), cachedPageFormat.getHeight());
			}//else
			cachedPageFormat.setPaper(paper);
			// Must be stored before printerJob.print(), since each page's format picks up this
			// paper during printing.
			setPrinterPaper(paper);
			
			printerJob.print();
		}//try
		finally{
			// Cleared even when printing throws.
			cachedPageFormat = null;
		}//finally
	}//print
	
	/**
	 * Implements the Printable interface for printing a page.
	 * @see Printable
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)throws PrinterException {
		// pageIndex is zero-based, but printed-page numbers start at 1.
		int printedPageN = pageIndex + 1;
		int[] pageN = new int[1];
		int[] partN = new int[1];

		ReportPage page = getPrintedPage(printedPageN, pageN, partN);

		// Checked after the lookup, because the lookup sets cancelled when the page itself reports
		// cancellation; that case then aborts the job as well.
		if (cancelled) {
			throw new PrinterAbortException();
		}

		if (page == null) {
			return Printable.NO_SUCH_PAGE;
		}
		// When fitting, the width spans all horizontal parts of the report page.
		int width = (getFitHorizontalPages() ? page.getTotalPageWidth() : page.getPageWidth());
		Dimension tRptPageSize = new Dimension(width, page.getPageHeight());

		Insets rptMargins = page.getPageMargins();
		Paper printerPaperToUse = getPrinterPaper();

		// A null paper leaves the job's page format as passed in.
		if (printerPaperToUse != null){
			pageFormat.setPaper(printerPaperToUse);
		}//if

		PrintAlgorithm.PrintLayoutInfo pageLayoutInfo = PrintAlgorithm.layOutReportPageOnPrinterPaper(tRptPageSize, rptMargins, pageFormat, getScale(), getCenter());

		// A page that cannot be laid out ends the job as if no page existed.
		if (pageLayoutInfo == null) {
			return Printable.NO_SUCH_PAGE;
		}

		Twips twips = new Twips(g);
		Point tOrigin = new Point(0, 0);
		// The layout's scaling factor becomes the zoom percentage.
		twips.setZoomFactor((int) (pageLayoutInfo.scalingFactor * 100));
		// Replaces the (0, 0) origin with the one from the layout.
		tOrigin = pageLayoutInfo.twipOrigin;

		assert g instanceof Graphics2D;
		// Scale from the device's twips per pixel to points (20 twips per point).
		double scaling = twips.getNTwipsPerPixel() / 20.0;
		((Graphics2D) g).scale(scaling, scaling);

		// Any failure other than ThreadDeath is logged, and the page is still reported as
		// existing, so printing goes on with the next page. ThreadDeath is rethrown so a thread
		// stop is not swallowed.
		try {
			// Print the whole width when fitting horizontal pages, otherwise only the current part.
			int part = (fitHorizontalPages ? -1 : partN[0]);
			// A part of -1 asks for the full width of the page.
			page.print((Graphics2D) g, twips, tOrigin.x, tOrigin.y, part);
			g.dispose();
		}
		catch (ThreadDeath problem) {
			throw problem;
		}
		catch (Throwable problem) {
			System.err.println("Problem:");
			problem.printStackTrace();
		}

		return PAGE_EXISTS;
	}

	/**
	 * Prints the specified report document after showing the platform print dialog.  If the
	 * report paper does not match the printer's default paper, a page dialog is shown first.
	 * @param observer the Observer for the initial job notification.
	 */
	public void printInteractively(ReportDocument reportDocument, String jobTitle, PrintObserver observer) throws PrinterException {
		initializePrinterJob(reportDocument, jobTitle, observer);

		int[] pageN = new int[1];
		int[] partN = new int[1];
		// The first page decides the paper. This lookup also notifies the observer and can advance
		// through context documents.
		ReportPage page = getPrintedPage(1, pageN, partN);

		if (page == null) {
			return;
		}
		setPrinterPaper(getReportPaper(page));
		
		// The page dialog appears only when the report paper differs from the printer's default
		// paper by 1% or more on either side.
		if (!compatiblePaperSizes(printerJob.defaultPage().getPaper(), getPrinterPaper())) {
			PageFormat reportPageFormat = getPageFormat(page);
			PageFormat printerPageFormat = printerJob.pageDialog(reportPageFormat);
			
			// Compared by identity: the dialog returns the very same object when cancelled.
			if (printerPageFormat == reportPageFormat) {
				// User canceled the paper dialog.
				return;
			}
			setPrinterPaper(printerPageFormat.getPaper());
		}
		
		if (!printerJob.printDialog() ) {
			return;
		}
		printerJob.print();
	}
	
	/**
	 * Initializes the printer job before printing a report.
	 */
	public void initializePrinterJob(ReportDocument reportDocument, String jobTitle, PrintObserver observer) {
		// Must be called before printing, since it installs this object as the job's Pageable.
		// With contexts set, it consumes the next context, so a second call continues from where
		// the last one stopped.
		document = reportDocument;
		printObserver = observer;

		if (contextIterator == null) {
			printingDocument = document;
		}
		else {
			printingDocument = nextPrintingDocument();
		}
		
		// Page numbering restarts at the first printing document.
		pageOffset = 0;

		// A null title falls back to the report title; if that is null as well, the job name is
		// left unchanged.
		if (jobTitle == null) {
			jobTitle = document.getReportTitle();
		}
		
		if (jobTitle != null) {
			printerJob.setJobName(jobTitle);
		}

		// Cleared so a stop() from an earlier job does not abort this one.
		cancelled = false;
		printerJob.setPageable(this);
	}	

	/**
	 * Finds the page to print.  It returns the {@link ReportPage} and, if printing only part
	 * of the page, one of its parts.
	 * @param printedPageN the sequential number for the page. 
	 * @param pageN an int array large enough for the page number to be returned via the first 
	 *        element.
	 * @param partN an int array large enough for the part number to be returned via the first 
	 *        element.
	 * @return the {@link ReportPage} to be printed or <code>null</code> if there is no such
	 *         page or printing was cancelled.
	 */
	private ReportPage getPrintedPage(int printedPageN, int[] pageN, int[] partN) {
		// A stop() request takes effect here, at the next page lookup.
		if (cancelled) {
			printerJob.cancel();
			
			return null;
		}

		ReportPage page = null;
		
		// Moves through the printing documents until one contains the requested page, or none
		// remain.
		while ((printingDocument != null) && (page == null)) {
			if (getFitHorizontalPages()) {
				page = printingDocument.findPrintedPage(this, printedPageN - pageOffset, pageN);
			}//if
			else {
				// pageN/partN are only valid after calling findPrintedPage
				page = printingDocument.findPrintedPage(this, printedPageN - pageOffset, pageN, partN);
			}//else

			if (page == null) {
				// Our printed page must be beyond the last page in this printing document.
				// Find a printing document with the next page.
				printingDocument = nextPrintingDocument();
				// Correct only when pages are requested in sequence. For example, if the first
				// document has 5 pages, the request for page 6 fails, the offset becomes 5, and
				// the next document is asked for its page 1.
				pageOffset = printedPageN - 1;
			}
		}
		
		if (page == null) {
			return null;
		}
		
		if (page.wasCancelled()) {
			cancelled = true;
			printerJob.cancel();
			
			return null;
		}
		
		// Only notify for the first part or when fitting pages.
		if (getFitHorizontalPages() || (partN[0] == 0)) {
			printObserver.printingPage(pageN[0], printingDocument.getLastPageN(), printingDocument.isLastPageNKnown());
		}

		return page;
	}

	/**
	 * Returns a portrait paper that is just big enough to print the specified 
	 * report page on.
	 * @param page the report page you wish to get a reasonable paper for.  
	 * @return a portrait paper that is just big enough to print the specified 
	 *         report page on.
	 */
	private Paper getReportPaper(ReportPage page) {
		// Twips to points at 20 per point, using integer division. For example, 12240 x 15840
		// twips gives 612 x 792. The shorter side always becomes the width.
		int pWidth = Math.min(page.getPageWidth(), page.getPageHeight()) / 20;
		int pHeight = Math.max(page.getPageWidth(), page.getPageHeight()) / 20;

		Paper paper = new Paper();
		paper.setSize(pWidth, pHeight);
		// The imageable area covers the full page.
		paper.setImageableArea(0, 0, pWidth, pHeight);
		
		return paper;
	}

	/**
	 * Returns the total number of pages for the current print job.
	 * @param fitHorizontalPages if <code>true</code>, all horizontal pages of a report page
	 *        are printed together, so only the vertical pages are counted.  If
	 *        <code>false</code>, the printed pages found past the last page are counted as well.
	 */
	public int getTotalPages(boolean fitHorizontalPages) {
		// Requires initializePrinterJob first, and counts only the current printing document.
		assert printingDocument != null;
		
		int lastPageN = printingDocument.findLastPageN(this);
		
		if (fitHorizontalPages) {
			return lastPageN;
		}
		else {
			// Probes printed pages after lastPageN until one is missing. For example, with
			// lastPageN 3 and page 6 the first missing, total goes 3, 4, 5, and the method returns
			// 5.
			int printedPageN = lastPageN;
			int total = printedPageN - 1;	// Account for the following "+1" in the loop.
			int[] pageN = new int[1];
			int[] partN = new int[1];
			ReportPage page;
			
			do {
				printedPageN += 1;
				total += 1;
				page = printingDocument.findPrintedPage(this, printedPageN, pageN, partN);
			} while (page != null);

			return total;
		}
	}

	/**
	 * Answers the question as to whether two papers are "compatible," which is to say that
	 * they are the same to 1%.  Orientation is not taken into account.
	 */
	private boolean compatiblePaperSizes(Paper expected, Paper actual) {
		// Take into account that the expected paper size may or may not be portrait and that
		// the actual paper size may or may not be portrait.
		double pWidth0 = Math.min(expected.getWidth(), expected.getHeight());
		double pHeight0 = Math.max(expected.getWidth(), expected.getHeight());
		double pWidth1 = Math.min(actual.getWidth(), actual.getHeight());
		double pHeight1 = Math.max(actual.getWidth(), actual.getHeight());
		
		// Differences are measured relative to the expected paper. An expected paper with a zero
		// side is never compatible. For example, widths of 612 and 617 differ by 0.8%, which
		// counts as compatible.
		return (pWidth0 > 0) && (pHeight0 > 0) &&
			(Math.abs(pWidth0 - pWidth1) / pWidth0 < 0.01) &&
			(Math.abs(pHeight0 - pHeight1) / pHeight0 < 0.01);
	}

	/**
	 * Gets the page format for the specified report page.
	 * @param page the page for which a page format is desired.
	 * @return the common page format.
	 */
	private PageFormat getPageFormat(ReportPage page) {
		return getPageFormat(page, null);
	}

	/**
	 * Gets the page format for the specified report page using the specified paper.
	 * @param page the page for which a page format is desired.
	 * @param paper the paper to use; if null, a paper is gotten based on the
	 * size of the report page.
	 * @return the common page format.
	 */
	private PageFormat getPageFormat(ReportPage page, Paper paper) {
		if (paper == null) {
			paper = getReportPaper(page);
		}
		
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);
		// The paper stays portrait; the report page's orientation is set on the format instead.
		pageFormat.setOrientation(page.isPortraitOrientation() ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);

		return pageFormat;
	}

	/**
	 * Gets the number of pages in the report.
	 * @return -1, as the number of pages is not known in advance.
	 */
	public int getNumberOfPages() {		
		// With an unknown number of pages, the job keeps printing until print returns
		// NO_SUCH_PAGE.
		return Pageable.UNKNOWN_NUMBER_OF_PAGES;
	}

	/**
	 * Returns the <code>PageFormat</code> of the page specified by
	 * <code>pageIndex</code>.
	 * @param pageIndex the zero based index of the page whose
	 * <code>PageFormat</code> is being requested
	 * @return the <code>PageFormat</code> describing the size and
	 * orientation, or the printer job's default page if there is no such page.
	 */
	public PageFormat getPageFormat(int pageIndex) {
	   int printedPageN = pageIndex + 1;
       int[] pageN = new int[1];
       int[] partN = new int[1];
	   
	   // The job calls this for every page. The lookup notifies the observer and may move on to
	   // the next printing document.
	   ReportPage page = getPrintedPage(printedPageN, pageN, partN);
	   
	   if(page == null)
	   {
	       // With no page left, the default page is returned, and the following print call reports
	       // NO_SUCH_PAGE.
	       return printerJob.defaultPage();
	   }//if
	   
	   return getPageFormat(page, getPrinterPaper());
	}//getPageFormat
	
	/**
	 * Returns the <code>Printable</code> instance which renders the
	 * page specified by <code>pageIndex</code>.
	 * @param pageIndex the zero based index of the page whose
	 * <code>Printable</code> is being requested
	 * @return the <code>Printable</code> that renders
	 * the page
	 */
	public Printable getPrintable(int pageIndex) { 
		return this;
	}//getPrintable

	/**
	 * Provides a description of this observer's type for notification message purposes.
	 *
	 * @return the description of this observer's type.
	 */
	public String getObserverName() {
		return "ReportPrinter";
	}

	/**
	 * Ignores record updates.
	 *
	 * @param jobNotifer the notifier that received updated data.
	 */
	public void recordUpdate(RecordConsumer jobNotifer) {
	}
	
	/**
	 * Provides a description of this <code>Stoppable</code> object's type.
	 *
	 * @return the description of this <code>Stoppable's</code> type.
	 */
	public String getStoppableName() {
		return "ReportPrinter";
	}

	/**
	 * Stops or cancels the process associated with a <code>Stoppable</code> object.
	 */
	public void stop() {
		// Only sets a flag, which is checked at the next page lookup or print call.
		cancelled = true;
	}
	
	//List of IRequestContext 
	public void setContexts(List contexts) {
		// A null list prints the document itself.
		contextIterator = (contexts == null ? null : contexts.iterator());
	}//setContexts

	private ReportDocument nextPrintingDocument(){
		if ((contextIterator != null) && contextIterator.hasNext()) { 
			assert document != null;
			
			ReportDocument doc = null;
			
			// Skips contexts that yield no document when assertions are off. Returns null once the
			// contexts run out, which ends the printing.
			do {
				IRequestContext context = (IRequestContext) contextIterator.next();
				doc = nextPrintingDocumentFromContext(context);
				assert doc != null : "ReportDocument from IRequestContext is null";
			} while ((doc == null) && contextIterator.hasNext());
		
			return doc;
		}

		return null;
	}//nextPrintingDocument
	
	private ReportDocument nextPrintingDocumentFromContext(IRequestContext context){
		ReportDocument rootDoc = document;
		ITotallerNodeID drillPath = context.getTotallerNodeID();
		int[] drillPathArray = new int[0];
		
		// With no drill path, the root group is used (an empty path).
		if (drillPath != null && drillPath.getGroupPath() != null) {
			drillPathArray = drillPath.getGroupPath().toIntArray();
		}
		
		ISubreportRequestContext subContext = context.getSubreportRequestContext();
		
		if (subContext != null) {
			SubreportID subID = new SubreportID(subContext.getSubreportName(), "",
					subContext.getPageNumber(), drillPathArray,
					new Point(subContext.getXOffset(), subContext.getYOffset()), 0,
					subContext.getPrintRecordNumber(), document);
			// A missing subreport yields null, and the caller moves on to the next context.
			rootDoc = document.getSubreportDocument(subID);
			
			if (rootDoc == null) {
				return null;
			}
			
			// Within the subreport, use the subreport's own drill path.
			ITotallerNodeID subDrillPath = subContext.getTotallerNodeID();
			drillPathArray = new int[0];
			if (subDrillPath != null && subDrillPath.getGroupPath() != null) {
				drillPathArray = subDrillPath.getGroupPath().toIntArray();
			}
		}
		
		ReportGroup group = new ReportGroup("", drillPathArray, rootDoc);
		ReportDocument doc = rootDoc.getDrillDownDocument(group);
		
		// The document is reset only when the capability actually changes.
		if (context.getClientCapability() != doc.getClientCapability()) {
			doc.setClientCapability(context.getClientCapability());
			doc.reset();
		}

		return doc;
	}//nextPrintingDocumentFromContext
	
	//Center
	public void setCenter(boolean Center){
		center = Center;	
	}//setCenter
	
	public boolean getCenter(){
		return center;	
	}//getCenter
	
	//Scale
	public void setScale(boolean Scale){
		scale = Scale;	
	}//setScale
	
	public boolean getScale(){
		return scale;	
	}//getScale

	// FitHorizontalPages
	public void setFitHorizontalPages(boolean FitHorizontalPages){
		fitHorizontalPages = FitHorizontalPages;	
	}//setFitHorizontalPages
	
	public boolean getFitHorizontalPages(){
		return fitHorizontalPages;	
	}//getFitHorizontalPages
	
	// Printer Paper
	public void setPrinterPaper(Paper printerPaper){
		this.printerPaper = printerPaper;	
	}//setPrinterPaper
	
	public Paper getPrinterPaper(){
		return printerPaper;	
	}//getPrinterPaper
	
}//ReportPagePrinter
