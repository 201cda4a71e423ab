/*
 * Presents a chain of UniDocument sub-documents, one per non-null ReportChannel, as one document
 * whose page numbers run on across them. start() builds each sub-document with the last page
 * number of the one before as its page offset. getDocument maps a global page number back to the
 * sub-document whose range, above its offset and up to its last page, holds it; the final
 * sub-document also takes any page past its known end. Looping commands register this object with
 * the JobObserver, stop early once stop() sets cancelled, and clear the client message between
 * sub-documents.
 */
package com.torvevia.priterio.viewer.core;

import java.io.File;
import java.util.Hashtable;

// A MultiDocument document contains a number of UniDocument
// sub-documents, stored in 'documents'.
//
class MultiDocument extends ReportDocument implements Stoppable
{
	/**
	 * One channel per sub-document slot; a null entry leaves the matching slot in documents null,
	 * and every loop skips such slots.
	 */
	private final ReportChannel[] reportChannels;
	/**
	 * Indexed like reportChannels and filled only by start(), so every slot is null until start()
	 * has run.
	 */
	private final UniDocument[] documents;
	/**
	 * Set by stop() and reset at the start of each looping command; each loop checks it after
	 * handling a sub-document and breaks out.
	 */
	private boolean cancelled;

//{{{  Creation and opening
	////////////////////////////////////////////////////////////////
	//
	// Creation and opening
	//
	////////////////////////////////////////////////////////////////

	public MultiDocument(ReportClient reportClient, JobObserver jobObserver, ReportChannel[] reportChannels) {
		super(reportClient, jobObserver);
		this.reportChannels = reportChannels;
		// Slots are created empty here; no sub-document exists until start() opens them.
		documents = new UniDocument[this.reportChannels.length];
	}

	// Open the sub-documents.
	//
	public void start() {
		// Reset before registering, so a stop() from an earlier command does not end this one at
		// once.
		cancelled = false;
		jobObserver.addJob(this);
		// Running count of pages in earlier sub-documents. For example, if the first sub-document
		// ends on page 12, the second gets offset 12 and its first page is global page 13.
		int pageNOffset = 0;
		for (int docN = 0 ; docN < documents.length ; docN++) {
			if (reportChannels[docN] != null) {
				// The final slot is told it is last, and only it skips finding its last page,
				// since no later sub-document needs an offset from it.
				boolean isLastDocument = (docN == documents.length - 1);
				documents[docN] =
					new UniDocument(reportClient, jobObserver,
						reportChannels[docN], pageNOffset, isLastDocument);
				// The slot index serves as the sub-document's ID.
				documents[docN].setDocumentID(docN);
				if (documentStatus != null)
					documents   [docN].setDocumentStatus(documentStatus);
				if (! isLastDocument)
					pageNOffset = documents[docN].findLastPageN(null);
				// Checked after each opening, so a cancelled start leaves the later slots null.
				if (cancelled)
					break;
				if (! isLastDocument)
					reportClient.clearMessage();
			}
		}
		jobObserver.removeJob(this);
	}
//}}}

	public ReportChannel getReportChannel() {
		// Report-wide properties such as channel, name, server parameters and selection formula
		// come from the first slot; a null first slot gives null, or an empty name.
		return (documents[0] == null) ? null : documents[0].getReportChannel();
	}

	public ReportChannel getReportChannel(int pageN) {
		UniDocument document = getDocument(pageN);
		if (document == null)
			return null;
		return document.getReportChannel();
	}

	public String getReportName() {
		return (documents[0] == null) ? "" : documents[0].getReportName();
	}

	public String getReportTitle() {
		return getReportTitle(0);
	}

	/**
	 * docN is a slot index, not a page number; a null slot gives an empty title.
	 */
	public String getReportTitle(int docN) {
		return (documents[docN] == null) ? "" : documents[docN].getReportTitle();
	}

	public String getServerParameters() {
		return (documents[0] == null) ? null : documents[0].getServerParameters();
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		super.setDocumentStatus(documentStatus);
		// Forwards the status as stored by the superclass; start() also forwards it to
		// sub-documents created later.
		for (int docN = 0 ; docN < documents.length ; docN++)
			if (documents[docN] != null)
				documents[docN].setDocumentStatus(this.documentStatus);
	}

	public int getFirstPageN() {
		// Global numbering starts at 1 because the first sub-document opens with offset 0.
		return 1;
	}

