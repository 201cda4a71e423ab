/*
 * Models a grid cell that holds at most one field object, and sizes the cell as that field's size
 * plus border and padding on both sides. Every accessor, lookup and move treats index 0 as the
 * only slot, and returns null, false or zero counts when the slot is empty. Moves and formatting
 * offsets are passed down to the field, and moves then call recalculateSize so the cell follows
 * the field. Saving writes a header record with the shared cell properties and a has-field flag,
 * then the field's own records if there is a field, then a closing record; load reads the same
 * sequence into a cell made by the private constructor.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

public class OlapGridCell extends GridCell
{
    /**
     * Padding applies on each side, so it counts twice in the cell size but once in the field's
     * formatting offset.
     */
    private int horizontalPadding = 0;
    private int verticalPadding = 0;
    /**
     * The single slot; null means the cell is empty.
     */
    private FieldObject field = null;

    // we need the default constructor for the load operation
    private OlapGridCell()
    {
    }

    OlapGridCell(GridObjectDefinition gridObjectDefinition, GridRow row, GridColumn column)
    {
        super(gridObjectDefinition, row, column);
    }

    @Override
    protected void addFieldObject(FieldDefinition fieldDefinition, ObjectInGridFormatOptions formatOptions)
    {
        assert fieldDefinition != null;
        // The slot must be empty first, since the cell has room for one field only.
        assert this.field == null;
        this.field = createFieldObject(fieldDefinition, formatOptions);
    }

    @Override
    public FieldObject getFieldObject(int i)
    {
        // Index 0 is the only slot; the result is null when the cell is empty.
        assert i == 0;
        return this.field;
    }

    @Override
    public int getFieldObjectCount()
    {
        // Field, report-object and field-definition counts always agree, because the field is the
        // cell's only object.
        return (this.field != null ? 1 : 0);
    }

    @Override
    public int getReportObjectCount()
    {
        return (this.field != null ? 1 : 0);
    }

    @Override
    protected FieldObject getFieldObjectAt(int idx, int subIdx)
    {
        // Unlike getFieldObject, this requires the slot to be filled.
        assert idx == 0 && subIdx == 0 && this.field != null;
        return this.field;
    }

    @Override
    public int getFieldDefinitionCount()
    {
        return (this.field != null ? 1 : 0);
    }

    @Override
	protected FieldDefinition getFieldDefinition(int i)
    {
        assert i == 0 && this.field != null;
        return this.field.getFieldDefinition();
    }

    @Override
    protected void removeFieldDefinition(int i)
    {
        assert i == 0 && this.field != null;
        // Only drops the reference; the field is not disposed here as it is in disposeObjects.
        this.field = null;
    }

    @Override
    protected void removeFieldObject(FieldObject fieldObject)
    {
        // The argument must be the stored field; equals is called on the stored field, so the slot
        // must not be empty.
        assert fieldObject != null && this.field.equals(fieldObject);
        this.field = null;
    }

    @Override
    protected void recalculateSize()
    {
        int fieldWidth = 0;
        int fieldHeight = 0;

        if (this.field != null)
        {
            fieldWidth = this.field.getWidth();
            fieldHeight = this.field.getHeight();
        }

        // Example: a 1440 by 240 field with border 10 and padding 20 gives 1440 + 20 + 40 = 1500
        // wide and 240 + 20 + 40 = 300 high; an empty cell keeps only border and padding.
        int newWidth = fieldWidth + 2 * this.horizontalBorder + 2 * this.horizontalPadding;
        int newHeight = fieldHeight + 2 * this.verticalBorder + 2 * this.verticalPadding;
        setSize(new TwipSize(newWidth, newHeight));
    }

    @Override
    protected int getVerticalPadding(){ return this.verticalPadding; }
    @Override
    protected int getHorizontalPadding(){ return this.horizontalPadding; }
    /**
     * The setters only store the value; the cell size reflects new padding after the next
     * recalculateSize.
     */
    @Override
    protected void setVerticalPadding(int verticalPadding){ this.verticalPadding = verticalPadding; }
    @Override
    protected void setHorizontalPadding(int horizontalPadding){ this.horizontalPadding = horizontalPadding; }

    @Override
    public void setObjectLeft(int relativeLeft)
    {
        // Positions are relative to the cell; an empty cell ignores the call.
        if (this.field != null)
        this.field.setRelativeLeft(relativeLeft);
    }

    @Override
    public void setObjectTop(int relativeTop)
    {
        if (this.field != null)
        this.field.setRelativeTop(relativeTop);
    }

    @Override
    protected RowColNumberPair moveObject(ReportObject reportObject, TwipRect scaledRect)
    {
    	assert reportObject != null;
        RowColNumberPair rowColPair = null;

        // Returns the position (0, 0) when the object is this cell's field, otherwise null. Only
        // the left and top of the scaled rectangle are used.
        if(this.field != null && this.field.equals(reportObject))
        {
            this.field.setRelativeTop(scaledRect.getTop());
            this.field.setRelativeLeft(scaledRect.getLeft());
            recalculateSize();
            rowColPair = new RowColNumberPair(0, 0);
        }

        return rowColPair;
    }

    @Override
    protected boolean moveObjectAt(TwipRect scaledRect, int row, int column, boolean horizontal)
    {
        assert row == 0 && column == 0;
        boolean objectFound = false;

        if (this.field != null)
        {
            // One coordinate moves per call: the left edge when horizontal, otherwise the top
            // edge.
            if (horizontal)
            this.field.setRelativeLeft(scaledRect.getLeft());
            else
            this.field.setRelativeTop(scaledRect.getTop());

            recalculateSize();
            objectFound = true;
        }

        return objectFound;
    }

    @Override
    protected boolean containsObject(ReportObject reportObject)
    {
        assert reportObject != null;
        boolean objectFound = false;

        if (this.field != null)
        objectFound = this.field.equals(reportObject);

        return objectFound;
    }

    @Override
    protected boolean findObject(ReportObject reportObject, ReportObjectReference objectReference)
    {
        assert reportObject != null;
        boolean objectFound = false;

        if(this.field != null && this.field.equals(reportObject))
        {
            // The reference is left untouched when nothing matches.
            objectReference.objectIndex = 0;
            objectFound = true;
        }

        return objectFound;
    }

    @Override
    protected ReportObject getObject(ReportObjectReference ref)
    {
        // Expects a reference filled by findObject for this cell.
        assert ref.objectIndex == 0;
        assert this.field != null;

        return this.field;
    }

    @Override
    void setFormattingLeftOffset(int formatingSideOffset)
    {
        super.setFormattingLeftOffset(formatingSideOffset);
        // Example: offset 100, border 10 and padding 20 place the field's formatting left at 130.
        if(this.field != null)
            this.field.setFormattingLeft(formatingSideOffset + this.horizontalBorder + this.horizontalPadding);
    }

    @Override
    void setFormattingTopOffset(int i)
    {
        super.setFormattingTopOffset(i);
        if(this.field != null)
            this.field.setFormattingTop(i + this.verticalBorder + this.verticalPadding);
    }

    static OlapGridCell load(ITslvInputRecordArchive archive, GridObjectDefinition gridObjectDefinition) throws ArchiveException, SaveLoadException
    {
        // The private constructor leaves the owner unset; loadContent takes it from the argument.
        OlapGridCell cell = new OlapGridCell();
        cell.loadContent(archive, gridObjectDefinition);
        return cell;
    }

    private void loadContent(ITslvInputRecordArchive archive, GridObjectDefinition gridObjectDefinition) throws ArchiveException, SaveLoadException
    {
        this.ownerDefinition = gridObjectDefinition;
        assert this.ownerDefinition != null;

        // skipRestOfRecord after the flag steps past any further data in this record, so the
        // field's records are read next.
        archive.loadNextRecord(8664, 3072, 8001);
        super.loadCellProperties(archive);
        boolean hasField = archive.loadBoolean();
        archive.skipRestOfRecord();

        assert this.field == null;
        // The field is read only when the flag says save wrote one, keeping load in step with
        // save.
        if (hasField == true)
        {
            GridObject gridObject = this.ownerDefinition.getGridObject();
            assert gridObject != null;
            this.field = FieldObject.load(archive, gridObject.getReportDefinition(), gridObject);
            assert this.field != null;
        }

        // The closing record carries no data but must be consumed so later reads stay aligned.
        archive.loadNextRecord(8665, 3072, 8001);
        archive.skipRestOfRecord();
    }

    @Override
    void disposeObjects()
    {
        if (this.field != null)
        this.field.dispose();
    }

    @Override
    void save(ITslvOutputRecordArchive archive, ReportContext reportContext) throws ArchiveException, SaveLoadException
    {
        archive.startRecord(8664, 3072, 1);
        super.save(archive, reportContext);
        boolean hasField = (this.field != null);
        archive.storeBoolean(hasField);
        archive.endRecord();

        // The flag stored above tells the loader whether these field records follow.
        if (this.field != null)
        {
            this.field.save(archive, reportContext);
        }

        archive.startRecord(8665, 3072, 0);
        archive.endRecord();
    }
}
