/*
 * Exposes the fields of one DFTable for lookup by name, membership test, iteration and counting.
 * It reads the table's fieldsByName map and fieldList directly and keeps no storage of its own.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFFieldManager;

import java.util.Iterator;

public class DFFieldCollection implements IDFFieldManager {
   private DFTable table;

   public DFFieldCollection(DFTable table) {
      this.table = table;
   }

   public IDFField getByName(String name) {
      return this.table.fieldsByName.get(name);
   }

   public boolean contains(IDFField field) {
      // Membership is decided by name alone, so a different field object with the same name counts
      // as contained.
      return this.table.fieldsByName.containsKey(field.getName());
   }

   public Iterator<IDFField> iterator() {
      return this.table.fieldList.iterator();
   }

   public int size() {
      return this.table.fieldList.size();
   }
}
