/*
 * Replaces the prompting object registered under a UUID with a new one of the same kind, repairs
 * what depends on it, and lets undo put the old object back. create only records the arguments.
 * prepare looks up the current object, keeps it in existingPromptId and checks the kinds, so it
 * must run before doExecute or doUndo, since undo writes that saved object back. Execute and undo
 * both go through updatePromptReferences. It swaps the registry entry and then either relinks
 * parameter fields for a network or clears prompt LOV links for a data source. Each change marks
 * the document modified.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVObject;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.torvevia.prompting.objectmodel.common.LOVNetwork;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.InvalidArgumentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

public class ChangePromptingObjectCommand extends ReportCommand
{
    private static String className;
    private static Logger logger;
    /**
     * Registry key of the object being replaced, and the ID that parameter fields must be linked
     * to for updatePromptReferences to touch them.
     */
    private final UUID uuid;
    private final IPromptID promptId;
    /**
     * Stays null until prepare runs, and doUndo hands this value to updatePromptReferences to
     * restore the previous object.
     */
    private IPromptID existingPromptId;
    
    public static ChangePromptingObjectCommand create(final ReportDocument reportDocument, final UUID uuid, final IPromptID promptId) {
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            final Object[] formatArgs = { "uri=" + uuid, "newObject=" + promptId };
            CommandLogHelper.logCreate(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, null, true, reportDocument, formatArgs);
        }
        // Java assertions run only when enabled at startup. Otherwise null arguments go through
        // unchecked and fail only where later code dereferences them, such as uuid.equals in
        // updatePromptReferences.
        assert uuid != null && promptId != null;
        final ChangePromptingObjectCommand changePromptingObjectCommand = new ChangePromptingObjectCommand(reportDocument, uuid, promptId);
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logCreate(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, changePromptingObjectCommand, false, reportDocument, null);
        }
        return changePromptingObjectCommand;
    }
    
    private ChangePromptingObjectCommand(final ReportDocument reportDocument, final UUID uuid, final IPromptID promptId) {
        super(reportDocument, ChangePromptingObjectCommand.className);
        this.uuid = uuid;
        this.promptId = promptId;
    }
    
    /**
     * Runs two checks in order. First, the new object must be a network or a data source. Second,
     * it must keep the existing object's kind. Example: an existing network replaced by a data
     * source fails the second check with NewPromptingObjectHasDifferentType. When existingPromptId
     * is null or of neither kind, only the first check can fail.
     */
    private void validateTypes() throws InvalidArgumentException {
        if (!(this.promptId instanceof ILOVNetwork) && !(this.promptId instanceof ILOVDataSource)) {
            throw new InvalidArgumentException("JRC00003214", "", ReportDefinitionResources.getFactory(), "PromptingObjectInvalidType");
        }
        if ((this.existingPromptId instanceof ILOVNetwork && !(this.promptId instanceof ILOVNetwork)) || (this.existingPromptId instanceof ILOVDataSource && !(this.promptId instanceof ILOVDataSource))) {
            throw new InvalidArgumentException("JRC00003215", "", ReportDefinitionResources.getFactory(), "NewPromptingObjectHasDifferentType");
        }
    }
    
    @Override
    protected void prepare() throws CrystalException {
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logPrepare(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, true, this.getDocument());
        }
        // The lookup has to come before validateTypes, which compares against this saved object.
        this.existingPromptId = this.getDocumentDataDefinition().getPromptingObjectRegistry().getPromptingObject(this.uuid);
        this.validateTypes();
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logPrepare(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, false, this.getDocument());
        }
    }
    
    @Override
    protected void doExecute() throws CrystalException {
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logExecute(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, true, this.getDocument());
        }
        this.updatePromptReferences(this.promptId);
        this.getDocument().setModified(true);
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logExecute(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, false, this.getDocument());
        }
    }
    
    @Override
    public boolean canUndo() {
        return true;
    }
    
    @Override
    protected void doUndo() throws CrystalException {
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logUndo(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, true, this.getDocument());
        }
        this.updatePromptReferences(this.existingPromptId);
        this.getDocument().setModified(true);
        if (ChangePromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logUndo(ChangePromptingObjectCommand.logger, logPriority, ChangePromptingObjectCommand.className, this, false, this.getDocument());
        }
    }
    
    /**
     * Updates the registry entry first and then repairs dependents according to the object's kind.
     * An object that is neither a network nor a data source changes only the registry.
     */
    private void updatePromptReferences(final IPromptID promptObj) throws CrystalException {
        final PromptingObjectRegistry registry = (PromptingObjectRegistry)this.getDocumentDataDefinition().getPromptingObjectRegistry();
        registry.updatePromptingObject(promptObj);
        if (promptObj instanceof ILOVNetwork) {
            final IFieldManager fieldManager = this.getDocumentDataDefinition().getFieldManager();
            final ILOVNetwork network = (ILOVNetwork)promptObj;
            // Checks every parameter field, but only fields whose linked prompting object has the
            // command's uuid are changed. The count is read once, before the loop.
            for (int count = fieldManager.getParameterFieldCount(), i = 0; i < count; ++i) {
                final ParameterFieldDefinition definition = fieldManager.getParameterField(i);
                if (this.uuid.equals(definition.getLinkedPromptingObject().getID())) {
                    // Looks up the field's own prompt ID inside the new network. A null result
                    // means the network does not contain that prompt.
                    IPrompt prompt = network.getPrompt(definition.getPromptID());
                    if (prompt == null) {
                        // The new network lacks this parameter's prompt: give it a network of its own
                        prompt = (IPrompt)definition.getPrompt().clone(true);
                        final Collection<IPrompt> prompts = new ArrayList<IPrompt>();
                        prompts.add(prompt);
                        // The network is named after the parameter, holds only a deep copy
                        // (clone(true)) of the field's current prompt, and is registered before
                        // the field is pointed at its ID.
                        final ILOVNetwork lovNetwork = new LOVNetwork(definition.getName(), null, prompts, null);
                        registry.addPromptingObject(lovNetwork);
                        definition.setPromptingObjectID(lovNetwork.getID());
                    }
                    // Runs for every matching field, whether its prompt was found in the new
                    // network or copied into a network of its own.
                    definition.synchronizePrompt();
                }
            }
        }
        else if (promptObj instanceof ILOVDataSource) {
            final ILOVDataSource dataSource = (ILOVDataSource)promptObj;
            // A raw list, so each element is cast to ILOVObject when it is searched below.
            final List lovObjects = dataSource.getLOVObjects();
            final UUID id = dataSource.getID();
            // Only networks whose data source has the updated source's ID are changed. Networks
            // with no data source, or with a different one, are skipped.
            final Iterator<ILOVNetwork> iterator = registry.getLOVNetworks().iterator();
            while (iterator.hasNext()) {
                final ILOVNetwork existingNetwork = iterator.next();
                if (existingNetwork.getLOVDataSource() != null) {
                    if (!existingNetwork.getLOVDataSource().getID().equals(id)) {
                        continue;
                    }
                    // Clear LOV references that the data source no longer provides
                    final Iterator<IPrompt> promptIterator = existingNetwork.getAllPrompts().iterator();
                    while (promptIterator.hasNext()) {
                        final IPrompt networkPrompt = promptIterator.next();
                        // Example: if the source now lists LOV objects with CUIDs A and B, a
                        // prompt pointing at C gets a null LOV UUID while one pointing at A keeps
                        // it. A prompt whose LOV UUID is already null is set to null again.
                        final UUID lovuuid = networkPrompt.getLOVUUID();
                        ILOVObject lovObject = null;
                        if (lovuuid != null) {
                            final Iterator lovIterator = lovObjects.iterator();
                            while (lovIterator.hasNext()) {
                                final ILOVObject candidate = (ILOVObject)lovIterator.next();
                                // A linear search that stops at the first LOV object whose CUID
                                // equals the prompt's LOV UUID.
                                if (candidate.getCUID().equals(lovuuid)) {
                                    lovObject = candidate;
                                    break;
                                }
                            }
                        }
                        if (lovObject == null) {
                            networkPrompt.setLOVUUID(null);
                        }
                    }
                }
            }
        }
    }
    
    static {
        ChangePromptingObjectCommand.className = "ChangePromptingObjectCommand";
        ChangePromptingObjectCommand.logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportCommand." + ChangePromptingObjectCommand.className);
    }
}
