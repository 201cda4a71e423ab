/*
 * Keeps an ordered list of save-history groups, each holding a saved date, build version, print
 * engine, OS and architecture. The save-recording method builds a group from the current time and
 * JVM system properties. It then either refreshes the saved date of the newest group from the same
 * environment or appends the new group, so repeated saves from one environment collapse into one
 * entry. The list is written to and read from a record archive as an opening record, a group
 * count, the groups and a closing record. It can also be dumped to the debug log, and the newest
 * group's print engine can be read back.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.VersionInfo;
import com.jalrolor.reports.common.archive.ArchiveException;
import com.jalrolor.reports.common.archive.ITslvInputRecordArchive;
import com.jalrolor.reports.common.archive.ITslvOutputRecordArchive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DocHistory
{
    /**
     * Written only by the dump method, and only when debug logging is enabled.
     */
    private static Logger if_ = LogManager.getLogger("com.jalrolor.reports.reportdefinition.DocHistory");
    /**
     * DocHistoryGroup instances in insertion order, oldest first and newest last; the backward
     * search and the print-engine lookup both rely on this order.
     */
    private ArrayList a;
    
    public DocHistory() {
        this.a = new ArrayList();
    }
    
    // Finds the most recent group with the same build version, print engine, OS and architecture.
    private DocHistoryGroup if_(final DocHistoryGroup docHistoryGroup) {
        DocHistoryGroup matchingGroup = null;
        // Walks from the end so the newest match is returned: if groups 0 and 2 both match, group
        // 2 wins. The result is null for an empty list or when no group matches.
        for (final ListIterator listIterator = this.a.listIterator(this.a.size()); listIterator.hasPrevious(); ) {
            final DocHistoryGroup docHistoryGroup2 = (DocHistoryGroup)listIterator.previous();
            // All four items must be equal; a group that differs only in saved date counts as the
            // same environment.
            if (docHistoryGroup2.a("Build Version").a().equals(docHistoryGroup.a("Build Version").a())) {
                if (docHistoryGroup2.a("Print Engine").a().equals(docHistoryGroup.a("Print Engine").a())) {
                    if (docHistoryGroup2.a("OS").a().equals(docHistoryGroup.a("OS").a())) {
                        if (docHistoryGroup2.a("Architecture").a().equals(docHistoryGroup.a("Architecture").a())) {
                            matchingGroup = docHistoryGroup2;
                            break;
                        }
                    }
                }
            }
        }
        return matchingGroup;
    }
    
    /**
     * Changes only the Saved Date item of an existing group in place; the group keeps its position
     * in the list.
     */
    private void a(final DocHistoryGroup docHistoryGroup, final String s) {
        docHistoryGroup.a("Saved Date").a(s);
    }
    
    // Records a save; if a matching group already exists only its saved date is updated.
    public boolean a(final VersionInfo versionInfo) throws ArchiveException {
        final DocHistoryGroup docHistoryGroup = new DocHistoryGroup();
        final Date date = new Date();
        // Formatted in the JVM's default locale and time zone, with a zone abbreviation at the
        // end, so the text depends on where the save ran.
        docHistoryGroup.a("Saved Date", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(date));
        docHistoryGroup.a("Build Version", "");
        docHistoryGroup.a("Print Engine", "JRC-CR12-Gemini");
        // os.name and os.arch come from JVM system properties, so a document saved on another
        // machine or JVM usually starts a new group.
        docHistoryGroup.a("OS", System.getProperty("os.name"));
        docHistoryGroup.a("Architecture", System.getProperty("os.arch"));
        boolean addGroup = true;
        // The lookup happens before any add, so the new group is never compared against itself.
        final DocHistoryGroup matchingGroup = this.if_(docHistoryGroup);
        if (matchingGroup != null) {
            this.a(matchingGroup, docHistoryGroup.a("Saved Date").a());
        }
        else {
            // Either branch yields true, because ArrayList.add always returns true.
            addGroup = this.a.add(docHistoryGroup);
        }
        return addGroup;
    }
    
    /**
     * Read-only view backed by the live list: later additions show through it, and attempts to
     * modify it throw UnsupportedOperationException.
     */
    public List a() {
        return Collections.unmodifiableList(this.a);
    }
    
    /**
     * Appends without the environment check, so groups added this way may repeat an environment
     * that is already recorded.
     */
    public boolean a(final DocHistoryGroup docHistoryGroup) {
        return this.a.add(docHistoryGroup);
    }
    
    /**
     * The write order is opening record, group count, each group in list order, then closing
     * record; the reading method expects exactly this sequence.
     */
    public void a(final ITslvOutputRecordArchive tslvOutputRecordArchive) throws ArchiveException {
        tslvOutputRecordArchive.a(379, 1792, 1);
        // The count is written before the groups so the reader knows how many to read back.
        tslvOutputRecordArchive.byte_(this.a.size());
        tslvOutputRecordArchive.if__3();
        final ListIterator listIterator = this.a.listIterator();
        while (listIterator.hasNext()) {
            final DocHistoryGroup docHistoryGroup = (DocHistoryGroup)listIterator.next();
            docHistoryGroup.a(tslvOutputRecordArchive);
        }
        tslvOutputRecordArchive.a(380, 1792, 0);
        tslvOutputRecordArchive.if__3();
    }
    
    /**
     * Appends to the current contents rather than replacing them, so reading into a non-empty
     * history keeps the existing groups.
     */
    public void a(final ITslvInputRecordArchive tslvInputRecordArchive) throws ArchiveException {
        int count;
        // The count is read before if__2 is called, as the comma expression orders it; a count of
        // zero or less reads no groups.
        for (count = tslvInputRecordArchive.else__2(), tslvInputRecordArchive.if__2(); count > 0; --count) {
            final DocHistoryGroup docHistoryGroup = new DocHistoryGroup();
            docHistoryGroup.a(tslvInputRecordArchive);
            this.a.add(docHistoryGroup);
        }
        // After the last group the next record must be the closing record that the writer emits.
        tslvInputRecordArchive.a(380, 1792, 101);
        tslvInputRecordArchive.if__2();
    }
    
    /**
     * The argument only labels the heading line; each group logs its own items through the same
     * logger.
     */
    public void a(final String s) {
        if (DocHistory.if_.isDebugEnabled()) {
            DocHistory.if_.debug("Document Save History: " + s);
        }
        final ListIterator listIterator = this.a.listIterator();
        while (listIterator.hasNext()) {
            if (DocHistory.if_.isDebugEnabled()) {
                // nextIndex is taken before next(), so the printed index matches the group logged
                // just below: the first group is 0.
                DocHistory.if_.debug("\tHistory Group: " + listIterator.nextIndex());
            }
            final DocHistoryGroup docHistoryGroup = (DocHistoryGroup)listIterator.next();
            docHistoryGroup.a(DocHistory.if_);
        }
    }
    
    /**
     * Only the newest group is examined. The result is null when the history is empty or when that
     * group has no Print Engine item.
     */
    String if__2() {
        String printEngine = null;
        if (this.a != null && this.a.size() != 0) {
            final DocHistoryItem docHistoryItem = ((DocHistoryGroup)this.a.get(this.a.size() - 1)).a("Print Engine");
            if (docHistoryItem == null) {
                return null;
            }
            printEngine = docHistoryItem.a();
        }
        return printEngine;
    }
}
