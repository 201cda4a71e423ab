package com.torvevia.prompting.objectmodel.common.formatproperties;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Time display settings of a prompt. Only the clock style is kept, and a new instance starts with
 * the 12 hour clock (false).
 */
public interface ITimePromptFormatProperties extends IXMLSerializable, IClone
{
    /**
     * Returns the value of 24 hr clock property.
     * @return 24hr clock property
     */
    boolean getUse24HourClock();

    /**
     * Sets the value of 24 hr clock property.
     * @param use24HourClock property
     */
    void setUse24HourClock(boolean use24HourClock);
}
