package com.dranetor.sdk.occa.report.definition;

/**
 * A report object holding an OLAP grid.
 */
public interface IOlapGridObject extends IReportObject {
}
