package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The GroupOptionsConditionFormulaType class indicates the possible filter types that can exist for filters on Group
 * Options: sort direction and group name.
 * 
 * @see GroupOptionsConditionFormula
 * @see IGroupOptions#getConditionFormulas()
 * @see GroupOptionsConditionFormulas
 */
public final class GroupOptionsConditionFormulaType extends ConditionFormulaType
{
    /**
     * identifies a group sort direction filter
     */
    public static final GroupOptionsConditionFormulaType sortDirection = new GroupOptionsConditionFormulaType(GroupOptionsConditionFormulaType._sortDirection);

    /**
     * identifies a sort on group name filter
     */
    public static final GroupOptionsConditionFormulaType groupName = new GroupOptionsConditionFormulaType(GroupOptionsConditionFormulaType._groupName);


    /**
     * gets the int value associated with this object
     * 
     * @return the int value
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKEnumerator#value()
     */
    public int value()
    {
        // The value is always 0 (sortDirection) or 1 (groupName). The constructor is private, so
        // these two constants are the only instances.
        return _value;
    }
    
    /**
     * gets string representation
     * 
     * @return string
     */
    public String toString()
    {
        // Each value maps to the XML tag that from_string maps back to the same constant.
        switch (_value)
        {
            case _sortDirection:
                return XML_TAG_DIRECTION;
            case _groupName:
                return XML_TAG_GROUPNAME;
        }

        return null;
    }
    
    /**
     * from_string
     * 
     * @param strVal value passed in
     * @return GroupOptionsConditionFormulaType
     */
    public final static GroupOptionsConditionFormulaType from_string(String strVal)
    {
        // Matching is case-sensitive. A null string throws NullPointerException, and any other
        // text throws ReportSDKIllegalArgumentException.
        if( strVal.equals(XML_TAG_DIRECTION) )
            return sortDirection;
        else
        if( strVal.equals(XML_TAG_GROUPNAME) )
            return groupName;
        else
            throw new ReportSDKIllegalArgumentException("CRSDK00001934");        
    }

    /**
     * from_int
     * 
     * @param nVal value passed in
     * @return GroupOptionsConditionFormulaType
     */
    public final static GroupOptionsConditionFormulaType from_int(int nVal)
    {
        // An int other than 0 or 1 throws rather than returning null.
        switch (nVal)
        {
            case _sortDirection:
                return sortDirection;
            case _groupName:
                return groupName;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001933");
        }
    }
    
    /**
     * @param i value passed in
     */
    private GroupOptionsConditionFormulaType(int i)
    {
        _value = i;
    }
     
    
    /**
     * The int value associated with the formula type.
     */
    private int _value = 0;
    
    /**
     * The internal integer value for get sort direction.
     */
    public final static int _sortDirection = 0;
    
    /**
     * The internal integer value for get group name.
     */
    public final static int _groupName = 1;
    
    /** xml name to sort direction */
    public static final String XML_TAG_DIRECTION = "SortDirection";
    /** xml name to group name */
    public static final String XML_TAG_GROUPNAME = "GroupName";

}
