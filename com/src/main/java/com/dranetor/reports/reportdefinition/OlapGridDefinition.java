/*
 * Defines an OLAP grid whose rows and columns are grouped by dimension: consecutive rows (or
 * columns) whose generation fields share a dimension field form one group. Group counts, group
 * indexes and first members are all derived by scanning from the start of the list. Data row and
 * column counts come from the first range of the dimension found last in the row or column list.
 * The definition also holds the grid style and a list of row-column parameters, saved and loaded
 * in list order, and it creates OLAP rows, columns and cells for the base class.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.collection.IntegerPairArray;

import java.util.ArrayList;
import java.util.List;

public class OlapGridDefinition extends GridObjectDefinition
{
    private OlapGridStyle style;
    private List<OlapGridRowColumnParameter> parameters;

    /**
     * Starts with a fresh style and an empty parameter list.
     */
    static OlapGridDefinition create()
    {
        OlapGridStyle gridstyle = new OlapGridStyle();
        List list = new ArrayList();
        return new OlapGridDefinition(gridstyle, list);
    }
    private OlapGridDefinition(OlapGridStyle gridstyle, List list) 
    {
        this.style = null;
        this.parameters = null;
        this.style = gridstyle;
        this.parameters = list;
    }

    void removeParameter(int index)
    {
        Utils.removeAt(this.parameters, index);
    }

    int getParameterCount()
    {
        return this.parameters.size();
    }

    OlapGridRowColumnParameter getParameter(int index)
    {
        assert this.parameters.get(index) != null;
        return (OlapGridRowColumnParameter)this.parameters.get(index);
    }
    
    void loadParameters(ITslvInputRecordArchive archive, ReportContext reportContext)
        throws ArchiveException, SaveLoadException
    {
        // Loading replaces entries slot by slot, so the list must already hold one entry for each
        // parameter in the archive; with an empty list nothing is read.
        int parameterCount = getParameterCount();
        
        for(int i = 0; i < parameterCount; i++)
        {
            OlapGridRowColumnParameter parameter = OlapGridRowColumnParameter.load(archive, reportContext);
            assert parameter != null;
            this.parameters.set(i, parameter);
        }
    }

    void saveParameters(ITslvOutputRecordArchive archive, ReportContext reportContext)
        throws ArchiveException, SaveLoadException
    {
        for (OlapGridRowColumnParameter gridRowColumnParameter : this.parameters)
        {
            // Written in list order, which loadParameters relies on when it refills the slots.
            gridRowColumnParameter.save(archive, reportContext);
        }
    }
    @Override
    public GridStyle getGridStyle()
    {
        return this.style;
    }
    // counts the dimension changes among the rows up to and including the given index
    private int countRowGroupsUpTo(int index)
    {
        assert index >= 0 && index < this.rows.size();
        int count = 0;
        // Starting from null makes the first row always count. Example: rows on dimensions A, A,
        // B, A give 1, 1, 2, 3 for indexes 0 to 3, because a dimension that reappears after
        // another counts again.
        OlapDimensionFieldDefinition dimensionField = null;
        for(int i = 0; i <= index; i++)
        {
            OlapGridRow row = (OlapGridRow)this.rows.get(i);
            assert row != null;
            OlapGenerationFieldDefinition generationField = row.getGenerationField();
            assert generationField != null;
            OlapDimensionFieldDefinition newDimensionField = generationField.getDimensionFieldDefinition();
            if(newDimensionField != dimensionField)
            {
                count++;
                dimensionField = newDimensionField;
            }
        }

        return count;
    }
    int getRowGroupCount()
    {
        // With no rows the index passed is -1, which the range assert rejects.
        return countRowGroupsUpTo(this.rows.size() - 1);
    }
    int getColumnGroupCount() 
    {
        return countColumnGroupsUpTo(this.columns.size() - 1);
    }
    // counts the dimension changes among the columns up to and including the given index
    private int countColumnGroupsUpTo(int index)
    {
        assert index >= 0 && index < this.columns.size();
        int count = 0;
        OlapDimensionFieldDefinition dimensionField = null;
        for(int i = 0; i <= index; i++)
        {
            OlapGridColumn column = (OlapGridColumn)this.columns.get(i);
            assert column != null;
            OlapGenerationFieldDefinition generationField = column.getGenerationFieldDefinition();
            assert generationField != null;
            OlapDimensionFieldDefinition newDimensionField = generationField.getDimensionFieldDefinition();
            if(newDimensionField != dimensionField)
            {
                count++;
                dimensionField = newDimensionField;
            }
        }

        return count;
    }
    OlapGridRow getRow(int index) 
    {
        return (OlapGridRow)this.getGridRow(index);
    }
    OlapGridColumn getColumn(int index) 
    {
        return (OlapGridColumn)this.getGridColumn(index);
    }
    // dimensions are counted starting from the last column
    SofaDimension getColumnDimension(int index)
    {
        int count = 0;
        SofaDimension sofadimension = null;
        OlapDimensionFieldDefinition dimensionField = null;
        // Example: columns on A, A, B give B for index 0 and A for index 1. Index 2 finds no
        // match, so the result stays null.
        for(int i = this.columns.size(); i > 0; i--)
        {
            OlapGridColumn column = (OlapGridColumn)this.columns.get(i - 1);
            OlapGenerationFieldDefinition generationField = column.getGenerationFieldDefinition();
            OlapDimensionFieldDefinition newDimensionField = generationField.getDimensionFieldDefinition();
            if(newDimensionField != dimensionField)
            {
                if(count == index)
                {
                    sofadimension = column.getDimension();
                    break;
                }
                count++;
                dimensionField = newDimensionField;
            }
        }

        return sofadimension;
    }
    // dimensions are counted starting from the last row
    SofaDimension getRowDimension(int index)
    {
        int count = 0;
        SofaDimension sofadimension = null;
        OlapDimensionFieldDefinition dimensionField = null;
        for(int i = this.rows.size(); i > 0; i--)
        {
            // Same backward scan over rows.
            OlapGridRow row = (OlapGridRow)this.rows.get(i - 1);
            OlapGenerationFieldDefinition generationField = row.getGenerationField();
            OlapDimensionFieldDefinition newDimensionField = generationField.getDimensionFieldDefinition();
            if(newDimensionField != dimensionField)
            {
                if(count == index)
                {
                    sofadimension = row.getDimension();
                    break;
                }
                count++;
                dimensionField = newDimensionField;
            }
        }

        return sofadimension;
    }
    @Override
    protected int getDataColumnCount()
    {
        // The first pair from getRanges gives inclusive start and end, so a range from 3 to 7
        // yields 5. A SofaException only fails an assertion; with assertions off both bounds stay
        // 0 and the result is 1.
        SofaDimension sofadimension = getColumnDimension(0);
        IntegerPairArray integerpairarray = null;
        int startRange = 0;
        int endRange = 0;
        try
        {
            integerpairarray = sofadimension.getRanges();
            startRange = integerpairarray.getFirst(0);
            endRange = integerpairarray.getSecond(0);
        }
        catch(SofaException sofaexception)
        {
            assert false : sofaexception.getMessage();
        }
        return endRange - startRange + 1;
    }

    @Override
    protected int getDataRowCount()
    {
        // Same computation, using the dimension of the last row.
        SofaDimension sofadimension = getRowDimension(0);
        IntegerPairArray integerpairarray = null;
        int startRange = 0;
        int endRange = 0;
        try
        {
            integerpairarray = sofadimension.getRanges();
            startRange = integerpairarray.getFirst(0);
            endRange = integerpairarray.getSecond(0);
        }
        catch(SofaException sofaexception)
        {
            assert false : sofaexception.getMessage();
        }
        return endRange - startRange + 1;
    }

    @Override
    protected int getTotalRowCount()
    {
        // Totals are simply the grid's row and column counts.
        return this.getRowCount();
    }
    @Override
    protected int getTotalColumnCount()
    {
        return this.getColumnCount();
    }
    @Override
    protected int getRowCountInGroup(int index)
    {
        // Each row's group index is recomputed by a scan from the start, so the cost grows with
        // the square of the row count.
        assert index < this.getRowGroupCount();
        int count = 0;
        int size = this.rows.size();
        for(int i = 0; i < size; i++)
            if(this.getRowGroupIndex(i) == index)
                count++;
        return count;
    }
    @Override
    protected int getColumnCountInGroup(int index)
    {
        assert index < this.getColumnGroupCount();
        int count = 0;
        int size = this.columns.size();
        for(int i = 0; i < size; i++)
            if(this.getColumnGroupIndex(i) == index)
                count++;
        return count;
    }

    @Override
    protected int getNumberOfRowGroups()
    {
        return this.getRowGroupCount();
    }
    @Override
    protected int getNumberOfColumnGroups()
    {
        return this.getColumnGroupCount();
    }
    @Override
    protected int getRowGroupIndex(int row)
    {
        // Group indexes are zero-based. For rows on A, A, B, row 2 counts 2 groups and lands in
        // group 1.
        return countRowGroupsUpTo(row) - 1;
    }
    @Override
    protected int getColumnGroupIndex(int column)
    {
        return countColumnGroupsUpTo(column) - 1;
    }
    @Override
    protected int getFirstRowInGroup(int groupIndex)
    {
        assert groupIndex < this.getRowGroupCount();
        int row = 0;
        int size;
        // Stops at the first row whose group index matches; if none matches, the loop ends at the
        // row count.
        for(size = this.rows.size(); row < size; row++)
            if(this.getRowGroupIndex(row) == groupIndex)
                break;

        return row;
    }
    @Override
    protected int getFirstColumnInGroup(int index)
    {
        assert index < this.getColumnGroupCount();
        int column = 0;
        for(int size = this.columns.size(); column < size; column++)
            if(this.getColumnGroupIndex(column) == index)
                break;
        return column;
    }
    @Override
    protected GridRow createRow(GridColumn gridColumn)
    {
        assert gridColumn instanceof OlapGridColumn;
        OlapGridColumn column = (OlapGridColumn)gridColumn;
        return new OlapGridRow(column);
    }
    @Override
    protected GridColumn createColumn(GridRow gridRow)
    {
        // The OlapGridColumn constructor reads OLAP-specific getters from the row, so the row must
        // be an OlapGridRow.
        assert gridRow instanceof OlapGridRow;
        OlapGridRow row = (OlapGridRow)gridRow;
        return new OlapGridColumn(row);
    }
    @Override
    protected GridCell createCell(GridRow gridrow, GridColumn gridcolumn, int rowIndex, int columnIndex)
    {
        OlapGridCell cell = new OlapGridCell(this, gridrow, gridcolumn);
        // Each cell gets this definition as its owner before the shared initialization runs.
        initializeCell(cell, gridrow, gridcolumn, rowIndex, columnIndex);
        return cell;
    }
    @Override
    FieldDefinition getFieldDefinition(String name)
    {
        FieldDefinition fielddefinition = super.getFieldDefinition(name);
        // Generation fields are returned wrapped in a GridGroupingFieldDefinition, so name lookups
        // get the wrapper rather than the stored definition. Other fields pass through unchanged.
        if(fielddefinition instanceof OlapGenerationFieldDefinition)
        {
            fielddefinition = new GridGroupingFieldDefinition(fielddefinition);
        }
        return fielddefinition;
    }
}
