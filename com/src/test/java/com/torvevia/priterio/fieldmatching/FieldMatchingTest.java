/*
 * Runs DefaultMatchingAlgorithm on two template fields and three data-source fields. It then reads
 * each template field's candidates in sorted order as "name=percent" strings. It also checks that
 * serialize followed by deserialize yields the same candidate list for t1.
 */
package com.torvevia.priterio.fieldmatching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Template fields matched to data-source fields. */
class FieldMatchingTest
{
    /**
     * Two distinct type codes for FieldInfo.create; the test needs only that they differ.
     */
    private static final int STRING = 11, DATE = 9;

    private static Set<IFieldInfo> fields(IFieldInfo... infos)
    {
        // A LinkedHashSet keeps the fields in the order given, so the input order is fixed from
        // run to run.
        return new LinkedHashSet<IFieldInfo>(List.of(infos));
    }

    private static List<String> names(IMatchCandidateSet set)
    {
        List<String> names = new ArrayList<String>();
        for (IMatchCandidate candidate : set.getSortedSet())
            names.add(candidate.getFieldInfo().getName() + "=" + candidate.getConfidenceLevel().getPercentageConfidenceLevel());
        return names;
    }

    @Test
    void matchesTemplateFieldsToDataSourceFields() throws Exception
    {
        Set<IFieldInfo> template = fields(FieldInfo.create("t1", "Customer Name", STRING), FieldInfo.create("t2", "order date", DATE));
        Set<IFieldInfo> source = fields(FieldInfo.create("d1", "CustomerName", STRING), FieldInfo.create("d2", "Order Date", DATE),
                FieldInfo.create("d3", "City", STRING));

        // The algorithm is created with null; MatchInput pairs the template set with the source
        // set.
        IMatchOutput output = DefaultMatchingAlgorithm.create(null).doMatching(MatchInput.create(template, source));

        // a type mismatch vetoes a candidate (NO_MATCH shows as 0), the rest sort by confidence, then name
        assertEquals(List.of("CustomerName=67", "City=50", "Order Date=0"), names(output.getMatches().get("t1")));
        // "order date" matches "Order Date" despite the case difference and gets 100, while both
        // string fields are vetoed by type.
        assertEquals(List.of("Order Date=100", "City=0", "CustomerName=0"), names(output.getMatches().get("t2")));
        // Compares only t1's list after deserializing the serialized output.
        assertEquals(names(output.getMatches().get("t1")), names(MatchOutput.deserialize(output.serialize()).getMatches().get("t1")));
    }
}
