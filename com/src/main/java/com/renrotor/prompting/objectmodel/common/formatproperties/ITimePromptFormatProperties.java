/*
 * Declares a single prompt setting, whether times use a 24-hour clock, which can also be written
 * to XML and cloned.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.jalrolor.sdk.occa.report.lib.IClone;
import com.jalrolor.xml.serialization.IXMLSerializable;

public interface ITimePromptFormatProperties
    extends IXMLSerializable, IClone
{
    boolean isUse24HrClock();

    void setUse24HrClock(boolean use24HRClock);

}
