/*
 * Ordered list of string entries read from and written to a record archive. create starts it
 * empty. loadOptional appends entries only when the current record still has bytes. save writes
 * the count followed by each string.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SofaViewpoint {
    private final List<String> entries;

    static SofaViewpoint create() {
        ArrayList arrayList = new ArrayList();
        return new SofaViewpoint(arrayList);
    }

    private SofaViewpoint(List<String> list) {
        this.entries = list;
    }

    /**
     * Returns true only when entries were read; calling it again appends to the entries already
     * held.
     */
    boolean loadOptional(ITslvInputRecordArchive archive)
        throws ArchiveException
    {
        boolean entriesLoaded = false;
        if(archive.getNBytesLeftInRecord() > 0)
        {
            loadEntries(archive);
            entriesLoaded = true;
        }
        return entriesLoaded;
     }

    private void loadEntries(ITslvInputRecordArchive archive)
        throws ArchiveException
    {
        // The count is an unsigned 16-bit value, matching what writeEntries stores.
        int numEntries = archive.loadInt16u();
        for(int i = 0; i < numEntries; i++)
        {
            String entry = archive.loadString();
            entries.add(entry);
        }
     }
     
    void save(ITslvOutputRecordArchive archive)
        throws ArchiveException
    {
        writeEntries(archive);
    }

    private void writeEntries(ITslvOutputRecordArchive archive) 
        throws ArchiveException
    {
        archive.storeInt16u(entries.size());
        // Writes each string in list order, which is the order loadEntries appends them on
        // reading.
        for(Iterator entryItt = entries.iterator(); entryItt.hasNext(); archive.storeString((String) entryItt.next()));
    }

}
