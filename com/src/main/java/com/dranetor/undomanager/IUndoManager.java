package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Keeps the stacks of units to undo and to redo. Units added between <code>beginUndoUnit</code>
 * and <code>endUndoUnit</code> are kept together and are undone and redone as one.
 */
public interface IUndoManager
{
    /**
     * Adds a unit to the open unit, or else to the stack the state of the manager chooses.
     */
    void add(IUndoUnit unit);

    /**
     * Opens a unit that gathers the units added until it is ended; units may be nested.
     */
    void beginUndoUnit(String description);

    /**
     * Ends the innermost open unit.
     * @param commit false drops the unit and what it gathered.
     */
    void endUndoUnit(boolean commit);

    /**
     * @return true while a unit is open.
     */
    boolean isOpen();

    /**
     * Marks the open unit as one that cannot be undone: when the outermost open unit ends, every
     * unit to undo or redo is discarded.
     */
    void markUndoUnitCannotBeUndone();

    /**
     * Discards the unit and all units older than it, on the stack that holds it.
     * @param unit null discards every unit on both stacks.
     */
    void discardFrom(IUndoUnit unit);

    /**
     * @return The unit the next undo undoes, or null.
     */
    IUndoUnit getLastUndoUnit();

    /**
     * Makes the redo of a unit that gathers others run them in the order they were undone.
     */
    void setReverseParentUnitsRedoOrder(boolean reverse);

    /**
     * Undoes the last unit done, if there is one and no unit is open.
     */
    void undo() throws ReportSDKException;

    /**
     * Redoes the last unit undone, if there is one and no unit is open.
     */
    void redo() throws ReportSDKException;
}
