/*
 * Undoable report command that applies a collection of attributes to one group area pair of the
 * report definition. The static factory validates the arguments and keeps a direct reference to
 * the pair. try_ records the pair's current nd() properties in an ad instance, new_ applies the
 * attributes through the definition, and do__3 rebuilds properties from that record and sets them
 * back. byte_ releases the record, and try_ must run before do__3 because only try_ creates it.
 * Each step is bracketed by enter and exit log calls when this command's logger is enabled.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.Command;
import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetGroupAreaPairPropertiesCommand extends ReportCommand
{
    /**
     * Command name, passed to the base class and used as the suffix of this command's logger name.
     */
    private static String b0;
    private static Logger bZ;
    /**
     * Created by try_; it stays null until then, which is why byte_ checks it.
     */
    private ad b2;
    /**
     * The caller's collection, stored as given rather than copied here.
     */
    private Collection bY;
    /**
     * The pair is held by reference, unlike the area command, which stores a code and looks the
     * area up again.
     */
    private AreaPair.GroupAreaPair b1;
    
    /**
     * Protected and without checks; the static factory is where arguments are validated.
     */
    protected SetGroupAreaPairPropertiesCommand(final ReportDocument reportDocument, final AreaPair.GroupAreaPair groupAreaPair, final Collection groupPairAttributes) {
        super(reportDocument, SetGroupAreaPairPropertiesCommand.b0);
        this.bY = null;
        this.b1 = groupAreaPair;
        this.bY = groupPairAttributes;
    }
    
    public static Command a(final ReportDocument reportDocument, final AreaPair.GroupAreaPair groupAreaPair, final Collection groupPairAttributes) throws InvalidArgumentException {
        // Arguments are logged before validation, so rejected calls are logged too.
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            final Object[] array = { "area=" + groupAreaPair, "groupPairAttributes=" + CommandLogHelper.a(groupPairAttributes) };
            CommandLogHelper.a(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, null, true, reportDocument, array);
        }
        // An empty attribute collection is rejected as well as null arguments; nothing here checks
        // that the pair belongs to this document.
        if (reportDocument == null || groupAreaPair == null || groupPairAttributes == null || groupPairAttributes.size() == 0) {
            throw new InvalidArgumentException();
        }
        final SetGroupAreaPairPropertiesCommand setGroupAreaPairPropertiesCommand = new SetGroupAreaPairPropertiesCommand(reportDocument, groupAreaPair, groupPairAttributes);
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.a(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, setGroupAreaPairPropertiesCommand, false, reportDocument, null);
        }
        return setGroupAreaPairPropertiesCommand;
    }
    
    @Override
    public boolean if_() {
        return true;
    }
    
    @Override
    protected void try_() throws CrystalException {
        // try_ records nd() of the pair before new_ changes anything; a fresh ad replaces any
        // earlier record.
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.a(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, true, this.void_());
        }
        (this.b2 = new ad()).a(this.b1.nd(), this.a());
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.a(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, false, this.void_());
        }
    }
    
    @Override
    protected void new_() throws CrystalException {
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.for_(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, true, this.void_());
        }
        // The definition applies the stored attributes to the pair.
        this.b().a(this.b1, this.bY);
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.for_(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, false, this.void_());
        }
    }
    
    @Override
    protected void do__3() throws CrystalException {
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.do_(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, true, this.void_());
        }
        // The recorded state is rebuilt against the current definition and cast to
        // GroupAreaPairProperties before being set back on the pair.
        final GroupAreaPairProperties groupAreaPairProperties = (GroupAreaPairProperties)this.b2.a(this.b(), this.a());
        this.b().a(this.b1, groupAreaPairProperties);
        // Only the restoring step calls qV, after the properties are back in place.
        this.b().qV();
        if (SetGroupAreaPairPropertiesCommand.bZ.isEnabled(SetGroupAreaPairPropertiesCommand.n)) {
            CommandLogHelper.do_(SetGroupAreaPairPropertiesCommand.bZ, SetGroupAreaPairPropertiesCommand.n, SetGroupAreaPairPropertiesCommand.b0, this, false, this.void_());
        }
    }
    
    @Override
    protected void byte_() {
        // b2 is null when try_ never ran, so there is nothing to release.
        if (this.b2 != null) {
            this.b2.a();
        }
        super.byte_();
    }
    
    static {
        // The logger name is the shared ReportCommand logger prefix plus this command's name.
        SetGroupAreaPairPropertiesCommand.b0 = "SetGroupAreaPairPropertiesCommand";
        SetGroupAreaPairPropertiesCommand.bZ = LogManager.getLogger("com.jalrolor.reports.reportdefinition.ReportCommand." + SetGroupAreaPairPropertiesCommand.b0);
    }
}
