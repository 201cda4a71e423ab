/*
 * Presents a list of values as a row-by-row cursor over rows fetched from a report source. The
 * constructor describes one string field for each LOV column, plus two more for hierarchical
 * lists, then asks the report source for a rowset cursor through a request context. That context
 * carries the report state and the serialized rowset description. Navigation calls pass straight
 * through to that cursor, and getCurrentRow turns the current record into a discrete prompt value.
 * The Hierarchical subclass reads the two extra fields, opens a child cursor per row on demand,
 * and caches those child cursors by row number.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVCursor;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FetchedRecordCountInfo;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.IReportSourceRowsetProvider;
import com.dranetor.sdk.occa.report.reportsource.IRequestContextBase;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;

import java.util.HashMap;
import java.util.Map;

/**
 * LOVCursor wraps an ICursor that contains the rows for the LOV.
 *
 */
class LOVCursor implements ILOVCursor {
	/**
	 * Passed unchanged as the numBatchesToCache argument of createRowsetCursor; any meaning of the
	 * negative value is up to the rowset provider.
	 */
	private static final int DEFAULT_LOVCURSOR_NUM_BATCHES_TO_CACHE = -1;  

	private final ILOVInfo lovInfo;
	private final ILOVRowsetDescription rowsetDescription;
	/**
	 * Package-visible so the Hierarchical subclass can pass it on to child cursors.
	 */
	final CRPromptFactory.RSInfoForLOV rsInfoForLOV;
	/**
	 * Package-visible so the Hierarchical subclass can read the extra flag fields from the current
	 * record.
	 */
	final ICursor cursor;
	
	/**
	 * Hierarchical LOVs get a Hierarchical root with a null parent, and flat LOVs get a plain
	 * LOVCursor.
	 */
	static ILOVCursor createCursor(ILOVInfo lovInfo, ILOVRowsetDescription rowsetDescription, CRPromptFactory.RSInfoForLOV rsInfoForLOV) throws ReportSDKException {
		return lovInfo.isHierarchical() ? new Hierarchical(null, lovInfo, rowsetDescription, rsInfoForLOV) : new LOVCursor(lovInfo, rowsetDescription, rsInfoForLOV);
	}
	
	LOVCursor(ILOVInfo lovInfo, ILOVRowsetDescription rowsetDescription, CRPromptFactory.RSInfoForLOV rsInfoForLOV) throws ReportSDKException {
		this.lovInfo = lovInfo;
		this.rowsetDescription = rowsetDescription;
		this.rsInfoForLOV = rsInfoForLOV;

		// Field order follows getColumns(), so the record index of a column equals its index in
		// the LOV info.
		Fields<IField> dataFields = new Fields<IField>();
		for ( ILOVInfo.IColumn column : lovInfo.getColumns()) {
			DBField field = new DBField();
			field.setType(FieldValueType.stringField);
			field.setDescription(column.getTitle());
			dataFields.add(field);
		}
		
		// The two flags come after all LOV columns, so with two columns HasChildren is field 2 and
		// CanSelect is field 3, which is what getCurrentHasChildren and getCurrentCanSelect read.
		if (lovInfo.isHierarchical()) {
			DBField hasChildrenField = new DBField();
			hasChildrenField.setType(FieldValueType.stringField);
			hasChildrenField.setDescription("HasChildren");
			dataFields.add(hasChildrenField);
			
			DBField canSelectField = new DBField();
			canSelectField.setType(FieldValueType.stringField);
			canSelectField.setDescription("CanSelect");
			dataFields.add(canSelectField);
		}
		
		IRowsetMetaData metaData = new RowsetMetaData();
		metaData.setDataFields(dataFields);

		IRequestContextBase requestContext = new RequestContext();
		// The assertion only runs with assertions enabled; otherwise a null here fails at the call
		// on the next line.
		assert rsInfoForLOV != null;
		requestContext.setReportStateInfo(rsInfoForLOV.getReportStateInfo());

		assert rowsetDescription != null;
		boolean isLOVFetchLiveData = rowsetDescription.getLOVDataFetchOptions().isFetchLiveData();

		// The rowset description travels to the rowset provider as a serialized string in the
		// client capability bag, alongside the live-data flag.
		String rowsetDesStr = PromptingUtils.getSerializedObjectString(rowsetDescription);
		PropertyBag clientCapBag = new PropertyBag();             
		clientCapBag.putStringValue("RowsetDescription", rowsetDesStr);
		clientCapBag.putBooleanValue("LOVFetchLiveData", isLOVFetchLiveData);
		requestContext.setClientCapability(clientCapBag);
		
		// Rows are requested in batches of 1000; the cursor is built last, after the field
		// metadata and request context are ready.
		cursor = makeCursor(rsInfoForLOV, requestContext, null, metaData, 1000, DEFAULT_LOVCURSOR_NUM_BATCHES_TO_CACHE);
	}
	
