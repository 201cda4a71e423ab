/*
 * Publishes a fixed table of formula functions that expose report and document properties through
 * the FormulaFunctionFactory interface. These include modification, print, data and file dates,
 * report title and comments, locales and current user details. Callers get the shared instance
 * from getInstance, read the count from getNFunctionInstances and fetch entries by index from
 * getFunctionInstance, all backed by the one static definitions array. Most entries are built by
 * SpecialVariableFieldFunction.createFunction from a display name, a lower-case name, a
 * SpecialVarFieldType and a boolean flag; the last entry is a DocumentPropertyFunction.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.documentproperty;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.formulafunctions.SpecialVariableFieldFunction;

public class DocumentPropertyFieldFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Created before definitions is initialized, which works only because the constructor touches
     * no static state; code added to the constructor that reads definitions would see null.
     */
    private static FormulaFunctionFactory instance = new DocumentPropertyFieldFunctionFactory();

    /**
     * Holds 22 entries, so getNFunctionInstances returns 22. Several names share a type:
     * CurrentDate and Today both use printDate, and CurrentTime uses printTime, alongside
     * PrintDate and PrintTime. The final boolean is true only for the print date, time and time
     * zone entries and their CurrentDate, CurrentTime and Today aliases. Adding, removing or
     * reordering entries shifts the indexes that getFunctionInstance resolves.
     */
    private static FormulaFunctionDefinition[] definitions =
    {
        SpecialVariableFieldFunction.createFunction("ModificationDate", "modificationdate",
            SpecialVarFieldType.modificationDate, false),
        SpecialVariableFieldFunction.createFunction("ModificationTime", "modificationtime",
            SpecialVarFieldType.modificationTime, false),
        SpecialVariableFieldFunction.createFunction("PrintDate", "printdate",
            SpecialVarFieldType.printDate, true),
        SpecialVariableFieldFunction.createFunction("PrintTime", "printtime",
            SpecialVarFieldType.printTime, true),
        SpecialVariableFieldFunction.createFunction("PrintTimeZone", "printtimezone",
            SpecialVarFieldType.printTimeZone, true),

        SpecialVariableFieldFunction.createFunction("CurrentDate", "currentdate",
            SpecialVarFieldType.printDate, true),
        SpecialVariableFieldFunction.createFunction("CurrentTime", "currenttime",
            SpecialVarFieldType.printTime, true),
        SpecialVariableFieldFunction.createFunction("Today", "today",
            SpecialVarFieldType.printDate, true),

        SpecialVariableFieldFunction.createFunction("DataDate", "datadate",
            SpecialVarFieldType.dataDate, false),
        SpecialVariableFieldFunction.createFunction("DataTime", "datatime",
            SpecialVarFieldType.dataTime, false),
        SpecialVariableFieldFunction.createFunction("ReportTitle", "reporttitle",
            SpecialVarFieldType.reportTitle, false),
        SpecialVariableFieldFunction.createFunction("ReportComments", "reportcomments",
            SpecialVarFieldType.reportComments, false),

        SpecialVariableFieldFunction.createFunction("Filename", "filename",
            SpecialVarFieldType.filename, false),
        SpecialVariableFieldFunction.createFunction("FileAuthor", "fileauthor",
            SpecialVarFieldType.fileAuthor, false),
        SpecialVariableFieldFunction.createFunction("FileCreationDate", "filecreationdate",
            SpecialVarFieldType.fileCreationDate, false),
        SpecialVariableFieldFunction.createFunction("DataTimeZone", "datatimezone",
                SpecialVarFieldType.dataTimeZone, false),
        SpecialVariableFieldFunction.createFunction("ContentLocale", "contentlocale",
                SpecialVarFieldType.contentLocale, false),
        SpecialVariableFieldFunction.createFunction("SelectionLocale", "selectionlocale",
            SpecialVarFieldType.selectionLocale, false),
        SpecialVariableFieldFunction.createFunction("CurrentCEUserName", "currentceusername",
            SpecialVarFieldType.currentCEUserName, false),
        SpecialVariableFieldFunction.createFunction("CurrentCEUserID", "currentceuserid",
            SpecialVarFieldType.currentCEUserId, false),
        SpecialVariableFieldFunction.createFunction("CurrentCEUserTimeZone", "currentceusertimezone",
            SpecialVarFieldType.currentCEUserTimeZone, false),

        new DocumentPropertyFunction()
    };
    /**
     * Private, so the object returned by getInstance is the only instance.
     */
    private DocumentPropertyFieldFunctionFactory()
    {
    }

    /**
     * Gets the singleton DocumentPropertyFieldFunctionFactory.
     * @return the singleton DocumentPropertyFieldFunctionFactory.
     */
    public static FormulaFunctionFactory getInstance()
    {
        return instance;
    }

    public int getNFunctionInstances()
    {
        // Counts the array itself, so the result follows any edit to the table.
        return definitions.length;
    }

    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        // There is no bounds check here; an index outside 0 to 21 raises
        // ArrayIndexOutOfBoundsException.
        FormulaFunctionDefinition result = definitions[index];
        return result;
    }
}
