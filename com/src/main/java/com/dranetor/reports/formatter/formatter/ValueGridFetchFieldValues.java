package com.dranetor.reports.formatter.formatter;

import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.DataRequest;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.dataengine.IHandleDataRequest;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GridGroupingFieldDefinition;
import com.dranetor.reports.reportdefinition.GridObject;
import com.dranetor.reports.reportdefinition.ReportFormulaContext;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.valuegrid.IValueGrid;

/**
 * class used to fetch field values in the context of a grid value grid cell.
 */
public abstract class ValueGridFetchFieldValues implements IHandleDataRequest, ReportFormulaContext
{
    final IValueGrid grid;
    final GridObject gridObject;
    final IHandleDataRequest requestHandler;
    /**
     * -1 means no index on that axis. The constructor asserts that at least one axis is set, but
     * setCellIndex does not check this.
     */
    int rowIndex;
    int columnIndex;
	private FormulaState globalState = null; // Global State to use

	/**
	 * FormulaState keeps track of the state while evaluating formulas. 
	 */
	private LayeredFormulaState wrappedState;

	protected ValueGridFetchFieldValues(IValueGrid grid, int rowIndex, int columnIndex, GridObject gridObject, IHandleDataRequest requestHandler)
    {
        CrystalAssert.ASSERT((rowIndex != -1) || (columnIndex != -1));
        CrystalAssert.ASSERT(grid != null);

        this.grid = grid;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.gridObject = gridObject;
        this.requestHandler = requestHandler;
    }

