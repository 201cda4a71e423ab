/*
 * Gives a read-only connection-manager view over the connection list held by a DataFoundation.
 * Each call reads that live list, so additions and removals made elsewhere show up at once.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.datafoundation.interfaces.IDFConnection;
import com.dranetor.reports.datafoundation.interfaces.IDFConnectionManager;

import java.util.Iterator;

public class DFConnectionCollection implements IDFConnectionManager {
    private DataFoundation dataFoundation;

    protected DFConnectionCollection(DataFoundation dataFoundation) {
        this.dataFoundation = dataFoundation;
    }

    @Override
    public boolean contains(IDFConnection connection) {
        return this.dataFoundation.connections.contains(connection);
    }

    @Override
    public IDFConnection getByName(String name) {
        Iterator it = this.dataFoundation.connections.iterator();
        while (it.hasNext()) {
            IDFConnection connection = (DFConnection) it.next();
            if (connection.getName().equals(name)) {
                return connection;
            }
        }
        return null;
    }

    @Override
    public Iterator<IDFConnection> iterator() {
        return (Iterator<IDFConnection>) (Iterator) this.dataFoundation.connections.iterator();
    }

    @Override
    public int size() {
        return this.dataFoundation.connections.size();
    }
}
