/*
 * Tests that ReportTranslator replaces the texts of text objects with the values a translation
 * table holds for a target locale. When the table has no value for that locale, it falls back to
 * the default locale the translator is given. Two named text objects go into the first report
 * header section. The table gets a French value for Title and only an English one for Footer, each
 * keyed by its object and first text element. After translating to French, Title shows French and
 * Footer shows English.
 */
package com.dranetor.sdk.occa.report.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A report's texts are translated to a locale through the document's controllers.
 */
class ReportTranslatorTest
{
    @Test
    void translatesTheTextsOfAReportToALocaleWithFallbackToTheDefault() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.createReport();
        ISection header = document.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().getSection(0);
        for (String name : new String[] {"Title", "Footer"})
        {
            TextObject text = new TextObject(name + " text");
            text.setName(name);
            document.getReportDefController().getReportObjectController().add(text, header, -1);
        }
        // The id points at the text element with indexes {0, 0} under TextObject's text element
        // base id.
        TranslatableStringId firstElement = new TranslatableStringId(TextObject.BASEID_TEXTELEMENT, new int[] {0, 0});
        TranslationTable table = new TranslationTable();
        table.addAvailableLocale(Locale.FRENCH);
        table.addAvailableLocale(Locale.ENGLISH);
        table.setValue(Locale.FRENCH, key(document, "Title", firstElement), "Titre");
        table.setValue(Locale.ENGLISH, key(document, "Footer", firstElement), "Page footer");

        // English is the default, used when the table has no French value, as for Footer.
        new ReportTranslator(document, table, Locale.ENGLISH).translate(Locale.FRENCH);

        assertEquals("Titre", text(document, "Title"));
        assertEquals("Page footer", text(document, "Footer"));
        document.close();
    }

    /**
     * Builds the table key for a named object and a string id, passing null as the third argument.
     */
    private static TranslationKey key(ReportClientDocument document, String name, TranslatableStringId id) throws Exception
    {
        return TranslationKeyCalculator.calcTranslationKey(document.getReportDefController().findObjectByName(name), id, null);
    }

    /**
     * Reads a named object's current text through ITextObject, after any translation.
     */
    private static String text(ReportClientDocument document, String name) throws Exception
    {
        return ((ITextObject) document.getReportDefController().findObjectByName(name)).getText();
    }
}
