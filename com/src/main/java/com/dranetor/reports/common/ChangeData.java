package com.dranetor.reports.common;

/**
 * Describes a change made to a report, for those that follow its changes.
 */
public class ChangeData
{
   /**
    * Whether the change also reaches the subreports.
    */
   protected boolean appliesToSubreports;
}
