/*
 * Stores the cropping on each of four sides of a picture and whether its aspect ratio is kept.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a picture: cropping and aspect ratio.
 */
public interface IPictureFormat extends IClone {
    int getBottomCropping();
    int getLeftCropping();
    int getRightCropping();
    int getTopCropping();
    boolean getIsPreserveAspectRatio();
    /**
     * Each cropping setter takes a parameter named percentage; the interface itself sets no range.
     */
    void setBottomCropping(int percentage);
    void setLeftCropping(int percentage);
    void setRightCropping(int percentage);
    void setTopCropping(int percentage);
    void setIsPreserveAspectRatio(boolean bPreserve);
}
