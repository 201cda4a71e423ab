/*
 * Carries one change made through a ReportDefController to its listeners: the kind of change and
 * the object it affects, plus extra data for some kinds of change. Each constructor fills a
 * different extra group: new bounds for a moved object, a flag saying a removed field's definition
 * is still in use, or a from/to index pair. Fields that the chosen constructor does not set keep
 * their defaults of 0 or false, so a listener should read only the group that matches the change
 * type.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

class ReportDefControllerEvent extends EventObject
{
    //the type of change
    private ReportDefChangeType m_Type = null;

    //the object that is added, removed, moved or modified.
    private Object m_Object = null;

    //new location if the object is moved
    private int m_Top = 0;
    private int m_Left = 0;
    private int m_Right = 0;
    private int m_Bottom = 0;

    //sometime the field definition may still be in use after the field is
    //removed, this is the indicator that is passed to the event listener to
    //indicate that.
    private boolean m_FieldDefStillInUse = false;

    // used in moving the pair between from and to
    private int m_FromIndex = 0;
    private int m_ToIndex = 0;


    /**
     * Sets only the type and object, so the bounds and indices read 0 and getFieldDefStillInUser
     * returns false.
     */
    public ReportDefControllerEvent(ReportDefController source,
                                    ReportDefChangeType type,
                                    Object obj)
    {
        super(source);

        m_Type = type;
        m_Object = obj;
    }

    /**
     * The parameters come in the order top, left, bottom, right, which differs from the field
     * order, so a caller must pass bottom before right.
     */
    public ReportDefControllerEvent(ReportDefController source,
                                    ReportDefChangeType type,
                                    Object obj,
                                    int top,
                                    int left,
                                    int bottom,
                                    int right)
    {
        super(source);

        m_Type = type;
        m_Object = obj;
        m_Top = top;
        m_Left = left;
        m_Right = right;
        m_Bottom = bottom;

    }

    /**
     * Used when a removal is reported; the flag is the only extra data set, and the bounds and
     * indices stay 0.
     */
    public ReportDefControllerEvent(ReportDefController source,
                                    ReportDefChangeType type,
                                    Object obj,
                                    boolean fieldDefStillInUse)
    {
        super(source);

        m_Type = type;
        m_Object = obj;
        m_FieldDefStillInUse = fieldDefStillInUse;
    }

    /**
     * The two indices come before the object here, unlike in the other constructors; the bounds
     * stay 0 and the flag stays false.
     */
    public ReportDefControllerEvent(ReportDefController source,
                                    ReportDefChangeType type,
                                    int fromIndex,
                                    int toIndex,
                                    Object obj)
    {
        super(source);

        m_Type = type;
        m_Object = obj;
        m_FromIndex = fromIndex;
        m_ToIndex = toIndex;
    }

    public int getBottom()
    {
        return m_Bottom;
    }

    /**
     * Returns true only when the third constructor was called with true; events built any other
     * way report false.
     */
    public boolean getFieldDefStillInUser()
    {
        return m_FieldDefStillInUse;
    }

    public int getLeft()
    {
        return m_Left;
    }

    public Object getObject()
    {
        return m_Object;
    }

    public ReportDefChangeType getReportDefChangeType()
    {
        return m_Type;
    }

    public int getRight()
    {
        return m_Right;
    }

    public int getTop()
    {
        return m_Top;
    }

    public int getFromIndex()
    {
        return m_FromIndex;
    }

    /**
     * The index pair is the only state that can change after construction; every other field is
     * fixed by the constructor that was used.
     */
    public void setFromIndex(int fromIndex)
    {
        m_FromIndex = fromIndex;
    }

    public int getToIndex()
    {
        return m_ToIndex;
    }

    public void setToIndex(int toIndex)
    {
        m_ToIndex = toIndex;
    }
}
