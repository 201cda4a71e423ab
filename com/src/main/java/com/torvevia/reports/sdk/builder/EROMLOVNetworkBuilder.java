package com.torvevia.reports.sdk.builder;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.ILOVNetworks;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.util.Iterator;

/**
 * Creates EROM LOV Networks out of the report's LOV Networks
 *
 */
public class EROMLOVNetworkBuilder extends EROMBuilderBase
{
    /**
     * Factory method
     */
    public static EROMLOVNetworkBuilder create(ReportDocument doc)
    {
        return new EROMLOVNetworkBuilder(doc);
    }

    /**
     * private constructor
     */
    private EROMLOVNetworkBuilder(ReportDocument doc)
    {
        super(doc);
    }

    /**
     * Returns the lov networks
     * @return ILOVNetworks the lov networks
     */
    ILOVNetworks getLOVNetworks()
    {
        // retrieve a deep clone of the ILOVNetwork list
        ILOVNetworks lovNetworks = (ILOVNetworks) document.getReportDefinition().getPromptManager().getLOVNetworks().clone(true);

        // Without a filter, the clone is returned as it is. Because the list is a clone,
        // setLOVDataSource below changes the result without touching the networks held by the
        // report's prompt manager.
        if (dataSourceFilter != null)
        {
            // replace each data source with the one given by the filter
            for (Iterator iterator = lovNetworks.iterator(); iterator.hasNext();)
            {
                ILOVNetwork lovNetwork = ((ILOVNetwork) iterator.next());
                // Whatever the filter returns, including null, becomes the network's data source.
                ILOVDataSource lovDataSource = dataSourceFilter.replaceDataSource(lovNetwork.getLOVDataSource());
                lovNetwork.setLOVDataSource(lovDataSource);
            }
        }

        return lovNetworks;
    }

}
