/*
 * Records which clone matches each original connection, table and field, so later steps can swap
 * references from originals to clones. Each map is keyed by the original's hashCode boxed as an
 * Integer, not by the object itself, so the ById lookups match only when given that same hash
 * code. Adding a table also adds its fields, paired by iteration order. Entries must be added
 * before they are looked up; a get for an unregistered original returns null.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.datafoundation.exceptions.DFConnectionClosedException;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class CloneHelper {

    /**
     * Two originals with the same hash code share a key, so the later put replaces the earlier
     * clone.
     */
    private HashMap<Integer, DFConnection> clonedConnections = new HashMap<Integer,DFConnection>();
    private HashMap<Integer, IDFTable> clonedTables = new HashMap<Integer,IDFTable>();
    private HashMap<Integer,IDFField> clonedFields = new HashMap<Integer,IDFField>();
    private static Logger log = Logger.getLogger(CloneHelper.class);

    protected CloneHelper() {}

    protected void addClonedConnection(DFConnection originalInfo, DFConnection clonedInfo) {
        clonedConnections.put(new Integer(originalInfo.hashCode()), clonedInfo);
    }

    protected DFConnection getClonedConnection(IDFConnection originalInfo) {
        return clonedConnections.get(new Integer(originalInfo.hashCode()));
    }

    /**
     * originalId must be the original connection's hashCode, as used by addClonedConnection.
     */
    protected DFConnection getClonedConnectionById(int originalId) {
        return clonedConnections.get(new Integer(originalId));
    }

    /**
     * The table entry is stored before reading fields, so it is kept even if getFields throws.
     */
    protected void addClonedTable(IDFTable originalInfo, IDFTable clonedInfo){
        clonedTables.put(new Integer(originalInfo.hashCode()), clonedInfo);

        try {
            Iterator itOriginalFields = originalInfo.getFields().iterator();
            Iterator itClonedFields = clonedInfo.getFields().iterator();
            // Fields are paired by position and pairing stops at the shorter list; for example, 3
            // original fields and 2 cloned ones map only the first two.
            while (itOriginalFields.hasNext() && itClonedFields.hasNext()) {
                IDFField originalField = (IDFField) itOriginalFields.next();
                IDFField clonedField = (IDFField) itClonedFields.next();
                clonedFields.put(new Integer(originalField.hashCode()), clonedField);
            }
        } catch (DFConnectionClosedException dfcce) {
            // ignored: the connection is already closed
        } catch (DFException dfe) {
            // Other failures are only logged; field pairs stored before the failure stay in the
            // map.
            log.error("CloneHelper.addClonedTable() - failed to call getFields() on IDFTable object.", dfe);
        }
    }

    protected IDFTable getClonedTable(IDFTable originalInfo) {
        return clonedTables.get(new Integer(originalInfo.hashCode()));
    }

    protected IDFField getClonedField(IDFField originalInfo) {
        return clonedFields.get(new Integer(originalInfo.hashCode()));
    }

    /**
     * As with connections, originalId must be the original field's hashCode.
     */
    protected IDFField getClonedFieldById(int originalId) {
        return clonedFields.get(new Integer(originalId));
    }
}
