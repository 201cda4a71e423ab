/*
 * Pairs a set of prompting units with the info provider that goes with them. Both are set in the
 * constructor and only read back afterwards.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.runtime.IPromptingInfoProvider;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnits;

public class PromptingObjects
{
    private IPromptingUnits units;
    private IPromptingInfoProvider infoProvider;
    
    public PromptingObjects(final IPromptingUnits units, final IPromptingInfoProvider infoProvider) {
        this.units = units;
        this.infoProvider = infoProvider;
    }
    
    public IPromptingUnits getUnits() {
        return this.units;
    }
    
    public IPromptingInfoProvider getInfoProvider() {
        return this.infoProvider;
    }
}
