package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The report part bookmark of a report object.
 */
public interface IReportPartBookmark extends IClone {
}
