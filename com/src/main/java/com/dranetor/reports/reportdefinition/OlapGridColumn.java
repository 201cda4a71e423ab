/*
 * Models a grid column whose grouping state lives in an OlapGridGroupCondition, so the generation
 * field, dimension and selection save info are all read and written through that condition. A
 * column is created empty for loading, numbered within a definition, or converted from an existing
 * row by taking over its cells and settings. Adjacent columns count as one group when their
 * generation fields point to the same dimension field. Saving writes a property record, the group
 * condition and an empty closing record, and loading reads them back in that order.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

public class OlapGridColumn extends GridColumn
{
    /**
     * Used by load; the condition must exist before loadGroupCondition fills it.
     */
    private OlapGridColumn() 
    {
        this.groupCondition = new OlapGridGroupCondition();
    }

    OlapGridColumn(OlapGridDefinition definition, short columnNumber) 
    {
        super(definition, columnNumber);
        this.groupCondition = new OlapGridGroupCondition();
    }

    OlapGridColumn(OlapGridRow row) 
    {
        // Converts a row for createColumn. The row's cell objects and group condition are shared,
        // not copied, while its field and text objects are copied through ReportObject.copyOf.
        if(row == null) 
            {
                throw new NullPointerException();
            } else 
            {
                this.groupCondition = row.getGridGroupCondition();
                int cellCount = row.getCellCount();
                for(int i = 0; i < cellCount; i++) 
                    {
                        this.cells.add(row.getCell(i));
                    }

                setGenerationFieldDefinition(row.getGenerationField());
                setDimension(row.getDimension());
                initialize();
                this.lineStyle = row.getLineStyle();
                this.lineColor = row.getLineColor();
                setFieldObject((FieldObject)ReportObject.copyOf((ReportObject)row.getFieldObject()));
                setTextObject((TextObject)ReportObject.copyOf((ReportObject)row.getTextObject()));
                this.size = row.getSize();
                this.totalPosition = row.getTotalPosition();
                this.totalStyle = row.getTotalStyle();
                this.gridDefinition = row.getGridDefinition();
                this.horizontalMargin = row.getHorizontalMargin();
                this.verticalMargin = row.getVerticalMargin();
                this.indent = row.getIndent();
                // Runs after every property has been taken from the row.
                updateLayout();
                return;
            }
    }

    private OlapGridGroupCondition getGroupCondition() 
    {
        // The cast relies on the condition being an OlapGridGroupCondition, which the first two
        // constructors install.
        assert this.groupCondition != null;
        return (OlapGridGroupCondition)this.groupCondition;
    }

    OlapDimensionSelectionSaveInfo getDimensionSelectionSaveInfo() {
        return getGroupCondition().getSelectionSaveInfo();
    }
    void setDimensionSelectionSaveInfo(OlapDimensionSelectionSaveInfo saveInfo) {
        getGroupCondition().setSelectionSaveInfo(saveInfo);
    }
    public OlapGenerationFieldDefinition getGenerationFieldDefinition() {
        return getGroupCondition().getGenerationFieldDefinition();
    }
    void setGenerationFieldDefinition(OlapGenerationFieldDefinition generationFieldDefinition) {
        getGroupCondition().setGenerationFieldDefinition(generationFieldDefinition);
    }
    SofaDimension getDimension() {
        return getGroupCondition().getDimension();
    }
    void setDimension(SofaDimension dimension) {
        getGroupCondition().setDimension(dimension);
    }
    // true when the next column belongs to the same dimension as this one
    @Override
    public boolean isGroupedWithNext(int index) {
        assert index < this.gridDefinition.getColumnCount();
        // The last column has no next column, so it is never grouped with one. Dimension fields
        // are compared by identity. For example, if columns 0 and 1 share a dimension field, index
        // 0 returns true.
        if(index + 1 >= this.gridDefinition.getColumnCount())
            return false;
        OlapGridColumn nextColumn = (OlapGridColumn)this.gridDefinition.getGridColumn(index + 1);
        return getGenerationFieldDefinition().getDimensionFieldDefinition() == nextColumn.getGenerationFieldDefinition().getDimensionFieldDefinition();
    }
    static OlapGridColumn load(ITslvInputRecordArchive archive, GridObjectDefinition definition, AreaPair.GroupAreaPair groupAreaPair)
        throws ArchiveException, SaveLoadException {
        OlapGridColumn column = new OlapGridColumn();
        column.loadContent(archive, definition, groupAreaPair);
        return column;
    }
    private void loadContent(ITslvInputRecordArchive archive, GridObjectDefinition definition, AreaPair.GroupAreaPair groupAreaPair)
        throws ArchiveException, SaveLoadException {
        this.gridDefinition = definition;
        assert this.gridDefinition != null;
        // The property record's extra data is skipped. The group condition then reads its own
        // records, and the empty closing record is consumed last.
        archive.loadNextRecord(8655, 3072, 8001);
        super.loadProperties(archive);
        archive.skipRestOfRecord();
        super.loadGroupCondition(archive, groupAreaPair);
        archive.loadNextRecord(8656, 3072, 8001);
        archive.skipRestOfRecord();
    }
    @Override
     void save(ITslvOutputRecordArchive archive, ReportContext reportContext)
        throws ArchiveException, SaveLoadException {
        archive.startRecord(8655, 3072, 1);
        super.save(archive, reportContext);
        archive.endRecord();
        super.saveGroupCondition(archive, reportContext);
        archive.startRecord(8656, 3072, 0);
        archive.endRecord();
    }
}
