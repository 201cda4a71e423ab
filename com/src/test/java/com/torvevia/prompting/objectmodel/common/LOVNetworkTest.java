/*
 * Builds prompts that name their prerequisite prompts by UUID and groups them into LOV networks.
 * The first test checks that a network returns its prompts in dependency order whatever order they
 * were given in. It also checks that an XML save-and-load round trip keeps the data source URI,
 * the French prompt texts, the metadata and that order. The second test checks relations between
 * two networks against a loader that resolves network IDs, and expects validation to refuse a
 * relation whose prompt is not in the network it names.
 */
package com.torvevia.prompting.objectmodel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.lov.LOVDataSource;
import com.torvevia.prompting.exceptions.PromptingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** A cascading LOV network: prompts in dependency order, and saved and loaded with its data source and prompt texts. */
class LOVNetworkTest
{
    /**
     * Gives each prompt the French text of its name plus " ?", so "Region" reads "Region ?". When
     * a required prompt is passed, its UUID becomes the only required CUID, which chains the
     * prompts Country, then Region, then City.
     */
    private static Prompt prompt(String name, Prompt required)
    {
        Prompt prompt = new Prompt();
        prompt.setName(name);
        prompt.setPromptText(Locale.FRENCH, name + " ?");
        if (required != null)
        {
            ClonableList<java.util.UUID> cuids = new ClonableList<java.util.UUID>();
            cuids.add(required.getUUID());
            prompt.setRequiredPromptCUIDs(cuids);
        }
        return prompt;
    }

    @Test
    void cascadingNetworkOrdersPromptsAndSavesAndLoads() throws Exception
    {
        Prompt country = prompt("Country", null);
        Prompt region = prompt("Region", country);
        Prompt city = prompt("City", region);
        LOVDataSource.NullLOVDataSource dataSource = new LOVDataSource.NullLOVDataSource();
        dataSource.setEnterpriseURI("eor://lov/1");
        // The prompts go in as city, country, region, so the ordering check below cannot pass just
        // by keeping insertion order.
        LOVNetwork network = new LOVNetwork("Places", dataSource, List.of(city, country, region), Map.of("owner", "sales"));

        // The expected order follows the required links: country needs nothing, region needs
        // country, and city needs region.
        assertEquals(List.of(country, region, city), network.getHierarchicalPrompts());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(network, out);
        LOVNetwork loaded = (LOVNetwork) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        // The loaded copy is first compared to the original as a whole through hasContent, then
        // field by field.
        assertTrue(network.hasContent(loaded));
        assertEquals("eor://lov/1", loaded.getLOVDataSource().getEnterpriseURI());
        assertEquals("Region ?", loaded.getPrompt(region.getUUID()).getPromptText(Locale.FRENCH));
        assertEquals("sales", loaded.getMetadataProperty("owner"));
        assertEquals("City", loaded.getHierarchicalPrompts().get(2).getName());
    }

    /**
     * Fills a relation the way the XML reader would, one element value at a time with each UUID as
     * a string; the attributes and map arguments are not needed here and are passed as null.
     */
    private static LOVNetworkRelation relation(LOVNetwork source, UUID sourcePrompt, LOVNetwork dest, UUID destPrompt)
    {
        LOVNetworkRelation relation = new LOVNetworkRelation();
        relation.readElement("SourceNetID", source.getID().toString(), null, null);
        relation.readElement("SourcePromptID", sourcePrompt.toString(), null, null);
        relation.readElement("DestNetID", dest.getID().toString(), null, null);
        relation.readElement("DestPromptID", destPrompt.toString(), null, null);
        return relation;
    }

    /** A relation between two networks must name a prompt of each. */
    @Test
    void relationsNamingAPromptOutsideTheirNetworkAreRefused() throws Exception
    {
        Prompt country = prompt("Country", null);
        Prompt region = prompt("Region", null);
        LOVNetwork countries = new LOVNetwork("Countries", null, List.of(country), Map.of());
        LOVNetwork regions = new LOVNetwork("Regions", null, List.of(region), Map.of());
        // Only the two-argument load resolves anything: it maps each network's ID to that network
        // and any other ID to null.
        IPromptingObjectLoader loader = new IPromptingObjectLoader()
        {
            public IPromptID load(UUID key) { return null; }
            public IPromptID load(UUID id, PromptObjectType type) { return id.equals(countries.getID()) ? countries : id.equals(regions.getID()) ? regions : null; }
        };
        LOVNetworkRelations relations = new LOVNetworkRelations();
        relations.add(relation(countries, country.getUUID(), regions, region.getUUID()));
        // This relation names country inside countries and region inside regions, so validate
        // returns without throwing.
        relations.validate(loader);

        // The source prompt is now region, which belongs to the regions network and not to
        // countries, so validation of the whole list fails.
        relations.add(relation(countries, region.getUUID(), regions, region.getUUID()));
        assertThrows(PromptingException.class, () -> relations.validate(loader));
    }
}
