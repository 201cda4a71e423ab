package com.dranetor.undomanager;

/**
 * What an undo manager is doing: where the units added to it go.
 */
public enum UndoState
{
    /** Units are new actions: they go on the undo stack, and the redo stack is cleared. */
    base,
    /** Units come from an undo: they go on the redo stack. */
    undoing,
    /** Units come from a redo: they go on the undo stack, and the redo stack is kept. */
    redoing
}
