/*
 * Presents one report, or one drill-down or subreport view of it, as a paged document whose pages,
 * searches, group tree and exports are all fetched through a report channel. Public methods take
 * global page numbers and subtract pageNOffset, so the private helpers work in document-local
 * numbering. Pages live in a page cache, and the highest page seen plus a known-last-page flag
 * limit searches and walks. Drill-down children share the root's document ID, group tree and child
 * list; subreports are roots of their own. Blocking calls register this object as an observer of a
 * record consumer and wait on this monitor until recordUpdate's notifyAll wakes them.
 */
package com.torvevia.priterio.viewer.core;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Root documents are built with the five-argument constructor; the seven-argument one builds
 * drill-down children (parent set) and subreport children (owner set).
 */
class UniDocument extends ReportDocument {
	/**
	 * Every request this document makes goes through this channel, and children receive the same
	 * channel.
	 */
	private final ReportChannel reportChannel;
	/**
	 * Number of pages in front of this document in global numbering; with offset 10, global page
	 * 13 is document page 3.
	 */
	private int pageNOffset;
	/**
	 * Printed-page counterpart of pageNOffset, subtracted in findPrintedPage.
	 */
	private int printedPageNOffset;
	/**
	 * Only the last document may report the overall last page as known, and only its consumers
	 * show errors.
	 */
	private final boolean isLastDocument;
	/**
	 * Root of a drill-down document; document ID, drill-down lookup, group lookup, missing-node
	 * fetches and the totaller are delegated to it.
	 */
	private UniDocument parent;
	/**
	 * Document that created this subreport; used only by close to remove this from that document's
	 * child list.
	 */
	private UniDocument owner;
	private SubreportID subreportID;
	/**
	 * Group this document is restricted to; its logical path goes with every page, search and
	 * export request, and it is null for roots and subreports.
	 */
	private ReportGroup drillDownGroup;
	/**
	 * Children created by this document, reused by group path or subreport ID until they close
	 * themselves.
	 */
	private final Vector<UniDocument> drillDownDocuments = new Vector<UniDocument>();
	private final ReportPageCache pageCache = new ReportPageCache();
	/**
	 * Highest document page number seen so far; updateLastDocPageN only ever raises it, and only
	 * reset sets it back to 0.
	 */
	private int lastDocPageN;
	/**
	 * Set once a server reply or page states the real last page; it turns off page-count omission
	 * and bounds searches.
	 */
	private boolean lastDocPageNKnown;
	private boolean hasGroupTree = true;
	/**
	 * Group tree for this document; null until first requested, and dropped again by reset(true).
	 */
	private TotallerTree totaller;

	public UniDocument(final ReportClient reportClient_, final JobObserver jobObserver_, final ReportChannel reportChannel_, final int pageNOffset_, final boolean isLastDocument_) {
		super(reportClient_, jobObserver_);
		reportChannel = reportChannel_;
		pageNOffset = pageNOffset_;
		isLastDocument = isLastDocument_;
	}

	/**
	 * Children always get offset 0 and count as the last document, so their pages start at 1 and
	 * their last page can be reported as known.
	 */
	public UniDocument(final ReportClient reportClient_, final JobObserver jobObserver_, final ReportChannel reportChannel_, final UniDocument parent_, final UniDocument owner_, final SubreportID subreportID_, final ReportGroup drillDownGroup_) {
		this(reportClient_, jobObserver_, reportChannel_, 0, true);
		parent = parent_;
		owner = owner_;
		subreportID = subreportID_;
		drillDownGroup = drillDownGroup_;
	}

	@Override
	public int getDocumentID() {
		// Drill-down documents report their root's ID; subreport documents have no parent and keep
		// their own.
		if (parent!=null) {
			return parent.getDocumentID();
		}
		return documentID;
	}

	public int getPageNOffset() {
		return pageNOffset;
	}

	public void setPageNOffset(final int pageNOffset_) {
		pageNOffset = pageNOffset_;
		// The offset is also pushed into the page cache so cached pages follow the new numbering.
		pageCache.setPageNOffset(pageNOffset);
	}

	public int getPrintedPageNOffset() {
		return printedPageNOffset;
	}

	public void setPrintedPageNOffset(final int printedPageNOffset_) {
		printedPageNOffset = printedPageNOffset_;
	}

	@Override
	public void start() {
	}

	@Override
	public ReportChannel getReportChannel() {
		return reportChannel;
	}

	@Override
	public String getReportName() {
		return reportChannel.getReportName();
	}

	@Override
	public String getReportTitle() {
		return reportChannel.getReportTitle();
	}

	@Override
	public String getServerParameters() {
		return reportChannel.getServerParameters();
	}

	@Override
	public int getFirstPageN() {
		// With offset 10 the first page is 11.
		return pageNOffset+1;
	}

