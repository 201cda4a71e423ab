/*
 * Builds one string parameter field whose current values hold a discrete value and a range, with a
 * default value and a minimum. The tests check that the field saves to XML and loads back equal,
 * that a deep clone owns its values while hasContent notices each change, and how values and the
 * field render as formula text. countryAndRange() builds a new field on every call, so no test
 * sees another test's edits.
 */
package com.dranetor.sdk.occa.report.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Parameter fields and their values: kept as XML, copied and compared, and shown as formula text.
 */
class ParameterFieldTest
{
    private static ParameterField countryAndRange()
    {
        ParameterField field = new ParameterField();
        field.setName("Region");
        field.setReportName("Orders");
        field.setType(FieldValueType.stringField);
        // The discreteAndRange kind, together with allowMultiValue, lets the current values hold a
        // discrete entry at index 0 and a range entry at index 1.
        field.setValueRangeKind(ParameterValueRangeKind.discreteAndRange);
        field.setAllowMultiValue(true);
        // Usage flags are combined with |. After loading, the test expects getIsDataParameter to
        // be true.
        field.setUsage(ParameterFieldUsage._inUse | ParameterFieldUsage._dataFetching);
        field.setDirectPrerequisiteParameterNames(Arrays.asList("Country"));
        ParameterFieldDiscreteValue discrete = new ParameterFieldDiscreteValue();
        discrete.setValue("Canada");
        discrete.setDescription("North");
        Values current = new Values();
        current.add(discrete);
        // This range runs from 1 inclusive to 10 exclusive; the exclusive upper bound is what the
        // XML and clone tests look for.
        current.add(Integer.valueOf(1), RangeValueBoundType.inclusive, Integer.valueOf(10), RangeValueBoundType.exclusive);
        field.setCurrentValues(current);
        field.getDefaultValues().add("Canada");
        ParameterFieldDiscreteValue min = new ParameterFieldDiscreteValue();
        // The minimum is itself a discrete value, holding a Double, and the clone test changes it
        // to show that it is copied.
        min.setValue(Double.valueOf(2.5));
        field.setMinimumValue(min);
        return field;
    }

    @Test
    void aParameterFieldWithDiscreteAndRangeValuesSavesToXMLAndLoadsBackEqual() throws Exception
    {
        ParameterField field = countryAndRange();

        String xml = XMLSerializationHelper.convertToString(field);
        ParameterField loaded = (ParameterField) XMLSerializationHelper.convertToIXML(xml);

        assertNotSame(field, loaded);
        // hasContent compares content, not identity, so it holds for the separate loaded object.
        assertTrue(field.hasContent(loaded));
        IParameterFieldRangeValue range = (IParameterFieldRangeValue) loaded.getCurrentValues().getValue(1);
        assertEquals(Integer.valueOf(10), range.getEndValue());
        assertSame(RangeValueBoundType.exclusive, range.getUpperBoundType());
        assertEquals("North", ((IParameterFieldDiscreteValue) loaded.getCurrentValues().getValue(0)).getDescription());
        assertTrue(loaded.getIsDataParameter());
        assertEquals(Arrays.asList("Country"), loaded.getDirectPrerequisiteParameterNames());
    }

    @Test
    void aDeepCloneOwnsItsValuesAndCompareSeesEachChange()
    {
        ParameterField field = countryAndRange();
        // clone(true) copies the nested values: changing the copy's upper bound leaves the
        // original's bound exclusive, and hasContent then reports a difference.
        ParameterField copy = (ParameterField) field.clone(true);
        assertTrue(field.hasContent(copy));

        ((IParameterFieldRangeValue) copy.getCurrentValues().getValue(1)).setUpperBoundType(RangeValueBoundType.inclusive);
        assertSame(RangeValueBoundType.exclusive, ((IParameterFieldRangeValue) field.getCurrentValues().getValue(1)).getUpperBoundType());
        assertFalse(field.hasContent(copy));

        // Each change is made to a fresh clone, so every assertFalse is caused by that one change
        // alone: a new default value, then a new minimum.
        copy = (ParameterField) field.clone(true);
        copy.getDefaultValues().add("Mexico");
        assertFalse(field.hasContent(copy));

        copy = (ParameterField) field.clone(true);
        copy.getMinimumValue().setValue(Double.valueOf(3));
        assertFalse(field.hasContent(copy));
    }

    @Test
    void valuesGiveFormulaTextForEachBoundAndTheFieldItsFormulaForm()
    {
        ParameterFieldRangeValue range = new ParameterFieldRangeValue();
        range.setBeginValue(Integer.valueOf(1));
        range.setEndValue(Integer.valueOf(10));
        // With both bounds inclusive the text is "1 to 10". An exclusive lower bound gives "_to",
        // a missing lower bound with an exclusive upper gives "upto_ 10", and a missing upper
        // bound gives "upfrom 1".
        assertEquals("1 to 10", range.computeText());
        range.setLowerBoundType(RangeValueBoundType.exclusive);
        assertEquals("1 _to 10", range.computeText());
        range.setLowerBoundType(RangeValueBoundType.noBound);
        range.setUpperBoundType(RangeValueBoundType.exclusive);
        assertEquals("upto_ 10", range.computeText());
        range.setLowerBoundType(RangeValueBoundType.inclusive);
        range.setUpperBoundType(RangeValueBoundType.noBound);
        assertEquals("upfrom 1", range.computeText());

        ParameterFieldDiscreteValue discrete = new ParameterFieldDiscreteValue();
        discrete.setValue("say \"hi\"");
        // A string value is wrapped in double quotes and each inner quote is doubled, so say "hi"
        // becomes "say ""hi""".
        assertEquals("\"say \"\"hi\"\"\"", discrete.computeText());

        // The formula form puts the field name Region inside {? and }.
        assertEquals("{?Region}", countryAndRange().getFormulaForm());
    }
}
