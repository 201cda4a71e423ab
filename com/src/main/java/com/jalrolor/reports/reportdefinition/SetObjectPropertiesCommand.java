/*
 * Aggregatable undoable command that applies a collection of formatting attributes to one report
 * object. The factory validates the arguments, copies them into a set and calls af(). an() works
 * out which property sets of the object the attribute names belong to, and records each distinct
 * set in its own ad instance. new_ hands all the attributes to the definition, and do__3 rebuilds
 * each record and applies it back to the object. byte_ clears the records.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.common.CrystalException;
import com.jalrolor.reports.common.InvalidArgumentException;
import com.jalrolor.reports.common.asserts.CrystalAssert;

import java.util.Collection;
import java.util.HashSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SetObjectPropertiesCommand extends AggregatableChangeObjectCommand
{
    /**
     * Command name, passed to the base class and used as the suffix of this command's logger name.
     */
    private static String kN;
    private static Logger kM;
    /**
     * Private copy of the caller's attributes; duplicates collapse because it is a HashSet.
     */
    private Collection kL;
    /**
     * One ad record per touched property set. It stays null when no attribute name matched any
     * set, and do__3 then restores nothing.
     */
    private HashSet kK;
    
    public static AggregatableChangeObjectCommand a(final ReportDocument reportDocument, final ReportObject reportObject, final Collection attributes, final boolean aggregatable) throws InvalidArgumentException {
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            final Object[] array = { "reportObject=" + reportObject, "objectFormattingAttributes=" + CommandLogHelper.a(attributes) };
            CommandLogHelper.a(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, null, true, reportDocument, array);
        }
        // The assertion does not cover the empty case, which only the exception below rejects.
        CrystalAssert.a(reportDocument != null && reportObject != null && attributes != null);
        if (reportDocument == null || reportObject == null || attributes == null || attributes.size() == 0) {
            throw new InvalidArgumentException();
        }
        final AggregatableChangeObjectCommand changeObjectCommand = new SetObjectPropertiesCommand(reportDocument, reportObject, attributes, aggregatable);
        changeObjectCommand.af();
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.a(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, changeObjectCommand, false, reportDocument, null);
        }
        return changeObjectCommand;
    }
    
    private SetObjectPropertiesCommand(final ReportDocument reportDocument, final ReportObject reportObject, final Collection attributes, final boolean aggregatable) {
        super(reportDocument, SetObjectPropertiesCommand.kN, reportObject, aggregatable);
        this.kK = null;
        // Copied, so later changes to the caller's collection do not alter what this command
        // applies.
        this.kL = new HashSet(attributes);
    }
    
    @Override
    protected void byte_() {
        if (this.kK != null) {
            this.kK.clear();
        }
        super.byte_();
    }
    
    /**
     * Does no work; the state this command needs is recorded in an().
     */
    @Override
    void am() throws CrystalException {
    }
    
    @Override
    void an() throws CrystalException {
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.a(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, true, this.void_());
        }
        final ReportObject object = this.ae();
        // Collects the property sets touched by the attributes so they can be restored on undo.
        final HashSet set = new HashSet<>();
        // These checks run in an(), not in the factory: a null entry, a value that is not a
        // FormattingAttribute, or a null name throws IllegalArgumentException there.
        for (final Object next : this.kL) {
            if (next == null || !(next instanceof FormattingAttribute)) {
                throw new IllegalArgumentException();
            }
            final String propertyName = ((FormattingAttribute)next).int_();
            if (propertyName == null) {
                throw new IllegalArgumentException();
            }
            // The first matching branch wins, in this order: object properties, adornment, font
            // colour, subreport, then field sets. Example: two adornment attributes both add aJ(),
            // and the set keeps one entry when the same value is returned both times.
            if (ReportObjectProperties.oq.contains(propertyName)) {
                set.add(object.bY());
            }
            else if (AdornmentProperties.PropertyNameSet.contains(propertyName)) {
                set.add(object.aJ());
            }
            else if (this.int__2(object) && FontColourProperties.PropertyNameSet.contains(propertyName)) {
                set.add(object.bB());
            }
            else if (object.bq() && SubreportProperties.on.contains(propertyName)) {
                set.add(((SubreportObject)object).cx());
            }
            else {
                // Field-related names count only when bv() is true; any name in none of the listed
                // sets is skipped without error.
                if (!object.bv() || (!FieldProperties.m8.contains(propertyName) && !NumericFieldProperties.nj.contains(propertyName) && !BooleanFieldProperties.nh.contains(propertyName) && !StringFieldProperties.mt.contains(propertyName) && !DateFieldProperties.n6.contains(propertyName) && !TimeFieldProperties.nG.contains(propertyName) && !DateTimeFieldProperties.n4.contains(propertyName))) {
                    continue;
                }
                set.add(((FieldObject)object).dc());
            }
        }
        // kK is created only when at least one property set was found.
        if (set.size() > 0) {
            this.kK = new HashSet(set.size());
        }
        for (final FormatProperties formatProperties : (HashSet<FormatProperties>)set) {
            final ad propertySnapshot = new ad();
            // Each record captures its property set as it is before new_ applies anything.
            propertySnapshot.a(formatProperties, this.a());
            this.kK.add(propertySnapshot);
        }
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.a(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, false, this.void_());
        }
    }
    
    /**
     * True when any of bv(), bq() or bh() is true.
     */
    private final boolean int__2(final ReportObject reportObject) {
        return reportObject.bv() || reportObject.bq() || reportObject.bh();
    }
    
    @Override
    protected void new_() throws CrystalException {
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.for_(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, true, this.void_());
        }
        // The definition receives all copied attributes at once, including ones whose names
        // matched no property set in an().
        this.b().int__4(this.ae(), this.kL);
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.for_(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, false, this.void_());
        }
    }
    
    @Override
    protected void do__3() throws CrystalException {
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.do_(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, true, this.void_());
        }
        final ReportObject object = this.ae();
        final x definition = this.b();
        if (this.kK != null) {
            for (final ad propertySnapshot : (HashSet<ad>)this.kK) {
                // Each record is rebuilt against the current definition and applied to the object;
                // the order follows HashSet iteration.
                definition.a(object, propertySnapshot.a(definition, this.a()));
            }
        }
        if (SetObjectPropertiesCommand.kM.isEnabled(SetObjectPropertiesCommand.n)) {
            CommandLogHelper.do_(SetObjectPropertiesCommand.kM, SetObjectPropertiesCommand.n, SetObjectPropertiesCommand.kN, this, false, this.void_());
        }
    }
    
    static {
        // The logger name is the shared ReportCommand logger prefix plus this command's name.
        SetObjectPropertiesCommand.kN = "SetObjectPropertiesCommand";
        SetObjectPropertiesCommand.kM = LogManager.getLogger("com.jalrolor.reports.reportdefinition.ReportCommand." + SetObjectPropertiesCommand.kN);
    }
}
