package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * An action that can be undone and redone. After it runs, a unit adds itself, or the unit that
 * reverses it, to the undo manager it was given.
 */
public interface IUndoUnit
{
    /**
     * Runs the action as a new one.
     */
    void perform(IUndoManager undoManager) throws ReportSDKException;

    /**
     * Undoes the action when it was done, or redoes it when it was undone.
     */
    void performDo(IUndoManager undoManager) throws ReportSDKException;

    /**
     * For a unit gathered by UndoManager, this is the description given to beginUndoUnit, and it
     * is reused when that unit is undone or redone.
     */
    String getDescription();

    /**
     * Tells the last unit on the undo stack that a new unit follows it.
     */
    void onNextAdd();
}
