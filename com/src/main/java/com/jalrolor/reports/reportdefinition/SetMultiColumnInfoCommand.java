/*
 * Undoable report command that replaces the report definition's multi-column info. try_ saves the
 * current info and looks at the definition's qS().a() code. For code 0 it also builds a
 * ChangeReportKindCommand to ReportKind.a and runs that command's try_ at once. The nested command
 * is then a sub-step: new_ runs it before setting the new info, and do__3 restores the old info
 * before undoing it, in reverse order.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;
import com.jalrolor.reports.common.asserts.CrystalAssert;
import com.jalrolor.reports.common.enums.ReportKind;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetMultiColumnInfoCommand extends ReportCommand
{
    private static String e5;
    private static Logger e4;
    /**
     * The info to apply, stored as given by the factory.
     */
    private MultiColumnInfo e6;
    /**
     * The info before the change, read by try_ and written back by do__3.
     */
    private MultiColumnInfo e7;
    /**
     * Nested report-kind command; it is set only when try_ sees code 0 and is null otherwise.
     */
    private ReportCommand e3;
    
    public static SetMultiColumnInfoCommand a(final ReportDocument reportDocument, final MultiColumnInfo multiColumnInfo) throws InvalidArgumentException {
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            final Object[] array = { "MultiColumnInfo=" + multiColumnInfo };
            CommandLogHelper.a(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, null, true, reportDocument, array);
        }
        if (reportDocument == null || multiColumnInfo == null) {
            // The assertion fires first, then the exception still reports the bad arguments to the
            // caller.
            CrystalAssert.a(false);
            throw new InvalidArgumentException();
        }
        final SetMultiColumnInfoCommand setMultiColumnInfoCommand = new SetMultiColumnInfoCommand(reportDocument, multiColumnInfo);
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.a(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, setMultiColumnInfoCommand, false, reportDocument, null);
        }
        return setMultiColumnInfoCommand;
    }
    
    /**
     * Package-private and without checks; the public factory validates first.
     */
    SetMultiColumnInfoCommand(final ReportDocument reportDocument, final MultiColumnInfo newInfo) {
        super(reportDocument, SetMultiColumnInfoCommand.e5);
        this.e6 = newInfo;
    }
    
    @Override
    protected void try_() throws CrystalException {
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.a(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, true, this.void_());
        }
        final x definition = this.b();
        this.e7 = definition.qj();
        // Example: code 1 or 2 leaves e3 null, so only the info changes. Code 0 adds the nested
        // kind change, and any other code trips the assertion and also proceeds without a nested
        // command.
        switch (definition.qS().a()) {
            case 1:
            case 2: {
                break;
            }
            // The nested try_ runs now, so it records its own state before either command changes
            // anything.
            case 0: {
                (this.e3 = ChangeReportKindCommand.a(this.void_(), ReportKind.a)).try_();
                break;
            }
            default: {
                CrystalAssert.a(false, "Not handled");
                break;
            }
        }
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.a(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, false, this.void_());
        }
    }
    
    @Override
    protected void new_() throws CrystalException {
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.for_(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, true, this.void_());
        }
        // The kind change is applied before the new info is set.
        if (this.e3 != null) {
            this.e3.new_();
        }
        this.b().a(this.e6);
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.for_(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, false, this.void_());
        }
    }
    
    @Override
    protected void do__3() throws CrystalException {
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.do_(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, true, this.void_());
        }
        // The reverse of new_: the old info goes back first, then the nested kind change is
        // undone.
        this.b().a(this.e7);
        if (this.e3 != null) {
            this.e3.do__3();
        }
        if (SetMultiColumnInfoCommand.e4.isEnabled(SetMultiColumnInfoCommand.n)) {
            CommandLogHelper.do_(SetMultiColumnInfoCommand.e4, SetMultiColumnInfoCommand.n, SetMultiColumnInfoCommand.e5, this, false, this.void_());
        }
    }
    
    static {
        // The logger name is the shared ReportCommand logger prefix plus this command's name.
        SetMultiColumnInfoCommand.e5 = "SetMultiColumnInfoCommand";
        SetMultiColumnInfoCommand.e4 = LogManager.getLogger("com.jalrolor.reports.reportdefinition.ReportCommand." + SetMultiColumnInfoCommand.e5);
    }
}
