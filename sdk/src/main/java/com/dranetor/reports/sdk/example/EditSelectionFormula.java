package com.dranetor.reports.sdk.example;

import com.dranetor.reports.sdk.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportSaveAsOptions;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;

/**
 * SDK example: opens a report on the in-process engine, prints its parameter fields and record
 * selection formula, sets a new formula and saves the report as a new file.
 * <p>
 * Arguments: report file, new record selection formula, folder and name of the new file
 * (".rpt" is added to the name).
 */
public class EditSelectionFormula
{
    public static void main(String[] args) throws Exception
    {
        // Anything other than exactly four arguments prints the usage line and exits with status 2
        // before any document is created.
        if (args.length != 4)
        {
            System.err.println("usage: EditSelectionFormula <report.rpt> <formula> <folder> <new name>");
            System.exit(2);
        }
        ReportClientDocument document = new ReportClientDocument();
        // The open is outside the try: if it fails there is nothing to close, and the facade has
        // already reset its document.
        document.open(args[0], 0);
        try
        {
            // The controller getter returns null until open completes. Here open has already
            // returned.
            Fields parameterFields = document.getDataDefController().getDataDefinition().getParameterFields();
            for (int i = 0; i < parameterFields.size(); i++)
            {
                IField field = (IField)parameterFields.get(i);
                System.out.println("Parameter field: " + field.getName() + " (" + field.getType() + ")");
            }
            System.out.println("Record selection formula: " + document.getRecordSelectionFormula());

            document.setRecordSelectionFormula(args[1]);
            // option 1 overwrites an existing file of that name
            document.saveAs(args[3], args[2], ReportSaveAsOptions._overwriteExisting);
            // The printed path matches the file that saveAs writes: the folder plus the name with
            // ".rpt" added.
            System.out.println("Saved with the formula " + args[1] + " as " + new java.io.File(args[2], args[3] + ".rpt"));
        }
        finally
        {
            // This runs even when the edit or the save throws, so a report that was opened is
            // always closed.
            document.close();
        }
    }
}
