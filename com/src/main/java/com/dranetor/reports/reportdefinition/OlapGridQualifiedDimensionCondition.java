/*
 * Holds a condition on an OLAP dimension. It keeps a dimension, a dimension field, and either a
 * list of fields or, when that list is empty, a field name with a condition kind, plus an optional
 * parameter field. Instances come only from copy() or from load(), which starts from an empty
 * condition and fills it from one archive record. save() writes that record in the same order
 * loadFields() reads it. Every non-null field in the list has this condition registered as a
 * dependent, so dependeeChanged() can drop a field that is about to be deleted.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CDObjectWithDependencies;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OlapGridQualifiedDimensionCondition extends CDObjectWithDependencies implements IDependeeChangedListener
{

    /**
     * Convenience method to create a copy.
     *
     * @param rhs the object to copy.
     * @return a shallow copy of the item.
     */
    public static OlapGridQualifiedDimensionCondition copy(final OlapGridQualifiedDimensionCondition rhs) {
        // The dimension, dimension field and parameter references are shared with rhs, not
        // duplicated.
        final OlapGridQualifiedDimensionCondition lhs =
                new OlapGridQualifiedDimensionCondition(
                        rhs.getDimension(), rhs.getDimensionField(), rhs.conditionKind, rhs.fieldName, rhs.getParameter());

        // addAll() adds each field through the inner list, so the copy registers itself as a
        // dependent of every non-null field, just as rhs is.
        lhs.fields.addAll(rhs.fields);

        return lhs;
    }

    OlapDimensionFieldDefinition getDimensionField() {
        return dimensionField;
    }

    private String fieldName ; // only saved and loaded if the fields list is empty
    private ConditionKind conditionKind ; // only saved and loaded if the fields list is empty
    private OlapDimensionFieldDefinition dimensionField;
    /**
     * Changes to this list must go through DimensionFieldList so that dependent registration stays
     * in step with its contents.
     */
    private final OlapGridQualifiedDimensionCondition.DimensionFieldList fields = new OlapGridQualifiedDimensionCondition.DimensionFieldList();
    private SofaDimension dimension;
    private ParameterFieldDefinition parameter;

    private static OlapGridQualifiedDimensionCondition createEmpty() {
        // load() starts from this state. When the loaded record holds fields, fieldName stays null
        // and conditionKind stays fieldPath, because both are read only for an empty list.
        return new OlapGridQualifiedDimensionCondition(null, null, ConditionKind.fieldPath, null, null);
    }

    /**
     * Constructor is private; instances are created
     * through the static copy() and load() methods.
     */
    private OlapGridQualifiedDimensionCondition(final SofaDimension dim,
            final OlapDimensionFieldDefinition dimField,
            final OlapGridQualifiedDimensionCondition.ConditionKind kind,
            final String fldName,
            final ParameterFieldDefinition par) {
        this.dimension = dim;
        this.dimensionField = dimField;
        this.conditionKind = kind;
        this.fieldName = fldName;
        this.parameter = par;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class must match, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || !this.getClass().equals(o.getClass()))
            return false;
        else if (this == o)
            return true;

        final OlapGridQualifiedDimensionCondition other = (OlapGridQualifiedDimensionCondition) o;

        // Dimension, dimension field and parameter are compared by identity and the field name by
        // value. Fields compare element by element in list order.
        return this.dimension == other.dimension
                && this.dimensionField == other.dimensionField
                && this.conditionKind == other.conditionKind
                && (this.fieldName == null ? other.fieldName == null : this.fieldName.equals(other.fieldName))
                && this.fields.equals(other.fields)
                && this.parameter == other.parameter;
    }

    SofaDimension getDimension() {
        return dimension;
    }

    public String getParameterName() {
        return parameter == null ? null : parameter.getParameterName();
    }

    public ParameterFieldDefinition getParameter() {
        return parameter;
    }

    void setParameter(final ParameterFieldDefinition newParameter) {
        this.parameter = newParameter;
    }

    public boolean hasFields() {
        return this.fields.size() > 0;
    }

    boolean hasFieldItems() {
        return fields.size() > 0;
    }

    public int getFieldCount() {
        return fields.size();
    }

    public FieldDefinition getField(final int i) {
        return fields.get(i);
    }

    public String getFieldName() {
        return fieldName;
    }

    String getDimensionFieldName() {
        // This needs a non-null dimensionField, otherwise it throws NullPointerException.
        return dimensionField.getDimensionName();
    }

    public void collectDependencies(final Set<FieldDefinition> dependencies, final DependencyFieldSetOptions dependencyFieldSetOptions) {
        FieldDefinition.addToDependencySet(dimensionField, dependencies, dependencyFieldSetOptions);
        for (int i = 0, size = fields.size(); i < size; ++i)
            FieldDefinition.addToDependencySet(fields.get(i), dependencies, dependencyFieldSetOptions);
        FieldDefinition.addToDependencySet(parameter, dependencies, dependencyFieldSetOptions);
    }

    /**
     * Matches a database field whose recordset name equals the dimension field's name, raw or
     * normalized, and whose formula form contains ", level" in any letter case. Failing that, the
     * dimension's axis info is tried under the same formula-form test. For example, a dimension
     * field named "Sales Region" matches a recordset named "Sales_Region".
     */
    boolean matches(final DatabaseFieldDefinition dbField) throws SofaException {
		if (dbField == null) {
			return false;
		}
		String dbFieldRecordsetMoniker = dbField.getRecordsetName();
		if (dbFieldRecordsetMoniker == null) {
			return false;
		}

		String dimensionFieldRS = getDimensionFieldName();
		String dimensionFieldRSnormalized = normalizeName(dimensionFieldRS);
		// Both the formula form and the ", Level " text are lower-cased, so the test ignores case.
		if ((dbFieldRecordsetMoniker.equals(dimensionFieldRS) || dbFieldRecordsetMoniker.equals(dimensionFieldRSnormalized)) && 
			dbField.getFormulaForm().toLowerCase().indexOf(", Level ".toLowerCase()) >= 0) {
				return true;
		} else {
			// This is the fallback for conditions whose dimension field name does not match.
			// Without a dimension, the method returns false.
			if (dimension != null) {
				String dimAxisInfo = dimension.getAxisInfo();
				String dimAxisInfoNormalized = normalizeName(dimAxisInfo);
				return (dbFieldRecordsetMoniker.equals(dimAxisInfo) || dbFieldRecordsetMoniker.equals(dimAxisInfoNormalized)) && 
						dbField.getFormulaForm().toLowerCase().indexOf(", Level ".toLowerCase()) >= 0;
			}
		}
		return false;
    	
    }

  /**
   * Replaces each space, '!', '(', ')' and '.' with one underscore, so the length is kept. For
   * example, "Time.Year (Q1)" becomes "Time_Year__Q1_". A null input throws NullPointerException.
   */
  private static String normalizeName(String input) {
      String output=input;
      output = output.replace(" ", "_");
      output = output.replace("!", "_");
      output = output.replace("(", "_");
      output = output.replace(")", "_");
      output = output.replace(".", "_");
      return output;
  }
    /**
     * Only toBeDeleted notices are acted on. The first entry identical to obj is removed through
     * removeAt(), which also unregisters this condition. The loop stops at once because the cached
     * size and later indices are stale after a removal.
     */
    public void dependeeChanged(final Object obj, final ChangeType changeType, final Object data) {
        if (changeType == ChangeType.toBeDeleted) {
            for (int i = 0, size = fields.size(); i < size; ++i)
                if (fields.get(i) == obj) {
                    fields.removeAt(i);
                    break;
                }
        }
    }

    public static OlapGridQualifiedDimensionCondition load(final ITslvInputRecordArchive archive, final IReportDefinition rd) throws ArchiveException, SaveLoadException {
        final OlapGridQualifiedDimensionCondition o = createEmpty();
        o.loadFields(archive, rd);
        return o;
    }

    private void loadFields(final ITslvInputRecordArchive archive, final IReportDefinition rd) throws ArchiveException, SaveLoadException {
        // The read order here mirrors save(): the dimension field, a 16-bit field count, the
        // fields, and the name and kind only when the count is zero.
        archive.loadNextRecord(8675, 3072, 8001);
        final IFieldManager fm = rd.getFieldManager();
        dimensionField = (OlapDimensionFieldDefinition) fm.loadField(archive);

        final int count = archive.loadInt16u();
        for (int i = 0; i < count; ++i) {
            final FieldDefinition df = fm.loadField(archive);
            this.fields.add(df);
        }
        if (count == 0) {
            fieldName = archive.loadString();
            // The stored value is an ordinal index into ConditionKind. Any value outside 0..1
            // throws ArrayIndexOutOfBoundsException.
            conditionKind = ConditionKind.getValues()[archive.loadEnum()];
        }
        // Each trailing item is read only while the record has bytes left, so shorter records
        // still load. A missing all-members flag counts as false.
        boolean sofaAllMembers = archive.getNBytesLeftInRecord() > 0 ? archive.loadBoolean() : false;
        if (archive.getNBytesLeftInRecord() > 0) {
            // This enum is read and discarded. save() writes 0 for an empty field list and 1
            // otherwise.
            archive.loadEnum();
        }
        // Without a stored name, paramName is empty and no parameter is set.
        final String paramName = archive.getNBytesLeftInRecord() > 0 ? archive.loadString() : "";
        if (archive.getNBytesLeftInRecord() > 0) {
            // This string is read and discarded. save() always writes an empty string here.
            archive.loadString();
        }
        // A record that still has bytes carries the parameter field itself. Otherwise the
        // parameter is found by name through the field manager.
        if (paramName.length() > 0) {
            if (archive.getNBytesLeftInRecord() > 0) {
                // load directly
                parameter = (ParameterFieldDefinition) fm.loadField(archive);
            } else {
                parameter = fm.findParameterField(paramName);
            }
        }
        // Skipping the rest of the record lets any trailing data that is not read here be ignored.
        archive.skipRestOfRecord();
        // save() always writes false for this flag.
        CrystalAssert.ASSERT(!sofaAllMembers);
    }

    public void save(final ITslvOutputRecordArchive archive, final IReportDefinition rd) throws SaveLoadException, ArchiveException {
        archive.startRecord(8675, 3072, 2);
        final IFieldManager fm = rd.getFieldManager();
        fm.saveField(dimensionField, archive);
        final int count = fields.size();
        archive.storeInt16u(count);
        for (int i = 0; i < count; ++i) {
            final FieldDefinition df = fields.get(i);
            fm.saveField(df, archive);
        }
        if (count == 0) {
            archive.storeString(fieldName);
            archive.storeEnum(conditionKind.ordinal());
        }
        archive.storeBoolean(false);

        // This value pairs with the enum that loadFields() reads and discards.
        final int resolveTypeCode = (fields.size() == 0) ? 0 : 1;
        archive.storeEnum(resolveTypeCode);

        final String parameterName = parameter == null ? "" : parameter.getParameterName();
        archive.storeString(parameterName);
        archive.storeString("");
        // The parameter field is written only with a non-empty name, matching loadFields(), which
        // loads or looks it up only when paramName is non-empty.
        if (parameterName != null && parameterName.length() != 0) {
            fm.saveField(parameter, archive);
        }
        archive.endRecord();
    }

    /**
     * A list of fields. This condition registers itself as a dependent of
     * each field added, so that it is notified when a field is deleted.
     */
    private class DimensionFieldList {

        /**
         * Items may be null, but only non-null items are registered with.
         */
        private final List<FieldDefinition> items = new ArrayList<FieldDefinition>();

        /**
         * The dependent link is added only after the list accepts the field, so an unregistration
         * in removeAt() always has a matching registration.
         */
        boolean add(final FieldDefinition field) {
            final boolean ok = items.add(field);
            if (field != null && ok) {
                // depends on field's existence
                field.addDependent(OlapGridQualifiedDimensionCondition.this);
            }
            return ok;
        }

        /**
         * Removing an entry through this method is what keeps the dependent registrations correct.
         */
        FieldDefinition removeAt(final int index) {
            final FieldDefinition field = items.remove(index);
            if (field != null) {
                // no longer depends on field's existence
                field.removeDependent(OlapGridQualifiedDimensionCondition.this);
            }
            return field;
        }

        int size() {
            return items.size();
        }

        FieldDefinition get(final int index) {
            return items.get(index);
        }

        void clear() {
            // Entries are removed one at a time so that each field unregisters this condition.
            while (this.size() > 0) {
                removeAt(0);
            }
        }

        void addAll(final DimensionFieldList rhs) {
            // The current contents are replaced rather than appended to, and each old field is
            // unregistered first.
            this.clear();
            for (int i = 0, n = rhs.size(); i < n; ++i) {
                add(rhs.get(i));
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !this.getClass().equals(o.getClass()))
                return false;
            else if (this == o)
                return true;

            final OlapGridQualifiedDimensionCondition.DimensionFieldList other =
                    (OlapGridQualifiedDimensionCondition.DimensionFieldList) o;

            // The comparison is positional over the underlying lists, so the same fields in a
            // different order are not equal.
            return this.items.equals(other.items);
        }

    }
    
    /**
     * Ordinals are stored in the archive, so the order of these constants fixes the stored values:
     * fieldPath is 0 and fieldName is 1.
     */
    private static enum ConditionKind {
    	  fieldPath,
    	  fieldName;

    	  public static final OlapGridQualifiedDimensionCondition.ConditionKind[] getValues()                             
    	  {
    	    // A clone is returned so callers cannot alter the array that values() hands back.
    	    return (OlapGridQualifiedDimensionCondition.ConditionKind[]) values().clone();
    	  }

    	  public static OlapGridQualifiedDimensionCondition.ConditionKind  fromName(String name)
    	  {
    	    return (OlapGridQualifiedDimensionCondition.ConditionKind) Enum.valueOf(OlapGridQualifiedDimensionCondition.ConditionKind.class, name); 
    	  }

    	}
}
