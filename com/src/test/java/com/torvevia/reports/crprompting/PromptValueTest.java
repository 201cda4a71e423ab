/*
 * Converts text to typed prompt values and back for each value type, with a check on
 * case-insensitive booleans and null text. An LOV rowset description with a two-step path goes
 * through an XML string and back, and must stay equal with the same hash and keep its path. The
 * description's equality must depend on that path. A deep clone of prompt meta objects must not
 * share objects with the original.
 */
package com.torvevia.reports.crprompting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.io.StringReader;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The typed prompt values that list-of-values rows become, and the rowset description that carries them to the report source. */
class PromptValueTest
{
    @Test
    void textBecomesTypedValuesAndBack()
    {
        // Each of the seven types gets text in the exact form the converter writes back, so the
        // round trip can compare strings.
        for (PromptValueType type : new PromptValueType[] {PromptValueType.number, PromptValueType.currency, PromptValueType.bool,
                PromptValueType.date, PromptValueType.time, PromptValueType.dateTime, PromptValueType.string})
        {
            // Date, time and date-time use the Date(...), Time(...) and DateTime(...) forms;
            // number and currency share "12.5".
            String text = type == PromptValueType.date ? "Date(2020,3,5)" : type == PromptValueType.time ? "Time(13,4,5)"
                : type == PromptValueType.dateTime ? "DateTime(2020,3,5,13,4,5)" : type == PromptValueType.bool ? "true"
                : type == PromptValueType.string ? "East" : "12.5";
            IPromptValue value = ValueConverter.getDiscretePromptValue(type, text);
            assertEquals(type, value.getPromptValueType());
            assertEquals(text, ValueConverter.getText(((CRPromptValue) value).getFormulaValue()));
        }
        // Boolean text is read regardless of case, so "TRUE" gives true even though the converter
        // writes "true".
        assertTrue(((IPromptValue.IBoolean) ValueConverter.getDiscretePromptValue(PromptValueType.bool, "TRUE")).getBooleanValue());
        // Null text still yields a value, one that reports isNull.
        assertTrue(ValueConverter.getDiscretePromptValue(PromptValueType.number, null).isNull());
    }

    @Test
    void rowsetDescriptionWithPathSavesAndLoads() throws Exception
    {
        PromptValueList path = new PromptValueList();
        path.add(ValueConverter.getDiscretePromptValue(PromptValueType.string, "Canada"));
        // The second path node carries the number 7 as its value and the string "BC" as its
        // description, with no ancestors.
        path.add(CRPromptValue.fromDiscreteFormulaValuesAndAncestors(ValueConverter.getNonMemberFormulaValue(PromptValueType.number, "7"),
                ValueConverter.getNonMemberFormulaValue(PromptValueType.string, "BC"), null, false));
        ILOVRowsetDescription description = CRPromptFactory.makeLOVRowsetDescription("Sales.rpt", UUID.randomUUID(), () -> true, null, path);

        // The description goes to an XML string and is loaded back through a fresh serializer.
        Object loaded = new XMLObjectSerializer().load(new StringReader(PromptingUtils.getSerializedObjectString(description)));

        assertEquals(description, loaded);
        assertEquals(description.hashCode(), loaded.hashCode());
        IPromptValue.IDiscrete node = (IPromptValue.IDiscrete) ((ILOVRowsetDescription) loaded).getPath().get(1);
        assertEquals("BC", ((IPromptValue.IString) node.getDescriptionPromptValue()).getStringValue());
        // Same report name and prompt UUID but no path: the result is unequal, so the path takes
        // part in equals.
        assertFalse(description.equals(CRPromptFactory.makeLOVRowsetDescription("Sales.rpt", description.getPromptUUID(), () -> true, null, null)));
    }

    @Test
    void aDeepCloneOfMetaObjectsHasMetaObjectsOfItsOwn()
    {
        PromptMetaObjects metaObjects = new PromptMetaObjects();
        metaObjects.add(new PromptMetaObject("Country", null, null));

        IPromptMetaObjects copy = metaObjects.deepClone();
        // Setting a property on the copy's element must leave the original's element untouched.
        copy.get(0).setProperty("Editable", Boolean.FALSE);

        assertNull(metaObjects.get(0).getProperty("Editable"));
        assertEquals("Country", copy.get(0).getName());
    }
}
