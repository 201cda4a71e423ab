package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * Represents a sorted field.
 * <p>
 * {@link Sorts}
 *
 *
 */
public interface ISort extends IClone
{
    /**
     * Gets the SortDirection for this sort.
     * <p>
     * Type(s): SortDirection;
     * <p>
     *
     * @return {@link SortDirection}  SortDirection
     */
    public SortDirection getDirection();

    /** Sets the SortDirection for this sort. */
    public void setDirection(SortDirection direction);

    /**
     * Gets the field to which this sort applies.
     * <p>
     * Type(s): IField;
     * <p>
     *
     * @return {@link IField} Sort field
     */
    public IField getSortField();

    /** Sets the field to which this sort applies. */
    public void setSortField(IField field);

    /**
     * @return a collection of String. Each String is the name of a object add to Sort.
     */
    public List<String> getInteractiveControlObjectNames();

    /**
     * @return true if this sort is attached to an object.
     */
    public boolean isInteractive();

    /**
     * @param name of a object in the object pool.
     * @return the order of a interactive control in interactiveControlObjectNames
     */
    public int getInteractiveControlObjectIndex(String name);

    /**
     * Add interactiveControlObjectName of this sort.
     */
    public void addInteractiveControlObjectName(String name);

    /**
     * Add a collection of interactiveControlObjectName of this sort.
     *
     * @param interactiveControlObjectNames
     *            a collection of String of which each elements is a name of object.
     */
    public void setInteractiveControlObjectNames(List<String> interactiveControlObjectNames);
}
