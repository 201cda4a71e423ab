package com.dranetor.sdk.occa.report.definition;

/**
 * A report object holding a map.
 */
public interface IMapObject extends IReportObject {
}
