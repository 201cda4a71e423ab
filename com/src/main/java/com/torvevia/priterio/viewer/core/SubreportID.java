/*
 * Fixed identity of one subreport instance opened from a parent report, holding its name, tab
 * caption, page, group path, clicked point, instance and print record numbers, plus a tab ID
 * derived once in the constructor.
 */
package com.torvevia.priterio.viewer.core;

import java.awt.Point;

public class SubreportID
{
    private final String subreportName;
    private final String tabText;
    private final int containingPageN;
    /**
     * Stored and returned by reference; later changes to the array do not alter tabID.
     */
    private final int[] containingLogicalGroupPath;
    private final Point clickedPoint;
    private final int instanceID;
    private final int printRecordNumber;
    private final ReportDocument parentDocument;
    private final String tabID;

    public SubreportID(
        String subreportName_,
        String tabText_,
        int containingPageN_,
        int[] containingLogicalGroupPath_,
        Point clickedPoint_,
        int instanceID_,
        int printRecordNumber_,
        ReportDocument parentDocument_)
    {
        this.subreportName = subreportName_;
        this.tabText = tabText_;
        this.containingPageN = containingPageN_;
        this.containingLogicalGroupPath = containingLogicalGroupPath_;
        this.clickedPoint = clickedPoint_;
        this.instanceID = instanceID_;
        this.printRecordNumber = printRecordNumber_;
        this.parentDocument = parentDocument_;
        // Joins name, formatted group path, page, instance and print record number with '+', e.g.
        // Sub+<path>+3+7+12 for page 3, instance 7, record 12; tab text, clicked point and parent
        // do not count.
        this.tabID =
            subreportName
                + "+"
                + GroupPathUtil.toString(containingLogicalGroupPath)
                + "+"
                + containingPageN
                + "+"
                + instanceID
                + "+"
                + printRecordNumber;
    }

    public ReportDocument getParentDocument()
    {
        return parentDocument;
    }

    public String getSubreportName()
    {
        return subreportName;
    }

    public int getContainingPageN()
    {
        return containingPageN;
    }

    public int[] getContainingLogicalGroupPath()
    {
        return containingLogicalGroupPath;
    }

    public int getInstanceID()
    {
        return instanceID;
    }

    public String getTabText()
    {
        return tabText;
    }

    public String getTabID()
    {
        return tabID;
    }

    public Point getClickedPoint()
    {
        return clickedPoint;
    }

    public int getPrintRecordNumber()
    {
        return printRecordNumber;
    }
}
