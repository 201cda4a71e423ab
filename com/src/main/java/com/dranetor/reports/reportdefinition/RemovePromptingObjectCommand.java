/*
 * Undoable report command that removes one prompting object, found by UUID, from the report's
 * prompt registry. create checks the UUID, validate looks the object up and keeps it in
 * promptObject, and execute removes that stored object and marks the document modified. undo
 * restores the object by UUID and marks the document modified again. validate has to run before
 * execute, since execute uses the object that validate stored.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.torvevia.reports.crprompting.CRPromptingException;
import com.dranetor.reports.common.CrystalException;

import java.util.UUID;

import org.apache.log4j.Logger;

public class RemovePromptingObjectCommand extends ReportCommand
{
    private static String className = "RemovePromptingObjectCommand";
    private static Logger logger;
    private UUID promptUuid;
    private IPromptID promptObject;

    /**
     * Logging happens before the null check, so a null UUID is still logged as "uri=null" before
     * IllegalArgumentException is thrown.
     */
    public static RemovePromptingObjectCommand create(ReportDocument reportRef, UUID promptUuid)
    {
        if(logger.isEnabledFor(LOG_LEVEL))
        {
            Object parameters[] = {
                "uri=" + promptUuid
            };
            CommandLogHelper.logCreate(logger, LOG_LEVEL, className, null, true, reportRef, parameters);
        }
        if(promptUuid == null)
            throw new IllegalArgumentException();
        RemovePromptingObjectCommand retVal = new RemovePromptingObjectCommand(reportRef, promptUuid);
        return retVal;
    }

    private RemovePromptingObjectCommand(ReportDocument reportRef, UUID promptUuid)
    {
        super(reportRef, className);
        this.promptUuid = promptUuid;
    }

    @Override
    protected void validate()
        throws CrystalException
    {
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logValidate(logger, LOG_LEVEL, className, this, true, getReportDocument());
        // Stores the found object for execute; when nothing has this UUID, a
        // prompting-object-not-found exception stops the command before execute runs.
        promptObject = getReportDocument().getDefinition().getPromptManager().findPromptingObject(promptUuid);
        if(promptObject == null)
            throw new CRPromptingException("JRC00003270", "", ReportDefinitionResources.getFactory(), "PromptingObjectNotFound");
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logValidate(logger, LOG_LEVEL, className, this, false, getReportDocument());
    }

    @Override
    protected void execute()
        throws CrystalException
    {
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logExecute(logger, LOG_LEVEL, className, this, true, getReportDocument());
        PromptingObjectRegistry promptRegistry = (PromptingObjectRegistry)getReportDocument().getDefinition().getPromptManager();
        promptRegistry.removePromptingObject(promptObject);
        getReportDocument().setModified(true);
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logExecute(logger, LOG_LEVEL, className, this, false, getReportDocument());
    }

    @Override
    protected void undo()
        throws CrystalException
    {
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logUndo(logger, LOG_LEVEL, className, this, true, getReportDocument());
        PromptingObjectRegistry promptRegistry = (PromptingObjectRegistry)getReportDocument().getDefinition().getPromptManager();
        // Restoring goes by the saved UUID, not by the object that validate stored.
        promptRegistry.restorePromptingObject(promptUuid);
        getReportDocument().setModified(true);
        if(logger.isEnabledFor(LOG_LEVEL))
            CommandLogHelper.logUndo(logger, LOG_LEVEL, className, this, false, getReportDocument());
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    /**
     * Runs after className is assigned, because static initializers run in textual order, so the
     * logger name ends in "ReportCommand.RemovePromptingObjectCommand".
     */
    static 
    {
        logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportCommand." + className);
    }


}
