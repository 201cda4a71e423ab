/*
 * Records undoable actions as units on two most-recent-first stacks and replays them. New actions
 * reach add, which puts each unit in the innermost open unit or on a stack chosen by the current
 * state. undo and redo pop a unit and run it with that state set, so the inverse units it adds
 * land on the opposite stack. beginUndoUnit and endUndoUnit must be paired; between them, added
 * units are gathered into one parent unit that is committed as a whole. Undo and redo do nothing
 * while a unit is open.
 */
package com.dranetor.undomanager;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The undo manager of a client document: an undo stack and a redo stack, with nested units.
 */
public class UndoManager implements IUndoManager
{
    /**
     * Most recent first.
     */
    private final LinkedList<IUndoUnit> m_UndoStack = new LinkedList<IUndoUnit>();
    /**
     * Also most recent first; it is filled by units added while undoing and emptied by any new
     * action added in the base state.
     */
    private final LinkedList<IUndoUnit> m_RedoStack = new LinkedList<IUndoUnit>();
    /**
     * The innermost open unit, or null.
     */
    private ParentUndoUnit m_OpenUnit = null;
    /**
     * Changed only by run, for the span of one performDo; add reads it to choose the target stack.
     */
    private UndoState m_UndoState = UndoState.base;
    private boolean m_AcceptingUndoActions = true;
    /**
     * Read only by ParentUndoUnit.performDo while redoing.
     */
    private boolean m_ReverseParentUnitsRedoOrder = false;

    public UndoState getUndoState()
    {
        return m_UndoState;
    }

    /**
     * From now on, units added are dropped.
     */
    public void StopAcceptingUndoActions()
    {
        m_AcceptingUndoActions = false;
    }

    public void StartAcceptingUndoActions()
    {
        m_AcceptingUndoActions = true;
    }

    public void add(IUndoUnit unit)
    {
        if (unit == null || !m_AcceptingUndoActions)
        {
            return;
        }
        if (m_OpenUnit != null)
        {
            m_OpenUnit.m_Units.add(unit);
        }
        else if (m_UndoState == UndoState.undoing)
        {
            m_RedoStack.addFirst(unit);
        }
        else
        {
            if (m_UndoState == UndoState.base)
            {
                // A new action clears the redo history, and the previous top gets onNextAdd.
                // Example: after undoing B from undo [B, A], the stacks are undo [A] and redo
                // [B']; adding C then gives undo [C, A] and redo [], with A notified.
                m_RedoStack.clear();
                if (!m_UndoStack.isEmpty())
                {
                    m_UndoStack.getFirst().onNextAdd();
                }
            }
            m_UndoStack.addFirst(unit);
        }
    }

    public void beginUndoUnit(String description)
    {
        m_OpenUnit = new ParentUndoUnit(description, m_OpenUnit);
    }

    public void endUndoUnit(boolean commit)
    {
        ParentUndoUnit unit = m_OpenUnit;
        if (unit == null)
        {
            return;
        }
        m_OpenUnit = unit.m_Parent;
        // A unit marked cannot-be-undone is never committed: it marks its parent instead, or, at
        // the outermost level, clears both stacks.
        if (unit.m_CannotBeUndone)
        {
            if (m_OpenUnit != null)
            {
                m_OpenUnit.m_CannotBeUndone = true;
            }
            else
            {
                discardFrom(null);
            }
        }
        else if (commit && !unit.m_Units.isEmpty())
        {
            // Empty or rolled-back units are dropped; a committed unit goes through add, so it
            // lands in the parent or on the stack chosen by the state.
            add(unit);
        }
    }

    public boolean isOpen()
    {
        return m_OpenUnit != null;
    }

    public void markUndoUnitCannotBeUndone()
    {
        if (m_OpenUnit != null)
        {
            m_OpenUnit.m_CannotBeUndone = true;
        }
    }

    public void discardFrom(IUndoUnit unit)
    {
        if (unit == null)
        {
            m_UndoStack.clear();
            m_RedoStack.clear();
            return;
        }
        discardFrom(m_UndoStack, unit);
        discardFrom(m_RedoStack, unit);
    }

    private static void discardFrom(LinkedList<IUndoUnit> stack, IUndoUnit unit)
    {
        // Removes the unit and every older unit after it: [C, B, A] with B leaves [C]. A unit not
        // in the stack leaves the stack unchanged.
        int index = stack.indexOf(unit);
        if (index >= 0)
        {
            stack.subList(index, stack.size()).clear();
        }
    }

    public IUndoUnit getLastUndoUnit()
    {
        return m_UndoStack.isEmpty() ? null : m_UndoStack.getFirst();
    }

    public void setReverseParentUnitsRedoOrder(boolean reverse)
    {
        m_ReverseParentUnitsRedoOrder = reverse;
    }

    public void undo() throws ReportSDKException
    {
        run(m_UndoStack, UndoState.undoing);
    }

    public void redo() throws ReportSDKException
    {
        run(m_RedoStack, UndoState.redoing);
    }

    /**
     * Takes the top unit off the stack and runs it in the given state, so that it adds itself back
     * on the other stack.
     */
    private void run(LinkedList<IUndoUnit> stack, UndoState state) throws ReportSDKException
    {
        // Refused while a unit is open, because the replay's own adds would otherwise be gathered
        // into that unit.
        if (m_OpenUnit != null || stack.isEmpty())
        {
            return;
        }
        // The unit is taken off before it runs, so it is on neither stack while it adds its
        // inverse; if performDo throws, the unit is lost.
        IUndoUnit unit = stack.removeFirst();
        m_UndoState = state;
        try
        {
            unit.performDo(this);
        }
        finally
        {
            // Reset even on failure, so later adds count as new actions.
            m_UndoState = UndoState.base;
        }
    }

    /**
     * A unit that gathers the units added while it is open.
     */
    private class ParentUndoUnit implements IUndoUnit
    {
        private final String m_Description;
        private final ParentUndoUnit m_Parent;
        private final List<IUndoUnit> m_Units = new ArrayList<IUndoUnit>();
        private boolean m_CannotBeUndone = false;

        ParentUndoUnit(String description, ParentUndoUnit parent)
        {
            m_Description = description;
            m_Parent = parent;
        }

        public void perform(IUndoManager undoManager) throws ReportSDKException
        {
            performDo(undoManager);
        }

        /**
         * Runs the gathered units last first, inside a new unit that gathers what they add back.
         */
        public void performDo(IUndoManager undoManager) throws ReportSDKException
        {
            // Units normally run last first, which reverses the order they were added: [a1, a2,
            // a3] runs a3, a2, a1. With the reverse flag set, a redo runs them in stored order
            // instead.
            boolean forward = m_ReverseParentUnitsRedoOrder && m_UndoState == UndoState.redoing;
            boolean success = false;
            // The new unit gathers the inverses the children add, so that endUndoUnit commits them
            // as one.
            undoManager.beginUndoUnit(m_Description);
            try
            {
                for (int i = 0; i < m_Units.size(); i++)
                {
                    m_Units.get(forward ? i : m_Units.size() - 1 - i).performDo(undoManager);
                }
                success = true;
            }
            finally
            {
                // If a child throws, success stays false and the partly gathered inverses are
                // dropped.
                undoManager.endUndoUnit(success);
            }
        }

        public String getDescription()
        {
            return m_Description;
        }

        public void onNextAdd()
        {
        }
    }
}
