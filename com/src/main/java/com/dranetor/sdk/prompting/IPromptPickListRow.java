/*
 * Declares one pick-list row as indexed column values, read and written as strings or as IValue,
 * and converted to and from IValues.
 */
package com.dranetor.sdk.prompting;

public interface IPromptPickListRow
{
    public int getColumnCount();
    public void setColumnCount(int count);
    public void addColumn(String value);
    public void insertColumn(int index, String value);
    public void removeColumn(int index);
    public String getValue(int index);
    public void setValue(int index, String value);
    /**
     * SetValue and GetValue, with capital letters, take IValue, while setValue and getValue take
     * strings.
     */
    public void SetValue(int index, IValue value);
    public IValue GetValue(int index);
    public IValues toValues();
    public void fromValues(IValues values);
}
