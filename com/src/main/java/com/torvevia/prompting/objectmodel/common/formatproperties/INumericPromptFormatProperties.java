package com.torvevia.prompting.objectmodel.common.formatproperties;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Numeric display settings of a prompt, saved as XML and copied through IClone. Nothing here
 * limits the decimal count, so negative values are passed on unchanged.
 */
public interface INumericPromptFormatProperties extends IXMLSerializable, IClone
{
    /**
     * Returns the number of decimal points.
     * @return the actual number of decimal points
     */
    int getNumDecimalPoints();
    /**
     * Sets the number of decimal points.
     * @param numDecimalPoints to be set
     */
    void setNumDecimalPoints(int numDecimalPoints);
    /**
     * Returns the value of whether to display thousands seperator or not.
     * @return true if thousand separator should be shown.
     */
    boolean getDisplayThousandsSeparator();
    /**
     * Sets the value of whether to display thousands seperator or not.
     * @param displayThousandsSeparator boolean flag
     */
    void setDisplayThousandsSeparator(boolean displayThousandsSeparator);
}
