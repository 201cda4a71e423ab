/*
 * Declares the numeric display settings for a prompt, a count of decimal places and a
 * thousands-separator flag, which can also be written to XML and cloned.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.jalrolor.sdk.occa.report.lib.IClone;
import com.jalrolor.xml.serialization.IXMLSerializable;

public interface INumericPromptFormatProperties
    extends IXMLSerializable, IClone
{
    int getDecimalPoints();

    void setDecimalPoints(int numDecimalPoints);

    boolean isDisplayThousandsSep();

    void setDisplayThousandsSep(boolean dispThousandsSep);

}
