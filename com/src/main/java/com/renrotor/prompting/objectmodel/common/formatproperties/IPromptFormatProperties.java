/*
 * Groups a prompt's numeric and time format settings behind one object that can be written to XML
 * and cloned.
 */
package com.renrotor.prompting.objectmodel.common.formatproperties;

import com.jalrolor.sdk.occa.report.lib.IClone;
import com.jalrolor.xml.serialization.IXMLSerializable;

public interface IPromptFormatProperties
    extends IXMLSerializable, IClone
{
    INumericPromptFormatProperties getNumericFormat();
    ITimePromptFormatProperties getTimeFormat();
}
