package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Represents the properties that define a group or embedded summary, as shown in the Group Expert.
 *
 */
public interface IGroup extends IClone, IXMLSerializable
{
    /**
     * Returns the field that is assigned to the group, that is, the columns by which the group is based.
     * <p>
     * Type(s): IField;
     * <p>
     *
     * @return {@link IField} Field used in group condition
     */
    public IField getConditionField();

    /** Sets the field that is assigned to the group, that is, the columns by which the group is based. */
    public void setConditionField(IField field);

    /**
     * Returns the options for the group, which determine the display and behavior of the group.
     * <p>
     * Type(s): IGroupOptions;
     * <p>
     *
     * @return {@link IGroupOptions} Group options
     */
    public IGroupOptions getOptions();

    /** Sets the options for the group, which determine the display and behavior of the group. */
    public void setOptions(IGroupOptions groupOptions);

    /** Returns whether a Sort is tied to the groups condition field */
    public ISort getSort();

    /**
     * Returns the first type of ISort
     */
    public ISort getConditionFieldSort();

    /**
     * Sets the type of ISort
     */
    public void setSort(ISort sort);

    /**
     * <p>
     * Returns the 1-based group index.
     * </p>
     * <p>
     * The IGroup is added in report's group list at its 1-based group index.
     * </p>
     *
     * @return int  1-based group index.
     */
    public int getGroupIndex();

    /**
     * Sets the 1-based group index for this group object.
     *
     * @param index
     */
    public void setGroupIndex(int index);

    /**
     * Returns the group identifier for group-by-object.
     *
     * @return String  Non-null String group identifier (GroupID) that is associated with this group object, or null.
     */
    public String getGroupIdentifier();

    /**
     * Sets the group identifier for group-by-object.
     *
     * @param identifier
     */
    public void setGroupIdentifier(String identifier);

    /**
     * Returns the sorts for the group
     */
    public Sorts getSorts();

    /**
     * Sets the sorts for this group
     */
    public void setSorts(Sorts Sorts);

    /**
     * Inserts the ISort as a summary sort for this group
     *
     * @param position
     *            the position of the summary sort inside of the summary sort list
     * @param newSort
     *            the ISort to insert
     *
     *            Note: if multiple summary sorts are added for a group then the order of the summary fields are the order found in the
     *            AddSort calls for the group.
     *            MSD will only add the summary sort to the collection and do no other work.
     *
     */
    public void addSort(int position, ISort newSort);

    /**
     * Sets the ISort for this group at a specific index.
     *
     * @param position
     *            the position of the summary sort inside of the summary sort list
     * @param newSort
     *            the ISort to set
     *
     */
    public void setSort(int position, ISort newSort);

    /**
     * Removes the ISort from a summary sort list for this group.
     *
     * @param position
     *            the position of the summary sort inside of the summary sort list
     *
     *            Note: when a summary sort is removed the only work that does is to remove the ISort from the collection.
     *
     */
    public void removeSummarySortAt(int position);

    /**
     * Removes the ISort from a summary sort list for this group.
     *
     * @param mSort
     *            the ISort to remove
     *
     *            Note: when a summary sort is removed the only work that does is to remove the ISort from the collection.
     *
     */
    public void removeSummarySort(ISort mSort);

    /**
     * Returns the ISort for a given sort field name
     *
     * @param sortName
     *            the name of the field for which to find the ISort for
     * @return The ISort for the field name passed to the function, if there is one, otherwise it returns null.
     *
     */
    public ISort getSortBySortFieldName(String sortName);

    /**
     * Returns the index for the ISort in the group's sort collection for a give field in the ISort.
     *
     * @param fieldToLook
     *            the sort field for which to get the index for
     * @return -1 if the field was not found, otherwise the index of the matched field that that it found.
     *
     */
    public int getSortIndexBySortField(IField fieldToLook);

    /**
     * Determines whether or not the ISort can be added to the list of summary sorts for this group.
     *
     * @param newSort
     *            The ISort to add
     * @param index
     *            The index that th ISort is to be added at
     * @param isNew
     *            Is this a new sort
     * @return true if the sort is valid
     *
     */
    public boolean isValidSort(ISort newSort, int index, boolean isNew);

    /**
     * Removes all the summary sorts from this groups internal summary sort list Note the list is empty after this call.
     *
     */
    public void cleanSummarySorts();
    
    /**
     * Index of the group's primary interactive sort. Interactive sorts are those where
     * ISort.isInteractive is true, meaning they are attached to interactive control objects.
     */
    public int getPrimaryInteractiveSortIndex();
}