	@Override
	public int getLastPageN() {
		// Until the last page is known this is the global number of the highest page read so far.
		return pageNOffset+getLastDocPageN();
	}

	public int getLastDocPageN() {
		return lastDocPageN;
	}

	/**
	 * Marks the count as known but still goes through updateLastDocPageN, which never lowers the
	 * stored value.
	 */
	private void setLastDocPageN(final int lastDocPageN_) {
		lastDocPageNKnown = true;
		updateLastDocPageN(lastDocPageN_);
	}

	/**
	 * The document status is told about each increase so page-count displays can refresh.
	 */
	private void updateLastDocPageN(final int pageN) {
		if (pageN>lastDocPageN) {
			lastDocPageN = pageN;
			if (documentStatus!=null) {
				documentStatus.lastPageChanged();
			}
		}
	}

	@Override
	public boolean isLastPageNKnown() {
		// A later document would add pages, so the count is final only for the last document.
		return isLastDocument && isLastDocPageNKnown();
	}

	public boolean isLastDocPageNKnown() {
		return lastDocPageNKnown;
	}

	@Override
	public synchronized ReportDocument getDrillDownDocument(ReportGroup drillDownGroup_) {
		if (parent!=null) {
			return parent.getDrillDownDocument(drillDownGroup_);
		} else {
			final Enumeration<UniDocument> e = drillDownDocuments.elements();
			while (e.hasMoreElements()) {
				final UniDocument drillDownDocument = e.nextElement();
				if (drillDownDocument.drillDownGroup!=null && drillDownDocument.drillDownGroup.compareTo(drillDownGroup_.getLogicalGroupPath())==0) {
					return drillDownDocument;
				}
			}
			final ReportGroup totallerGroup = getGroup(drillDownGroup_.getLogicalGroupPath());
			if (totallerGroup!=null) {
				drillDownGroup_ = totallerGroup;
			}
			final UniDocument drillDownDocument = new UniDocument(reportClient, jobObserver, reportChannel, this, null, subreportID, drillDownGroup_);
			drillDownDocument.documentOptionApplied(optionApplied);
			drillDownDocument.setZoomFactor(zoomFactor);
			drillDownDocument.setHasGroupTree(hasGroupTree);
			drillDownDocuments.addElement(drillDownDocument);
			return drillDownDocument;
		}
	}

	@Override
	public SubreportID getSubreportID(final int pageN) {
		return subreportID;
	}

	@Override
	public synchronized ReportDocument getSubreportDocument(final SubreportID subreportID_) {
		final Enumeration<UniDocument> e = drillDownDocuments.elements();
		while (e.hasMoreElements()) {
			final UniDocument drillDownDocument = e.nextElement();
			if (drillDownDocument.subreportID!=null && drillDownDocument.subreportID.equals(subreportID_)) {
				return drillDownDocument;
			}
		}
		final UniDocument subreportDocument = new UniDocument(reportClient, jobObserver, reportChannel, null, this, subreportID_, null);
		subreportDocument.documentOptionApplied(optionApplied);
		subreportDocument.setZoomFactor(zoomFactor);
		subreportDocument.setHasGroupTree(hasGroupTree);
		drillDownDocuments.addElement(subreportDocument);
		return subreportDocument;
	}

	@Override
	public synchronized void close() {
		if (parent!=null) {
			parent.drillDownDocuments.removeElement(this);
		} else if (owner!=null) {
			owner.drillDownDocuments.removeElement(this);
		}
	}

	@Override
	public String getSelectionFormula() {
		// Null when the channel cannot read or write selection formulas.
		return reportChannel.canGetSetSelectionFormula()?reportChannel.getSelectionFormula():null;
	}

