/*
 * Builds a find-text request context with report state, an interactive sort, a totaller node,
 * client capabilities, a page, a text and a search direction. It sends the context through XML and
 * checks that every part, including the nested sort inside the state, comes back.
 */
package com.dranetor.sdk.occa.report.reportsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import org.junit.jupiter.api.Test;

/**
 * The request contexts a report source is asked with: what they carry survives XML and copies.
 */
class RequestContextTest
{
    private static FindTextRequestContext findText()
    {
        ReportStateInfo state = new ReportStateInfo();
        state.setSelectionFormula("{Orders.Amount} > 100");
        SortInfo sort = new SortInfo();
        sort.setSortFieldName("{Orders.Amount}");
        sort.setGroupNumber(1);
        sort.setSortDirection(SortDirection.descendingOrder);
        SortInfos sorts = new SortInfos();
        sorts.add(sort);
        state.setInteractiveSortInfos(sorts);

        GroupPath path = new GroupPath();
        // The group path is read from its string form, "0-2".
        path.fromString("0-2");
        TotallerNodeID node = new TotallerNodeID();
        node.setGroupPath(path);
        node.setGroupName("Canada");

        FindTextRequestContext context = new FindTextRequestContext();
        context.setReportStateInfo(state);
        PropertyBag capability = new PropertyBag();
        // The client capability is a property bag; here it holds one integer entry.
        capability.putIntValue("ImageFormat", 1);
        context.setClientCapability(capability);
        context.setFetchFromServer(true);
        context.setTotallerNodeID(node);
        context.setPageNumber(3);
        context.setText("Total");
        context.setSearchDirection(SearchMode.backward);
        return context;
    }

    @Test
    void aRequestContextTravelsAsXMLWithItsStateNodeAndSorts() throws Exception
    {
        FindTextRequestContext context = findText();

        FindTextRequestContext loaded = (FindTextRequestContext) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(context));

        // hasContent checks the whole context; the lines after it pick out nested values one by
        // one.
        assertTrue(context.hasContent(loaded));
        assertSame(SearchMode.backward, loaded.getSearchDirection());
        assertEquals(3, loaded.getPageNumber());
        assertTrue(loaded.getFetchFromServer());
        assertEquals("Canada", loaded.getTotallerNodeID().getGroupName());
        // The sort is reached through the loaded state's interactive sort list, at index 0.
        ISortInfo sort = loaded.getReportStateInfo().getInteractiveSortInfos().getSortInfo(0);
        assertSame(SortDirection.descendingOrder, sort.getSortDirection());
        assertEquals(1, sort.getGroupNumber());
    }
}
