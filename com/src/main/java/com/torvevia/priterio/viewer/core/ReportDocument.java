/*
 * Defines the common base of a report document. Static factories pick a concrete document type
 * from the number of report channels. The class holds the client, job observer, status, zoom,
 * option and capability state that every document shares. The shorter page-lookup overloads and
 * findLastPage only fill in defaults or a page number before calling the abstract six-argument
 * findPage. Subclasses supply paging, grouping, export and refresh, and may override the few
 * default behaviours defined here.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.io.File;
import java.util.Hashtable;

public abstract class ReportDocument implements RecordObserver {
    ReportClient reportClient;
    JobObserver jobObserver;
    private PropertyBag clientCapability;

    // Returns a ReportDocument for the given report channels, or null if there are none.
    public static ReportDocument getReportDocument(ReportClient reportClient,
    JobObserver jobObserver, ReportChannel[] reportChannels) {
        // A null array and an empty array are treated alike. A single channel goes to the
        // single-channel factory, so a one-element array yields the same document as passing that
        // channel directly.
        if (reportChannels == null || reportChannels.length==0) {
            return null;
        }
        else if (reportChannels.length == 1) {
            return getReportDocument(reportClient, jobObserver, reportChannels[0]);
        }
        else {
            // Two or more channels are wrapped together in one MultiDocument that receives the
            // whole array.
            return new MultiDocument(reportClient, jobObserver, reportChannels);
        }
    }

    // Returns a ReportDocument for a single report channel, or null if there is none.
    public static ReportDocument getReportDocument(ReportClient reportClient,
    JobObserver jobObserver, ReportChannel reportChannel) {
        if (reportChannel == null) {
            return null;
        }
        else {
            // Single-channel documents are always built with the fixed arguments 0 and true.
            return new UniDocument(reportClient, jobObserver, reportChannel, 0, true);
        }
    }

    ReportDocument(ReportClient reportClient, JobObserver jobObserver) {
        this.reportClient = reportClient;
        this.jobObserver = jobObserver;
    }

    public abstract void start();
    
    /**
     * Stays 0 until setDocumentID is called. ReportGroup.getGroupID uses it as the first part of
     * every group ID, so groups from documents left at 0 share that prefix.
     */
    int documentID = 0;
    public int getDocumentID() {
    	return documentID;
    }

    public abstract ReportChannel getReportChannel();

    /**
     * This version ignores pageN and returns getReportChannel(); getReportTitle(int) below follows
     * the same pattern unless a subclass overrides them.
     */
    public ReportChannel getReportChannel(int pageN) {
        return getReportChannel(); 
    }


    public void setDocumentID(int id) {
    	documentID = id;
    }
    
    public abstract String getReportName();
    public abstract String getReportTitle();
    
    public String getReportTitle(int pageN) {
        return getReportTitle(); 
    }
    public abstract String getServerParameters();

    public JobObserver getJobObserver() {
        return jobObserver;
    }
    
    DocumentStatus documentStatus;
    public void setDocumentStatus(DocumentStatus ds) {
        documentStatus = ds;
    }

    public abstract int getFirstPageN();
    public abstract int getLastPageN();
    public abstract boolean isLastPageNKnown();

    public abstract ReportDocument getDrillDownDocument(ReportGroup group);
    public abstract SubreportID getSubreportID(int pageN);
    public abstract ReportDocument getSubreportDocument(SubreportID subreportID);
    public abstract void close();

    public abstract String getSelectionFormula();
    /**
     * By default the formula is rejected by returning false; only a subclass that overrides these
     * overloads accepts one.
     */
    public boolean setSelectionFormula(int docOffset, String formula) {
        return false;
    }
    public boolean setSelectionFormula(String[] formula) {
        return false;
    }

    public abstract void changeSort(int pageN, SortSpecification sortSpec);
    public abstract void buildReportFieldList(int pageN, Hashtable<String, ReportField> reportFieldTable);
    public abstract ReportPage findPage(RecordObserver recordObserver, ReportGroup group);
    public abstract ReportPage findPage(RecordObserver recordObserver, String tabName, int iGroup);
    public abstract ReportPage findPage(RecordObserver recordObserver, String tabName, int iGroup, int[] path);
    /**
     * Renders the definition, fields and totallers, but leaves drill-down info off.
     */
    public ReportPage findPage(RecordObserver recordObserver, int pageN) {
        return findPage(recordObserver, pageN, true, true, true, false);
    }
    public abstract ReportPage findPage(RecordObserver recordObserver, int pageN,
                       boolean renderDefinition, boolean renderFields, boolean renderTotallers,
					   boolean renderDrillDownInfo);
    /**
     * Takes two steps: findLastPageN resolves the number, then the four-argument findPage renders
     * that page with the same defaults as any other page.
     */
    public ReportPage findLastPage(RecordObserver recordObserver) {
    	return findPage(recordObserver, findLastPageN(recordObserver));
    }

    public abstract int findLastPageN(RecordObserver recordObserver);
    public abstract ReportPage findPrintedPage
                                    (RecordObserver recordObserver, int pageN, 
                                     int printedPageNumbers[], 
                                     int groupPath[]);
    public abstract ReportPage findPrintedPage
                                    (RecordObserver recordObserver, int pageN, 
                                     int printedPageNumbers[]);

    public abstract ReportPage refresh
                                    (RecordObserver recordObserver, int pageN, 
                                     boolean forceRefresh);
    public abstract ReportPage interact(RecordObserver recordObserver, int pageN);
    public abstract void reset();
    public abstract void shutDown();

    public abstract TotallerTree[] getTotallers(RecordObserver recordObserver);
    public abstract void fetchMissingNodes(RecordObserver recordObserver, ReportGroup group);
    public abstract ReportGroup getGroup(int[] path);
    public abstract ReportGroup getGroupForChart(int iChart, int iLevel, int iGroup);
    public abstract ReportGroup getGroupForMap(int iChart, int iLevel, int iGroup);
    public abstract ReportGroup getCurrentGroup();

    public abstract boolean canExport(int exportFormat);
    public abstract void exportToFile(int startPageN, int endPageN, 
                                      int workerThreadN, int exportFormat, 
                                      File exportFile);
    public abstract void exportToBrowser
                                    (int startPageN, int endPageN, 
                                     int workerThreadN, int exportFormat);

    public abstract String getExportInfo(int exportFormat, String stringID, 
                                         String defaultValue);

    public ReportClient getReportClient() {
        return reportClient;
    }

    public abstract boolean getHasGroupTree(int groupName);

    /**
     * Does nothing here; the flag is not stored, and getHasGroupTree stays abstract.
     */
    public void setHasGroupTree(boolean hasGroupTree) 
    { 
    }

    boolean optionApplied = false;
    /**
     * Stores the mustRefresh argument as given, so a call with false clears a flag set earlier.
     */
    public void documentOptionApplied(boolean mustRefresh) 
    { 
        optionApplied = mustRefresh;
    }

    public boolean isDocumentOptionApplied() 
    {
        return optionApplied;
    }


    /**
     * Starts at 100; setZoomFactor stores any int without a range check.
     */
    int zoomFactor = 100;

    public void setZoomFactor(int zoomFactor) 
    { 
        this.zoomFactor = zoomFactor;
    }

    public int getZoomFactor() 
    { 
        return zoomFactor;
    }

    // Each document gets a sequence number used in its observer name.
    static private int NextDocumentN = 1;
    /**
     * Filled by the instance initializer below from the shared static counter, so the first
     * document built gets 1, the next gets 2, and so on; the counter only increases.
     */
    int documentN;
    {
        documentN = NextDocumentN++;
    }

    /**
     * For example, the third document built reports "ReportDocument #3".
     */
    public String getObserverName() {
        return "ReportDocument #"+documentN;
    }
    
    /**
     * An empty RecordObserver callback, so a document ignores record updates unless a subclass
     * overrides it.
     */
    public void recordUpdate(RecordConsumer recordConsumer) {
    }

    public void setClientCapability(PropertyBag pb) {
    	clientCapability = pb;
    }
    
    public PropertyBag getClientCapability() {
    	return clientCapability;
    }
}
