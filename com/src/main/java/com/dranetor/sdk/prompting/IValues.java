/*
 * Declares a list of IValue that can also be cloned through IClone.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.sdk.occa.report.lib.IClone;
import java.util.List;

public interface IValues extends List<IValue>, IClone
{
}
