/*
 * Describes a Flash graphic: its flash variables, a SWF URL and a local SWF URL, raw SWF bytes
 * with an embedded flag, and a picture with its PictureType. It also holds a linked cross-tab
 * name, an embedded cross-tab object, an Xcelsius flag with cross-tab format infos, and a
 * databinding description.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;

public interface IFlashObject extends IGraphicObject, IClone {
    FlashVars getFlashVars();

    String getSWFURL();

    String getLocalSWFURL();

    IByteArray getSWFData();

    boolean isEmbedded();

    IByteArray getPictureData();

    PictureType getPictureType();

    String getLinkedCrossTabName();

    ICrossTabObject getEmbeddedCrossTab();

    boolean isXcelsius();

    XCCrossTabFormatInfos getXcelsiusCrossTabFormatInfos();

    String getXcelsiusDatabindingDescription();

    void setFlashVars(FlashVars flashVars);

    void setSWFURL(String swfUrl);

    void setSWFData(IByteArray swfData);

    /**
     * The embedded flag, the SWF data and the URLs are set independently, and the interface states
     * no rule tying them together.
     */
    void setIsEmbedded(boolean isEmbedded);

    void setPictureData(IByteArray pictureData);

    void setPictureType(PictureType pictureType);

    void setLinkedCrossTabName(String crossTabName);

    void setEmbeddedCrossTab(ICrossTabObject crossTab);

    void setIsXcelsius(boolean isXcelsius);

    void setXcelsiusCrossTabFormatInfos(XCCrossTabFormatInfos formatInfos);

    void setLocalSWFURL(String localSwfUrl);

    void setXcelsiusDatabindingDescription(String description);
}