	public int getLastPageN() {
		// The final slot's own numbering already includes all offsets, so its last page is the
		// whole document's last page; a null final slot gives 1.
		return (documents[documents.length - 1] == null) ? 1 : documents[documents.length - 1].getLastPageN();
	}

	public boolean isLastPageNKnown() {
		return (documents[documents.length - 1] == null) ? false : documents[documents.length - 1].isLastPageNKnown();
	}

//{{{  Finding
	////////////////////////////////////////////////////////////////
	//
	// Finding
	//
	////////////////////////////////////////////////////////////////

	public synchronized ReportDocument getDrillDownDocument(ReportGroup group) {
		// Drill-down, group searches and subreports go to the sub-document recorded in the group
		// or subreport ID, not one chosen by page number.
		return group.getDocument().getDrillDownDocument(group);
	}

	public SubreportID getSubreportID(int pageN) {
		// Page numbers pass through unchanged because sub-documents work in global page numbers.
		return getDocument(pageN).getSubreportID(pageN);
	}

	public synchronized ReportDocument getSubreportDocument(SubreportID subreportID) {
		return subreportID.getParentDocument().getSubreportDocument(subreportID);
	}
//}}}

	// Close all documents.
	//
	public synchronized void close() {
		for (int docN = 0 ; docN < documents.length ; docN++)
			if (documents[docN] != null)
		documents[docN].close();
	}

//{{{  Configuring
	////////////////////////////////////////////////////////////////
	//
	// Configuring
	//
	////////////////////////////////////////////////////////////////

	public String getSelectionFormula() {
		return (documents[0] == null) ? null : documents[0].getSelectionFormula();
	}

	// Set a selection formula which applies to a single sub-document.
	//
	public boolean setSelectionFormula(int pageN, String selectionFormula) {
		UniDocument document = getDocument(pageN);
		// The page only picks the sub-document; the call on it gets 0 in the page position.
		return document.setSelectionFormula(0, selectionFormula);
	}

