package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

/**
 * A grid row whose condition is always an OlapGridGroupCondition. Every constructor sets one, and
 * getGroupCondition() relies on that.
 */
public class OlapGridRow extends GridRow {

	/**
	 * Default constructor, only to be called by load() method.
	 */
	private OlapGridRow () {
		this.condition = new OlapGridGroupCondition();
	}
	
	OlapGridRow(final OlapGridDefinition grid, final short groupLevel) {
		super(grid, groupLevel);
		this.condition = new OlapGridGroupCondition();
	}
	
	/**
	 * Builds a row from a column. The condition object and the entries are shared with the column,
	 * while the field and text objects are copied.
	 */
	OlapGridRow(final OlapGridColumn column) {
		this.condition = column.getCondition();
		final int size = column.getEntryCount();
		for (int i = 0; i < size; ++i) {
			super.entries.add(column.getEntry(i));
		}
		setGenerationField(column.getGenerationFieldDefinition()); 
		setDimension(column.getDimension()); 
		// Runs only after the generation field and dimension are set on the shared condition.
		conditionChanged();

		this.suppressSubtotal = column.getSuppressSubtotal();
		this.suppressLabel = column.getSuppressLabel();
		setFieldObject( (FieldObject) ReportObject.copy((ReportObject) column.getFieldObject()));
		setTextObject( (TextObject) ReportObject.copy((ReportObject) column.getTextObject()));

		this.totalsOnTop = column.getTotalsOnTop();
		this.sortOrder = column.getSortOrder();
		this.hierarchical = column.getHierarchical();
		this.grid = column.getGrid();
		this.indent = column.getIndent();
		this.groupLevel = column.getGroupLevel();
		this.displayFormula = column.getDisplayFormula();
		// Called once, after every attribute has been taken from the column.
		attributesChanged();
	}

	private OlapGridGroupCondition getGroupCondition() {
		assert this.condition != null;
		return ((OlapGridGroupCondition) this.condition);
	}	

	/**
	 * Returns true if the row and the next row have the same generation field.
	 * If level == row count - 1 the method will return false since
	 * it has nothing to compare the row with.
	 * 
	 * @param level the row number
	 * @return true if the row and the next row have the same generation field.
	 */
	@Override
	public boolean hasSameGenerationAsNext (final int level) {
		// Generations are compared with ==. The next row must be an OlapGridRow. With 3 rows,
		// level 2 has no next row and gives false.
		assert level < this.grid.getRowCount();
		int nextIndex = level + 1;
		if (nextIndex >= this.grid.getRowCount()) {
			return false;
		} else {
			final OlapGridRow row = (OlapGridRow) this.grid.getRow(nextIndex);
			return (this.getGenerationField().getGeneration() == row.getGenerationField().getGeneration());
		}
	}

	/*
	 * Obtain the selection save info of the group condition.
	 */
	OlapDimensionSelectionSaveInfo getSelectionSaveInfo() 
	{
		return getGroupCondition().getSelectionSaveInfo();
	}
	
	/*
	 * Set the selection save info of the group condition.
	 */
	void setSelectionSaveInfo(final OlapDimensionSelectionSaveInfo selectionSaveInfo) 
	{
		getGroupCondition().setSelectionSaveInfo(selectionSaveInfo);
	}
	
	public OlapGenerationFieldDefinition getGenerationField() {
		return this.getGroupCondition().getGenerationFieldDefinition();
	}
	
	void setGenerationField(final OlapGenerationFieldDefinition gf) {
		this.getGroupCondition().setGenerationFieldDefinition(gf);
	}
	
	SofaDimension getDimension() {
		return getGroupCondition().getDimension();
	}
	
	void setDimension(SofaDimension dimension) {
		getGroupCondition().setDimension(dimension);
	}

	/**
	 * Load the row from the archive and return it.
	 * 
	 * @param archive the input archive to load from.
	 * @param goda the grid object definition that owns the row.
	 * @param groupPair the bounds of the row in the field matrix.
	 * @return the loaded row.
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	static OlapGridRow load(final ITslvInputRecordArchive archive,
			final GridObjectDefinition goda,
			final AreaPair.GroupAreaPair groupPair)
			throws ArchiveException, SaveLoadException {
		final OlapGridRow o = new OlapGridRow();
		o.loadBody(archive, goda, groupPair);
		return o;
	}

	/**
	 * Load the body of the row.
	 * 
	 * @param archive the input archive to load from.
	 * @param goda the grid object definition that owns the row.
	 * @param groupPair the bounds of the row in the field matrix.
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	private void loadBody(final ITslvInputRecordArchive archive,
			final GridObjectDefinition goda, final AreaPair.GroupAreaPair groupPair)
			throws ArchiveException, SaveLoadException {

			// The grid is set before any record is read.
			this.grid = goda;
			assert this.grid != null;

		// Record 8659 holds the attributes, the objects follow, and 8660 is an empty closing
		// record. This order must match save().
		archive.loadNextRecord(8659, 3072, 8001);
		super.loadAttributes(archive);
		archive.skipRestOfRecord();

		super.loadObjects(archive, groupPair);

		archive.loadNextRecord(8660, 3072, 8001);
		archive.skipRestOfRecord();
	}

	@Override
	void save(final ITslvOutputRecordArchive outputArchive, ReportContext reportContext)
			throws ArchiveException, SaveLoadException {
		outputArchive.startRecord(8659, 3072, 1);
		super.save(outputArchive, reportContext);
		outputArchive.endRecord();
		super.saveObjects(outputArchive, reportContext);

		outputArchive.startRecord(8660, 3072, 0);
		outputArchive.endRecord();
	}

}
