/*
 * Undoable report command that applies a collection of section attributes to one area of the
 * report definition. The static factory validates the arguments, checks that the area resolves in
 * the definition and keeps only the area's code. The area is therefore looked up again by code in
 * each step. try_ records the area's current properties in an ad instance, new_ applies the
 * attributes, and do__3 rebuilds properties from that record and writes them back. byte_ releases
 * the record, and try_ must run before do__3 because only try_ creates it.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.Command;
import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetAreaPropertiesCommand extends ReportCommand
{
    /**
     * Command name, passed to the base class and used as the suffix of this command's logger name.
     */
    private static String ft;
    private static Logger fs;
    /**
     * Created by try_; it stays null until then, which is why byte_ checks it.
     */
    private ad fu;
    /**
     * The caller's collection, stored as given rather than copied here.
     */
    private Collection fv;
    /**
     * The area is held by code rather than by reference, so each step works on whatever area the
     * definition currently has for that code.
     */
    private AreaCode fr;
    
    private SetAreaPropertiesCommand(final ReportDocument reportDocument, final AreaCode areaCode, final Collection sectionAttributes) {
        super(reportDocument, SetAreaPropertiesCommand.ft);
        this.fv = null;
        this.fr = areaCode;
        this.fv = sectionAttributes;
    }
    
    public static Command a(final ReportDocument reportDocument, final Area area, final Collection sectionAttributes) throws InvalidArgumentException {
        // Arguments are logged before validation, so rejected calls are logged too.
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            final Object[] array = { "area=" + area, "sectionAttributes=" + CommandLogHelper.a(sectionAttributes) };
            CommandLogHelper.a(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, null, true, reportDocument, array);
        }
        // An empty attribute collection is rejected as well as null arguments.
        if (reportDocument == null || area == null || sectionAttributes == null || sectionAttributes.size() == 0) {
            throw new InvalidArgumentException();
        }
        // int_ returning -1 means the area's gU() value is not found in this document's
        // definition, so areas from elsewhere are rejected.
        if (reportDocument.getReportDefinition().int_(area.gU()) == -1) {
            throw new InvalidArgumentException();
        }
        final AreaCode areaCode = area.he();
        final SetAreaPropertiesCommand setAreaPropertiesCommand = new SetAreaPropertiesCommand(reportDocument, areaCode, sectionAttributes);
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.a(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, setAreaPropertiesCommand, false, reportDocument, null);
        }
        return setAreaPropertiesCommand;
    }
    
    @Override
    protected void byte_() {
        // fu is null when try_ never ran, so there is nothing to release.
        if (this.fu != null) {
            this.fu.a();
        }
        super.byte_();
    }
    
    /**
     * Each call looks the area up again by code. It throws ReportModificationException with key
     * "ReportObjectError" when the definition no longer has an area for that code.
     */
    private Area N() throws ReportModificationException {
        final Area area = this.b().a(this.fr);
        if (area == null) {
            throw new ReportModificationException(ReportDefinitionResources.getFactory(), "ReportObjectError");
        }
        return area;
    }
    
    @Override
    public boolean if_() {
        return true;
    }
    
    @Override
    protected void try_() throws CrystalException {
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.a(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, true, this.void_());
        }
        // A fresh ad is made on every try_, replacing any earlier record.
        this.fu = new ad();
        final Area area = this.N();
        // Records hc() of the area as it is before new_ changes anything.
        this.fu.a(area.hc(), this.a());
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.a(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, false, this.void_());
        }
    }
    
    @Override
    protected void new_() throws CrystalException {
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.for_(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, true, this.void_());
        }
        // Applies the stored attributes to the freshly resolved area.
        this.b().a(this.N(), this.fv);
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.for_(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, false, this.void_());
        }
    }
    
    @Override
    protected void do__3() throws CrystalException {
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.do_(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, true, this.void_());
        }
        // The recorded state is rebuilt against the current definition and cast to
        // SectionProperties before being set back on the area.
        final SectionProperties properties = (SectionProperties)this.fu.a(this.b(), this.a());
        this.b().a(this.N(), properties);
        // Only the restoring step calls qV, after the properties are back in place.
        this.b().qV();
        if (SetAreaPropertiesCommand.fs.isEnabled(SetAreaPropertiesCommand.n)) {
            CommandLogHelper.do_(SetAreaPropertiesCommand.fs, SetAreaPropertiesCommand.n, SetAreaPropertiesCommand.ft, this, false, this.void_());
        }
    }
    
    static {
        // The logger name is the shared ReportCommand logger prefix plus this command's name.
        SetAreaPropertiesCommand.ft = "SetAreaPropertiesCommand";
        SetAreaPropertiesCommand.fs = LogManager.getLogger("com.jalrolor.reports.reportdefinition.ReportCommand." + SetAreaPropertiesCommand.ft);
    }
}
