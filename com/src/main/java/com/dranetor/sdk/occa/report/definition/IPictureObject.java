package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IByteArray;

/**
 * A graphic object showing a picture held in the report.
 */
public interface IPictureObject extends IGraphicObject {
    /**
     * The picture is held as bytes in the report; getPictureType gives the type of those bytes.
     */
    IByteArray getPictureData();
    void setPictureData(IByteArray pictureData);
    PictureType getPictureType();
    void setPictureType(PictureType pictureType);
}
