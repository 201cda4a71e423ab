/*
 * Represents a column of a data-foundation table: it holds its owning table and takes its name,
 * size, value types and flags from DFFieldBase, with the full name built from the table alias.
 * Fields compare property by property, optionally ignoring descriptions. They persist as one field
 * record: saveTo registers the field with the save state, saveRecord writes under the id that
 * state gives back, and loadRecord registers under the stored id before reading base data. A
 * static helper decides whether two value types are compatible under a loose or a strict rule.
 */
package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.IDFPersist;

public class DFField extends DFFieldBase implements IDFField, IDFPersist {
   /**
    * Owning table, fixed at construction; getTableAlias reads the alias from it on each call, so
    * the alias is never cached here.
    */
   private final IDFTable table;

   public DFField(IDFTable table, String name, String description, int fieldSize, ValueType valueType) {
      // The full name is the table alias, a dot, then the field name; for example, alias "Orders"
      // and name "Id" give "Orders.Id". The table must be non-null because getAlias is called on
      // it.
      super(table.getAlias() + "." + name, name, description, fieldSize, valueType);
      this.table = table;
   }

   /**
    * Only the table is set; every base property keeps what the no-argument base constructor gives
    * it until loadBase fills it.
    */
   DFField(IDFTable table) {
      this.table = table;
   }

   DFField(DFField other) {
      super(other);
      this.table = other.table;
   }

   /**
    * Copies the base properties of other but attaches the copy to a different table; the full name
    * is not rebuilt here from the new table's alias.
    */
   DFField(DFField other, IDFTable table) {
      super(other);
      this.table = table;
   }

   public IDFTable getTable() {
      return this.table;
   }

   public String getTableAlias() {
      return this.table.getAlias();
   }

   /**
    * Two fields match when full name, name, size, both value types and the constant and recurring
    * flags are equal; the description is compared only when options is not
    * IgnoreDescriptionsAndConnectionNames. The options argument must be non-null because equals is
    * called on it.
    */
   public boolean compare(Object obj, CompareOptions options) {
      if(obj == this) {
         return true;
      } else if(!(obj instanceof DFField)) {
         return false;
      } else {
         DFField other = (DFField)obj;
         boolean same = this.getFullName().equals(other.getFullName()) && this.getName().equals(other.getName()) && this.getFieldSize() == other.getFieldSize() && this.getBaseValueType().equals(other.getBaseValueType()) && this.getFullValueType().equals(other.getFullValueType()) && this.isConstant() == other.isConstant() && this.isRecurring() == other.isRecurring();
         // The description check runs only when everything else already matched, so a mismatch on
         // the other properties never reaches it.
         if(same && !options.equals(CompareOptions.IgnoreDescriptionsAndConnectionNames)) {
            same &= this.getDescription().equals(other.getDescription());
         }

         return same;
      }
   }

   public boolean equals(Object obj) {
      return this.compare(obj, CompareOptions.Default);
   }

   public void saveTo(DFSaveState state) {
      state.registerObject(this);
   }

   /**
    * The object id comes from the save state, so saveTo must have registered this field with the
    * same state first.
    */
   public void saveRecord(IOutputRecordArchive archive, DFSaveState state) throws ArchiveException, SaveLoadException {
      archive.startRecord(DFFileFormat.FIELD_RECORD, 2305, 4, state.getObjectId(this));
      this.saveBase(archive);
      archive.endRecord();
   }

   public void loadRecord(IInputRecordArchive archive, RecordInfo info, DFLoadState state) throws ArchiveException, SaveLoadException {
      // Registers the field under the record's id before reading its contents, then skips any data
      // left in the record so the next read starts at the following record.
      state.registerObject(this, info.objectId);
      this.loadBase(archive);
      archive.skipRestOfRecord();
   }

   // Checks whether two value types are compatible; the strict check allows fewer conversions.
   static boolean isCompatible(ValueType type, ValueType otherType, boolean strict) {
      // In loose mode, memo and string are accepted in either order, and memo or blob otherwise
      // only matches itself. Any other pair passes, so int32s against date returns true.
      if(!strict) {
         if(type == ValueType.memo && otherType == ValueType.string || type == ValueType.string && otherType == ValueType.memo) {
            return true;
         } else if(type != ValueType.memo && type != ValueType.blob && (otherType == ValueType.memo || otherType == ValueType.blob)) {
            return false;
         } else if((type == ValueType.blob || type == ValueType.memo) && otherType != type) {
            return false;
         } else {
            return type != ValueType.blob && otherType == ValueType.blob?false:true;
         }
      } else if(type == otherType) {
         return true;
      } else if(type == ValueType.memo && otherType == ValueType.string) {
         return true;
      } else if((type == ValueType.int8s || type == ValueType.int8u || type == ValueType.int16s || type == ValueType.int16u || type == ValueType.int32s || type == ValueType.int32u || type == ValueType.int64s || type == ValueType.int64u || type == ValueType.currency || type == ValueType.decimal || type == ValueType.number) && (otherType == ValueType.int8s || otherType == ValueType.int8u || otherType == ValueType.int16s || otherType == ValueType.int16u || otherType == ValueType.int32s || otherType == ValueType.int32u || otherType == ValueType.int64s || otherType == ValueType.int64u || otherType == ValueType.currency || otherType == ValueType.decimal || otherType == ValueType.number)) {
         return true;
      } else {
         return (type == ValueType.date || type == ValueType.dateTime) && (otherType == ValueType.date || otherType == ValueType.dateTime);
      }
   }
}
