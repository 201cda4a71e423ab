/*
 * A list of resolve units that adds no methods of its own.
 */
package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;

public interface IPromptingResolveUnits extends List<IPromptingResolveUnit>
{
}
