/*
 * Builds an undoable report command that registers one prompting object in the document's
 * prompting-object registry, and the object must be an LOV network or an LOV data source. create
 * logs the request, rejects null, constructs the command and type-checks it before handing it
 * back. doExecute adds the object and marks the document modified, and doUndo removes it again by
 * the object's ID and also marks it modified. Each step writes before and after entries only when
 * the logger is enabled at the inherited logPriority, so with logging off nothing extra is built.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.InvalidArgumentException;

import org.apache.log4j.Logger;

public class AddPromptingObjectCommand extends ReportCommand
{
    private static String className;
    private static Logger logger;
    private final IPromptID promptId;
    
    /**
     * The null check comes after the logging block, so a null promptObj still produces a creation
     * log entry before InvalidArgumentException is thrown.
     */
    public static AddPromptingObjectCommand create(final ReportDocument reportDocument, final IPromptID promptObj) throws InvalidArgumentException {
        if (AddPromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            final Object[] formatArgs = { "promptObj=" + promptObj };
            CommandLogHelper.logCreate(AddPromptingObjectCommand.logger, logPriority, AddPromptingObjectCommand.className, null, true, reportDocument, formatArgs);
        }
        if (promptObj == null) {
            throw new InvalidArgumentException("JRC00003211");
        }
        final AddPromptingObjectCommand addPromptingObjectCommand = new AddPromptingObjectCommand(reportDocument, promptObj);
        addPromptingObjectCommand.validate();
        return addPromptingObjectCommand;
    }
    
    private AddPromptingObjectCommand(final ReportDocument reportDocument, final IPromptID promptId) {
        super(reportDocument, AddPromptingObjectCommand.className);
        this.promptId = promptId;
    }
    
    /**
     * Passes an object that implements either interface, or both. Any other IPromptID raises
     * InvalidArgumentException with the PromptingObjectInvalidType key, so create never returns a
     * command for an unsupported kind.
     */
    private void validate() throws InvalidArgumentException {
        if (!(this.promptId instanceof ILOVNetwork) && !(this.promptId instanceof ILOVDataSource)) {
            throw new InvalidArgumentException("JRC00003212", "", ReportDefinitionResources.getFactory(), "PromptingObjectInvalidType");
        }
    }
    
    @Override
    protected void doExecute() throws CrystalException {
        if (AddPromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logExecute(AddPromptingObjectCommand.logger, logPriority, AddPromptingObjectCommand.className, this, true, this.getDocument());
        }
        // The cast requires the data definition's registry to be the concrete
        // PromptingObjectRegistry, and the language throws ClassCastException for any other
        // implementation.
        final PromptingObjectRegistry registry = (PromptingObjectRegistry)this.getDocument().getDataDefinition().getPromptingObjectRegistry();
        registry.addPromptingObject(this.promptId);
        this.getDocument().setModified(true);
        if (AddPromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logExecute(AddPromptingObjectCommand.logger, logPriority, AddPromptingObjectCommand.className, this, false, this.getDocument());
        }
    }
    
    @Override
    protected void doUndo() throws CrystalException {
        if (AddPromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logUndo(AddPromptingObjectCommand.logger, logPriority, AddPromptingObjectCommand.className, this, true, this.getDocument());
        }
        final PromptingObjectRegistry registry = (PromptingObjectRegistry)this.getDocument().getDataDefinition().getPromptingObjectRegistry();
        // Undo looks the entry up by ID, not by object identity, so it depends on promptId still
        // reporting the ID it had when doExecute added it.
        registry.removePromptingObject(this.promptId.getID());
        this.getDocument().setModified(true);
        if (AddPromptingObjectCommand.logger.isEnabledFor(logPriority)) {
            CommandLogHelper.logUndo(AddPromptingObjectCommand.logger, logPriority, AddPromptingObjectCommand.className, this, false, this.getDocument());
        }
    }
    
    @Override
    public boolean canUndo() {
        return true;
    }
    
    static {
        // The class name is set first because the logger name on the next line is built from it.
        AddPromptingObjectCommand.className = "AddPromptingObjectCommand";
        AddPromptingObjectCommand.logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportCommand." + AddPromptingObjectCommand.className);
    }
}
