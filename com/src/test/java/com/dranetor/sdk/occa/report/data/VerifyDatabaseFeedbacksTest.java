/*
 * Builds two verify-database feedbacks, one with an empty report name and one named Details, each
 * with a missing table and a stored variable value. It sends them through XML and checks that
 * getVerifyDatabaseFeedbacks picks out the entries for a given report name.
 */
package com.dranetor.sdk.occa.report.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;

import org.junit.jupiter.api.Test;

/**
 * The server's answer to verifying the database: it comes back as XML and is split per
 * (sub)report before the report is updated.
 */
class VerifyDatabaseFeedbacksTest
{
    private static VerifyDatabaseFeedback feedback(String reportName, String missingTable)
    {
        VerifyDatabaseFeedback feedback = new VerifyDatabaseFeedback();
        feedback.setReportName(reportName);
        feedback.getMissingTables().add(missingTable);
        // Each feedback stores "Year=2024" under the key "Xtreme", and the test reads it back
        // after loading.
        feedback.getUpdatedVariableValues().putStringValue("Xtreme", "Year=2024");
        return feedback;
    }

    @Test
    void feedbacksComeBackAsXMLAndSplitPerReport() throws Exception
    {
        VerifyDatabaseFeedbacks all = new VerifyDatabaseFeedbacks();
        all.add(feedback("", "Orders"));
        all.add(feedback("Details", "Products"));

        VerifyDatabaseFeedbacks loaded = (VerifyDatabaseFeedbacks) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(all));
        assertTrue(all.hasContent(loaded));

        VerifyDatabaseFeedbacks main = loaded.getVerifyDatabaseFeedbacks("");
        assertEquals(1, main.size());
        assertEquals("Orders", main.getVerifyDatabaseFeedback(0).getMissingTables().getString(0));
        assertEquals("Year=2024", main.getVerifyDatabaseFeedback(0).getUpdatedVariableValues().getStringValue("Xtreme"));
        // Asking with "details" in lower case still finds the Details entry, and an unknown name
        // gives an empty collection rather than null.
        assertEquals("Products", loaded.getVerifyDatabaseFeedbacks("details").getVerifyDatabaseFeedback(0).getMissingTables().getString(0));
        assertEquals(0, loaded.getVerifyDatabaseFeedbacks("Other").size());
    }
}
