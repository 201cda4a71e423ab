package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * The grid lines of a cross-tab, by line type.
 */
public interface ICrossTabGridLineFormattingInfo extends IClone {
    /**
     * Options are looked up and replaced by CrossTabGridLineType.
     */
    ICrossTabGridLineOptions getGridLineOptionsByType(CrossTabGridLineType lineType);
    void setGridLineOptionsByType(CrossTabGridLineType lineType, ICrossTabGridLineOptions newOptions);
    List<ICrossTabGridLineOptions> getGridLineOptionsList();
}
