package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ClonableList;

import java.util.UUID;

/**
 * The list-of-values networks of a report, saved as a list.
 */
public class LOVNetworks extends ClonableList<ILOVNetwork> implements ILOVNetworks
{
    public LOVNetworks()
    {
    }

    public ILOVNetwork findByID(UUID id)
    {
        for (ILOVNetwork network : this)
        {
            if (network.getID().equals(id))
            {
                return network;
            }
        }
        return null;
    }
}