	@Override
	public boolean setSelectionFormula(final int pageN, final String selectionFormula) {
		if (reportChannel.canGetSetSelectionFormula()) {
			if (reportChannel.setSelectionFormula(selectionFormula)) {
				reset();
				reportChannel.reset();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setSelectionFormula(final String[] selectionFormulas) {
		// Only the first formula is passed on; a null array passes a null formula.
		return setSelectionFormula(0, selectionFormulas==null?null:selectionFormulas[0]);
	}

	@Override
	public void changeSort(final int pageN, final SortSpecification interactiveSort) {
		// Cached pages are always purged, but the group tree is kept unless the new sort changes
		// grouping.
		reset(interactiveSort.affectsGrouping());
		reportChannel.changeSort(interactiveSort);
	}

	@Override
	public void buildReportFieldList(final int pageN, final Hashtable<String, ReportField> fields) {
		// The page number is handed to the cache as it is, without removing pageNOffset.
		pageCache.buildReportFieldList(pageN, fields);
	}

	@Override
	public ReportPage findPage(final RecordObserver observer, final ReportGroup searchGroup) {
		int firstMissingPageN = pageCache.getNPages();
		boolean mustFindGroupHeader = false;
		for (int pageN = 1; pageN<pageCache.getNPages(); pageN++) {
			final ReportPage page = pageCache.getNthPage(pageN, false, !lastDocPageNKnown);
			if (page==null || !page.isFinished()) {
				if (!mustFindGroupHeader) {
					firstMissingPageN = pageN;
					mustFindGroupHeader = true;
				}
			} else {
				if (page.findGroup(searchGroup, mustFindGroupHeader)!=null) {
					pageCache.usePage(page);
					return page;
				}
			}
		}
		if (reportChannel.canNavigate()) {
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.navigate(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), GroupPathUtil.getLogicalGroupPath(searchGroup));
			final ServerMessage message = askServer(request);
			if (message!=null && message.getPageN()!=0) {
				updateLastDocPageN(message.getPageN());
				return findDocPage(observer, message.getPageN(), false, true, true, true, true);
			} else {
				return null;
			}
		} else {
			for (int pageN = firstMissingPageN; ; pageN++) {
				final ReportPage page = getPage(observer, pageN, false, true, true, true, true);
				if (page==null) {
					return null;
				}
				if (page.findGroup(searchGroup, false)!=null) {
					pageCache.usePage(page);
					return page;
				}
				if (page.isLastDocPage()) {
					return null;
				}
			}
		}
	}

	@Override
	public ReportPage findPage(final RecordObserver observer, final String searchString, final int startingPageN) {
		int pageN = startingPageN;
		pageN -= pageNOffset;
		return findDocPage(observer, searchString, pageN);
	}

	/**
	 * Stops at once if the start lies past a known last page. Consecutive finished cached pages
	 * are searched from the start, and the first missing or unfinished one becomes the point where
	 * a server search or a page-by-page read begins.
	 */
	private ReportPage findDocPage(final RecordObserver observer, final String searchString, int startingPageN) {
		if (lastDocPageNKnown && startingPageN>lastDocPageN) {
			return null;
		}
		int firstMissingPageN = pageCache.getNPages();
		for (int pageN = startingPageN; pageN<pageCache.getNPages(); pageN++) {
			final ReportPage page = pageCache.getNthPage(pageN, false, !lastDocPageNKnown);
			if (page==null || !page.isFinished()) {
				firstMissingPageN = pageN;
				break;
			}
			if (page.findString(searchString, 0)!=null) {
				pageCache.usePage(page);
				return page;
			} else if (page.isLastDocPage()) {
				return null;
			}
		}
		if (reportChannel.canSearchForText()) {
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.searchForText(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), firstMissingPageN, searchString);
			final ServerMessage message = askServer(request);
			if (message!=null && message.getPageN()!=0) {
				updateLastDocPageN(message.getPageN());
				return findDocPage(observer, message.getPageN(), false, true, true, true, true);
			} else {
				return null;
			}
		} else {
			for (int pageN = firstMissingPageN; ; pageN++) {
				final ReportPage page = getPage(observer, pageN, false, true, true, true, true);
				if (page==null) {
					return null;
				}
				if (page.findString(searchString, 0)!=null) {
					pageCache.usePage(page);
					return page;
				}
				if (page.isLastDocPage()) {
					return null;
				}
			}
		}
	}

	@Override
	public ReportPage findPage(final RecordObserver observer, final String searchFormula, final int startingPageN, final int[] sectionN) {
		int pageN = startingPageN;
		pageN -= pageNOffset;
		return findDocPage(observer, searchFormula, pageN, sectionN);
	}

	/**
	 * Record searches exist only on the server side, so a channel without that capability always
	 * yields null.
	 */
	private ReportPage findDocPage(final RecordObserver observer, final String searchFormula, final int startingPageN, final int[] sectionN) {
		if (lastDocPageNKnown && startingPageN>lastDocPageN) {
			return null;
		}
		if (reportChannel.canSearchForRecord()) {
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.searchForRecord(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), searchFormula, startingPageN, sectionN[0]);
			final ServerMessage message = askServer(request);
			if (message!=null && message.getPageN()!=0) {
				updateLastDocPageN(message.getPageN());
				sectionN[0] = message.getSectionN();
				return findDocPage(observer, message.getPageN(), false, true, true, true, true);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public ReportPage findPage(final RecordObserver observer, int pageN, final boolean canHavePlaceholders, final boolean canOmitPageCount, final boolean waitForServerResponse, final boolean waitUntilFinished) {
		pageN -= pageNOffset;
		return findDocPage(observer, pageN, canHavePlaceholders, canOmitPageCount, waitForServerResponse, waitUntilFinished, true);
	}

	/**
	 * Only when the caller waited for a reply is the page passed to the cache's usePage.
	 */
	private ReportPage findDocPage(final RecordObserver observer, int pageN, final boolean canHavePlaceholders, final boolean canOmitPageCount, final boolean waitForServerResponse, final boolean waitUntilFinished, final boolean nullIfCancelled) {
		final ReportPage page;
		page = getPage(observer, pageN, canHavePlaceholders, canOmitPageCount, waitForServerResponse, waitUntilFinished, nullIfCancelled);
		if (waitUntilFinished || waitForServerResponse) {
			pageCache.usePage(page);
		}
		return page;
	}

	/**
	 * Central page loader. Once the last page is known, page-count omission is turned off. A page
	 * absent from the cache is created with the current offset, and reading starts only if it is
	 * unfinished and the caller needs it finished or it has no content yet. When waiting, a
	 * cancelled page becomes null if nullIfCancelled, an empty page becomes null, and a page
	 * lacking a needed bitmap is requested again without placeholders if the channel offers better
	 * pages. When not waiting, a PageWatcher follows the read and the page goes into the cache at
	 * once, possibly still empty.
	 */
	private ReportPage getPage(final RecordObserver observer, int pageN, final boolean canHavePlaceholders, final boolean canOmitPageCount_, final boolean waitForServerResponse, final boolean waitUntilFinished, final boolean nullIfCancelled) {
		boolean canOmitPageCount = canOmitPageCount_;
		if (lastDocPageNKnown) {
			canOmitPageCount = false;
		}
		ReportPage page = pageCache.getNthPage(pageN, canHavePlaceholders, canOmitPageCount);
		if (page==null) {
			page = new ReportPage(reportClient, jobObserver, this, reportChannel, pageNOffset, isLastDocument);
		}
		if (!page.isFinished() && (waitUntilFinished || !page.hasContent())) {
			if (waitUntilFinished || waitForServerResponse) {
				startReading(this, page, pageN, canHavePlaceholders, canOmitPageCount);
				waitForPage(observer, page, waitUntilFinished);
				if (page.wasCancelled()) {
					if (nullIfCancelled) {
						page = null;
					}
				} else if (page.hasContent()) {
					if (waitUntilFinished && !canHavePlaceholders && page.isMissingNeededBitmap() && reportChannel.canGetBetterPage()) {
						return getPage(observer, pageN, false, canOmitPageCount, true, true, nullIfCancelled);
					}
				} else {
					page = null;
				}
			} else {
				startReading(new PageWatcher(observer, page, pageN), page, pageN, canHavePlaceholders, canOmitPageCount);
				pageCache.addPage(page, pageN, canHavePlaceholders, canOmitPageCount);
			}
		}
		return page;
	}

	@Override
	public int findLastPageN(final RecordObserver observer) {
		return pageNOffset+findLastDocPageN(observer);
	}

	/**
	 * A known count is returned directly. If the channel can report the last page, the server's
	 * answer is stored as known; a zero or failed answer returns the highest page seen. Otherwise
	 * pages are walked from one before the cache's page count, minimum 1, so a count of 5 starts
	 * at page 4, reading with placeholders and omitted counts and without waiting for completion.
	 * When a page makes the count known the walk jumps to that page; it ends on an unreadable page
	 * or the last document page.
	 */
	private int findLastDocPageN(final RecordObserver observer) {
		if (lastDocPageNKnown) {
			return lastDocPageN;
		} else if (!lastDocPageNKnown && reportChannel.canGetLastPageN()) {
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.getLastPageN(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup));
			final ServerMessage message = askServer(request);
			if (message!=null && message.getPageN()!=0) {
				setLastDocPageN(message.getPageN());
				return lastDocPageN;
			} else {
				return lastDocPageN;
			}
		}
		for (int pageN = Math.max(1, pageCache.getNPages()-1); ; ) {
			final ReportPage page = getPage(observer, pageN, true, true, true, false, true);
			if (page==null) {
				return lastDocPageN;
			} else if (page.isLastDocPage()) {
				pageCache.usePage(page);
				return lastDocPageN;
			} else {
				if (lastDocPageNKnown) {
					pageN = lastDocPageN;
				} else {
					pageN++;
				}
			}
		}
	}

	@Override
	public ReportPage findPrintedPage(final RecordObserver observer, final int printedPageN_, final int pageN[], final int[] partN) {
		int printedPageN = printedPageN_;
		printedPageN -= printedPageNOffset;
		final ReportPage page = findDocPrintedPage(observer, printedPageN, pageN, partN);
		pageN[0] += pageNOffset;
		return page;
	}

	@Override
	public ReportPage findPrintedPage(final RecordObserver observer, final int printedPageN_, final int pageN[]) {
		int printedPageN = printedPageN_;
		printedPageN -= printedPageNOffset;
		final ReportPage page = findDocPrintedPage(observer, printedPageN, pageN, null);
		pageN[0] += pageNOffset;
		return page;
	}

	/**
	 * With partN, the cache maps the printed page to a document page and part, and the pass
	 * repeats while the part is -1 and the page was not cancelled, each time loading the page
	 * fully. Without partN, a fresh array holds 0, not -1, so the loop ends after one pass. A page
	 * past a known last page, or an unreadable one, gives null.
	 */
	private ReportPage findDocPrintedPage(final RecordObserver observer, final int printedPageN, final int[] pageN, int[] partN) {
		ReportPage page = null;
		do {
			if (partN!=null) {
				pageCache.getNthPrintedPageInfo(printedPageN, pageN, partN);
			} else {
				partN = new int[1];
				pageN[0] = printedPageN;
			}
			if (lastDocPageNKnown && pageN[0]>lastDocPageN) {
				return null;
			}
			page = findDocPage(observer, pageN[0], false, false, true, true, false);
			if (page==null) {
				return null;
			}
		} while (!page.wasCancelled() && partN[0]==-1);
		return page;
	}

	@Override
	public ReportPage refresh(final RecordObserver observer, int pageN, final boolean alsoRefreshData) {
		pageN -= pageNOffset;
		return refreshDoc(observer, pageN, alsoRefreshData, false);
	}

	/**
	 * The channel is reset first in both branches. A data refresh sends a refreshData request into
	 * a new page and waits only until it has content; that page then seeds the purged cache and
	 * the last-page count through resetToPage. Without a data refresh the cache is purged and the
	 * page re-read with placeholders allowed, without waiting for completion.
	 */
	private ReportPage refreshDoc(final RecordObserver observer, final int pageN, final boolean alsoRefreshData, final boolean interactiveParametersOnly) {
		reportChannel.reset();
		if (alsoRefreshData) {
			final ReportPage page = new ReportPage(reportClient, jobObserver, this, reportChannel, pageNOffset, isLastDocument);
			page.addObserver(this);
			page.setShowErrors(isLastDocument);
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.refreshData(pageN, interactiveParametersOnly, true, true, true);
			reportChannel.startRequest(request, page);
			waitForPage(observer, page, false);
			if (page.hasContent()) {
				resetToPage(page);
				pageCache.usePage(page);
				return page;
			} else {
				return null;
			}
		} else {
			reset();
			return findDocPage(observer, pageN, true, true, true, false, true);
		}
	}

	@Override
	public ReportPage interact(final RecordObserver observer, int pageN) {
		pageN -= pageNOffset;
		return refreshDoc(observer, pageN, true, true);
	}

	@Override
	public void reset() {
		reset(true);
	}

	/**
	 * Every cached page and the last-page count are dropped; the group tree survives only when
	 * discardTotaller is false, as changeSort allows.
	 */
	public void reset(final boolean discardTotaller) {
		pageCache.purge();
		lastDocPageN = 0;
		lastDocPageNKnown = false;
		if (discardTotaller) {
			totaller = null;
		}
		if (documentStatus!=null) {
			documentStatus.lastPageChanged();
		}
	}

	/**
	 * After purging, the given page supplies either the known last page or, failing that, its own
	 * number as the highest seen.
	 */
	public void resetToPage(final ReportPage page_) {
		reset();
		if (page_.isLastDocPageNKnown()) {
			setLastDocPageN(page_.getLastDocPageN());
		} else {
			updateLastDocPageN(page_.getDocPageN());
		}
	}

	@Override
	public void shutDown() {
		reset();
	}

	/**
	 * The check and wait happen inside one block synchronized on this, and recordUpdate's
	 * notifyAll needs that same lock, so an update that lands between the check and the wait is
	 * not lost. Interrupts only restart the loop. A message is returned only when it has content
	 * and no error; a reset-job error resets the client, a must-prompt error restarts it, and both
	 * yield null.
	 */
	private ServerMessage askServer(final RecordRequest request) {
		final ServerMessage message = new ServerMessage(reportClient, jobObserver, reportChannel);
		message.addObserver(this);
		message.setShowErrors(isLastDocument);
		reportChannel.startRequest(request, message);
		for (;;) {
			synchronized (this) {
				if (message.isFinished() || message.wasCancelled()) {
					break;
				}
				try {
					wait();
				} catch (final InterruptedException e) {
				}
			}
		}
		message.removeObserver(this);
		if (message.hasContent()) {
			if (message.getEMErrorCode()==RecordConsumer.noError) {
				return message;
			}
		}
		if (message.getEMErrorCode()==RecordConsumer.serverResetJob) {
			reportClient.reset();
		} else if (message.getEMErrorCode()==RecordConsumer.serverMustPrompt) {
			reportClient.restart();
		}
		return null;
	}

	/**
	 * The observer is always attached, but a page that already has a producer is being read, so no
	 * second request is sent.
	 */
	private synchronized void startReading(final RecordObserver observer, final ReportPage page, final int pageN, final boolean canHavePlaceholders, final boolean canOmitPageCount) {
		page.addObserver(observer);
		if (page.getProducer()!=null) {
			return;
		}
		final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
		request.getPage(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), pageN, canHavePlaceholders, canOmitPageCount, pageCache.pageCanOmitRedundantBitmaps(pageN));
		reportChannel.startRequest(request, page);
	}

	/**
	 * Returns as soon as the page is finished or cancelled, or when it merely has content and the
	 * caller did not ask for completion; in that case later updates go to the caller's observer.
	 * Pages with content enter the cache and update the last-page count, and server errors reset
	 * or restart the client as in askServer.
	 */
	private void waitForPage(final RecordObserver observer, final ReportPage page, final boolean waitUntilFinished) {
		for (;;) {
			synchronized (this) {
				if (page.isFinished()) {
					break;
				}
				if (!waitUntilFinished && page.hasContent()) {
					if (observer!=null) {
						page.addObserver(observer);
					}
					break;
				} else if (page.wasCancelled()) {
					break;
				}
				try {
					wait();
				} catch (final InterruptedException e) {
				}
			}
		}
		page.removeObserver(this);
		if (page.hasContent()) {
			addPage(page);
		}
		if (page.getEMErrorCode()==RecordConsumer.serverResetJob) {
			reportClient.reset();
		} else if (page.getEMErrorCode()==RecordConsumer.serverMustPrompt) {
			reportClient.restart();
		}
	}

	/**
	 * Called once by a PageWatcher when a background read first reports. A page with content is
	 * cached and pushed to the caller's observer; an empty one is removed from the slot it was
	 * given at that page number.
	 */
	synchronized void delayedPageUpdate(final RecordObserver observer, final ReportPage page, final int pageN) {
		if (page.hasContent()) {
			addPage(page);
			if (observer!=null) {
				page.addObserver(observer);
				observer.recordUpdate(page);
			}
		} else {
			pageCache.removePage(page, pageN);
		}
		if (page.getEMErrorCode()==RecordConsumer.serverResetJob) {
			reportClient.reset();
		} else if (page.getEMErrorCode()==RecordConsumer.serverMustPrompt) {
			reportClient.restart();
		}
	}

	/**
	 * Each cached page can raise the last-page count or fix it when the page knows the real last
	 * page.
	 */
	private synchronized void addPage(final ReportPage page) {
		pageCache.addPage(page);
		if (page.isLastDocPageNKnown()) {
			setLastDocPageN(page.getLastDocPageN());
		} else {
			updateLastDocPageN(page.getDocPageN());
		}
	}

	@Override
	public TotallerTree[] getTotallers(final RecordObserver observer) {
		final TotallerTree totaller_ = getTotaller(observer);
		if (totaller_==null) {
			return null;
		} else {
			return new TotallerTree[] {totaller_};
		}
	}

	public TotallerTree getTotaller(final RecordObserver observer) {
		return getTotaller(observer, drillDownGroup);
	}

	/**
	 * On first use, a drill-down document derives its tree from the parent's tree restricted to
	 * searchGroup, stops it and returns it as is; a root creates a tree and requests it. On later
	 * calls with a group, ancestors are fetched first, and if the group still lacks subgroups the
	 * running request is awaited, the tree marked finished, restarted and requested again for that
	 * group. A tree without content is not returned and its server errors reset or restart the
	 * client.
	 */
	private TotallerTree getTotaller(final RecordObserver observer, final ReportGroup searchGroup) {
		if (totaller==null) {
			if (parent!=null) {
				totaller = parent.getTotaller(observer, searchGroup);
				if (totaller!=null) {
					if (totaller.hasContent()) {
						totaller = totaller.createDrillDownTotaller(searchGroup);
					}
					totaller.stop();
				}
				return totaller;
			} else {
				totaller = new TotallerTree(reportClient, jobObserver, this, reportChannel);
				requestTotaller(observer, GroupPathUtil.getLogicalGroupPath(searchGroup));
			}
		} else if (searchGroup!=null) {
			fetchMissingAncestorNodes(searchGroup.getLogicalGroupPath());
			if (searchGroup.hasMissingSubgroup()) {
				if (!totaller.isFinished()) {
					waitForTotaller();
				}
				totaller.finished(false);
				totaller.restart();
				requestTotaller(null, GroupPathUtil.getLogicalGroupPath(searchGroup));
			}
		}
		if (totaller==null) {
			return null;
		} else if (totaller.hasContent()) {
			return totaller;
		} else {
			if (totaller.getEMErrorCode()==RecordConsumer.serverResetJob) {
				reportClient.reset();
			} else if (totaller.getEMErrorCode()==RecordConsumer.serverMustPrompt) {
				reportClient.restart();
			}
			return null;
		}
	}

	/**
	 * Waits until the tree is finished or cancelled, or, when an observer is given, until first
	 * content, after which that observer takes further updates. A null tree after waking means
	 * reset dropped it meanwhile, so the method returns without detaching.
	 */
	private void requestTotaller(final RecordObserver observer, final int[] searchGroupPath) {
		totaller.addObserver(this);
		totaller.setShowErrors(isLastDocument);
		final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
		request.getTotaller(subreportID, searchGroupPath);
		reportChannel.startRequest(request, totaller);
		for (;;) {
			synchronized (this) {
				if (totaller.isFinished()) {
					break;
				}
				if (totaller.wasCancelled()) {
					break;
				}
				if (totaller.hasContent() && observer!=null) {
					totaller.addObserver(observer);
					break;
				}
				try {
					wait();
					if (totaller==null) {
						return;
					}
				} catch (final InterruptedException e) {
				}
			}
		}
		totaller.removeObserver(this);
	}

	/**
	 * Same wait as requestTotaller without handing the tree to another observer, used so a running
	 * tree request ends before it is restarted.
	 */
	private void waitForTotaller() {
		totaller.addObserver(this);
		for (;;) {
			synchronized (this) {
				if (totaller.isFinished()) {
					break;
				}
				if (totaller.wasCancelled()) {
					break;
				}
				try {
					wait();
					if (totaller==null) {
						return;
					}
				} catch (final InterruptedException e) {
				}
			}
		}
		totaller.removeObserver(this);
	}

	@Override
	public void fetchMissingNodes(final RecordObserver observer, final ReportGroup searchGroup) {
		// The group is turned into its logical path before the fetch.
		fetchMissingNodes(observer, GroupPathUtil.getLogicalGroupPath(searchGroup));
	}

	/**
	 * Drill-down documents forward to the root, which owns the tree. The root re-requests the tree
	 * for a path whose group is absent or has missing subgroups, after its ancestors.
	 */
	private void fetchMissingNodes(final RecordObserver observer, final int[] searchGroupPath) {
		if (parent!=null) {
			parent.fetchMissingNodes(observer, searchGroupPath);
		} else {
			fetchMissingAncestorNodes(searchGroupPath);
			final ReportGroup rootGroup = totaller.getGroup(searchGroupPath);
			if (rootGroup==null || rootGroup.hasMissingSubgroup()) {
				if (!totaller.isFinished()) {
					waitForTotaller();
				}
				totaller.finished(false);
				totaller.restart();
				requestTotaller(observer, searchGroupPath);
			}
		}
	}

	/**
	 * Drops the last path element and recurses, so ancestors are fetched from the top down:
	 * {2,5,1} checks {2} first, then {2,5}, and the caller checks {2,5,1}.
	 */
	private void fetchMissingAncestorNodes(final int searchGroupPath[]) {
		if (searchGroupPath!=null && searchGroupPath.length>1) {
			final int searchGroupPath_[] = new int[searchGroupPath.length-1];
			for (int i = 0; i<searchGroupPath.length-1; i++) {
				searchGroupPath_[i] = searchGroupPath[i];
			}
			fetchMissingNodes(this, searchGroupPath_);
		}
	}

	@Override
	public ReportGroup getGroup(final int[] logicalGroupPath) {
		if (parent!=null) {
			return parent.getGroup(logicalGroupPath);
		} else if (totaller==null) {
			return null;
		} else {
			return totaller.getGroup(logicalGroupPath);
		}
	}

	@Override
	public ReportGroup getGroupForChart(int pageN, final int x, final int y) {
		pageN -= pageNOffset;
		final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
		request.drillDownOnChart(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), pageN, x, y);
		return getDocGroup(request);
	}

