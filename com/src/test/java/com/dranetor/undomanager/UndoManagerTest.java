/*
 * Exercises UndoManager through a small Edit unit that logs each do or undo into the shared log
 * and adds itself back to the manager after every step. The log records the order of steps, and
 * getLastUndoUnit shows which unit is on top. Each test creates edits with the edit helper and
 * groups some of them between beginUndoUnit and endUndoUnit. It then clears the log and checks the
 * undo and redo order. Every test gets a fresh manager and log, because JUnit Jupiter creates a
 * new instance for each test method by default.
 */
package com.dranetor.undomanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Edits made through the controllers are undone and redone; edits grouped in a unit go as one.
 */
class UndoManagerTest
{
    private final List<String> log = new ArrayList<String>();
    private final UndoManager manager = new UndoManager();

    /**
     * Toggles between done and undone, and adds itself back, as the SDK's undo units do.
     */
    private class Edit implements IUndoUnit
    {
        private final String name;
        /**
         * Flips on every performDo, so the first call logs "do" and the next logs "undo"; perform
         * resets it to false, so a new edit always logs "do" first.
         */
        private boolean done;

        Edit(String name)
        {
            this.name = name;
        }

        public void perform(IUndoManager undoManager)
        {
            done = false;
            performDo(undoManager);
        }

        public void performDo(IUndoManager undoManager)
        {
            log.add((done ? "undo " : "do ") + name);
            done = !done;
            // Adding itself back after each step puts the unit on the manager again for the
            // opposite step, which the undo-then-redo sequences below depend on.
            undoManager.add(this);
        }

        public String getDescription()
        {
            return name;
        }

        public void onNextAdd()
        {
        }
    }

    /**
     * Runs at once against the shared manager, so the edit joins whichever unit is open at the
     * time, or the top level if none is.
     */
    private Edit edit(String name)
    {
        Edit edit = new Edit(name);
        edit.perform(manager);
        return edit;
    }

    @Test
    void nestedUnitsAreUndoneAsOneLastFirstAndRedoneInOrder() throws Exception
    {
        Edit first = edit("first");
        manager.beginUndoUnit("outer");
        edit("a");
        manager.beginUndoUnit("inner");
        edit("b");
        // This closes inner inside outer; c, added next, belongs to outer after inner.
        manager.endUndoUnit(true);
        edit("c");
        assertTrue(manager.isOpen());
        manager.endUndoUnit(true);
        log.clear();

        manager.undo();
        assertEquals(List.of("undo c", "undo b", "undo a"), log);
        // The whole outer unit went in a single undo, nested inner included, leaving first on top.
        assertSame(first, manager.getLastUndoUnit());

        log.clear();
        manager.redo();
        assertEquals(List.of("do a", "do b", "do c"), log);

        log.clear();
        // After the redo, the first undo takes outer again and the second takes first; the third
        // finds nothing, so the log holds four entries and no unit is left.
        manager.undo();
        manager.undo();
        manager.undo();
        assertEquals(List.of("undo c", "undo b", "undo a", "undo first"), log);
        assertNull(manager.getLastUndoUnit());
    }

    @Test
    void aNewEditAfterAnUndoDropsWhatCouldBeRedone() throws Exception
    {
        edit("a");
        manager.undo();
        Edit b = edit("b");
        log.clear();
        manager.redo();
        // Adding b after undoing a replaced what could be redone, so the redo runs nothing and b
        // stays on top.
        assertTrue(log.isEmpty());
        assertSame(b, manager.getLastUndoUnit());
    }

    @Test
    void aUnitThatCannotBeUndoneOrFailsLeavesNothingToUndo() throws Exception
    {
        edit("a");
        manager.beginUndoUnit("failing");
        edit("b");
        // Ending with false drops the failing unit along with b, so a stays last.
        manager.endUndoUnit(false);
        assertSame("a", manager.getLastUndoUnit().getDescription());

        manager.beginUndoUnit("outer");
        manager.beginUndoUnit("inner");
        edit("c");
        // The mark made inside inner carries to outer: after outer ends, getLastUndoUnit is null,
        // so even a is no longer available.
        manager.markUndoUnitCannotBeUndone();
        manager.endUndoUnit(true);
        assertSame("a", manager.getLastUndoUnit().getDescription());
        manager.endUndoUnit(true);
        assertFalse(manager.isOpen());
        assertNull(manager.getLastUndoUnit());
    }

    @Test
    void redoOfUnitsRunsInUndoOrderWhenReversed() throws Exception
    {
        // With reversal on, redoing a unit runs its children last-first, the same order as its
        // undo.
        manager.setReverseParentUnitsRedoOrder(true);
        manager.beginUndoUnit("insert");
        edit("a");
        edit("b");
        manager.endUndoUnit(true);
        manager.undo();
        log.clear();
        manager.redo();
        assertEquals(List.of("do b", "do a"), log);
    }
}