	/**
	 * Overridable hook for creating the rowset cursor; the report source must implement
	 * IReportSourceRowsetProvider, or the cast throws ClassCastException.
	 */
	protected ICursor makeCursor(
			CRPromptFactory.RSInfoForLOV _rsInfoForLOV,
			IRequestContextBase requestContext,
			IGroupPath groupPath,
			IRowsetMetaData metaData,
			int batchSize,
			int numBatchesToCache) throws ReportSDKException {

		return ((IReportSourceRowsetProvider)rsInfoForLOV.getReportSource()).createRowsetCursor(requestContext, groupPath, metaData, batchSize, numBatchesToCache);
	}

	ILOVInfo getLOVInfo() {
		return lovInfo;
	}
	
	ILOVRowsetDescription getRowsetDescription() {
		return rowsetDescription;
	}
	
	public int getCurrentRowNumber() throws ReportSDKException {
		return cursor.getCurrentRecordNumber();
	}

	public boolean getIsTotalRowCountKnown() throws ReportSDKException {
		return cursor.getIsTotalRecordKnown();
	}

	/**
	 * Returns the count from the wrapped cursor; the freshly made FetchedRecordCountInfo is not
	 * read afterwards.
	 */
	public int getTotalRowCount() throws ReportSDKException {
		FetchedRecordCountInfo fetchRecordCountInfo = new FetchedRecordCountInfo();
		return cursor.getRecordCount(fetchRecordCountInfo);
	}

	public boolean isEOF() throws ReportSDKException {
		return cursor.isEOF();
	}
	
	public void moveFirst() throws ReportSDKException {
		cursor.moveFirst();
	}
	
	public void moveLast() throws ReportSDKException {
		cursor.moveLast();
	}
	
	public boolean moveNext() throws ReportSDKException {
		return cursor.moveNext();
	}
	
	public boolean movePrevious() throws ReportSDKException {
		return cursor.movePrevious();
	}
	
	public boolean moveTo(int position) throws ReportSDKException {
		return cursor.moveTo(position);
	}
	
	/**
	 * Builds a discrete prompt value from the current record's value column and optional
	 * description column. Conversion from text happens only when the value is null or a String;
	 * otherwise both formulas stay null.
	 */
	public ILOVInfo.IRow getCurrentRow() throws ReportSDKException {
		assert this.lovInfo.getColumns().size() <= 2;
		final int valueIndex = this.lovInfo.getValueIndex();
		final Record currentRecord = this.cursor.getCurrentRecord();
		
		// get value column.
		final int columnIndex = 0;
		Object value = currentRecord.getValue(valueIndex);		
		final ILOVInfo.IColumn valueColumn = this.lovInfo.getColumns().get(valueIndex);
		FormulaValue valueFormula = null;
		IPromptValue.IPromptValueList ancestors = null;
		
		// Only convert to FormulaValue from String if the value column contains a String
		if (value == null || value instanceof String) {
			// Because columnIndex is fixed at 0, the ancestor path is attached only when the value
			// column is column 0. For example, a valueIndex of 1 gives null ancestors.
			ancestors = (columnIndex == valueIndex) ? rowsetDescription.getPath() : null;
			valueFormula = ValueConverter.getNonMemberFormulaValue(valueColumn.getValueType(), (String) value);
		}
		
		// get description column, if any.
		FormulaValue descriptionFormula = null;
		// A result of -1 means the LOV has no description column, so descriptionFormula stays
		// null.
		final int descriptionColumnIndex = PromptingUtils.getDescriptionColumnIndex(this.lovInfo);
		if (descriptionColumnIndex != -1) {
		    final ILOVInfo.IColumn descriptionColumn = this.lovInfo.getColumns().get(descriptionColumnIndex);
		    Object description = currentRecord.getValue(descriptionColumnIndex);
			
			// Only convert to FormulaValue from String if the value column contains a String
			if (value == null || value instanceof String) {
				descriptionFormula = ValueConverter.getNonMemberFormulaValue(descriptionColumn.getValueType(), (String) description);
			}
		}

		IPromptValue.IDiscrete promptValue = CRPromptValue.fromDiscreteFormulaValuesAndAncestors(valueFormula, descriptionFormula, ancestors, false);
		return promptValue;
	}

	/**
	 * A flat cursor always reports itself as flat; Hierarchical overrides this by checking the
	 * rows for children.
	 */
	public boolean shouldTreatAsFlat() throws ReportSDKException {
		return true;
	}
	