	@Override
	public ReportGroup getGroupForMap(int pageN, final int x, final int y) {
		pageN -= pageNOffset;
		final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
		request.drillDownOnMap(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), pageN, x, y);
		return getDocGroup(request);
	}

	/**
	 * A reply with no group path or an empty one yields null; otherwise a new group bound to this
	 * document is built from the reply.
	 */
	private ReportGroup getDocGroup(final RecordRequest request) {
		final ServerMessage message = askServer(request);
		if (message==null) {
			return null;
		} else if (message.getGroupPath()!=null && message.getGroupPath().length!=0) {
			return new ReportGroup(message.getGroupName(), message.getGroupPath(), this);
		} else {
			return null;
		}
	}

	@Override
	public ReportGroup getCurrentGroup() {
		return drillDownGroup;
	}

	@Override
	public boolean canExport(final int pageN) {
		return reportChannel.canExport() &&
			(subreportID==null || reportChannel.canExportSubreport()) &&
			(drillDownGroup==null || reportChannel.canExportDrillDown());
	}

	@Override
	public String getExportInfo(final int pageN, final String exportFormatName, final String exportInfoType) {
		final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
		request.getExportInfo(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), exportFormatName, exportInfoType);
		StringResultConsumer stringResultConsumer = new StringResultConsumer(reportClient, jobObserver, reportChannel);
		stringResultConsumer.addObserver(this);
		stringResultConsumer.setShowErrors(isLastDocument);
		reportChannel.startRequest(request, stringResultConsumer);
		stringResultConsumer = (StringResultConsumer)waitForServerMessage(stringResultConsumer);
		if (stringResultConsumer==null || stringResultConsumer.getEMErrorCode()!=RecordConsumer.noError || stringResultConsumer.wasCancelled()) {
			return null;
		} else {
			return stringResultConsumer.getStringResult();
		}
	}

	@Override
	public void exportToFile(final int pageN, final int exportFormatN, final int startPageN, final int endPageN, final File destinationFile) {
		final CoreStrings coreStrings = reportClient.getCoreStrings();
		final RecordRequest exportRequest = new RecordRequest(reportClient, getClientCapability());
		exportRequest.export(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), exportFormatN, startPageN, endPageN);
		ExportFile exportFile = new ExportFile(reportClient, jobObserver, reportChannel, destinationFile);
		exportFile.addObserver(this);
		exportFile.setShowErrors(isLastDocument);
		reportChannel.startRequest(exportRequest, exportFile);
		exportFile =(ExportFile)waitForServerMessage(exportFile);
		if (exportFile!=null && exportFile.getEMErrorCode()==RecordConsumer.noError && !exportFile.wasCancelled()) {
			reportClient.showNormalMessage(coreStrings.exportCompleted);
		}
	}

	/**
	 * Unlike askServer, a result without content is still returned as long as it carries no error
	 * code.
	 */
	private ServerMessage waitForServerMessage(final ServerMessage serverMessage_) {
		for (;;) {
			synchronized (this) {
				if (serverMessage_.isFinished() || serverMessage_.wasCancelled()) {
					break;
				}
				try {
					wait();
				} catch (final InterruptedException e) {
				}
			}
		}
		serverMessage_.removeObserver(this);
		if (serverMessage_.getEMErrorCode()==RecordConsumer.noError) {
			return serverMessage_;
		}
		if (serverMessage_.getEMErrorCode()==RecordConsumer.serverResetJob) {
			reportClient.reset();
		} else if (serverMessage_.getEMErrorCode()==RecordConsumer.serverMustPrompt) {
			reportClient.restart();
		}
		return null;
	}

	@Override
	public void exportToBrowser(final int pageN, final int exportFormatN, final int startPageN, final int endPageN) {
		if (reportClient.getDocumentURL()!=null) {
			final RecordRequest request = new RecordRequest(reportClient, getClientCapability());
			request.export(subreportID, GroupPathUtil.getLogicalGroupPath(drillDownGroup), exportFormatN, startPageN, endPageN);
			final String exportStreamDefinition = reportChannel.getExportStreamDefinition(request);
			if (exportStreamDefinition!=null) {
				try {
					reportClient.showDocument(new URL(exportStreamDefinition), "_blank");
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean getHasGroupTree(final int pageN) {
		return hasGroupTree;
	}

	@Override
	public void setHasGroupTree(final boolean hasGroupTree_) {
		hasGroupTree = hasGroupTree_;
	}

	@Override
	public String getObserverName() {
		return "UniDocument #"+documentN;
	}

	@Override
	public synchronized void recordUpdate(final RecordConsumer observed) {
		notifyAll();
	}

	/**
	 * Shared by all documents and used only to number watcher names.
	 */
	static int nextWatcherN = 1;

	/**
	 * One-shot observer for background page reads started by getPage.
	 */
	private class PageWatcher implements RecordObserver {
		private final RecordObserver observer;
		private final ReportPage page;
		private final int pageN;
		private final int watcherN = nextWatcherN++;

		public PageWatcher(final RecordObserver observer_, final ReportPage page_, final int pageN_) {
			observer = observer_;
			page = page_;
			pageN = pageN_;
		}

		@Override
		public String getObserverName() {
			return "PageWatcher #"+watcherN;
		}

		@Override
		public void recordUpdate(final RecordConsumer observed) {
			// Detaching first means the first update is the only one handled here; later ones
			// reach the caller's observer attached by delayedPageUpdate.
			page.removeObserver(this);
			delayedPageUpdate(observer, page, pageN);
		}
	}
}
