/*
 * The contract between a report and a prompting service. It supplies prompting objects, either
 * refreshed or current, and prompt constraints. It resolves prompting units into feedback entries,
 * switches prompt state on or off, and says whether a given parameter field can be prompted for.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.runtime.IPromptingResolveUnits;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnitPromptConstraints;
import com.torvevia.reports.crprompting.CRPromptingException;

import java.util.List;

public interface IPromptClient
{
    PromptingObjects getPromptingObjects(final boolean refresh) throws CRPromptingException;
    
    PromptingObjects getCurrentPromptingObjects() throws CRPromptingException;
    
    IPromptingUnitPromptConstraints getPromptConstraints();
    
    List<IPromptResolveFeedback> resolveUnits(final IPromptingResolveUnits units) throws CRPromptingException;
    
    boolean updatePromptState(final boolean enabled);
    
    boolean isPromptable(final ParameterFieldDefinition parameterField);
}
