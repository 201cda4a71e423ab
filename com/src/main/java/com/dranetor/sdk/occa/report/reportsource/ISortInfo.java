package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * One interactive sort chosen in a viewer: the field sorted on, the group it sorts within and the
 * direction.
 */
public interface ISortInfo extends IClone
{
    /** The formula form of the sort field. */
    public String getSortFieldName();

    public void setSortFieldName(String sortFieldName);

    /** The number of the group the sort applies to; -1 for the record sort. */
    public int getGroupNumber();

    /**
     * Pass -1 to select the record sort, as the getter documents; SortInfo also starts at -1.
     */
    public void setGroupNumber(int groupNumber);

    public SortDirection getSortDirection();

    public void setSortDirection(SortDirection sortDirection);
}
