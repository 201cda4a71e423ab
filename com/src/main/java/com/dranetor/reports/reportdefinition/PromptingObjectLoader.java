/*
 * Lets the prompting library load prompting objects by UUID from a report document's
 * prompting-object registry. The registry is reached through the document on every call, so later
 * changes to it are visible. Both overloads throw PromptingException for a null id. The typed
 * overload also returns null unless the stored object's type matches the one requested.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.torvevia.prompting.objectmodel.common.IPromptingObjectLoader;
import com.torvevia.prompting.objectmodel.common.PromptObjectType;
import com.torvevia.reports.crprompting.CRPromptingResources;

import java.util.UUID;

public class PromptingObjectLoader implements IPromptingObjectLoader
{
    /**
     * Only the document is stored, never its registry, so each load reads whatever registry the
     * document currently has.
     */
    private ReportDocument reportDocument;
    
    public PromptingObjectLoader(final ReportDocument reportDocument) {
        this.reportDocument = reportDocument;
    }
    
    public IPromptID load(final UUID id) throws PromptingException {
        if (id == null) {
            throw new PromptingException("JRC00003268", "", CRPromptingResources.getFactory(), "NullPromptObjID");
        }
        return this.reportDocument.getDataDefinition().getPromptingObjectRegistry().getPromptingObject(id);
    }
    
    public IPromptID load(final UUID id, final PromptObjectType type) throws PromptingException {
        if (id == null) {
            throw new PromptingException("JRC00003269", "", CRPromptingResources.getFactory(), "NullPromptObjID");
        }
        final IPromptID promptID = this.reportDocument.getDataDefinition().getPromptingObjectRegistry().getPromptingObject(id);
        // An unknown id or a type mismatch returns null.
        if (promptID == null || promptID.getObjectType() != type) {
            return null;
        }
        return promptID;
    }
}
