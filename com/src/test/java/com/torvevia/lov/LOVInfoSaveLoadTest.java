/*
 * Round-trips list-of-values definitions through XMLObjectSerializer. saveAndLoad writes an object
 * to a byte buffer and reads a new object back from those bytes. The test compares the loaded copy
 * with the original through accessors and hasContent. One case is a static number LOV with a
 * random UUID. The other is a dynamic LOV over two Customer database fields, with an ascending
 * sort and a filter formula.
 */
package com.torvevia.lov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.DynamicLOVFactory;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Static and dynamic list-of-values definitions saved and loaded through the XML serialization. */
class LOVInfoSaveLoadTest
{
    /**
     * Separate serializer instances are used for save and load, so the loaded object comes only
     * from the bytes written.
     */
    static Object saveAndLoad(IXMLSerializable object) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(object, out);
        return new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Sets table alias, name and type; alias and name together give the full name checked later,
     * "Customer.Customer Name".
     */
    private static DBField field(String table, String name, FieldValueType type)
    {
        DBField field = new DBField();
        field.setTableAlias(table);
        field.setName(name);
        field.setType(type);
        return field;
    }

    @Test
    void staticAndDynamicLOVsSaveAndLoad() throws Exception
    {
        // A random UUID shows that the loaded id came from the saved object and not from a
        // default.
        UUID uuid = UUID.randomUUID();
        ILOVInfo staticLOV = LOVInfoFactory.makeStaticLOVInfo(uuid, PromptValueType.number);
        ILOVInfo loadedStatic = (ILOVInfo) saveAndLoad(staticLOV);
        assertEquals(uuid, loadedStatic.getUUID());
        assertEquals(ILOVInfo.Type.CRStatic, loadedStatic.getLOVType());
        // hasContent, called on the original with the loaded copy, must hold after the round trip.
        assertTrue(staticLOV.hasContent(loadedStatic));

        // Customer ID is passed as the first field and Customer Name as the second, followed by
        // false, a single sort built from 1 and Ascending, and the filter formula text.
        ILOVInfo dynamicLOV = DynamicLOVFactory.makeDynamicLOVwithValueAndDescription(field("Customer", "Customer ID", FieldValueType.numberField),
                field("Customer", "Customer Name", FieldValueType.stringField), false, List.of(LOVInfoFactory.makeSort(1, SortOrder.Ascending)), "{Customer.Country} = \"USA\"");
        ILOVInfo loadedDynamic = (ILOVInfo) saveAndLoad(dynamicLOV);
        assertEquals(ILOVInfo.Type.CRDynamic, loadedDynamic.getLOVType());
        assertEquals("{Customer.Country} = \"USA\"", loadedDynamic.getFilterFormulaText());
        // Column 1 is the second field passed, so its full name joins the Customer alias and
        // Customer Name with a dot.
        assertEquals("Customer.Customer Name", ((ILOVInfo.IDBFieldColumn) loadedDynamic.getColumns().get(1)).getFullName());
        assertEquals(SortOrder.Ascending, loadedDynamic.getSorts().get(0).getSortOrder());
        assertTrue(dynamicLOV.hasContent(loadedDynamic));
    }
}
