package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Represents an interface to an object that provides a list of possible values for a discrete value prompt.
 */
public interface IPromptPickList extends IXMLSerializable, IClone
{
    //Pick List Columns API
    int getColumnCount();
    /**
     * Indexes are zero-based positions within the column list.
     */
    IPromptPickListColumn getColumn(int iIndex);
    void setColumn(int iIndex, IPromptPickListColumn pickListColumn);
    
    void addColumn(IPromptPickListColumn pickListColumn);
    void removeColumn(int iIndex);	
    void insertColumn(int iIndex, IPromptPickListColumn pickListColumn);
    void removeAllColumns();
    
    /**
     * Sorting applies to the column chosen by getSortingIndex.
     */
    PromptSortType getSortingType();
    void setSortingType(PromptSortType sortingType);
    
    int getSortingIndex();
    void setSortingIndex(int iIndex);		
    
    //Pick List Rows API
    int getRowCount();
    /**
     * Each row is an IValues with one value per column.
     */
    IValues getRow(int iIndex);
    void setRow(int iIndex, IValues pickListRow);
    
    void addRow(IValues pickListRow);
    void removeRow(int iIndex);	
    void insertRow(int iIndex, IValues pickListRow);
    void removeAllRows();
    
    /**
     * Searches for the text in the given column and returns a row index.
     */
    int findFirstRow(String sText, int iColumnIndex);
}