	// Set a selection formula for each sub-document.
	//
	public boolean setSelectionFormula(String[] selectionFormulas) {
		cancelled = false;
		jobObserver.addJob(this);
		boolean selectionSet = false;
		// Only the first min(formulas, slots) slots get a formula: 5 formulas for 3 slots uses
		// formulas 0 to 2, while 2 formulas for 3 slots leaves the last slot untouched.
		int nSelectionFormula =
			(selectionFormulas.length > documents.length) ?
			documents.length : selectionFormulas.length;
		for (int docN = 0 ; docN < nSelectionFormula ; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			// The result is true if any sub-document reports the formula as set.
			if ((documents[docN] != null) &&
					documents[docN].setSelectionFormula(0, selectionFormulas[docN]))
				selectionSet = true;
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return selectionSet;
	}

	// Apply an interactive sort on the indicated sub-document.
	//
	public void changeSort(int pageN, SortSpecification interactiveSort) {
		UniDocument document = getDocument(pageN);
		if (document != null)
			document.changeSort(pageN, interactiveSort);
	}

	// Build the field list of the sub-document holding the page.
	//
	public void buildReportFieldList(int pageN, Hashtable<String, ReportField> fields) {
		UniDocument document = getDocument(pageN);
		if (document != null)
			document.buildReportFieldList(pageN, fields);
	}
//}}}

//{{{  Recursive commands
	////////////////////////////////////////////////////////////////
	//
	// Recursive commands.
	// 
	////////////////////////////////////////////////////////////////

	public ReportPage findPage(RecordObserver observer, ReportGroup searchGroup) {
		return searchGroup.getDocument().findPage(observer, searchGroup);
	}

	/**
	 * Searches forward from startingPageN: the sub-document holding that page is searched from it,
	 * and each later one from its own first page, until a page is found.
	 */
	public ReportPage findPage(RecordObserver observer, String searchString, int startingPageN) {
		UniDocument searchDocument = getDocument(startingPageN);
		if (searchDocument == null)
			return null;
		cancelled = false;
		jobObserver.addJob(this);
		ReportPage page = null;
		for (int docN = 0 ; docN < documents.length ; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null) {
				// searchDocument doubles as a flag: it is nulled on reaching the starting
				// sub-document, after which each later slot restarts at its offset + 1; a slot
				// with offset 12 is searched from page 13.
				if (document == searchDocument)
					searchDocument = null;
				else if (searchDocument == null)
					startingPageN = document.getPageNOffset() + 1;
				if (searchDocument == null) {
					page = document.findPage(observer, searchString, startingPageN);
					if (page != null)
						break;
				}
			}
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return page;
	}

	/**
	 * Same walk as the text search above, passing a search formula and section numbers instead.
	 */
	public ReportPage findPage(RecordObserver observer, String searchFormula, int startingPageN, int[] sectionN) {
		UniDocument searchDocument = getDocument(startingPageN);
		if (searchDocument == null)
			return null;
		cancelled = false;
		jobObserver.addJob(this);
		ReportPage page = null;
		for (int docN = 0 ; docN < documents.length ; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null) {
				if (document == searchDocument)
					searchDocument = null;
				else if (searchDocument == null)
					startingPageN = document.getPageNOffset() + 1;
				if (searchDocument == null) {
					page = document.findPage(observer, searchFormula, startingPageN, sectionN);
					if (page != null)
						break;
				}
			}
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return page;
	}

	public ReportPage findPage(
			RecordObserver observer, int pageN,
			boolean canHavePlaceholders, boolean canOmitPageCount,
			boolean waitForServerResponse, boolean waitUntilFinished) {
		UniDocument document = getDocument(pageN);
		// A page outside every range gives null.
		return (document == null) ? null : document.findPage(
			observer, pageN, canHavePlaceholders,
			canOmitPageCount, waitForServerResponse, waitUntilFinished);
	}

	/**
	 * Only the final slot is asked, since its last page is also the whole document's last page.
	 */
	public int findLastPageN(RecordObserver observer) {
		return (documents[documents.length - 1] == null) ? 1 : documents[documents.length - 1].findLastPageN(observer);
	}

	public ReportPage findPrintedPage(RecordObserver observer, int printedPageN, int[] pageN) {
		return findPrintedPage(observer, printedPageN, pageN, null);
	}

	/**
	 * Walks the sub-documents in order, each told how many printed pages came before it, until one
	 * yields the page or the walk cannot go on.
	 */
	public ReportPage findPrintedPage(RecordObserver observer, int printedPageN, int[] pageN, int[] partN) {
		cancelled = false;
		jobObserver.addJob(this);
		ReportPage page = null;
		int printedPageNOffset = 0;
		for (int docN = 0 ; docN < documents.length ; docN++) {
			UniDocument document = documents[docN];
			if (document != null) {
				document.setPrintedPageNOffset(printedPageNOffset);
				if (partN == null)
					page = document.findPrintedPage(observer, printedPageN, pageN);
				else page = document.findPrintedPage(observer, printedPageN, pageN, partN);
				// Moves on only when this sub-document's page count is known and pageN[0] came
				// back one past its last page; otherwise the result, even null, is final. With
				// last page 12, pageN[0] is 13 and the next printed offset becomes 12.
				if ((page != null) || ! document.isLastDocPageNKnown() ||
						(pageN[0] != document.getLastPageN() + 1))
					break;
				printedPageNOffset = pageN[0] - 1;
			}
			if (cancelled)
				break;
		}
		jobObserver.removeJob(this);
		return page;
	}

	/**
	 * Refreshes every sub-document, not only the one holding pageN, and rebuilds page offsets from
	 * the refreshed last pages; only the target's page is returned.
	 */
	public ReportPage refresh(RecordObserver observer, int pageN, boolean alsoRefreshData) {
		UniDocument refreshDocument = getDocument(pageN);
		// A page outside every range falls back to page 1 of the first slot.
		if (refreshDocument == null) {
			refreshDocument = documents[0];
			pageN = 1;
		}
		cancelled = false;
		jobObserver.addJob(this);
		ReportPage page = null;
		int pageNOffset = 0;
		for (int docN = 0; docN < documents.length; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null) {
				if (document == refreshDocument)
					page = document.refresh(observer, pageN, alsoRefreshData);
				else document.refresh(observer, pageNOffset + 1, alsoRefreshData);
				// The offset is set after the refresh, from the previous sub-document's last page
				// as just refreshed.
				document.setPageNOffset(pageNOffset);
				if (! isLastDocument)
					pageNOffset = document.findLastPageN(null);
			}
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return page;
	}

	/**
	 * Same walk as refresh, applying interact to each sub-document and rebuilding offsets.
	 */
	public ReportPage interact(RecordObserver observer, int pageN) {
		UniDocument interactDocument = getDocument(pageN);
		if (interactDocument == null) {
			interactDocument = documents[0];
			pageN = 1;
		}
		cancelled = false;
		jobObserver.addJob(this);
		ReportPage page = null;
		int pageNOffset = 0;
		for (int docN = 0; docN < documents.length; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null) {
				if (document == interactDocument)
					page = document.interact(observer, pageN);
				else document.interact(observer, pageNOffset + 1);
				document.setPageNOffset(pageNOffset);
				if (! isLastDocument)
					pageNOffset = document.findLastPageN(null);
			}
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return page;
	}

	public void reset() {
		// reset and shutDown visit every slot without registering a job or checking cancelled, so
		// stop() does not cut them short.
		for (int docN = 0; docN < documents.length; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null)
				document.reset();
			if (! isLastDocument)
				reportClient.clearMessage();
		}
	}

