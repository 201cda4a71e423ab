/*
 * Replaces the picture held by an OLE object in a report with new image bytes, as an undoable
 * command. create validates the arguments, builds the command and calls perform(). onPrepare saves
 * the object's current image. onExecute builds a storage from the new bytes and installs it
 * together with the image extracted from it. onUndo rebuilds a storage from the saved image's
 * bytes and restores that image, so undo depends on onPrepare having stored it.
 */
package com.jalrolor.reports.reportdefinition;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.Command;
import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.ICrystalImage;
import com.jalrolor.reports.common.InvalidArgumentException;
import com.jalrolor.reports.common.OleObjectStorage;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Command that replaces the picture of an OLE object with new image bytes.
 */
public class ChangePictureSourceCommand extends ChangeObjectCommand
{

	/**
	 * Assigned in the static initializer at the end of the class; create reads it, and create can
	 * run only after class initialization.
	 */
	private static Logger log;
	private byte[] newImageBytes;
	private ICrystalImage pictureImage;

	private static String commandName = "ChangePictureSourceCommand";

	/**
	 * The opening log entry is written before the argument checks, so a call with a null argument
	 * is still logged; the image bytes appear in the log only as placeholder text.
	 */
	public static Command create(ReportDocument reportDocument, OleObject oleObject, byte[] newImageBytes) throws InvalidArgumentException 
	{

        if (log.isEnabledFor(logLevel))
        {
            Object[] args = {
                new StringBuffer("oleObject=").append(oleObject).toString(),
                new StringBuffer("newImageBytes=").append("TODO").toString()
            };

            CommandLogHelper.logCreate(log, logLevel, commandName, null, true, reportDocument, args);
        }

        // Any null argument throws InvalidArgumentException before a command is built or
        // performed.
        if ((reportDocument == null) || (oleObject == null) || (newImageBytes == null))
            throw new InvalidArgumentException();
        ChangePictureSourceCommand command = new ChangePictureSourceCommand(reportDocument, oleObject, newImageBytes);
        command.perform();

        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logCreate(log, logLevel, commandName, command, false, reportDocument, null);

        return command;
    }

	private ChangePictureSourceCommand(ReportDocument reportDocument, OleObject oleObject, byte[] newImageBytes)
	{
		super(reportDocument, commandName, oleObject);
		this.newImageBytes = null;
		pictureImage = null;
		// Copies the array, so later changes the caller makes to newImageBytes do not alter what
		// onExecute writes.
		this.newImageBytes = (byte[])newImageBytes.clone();
	}


	@Override
	public boolean canUndo()
	{
		return true;
	}

	@Override
	protected void onDispose()
	{
		newImageBytes = null;
		super.onDispose();
	}

	@Override
	protected void onPrepare() throws CrystalException
	{                
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logPrepare(log, logLevel, commandName, this, true, getDocument());
       	// Saves the current image so onUndo can rebuild the storage from it; a null image fails
       	// the command here with ReportModificationException.
       	pictureImage = ((OleObject)((ChangeObjectCommand)this).getObject()).getImage();
        if (pictureImage == null)
            throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logPrepare(log, logLevel, commandName, this, false, getDocument());
    }

	@Override
	protected void onExecute() throws CrystalException
	{
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logExecute(log, logLevel, commandName, this, true, getDocument());
	    OleObject oleObject = (OleObject)((ChangeObjectCommand)this).getObject();
	    if (!oleObject.canChangePicture())
			throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
		DirectoryEntry nativeStorage = null;
		try
		{
			// An IOException and a null storage both end in the same ReportModificationException.
			nativeStorage = OleObject.createStorage(getDocument(), newImageBytes, oleObject.getStorageId());
        }
        catch (IOException ioe)
        {
	        throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        }
        if (nativeStorage == null)
        {
	        throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        }
        // set the new native storage
        OleObjectStorage oleStorage = new OleObjectStorage (nativeStorage);
        // The image is taken from the new storage with argument 1 before the storage is installed,
        // so the object's storage and image come from the same bytes.
        ICrystalImage pCry_newpic = oleStorage.extractImage(1);
        oleObject.setStorage(nativeStorage);
		oleObject.setImage(pCry_newpic);
		// Reapplies the object's own size after the new storage and image are set.
		oleObject.setSize(oleObject.getSize());
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logExecute(log, logLevel, commandName, this, false, getDocument());
    }

	@Override
	protected void onUndo() throws CrystalException
	{                
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logUndo(log, logLevel, commandName, this, true, getDocument());
    	OleObject oleobject = (OleObject)((ChangeObjectCommand)this).getObject();
        if (!oleobject.canChangePicture())
            throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        DirectoryEntry pcfs_newstorage = null;
    	try
    	{
    	    // Rebuilds the storage from the bytes of the image saved in onPrepare, reusing the
    	    // object's storage id.
    	    pcfs_newstorage = OleObject.createStorage(getDocument(), OleObjectStorage.getImageBytes(pictureImage), oleobject.getStorageId());
        }
        catch (IOException ioexception)
        {
	        throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        }
        if (pcfs_newstorage == null)
            throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ErrorChangingPictureSource");
        oleobject.setStorage(pcfs_newstorage);
        oleobject.setImage(pictureImage);
        oleobject.setSize(oleobject.getSize());
        if (log.isEnabledFor(logLevel))
            CommandLogHelper.logUndo(log, logLevel, commandName, this, false, getDocument());
    }

	static 
	{
        // commandName is declared above this block, so it is already set when the logger name is
        // built; the name ends in ".ChangePictureSourceCommand".
        log = Logger.getLogger(new StringBuffer("com.jalrolor.reports.reportdefinition.ReportCommand.").append(ChangePictureSourceCommand.commandName).toString());
    }
}
