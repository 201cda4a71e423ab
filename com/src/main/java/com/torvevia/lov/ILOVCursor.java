package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A cursor over the rows of a list of values.
 */
public interface ILOVCursor
{
    /**
     * A cursor over one level of a hierarchical list of values; each row may open a cursor over
     * its children.
     */
    public interface IHierarchical extends ILOVCursor
    {
        public boolean getCurrentHasChildren() throws ReportSDKException;
        public boolean getCurrentCanSelect() throws ReportSDKException;
        public ILOVCursor.IHierarchical getCurrentChildren() throws ReportSDKException;
        /**
         * Returns the level this cursor was opened from; unlike the other methods it declares no
         * ReportSDKException.
         */
        public ILOVCursor.IHierarchical getCurrentParent();
    }

    public int getCurrentRowNumber() throws ReportSDKException;
    /**
     * getTotalRowCount is only meaningful when this returns true.
     */
    public boolean getIsTotalRowCountKnown() throws ReportSDKException;
    public int getTotalRowCount() throws ReportSDKException;
    public boolean isEOF() throws ReportSDKException;
    public void moveFirst() throws ReportSDKException;
    public void moveLast() throws ReportSDKException;
    public boolean moveNext() throws ReportSDKException;
    public boolean movePrevious() throws ReportSDKException;
    public boolean moveTo(int position) throws ReportSDKException;
    public ILOVInfo.IRow getCurrentRow() throws ReportSDKException;
    /**
     * Tells the caller whether to walk the rows as one flat list even when the cursor is
     * hierarchical.
     */
    public boolean shouldTreatAsFlat() throws ReportSDKException;
}
