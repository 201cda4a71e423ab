/*
 * Represents an OLAP grid placed in a report section: it is built with a default definition and
 * viewpoint, then filled from a record archive. Reading goes through read, which creates the
 * object and runs loadFromArchive for the main record and then loadGridData for columns, rows,
 * cells, the section heading and the grid definition; the object is deleted if loading throws.
 * Writing goes through saveToArchive, which writes the main record, then saveChildren, then an
 * empty closing record; save to a plain output archive always throws. The section heading sits
 * beside the grid, so containment, lookup, sizing, anchoring and layout consult it after the
 * inherited grid logic.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.NotImplementedException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OlapGridObject extends GridObject
{
	private static final String typeName = "OlapGrid";
	/**
	 * The grid's own extent; recalculateSize replaces it with calculateGridSize, while the overall
	 * size including the heading goes through setObjectSize.
	 */
	private TwipSize size;
	private boolean compact;
	private GridStyleEntry style;
	/**
	 * create passes null here, so the heading only exists once loadGridData has read it, yet
	 * containment, sizing, layout and saving dereference it without a check.
	 */
	private OlapGridSectionHeadingObject sectionHeading;
	/**
	 * Never replaced; loadFromArchive fills this same instance in place.
	 */
	private final SofaViewpoint viewpoint;


	
	/**
	 * Passes null properties, size, style and heading with compact set to true, then links the
	 * default definition both ways so the definition points back to this grid and getDefinition
	 * can cast it.
	 */
	private static OlapGridObject create(Section section)
	{
		SofaViewpoint viewpoint = SofaViewpoint.createDefault();
		OlapGridObject obj = new OlapGridObject(section, null, null, null, true, null, null, viewpoint);
		OlapGridDefinition gridDef = OlapGridDefinition.createDefault();
		gridDef.setGridObject(obj);
		obj.setDefinition(gridDef);
		return obj;
	}

	
	protected OlapGridObject(Section section, ReportObjectProperties props, AdornmentProperties iadornmentProperties, TwipSize size, boolean compact, GridStyleEntry style, OlapGridSectionHeadingObject heading, SofaViewpoint viewpoint)
	{
		super(section, props, iadornmentProperties);
		this.size = size;
		this.compact = compact;
		this.style = style;
		sectionHeading = heading;
		this.viewpoint = viewpoint;
	}

	
	@Override
	public String getTypeName()
	{
		return typeName;
	}

	@Override
	public TwipSize getSize()
	{
		return size;
	}

	
	void setSize(TwipSize newSize)
	{
		size = newSize;
	}

	public boolean isCompact()
	{
		return compact;
	}

	
	void setCompact(boolean compact)
	{
		this.compact = compact;
	}

	public GridStyleEntry getStyle()
	{
		return style;
	}

	public OlapGridSectionHeadingObject getSectionHeading()
	{
		return sectionHeading;
	}

	public SofaViewpoint getViewpoint()
	{
		return viewpoint;
	}

	@Override
	protected int getKindCode()
	{
		return 10;
	}


	short getCode()
	{
		return getTypeCode();
	}

	
	@Override
	boolean containsObject(ReportObject subobject)
	{
		// The inherited grid is searched first, then the heading itself, then everything inside
		// the heading.
		if(super.containsObject(subobject))
		{
			return true;
		}
		if(sectionHeading.equals(subobject))
		{
			return true;
		}
		return sectionHeading.containsObject(subobject);
	}


	@Override
	boolean containsObjectRef(ReportObject subobject, ReportObjectReference ref)
	{
		if(super.containsObjectRef(subobject, ref))
		{
			return true;
		}
		// When the match is the heading itself, the flag is set on the reference so
		// findObjectByRef can resolve it again; deeper matches leave filling in the reference to
		// the heading.
		if(sectionHeading.equals(subobject))
		{
			ref.isSectionHeading = true;
			return true;
		}
		return sectionHeading.containsObjectRef(subobject, ref);
	}

	@Override
	ReportObject findObjectByRef(ReportObjectReference ref)
	{
		ReportObject obj = super.findObjectByRef(ref);
		if(obj != null)
		{
			return obj;
		}
		// A heading-flagged reference with index -1 names the heading itself; any other reference
		// is handed to the heading to resolve among its own children.
		if(ref.isSectionHeading && ref.index == -1)
		{
			return sectionHeading;
		}
		else
		{
			return sectionHeading.findObjectByRef(ref);
		}
	}

	@Override
	public void save(IOutputArchive oa) throws SaveLoadException, ArchiveException, NotImplementedException
	{
		// OlapGridObjects are not serialized.
		throw new NotImplementedException("JRC00001302");
	}


	/**
	 * Nothing is read here, because loadGridData consumes these records itself.
	 */
	@Override
	void loadChildren(IInputArchive iarc, IReportObjectContainer container) throws ArchiveException, SaveLoadException
	{
		// children are loaded during loadFromArchive()
	}

	private OlapGridDefinition getDefinition()
	{
		// The cast holds because create stores an OlapGridDefinition as the definition.
		return (OlapGridDefinition) gridDefinition;
	}

	@Override
	public void delete()
	{
		// Listeners are told of the deletion before the inherited deletion runs.
		notifyChange(ChangeType.toBeDeleted);
		if(getContainer() != null)
		{
		}
		super.delete();
	}

	@Override
	public void collectFieldDependencies(Set<FieldDefinition> fields, DependencyFieldSetOptions options)
	{
		super.collectFieldDependencies(fields, options);
		// With children included, each summary's field and everything the heading depends on are
		// added to the set.
		if(options.includeChildren)
		{
			OlapGridDefinition griddef = getDefinition();
			int i = 0;
			for(int n = griddef.getSummaryCount(); i < n; i++)
			{
				FieldDefinition.addDependencies(griddef.getSummary(i).getField(), fields, options);
			}
			sectionHeading.collectFieldDependencies(fields, options);
		}
	}

	static ReportObject read(ITslvInputRecordArchive tslvRArc, ReportContext reportContext, Section section) throws SaveLoadException, ArchiveException
	{
		// The object is created with defaults before loading, so a failed load still has an object
		// to delete; each catch rethrows the same exception, so callers see the original failure.
		OlapGridObject ogo = create(section);
		try
		{
			ogo.loadFromArchive(tslvRArc, section, reportContext);
		}
		// log the exception and pass it on ... delete half-baked object.
		catch(ArchiveException e)
		{
			ExceptionLogger.log(e);
			ogo.delete();
			throw e;
		}
		catch(SaveLoadException e)
		{
			ExceptionLogger.log(e);
			ogo.delete();
			throw e;
		}
		return ogo;
	}

	void loadFromArchive(ITslvInputRecordArchive tslvRArc, Section section, ReportContext reportContext) throws SaveLoadException, ArchiveException
	{
		// Fields are read in the exact order saveToArchive writes them, so both methods must
		// change together.
		super.loadFromRecord(tslvRArc, reportContext);
		compact = tslvRArc.loadBoolean();
		// saveToArchive writes the heading's total cell count in this position; it is passed on to
		// the heading loader in loadGridData.
		int unk1 = tslvRArc.loadInt16u();
		int styleIndex = tslvRArc.loadInt16u();
		// The stored index is resolved through the report's grid style table.
		style = reportContext.getGridStyleTable().getEntry(styleIndex);
		int internalRowBorderStyle = tslvRArc.loadInt16u();
		int internalColumnBorderStyle = tslvRArc.loadInt16u();
		// Two lists, each a count followed by that many values, are read here to keep the reading
		// position aligned with what saveToArchive writes.
		int n = tslvRArc.loadInt16u();
		List unknownList4 = new ArrayList(n);
		for(int i = 0; i < n; i++)
		{
			int uk = tslvRArc.loadInt16u();
			unknownList4.add(new Integer(uk));
		}
		int n1 = tslvRArc.loadInt16u();
		List unknownList5 = new ArrayList(n1);
		for(int i = 0; i < n1; i++)
		{
			int uk = tslvRArc.loadInt16u();
			unknownList5.add(new Integer(uk));
		}
		// The size is read only if the record still has bytes; otherwise it is derived from the
		// grid.
		size = tslvRArc.getNBytesLeftInRecord() > 0 ? TwipSize.LoadFrom(tslvRArc) : calculateGridSize();
		// The viewpoint reads itself and returns the flag that later chooses which closing record
		// is expected.
		boolean previewEnabled = viewpoint.loadFrom(tslvRArc);
		ArrayList dja = new ArrayList();
		ArrayList djb = new ArrayList();
		List columnSelections = new ArrayList();
		List rowSelections = new ArrayList();
		// The break makes this run at most once, acting as an if that also checks for remaining
		// bytes; with a false flag or an exhausted record all four lists stay empty.
		while(tslvRArc.getNBytesLeftInRecord() > 0 && tslvRArc.loadBoolean())
		{
			n = tslvRArc.loadInt16u();
			for(int i = 0; i < n; i++)
			{
				OlapDimensionSelectionSaveInfo dimInfo = OlapDimensionSelectionSaveInfo.load(tslvRArc);
				rowSelections.add(dimInfo);
			}

			n = tslvRArc.loadInt16u();
			for(int i = 0; i < n; i++)
			{
				OlapDimensionSelectionSaveInfo dimInfo = OlapDimensionSelectionSaveInfo.load(tslvRArc);
				columnSelections.add(dimInfo);
			}

			n = tslvRArc.loadInt16u();
			dja.ensureCapacity(n);
			for(int i = 0; i < n; i++)
			{
				int idx = tslvRArc.loadInt16u();
				dja.add(new Integer(idx));
			}

			n = tslvRArc.loadInt16u();
			djb.ensureCapacity(n);
			for(int i = 0; i < n; i++)
			{
				int idx = tslvRArc.loadInt16u();
				djb.add(new Integer(idx));
			}
			break;
		}
		OlapGridDefinition gridDefinition = getDefinition();
		// The summary count is optional at the end of the record; without it the definition keeps
		// its default count.
		if(tslvRArc.getNBytesLeftInRecord() > 0)
		{
			int gridStyle = tslvRArc.loadInt16u();
			gridDefinition.setSummaryCount(gridStyle);
		}
		// Any unread bytes are skipped so the next record starts at its boundary.
		tslvRArc.skipRestOfRecord();
		// sanity check.
		assert internalRowBorderStyle == 0;
		assert internalColumnBorderStyle == 0;

		loadGridData(tslvRArc, section, reportContext, null, rowSelections, dja, columnSelections, djb, unk1);
		// saveToArchive closes with an empty record that uses the same first id as the preview
		// branch.
		if (previewEnabled)
		{
			tslvRArc.loadNextRecord(8677, 3072, 8001);
		}
		else
		{
			tslvRArc.loadNextRecord(8530, 3072, 8001);
		}
		tslvRArc.skipRestOfRecord();

		// The grid is registered with the report, then sized; sizing needs the heading that
		// loadGridData has just read.
		reportContext.addOlapGridObject(this);
		recalculateSize();
	}

	// Loads all the columns, rows and cells of the olap grid.
	void loadGridData(ITslvInputRecordArchive tslvRArc, Section section, ReportContext reportContext,
		AreaPair.GroupAreaPair groupAreaPair, List rowSelections, List dja, List columnSelections, List djb,
		int unk1) throws ArchiveException, SaveLoadException
	{
		// The loops below replace entries with set, so the definition's column, row and cell lists
		// must already hold as many entries as their counts report.
		super.loadGridFromRecords(tslvRArc, reportContext, section);
		OlapGridDefinition griddef = getDefinition();

		{
			List cloc = griddef.getColumns();
			int nc = griddef.getColumnCount();
			for(int idx = 0; idx < nc; idx++)
			{
				OlapGridColumn olapCol = OlapGridColumn.load(tslvRArc, griddef, groupAreaPair);
				if (columnSelections.size() > 0)
				{
					// Columns reach their selection through djb; for example djb = [0, 0, 1] gives
					// columns 0 and 1 the first column selection and column 2 the second.
					olapCol.setSelectionSaveInfo((OlapDimensionSelectionSaveInfo) columnSelections.get(((Integer) djb.get(idx)).intValue()));
				}
				cloc.set(idx, olapCol);
			}
		}


		{
			List rloc = griddef.getRows();
			int nr = griddef.getRowCount();
			for(int idx = 0; idx < nr; idx++)
			{
				OlapGridRow olapRow = OlapGridRow.load(tslvRArc, griddef, groupAreaPair);
				if (columnSelections.size() > 0)
				{
					// Rows reach their selection through dja in the same way that columns use djb.
					olapRow.setSelectionSaveInfo((OlapDimensionSelectionSaveInfo) rowSelections.get((Integer) dja.get(idx)));
				}
				rloc.set(idx, olapRow);
			}
		}

		{
			List crloc = griddef.getCells();
			int nrc = griddef.getCellCount();
			for(int idx = 0; idx < nrc; idx++)
			{
				OlapGridCell olapCell = OlapGridCell.load(tslvRArc, griddef);
				crloc.set(idx, olapCell);
			}
		}

		// The heading and then the definition follow the cells, matching the order saveChildren
		// writes after the inherited children.
		sectionHeading = OlapGridSectionHeadingObject.load(tslvRArc, reportContext, this, unk1);
		griddef.loadFrom(tslvRArc, reportContext);
	}

	@Override
	void saveToArchive(ITslvOutputRecordArchive tslvWArc, ReportContext reportContext) throws SaveLoadException, ArchiveException
	{

		// Every value below mirrors a read in loadFromArchive, in the same order.
		tslvWArc.startRecord(8676, 3072, 4);
		super.saveToArchive(tslvWArc, reportContext);
		tslvWArc.storeBoolean(compact);
		int n;
		{
			// Sums the cells over all heading rows; for example rows of 3 and 2 cells store 5.
			int totalCellsInSectionHeading = 0;
			int count = sectionHeading.getRowCount();
			int i = 0;
			while(i < count)
			{
				totalCellsInSectionHeading += sectionHeading.getRow(i).getCellCount();
				i++;
			}
			tslvWArc.storeInt16u(totalCellsInSectionHeading);
		}
		reportContext.getGridStyleTable().storeEntryIndex(tslvWArc, style);

		// Both border style values are written as zero, which loadFromArchive asserts.
		tslvWArc.storeInt16u(0);
		tslvWArc.storeInt16u(0);

		// Each label count is followed by that many zeros, matching the count-then-values lists
		// the loader reads.
		n = getRowLabelCount();
		tslvWArc.storeInt16u(n);
		for(int i=0;i<n;i++)
		{
			tslvWArc.storeInt16u(0);
		}
		n = getColumnLabelCount();
		tslvWArc.storeInt16u(n);
		for(int i=0;i<n;i++)
		{
			tslvWArc.storeInt16u(0);
		}
		size.store(tslvWArc);

		viewpoint.storeTo(tslvWArc);

		ArrayList<OlapDimensionSelectionSaveInfo> rowSelections = new ArrayList<OlapDimensionSelectionSaveInfo>();
		ArrayList<Integer> djaIdx = new ArrayList<Integer>();
		ArrayList<OlapDimensionSelectionSaveInfo> columnSelections = new ArrayList<OlapDimensionSelectionSaveInfo>();
		ArrayList<Integer> djbIdx = new ArrayList<Integer>();
		// The selection block is written only when the grid's rows and columns can be described by
		// shared selections; otherwise just a false flag is stored.
		boolean storeDimensions = collectDimensionSelections(rowSelections, djaIdx, columnSelections, djbIdx);
		tslvWArc.storeBoolean(storeDimensions);

		if(storeDimensions)
		{
			n = rowSelections.size();
			tslvWArc.storeInt16u(n);
			for(OlapDimensionSelectionSaveInfo selection : rowSelections)
			{
				selection.store(tslvWArc);
			}
			n = columnSelections.size();
			tslvWArc.storeInt16u(n);
			for(OlapDimensionSelectionSaveInfo selection : columnSelections)
			{
				selection.store(tslvWArc);
			}
			n = djaIdx.size();
			tslvWArc.storeInt16u(n);
			for(Integer idx : djaIdx)
			{
				tslvWArc.storeInt16u(idx);
			}
			n = djbIdx.size();
			tslvWArc.storeInt16u(n);
			for(Integer idx : djbIdx)
			{
				tslvWArc.storeInt16u(idx);
			}
		}

		// The summary count goes last, where the loader's optional trailing read expects it.
		n = getDefinition().getSummaryCount();
		tslvWArc.storeInt16u(n);
		tslvWArc.endRecord();

		// Child records follow the main record, and the empty record after them is the one the
		// loader skips when it finishes.
		saveChildren(tslvWArc, reportContext);

		tslvWArc.startRecord(8677, 3072, 0);
		tslvWArc.endRecord();

	}

	// Saves the child objects of the Olap Grid: the section heading cells, the section heading and the grid definition.
	@Override
	void saveChildren(ITslvOutputRecordArchive tslvWArc, ReportContext reportContext) throws SaveLoadException, ArchiveException
	{
		super.saveChildren(tslvWArc, reportContext);
		{
			int count = sectionHeading.getRowCount();
			for(int i = 0; i < count; i++)
			{
				OlapGridSectionHeadRow shr = sectionHeading.getRow(i);
				for(int j = 0, mj = shr.getCellCount(); j < mj; j++)
				{
					// Each heading cell's content record is written row by row, before the
					// heading's own record.
					shr.getCell(j).getContent().saveRecord(tslvWArc, reportContext);
				}
			}
		}
		sectionHeading.saveToArchive(tslvWArc, reportContext);

		getDefinition().storeTo(tslvWArc, reportContext);
	}


	/**
	 * For rows and then columns, counts runs of consecutive entries with the same dimension field
	 * and runs with the same selection object, both compared by reference, and gives each entry
	 * the index of its selection run. Rows with dimensions A, A, B and selections s1, s1, s2 yield
	 * selections [s1, s2], indexes [0, 0, 1] and true. If either axis has unequal run counts it
	 * returns false, and the output lists stay untouched because they are only filled at the end.
	 */
	private boolean collectDimensionSelections(ArrayList<OlapDimensionSelectionSaveInfo> rowSelections, ArrayList<Integer> djaIdx, ArrayList<OlapDimensionSelectionSaveInfo> columnSelections, ArrayList<Integer> djbIdx)
	{
		List rsa = new ArrayList();
		List rsaIdx = new ArrayList();
		OlapDimensionFieldDefinition olapDimensionFieldDefinition = null;
		int numRows = 0;
		int numRowFields = 0;
		OlapDimensionSelectionSaveInfo olapDimensionSelectionSaveInfo = null;
		OlapGridDefinition gridDef = getDefinition();
		int njb = gridDef.getRowCount();
		for(int i = 0; i < njb; i++)
		{
			OlapGridRow rowit = gridDef.getRow(i);
			OlapDimensionFieldDefinition dimField = rowit.getDimension().getDimensionField();
			OlapDimensionSelectionSaveInfo ssl = rowit.getSelectionSaveInfo();
			if(dimField != olapDimensionFieldDefinition)
			{
				numRows++;
				olapDimensionFieldDefinition = dimField;
			}
			if (ssl != olapDimensionSelectionSaveInfo)
			{
				numRowFields++;
				olapDimensionSelectionSaveInfo = ssl;
				rsa.add(ssl);
			}
			// A null selection on the first entry matches the initial null, so it is not recorded
			// and its index is -1.
			rsaIdx.add(Integer.valueOf(numRowFields - 1));
		}
		if(numRows != numRowFields)
		{
			return false;
		}
		List csa = new ArrayList();
		List csaIdx = new ArrayList();
		olapDimensionFieldDefinition = null;
		numRows = 0;
		OlapDimensionSelectionSaveInfo olapDimensionSelectionSaveInfo1 = null;
		numRowFields = 0;
		int dja = gridDef.getColumnCount();
		for(int j = 0; j < dja; j++)
		{
			OlapGridColumn colit = gridDef.getColumn(j);
			OlapDimensionFieldDefinition dimField = colit.getDimension().getDimensionField();
			OlapDimensionSelectionSaveInfo ssl = colit.getSelectionSaveInfo();
			if(dimField != olapDimensionFieldDefinition)
			{
				numRows++;
				olapDimensionFieldDefinition = dimField;
			}
			if(ssl != olapDimensionSelectionSaveInfo1)
			{
				numRowFields++;
				olapDimensionSelectionSaveInfo1 = ssl;
				csa.add(ssl);
			}
			csaIdx.add(Integer.valueOf(numRowFields - 1));
		}
		if(numRows != numRowFields)
		{
			return false;
		}

		rowSelections.addAll(rsa);
		djaIdx.addAll(rsaIdx);
		columnSelections.addAll(csa);
		djbIdx.addAll(csaIdx);
		return true;

	}

	@Override
	void recalculateSize()
	{
		// The inherited sizing runs first, then the grid and the heading are sized before the two
		// are combined.
		super.recalculateSize();
		size = calculateGridSize();
		sectionHeading.computeSize();
		TwipSize sectionHeadingSize = sectionHeading.getBounds().getSize();

		switch(sectionHeading.getPlacement())
		{
			case TOP :
				// Heading on top: the width is the larger of the two widths, and the height is the
				// grid height plus the heading height; a 4000-wide grid under a 3000 by 500
				// heading gets width 4000 and a height 500 more than the grid.
				TwipSize newSize = new TwipSize(size.cx > sectionHeadingSize.cx ? size.cx : sectionHeadingSize.cx,  getGridHeight() + sectionHeadingSize.cy);
				setObjectSize(newSize);
				break;
			case LEFT :
				// Heading on the left: the heading width is added to the current object width, and
				// the height is the larger of the two heights.
				TwipSize newSize2 = new TwipSize(objectSize.cx + sectionHeadingSize.cx, size.cy > sectionHeadingSize.cy ? size.cy : sectionHeadingSize.cy);
				setObjectSize(newSize2);
				break;
			// Other placements keep the object size set by the inherited sizing.
			default :
				break;
		}
		layout();
	}

	@Override
	protected void layout()
	{
		// Heading cells are placed before the inherited grid layout runs.
		sectionHeading.layoutCells();
		super.layout();
	}

	@Override
	public int getRowsHeight()
	{
		// With automatic row heights the label extent is computed from the groups; otherwise the
		// stored height is used.
		return gridDefinition.getGridStyle().isAutoRowsHeight() ? computeGridExtent(true) : rowsHeight;
	}

	@Override
	public int getColumnsWidth()
	{
		return gridDefinition.getGridStyle().isAutoColumnsWidth() ? computeGridExtent(false) : columnsWidth;
	}

	/**
	 * @param rowOrColumn true if you want height offset, false for width offset.
	 */
	private int computeGridExtent(boolean rowOrColumn)
	{
		// Each dimension level, from innermost to outermost, adds its widest group, where each
		// later group in the level adds one more indent step. For example extents 300 and 250 with
		// an indent of 100 give 300 and 350, so the level adds 350. The separator lines between
		// levels and the two outer borders are added afterwards.
		int extent = 0;
		OlapGridDefinition griddef = getDefinition();
		int count = rowOrColumn ?griddef.getRowDimensionCount(): griddef.getColumnDimensionCount();
		assert count > 0;

		// accumulate for each row of headers for a given group in a row.
		for (int level = count; level > 0; level--)
		{
			int dimensionIdx = level - 1;
			int maxRowGroupSize = 0;
			int indentIdx = 0;

			int rowGroupSize0 = rowOrColumn ? griddef.getFirstRowGroup(dimensionIdx) : griddef.getFirstColumnGroup(dimensionIdx);
			int rowGroupNumGroups = rowOrColumn ? griddef.getRowGroupCount(dimensionIdx) : griddef.getColumnGroupCount(dimensionIdx);
			List locs = rowOrColumn ? griddef.getRows() : griddef.getColumns();
			GridStyle gridStyle = griddef.getGridStyle();

			for(int i = rowGroupSize0, mi = rowGroupSize0 + rowGroupNumGroups; i < mi; i++)
			{
				GridGroup group = (GridGroup) locs.get(i);
				int sz = 0;
				int indentLevel = 0;
				if (rowOrColumn)
				{
					sz = group.getRowExtent();
					indentLevel = gridStyle.getRowIndent();
				}
				else
				{
					sz = group.getColumnExtent();
					indentLevel = gridStyle.getColumnIndent();
				}
				maxRowGroupSize = sz + (indentLevel * indentIdx) > maxRowGroupSize ? sz + (indentLevel * indentIdx) : maxRowGroupSize;
				indentIdx++;
			}
			extent += maxRowGroupSize;
		}
		// lines between the label levels
		extent += (count - 1) * getLineWidth(rowOrColumn ? LineInGridType.rowLabelsVerticalLines : LineInGridType.columnLabelsHorizontalLines);
		// the two outer borders
		extent += (getLineWidth(rowOrColumn ? LineInGridType.rowLabelsLeftBorder : LineInGridType.columnLabelsTopBorder) +
			getLineWidth(rowOrColumn ? LineInGridType.rowLabelsRightBorder : LineInGridType.columnLabelsBottomBorder));
		return extent;
	}

	// returns this object's anchoring position, shifted past the section heading
	@Override
	TwipPoint getAnchorOffset()
	{
		TwipPoint anchorOffs = super.getAnchorOffset();
		TwipRect rect = sectionHeading.getBounds();

		// A heading on top moves the anchor down by its height, a heading on the left moves it
		// right by its width, and other placements leave it unchanged.
		switch(sectionHeading.getPlacement())
		{
			case TOP:
				anchorOffs = anchorOffs.addYOffset(rect.getSize().cy);
				break;
			case LEFT:
				anchorOffs = anchorOffs.addXOffset(rect.getSize().cx);
				break;
			default:
				break;
		}

		return anchorOffs;
	}


	@Override
	public String getCaption()
	{
		String caption = super.getCaption();
		// An empty or missing caption is replaced by the localized default and stored, so later
		// calls return the stored caption.
		if(caption == null || caption.length() <= 0)
		{
			caption = getLocalizedString("OLAPGRIDCAPITAL");
			setCaption(caption);
		}
		return caption;
	}

	@Override
	public boolean allowsNesting()
	{
		return false;
	}
}
