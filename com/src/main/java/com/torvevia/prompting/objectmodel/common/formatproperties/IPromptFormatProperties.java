package com.torvevia.prompting.objectmodel.common.formatproperties;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Groups the numeric and time format settings of a prompt. The getters return the held objects
 * themselves, so changes made through them alter this object.
 */
public interface IPromptFormatProperties extends IXMLSerializable, IClone
{
    /**
     * Returns the <code>INumericPromptFormatProperties</code> object 
     * of this <code>IPromptFormatProperties</code> object.
     * @return the actual object <code>INumericPromptFormatProperties</code>
     */
    INumericPromptFormatProperties getNumericFormatProperties();

    /**
     * Returns the <code>ITimePromptFormatProperties</code> object of this <code>IPromptFormatProperties</code> object.
     * @return the actual object <code>ITimePromptFormatProperties</code>
     */
    ITimePromptFormatProperties getTimeFormatProperties();
}