	/**
	 * Each instance owns its own rowset cursor for one level of the tree, and keeps a link to the
	 * parent cursor it was opened from.
	 */
	static class Hierarchical extends LOVCursor implements ILOVCursor.IHierarchical {
		/**
		 * Keyed by the parent row number, so asking twice for the children of the same row returns
		 * the same cursor, with its position unchanged.
		 */
		private final Map<Integer, ILOVCursor.IHierarchical> childCursorCache = new HashMap<Integer, ILOVCursor.IHierarchical>();
		private final ILOVCursor.IHierarchical parent;
		/**
		 * Stays null until shouldTreatAsFlat first runs, then keeps that answer for the life of
		 * the cursor.
		 */
		private Boolean shouldTreatAsFlat = null; 
		
		Hierarchical(ILOVCursor.IHierarchical parent, ILOVInfo lovInfo, ILOVRowsetDescription rowsetDescription, CRPromptFactory.RSInfoForLOV rsInfoForLOV) throws ReportSDKException {
			super(lovInfo, rowsetDescription, rsInfoForLOV);
			this.parent = parent;
		}

		public boolean getCurrentHasChildren() throws ReportSDKException {
			return getBooleanFromCurrentRecord(getLOVInfo().getColumns().size());
		}

		public boolean getCurrentCanSelect() throws ReportSDKException {
			return getBooleanFromCurrentRecord(getLOVInfo().getColumns().size() + 1);
		}

		/**
		 * The field must be a String that parses to a boolean prompt value; anything else trips
		 * the assertion, or yields false when assertions are off.
		 */
		private boolean getBooleanFromCurrentRecord(int index) throws ReportSDKException {
			Object value = cursor.getCurrentRecord().getValue(index);
			if (value instanceof String) {
				IPromptValue promptValue = ValueConverter.getDiscretePromptValue(PromptValueType.bool, (String) value);
				if (promptValue instanceof IPromptValue.IBoolean) {
					return ((IPromptValue.IBoolean) promptValue).getBooleanValue();
				}
			}
			assert false : "Unexpected value retrieved from current record";
			return false;
		}
		
		/**
		 * Returns null for rows without children; otherwise the child cursor is created lazily,
		 * with this cursor as its parent.
		 */
		public ILOVCursor.IHierarchical getCurrentChildren() throws ReportSDKException {
			if (!getCurrentHasChildren()) return null;
			
			Integer currentRowNumber = getCurrentRowNumber();
			ILOVCursor.IHierarchical childCursor = childCursorCache.get(currentRowNumber);
			if (childCursor == null) {
				childCursor = new Hierarchical(this, getLOVInfo(), makeChildLOVRowsetDescription(), rsInfoForLOV); 
				childCursorCache.put(currentRowNumber, childCursor);
			}
			return childCursor;
		}
		
		private ILOVRowsetDescription makeChildLOVRowsetDescription() throws ReportSDKException {
			ILOVRowsetDescription parentRowsetDescription = this.getRowsetDescription();
			// The path is copied so that appending the current value does not change the parent's
			// rowset description. All other description fields are carried over unchanged.
			IPromptValue.IPromptValueList path = parentRowsetDescription.getPath().copy();
			
			// Add current value to LOV Display Path.
			path.add(this.getCurrentRow().getValueFromValueColumn());
			
			return CRPromptFactory.makeLOVRowsetDescription(
					parentRowsetDescription.getReportName(),
					parentRowsetDescription.getPromptUUID(),
					parentRowsetDescription.getLOVDataFetchOptions(),
					parentRowsetDescription.getPrerequisitePromptValues(),
					path);
		}
		
		public ILOVCursor.IHierarchical getCurrentParent() {
			return parent;
		}
		
		/** Return true if the Cursor should be treated as flat instead of hierarchical.  
		 *  This is true iff no children exist among the first rows searched by findChild(1000). 
		 */
		@Override
		public boolean shouldTreatAsFlat() throws ReportSDKException {
			// The first call scans rows, which moves the cursor; findChild puts it back on the
			// first row before returning.
			if (shouldTreatAsFlat == null) {
				shouldTreatAsFlat = !findChild(1000);
			}
			
			return shouldTreatAsFlat;
		}

		// searches up to maxItemsToSearch - 1 rows for one that has children
		private boolean findChild(final int maxItemsToSearch) throws ReportSDKException {
			int i = 0;
			// Starts from the first row. With maxItemsToSearch of 3, rows 1 and 2 are checked, and
			// the third test finds i = 2, which is not below 2, so the loop stops.
			moveFirst();
			try {
				while (!isEOF() && i++ < maxItemsToSearch - 1) {
					if (getCurrentHasChildren()) {
						return true;
					}
					moveNext();
				}
				return false;
			} finally {
				// Runs on every exit, including an early true or an exception, so callers always
				// find the cursor on the first row afterwards.
				moveFirst();
			}
		}
	}
}