    /**
     * Lets one instance be reused across cells, since grid, gridObject and requestHandler are
     * fixed.
     */
    public void setCellIndex(int rowIndex, int columnIndex)
    {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

	public CrystalValue a(IField field) throws FieldFetchException
	{
		// A null field yields null without asking the request handler.
		if (field == null)
			return null;
		else if (field instanceof FormulaDefinition)
			return fetchFormulaValue(field);
		else if (field instanceof DatabaseFieldDefinition)
			return fetchDatabaseValue(field);
		else if (field instanceof GridGroupingFieldDefinition)
			return fetchGroupingValue((GridGroupingFieldDefinition)field);
		else
			return requestHandler.a(field);
	}

    public CrystalValue a(DataRequest dataRequest) throws FieldFetchException
    {
        return requestHandler.a(dataRequest);
    }

	private CrystalValue fetchGroupingValue(GridGroupingFieldDefinition gridGroupingFieldDef)
	{
		FieldDefinition groupingFieldDef = gridGroupingFieldDef.r8();
		GroupPath gp=null;

		// Search row paths
		if (rowIndex != -1)
		{
			gp = findMatchingGroupPath(groupingFieldDef, grid.getRowGroupPath(rowIndex), true /* rowAxis */);
		}
		
		if (gp != null)
		{
			return fetchAssociatedValue(gp, true /* rowAxis */);
		}
		else
		{
			// If the grouping field belongs to one of these grid groups, 
			// short circuit around the column search.
			for (int i=0, length = gridObject.dS(); i<length; i++)
			{
				if (groupingFieldDef == gridObject.C(i).a().nU())
				{
					return null;
				}
			}
		}
		
		if (columnIndex != -1)
		{
			gp = findMatchingGroupPath(groupingFieldDef, grid.getColumnGroupPath(columnIndex), false /* rowAxis */);
		}

		if (gp != null)
		{
			return fetchAssociatedValue(gp, false /* rowAxis */);
		}
		
		// failed to find a matching field definition
		return null;
	}

	/**
	 * Only a format formula with a non-null formatted object can return true. Every other formula
	 * gives false.
	 */
	private static final boolean isFormatFormulaActive(FormulaFieldDefinition formulaFieldDef)
	{
		if (formulaFieldDef instanceof FormatFormulaFieldDefinition)
		{
			FormatFormulaFieldDefinition formatFormulaDef = (FormatFormulaFieldDefinition)formulaFieldDef;
			ReportObject object = formatFormulaDef.getReportObjectBeingFormatted();
			if (object != null && object.bS())
			{
				// yes, formatting the related object.
				return formatFormulaDef.s3() ||
					   formatFormulaDef.sZ() ||
					   formatFormulaDef.sG() ||
					   formatFormulaDef.ts();
			}
		}
		return false;
	}

	private CrystalValue fetchFormulaValue(IField field) throws FieldFetchException
	{
		FormulaFieldDefinition formulaFieldDef = (FormulaFieldDefinition)field;
		// Formulas taken here are evaluated with this object as context, so the fields they
		// reference go back through this class for the current cell. Other formulas are answered
		// by the request handler.
		if (formulaFieldDef.sU() || isFormatFormulaActive(formulaFieldDef))
		{
			try
			{
				return ((FormulaDefinition)field).evaluate(this);
			}
			catch (FormulaException ex)
			{
				// Formula errors are wrapped, so callers only ever see FieldFetchException.
				throw new FieldFetchException("JRC00003418", null, ex);
			}
		}
		else
		{
			return requestHandler.a(field);
		}
	}

	private CrystalValue fetchDatabaseValue(IField field) throws FieldFetchException
	{
		return requestHandler.a(field);
	}

	// walk up the group path until a group matches the field
	private GroupPath findMatchingGroupPath(FieldDefinition fieldDef, GroupPath gp, boolean rowGroup)
	{
		// Levels below 1 are never matched. Recursion depth is bounded by the depth of the path.
		if (gp == null || gp.getGroupLevel() < 1)
		{
			return null;
		}
		if (fieldDef == gridObject.if__10(gp.getGroupLevel(), rowGroup).a().nU())
		{
			return gp;
		}
		return findMatchingGroupPath(fieldDef, gp.getParentGroupPath(), rowGroup);
	}

	private CrystalValue fetchAssociatedValue(GroupPath gp, boolean rowGroup)
	{
		return (CrystalValue)grid.fetchAssociatedValue(gp, rowGroup);
	}

	public FormulaValue getCurValue(OperandField field) throws FormulaClientException
	{
		try
		{
			if (field instanceof DataRequest)
			{
				return (FormulaValue)a((DataRequest)field);				
			}
			else if (field instanceof FieldDefinition)
			{
				// A field of unknown formula type yields null and trips the assertion.
				if (field.getFormulaValueType() == FormulaValueType.unknown)
				{
					// shouldn't ever be the case
					CrystalAssert.ASSERT(false);
					return null;
				}
				else		
				{
					return (FormulaValue)a((FieldDefinition)field);
				}
			}
			else
			{
				CrystalAssert.ASSERT(false);
				return null;
			}
		}
		catch (FieldFetchException ffe)
		{
			throw new FormulaClientException("JRC00003419", null, ffe);
		}
	}

	public boolean isCurValueNull(OperandField field) throws FormulaClientException
	{
		try
		{
			if (field instanceof DataRequest)
			{
				return (a((DataRequest)field) == null);				
			}
			else
			{
				// Any OperandField that is not a DataRequest is cast here. Unlike getCurValue, an
				// unexpected kind throws ClassCastException instead of returning null.
				return (a((FieldDefinition)field) == null);
			}
		}
		catch (FieldFetchException ffe)
		{
			throw new FormulaClientException("JRC00003420", null, ffe);
		}
	}

	public boolean a(OperandField field)
	{

        if (!(field instanceof FieldDefinition))
        {
            return false;
        }

		return ((FieldDefinition)field).rO();
	}

	public CrystalValue if__4(OperandField field) throws FormulaClientException
	{
		// not implemented
		return null;
	}


	public CrystalValue do__2(OperandField field) throws FormulaClientException
	{
		// not implemented
		return null;
	}

	/**
	 * A FormulaState stores the state information for a formula: the values of its variables, and extra information, 
	 * such as the formula's header and footer values.
	 */
    public FormulaState getGlobalFormulaState()
    {
		// Built lazily and cached. A state set with setGlobalFormulaState wins over the context's.
		// If neither exists, null is returned and the next call tries again.
		FormulaContext context = getFormulaContext();		
		if (wrappedState == null)
		{
	        if (globalState != null)
			{
	        	// wrap the global state in a layered state that uses it as the parent.
				wrappedState = new LayeredFormulaState(globalState);
			}
			else if ((context != null) && (context.getGlobalFormulaState() != null))
			{
				// If we don't have one yet, and we have a parent context, get the global formula state
				// from the parent context.
				FormulaState contextState = context.getGlobalFormulaState();
				wrappedState = new LayeredFormulaState(contextState);
			}
	    }
	    return wrappedState;
	}

    // get access to our datetime value.
    public DateTimeValue getDateTime()
    {
		FormulaContext context = getFormulaContext();
        if (context == null)
        {
            return null;
        }
        return(context.getDateTime());
    }

	protected FormulaContext getFormulaContext()
	{
		// If this row evaluator has a requestHandler that is also a FormulaContext, 
		// use that FormulaContext.
		if (requestHandler instanceof FormulaContext)
		{
			// Without such a handler there is no context, and getDateTime returns null.
			return (FormulaContext)requestHandler;
		}
		return null;
	}

	/*
	 * Normalize strange values that can be returned from a cell
	 */
	protected CrystalValue normalizeValue(CrystalValue value, IField field)
	{
		// The five markers are compared by identity. A non-numeric field gets the marker back
		// unchanged, and a numeric one gets a zero.
		if ((value==SpecialCrystalValue.NOCHANGE) ||
			(value==SpecialCrystalValue.NOTFOUND) ||
			(value==SpecialCrystalValue.NOTREADY) ||
			(value==SpecialCrystalValue.NULL) ||	  // assume is NULL for now.
			(value==SpecialCrystalValue.UNINITIALIZED))
		{
			// without a field, return null
			// not an empty CrystalValue
			if (field == null)
				return null;

			if (field.oj().isNumeric())
			{
				// if the source field is a currency field, return the currency value zero
				// instead of just the plain number zero.
				if (field.oo().value() == 7)
				{
					return (CurrencyValue.zero);
				}
				else
				{
					return (NumberValue.zero);
				}
			}
		}
		return value;
	}

	public void setGlobalFormulaState(FormulaState globalFormulaState)
	{
	    // Has no effect once getGlobalFormulaState has built and cached the wrapped state.
	    globalState = globalFormulaState;
	}

	/**
	 * Formula state that keeps its own variable values and falls back to a parent
	 * state for variables it does not hold.
	 */
	private static class LayeredFormulaState extends FormulaState
	{		
		private FormulaState parentState;		
		
		/**
		 * Wrapping a layered state flattens the chain. The new layer takes that state's parent
		 * plus a snapshot of its entries, so later changes to the wrapped layer are not seen here.
		 */
		private LayeredFormulaState(FormulaState parentState)
		{
			// copy the state instead of aliasing it.
			if (parentState instanceof LayeredFormulaState)
			{
				// copy the "a" field to the new hashmap, so that all formula 
				// states wrapped by a layered formula state will show the 
				// same content in "a".
				LayeredFormulaState parentLayeredFormulaState = (LayeredFormulaState)parentState;
				this.parentState = parentLayeredFormulaState.parentState;
				this.a.putAll(parentLayeredFormulaState.a);
			}
			else
			{
				this.parentState = parentState;
			}
		}
	
		@Override
		public final FormulaValue getVariableValue(FormulaVariable varFormula) 
		{
			// Entries held by this layer take priority. Missing ones are looked up in the parent.
			if (a.containsKey(varFormula))
			{
				return super.getVariableValue(varFormula);
			}
			else
			{
				// otherwise ask the parent state for the variable's value.
				return parentState.getVariableValue(varFormula);
			}
		}
	}
}
