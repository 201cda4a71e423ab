/*
 * Declares a pick-list row as indexed column values, readable and writable as strings or IValue
 * objects, with XML serialization and cloning.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Represents an interface to a Pick List row.
 */
public interface IPromptPickListRow extends IXMLSerializable, IClone
{
    int getColumnCount();
    void setColumnCount(int iColumn);

    void addColumn(String sColumnValue);
    void insertColumn(int iIndex, String sColumnValue);
    void removeColumn(int iIndex);
    
    String getStringValue(int iIndex);
    void setValue(int iIndex, String sColumnValue);    
    void setValue(int iIndex, IValue iValue);
    
    IValue getIValue(int iIndex);

    /**
     * toValues and fromValues convert the whole row to or from an IValues collection.
     */
    IValues toValues();
    void fromValues(IValues iValues);
}
