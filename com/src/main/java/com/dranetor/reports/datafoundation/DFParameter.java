/*
 * Describes a report parameter: names, description, value types, nullability, range and
 * multi-value flags, size, direction, a current value and a list of default values. Constructors
 * turn null strings, types and direction into the defaults set by the no-argument constructor.
 * update merges another parameter's defaults and reports whether anything differed, and clone
 * makes a copy with fresh value wrappers. For persistence, saveTo registers the object, saveRecord
 * writes every property and then each default value in a fixed order, and readParameter reads the
 * record header, registers the object, and calls loadRecord to read the same keys in the same
 * order.
 */
package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.CompareOptions;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFParameterValue;
import com.dranetor.reports.datafoundation.utility.DFFileFormat;
import com.dranetor.reports.datafoundation.utility.DFLoadState;
import com.dranetor.reports.datafoundation.utility.DFSaveState;
import com.dranetor.reports.datafoundation.utility.IDFPersist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public final class DFParameter implements IDFParameter, IDFPersist {
   /**
    * Current value. It stays null unless set through setValue or the constructor that takes a
    * value; clone and compare handle the null case.
    */
   private IDFParameterValue value;
   /**
    * May be null. getDefaultValues replaces null with an empty list, saveRecord writes a count of
    * zero for null, and loadRecord always creates a list.
    */
   private List<IDFParameterValue> defaultValues;
   private String name;
   private String fullName;
   private String description;
   private ValueType baseValueType;
   private ValueType fullValueType;
   private boolean nullable;
   private boolean allowRanges;
   private boolean allowMultipleValues;
   private int fieldSize;
   private IDFParameter.ParameterDirection direction;
   private static final String NAME_KEY = "Name";
   private static final String FULL_NAME_KEY = "FullName";
   private static final String DESCRIPTION_KEY = "Description";
   private static final String IS_NULLABLE_KEY = "IsNullable";
   private static final String FIELD_SIZE_KEY = "FieldSize";
   private static final String BASE_VALUE_TYPE_KEY = "BaseValueType";
   private static final String FULL_VALUE_TYPE_KEY = "FullValueType";
   private static final String IS_CONSTANT_KEY = "IsConstant";
   private static final String IS_RECURRING_KEY = "IsRecurring";
   private static final String NUM_OF_DEFAULTS_KEY = "NumOfDefaults";
   private static final String DIRECTION_KEY = "Direction";
   private static final String ALLOW_RANGES_KEY = "AllowRanges";
   private static final String ALLOW_MULTIPLE_VALUES_KEY = "AllowMultipleValues";
   public static final String FORMULA_PREFIX = "?";
   private static Logger log = Logger.getLogger(DFParameter.class);

   /**
    * Base state for the other constructors, copyParameter and readParameter: empty strings,
    * nullable true, ranges and multiple values off, size zero, unknown value types and direction,
    * and no value or default list.
    */
   protected DFParameter() {
      this.direction = IDFParameter.ParameterDirection.Unknown;
      this.name = "";
      this.fullName = "";
      this.description = "";
      this.nullable = true;
      this.allowRanges = false;
      this.allowMultipleValues = false;
      this.fieldSize = 0;
      this.defaultValues = null;
      this.baseValueType = ValueType.unknown;
      this.fullValueType = ValueType.unknown;
      this.value = null;
      this.direction = IDFParameter.ParameterDirection.Unknown;
   }

   /**
    * Null name, full name, description, value types or direction keep the defaults from this().
    * The default list is stored as the same reference, so later changes through the caller's list
    * show up here. The current value always starts null.
    */
   public DFParameter(String name, String fullName, String description, ValueType baseValueType, ValueType fullValueType, boolean nullable, boolean allowRanges, boolean allowMultipleValues, int fieldSize, List<IDFParameterValue> defaultValues, IDFParameter.ParameterDirection direction) {
      this();
      if(null != name) {
         this.name = name;
      }

      if(null != fullName) {
         this.fullName = fullName;
      }

      if(null != description) {
         this.description = description;
      }

      if(null != baseValueType) {
         this.baseValueType = baseValueType;
      }

      if(null != fullValueType) {
         this.fullValueType = fullValueType;
      }

      this.nullable = nullable;
      this.allowRanges = allowRanges;
      this.allowMultipleValues = allowMultipleValues;
      this.fieldSize = fieldSize;
      this.defaultValues = defaultValues;
      this.value = null;
      if(null != direction) {
         this.direction = direction;
      }

   }

   /**
    * Unlike the other public constructor, fieldSize comes before the two flags here. The direction
    * is always Input and the given value is attached.
    */
   public DFParameter(String name, String fullName, String description, ValueType baseValueType, ValueType fullValueType, boolean nullable, int fieldSize, boolean allowRanges, boolean allowMultipleValues, DFParameterValue value, List<IDFParameterValue> defaultValues) {
      this(name, fullName, description, baseValueType, fullValueType, nullable, allowRanges, allowMultipleValues, fieldSize, defaultValues, IDFParameter.ParameterDirection.Input);
      this.value = value;
   }

   /**
    * Always false; saveRecord writes this fixed value and loadRecord reads and drops the stored
    * one.
    */
   public boolean isRecurring() {
      return false;
   }

   /**
    * Always true; saveRecord writes this fixed value and loadRecord reads and drops the stored
    * one.
    */
   public boolean isConstant() {
      return true;
   }

   public boolean getIsNullable() {
      return this.nullable;
   }

   public boolean getAllowRanges() {
      return this.allowRanges;
   }

   public boolean getAllowMultipleValues() {
      return this.allowMultipleValues;
   }

   public String getName() {
      return this.name;
   }

   public String getFullName() {
      return this.fullName;
   }

   public IDFParameter.ParameterDirection getDirection() {
      return this.direction;
   }

   public String getDescription() {
      return this.description;
   }

   public ValueType getBaseValueType() {
      return this.baseValueType;
   }

   public ValueType getFullValueType() {
      return this.fullValueType;
   }

   public IDFParameterValue getValue() {
      return this.value;
   }

   public FieldKey getFieldKey() {
      // The key uses the full name, not the short name.
      return new FieldKey(FieldDefinitionType.parameterField, this.getFullName());
   }

   /**
    * Returns the stored list itself, creating and keeping an empty one when it is null, so callers
    * can add defaults through the result. After this call, update no longer sees this parameter's
    * list as null.
    */
   public List<IDFParameterValue> getDefaultValues() {
      if(null == this.defaultValues) {
         this.defaultValues = new ArrayList();
      }

      return this.defaultValues;
   }

   public void setName(String name) {
      // The non-null check runs only when assertions are enabled; otherwise a null is stored as
      // given.
      assert name != null;

      this.name = name;
   }

   public void setFullName(String fullName) {
      assert fullName != null;

      this.fullName = fullName;
   }

   public void setDescription(String description) {
      assert description != null;

      this.description = description;
   }

   public void setBaseValueType(ValueType baseValueType) {
      assert baseValueType != null;

      this.baseValueType = baseValueType;
   }

   public void setFullValueType(ValueType fullValueType) {
      assert fullValueType != null;

      this.fullValueType = fullValueType;
   }

   public void setValue(IDFParameterValue value) {
      assert value != null;

      this.value = value;
   }

   public void setDefaultValues(List<IDFParameterValue> defaultValues) {
      this.defaultValues = defaultValues;
   }

   public void setFieldSize(int fieldSize) {
      this.fieldSize = fieldSize;
   }

   public void setIsNullable(boolean nullable) {
      this.nullable = nullable;
   }

   public void setAllowRanges(boolean allowRanges) {
      this.allowRanges = allowRanges;
   }

   public void setAllowMultipleValues(boolean allowMultipleValues) {
      this.allowMultipleValues = allowMultipleValues;
   }

   /**
    * Adopts only the other parameter's default list; it changes no other property. It returns true
    * when the checked properties or the defaults differ. The checked properties are this name
    * against the other's full name, plus description, both value types, nullability and size. A
    * null argument is logged and ends in NullPointerException.
    */
   public boolean update(IDFParameter other) throws DFException {
      if(other == null) {
         log.error("DFParameter.update() - otherParameter is null.");
         throw new NullPointerException();
      } else {
         String otherFullName = other.getFullName();
         String otherDescription = other.getDescription();
         ValueType otherBaseValueType = other.getBaseValueType();
         ValueType otherFullValueType = other.getFullValueType();
         boolean otherNullable = other.getIsNullable();
         int otherFieldSize = other.getFieldSize();
         boolean unchanged = this.name.equals(otherFullName) && this.description.equals(otherDescription) && this.baseValueType.equals(otherBaseValueType) && this.fullValueType.equals(otherFullValueType) && this.nullable == otherNullable && this.fieldSize == otherFieldSize;
         List otherDefaultValues = other.getDefaultValues();
         // If both lists are null, the result depends only on the property check.
         if(null == this.defaultValues && null == otherDefaultValues) {
            return unchanged == false;
         } else if(null == this.defaultValues && null != otherDefaultValues) {
            this.defaultValues = otherDefaultValues;
            return true;
         } else if(null != this.defaultValues && null == otherDefaultValues) {
            this.defaultValues = null;
            return true;
         } else {
            assert otherDefaultValues != null;

            // Lists of different length count as a change at once. For lists of the same length,
            // each pair of elements is compared in order, and the other list is adopted even when
            // nothing changed. For example, defaults [1, 2] against [1, 3] with equal properties
            // gives true.
            if(this.defaultValues.size() != otherDefaultValues.size()) {
               this.defaultValues = otherDefaultValues;
               return true;
            } else {
               for(int i = 0; i < this.defaultValues.size(); ++i) {
                  if(!this.defaultValues.get(i).equals(otherDefaultValues.get(i))) {
                     unchanged = false;
                  }
               }

               this.defaultValues = otherDefaultValues;
               return unchanged == false;
            }
         }
      }
   }

   public int getFieldSize() {
      return this.fieldSize;
   }

   /**
    * Builds the formula reference as braces around "?" and the name; for example, name "Region"
    * gives "{?Region}".
    */
   public String getFormulaForm() {
      StringBuilder builder = new StringBuilder("{");
      builder.append("?");
      builder.append(this.getName());
      builder.append("}");
      return builder.toString();
   }

   public FormulaValueType getFormulaValueType() {
      // The formula type is derived from the full value type, not the base one.
      return FormulaValueType.getMostAppropriateFormulaValueType(this.fullValueType);
   }

   /**
    * Lists only name, description, nullability, the fixed constant and recurring flags, and size;
    * full name, value types, direction and values are left out.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("Parameter:");
      builder.append("<name=" + this.name + ">");
      builder.append("<description=" + this.description + ">");
      builder.append("<isNullable=" + this.nullable + ">");
      builder.append("<isConstant=true>");
      builder.append("<isRecurring=false>");
      builder.append("<fieldSize=" + this.fieldSize + ">");
      return builder.toString();
   }

   public IDFParameter clone() {
      return this.copyParameter();
   }

   /**
    * Starts from the no-argument constructor and copies every property. The current value and each
    * default get new DFParameterValue wrappers around the same underlying values. A null default
    * list stays null in the copy.
    */
   protected DFParameter copyParameter() {
      DFParameter copy = new DFParameter();
      copy.name = this.name;
      copy.fullName = this.fullName;
      copy.description = this.description;
      copy.baseValueType = this.baseValueType;
      copy.fieldSize = this.fieldSize;
      copy.fullValueType = this.fullValueType;
      copy.nullable = this.nullable;
      copy.allowRanges = this.allowRanges;
      copy.allowMultipleValues = this.allowMultipleValues;
      copy.direction = this.direction;
      if(null != this.value) {
         copy.value = new DFParameterValue(this.value.getValue());
      }

      List source = this.defaultValues;
      if(null != source) {
         ArrayList copies = new ArrayList(source.size());

         for(int i = 0; i < source.size(); ++i) {
            copies.add(new DFParameterValue(((IDFParameterValue)source.get(i)).getValue()));
         }

         copy.setDefaultValues(copies);
      }

      return copy;
   }

   public void saveRecord(IOutputRecordArchive archive, DFSaveState state) throws ArchiveException, SaveLoadException {
      // Writes the properties in a fixed order that loadRecord reads back one for one, then the
      // number of defaults, then each default value. The object id comes from the save state, so
      // saveTo must register this parameter first.
      archive.startRecord(DFFileFormat.PARAMETER_RECORD, 2305, 4, state.getObjectId(this));
      archive.storeString("Name", this.name);
      archive.storeString("FullName", this.fullName);
      archive.storeString("Description", this.description);
      archive.storeInt32("FieldSize", this.fieldSize);
      archive.storeBoolean("IsConstant", true);
      archive.storeBoolean("IsRecurring", false);
      archive.storeBoolean("IsNullable", this.nullable);
      archive.storeInt32("BaseValueType", this.baseValueType.value());
      archive.storeInt32("FullValueType", this.fullValueType.value());
      archive.storeEnum("Direction", this.direction.value(), null);
      archive.storeBoolean("AllowRanges", this.allowRanges);
      archive.storeBoolean("AllowMultipleValues", this.allowMultipleValues);
      // A null default list and an empty one both write a count of zero, so both load back as an
      // empty list.
      if(null == this.defaultValues) {
         archive.storeInt32("NumOfDefaults", 0);
      } else {
         archive.storeInt32("NumOfDefaults", this.defaultValues.size());
      }

      if(null != this.defaultValues) {
         Iterator iterator = this.defaultValues.iterator();

         while(iterator.hasNext()) {
            IDFParameterValue defaultValue = (IDFParameterValue)iterator.next();
            DFFileFormat.saveValue(defaultValue.getValue(), state, archive);
         }
      }

      archive.endRecord();
   }

   /**
    * Reads the header of a parameter record and registers the new object under that record's id
    * before its body is read. loadRecord itself does not register, so this method is the entry
    * point for loading.
    */
   static DFParameter readParameter(IInputRecordArchive archive, DFLoadState state) throws ArchiveException, SaveLoadException {
      DFParameter parameter = new DFParameter();
      RecordInfo info = archive.readRecordHeader(DFFileFormat.PARAMETER_RECORD);
      state.registerObject(parameter, info.objectId);
      parameter.loadRecord(archive, info, state);
      return parameter;
   }

   public void loadRecord(IInputRecordArchive archive, RecordInfo info, DFLoadState state) throws ArchiveException, SaveLoadException {
      // Keys are read in exactly the order saveRecord writes them; a change to either method must
      // keep the two in step.
      this.name = archive.loadString("Name");
      this.fullName = archive.loadString("FullName");
      this.description = archive.loadString("Description");
      this.fieldSize = archive.loadInt32("FieldSize");
      // The stored constant and recurring flags are read only to move past them, because the
      // getters return fixed values.
      archive.loadBoolean("IsConstant");
      archive.loadBoolean("IsRecurring");
      this.nullable = archive.loadBoolean("IsNullable");
      this.baseValueType = ValueType.fromInt(archive.loadInt32("BaseValueType"));
      this.fullValueType = ValueType.fromInt(archive.loadInt32("FullValueType"));
      this.direction = IDFParameter.ParameterDirection.fromInt(archive.loadEnum("Direction", null));
      this.allowRanges = archive.loadBoolean("AllowRanges");
      this.allowMultipleValues = archive.loadBoolean("AllowMultipleValues");
      // A count of zero still yields an empty list, never null. Each default is read as a value
      // and wrapped in a new DFParameterValue.
      int count = archive.loadInt32("NumOfDefaults");
      this.defaultValues = new ArrayList(count);

      for(int i = 0; i < count; ++i) {
         CrystalValue loaded = DFFileFormat.loadValue(state, archive);
         DFParameterValue defaultValue = new DFParameterValue(loaded);
         this.defaultValues.add(defaultValue);
      }

      // Skips any data left in the record so the next read starts at the following record.
      archive.skipRestOfRecord();
   }

   public void saveTo(DFSaveState state) {
      state.registerObject(this);
   }

   /**
    * Compares name, then description (unless options is IgnoreDescriptionsAndConnectionNames),
    * current value, the two flags, nullability, size, direction and both value types, stopping at
    * the first difference. Full name and default values are not compared. options must be non-null
    * because equals is called on it.
    */
   public boolean compare(Object obj, CompareOptions options) {
      if(!(obj instanceof DFParameter)) {
         return false;
      } else {
         DFParameter other = (DFParameter)obj;
         if(!this.name.equals(other.name)) {
            return false;
         } else if(!options.equals(CompareOptions.IgnoreDescriptionsAndConnectionNames) && !this.description.equals(other.description)) {
            return false;
         } else if(!EqualsUtil.areEqual(this.value, other.value)) {
            return false;
         } else if(this.allowMultipleValues != other.allowMultipleValues || this.allowRanges != other.allowRanges || this.nullable != other.nullable || this.fieldSize != other.fieldSize) {
            return false;
         } else if(!EqualsUtil.areEqual(this.direction, other.direction)) {
            return false;
         } else if(!EqualsUtil.areEqual(this.baseValueType, other.baseValueType)) {
            return false;
         } else {
            return EqualsUtil.areEqual(this.fullValueType, other.fullValueType);
         }
      }
   }

   public boolean equals(Object obj) {
      return this.compare(obj, CompareOptions.Default);
   }

   /**
    * Starts at 17, and at each step multiplies the running hash by 37 and adds the next property's
    * hash. It uses the properties that equals compares except allowRanges, so parameters that are
    * equal under the default options get equal hashes.
    */
   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.name.hashCode();
      hash = 37 * hash + this.description.hashCode();
      hash = 37 * hash + EqualsUtil.getHashCode(this.value);
      hash = 37 * hash + EqualsUtil.getHashCode(this.allowMultipleValues);
      hash = 37 * hash + EqualsUtil.getHashCode(this.nullable);
      hash = 37 * hash + this.fieldSize;
      hash = 37 * hash + EqualsUtil.getHashCode(this.direction);
      hash = 37 * hash + EqualsUtil.getHashCode(this.baseValueType);
      hash = 37 * hash + EqualsUtil.getHashCode(this.fullValueType);
      return hash;
   }
}
