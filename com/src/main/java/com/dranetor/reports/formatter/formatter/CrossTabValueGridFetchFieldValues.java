/*
 * Resolves field values for one cross-tab grid cell. a(IField) sends summary fields and group-name
 * fields to lookups specific to this class and gives other fields to the base class. A summary
 * field with uc() set reads the grid cell at the current row and column. It uses the field's
 * position in the grid definition as the third index. A group-name field walks the row or column
 * group path to its level and formats that group's associated value with the group's options.
 * Anything not resolved here goes to requestHandler.
 */
package com.dranetor.reports.formatter.formatter;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dataengine.IHandleDataRequest;
import com.dranetor.reports.reportdefinition.CrossTabGroupCondition;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.GridObjectDefinition;
import com.dranetor.reports.reportdefinition.GroupNameFieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.valuegrid.IValueGrid;

public class CrossTabValueGridFetchFieldValues extends ValueGridFetchFieldValues
{
	public CrossTabValueGridFetchFieldValues(IValueGrid valueGrid, int rowIndex, int columnIndex, GridObject gridObject, IHandleDataRequest requestHandler)
	{
		super(valueGrid, rowIndex, columnIndex, gridObject, requestHandler);
	}

	@Override
	public CrystalValue a(IField field) throws FieldFetchException
	{
		if (field instanceof SummaryFieldDefinition)
			return fetchSummaryValue(field);
		else
		if (field instanceof GroupNameFieldDefinition)
			return fetchGroupNameValue(field);
		else
			return super.a(field);
	}

	private CrystalValue fetchSummaryValue(IField field) throws FieldFetchException
	{
		SummaryFieldDefinition summaryDef = (SummaryFieldDefinition)field;
		// Without uc() the value comes from requestHandler instead of the grid.
		if (summaryDef.uc() != null)
		{
			// We have a row or column, meaning that we're fetching values for a grid cell.
			CrystalAssert.ASSERT((rowIndex != -1) || (columnIndex != -1));
			// Get the grid cell value
			int col = findFieldIndex(field);
			CrystalValue result = (CrystalValue)grid.fetchCellValue(rowIndex, columnIndex, col); 
			return normalizeValue(result, field); // note: null values can be returned here!
		}

		return requestHandler.a(field);
	}

	private CrystalValue fetchGroupNameValue(IField field) throws FieldFetchException
	{
		GroupNameFieldDefinition groupFieldDef = (GroupNameFieldDefinition)field;

		// Masking keeps the low 8 bits, so the level is in 0..255; for example, 0x102 becomes 2.
		int groupLevel = groupFieldDef.sq()&0xFF;

		// A value of 2 selects the row axis and 1 the column axis; any other value falls through
		// to requestHandler.
		if (groupFieldDef.sw().a() == 2)
		{
			// Retrieve value from the row index
			GroupPath gp = grid.getRowGroupPath(rowIndex);
			return fetchGroupValue(gp, groupLevel, true);	// true=rowgroup
		}
		else if (groupFieldDef.sw().a() == 1)
		{
			// Retrieve value from the column index
			GroupPath gp = grid.getColumnGroupPath(columnIndex);
			return fetchGroupValue(gp, groupLevel, false); // false=column group
		}

		return requestHandler.a(field);
	}

	/**
	 * Path levels are one above groupLevel, so group-name level 1 matches path level 2. Starting
	 * at level 3, the walk moves to the parent at level 2 and stops. A path at level 0 or below
	 * also ends the walk and is still passed on. Null comes back only when the chain runs out of
	 * parents.
	 */
	private CrystalValue fetchGroupValue(GroupPath gp, int groupLevel, boolean rowAxis)
	{
		// Search the path for the group whose level matches the group name field..
		while ((gp != null) && (gp.getGroupLevel() > 0) && (gp.getGroupLevel() != groupLevel+1))
		{
			gp = gp.getParentGroupPath();
		}
		if (gp == null)
		{
			return null;
		}
		return fetchGroupPathValue(gp, rowAxis);
	}

	/**
	 * Finds the grid group by path level and axis, then fetches the associated value.
	 * normalizeValue is called with a null field, so special values become null. The result is
	 * then formatted with the group's options.
	 */
	protected CrystalValue fetchGroupPathValue(GroupPath gp, boolean rowAxis)
	{
		// Get the grid group
		GridGroup group = gridObject.if__10(gp.getGroupLevel(), rowAxis);

		// Get group options
		CrossTabGroupCondition crosstabGroup = (CrossTabGroupCondition)group.a();
		IGroupOptions groupOptions = crosstabGroup.nW();

		// Retrieve the associated value.
		CrystalValue value = (CrystalValue)grid.fetchAssociatedValue(gp, rowAxis);

		return FormattedFieldValue.a(normalizeValue(value, null), groupOptions, true, 
							group.g().cR(), gridObject.aO().lH() );
	}

	/**
	 * The field is matched by reference (==), not equals. Its position in the grid definition is
	 * the index passed to fetchCellValue.
	 */
	private int findFieldIndex(IField field)
	{
		GridObjectDefinition gridDef = gridObject.dA();
		int length = gridDef.p();
		for (int i=0; i<length; i++)
		{
			if (gridDef.int_(i) == field)
			{
				return i;
			}
		}

		// A summary field not found in the grid definition ends the fetch with an unchecked
		// exception.
		throw new IllegalStateException("Programming error, unexpected internal error!");
	}
}
