package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A value of a chart property, by region and property id.
 */
public interface IVisualizationPropertyValue extends IClone {
    String getRegionId();
    void setRegionId(String regionId);
    String getPropId();
    void setPropId(String propId);
    /**
     * The value is typed as Object, so callers must cast it.
     */
    Object getValue();
    void setValue(Object value);
}
