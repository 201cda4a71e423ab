/*
 * Undoable report command that sets the page margins and a boolean flag on the report definition.
 * The factory rejects null arguments, and any negative margin unless the margins equal Margins.a.
 * try_ saves the definition's current margins from re() and its flag from qJ(). new_ applies the
 * requested pair and do__3 writes the saved pair back, each setting the margins first and the flag
 * second. Each step is bracketed by enter and exit log calls when this command's logger is
 * enabled.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.Command;
import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;
import com.jalrolor.reports.common.Margins;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetPageMarginCommand extends ReportCommand
{
    /**
     * Command name, passed to the base class and used in every log call and in the logger name.
     */
    private static final String cg = "SetPageMarginCommand";
    private static Logger cf;
    /**
     * Requested margins, stored as given.
     */
    private Margins ce;
    /**
     * Margins before the change, saved by try_.
     */
    private Margins ci;
    /**
     * Requested flag, applied through aX().
     */
    private boolean cd;
    /**
     * Flag before the change, saved by try_ from qJ().
     */
    private boolean ch;
    
    private SetPageMarginCommand(final ReportDocument reportDocument, final Margins margins_, final boolean autoUpdate_) {
        super(reportDocument, "SetPageMarginCommand");
        this.ce = margins_;
        this.cd = autoUpdate_;
    }
    
    public static Command a(final ReportDocument reportDocument, final Margins margins_, final boolean autoUpdate_) throws InvalidArgumentException {
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            // A null margins argument is logged as the text "null", so the log call itself does
            // not fail before validation.
            final Object[] array = { "margins_=" + ((margins_ == null) ? "null" : CommandLogHelper.a(margins_.toString())), "autoUpdate_=" + autoUpdate_ };
            CommandLogHelper.a(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", null, true, reportDocument, array);
        }
        if (reportDocument == null || margins_ == null) {
            throw new InvalidArgumentException();
        }
        // Negative margins are only accepted for the Margins.a value.
        if (margins_.for_() < 0 || margins_.int_() < 0 || margins_.do_() < 0 || margins_.new_() < 0) {
            // Example: margins with any one of the four values at -1 are rejected unless the whole
            // object equals Margins.a.
            if (!Margins.a.equals(margins_)) {
                throw new InvalidArgumentException();
            }
        }
        final SetPageMarginCommand setPageMarginCommand = new SetPageMarginCommand(reportDocument, margins_, autoUpdate_);
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.a(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", setPageMarginCommand, false, reportDocument, null);
        }
        return setPageMarginCommand;
    }
    
    @Override
    public boolean if_() {
        return true;
    }
    
    @Override
    protected void try_() throws CrystalException {
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.a(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, true, this.void_());
        }
        final x definition = this.b();
        // Must run before do__3, which writes these saved values back.
        this.ci = definition.re();
        this.ch = definition.qJ();
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.a(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, false, this.void_());
        }
    }
    
    @Override
    protected void new_() throws CrystalException {
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.for_(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, true, this.void_());
        }
        final x definition = this.b();
        // The margins are set before the flag, and the restore step keeps the same order.
        definition.if__3(this.ce);
        definition.aX(this.cd);
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.for_(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, false, this.void_());
        }
    }
    
    @Override
    protected void do__3() throws CrystalException {
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.do_(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, true, this.void_());
        }
        final x definition = this.b();
        // Restores the pair saved by try_, not the values from before new_.
        definition.if__3(this.ci);
        definition.aX(this.ch);
        if (SetPageMarginCommand.cf.isEnabled(SetPageMarginCommand.n)) {
            CommandLogHelper.do_(SetPageMarginCommand.cf, SetPageMarginCommand.n, "SetPageMarginCommand", this, false, this.void_());
        }
    }
    
    static {
        // The logger name is the shared ReportCommand logger prefix plus this command's name.
        SetPageMarginCommand.cf = LogManager.getLogger("com.jalrolor.reports.reportdefinition.ReportCommand.SetPageMarginCommand");
    }
}
