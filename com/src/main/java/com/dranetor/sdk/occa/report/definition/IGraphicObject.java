package com.dranetor.sdk.occa.report.definition;

/**
 * A report object showing a picture, with its picture format and original size.
 */
public interface IGraphicObject extends IReportObject {
    IPictureFormat getPictureFormat();
    int getOriginalWidth();
    int getOriginalHeight();
    void setPictureFormat(IPictureFormat pictureFormat);
    void setOriginalWidth(int width);
    void setOriginalHeight(int height);
    /**
     * Scaling has getters only and is not set directly here.
     */
    double getXscaling();
    double getYscaling();
}
