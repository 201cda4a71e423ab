/*
 * Declares a table of pick-list choices. Columns are described by IPromptPickListColumn, and each
 * row is held as IValues. It also has a sorting type and a sorting column index. Columns and rows
 * are both edited by index through set, add, insert, remove and remove-all. findFirstRow searches
 * one column, given by colIndex, for a string.
 */
package com.dranetor.sdk.prompting;

public interface IPromptPickList
{
    public int getColumnCount();
    public IPromptPickListColumn getColumn(int index);
    public void setColumn(int index, IPromptPickListColumn column);
    public void addColumn(IPromptPickListColumn column);
    public void removeColumn(int index);
    public void insertColumn(int index, IPromptPickListColumn column);
    public void removeAllColumns();
    public ParameterSortingType getSortingType();
    public void setSortingType(ParameterSortingType sortingType);
    public int getSortingIndex();
    public void setSortingIndex(int sortingIndex);
    public int getRowCount();
    public IValues getRow(int index);
    public void setRow(int index, IValues values);
    public void addRow(IValues values);
    public void removeRow(int index);
    public void insertRow(int index, IValues values);
    public void removeAllRows();
    public int findFirstRow(String value, int colIndex);
}