	public void shutDown() {
		for (int docN = 0; docN < documents.length; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null)
				document.shutDown();
			if (! isLastDocument)
				reportClient.clearMessage();
		}
	}

	// Get the totallers of all sub-documents, one per document.
	//
	public TotallerTree[] getTotallers(RecordObserver observer) {
		cancelled = false;
		jobObserver.addJob(this);
		// One entry per slot; null slots and slots skipped after a cancel stay null.
		TotallerTree[] totallers = new TotallerTree[documents.length];
		for (int docN = 0; docN < documents.length; docN++) {
			boolean isLastDocument = (docN == documents.length - 1);
			UniDocument document = documents[docN];
			if (document != null)
				totallers[docN] = document.getTotaller(observer);
			if (cancelled)
				break;
			if (! isLastDocument)
				reportClient.clearMessage();
		}
		jobObserver.removeJob(this);
		return totallers;
	}

	public void fetchMissingNodes(RecordObserver observer, ReportGroup searchGroup) {
	}

	public ReportGroup getGroup(int[] groupPath) {
		return null;
	}

	public ReportGroup getGroupForChart(int pageN, int x, int y) {
		UniDocument drillDownDocument = getDocument(pageN);
		if (drillDownDocument == null)
			return null;
		return drillDownDocument.getGroupForChart(pageN, x, y);
	}

	public ReportGroup getGroupForMap(int pageN, int x, int y) {
		UniDocument drillDownDocument = getDocument(pageN);
		if (drillDownDocument == null)
			return null;
		return drillDownDocument.getGroupForMap(pageN, x, y);
	}
//}}}

	private UniDocument getDocument(int pageN) {
		// Returns the first non-null slot whose offset is below pageN and whose last page is at
		// least pageN; the final slot also takes any pageN above its offset. With offsets 0 and 12
		// and last pages 12 and 20, page 12 maps to slot 0, pages 13 and 25 to slot 1, and page 0
		// to none.
		for (int docN = 0 ; docN < documents.length ; docN++) {
			UniDocument document = documents[docN];
			if ((document != null) &&
				(document.getPageNOffset() < pageN) &&
				((pageN <= document.getLastPageN()) ||
				(docN == documents.length - 1)))
				return document;
		}
		return null;
	}

	public ReportGroup getCurrentGroup() {
		return null;
	}

	public boolean canExport(int pageN) {
		// A page held by no sub-document cannot be exported.
		UniDocument document = getDocument(pageN);
		if (document == null)
			return false;
		return document.canExport(pageN);
	}

	// Export through the sub-document holding the page.
	//
	public void exportToFile(int pageN, int exportFormat, int startPageN, int endPageN, File destinationFile) {
		UniDocument document = getDocument(pageN);
		if (document != null)
			document.exportToFile(pageN, exportFormat, startPageN, endPageN, destinationFile);
	}

	public String getExportInfo(int pageN, String exportFormatName, String exportInfoType) {
		UniDocument document = getDocument(pageN);
		if (document == null)
			return null;
		return document.getExportInfo(pageN, exportFormatName, exportInfoType);
	}

	public void exportToBrowser(int pageN, int exportFormat, int startPageN, int endPageN) {
		UniDocument document = getDocument(pageN);
		if (document != null)
			document.exportToBrowser(pageN, exportFormat, startPageN, endPageN);
	}

	public boolean getHasGroupTree(int pageN) {
		UniDocument document = getDocument(pageN);
		// Defaults to true when no sub-document holds the page.
		return (document == null) ? true : document.getHasGroupTree(pageN);
	}

//{{{  Stoppable methods
	public String getStoppableName() {
		return "MultiDocument #" + documentN;
	}

	public synchronized void stop() {
		// Only sets the flag; a running loop sees it after the current sub-document call returns.
		cancelled = true;
		System.err.println("Multi-document command cancelled.");
	}
//}}}

}
