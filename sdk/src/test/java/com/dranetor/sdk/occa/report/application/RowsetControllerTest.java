/*
 * Tests the rowset controller of a document opened on the saved sales report. browseFieldValues
 * gives a field's values with duplicates merged: two countries for three customers. A second field
 * can be browsed after the first. The report's rows are read through a cursor created with the
 * default metadata and a batch size set beforehand. Once a group on customer name is added,
 * getSubTotallerNodes reads the groups under one group path.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.Values;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A field's values are browsed, the report's rows are read through a cursor, batch by batch,
 * and the group tree is read a level at a time.
 */
class RowsetControllerTest
{
    @TempDir
    Path dir;

    @Test
    void browsesValuesAndReadsRowsInBatches() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        RowsetController rowsets = document.getRowsetController();
        // In table 0, data field 1 is the country; field 0, used in the second test, is the name.
        IField country = document.getDatabase().getTables().getTable(0).getDataFields().getField(1);
        Values countries = rowsets.browseFieldValues(country, 10);
        assertEquals("France", ((IConstantValue) countries.get(0)).getValue());
        assertEquals("USA", ((IConstantValue) countries.get(1)).getValue());
        // With batches of 2, the three rows cannot come in one batch, so the loop below reads
        // across a batch boundary.
        rowsets.setRowsetBatchSize(2);
        // null is passed as the first argument to both createCursor and getDefaultMetaData.
        RowsetCursor cursor = rowsets.createCursor(null, rowsets.getDefaultMetaData(null));
        List<Object> rows = new ArrayList<Object>();
        // moveFirst, then moveNext until isEOF, visits each row once; value 0 of a record is its
        // country.
        for (cursor.moveFirst(); !cursor.isEOF(); cursor.moveNext())
        {
            rows.add(cursor.getCurrentRecord().getValue(0));
        }
        assertEquals(Arrays.asList("France", "USA", "USA"), rows);
        // moveTo goes back to row index 2 after the end was reached; its value 1, the name, is
        // Gamma.
        cursor.moveTo(2);
        assertEquals("Gamma", cursor.getCurrentRecord().getValue(1));
        // The name group is added with index -1 and sits below the country group, so path [1],
        // USA, has Alpha as its first subgroup.
        document.getDataDefController().getGroupController().add(-1, "{Customer.Name}");
        GroupPath usa = new GroupPath();
        usa.add(Integer.valueOf(1));
        assertEquals("Alpha", rowsets.getSubTotallerNodes(usa).getTotallerNode(0).getName());
        document.close();
    }

    /** A second field's values are browsed after a first one's, and the first one's again after it. */
    @Test
    void browsesTheValuesOfOneFieldAfterAnother() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        RowsetController rowsets = document.getRowsetController();
        IField name = document.getDatabase().getTables().getTable(0).getDataFields().getField(0);
        IField country = document.getDatabase().getTables().getTable(0).getDataFields().getField(1);
        // Country gives 2 values, while name, browsed next, gives 3.
        assertEquals(2, rowsets.browseFieldValues(country, 10).size());
        Values names = rowsets.browseFieldValues(name, 10);
        assertEquals(3, names.size());
        assertEquals("Alpha", ((IConstantValue) names.get(0)).getValue());
        // Country browsed again gives France first, so browsing another field in between does not
        // change its result.
        assertEquals("France", ((IConstantValue) rowsets.browseFieldValues(country, 10).get(0)).getValue());
        document.close();
    }
}
